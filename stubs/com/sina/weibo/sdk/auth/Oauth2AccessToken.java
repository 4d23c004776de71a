/* Stand-in for the Weibo SDK (sign-in, not offered here): called members only; it never signs anyone in. */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

public class Oauth2AccessToken {
    public static Oauth2AccessToken parseAccessToken(Bundle values) {
        return new Oauth2AccessToken();
    }

    /**
     * Always false, so every token counts as signed out.
     */
    public boolean isSessionValid() {
        return false;
    }

    public long getExpiresTime() {
        return 0;
    }

    public String getUid() {
        return "";
    }

    public String getToken() {
        return "";
    }

    public String getPhoneNum() {
        return "";
    }
}
