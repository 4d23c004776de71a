/* Stand-in for the QQ SDK (sign-in, not offered here): called members only; it never signs anyone in. */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.connect.auth.QQToken;

public class Tencent {
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /**
     * Always false, so no login result is handled.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    /**
     * Cancels at once instead of opening a login screen.
     */
    public int login(Activity activity, String scope, IUiListener listener) {
        listener.onCancel();
        return 0;
    }

    public void setOpenId(String openId) {
    }

    public void setAccessToken(String token, String expires) {
    }

    public QQToken getQQToken() {
        return new QQToken();
    }

    public void logout(Context context) {
    }
}
