/* Stand-in for the Weibo SDK (sign-in, not offered here): called members only; it never signs anyone in. */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;

public class SsoHandler {
    public SsoHandler(Activity activity, AuthInfo info) {
    }

    /**
     * Ignores the result, so no listener hears of a sign-in.
     */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
