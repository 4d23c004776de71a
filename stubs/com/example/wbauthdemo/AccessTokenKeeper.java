/* Stand-in for the Weibo SDK demo helpers (com.example.wbauthdemo) (sign-in, not offered here): called members only; it never signs anyone in. */
package com.example.wbauthdemo;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

public class AccessTokenKeeper {
    /**
     * Always a fresh empty token; writes are not kept.
     */
    public static Oauth2AccessToken readAccessToken(Context context) {
        return new Oauth2AccessToken();
    }

    public static void writeAccessToken(Context context, Oauth2AccessToken token) {
    }
}
