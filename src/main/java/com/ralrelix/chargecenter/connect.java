/*
 * Wraps the charge center's server calls, one method per endpoint. Each method builds a path with
 * its query string and passes it, with ip and port, to the shared object from
 * Activate.getInstance(). It then logs the raw reply and parses it with Gson into a typed result.
 * The last argument to connect is 2 for the /appOpen and /api paths, 3 for most /appFunction
 * paths, and 4 for balance, user info and payments. Argument values go into the URL exactly as
 * given, with no encoding. Every call is synchronous and returns the parsed object or null.
 */
package com.ralrelix.chargecenter;

import android.annotation.SuppressLint;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralrelix.rest.Activate;
import com.ralrelix.rest.type.ChargeTransactionRet;
import com.ralrelix.rest.type.ChargingTransactionRet;
import com.ralrelix.rest.type.NewRestUserInfo;
import com.ralrelix.rest.type.RealTimeTransaction;
import com.ralrelix.rest.type.RestUserInfo;
import com.ralrelix.rest.type.StationDetailInfoRest;
import com.ralrelix.rest.type.StationInfoRest;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("UseValueOf")
public class connect {

    /**
     * Each new instance reads the system property "chargecenter.ip" once, falling back to the
     * default. Changing the property later affects only instances created afterwards. The port
     * below works the same way.
     */
    public final String ip = System.getProperty("chargecenter.ip", "203.0.113.10");
    public final String port = System.getProperty("chargecenter.port", "8888");

    /**
     * Only getChargeStationById logs under this tag. The other methods use "kwb" or a literal tag.
     */
    private final String TAG = "connect";


    /**
     * Gson returns null when the reply string is null or empty, so this method returns null when
     * there is no reply. The other methods here that skip an explicit null check behave the same
     * way.
     */
    public NewResult isUserRegistedByPhone(String phoneNumber) {
        String url = "/appOpen/isUserRegistedByPhone?phoneNumber=";
        url += phoneNumber;
        Activate activate = Activate.getInstance();
        String rs = activate.connect(ip, port, url, 2);
        Log.e("kwb", "rs" + rs);
        Gson gson = new Gson();
        NewResult result = gson.fromJson(rs, NewResult.class);
        return result;

    }

    public NewResult sendSMS(String phoneNumber, String code) {
        String url = "/appOpen/sendSMS?phoneNumber=";
        url += phoneNumber;
        url += "&code=";
        url += code;
        Activate activate = Activate.getInstance();
        String rs = activate.connect(ip, port, url, 2);
        Log.e("kwb", "rs" + rs);
        Gson gson = new Gson();
        NewResult result = gson.fromJson(rs, NewResult.class);
        return result;

    }

    /**
     * The query always ends with "&email=" and no value, so the server receives an empty email.
     * The operator name is sent under the key providerNm.
     */
    public NewResult nomalUserRegister(String phoneNumber, String password, String verificationCode, String mOperatorStr) {
        String url = "/appOpen/nomalUserRegister?phoneNumber=";
        url += phoneNumber;
        url += "&password=";
        url += password;
        url += "&verificationCode=";
        url += verificationCode;
        url += "&providerNm=";
        url += mOperatorStr;
        url += "&email=";
        Activate activate = Activate.getInstance();
        String rs = activate.connect(ip, port, url, 2);
        Log.e("kwb", "rs = " + rs);
        Gson gson = new Gson();
        NewResult result = gson.fromJson(rs, NewResult.class);
        return result;
    }

    public NewResult nomalUserLogin(String phoneNumber, String password) {
        String url = "/appOpen/nomalUserLogin?phoneNumber=";
        url += phoneNumber;
        // This log runs before the password is appended, so it records only the path and the phone
        // number.
        Log.e("kwb", url + "   111connect");
        url += "&password=";
        url += password;
        Activate activate = Activate.getInstance();
        String rs = activate.connect(ip, port, url, 2);
        Log.e("kwb", "rs = " + rs);
        Gson gson = new Gson();
        NewResult result = gson.fromJson(rs, NewResult.class);
        return result;
    }

    public NewResult forgotPwd(String phoneNumber, String newPassword, String verificationCode) {
        String url = "/appOpen/forgotPwd?phoneNumber=";
        url += phoneNumber;
        url += "&password=";
        url += newPassword;
        url += "&verificationCode=";
        url += verificationCode;
        Activate activate = Activate.getInstance();
        String rs = activate.connect(ip, port, url, 2);
        Log.e("kwb", "rs" + rs);
        Gson gson = new Gson();
        NewResult result = gson.fromJson(rs, NewResult.class);
        return result;
    }

