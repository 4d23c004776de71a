/* Stand-in for the Weibo SDK (sign-in, not offered here): called members only; it never signs anyone in. */
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {
    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
