/*
 * Holds one shared session and issues blocking HTTP calls to a REST service through Apache
 * HttpClient. The session is either a phone number and password or a third-party open id, token,
 * app id and login type, plus profile fields. Callers pass host, port, path and a type code to
 * connect, startConnect or authConnect. These build the URL, then a private helper picks the HTTP
 * verb and one of three Basic Authorization headers: app credentials, user credentials or
 * third-party credentials. A login setter must run before authenticated calls, or the user and
 * third-party headers are null. Every helper builds a fresh DefaultHttpClient and returns the body
 * text or null.
 */
package com.ralrelix.rest;

import android.util.Log;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.Charset;

import org.apache.commons.codec.binary.Base64;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * All request helpers read the credentials kept in this one shared instance, so a login setter
 * called anywhere changes the headers every later request sends.
 */
public class Activate{
	private static final String TAG = "Activate";
	static Activate instance = null;
	/**
	 * Request-type codes read by connect; a value outside 1 to 9 makes connect return null without
	 * sending anything.
	 */
	public static final int PUT = 1;
	public static final int GET = 2;
	public static final int POST = 3;
	public static final int AUTH_GET = 4;
	public static final int AUTH_PUT = 5;
	public static final int THIRD_GET = 6;
	public static final int THIRD_AUTH_GET = 7;
	public static final int THIRD_AUTH_PUT = 8;
	public static final int THIRD_POST = 9;
	/**
	 * USER and PASS feed getAuthHeader and authConnect, while OPENID, ACCESSTOKEN, APPID and
	 * LOGINTYPE feed getThirdAuthHeader; NICKNAME is only stored.
	 */
	private String DEFAULT_USER = null, DEFAULT_PASS = null , DEFAULT_OPENID = null, DEFAULT_ACCESSTOKEN = null, DEFAULT_APPID = null , DEFAULTNICKNAME = null;
	/**
	 * getThirdAuthHeader sends this value minus 2, so 2, 3 and 4 become 0, 1 and 2, and an unset
	 * field (0) becomes -2.
	 */
	private int DEFAULT_LOGINTYPE; //2 qq: 3 wechat: 4 sina
	/**
	 * Stored and returned by its accessors only; no request reads it.
	 */
	private boolean isBinding = false;
	/**
	 * Profile values kept for callers; none of them is sent by the request helpers here.
	 */
	private String cardNumber ,drivingLicenseNumber ,  email , userNm ,name ;
	private Integer gender ;
	private String idCard ; //身份证
	/**
	 * This flag decides whether getAuthHeader and getThirdAuthHeader return a header or null.
	 */
	public boolean isLoggedIn() {
		return loggedIn;
	}