    /**
     * Sends only the new password, using connect mode 3 like the other /appFunction calls.
     */
    public NewResult modifyLoginPwd(String newPassword) {
        String url = "/appFunction/modifyLoginPwd?";
        url += "password=";
        url += newPassword;
        Activate activate = Activate.getInstance();
        String rs = activate.connect(ip, port, url, 3);
        Log.e("kwb", "rs" + rs);
        Gson gson = new Gson();
        NewResult result = gson.fromJson(rs, NewResult.class);
        return result;
    }

    /**
     * Treats the whole reply as a decimal integer, so a body of "1500" returns 1500. A null, empty
     * or non-numeric body makes Integer.valueOf throw NumberFormatException.
     */
    public Integer queryBalance() {
        String url = "/appFunction/queryBalance";
        Activate activate = Activate.getInstance();
        String rs = activate.connect(ip, port, url, 4);
        Log.e("kwb", "rs" + rs);
        Integer nowMoney = Integer.valueOf(rs);
        return nowMoney;
    }

    /* start charging */
    public NewResult startCharging(String serialNum, int connectorId, int mode, int param) {
        // For example, serial "A1", connector 2, mode 0 and param 30 build
        // /appFunction/startCharging?serialNum=A1&connectorId=2&mode=0&param=30.
        String url = "/appFunction/startCharging?serialNum=";
        url += serialNum;
        url += "&connectorId=";
        url += connectorId;
        url += "&mode=";
        url += mode;
        url += "&param=";
        url += param;
        Activate activate = Activate.getInstance();
        String rs = activate.connect(ip, port, url, 3);
        Log.e("kwb", "rs" + rs);
        if (rs == null)
            return null;
        Gson gson = new Gson();
        NewResult result = gson.fromJson(rs, NewResult.class);
        return result;
    }

    /**
     * Returns null before parsing when no reply arrives. Otherwise the whole body is parsed as a
     * ChargingTransactionRet.
     */
    public ChargingTransactionRet queryTransactionIds() {

        String url = "/appFunction/queryTransactionIds";
        Activate activate = Activate.getInstance();
        String rs = activate.connect(ip, port, url, 3);
        Log.e("kwb", "rs" + rs);
        if (rs == null)
            return null;
        Gson gson = new Gson();
        ChargingTransactionRet result = gson.fromJson(rs, ChargingTransactionRet.class);
        return result;
    }

    /**
     * String concatenation turns a null transactionId into the text "null" in the query. The same
     * happens for stopCharging and cancelReservation.
     */
    public RealTimeTransaction queryRealChargingInfo(Long transactionId) {
        String url = "/appFunction/queryRealChargingInfo";
        url += "?transactionId=";
        url += transactionId;
        Activate activate = Activate.getInstance();
        String rs = activate.connect(ip, port, url, 3);
        Log.e("kwb", "rs" + rs);
        if (rs == null)
            return null;
        Gson gson = new Gson();
        RealTimeTransaction result = gson.fromJson(rs, RealTimeTransaction.class);
        return result;
    }

    /**
     * Returns null both when no reply arrives and when the reply parses to nothing.
     */
    public NewResult stopCharging(Long transactionId) {
        String url = "/appFunction/stopCharging?";
        url += "transactionId=";
        url += transactionId;
        Activate activate = Activate.getInstance();
        String rs = activate.connect(ip, port, url, 3);
        Log.e("kwb", "rs" + rs);
        if (rs == null)
            return null;
        Gson gson = new Gson();
        NewResult result = gson.fromJson(rs, NewResult.class);
        return result;
    }

    /**
     * The full URL and the ip are logged before the request is sent. A null start or end time goes
     * into the query as the text "null".
     */
    public ReservationResult startReservation(String serialNum, Integer connectorId, Integer startTime, Integer endTime) {
        String url = "/appFunction/startReservation?";
        url += "serialNum=";
        url += serialNum;
        url += "&connectorId=";
        url += connectorId;
        url += "&startTime=";
        url += startTime;
        url += "&endTime=";
        url += endTime;
        Activate activate = Activate.getInstance();
        Log.e("kwb", url);
        Log.e("kwb", "ip" + ip);
        String rs = activate.connect(ip, port, url, 3);
        Log.e("kwb", "rs" + rs);
        Gson gson = new Gson();
        ReservationResult result = gson.fromJson(rs, ReservationResult.class);
        return result;
    }

    /* the user's reservations, times in milliseconds */
    public List<ReservationRest> queryReservations() {
        String url = "/appFunction/queryReservations";
        Activate activate = Activate.getInstance();
        String rs = activate.connect(ip, port, url, 3);
        Log.e("kwb", "rs" + rs);
        Gson gson = new Gson();
        // The TypeToken supplies the full List<ReservationRest> type, which is erased at runtime.
        // Without it Gson would build plain maps instead of ReservationRest objects.
        List<ReservationRest> result = gson.fromJson(rs, new TypeToken<List<ReservationRest>>() {
        }.getType());
        return result;
    }

