/* Stand-in for the WeChat SDK; a pay request comes back unpaid (ERR_USER_CANCEL) unless a test calls answerPaid (outside code that can't be had here): called members only. */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
