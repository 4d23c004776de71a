/* Stand-in for the Weibo SDK (sign-in, not offered here): called members only; it never signs anyone in. */
package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

public interface RequestListener {
    void onComplete(String response);

    void onWeiboException(WeiboException e);
}