	public void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
	}

	/**
	 * Starts false, so until a login setter runs, the user and third-party helpers send their
	 * requests without an Authorization header.
	 */
	private boolean loggedIn = false;
	/**
	 * Becomes the first path segment after host and port in every URL this class builds.
	 */
	private static String ApplicationName = "ChargeCenter";
	/**
	 * Joined as "appId:appkey" by getAppAuthHeader for the calls that identify the app rather than
	 * the user.
	 */
	private static String appId = "YOUR_APP_ID", appkey = "YOUR_APP_KEY";

	/**
	 * Milliseconds, applied to both the connect timeout and the socket read timeout; startGet and
	 * thirdStartGet use ten times this value, 50000 ms.
	 */
	private final int TIME_OUT = 5000;

	/**
	 * Static holder; no method in this class reads or writes these fields.
	 */
	public static class UserId {
		public static String phoneNumber;
		public static String passWord;
	}


	/**
	 * Private so the shared instance can only come from getInstance.
	 */
	private Activate()
	{}

	/**
	 * Creates the instance lazily on first use and returns the same object until releaseMem clears
	 * it; after that a new instance starts with null credentials and loggedIn false.
	 */
	public static Activate getInstance()
	{
		if(instance==null)
		{
			 instance = new Activate();
		}
		return instance;
	}

	/**
	 * Sets only the phone and password pair; the third-party fields and login type keep their
	 * values, so both credential sets can be present at once.
	 */
	public void setLoginStatus(String phoneNumber,String password,boolean isLogin){
		Log.e(TAG, "setLoginStatus"+isLogin );
		Log.e(TAG, "phoneNumber"+phoneNumber );
		loggedIn = isLogin;
		DEFAULT_USER = phoneNumber;
		DEFAULT_PASS = password;
	}

	/**
	 * Fixes the app id and login type 2, so the third-party header's last field is 0.
	 */
	public void setQQLoginStatus(String openId,String accessToken,boolean isLogin){
		Log.e(TAG, "setQQLoginStatus"+isLogin );
		Log.e(TAG, "openId"+openId );
		loggedIn = isLogin;
		DEFAULT_OPENID = openId;
		DEFAULT_ACCESSTOKEN = accessToken;
		DEFAULT_APPID = "YOUR_QQ_APP_ID";
		DEFAULT_LOGINTYPE = 2;
	}

	/**
	 * Login type 3 makes the third-party header's last field 1.
	 */
	public void setWECHATLoginStatus(String openId,String accessToken,boolean isLogin){
		Log.e(TAG, "setWECHATLoginStatus"+isLogin );
		Log.e(TAG, "openId"+openId );
		loggedIn = isLogin;
		DEFAULT_OPENID = openId;
		DEFAULT_ACCESSTOKEN = accessToken;
		DEFAULT_APPID = "YOUR_QQ_APP_ID";
		DEFAULT_LOGINTYPE = 3;
	}

	/**
	 * Login type 4 makes the third-party header's last field 2.
	 */
	public void setSINALoginStatus(String openId,String accessToken,boolean isLogin){
		Log.e(TAG, "setSINALoginStatus"+isLogin );
		Log.e(TAG, "openId"+openId );
		loggedIn = isLogin;
		DEFAULT_OPENID = openId;
		DEFAULT_ACCESSTOKEN = accessToken;
		DEFAULT_APPID = "YOUR_SINA_APP_KEY";
		DEFAULT_LOGINTYPE = 4;
	}

	/**
	 * Returns null when not logged in; otherwise "Basic " plus Base64 of "user:pass". For user "a"
	 * and password "b", the text "a:b" encodes to "YTpi", giving "Basic YTpi".
	 */
	private String getAuthHeader()
	{
		String header = null;
		String auth;
		String authHeader;
		byte[] encodedAuth;

		Log.e(TAG, "loggedIn"+loggedIn );
		if(loggedIn) {

			// Authorization: Basic base64credentials
			if(DEFAULT_USER==null){
				Log.e(TAG, "DEFAULT_USER = null" );
			}
			// A null user or password is only logged above and does not stop the build; string
			// concatenation turns it into the text "null" inside the credentials.
			auth = DEFAULT_USER + ":" + DEFAULT_PASS;
			// Encoding to US-ASCII through a Charset replaces any character outside ASCII with
			// '?', so non-ASCII passwords do not reach the server unchanged.
			encodedAuth = Base64.encodeBase64(auth.getBytes(Charset
					.forName("US-ASCII")));


			// Base64 output is plain ASCII, so decoding it with the platform default charset gives
			// the same text on any ASCII-compatible default.
			authHeader = "Basic " + new String(encodedAuth);
			header = authHeader;
		}
		return header;
	}

	/**
	 * Never returns null and ignores loggedIn, because it uses only the static app credentials, so
	 * callers' null checks on this header always pass.
	 */
	private String getAppAuthHeader()
	{
		String header ;
		String auth;
		String authHeader;
		byte[] encodedAuth;

			// Authorization: Basic base64credentials
			auth = appId + ":" + appkey;
			encodedAuth = Base64.encodeBase64(auth.getBytes(Charset
					.forName("US-ASCII")));


			authHeader = "Basic " + new String(encodedAuth);
			header = authHeader;

		return header;
	}

	/**
	 * Returns null when not logged in; otherwise Base64 of four colon-separated fields: open id,
	 * access token, app id, and login type minus 2.
	 */
	private String getThirdAuthHeader()
	{
		String header = null;
		String auth;
		String authHeader;
		byte[] encodedAuth;

		Log.e(TAG, "loggedIn"+loggedIn );
		if(loggedIn) {
			// Authorization: Basic base64credentials
			if(DEFAULT_OPENID==null){
				Log.e(TAG, "DEFAULT_USER = null" );
			}
			// Example: open id "o", token "t", app id "x" and login type 3 give "o:t:x:1" before
			// encoding.
			auth = DEFAULT_OPENID + ":" + DEFAULT_ACCESSTOKEN + ":" + DEFAULT_APPID + ":" + (DEFAULT_LOGINTYPE - 2);
			Log.e(TAG, "DEFAULT_OPENID:" + DEFAULT_OPENID );
			Log.e(TAG, "DEFAULT_APPID:" + DEFAULT_APPID );
			Log.e(TAG, "DEFAULT_LOGINTYPE:" + DEFAULT_LOGINTYPE );

			encodedAuth = Base64.encodeBase64(auth.getBytes(Charset
					.forName("US-ASCII")));


			authHeader = "Basic " + new String(encodedAuth);
			header = authHeader;
		}
		return header;
	}

	/**
	 * Sends a bodiless PUT with the app header. Unlike the GET and POST helpers, it returns the
	 * response body for any status code, and null only when an exception is caught.
	 */
	private String put(String url) {

		String resultJSON = null;
		long startMili = System.currentTimeMillis();// 当前时间对应的毫秒数

		DefaultHttpClient httpClient = new DefaultHttpClient();
		httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, TIME_OUT);
		httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, TIME_OUT);
		HttpPut httpPut = new HttpPut(url);

		String authHeader = getAppAuthHeader();
		if (authHeader != null) {
			httpPut.setHeader("Authorization", authHeader);
		}

		Log.d(TAG,url);
		try {
			HttpResponse httpResponse = httpClient.execute(httpPut);
			Log.e(TAG, "getStatusCode:" + httpResponse.getStatusLine().getStatusCode());
			// Elapsed time since startMili is measured and logged only for a 200 response.
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {// 网络连接成功

				long endMili = System.currentTimeMillis();//结束毫秒数
				String time = Long.toString(endMili-startMili);
				Log.d(TAG, "Time=: "+time);
				resultJSON = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
			} else {
				Log.d(TAG,"connect failed!");
				// The error body is returned as well, so a caller cannot use null to tell a
				// non-200 reply from success; it has to inspect the content.
				resultJSON = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
			}
		} catch (ClientProtocolException e) {
			Log.d(TAG,"ClientProtocolException ");
		} catch (IOException e) {
			Log.d(TAG,"IOException ");
		}

		return resultJSON;
	}

	/**
	 * PUT with the user's Basic header; it returns the body for every status, like put.
	 */
	private String auth_put(String url) {

		String resultJSON = null;
		long startMili = System.currentTimeMillis();// 当前时间对应的毫秒数

		DefaultHttpClient httpClient = new DefaultHttpClient();
		httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, TIME_OUT);
		httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, TIME_OUT);
		httpClient.getParams().setParameter(CoreProtocolPNames.HTTP_CONTENT_CHARSET, "UTF-8");
		httpClient.getParams().setParameter(HTTP.CONTENT_ENCODING, "UTF-8");
		httpClient.getParams().setParameter("; charset=", HTTP.UTF_8);
		httpClient.getParams().setParameter("US-ASCII", HTTP.UTF_8);
		HttpPut httpPut = new HttpPut(url);
		// 设置参数
		httpPut.getParams().setParameter(CoreProtocolPNames.HTTP_CONTENT_CHARSET, "UTF-8");
		httpPut.getParams().setParameter(HTTP.CONTENT_ENCODING, "UTF-8");
		httpPut.getParams().setParameter("; charset=", HTTP.UTF_8);
		httpPut.getParams().setParameter("US-ASCII", HTTP.UTF_8);

		// Content-Type is set inside the same check, so a request made while logged out carries
		// neither Authorization nor Content-Type.
		String authHeader = getAuthHeader();
		if (authHeader != null)
		{
			httpPut.setHeader("Authorization", authHeader);
			httpPut.setHeader("Content-Type",
					"text/xml;charset=UTF-8");
		}

		Log.d(TAG,url);
		try {
			HttpResponse httpResponse = httpClient.execute(httpPut);
			Log.e(TAG, "getStatusCode:" + httpResponse.getStatusLine().getStatusCode());
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {// 网络连接成功

				long endMili = System.currentTimeMillis();//结束毫秒数
				String time = Long.toString(endMili-startMili);
				Log.d(TAG, "Time=: "+time);
				resultJSON = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
			} else {
				Log.d(TAG,"connect failed!");
				resultJSON = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
			}
		} catch (ClientProtocolException e) {
			Log.d(TAG,"ClientProtocolException ");
		} catch (IOException e) {
			Log.d(TAG,"IOException ");
		}

		return resultJSON;
	}

	/**
	 * Same as auth_put, except that the Authorization header comes from getThirdAuthHeader.
	 */
	private String third_auth_put(String url) {

		String resultJSON = null;
		long startMili = System.currentTimeMillis();// 当前时间对应的毫秒数

		DefaultHttpClient httpClient = new DefaultHttpClient();
		httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, TIME_OUT);
		httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, TIME_OUT);
		httpClient.getParams().setParameter(CoreProtocolPNames.HTTP_CONTENT_CHARSET, "UTF-8");
		httpClient.getParams().setParameter(HTTP.CONTENT_ENCODING, "UTF-8");
		httpClient.getParams().setParameter("; charset=", HTTP.UTF_8);
		httpClient.getParams().setParameter("US-ASCII", HTTP.UTF_8);
		HttpPut httpPut = new HttpPut(url);
		// 设置参数
		httpPut.getParams().setParameter(CoreProtocolPNames.HTTP_CONTENT_CHARSET, "UTF-8");
		httpPut.getParams().setParameter(HTTP.CONTENT_ENCODING, "UTF-8");
		httpPut.getParams().setParameter("; charset=", HTTP.UTF_8);
		httpPut.getParams().setParameter("US-ASCII", HTTP.UTF_8);

		// While logged out this header is null, so the PUT goes without Authorization and without
		// the text/xml Content-Type.
		String authHeader = getThirdAuthHeader();
		if (authHeader != null)
		{
			httpPut.setHeader("Authorization", authHeader);
			httpPut.setHeader("Content-Type",
					"text/xml;charset=UTF-8");
		}

		Log.d(TAG,url);
		try {
			HttpResponse httpResponse = httpClient.execute(httpPut);
			Log.e(TAG, "getStatusCode:" + httpResponse.getStatusLine().getStatusCode());
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {// 网络连接成功

				long endMili = System.currentTimeMillis();//结束毫秒数
				String time = Long.toString(endMili-startMili);
				Log.d(TAG, "Time=: "+time);
				resultJSON = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
			} else {
				Log.d(TAG,"connect failed!");
				resultJSON = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
			}
		} catch (ClientProtocolException e) {
			Log.d(TAG,"ClientProtocolException ");
		} catch (IOException e) {
			Log.d(TAG,"IOException ");
		}

		return resultJSON;
	}
	/**
	 * GET with the app header; it returns the body only for status 200 and null for any other
	 * status or exception.
	 */
	private String get(String url)
	{
		String resultJSON = null;
		long startMili = System.currentTimeMillis();// 当前时间对应的毫秒数

		DefaultHttpClient httpClient = new DefaultHttpClient();
		httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, TIME_OUT);
		httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, TIME_OUT);
		HttpGet httpGet = new HttpGet(url);

		String authHeader = getAppAuthHeader();
		if (authHeader != null)
			httpGet.setHeader("Authorization", authHeader);

		try {
			HttpResponse httpResponse = httpClient.execute(httpGet);

			Log.e("getStatusCode", httpResponse.getStatusLine().getStatusCode() + "");

			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {// 网络连接成功

				long endMili = System.currentTimeMillis();//结束毫秒数
				String time = Long.toString(endMili-startMili);
				Log.d(TAG, "Time=: "+time);
				resultJSON = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");

			} else {
				Log.d("Parser","connect failed!");
			}
		} catch (ClientProtocolException e) {
			Log.d(TAG,"ClientProtocolException ");
		} catch (IOException e) {
			Log.d(TAG,"IOException ");
		}


		return resultJSON;


	}


	/**
	 * Builds its header with getAppAuthHeader, exactly like get, so the request it sends matches
	 * get's; the only difference is that it does not log the status code.
	 */
	private String third_get(String url)
	{
		String resultJSON = null;
		long startMili = System.currentTimeMillis();// 当前时间对应的毫秒数

		DefaultHttpClient httpClient = new DefaultHttpClient();
		httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, TIME_OUT);
		httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, TIME_OUT);
		HttpGet httpGet = new HttpGet(url);

		String authHeader = getAppAuthHeader();
		if (authHeader != null)
			httpGet.setHeader("Authorization", authHeader);
		try {
			HttpResponse httpResponse = httpClient.execute(httpGet);

			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {// 网络连接成功

				long endMili = System.currentTimeMillis();//结束毫秒数
				String time = Long.toString(endMili-startMili);
				Log.d(TAG, "Time=: "+time);
				resultJSON = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");

			} else {
				Log.d("Parser","connect failed!");
			}
		} catch (ClientProtocolException e) {
			Log.d(TAG,"ClientProtocolException ");
		} catch (IOException e) {
			Log.d(TAG,"IOException ");
		}


		return resultJSON;


	}

	
	
	/**
	 * GET with the user's header and timeouts ten times TIME_OUT; startConnect is its only caller
	 * in this class.
	 */
	private String startGet(String url)
	{
		String resultJSON = null;
		long startMili = System.currentTimeMillis();// 当前时间对应的毫秒数
		
		DefaultHttpClient httpClient = new DefaultHttpClient();
		// 5000 * 10 = 50000 ms for both the connect timeout and the read timeout.
		httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, TIME_OUT*10);
		httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, TIME_OUT*10);
		HttpGet httpGet = new HttpGet(url);
		
		String authHeader = getAuthHeader();
		if (authHeader != null)
			httpGet.setHeader("Authorization", authHeader);

		try {
			HttpResponse httpResponse = httpClient.execute(httpGet);

			Log.e(TAG, "HTTP Code:" + httpResponse.getStatusLine().getStatusCode() );

			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {// 网络连接成功
				
				long endMili = System.currentTimeMillis();//结束毫秒数
				String time = Long.toString(endMili-startMili);
				Log.d(TAG, "Time=: "+time);
				resultJSON = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");				

			} else {
				Log.d("Parser","connect failed!");
			}
		} catch (ClientProtocolException e) {
			Log.d(TAG,"ClientProtocolException ");
		} catch (IOException e) {
			Log.d(TAG,"IOException ");
		}
		
		
		return resultJSON;

		
	}

	/**
	 * Same as startGet, including the 50000 ms timeouts, but with the third-party header.
	 */
	private String thirdStartGet(String url)
	{
		String resultJSON = null;
		long startMili = System.currentTimeMillis();// 当前时间对应的毫秒数

		DefaultHttpClient httpClient = new DefaultHttpClient();
		httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, TIME_OUT*10);
		httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, TIME_OUT*10);
		HttpGet httpGet = new HttpGet(url);

		String authHeader = getThirdAuthHeader();
		if (authHeader != null)
			httpGet.setHeader("Authorization", authHeader);

		try {
			HttpResponse httpResponse = httpClient.execute(httpGet);

			Log.e(TAG, "HTTP Code:" + httpResponse.getStatusLine().getStatusCode() );

			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {// 网络连接成功

				long endMili = System.currentTimeMillis();//结束毫秒数
				String time = Long.toString(endMili-startMili);
				Log.d(TAG, "Time=: "+time);
				resultJSON = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");

			} else {
				Log.d("Parser","connect failed!");
			}
		} catch (ClientProtocolException e) {
			Log.d(TAG,"ClientProtocolException ");
		} catch (IOException e) {
			Log.d(TAG,"IOException ");
		}


		return resultJSON;


	}
	/**
	 * Bodiless POST with the user's header; it returns the body for 200 and null for everything
	 * else.
	 */
	private String post(String url){
		String resultJSON = null;
		long startMili = System.currentTimeMillis();// 当前时间对应的毫秒数

		DefaultHttpClient httpClient = new DefaultHttpClient();
		httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, TIME_OUT);
		httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, TIME_OUT);
		HttpPost httpPost = new HttpPost(url);
		
		String authHeader = getAuthHeader();
		if (authHeader != null){
			httpPost.setHeader("Authorization", authHeader);
		}
		try {
			HttpResponse httpResponse = httpClient.execute(httpPost);
			
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {// 网络连接成功

				long endMili = System.currentTimeMillis();//结束毫秒数
				String time = Long.toString(endMili-startMili);
				Log.d(TAG, "Time=: "+time);
				resultJSON = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");

			} else {
				Log.d("Parser","connect failed!");
			}
		} catch (ClientProtocolException e) {
			Log.d(TAG,"ClientProtocolException ");
		} catch (IOException e) {
			Log.d(TAG,"IOException ");
		}
		
		return resultJSON;
	}

	/**
	 * Bodiless POST with the third-party header; non-200 replies and exceptions both give null.
	 */
	private String third_post(String url){
		String resultJSON = null;
		long startMili = System.currentTimeMillis();// 当前时间对应的毫秒数

		DefaultHttpClient httpClient = new DefaultHttpClient();
		httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, TIME_OUT);
		httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, TIME_OUT);
		HttpPost httpPost = new HttpPost(url);

		String authHeader = getThirdAuthHeader();
		if (authHeader != null){
			httpPost.setHeader("Authorization", authHeader);
		}
		try {
			HttpResponse httpResponse = httpClient.execute(httpPost);

			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {// 网络连接成功

				long endMili = System.currentTimeMillis();//结束毫秒数
				String time = Long.toString(endMili-startMili);
				Log.d(TAG, "Time=: "+time);
				resultJSON = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");

			} else {
				Log.d("Parser","connect failed!");
			}
		} catch (ClientProtocolException e) {
			Log.d(TAG,"ClientProtocolException ");
		} catch (IOException e) {
			Log.d(TAG,"IOException ");
		}

		return resultJSON;
	}
	/**
	 * GET with the user's header and the normal 5000 ms timeouts; it logs the status code and
	 * returns the body only on 200.
	 */
	private String auth_get(String url)
	{
		String resultJSON = null;
		long startMili = System.currentTimeMillis();// 当前时间对应的毫秒数
		
		DefaultHttpClient httpClient = new DefaultHttpClient();
		httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, TIME_OUT);
		httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, TIME_OUT);
		HttpGet httpGet = new HttpGet(url);
		
		String authHeader = getAuthHeader();
		if (authHeader != null){
			httpGet.setHeader("Authorization", authHeader);
		}
		try {
			HttpResponse httpResponse = httpClient.execute(httpGet);
			
			Log.e(TAG, "HTTP Code:" + httpResponse.getStatusLine().getStatusCode() );
			
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {// 网络连接成功
				
				long endMili = System.currentTimeMillis();//结束毫秒数
				String time = Long.toString(endMili-startMili);
				Log.d(TAG, "Time=: "+time);
				resultJSON = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");				

			} else {
				Log.d("Parser","connect failed!");

			}
		} catch (ClientProtocolException e) {
			Log.d(TAG,"ClientProtocolException ");
		} catch (IOException e) {
			Log.d(TAG,"IOException ");
		}
		return resultJSON;

	}

	/**
	 * GET with the third-party header and the normal timeouts; it returns null unless the status
	 * is 200.
	 */
	private String third_auth_get(String url)
	{
		String resultJSON = null;
		long startMili = System.currentTimeMillis();// 当前时间对应的毫秒数

		DefaultHttpClient httpClient = new DefaultHttpClient();
		httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, TIME_OUT);
		httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, TIME_OUT);
		HttpGet httpGet = new HttpGet(url);

		String authHeader = getThirdAuthHeader();
		if (authHeader != null){
			httpGet.setHeader("Authorization", authHeader);
		}
		try {
			HttpResponse httpResponse = httpClient.execute(httpGet);

			Log.e(TAG, "HTTP Code:" + httpResponse.getStatusLine().getStatusCode() );

			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {// 网络连接成功

				long endMili = System.currentTimeMillis();//结束毫秒数
				String time = Long.toString(endMili-startMili);
				Log.d(TAG, "Time=: "+time);
				resultJSON = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");

			} else {
				Log.d("Parser","connect failed!");

			}
		} catch (ClientProtocolException e) {
			Log.d(TAG,"ClientProtocolException ");
		} catch (IOException e) {
			Log.d(TAG,"IOException ");
		}
		return resultJSON;

	}
	
	
	public String connect(String ip, String port, String path, int type) {

		String serverUrl = "http://" + ip + ":" + port + "/" + ApplicationName + "/rest";
		String url = serverUrl + path;
		Log.e(TAG,url);


		// Each code maps to one helper, and the codes are distinct, so the order of the tests does
		// not matter. An unknown code returns null, the same value a failed request returns.
		return (type == GET) ? get(url)
				: ((type == PUT) ? put(url)
						: ((type == POST) ? post(url)
								: ((type == AUTH_GET) ? auth_get(url)
										: ((type == AUTH_PUT) ? auth_put(url)
										: ((type == THIRD_AUTH_GET) ? third_auth_get(url)
												: ((type == THIRD_AUTH_PUT) ? third_auth_put(url)
												: ((type == THIRD_GET) ? third_get(url)
														: ((type == THIRD_POST) ? third_post(url) : null))))))));
	}
	
	/**
	 * The type argument is ignored; it always issues startGet, a user-authenticated GET with the
	 * longer timeout.
	 */
	public String startConnect(String ip, String port, String path, int type) {
		String serverUrl = "http://" + ip + ":" + port + "/" + ApplicationName + "/rest";
		String url = serverUrl + path;
		Log.e(TAG,url);

		String resultJSON =  startGet(url);

		return resultJSON;
	}
	
	/**
	 * Builds the user header itself without checking loggedIn. If setLoginStatus never ran, the
	 * sent credentials are the text "null:null".
	 */
	public String authConnect(String ip, String port, String path) {
		String resultJSON = null;

		String serverUrl = "http://" + ip + ":" + port + "/"
				+ ApplicationName + "/rest";
		String url = serverUrl + path;
		Log.d(TAG, url);

		long startMili = System.currentTimeMillis();// 当前时间对应的毫秒数
		DefaultHttpClient httpClient = new DefaultHttpClient();
		httpClient.getParams().setParameter(
				CoreConnectionPNames.CONNECTION_TIMEOUT, TIME_OUT);
		httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
				TIME_OUT);
		HttpGet httpGet = new HttpGet(url);

		String authHeader;

		// Same encoding as getAuthHeader; user "a" and password "b" again give "Basic YTpi".
		String credentials = DEFAULT_USER + ":" + DEFAULT_PASS;
		byte[] encodedAuth = Base64.encodeBase64(credentials.getBytes(Charset
				.forName("US-ASCII")));
		authHeader = "Basic "
				+ new String(encodedAuth);
		httpGet.setHeader("Authorization", authHeader);
		try {
			HttpResponse httpResponse = httpClient.execute(httpGet);

			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {// 网络连接成功
				long endMili = System.currentTimeMillis();// 结束毫秒数
				String time = Long.toString(endMili - startMili);
				Log.d(TAG, "Time=: " + time);
				resultJSON = EntityUtils.toString(httpResponse.getEntity(),
						"UTF-8");
			} else {
				Log.d("Parser", "connect failed!");
			}
		} catch (ClientProtocolException e) {
			Log.d(TAG, "ClientProtocolException ");
		} catch (IOException e) {
			Log.d(TAG, "IOException ");
		}

		return resultJSON;

	}

	/**
	 * Returns the phone number last given to setLoginStatus, or null before any login.
	 */
	public String getPhoneNumber() {
		return DEFAULT_USER;
	}
	/**
	 * Static, so it keeps its value after releaseMem drops the instance.
	 */
	public   static double UserBalance = 0;


	/**
	 * new BigDecimal(double) takes the double's exact binary value before HALF_UP rounding to two
	 * places. 3.14159 becomes 3.14, but 2.675, stored as 2.67499999…, becomes 2.67, not 2.68.
	 */
	public static void setUserbalance(double userBalance){
		Log.e(TAG, "setLoginStatus"+userBalance );
		UserBalance = new BigDecimal(userBalance).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
	}
	public   static double getUserbalance(){
		return UserBalance;
	}
	public String getCardNumber() {
		return cardNumber;
	}
	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}
	public String getDrivingLicenseNumber() {
		return drivingLicenseNumber;
	}
	public void setDrivingLicenseNumber(String drivingLicenseNumber) {
		this.drivingLicenseNumber = drivingLicenseNumber;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	/**
	 * Drops only the shared reference; static UserBalance, appId, appkey and UserId keep their
	 * values, while the next getInstance starts from empty instance fields.
	 */
	public static void releaseMem(){
		instance = null;
	}

	/**
	 * Reports the flag last set by setBinding; it starts false.
	 */
	public boolean isBinding() {
		return isBinding;
	}
	public void setBinding(boolean isBinding) {
		this.isBinding = isBinding;
	}

	/**
	 * Nickname is stored for callers only; no header or URL uses it.
	 */
	public String getDEFAULTNICKNAME() {
		return DEFAULTNICKNAME;
	}
	public void setDEFAULTNICKNAME(String dEFAULTNICKNAME) {
		DEFAULTNICKNAME = dEFAULTNICKNAME;
	}

	/**
	 * These accessors change single third-party fields without touching loggedIn, and the next
	 * third-party header reads them as they stand.
	 */
	public String getDEFAULT_OPENID() {
		return DEFAULT_OPENID;
	}

	public void setDEFAULT_OPENID(String dEFAULT_OPENID) {
		DEFAULT_OPENID = dEFAULT_OPENID;
	}
	
	public String getDEFAULT_ACCESSTOKEN() {
		return DEFAULT_ACCESSTOKEN;
	}

	public void setDEFAULT_ACCESSTOKEN(String dEFAULT_ACCESSTOKEN) {
		DEFAULT_ACCESSTOKEN = dEFAULT_ACCESSTOKEN;
	}
	
	public String getDEFAULT_APPID() {
		return DEFAULT_APPID;
	}
	public void setDEFAULT_APPID(String dEFAULT_APPID) {
		DEFAULT_APPID = dEFAULT_APPID;
	}
	public int getDEFAULT_LOGINTYPE() {
		return DEFAULT_LOGINTYPE;
	}
	/**
	 * Taken as given; getThirdAuthHeader subtracts 2 from it, so values outside 2 to 4 pass
	 * through as other numbers.
	 */
	public void setDEFAULT_LOGINTYPE(int dEFAULT_LOGINTYPE) {
		DEFAULT_LOGINTYPE = dEFAULT_LOGINTYPE;
	}

	public String getUserNm() {
		return userNm;
	}

	public void setUserNm(String userNm) {
		this.userNm = userNm;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Boxed Integer, so it is null until setGender runs.
	 */
	public Integer getGender() {
		return gender;
	}

	public void setGender(Integer gender) {
		this.gender = gender;
	}

	public String getIdCard() {
		return idCard;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}
}