    /**
     * Unlike the neighbouring methods, this one parses the reply into Result rather than
     * NewResult.
     */
    public Result cancelReservation(Long reservationId) {
        String url = "/appFunction/cancelReservation?reservationId=";
        url += reservationId;
        Activate activate = Activate.getInstance();
        String rs = activate.connect(ip, port, url, 3);
        Log.e("kwb", "rs" + rs);
        Gson gson = new Gson();
        Result result = gson.fromJson(rs, Result.class);
        return result;
    }


    public List<ChargeStationMapStatus> getChargeStationMapStatusByCityName(String provinceName, String cityName) {

        // The query puts cityName before provinceName, the reverse of the parameter order. Only
        // the key names tie each value to its meaning.
        String url = "/api/getChargeStationMapStatusByCityName?cityName=";
        url += cityName;
        url += "&provinceName=";
        url += provinceName;
        Activate activate = Activate.getInstance();
        String rs = activate.connect(ip, port, url, 2);
        Log.e("kwb", "rs" + rs);
        Gson gson = new Gson();
        List<ChargeStationMapStatus> result = gson.fromJson(rs, new TypeToken<List<ChargeStationMapStatus>>() {
        }.getType());
        return result;
    }

    // keeps only stations with a valid id, position, name and status; null when no list came
    public List<ChargeStationMapStatus> queryStationMap() {
        // Starts empty, so a reply holding an empty list returns an empty list rather than null.
        List<ChargeStationMapStatus> tmpChargeStationMapStatusList = new ArrayList<ChargeStationMapStatus>(0);

        String url = "/appFunction/queryStationMap";
        Activate activate = Activate.getInstance();
        String rs = activate.connect(ip, port, url, 3);
        Log.e("kwb", "rs" + rs);
        Gson gson = new Gson();
        List<NewChargeStationMapStatus> tmpNewChargeStationMapStatusList = gson.fromJson(rs, new TypeToken<List<NewChargeStationMapStatus>>() {
        }.getType());
        if (tmpNewChargeStationMapStatusList == null) {
            return null;
        }
        for (NewChargeStationMapStatus tmpNewChargeStationMapStatus : tmpNewChargeStationMapStatusList) {
            // Both coordinates must be strictly positive, so a station at latitude 0 is dropped. A
            // name of "" is rejected, while a status of 0 is kept. Accepted entries are converted
            // one by one, in the order received.
            if (tmpNewChargeStationMapStatus.getStationId() != null &&
                    tmpNewChargeStationMapStatus.getStationId() > 0 &&
                    tmpNewChargeStationMapStatus.getLatitude() > 0 &&
                    tmpNewChargeStationMapStatus.getLongitude() > 0 &&
                    tmpNewChargeStationMapStatus.getStationNm() != null &&
                    !tmpNewChargeStationMapStatus.getStationNm().equals("") &&
                    tmpNewChargeStationMapStatus.getStatus() != null &&
                    tmpNewChargeStationMapStatus.getStatus() >= 0) {
                ChargeStationMapStatus tmpChargeStationMapStatus = new ChargeStationMapStatus(tmpNewChargeStationMapStatus);
                tmpChargeStationMapStatusList.add(tmpChargeStationMapStatus);
            }
        }
        return tmpChargeStationMapStatusList;
    }

    public StationInfoRest getChargeStationById(Long chargeStationId) {
        // The query key starts with a capital letter, ChargeStationId, unlike the other endpoints.
        // String.valueOf lets a null reply be logged as "null" before the method returns null.
        String url = "/api/getChargeStationById?ChargeStationId=";
        url += chargeStationId;
        Activate activate = Activate.getInstance();
        String rs = activate.connect(ip, port, url, 2);
        Log.e(TAG, String.valueOf(rs));
        if (rs == null)
            return null;

        Gson gson = new Gson();
        StationInfoRest result = gson.fromJson(rs, StationInfoRest.class);

        return result;
    }
    /**
     * Builds /appFunction/queryStationDetail?stationId=<id>. It returns null when no reply
     * arrives.
     */
    public StationDetailInfoRest queryStationDetail(Long stationId){
        String url = "/appFunction/queryStationDetail";
        url += "?";
        url += "stationId=";
        url += stationId;
        Activate activate = Activate.getInstance();
        String rs = activate.connect(ip, port, url, 3);
        Log.e("kwb", "rs" + rs);
        if (rs == null)
            return null;
        Gson gson = new Gson();
        StationDetailInfoRest result = gson.fromJson(rs, StationDetailInfoRest.class);
        return result;

    }

