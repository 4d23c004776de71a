/*
 * Drives the login screen: phone-number and password login, automatic login from a saved account,
 * and QQ and Sina Weibo sign-in. Network calls run on two background Looper threads, LoginThread
 * (mHandler) and AutoLoginThread (mHandlerAuto). Both post their answers to mLogInResultHandler on
 * the main thread. On success it records the login in Activate, stores login_way in the "settins"
 * preferences, opens MainActivity and finishes. onCreate must start both threads before initUI,
 * because initUI may wait for mHandlerAuto and post to it. The hasLogin and doLogin flags, shared
 * by these threads, stop a result from being acted on twice and stop an automatic result from
 * being applied after a manual action.
 */
package com.example.anyochargestake;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.utils.Util;
import com.example.wbauthdemo.AccessTokenKeeper;
import com.example.wbauthdemo.ErrorInfo;
import com.example.wbauthdemo.UsersAPI;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.utils.LogUtil;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.bratavel.charger1.R;
import com.ralrelix.chargecenter.NewResult;
import com.ralrelix.chargecenter.Result;
import com.ralrelix.chargecenter.connect;
import com.ralrelix.chargepoint.wify.InternetCheck;
import com.ralrelix.rest.Activate;
import com.ralrelix.rest.Activate.UserId;
import com.ralrelix.user.db.DBHelper;
import com.ralrelix.user.db.User;
import com.ralrelix.wxpay.LoginTypeConstants;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.commons.codec.digest.DigestUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends Activity
{
	/**
	 * MSG_LOGIN and MSG_RESULT share the value 0 but go to different handlers: MSG_LOGIN is a
	 * request to mHandler, and MSG_RESULT is the reply on mLogInResultHandler.
	 */
	private final int MSG_LOGIN = 0;
	private final int MSG_RESULT = 0;
	private final int UPDATE_VERSION = 2;
	private final int UPDATE_VERSION_RESULT = 3;
	private final int MSG_LOGIN_AUTO = 4;
	private final int MSG_LOGIN_QQ = 5;
	private final int MSG_LOGIN_WECHAT = 6;
	private final int MSG_LOGIN_SINA = 7;
	/**
	 * Used in both directions: as a request to mHandler, and with the balance as obj as the reply
	 * to mLogInResultHandler.
	 */
	private static final int GET_BALANCE = 1;
	private final String TAG = "LoginActivity";

	private Dialog loginWaitDialog;
	private TextView error_note_tv;
	private EditText account_edit;
	private EditText password_edit;
	private CheckBox remPassCheckbox;
	/**
	 * Created on LoginThread once its Looper is prepared, so it stays null until that thread has
	 * run; its Looper is quit in onDestroy.
	 */
	private Handler mHandler;
	/**
	 * Assigned on AutoLoginThread and read by the main thread in initUI, which spins until it is
	 * non-null; volatile makes that write visible to the spinning thread.
	 */
	private volatile Handler mHandlerAuto;
	private Button login_btn;
	private TextView forgetPassword_tv;
	private TextView toRegister_btn;
	private RelativeLayout rlt_layout_login;
	private View empty_login_view;
	private View login_icon_view,login_header_view;
	private DBHelper mDB;
	private TextWatcher textWatcher;
	/**
	 * phoneNumber and password hold the account and the MD5 hex of the password, never the typed
	 * text; these are what gets saved to DBHelper and handed to Activate on success.
	 */
	private String phoneNumber;
	private String password;

	//QQ登录
	private QQAuth mQQAuth;
	private Tencent mTencent;
	private String openId;
	private String mAppid = "YOUR_QQ_APP_ID";
	private String accessToken;
	private String expires;
	
	
	//新浪登录
	private String mSinaAppid = "YOUR_WEIBO_APP_KEY";
	private String sinaUid;
	private String sinaAccessToken;
	/** WeiboSDKDemo 应用对象 */
	private AuthInfo mAuthInfo;

	/** 封装了 "access_token"，"expires_in"，"refresh_token"，并提供了他们的管理功能  */
	private Oauth2AccessToken mAccessToken;

	/** 注意：SsoHandler 仅当 SDK 支持 SSO 时有效 */
	private SsoHandler mSsoHandler;

	/** 用于获取用户信息的接口 */
	private UsersAPI mUsersAPI;
	
	private SharedPreferences mySharedPreferences;
	private SharedPreferences.Editor editor;
	private int themeId = 1;//颜色
	/**
	 * Set true as soon as the user presses login, forgot-password or register; AutoLoginThread
	 * then no longer posts its result to mLogInResultHandler.
	 */
	private boolean doLogin = false;
	/**
	 * Set true once a result has led to MainActivity; every result case checks it, so a late
	 * second answer is ignored.
	 */
	private boolean hasLogin = false;
	private IWXAPI api;
	private int login_way = 1;//1、普通登录方式  2、QQ登录方式  4、新浪微博登录方式

	/**
	 * Created on the main thread while the activity is built, so handleMessage runs there and may
	 * touch views and start activities; the worker threads only post to it.
	 */
	private Handler mLogInResultHandler = new Handler()
		{

			@SuppressLint("ShowToast")
			public void handleMessage(android.os.Message msg)
			{
				switch (msg.what)
				{
				case MSG_RESULT:
					if (!hasLogin)
					{
						if (msg.obj == null && loginWaitDialog != null)
						{
							// no answer: the failure was toasted, the wait ends
							loginWaitDialog.dismiss();
						}
						if (msg.obj != null)
						{
							// isResult() of 0 means the server accepted the credentials; any other
							// value shows the wrong-credentials dialog.
							if(((NewResult) msg.obj).isResult().intValue() == 0){
								Log.e("loginSuc", "yes");
								// 登陆成功
								Intent intent = new Intent(LoginActivity.this,
										MainActivity.class);
								Activate activate = Activate.getInstance();
								activate.setLoginStatus(phoneNumber, password,
										true);
								Log.e("setStatus", "yes");
								// If an account is already stored, it is overwritten with the
								// credentials just used, whatever the checkbox says; if none is
								// stored, one is saved only when remember-password is checked.
								List<User> users = mDB.GetUserList(true);
								Log.e("LoginActivity", "users.size() = "
										+ users.size());
								User userinfo;
								if (users.size() != 0)
								{
									userinfo = new User();
									userinfo.setUserId(phoneNumber);
									userinfo.setTokenSecret(password);
									mDB.UpdateUserInfo(userinfo);
								} else
								{
									Log.e("remeberCheckPass", remPassCheckbox
											.isChecked() + "");
									if (remPassCheckbox.isChecked())
									{
										Log.e("LoginActivity",
												getResources().getString(
														R.string.remember_password));
										userinfo = new User();
										userinfo.setUserId(phoneNumber);
										userinfo.setTokenSecret(password);
										mDB.SaveUserInfo(userinfo);
									}
								}
								// 查询用户余额
								mHandler.obtainMessage(GET_BALANCE).sendToTarget();
								// Written before MainActivity starts, so the next onResume here
								// reads PHONE_LOGIN into login_way.
								editor.putInt("login_way", LoginTypeConstants.PHONE_LOGIN);
								editor.commit();
								startActivity(intent);
								doLogin = true;
								hasLogin = true;
								finish();
								
							}else{
								final Dialog loginPhonePasswordWrongDialog = new Dialog(LoginActivity.this, R.style.dialog_all);
								loginPhonePasswordWrongDialog.setContentView(R.layout.dialog_all);
								TextView tv_note_title  = loginPhonePasswordWrongDialog.findViewById(R.id.tv_note_title);
								TextView tv_note_content = loginPhonePasswordWrongDialog.findViewById(R.id.tv_note_content);
								Button btn_confirm = loginPhonePasswordWrongDialog.findViewById(R.id.btn_note_confirm);
								tv_note_title.setText(R.string.book_dialog_title);
								tv_note_content.setText(R.string.login_phonenum_password_wrong_remind);
								loginPhonePasswordWrongDialog.setCancelable(false);
								loginPhonePasswordWrongDialog.show();
								btn_confirm.setOnClickListener(new android.view.View.OnClickListener()
								{
									@Override
									public void onClick(View v)
									{
										
										// Deleting the first stored account on confirm means the
										// next launch will not auto-login with credentials the
										// server just rejected.
										List<User> users = mDB.GetUserList(true);
										Log.e("LoginActivity", "users.size() = "
												+ users.size());
										if (users.size() != 0)
										{
											String UserId = users.get(0).getUserId();
											mDB.DelUserInfo(UserId);
										}
										loginPhonePasswordWrongDialog.dismiss();
										// 自动登录时没有创建等待对话框
										if (loginWaitDialog != null)
										{
											loginWaitDialog.dismiss();
										}
									}
								});
								
							}
						}
					}
					break;
				case GET_BALANCE:
					//保存用户余额
					Double balance = (Double) msg.obj;
					Activate.setUserbalance(balance);
					Log.e("LoginActivity", balance+"s");
					break;

				case MSG_LOGIN_QQ:
					if (!hasLogin)
					{
						if (msg.obj != null)
						{
							if(((Result) msg.obj).isResult()){
								// A third-party login clears every stored phone account, so the
								// next launch does not auto-login by phone.
								mDB.DelAllUsers();
								Intent intent = new Intent(LoginActivity.this,
										MainActivity.class);
								Activate activate_QQ = Activate.getInstance();
								activate_QQ.setQQLoginStatus(openId,
										accessToken, true);
								editor.putInt("login_way", LoginTypeConstants.QQ_LOGIN);
								editor.commit();
								startActivity(intent);
								doLogin = true;
								hasLogin = true;
								finish();
							}else{
								Toast toast = Toast.makeText(
										getApplicationContext(),
										getResources().getString(R.string.Land_fail),
										Toast.LENGTH_SHORT);
								toast.show();
							}
						} else
						{
							Toast toast = Toast.makeText(
									getApplicationContext(),
									getResources().getString(R.string.Land_fail),
									Toast.LENGTH_SHORT);
							toast.show();
						}
					}
					break;
					
				case MSG_LOGIN_SINA:
					if (!hasLogin)
					{
						if (msg.obj != null)
						{
							if(((Result) msg.obj).isResult()){
								mDB.DelAllUsers();
								Intent intent = new Intent(LoginActivity.this,
										MainActivity.class);
								Activate activate_QQ = Activate.getInstance();
								activate_QQ.setSINALoginStatus(sinaUid,
										sinaAccessToken, true);
								editor.putInt("login_way", LoginTypeConstants.SINA_LOGIN);
								editor.commit();
								startActivity(intent);
								doLogin = true;
								hasLogin = true;
								finish();
							}else{
								Toast toast = Toast.makeText(
										getApplicationContext(),
										getResources().getString(R.string.Land_fail),
										Toast.LENGTH_SHORT);
								toast.show();
							}
						} else
						{
							Toast toast = Toast.makeText(
									getApplicationContext(),
									getResources().getString(R.string.Land_fail),
									Toast.LENGTH_SHORT);
							toast.show();
						}
					}
					break;

				default:
					break;
				}
			};
		};

		/** 微信、朋友圈登录要用到的常量 **/
		private String APP_ID = "YOUR_WECHAT_APP_ID";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		Activate.releaseMem();
		mySharedPreferences = getSharedPreferences("settins",
				Activity.MODE_PRIVATE);
		editor = mySharedPreferences.edit();
		// 颜色
		themeId = mySharedPreferences.getInt("themeId", 1);
		api = WXAPIFactory.createWXAPI(this, APP_ID, false);
		// Both worker threads start before initUI, which may block until mHandlerAuto exists.
		new LoginThread().start();
		new AutoLoginThread().start();
		initUI(getApplicationContext());
		updateTheme();

	}
	
	/*
	 * 根据主题刷新页面颜色
	 */
	private void updateTheme()
	{
		// Only themeId 2 selects the non-green resources; 1 and any other stored value fall back
		// to green.
		if(themeId==1){
			login_icon_view.setBackgroundResource(R.drawable.login_icon_green);
			login_header_view.setBackgroundResource(R.drawable.header_green);
			login_btn.setBackgroundResource(R.drawable.login_btn_selector_green);
		}else if(themeId==2){
			login_icon_view.setBackgroundResource(R.drawable.login_icon);
			login_header_view.setBackgroundResource(R.drawable.header);
			login_btn.setBackgroundResource(R.drawable.login_btn_selector);
		}else{
			login_icon_view.setBackgroundResource(R.drawable.login_icon_green);
			login_header_view.setBackgroundResource(R.drawable.header_green);
			login_btn.setBackgroundResource(R.drawable.login_btn_selector_green);
		}
	}

	private void initUI(Context applicationContext)
	{
		// 新浪登录
		mAuthInfo = new AuthInfo(this, mSinaAppid, "http://www.sina.com",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
		mSsoHandler = new SsoHandler(LoginActivity.this, mAuthInfo);

		// 读取上次已保存好的 AccessToken 等信息，
		// 第一次启动本应用，AccessToken 不可用
		mAccessToken = AccessTokenKeeper.readAccessToken(LoginActivity.this);

		mUsersAPI = new UsersAPI(this, mSinaAppid, mAccessToken);

		remPassCheckbox = findViewById(R.id.remeberme_pass);
		login_icon_view = findViewById(R.id.login_icon_view);
		login_header_view = findViewById(R.id.login_header_view);
		account_edit = findViewById(R.id.account_edit);
		password_edit = findViewById(R.id.password_edit);
		login_btn = findViewById(R.id.login_btn);
		forgetPassword_tv = findViewById(R.id.forgetPassword_tv);
		toRegister_btn = findViewById(R.id.toRegister_btn);
		error_note_tv = findViewById(R.id.error_note_tv);
		rlt_layout_login = findViewById(R.id.rlt_login_layout);
		empty_login_view = findViewById(R.id.empty_view_login);

		mDB = new DBHelper(applicationContext);

		// Any edit of either field re-runs resetLoginButton, which also clears a shown error and
		// turns the background gray again.
		textWatcher = new TextWatcher()
		{

			@Override
			public void afterTextChanged(Editable s)
			{

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after)
			{

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count)
			{
				resetLoginButton(getApplicationContext());
			}
		};
		
		//QQ登录
		mQQAuth = QQAuth.createInstance(mAppid, getApplicationContext());
		mTencent = Tencent.createInstance(mAppid, LoginActivity.this);
		

		account_edit.addTextChangedListener(textWatcher);
		password_edit.addTextChangedListener(textWatcher);
		login_btn.setOnClickListener(new Login_btn_listner());
		forgetPassword_tv.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Setting doLogin here stops a pending automatic login from posting its result
				// once the user moves to another screen.
				doLogin = true;
				Intent intent = new Intent(LoginActivity.this,
						ForgetPasswordActivity.class);
				startActivity(intent);
			}
		});
		toRegister_btn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				doLogin = true;
				Intent intent = new Intent(LoginActivity.this,
						RegisterActivity.class);
				startActivity(intent);
			}
		});
		User userinfo = new User();
		List<User> users = mDB.GetUserList(true);

		// Auto-login needs both a network and at least one stored account; the stored secret is
		// already an MD5 hex, so it is sent unchanged.
		if(InternetCheck.isNetworkAvailable(LoginActivity.this) && users.size() != 0)
		{
			userinfo = users.get(0);
			phoneNumber = userinfo.getUserId();
			password = userinfo.getTokenSecret();
			// 保存数据
			UserId usidId = new UserId();
			// phoneNumber and passWord are static, so every UserId shares them and the latest
			// write wins; the instance sent as obj only carries these shared values.
			UserId.phoneNumber = phoneNumber;
			UserId.passWord = password;

			account_edit.setText(phoneNumber);
			while (mHandlerAuto == null) Thread.yield();

			// The checkbox still shows its layout state here, since onCreate has not returned;
			// unchecked sends MSG_LOGIN, checked sends MSG_LOGIN_AUTO.
			if (remPassCheckbox.isChecked() == false)
			{
				// 不自动登陆
				try
				{
					mHandlerAuto.obtainMessage(MSG_LOGIN, usidId)
							.sendToTarget();
				} catch (Exception e)
				{

				}
			} else
			{
				// 自动登录
				try
				{
					mHandlerAuto.obtainMessage(MSG_LOGIN_AUTO, usidId)
							.sendToTarget();
				} catch (Exception e)
				{

				}
			}
		}

	}
	
	public void onClickLogin()
	{
		// Acts as a toggle: without a valid QQ session it starts the Tencent login with
		// loginListener, and with one it logs out instead.
		if (!mQQAuth.isSessionValid())
		{

			mTencent.login(LoginActivity.this, "all", loginListener);

		} else
		{
			mQQAuth.logout(LoginActivity.this);
		}
	}
	
	/**
	 * 监听账号、密码输入的方法
	 */
	protected void resetLoginButton(Context applicationContext)
	{
		String accountStr = account_edit.getText().toString().trim();
		String passwordStr = password_edit.getText().toString().trim();

		int accountLen = 0, passwordLen = 0;

		if (accountStr != null)
		{
			accountLen = accountStr.length();
		}

		if (passwordStr != null)
		{
			passwordLen = passwordStr.length();
		}

		// 都为空，则按钮不能被点击
		if (accountLen == 0 && passwordLen == 0)
		{
			// The button is enabled as soon as either field has text; for example account "138"
			// with an empty password enables it, and checkInputText then reports the missing
			// password.
			login_btn.setEnabled(false);
		}
		// 不为空，恢复按钮点击功能
		else
		{
			login_btn.setEnabled(true);
		}

		error_note_tv.setText("");
		changeBackgroundToGray();

	}

	/**
	 * 点击登陆按钮，检查账号密码等是否符合要求
	 */
	public void checkInputText()
	{
		String accountStr = account_edit.getText().toString().trim();
		String passwordStr = password_edit.getText().toString().trim();
		boolean phoneForm = false;

		int accountLen = 0, passwordLen = 0;

		if (accountStr != null)
		{
			accountLen = accountStr.length();
		}

		if (passwordStr != null)
		{
			passwordLen = passwordStr.length();
		}

		// Both fields must be non-empty, and the account must pass Util.isPhoneNumber. Without a
		// network nothing happens and no message is shown.
		if (accountLen != 0 & passwordLen != 0)
		{
			phoneForm = Util.isPhoneNumber(accountStr.trim());
			if (phoneForm == true)
			{
				if (InternetCheck.isNetworkAvailable(LoginActivity.this))
				{
					
					// The dialog stays up until mLogInResultHandler dismisses it on a null answer
					// or closes the screen on success; a rejected login leaves it showing until
					// the error dialog is confirmed.
					loginWaitDialog = new Dialog(LoginActivity.this, R.style.dialog_all);
					TypedValue outValue = new TypedValue();
					getTheme().resolveAttribute(android.R.attr.dialogTheme, outValue, true);
					final int resourceId = outValue.resourceId;
					loginWaitDialog.setContentView(R.layout.dialog_loading_white);
					loginWaitDialog.show();

					String mLoginPhonenum = accountStr;
					// Only the MD5 hex of the trimmed password is sent and stored; "abc" with
					// spaces around it hashes the same as "abc".
					String mLoginPassword = DigestUtils.md5Hex(passwordStr);

					// 开始登录
					Log.e(TAG, accountStr);
					// 保存数据
					UserId userid = new UserId();
					UserId.phoneNumber = mLoginPhonenum;
					phoneNumber = UserId.phoneNumber;
					UserId.passWord = mLoginPassword;
					password = UserId.passWord;
					// 点击登陆
					mHandler.obtainMessage(MSG_LOGIN, userid).sendToTarget();
				}
			} else
			{
				changeBackgroundToWhite();
				error_note_tv.setText(getResources().getString(
						R.string.phoneError));
			}
		} else
		{
			// The error text names the first missing input: both fields, then the account, then
			// the password.
			if (accountLen == 0 && passwordLen == 0)
			{
				changeBackgroundToWhite();
				error_note_tv.setText(getResources().getString(
						R.string.notBeNull));
			} else if (accountLen == 0)
			{
				changeBackgroundToWhite();
				error_note_tv.setText(getResources().getString(
						R.string.phoneBeNull));
			} else
			{
				changeBackgroundToWhite();
				error_note_tv.setText(getResources().getString(
						R.string.passBeNull));
			}
		}
	}
	
	private void changeBackgroundToGray()
	{
		rlt_layout_login.setBackgroundResource(R.color.gray_back);
		empty_login_view.setBackgroundResource(R.color.gray_back);
		error_note_tv.setBackgroundResource(R.color.gray_back);
	}

	private void changeBackgroundToWhite()
	{
		rlt_layout_login.setBackgroundResource(R.color.white_back);
		empty_login_view.setBackgroundResource(R.color.white_back);
		error_note_tv.setBackgroundResource(R.color.white_back);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		if (mySharedPreferences == null)
		{
			mySharedPreferences = getSharedPreferences("settins",
					Activity.MODE_PRIVATE);
		}
		// Reread on every resume so theme changes and the login_way from the last login take
		// effect; login_way decides whether GET_BALANCE queries the server.
		themeId = mySharedPreferences.getInt("themeId", 1);
		login_way = mySharedPreferences.getInt("login_way", 1);
		updateTheme();
	}

	class LoginThread extends Thread
	{
		@Override
		public void run()
		{
			// Looper.prepare lets this thread own mHandler and also lets it show a Toast.
			Looper.prepare();
			mHandler = new Handler()
			{

				@SuppressLint("ShowToast")
				public void handleMessage(android.os.Message msg)
				{
					switch (msg.what)
					{
					case MSG_LOGIN:
						if (InternetCheck.isNetworkAvailable(LoginActivity.this))
						{
							Log.e(TAG, "ping OK:");
							connect cn = new connect();
							NewResult rs = cn
									.nomalUserLogin(((UserId) msg.obj).phoneNumber, 
											((UserId) msg.obj).passWord);

							// A null answer is toasted here and still forwarded, so the result
							// handler can dismiss the wait dialog.
							if (rs == null)
							{
								Toast toast = Toast.makeText(
										getApplicationContext(),
										getString(R.string.Land_fail),
										Toast.LENGTH_LONG);
								toast.show();
							} else
								Log.e(TAG, "code" + rs.getInfo());
							mLogInResultHandler.obtainMessage(MSG_RESULT, rs)
									.sendToTarget();
						}
						break;

					case UPDATE_VERSION:
						if (InternetCheck.isNetworkAvailable(LoginActivity.this))
						{
							Log.e(TAG, "ping OK:");

							new connect();
							try
							{
								Log.e(TAG, "UPDATE_VERSION_RESULT");
							} catch (Exception e)
							{
								mLogInResultHandler.obtainMessage(
										UPDATE_VERSION_RESULT, null)
										.sendToTarget();
							}

						}
						break;
					case GET_BALANCE:
						if (InternetCheck.isNetworkAvailable(LoginActivity.this))
						{
							Log.e(TAG, "ping OK:");
							try
							{
							connect cn = new connect();
							Double balance = 0.0;
							
							//普通登录方式
							if(login_way == LoginTypeConstants.PHONE_LOGIN){
								Integer tmpBanlanceInt = cn.queryBalance();
								// The integer is divided by 100.0, so 1250 becomes 12.5; for any
								// other login_way the balance posted stays 0.0.
								balance = tmpBanlanceInt / 100.0;
							}
							mLogInResultHandler.obtainMessage(GET_BALANCE, balance)
									.sendToTarget();
							}catch (Exception e) {
								
								// On failure no reply is posted, so the balance kept in Activate
								// is left as it was.
								Log.e(TAG, "result banlance: ERROR");
								e.printStackTrace();
								Toast.makeText(
										getApplicationContext(),
										getString(R.string.server_no_respond_try_again),
										Toast.LENGTH_LONG).show();
								
							}
							
						}
					
					break;
						
					case MSG_LOGIN_QQ:
						if (InternetCheck.isNetworkAvailable(LoginActivity.this))
						{
							Log.e(TAG, "ping OK:");
							new connect();
						}
						break;
						
					case MSG_LOGIN_SINA:
						if (InternetCheck.isNetworkAvailable(LoginActivity.this))
						{
							Log.e(TAG, "ping OK:");
							new connect();
						}
						break;

					default:
						break;
					}

				}
			};
			// Processes messages until onDestroy calls quitSafely on this Looper.
			Looper.loop();
		}
	}

	private class Login_btn_listner implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			// Marked before validation, so an automatic result is no longer applied even when the
			// typed input fails the checks.
			doLogin = true;
			checkInputText();
		}
	}
	
	//QQ登录
	
	IUiListener loginListener = new BaseUiListener();
	
	private class BaseUiListener implements IUiListener
	{
		@Override
		public void onComplete(Object response)
		{
			Log.e(TAG, "openid=ssss");
			if (response == null)
			{
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.return_null_login_failed),
						Toast.LENGTH_SHORT).show();
				return;
			}
			// The login payload arrives as a JSONObject; an empty object is treated the same as
			// null.
			JSONObject jsonResponse = (JSONObject) response;
			if (null != jsonResponse && jsonResponse.length() == 0)
			{
				Toast.makeText(getApplicationContext(), 
						getResources().getString(R.string.return_null_login_failed),
						Toast.LENGTH_SHORT).show();
				return;
			}else
			{
				try
				{
					 // If openid, access_token or expires_in is missing, the JSONException is
					 // printed and doComplete still runs with whatever fields were already set.
					 openId = ((JSONObject) response).getString("openid");
					 accessToken = ((JSONObject) response).getString("access_token");
					 expires = ((JSONObject) response).getString("expires_in");
					 mTencent.setOpenId(openId);
					 mTencent.setAccessToken(accessToken, expires); 
					 Activate activate = Activate.getInstance();
					 activate.setDEFAULT_OPENID(openId);
					 activate.setDEFAULT_ACCESSTOKEN(accessToken);
					 Log.e(TAG, "openId="+openId+"expires"+expires+"YOUR_QQ_APP_IDYOUR_QQ_APP_ID");
				} catch (JSONException e)
				{
					e.printStackTrace();
				}
				doComplete((JSONObject) response);
			}
		}

		protected void doComplete(JSONObject response)
		{
			getQQNickname();
		}

		@SuppressLint("ShowToast")
		@Override
		public void onError(UiError e)
		{
			Toast.makeText(LoginActivity.this, e.toString(), 1000).show();
		}

		@SuppressLint("ShowToast")
		@Override
		public void onCancel()
		{
			Toast.makeText(LoginActivity.this, "cancel", 1000).show();
		}
	}
	
	
	//获取QQ用户昵称
	public void getQQNickname()
	{
		// Uses the token set on mTencent in onComplete, so it must run after that method has
		// stored openId and accessToken.
		UserInfo userInfo = new UserInfo(this, mTencent.getQQToken());
		IUiListener userInfoListener = new IUiListener()
		{

			public void onCancel()
			{

			}

			public void onComplete(final Object response)
			{

				JSONObject jsonObject = (JSONObject) response;
				Log.e(TAG, getResources().getString(R.string.nickname) + jsonObject.toString());
				Activate activate = Activate.getInstance();
				try {
					activate.setDEFAULTNICKNAME(jsonObject.getString("nickname"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The nickname goes into Activate before MSG_LOGIN_QQ is queued on LoginThread; if
				// "nickname" is absent, the exception is printed and the message is still sent.
				mHandler.sendEmptyMessage(MSG_LOGIN_QQ);

			}

			public void onError(UiError v)
			{

			}
		};

		userInfo.getUserInfo(userInfoListener);
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		Log.e("TAG", "-->onActivityResult " + requestCode+ " resultCode=" + resultCode);
		super.onActivityResult(requestCode, resultCode, data);

		// QQ 登录结果交给 loginListener 处理
		if (requestCode == 11101 || requestCode == 10102) {
			// The same loginListener handles both request codes, so the QQ flow continues in
			// BaseUiListener.onComplete.
			Tencent.onActivityResultData(requestCode, resultCode, data,loginListener);
		}

		// Every activity result is also handed to the Weibo SSO handler, whatever its request
		// code.
		if (mSsoHandler != null) {
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		
		
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Logs out of QQ, then stops both worker Loopers; quitSafely lets messages already due
		// finish before the threads end.
		mTencent.logout(getApplicationContext());
		if (mHandler != null)
			mHandler.getLooper().quitSafely();
		if (mHandlerAuto != null)
			mHandlerAuto.getLooper().quitSafely();
	}

	
	//新浪登录
	/** 显示认证后的信息，如 AccessToken */
	private void updateTokenView(boolean hasExisted) {
		// The expiry time is in milliseconds and is formatted in the device's default time zone.
		String date = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss")
				.format(new Date(mAccessToken.getExpiresTime()));
		String format = getString(R.string.weibosdk_demo_token_to_string_format_1);
		Log.e("TAG", "uid = " + mAccessToken.getUid() + 
				"\nexpires_time = " + mAccessToken.getExpiresTime());
		String message = String.format(format, mAccessToken.getToken(), date);
		if (hasExisted) {
			message = getString(R.string.weibosdk_demo_token_has_existed) + "\n" + message;
		}
	}
	
	/**
	 * 获取用户个人信息
	 */
	private void getUserInfo() {
		// The uid string must be numeric or Long.parseLong throws NumberFormatException; both
		// requests report to mListener.
		long uid = Long.parseLong(mAccessToken.getUid());
		Log.e("TAG", "UID = " + uid);
		mUsersAPI.show(uid, mListener);

		long[] uids = {Long.parseLong(mAccessToken.getUid())};
		mUsersAPI.counts(uids, mListener);

	}
	
	class AuthListener implements WeiboAuthListener {

		@Override
		public void onComplete(Bundle values) {
			// 从 Bundle 中解析 Token
			mAccessToken = Oauth2AccessToken.parseAccessToken(values);
			Log.e("TAG", "mAccessToken = " + mAccessToken);
			String phoneNum =  mAccessToken.getPhoneNum();
			//从这里获取用户输入的 电话号码信息
			if (mAccessToken.isSessionValid()) {
				// 显示 Token
				updateTokenView(false);
				getUserInfo();
				// 保存 Token
				AccessTokenKeeper.writeAccessToken(LoginActivity.this, mAccessToken);
				sinaUid = mAccessToken.getUid();
				sinaAccessToken = mAccessToken.getToken();
				Toast.makeText(LoginActivity.this, R.string.weibosdk_demo_toast_auth_success, Toast.LENGTH_SHORT).show();
			} else {
				// When the session is invalid, a "code" in the Bundle is appended to the failure
				// toast if present.
				String code = values.getString("code");
				String message = LoginActivity.this.getString(R.string.weibosdk_demo_toast_auth_failed);
				if (!TextUtils.isEmpty(code)) {
					message = message + "\nObtained the code: " + code;
				}
				Toast.makeText(LoginActivity.this, message, Toast.LENGTH_LONG).show();
			}
		}

		@Override
		public void onCancel() {
			Toast.makeText(LoginActivity.this,  R.string.weibosdk_demo_toast_auth_canceled, Toast.LENGTH_LONG).show();
		}

		@Override
		public void onWeiboException(WeiboException e) {
			Toast.makeText(LoginActivity.this, "Auth exception : " + e.getMessage(), Toast.LENGTH_LONG).show();
		}

	}
	
	/** 
	 * 微博 OpenAPI 回调接口。
	 */
	private RequestListener mListener = new RequestListener() {
		@Override
		public void onComplete(String response) {
			Log.e("TAG", "response = " + response);
			if (!TextUtils.isEmpty(response)) {
				LogUtil.i("TAG", response);
				// 调用 User#parse 将JSON串解析成User对象
				com.example.wbauthdemo.User user = com.example.wbauthdemo.User.parse(response);
				// Only a response that parses to a user sets the nickname and queues
				// MSG_LOGIN_SINA; empty or unparseable responses are only logged.
				if (user != null) {
					// 为了不同activity传递数据
					Activate act = Activate.getInstance();
					act.setDEFAULTNICKNAME(user.screen_name);
					mHandler.sendEmptyMessage(MSG_LOGIN_SINA);
					
					String log = "screen_name = " + user.screen_name + "\n"
						+"province = " + user.province + "city = " + user.city + "\n"
						+"gender = " + user.gender + "\n"
						+"location = " + user.location + "\n"
						+"id = " + user.id + "\n"		
						+"name = " + user.name;
					Log.e("TAG",log);
				}
			}
		
		}

		@Override
		public void onWeiboException(WeiboException e) {
			LogUtil.e("TAG", e.getMessage());
			ErrorInfo info = ErrorInfo.parse(e.getMessage());
		}
	};
	
	
	
	/**
	 * Its handler acts only on MSG_LOGIN_AUTO; messages with any other what value are ignored.
	 */
	class AutoLoginThread extends Thread
	{
		@Override
		public void run()
		{
			Looper.prepare();
			// Written after Looper.prepare; initUI spins on the main thread until this assignment
			// is visible.
			mHandlerAuto = new Handler()
			{
				@SuppressLint("ShowToast")
				@Override
				public void handleMessage(android.os.Message msg)
				{
					switch (msg.what)
					{
					// 自动登录
					case MSG_LOGIN_AUTO:
						if (InternetCheck.isNetworkAvailable(LoginActivity.this))
						{
							Log.e(TAG, "ping OK:");

							connect cn = new connect();
							NewResult rs = cn
									.nomalUserLogin(((UserId) msg.obj).phoneNumber, ((UserId) msg.obj).passWord);

							if (rs == null)
							{
								// The dialog is dismissed only if it exists and is showing,
								// because only a manual attempt creates it.
								if (loginWaitDialog != null)
								{
									// 取消显示loading图标
									if (loginWaitDialog.isShowing())
									{
										loginWaitDialog.dismiss();
									}
								}

								Toast toast = Toast.makeText(
										getApplicationContext(),
										getString(R.string.Land_fail),
										Toast.LENGTH_LONG);
								toast.show();
							} else
							{
								Log.e(TAG, "code" + rs.getInfo());
							}
							// The result is forwarded only while doLogin is false, that is, while
							// the user has not pressed login, forgot-password or register.
							if (doLogin == false)
							{
								mLogInResultHandler.obtainMessage(MSG_RESULT,
										rs).sendToTarget();
							}
						}
						break;

					}

				}
			};
			Looper.loop();

		}
	}

}
