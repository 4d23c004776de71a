/* Stand-in for the Weibo SDK demo helpers (com.example.wbauthdemo) (sign-in, not offered here): called members only; it never signs anyone in. */
package com.example.wbauthdemo;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

public class UsersAPI {
    public UsersAPI(Context context, String appKey, Oauth2AccessToken token) {
    }

    /**
     * Fails at once on the calling thread instead of asking the server.
     */
    public void show(long uid, RequestListener listener) {
        listener.onWeiboException(new WeiboException("not signed in"));
    }

    public void counts(long[] uids, RequestListener listener) {
        listener.onWeiboException(new WeiboException("not signed in"));
    }
}
