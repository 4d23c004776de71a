/*
 * Holds the reply to a WeChat top-up request, which Gson fills in connect.getWxPayment. Fields are
 * package-private and have no annotations, so Gson matches JSON keys to these field names exactly.
 * If the reply is null or empty, Gson returns no object at all. A key missing from the JSON leaves
 * its field null. The accessors only read and write the fields, with no checks.
 */
package com.ralrelix.chargecenter;

public class WxPaymentResult {
    /**
     * This is a boxed Integer, so it is null when the reply has no "result" key rather than
     * defaulting to 0.
     */
    Integer result;
    String info;
    String rechargeId;
    /**
     * The wx fields, including the timestamp, are all kept as strings. Whatever text the server
     * sends is stored unchanged, with no conversion to numbers.
     */
    String wxAppid;
    String wxPartnerid;
    String wxPrepayid;
    String wxPackage;
    String wxNoncestr;
    String wxTimestamp;
    String wxSign;

    /**
     * Includes only result and info, with no separator between them. For example, result 0 and
     * info "ok" print as {result:0info:ok}. A null result prints as "null".
     */
    public String toString() {
        return "{result:" + result + "info:" + info + "}";

    }

    public Integer getResult() {
        return result;
    }

    public void setResult(Integer result) {
        this.result = result;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getRechargeId() {
        return rechargeId;
    }

    public void setRechargeId(String rechargeId) {
        this.rechargeId = rechargeId;
    }

    public String getWxAppid() {
        return wxAppid;
    }

    public void setWxAppid(String wxAppid) {
        this.wxAppid = wxAppid;
    }

    public String getWxPartnerid() {
        return wxPartnerid;
    }

    public void setWxPartnerid(String wxPartnerid) {
        this.wxPartnerid = wxPartnerid;
    }

    public String getWxPrepayid() {
        return wxPrepayid;
    }

    public void setWxPrepayid(String wxPrepayid) {
        this.wxPrepayid = wxPrepayid;
    }

    public String getWxPackage() {
        return wxPackage;
    }

    public void setWxPackage(String wxPackage) {
        this.wxPackage = wxPackage;
    }

    public String getWxNoncestr() {
        return wxNoncestr;
    }

    public void setWxNoncestr(String wxNoncestr) {
        this.wxNoncestr = wxNoncestr;
    }

    public String getWxTimestamp() {
        return wxTimestamp;
    }

    public void setWxTimestamp(String wxTimestamp) {
        this.wxTimestamp = wxTimestamp;
    }

    public String getWxSign() {
        return wxSign;
    }

    public void setWxSign(String wxSign) {
        this.wxSign = wxSign;
    }
}
