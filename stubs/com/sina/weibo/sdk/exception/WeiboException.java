/* Stand-in for the Weibo SDK (sign-in, not offered here): called members only; it never signs anyone in. */
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
    public WeiboException(String message) {
        super(message);
    }
}
