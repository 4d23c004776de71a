/* Stand-in for the WeChat SDK; a pay request comes back unpaid (ERR_USER_CANCEL) unless a test calls answerPaid (outside code that can't be had here): called members only. */
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }

    public int errCode;
}
