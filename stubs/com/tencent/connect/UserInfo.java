/* Stand-in for the QQ SDK (sign-in, not offered here): called members only; it never signs anyone in. */
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

public class UserInfo {
    public UserInfo(Context context, QQToken token) {
    }

    /**
     * Cancels at once rather than fetching the profile.
     */
    public void getUserInfo(IUiListener listener) {
        listener.onCancel();
    }
}