    /**
     * Calls the getUserBalance path but parses the body as a full RestUserInfo. newGetUserInfo
     * below reads the /appFunction user info into NewRestUserInfo instead.
     */
    public RestUserInfo getUserInfo() {
        String url = "/user/getUserBalance";
        Activate activate = Activate.getInstance();
        String rs = activate.connect(ip, port, url, 4);
        Log.e("kwb", "rs" + rs);
        if (rs == null)
            return null;

        Gson gson = new Gson();
        RestUserInfo result = gson.fromJson(rs, RestUserInfo.class);

        return result;
    }

    public NewRestUserInfo newGetUserInfo() {
        String url = "/appFunction/getUserInfo";
        Activate activate = Activate.getInstance();
        String rs = activate.connect(ip, port, url, 4);
        Log.e("kwb", "rs" + rs);
        if (rs == null)
            return null;

        Gson gson = new Gson();

        NewRestUserInfo result = gson.fromJson(rs, NewRestUserInfo.class);

        return result;
    }


    /**
     * Paging values are passed through unchanged. For example, pageSize 10 and currentPage 1 build
     * /appFunction/queryPaylogs?pageSize=10&currentPage=1.
     */
    public ChargeMoneyRet queryPaylogs(int pageSize, int currentPage) {
        String url = "/appFunction/queryPaylogs?pageSize=";
        url += pageSize;
        url += "&currentPage=";
        url += currentPage;
        Activate activate = Activate.getInstance();
        String rs = activate.connect(ip, port, url, 3);
        Log.e("kwb", "rs" + rs);
        if (rs == null)
            return null;

        Gson gson = new Gson();

        ChargeMoneyRet result = gson.fromJson(rs, ChargeMoneyRet.class);
        return result;

    }

    /**
     * There is no explicit null check here, but a null reply still returns null because Gson
     * returns null for it.
     */
    public ChargeTransactionRet queryBillings(int pageSize, int currentPage) {
        String url = "/appFunction/queryBillings?pageSize=";
        url += pageSize;
        url += "&currentPage=";
        url += currentPage;
        Activate activate = Activate.getInstance();
        String rs = activate.connect(ip, port, url, 3);
        Log.e("kwb", "rs" + rs);
        Gson gson = new Gson();

        ChargeTransactionRet result = gson.fromJson(rs, ChargeTransactionRet.class);
        return result;

    }

    /**
     * The amount stays a string and is appended exactly as written, so "10.00" is sent as
     * money=10.00. The reply fills a WxPaymentResult.
     */
    public WxPaymentResult getWxPayment(String money) {
        String url = "/appFunction/getWxPayment?money=";
        url += money;
        Activate activate = Activate.getInstance();
        String rs = activate.connect(ip, port, url, 4);
        Log.e("kwb", "rs" + rs);
        Gson gson = new Gson();
        WxPaymentResult result = gson.fromJson(rs, WxPaymentResult.class);
        return result;

    }

    /**
     * Follows the same steps as getWxPayment but parses the reply into AliPaymentResult.
     */
    public AliPaymentResult getAliPayment(String money) {
        String url = "/appFunction/getAliPayment?money=";
        url += money;
        Activate activate = Activate.getInstance();
        String rs = activate.connect(ip, port, url, 4);
        Log.e("kwb", "rs" + rs);
        Gson gson = new Gson();
        AliPaymentResult result = gson.fromJson(rs, AliPaymentResult.class);
        return result;

    }


    /**
     * A null connectorId becomes "null" in the query. The reply is logged under the literal tag
     * "connect".
     */
    public ChargeConnectorInfoRest queryPointDetail(String serialNum, Integer connectorId) {
        String url = "/appFunction/queryPointDetail?serialNum=";
        url += serialNum;
        url += "&connectorId=";
        url += connectorId;
        Activate activate = Activate.getInstance();
        String rs = activate.connect(ip, port, url, 3);
        Log.e("connect", " rs:" + rs);
        Gson gson = new Gson();
        ChargeConnectorInfoRest result = gson.fromJson(rs, ChargeConnectorInfoRest.class);
        return result;

    }

    /**
     * Builds five parameters in a fixed order. Any null string among them is sent as the text
     * "null", and gender is always sent as a number.
     */
    public NewResult modifyUserInfo(String account, String name, String idCard, String email,
    int gender) {
        String url = "/appFunction/modifyUserInfo?";
        url += "account=";
        url += account;
        url += "&name=";
        url += name;
        url += "&idCard=";
        url += idCard;
        url += "&email=";
        url += email;
        url += "&gender=";
        url += gender;
        Log.e("kwb", "modifyUserInfo connect");
        Activate activate = Activate.getInstance();
        String rs = activate.connect(ip, port, url, 3);
        Log.e("kwb", "rs" + rs);
        Gson gson = new Gson();

        NewResult result = gson.fromJson(rs, NewResult.class);

        return result;
    }


}
