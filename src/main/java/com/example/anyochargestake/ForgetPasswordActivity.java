/*
 * Lets a user reset a forgotten account password by phone number, SMS verification code and a new
 * password. onCreate starts RegisterThread, a looper thread whose mHandler makes the network calls
 * away from the UI thread. Button clicks post MSG_GENERATECODE or MSG_MODIFY_PWD to that handler.
 * The thread posts outcomes back to mRegisterThreadResultHandler on the main thread, which updates
 * the code button and shows dialogs. mPhoneNumber, mPassword and mVerificationCode are written on
 * the UI thread before posting and read on the worker. The "themeId" value in the "settins"
 * preferences picks green or orange backgrounds, and onDestroy quits the worker looper.
 */
package com.example.anyochargestake;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratavel.charger1.R;
import com.ralrelix.chargecenter.NewResult;
import com.ralrelix.chargecenter.Result;
import com.ralrelix.chargecenter.connect;
import com.ralrelix.chargepoint.wify.InternetCheck;
import com.ralrelix.timebutton.TimeButton;

import org.apache.commons.codec.digest.DigestUtils;

public class ForgetPasswordActivity extends Activity{
	/** log标志 */
	private final String TAG = "Charge";
	private View empty_view_forget_password;
	private final int checkVerify = 1;
	/** ForgetPassword UI面板 */
	private RelativeLayout rlt_forget_password_layout;
	private LinearLayout forget_password_head_ll;
	/** 错误提示 */
	private TextView error_forget_password_note_tv;
	/** 忘记密码返回 */
	private RelativeLayout forget_passwor_back;
	/** 输入手机号码 */
	private EditText input_register_telephone;
	/** 设置新密码 */
	private EditText set_new_password;
	/** 确认新密码 */
	private EditText ensure_new_password;
	/** 验证码 */
	private EditText check_number_in_forget_password;
	/** 重置密码 */
	private Button reget_password_btn;
	/** 获取验证码 */
	private TimeButton modfiy_pwd_getVerificationBtn;
	/**
	 * Read from preferences in initUI with default 1; updateTheme treats 2 as orange and any other
	 * value as green.
	 */
	private int themeId = 1;
	private SharedPreferences mySharedPreferences;
	/**
	 * Codes 0 and 1 are handled by the worker's mHandler; codes 2 through 5 are replies handled by
	 * mRegisterThreadResultHandler on the main thread.
	 */
	private final int MSG_MODIFY_PWD = 0;
	private final int MSG_GENERATECODE = 1;
	private final int MSG_GENERATECODE_RESULT = 2;
	private final int MSG_MODIFY_PWD_RESULT = 3;
	private final int MSG_ISREGISTER_RESULT = 4;
	private final int MSG_VERIFY_WRONG_RESULT = 5;
	/**
	 * Written on the UI thread by the click handlers just before a message is posted, then read by
	 * the worker when it handles that message.
	 */
	private String mPhoneNumber;
	/** 连接服务器线程的Handler */
	private Handler mHandler;
	/** 监听各输入框 */
	private TextWatcher textWatcher;
	/**
	 * Holds the MD5 hex of the new password, never the typed text; the worker reassigns it from
	 * msg.obj, which carries the same value.
	 */
	private String mPassword;
	/** mVerificationCode */
	private String mVerificationCode;

	/**
	 * 连接服务器线程
	 * 
	 */
	class RegisterThread extends Thread {
		@SuppressLint("HandlerLeak")
		@Override
		public void run() {
			// A Handler can only be created on a thread that has a Looper, so prepare must run
			// before the Handler below is constructed.
			Looper.prepare();
			// mHandler is assigned here on the worker thread, so it stays null until the thread
			// has got this far.
			mHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					Log.e(TAG, "ThreadStart");
					// With no network the message is dropped and no reply is posted, so the UI
					// shows nothing.
					if (InternetCheck.isNetworkAvailable(ForgetPasswordActivity.this)) {
						switch (msg.what) {
						case MSG_MODIFY_PWD:
							connect cn = new connect();
							try {
								mPassword = (String) msg.obj;
								NewResult result = cn.forgotPwd(mPhoneNumber, mPassword,
										mVerificationCode);
								// A result of 0 leads to the success dialog; any other value leads
								// to the wrong-code dialog, whatever the server's reason.
								if (result.isResult() == 0) {
									Log.e(TAG, "rh.isResult()");
									mRegisterThreadResultHandler.obtainMessage(MSG_MODIFY_PWD_RESULT, result)
											.sendToTarget();
								} else {
									Log.e(TAG, "result code" + result.getInfo());
									mRegisterThreadResultHandler.obtainMessage(MSG_VERIFY_WRONG_RESULT, result)
											.sendToTarget();
								}

							} catch (Exception e) {
								Log.e(TAG, "modifyPassword ERROR:");
								e.printStackTrace();
							}
							break;
						case MSG_GENERATECODE:
							connect cn1 = new connect();
							NewResult isregister = cn1.isUserRegistedByPhone(mPhoneNumber);
							Log.e(TAG, "isregister = " + isregister);
							// A result of 1 skips the SMS and tells the user the number is
							// unregistered; any other value goes on to request the code.
							if (isregister.isResult() == 1) {
								mRegisterThreadResultHandler.obtainMessage(MSG_ISREGISTER_RESULT, cn1)
										.sendToTarget();
							} else {
								Log.e(TAG, "generateVerificationCode");
								// The second argument "2" is passed through unchanged.
								NewResult result = cn1.sendSMS(mPhoneNumber
										, "2");
								mRegisterThreadResultHandler.obtainMessage(MSG_GENERATECODE_RESULT, result)
										.sendToTarget();
								Log.e(TAG, "rh" + result.isResult() + result.getInfo());
							}
							break;
						default:
							break;
						}
					}
				}
			};
			// Blocks here handling posted messages until onDestroy calls quitSafely on this
			// looper.
			Looper.loop();
		}

	}

	/** 各种handler */
	@SuppressLint("HandlerLeak")
	private Handler mRegisterThreadResultHandler = new Handler() {
		// Created as a field while the activity is built on the main thread, so it is bound to the
		// main looper and may touch views.
		public void handleMessage(Message msg) {
			Log.e(TAG, "handler0");
			switch (msg.what) {
			case MSG_GENERATECODE_RESULT:
				// Only a result of 0 re-applies the countdown; any other value leaves the button
				// as the click handler set it.
				if (((NewResult) msg.obj).isResult() == 0) {
					Log.e(TAG, "MSG_GENERATECODE_RESULT");
					modfiy_pwd_getVerificationBtn.setTextAfter(getString(R.string.seconds_later_get_again)).setLength(60000);
					modfiy_pwd_getVerificationBtn.invalidate();
					Log.e(TAG, "MSG_GENERATECODE_RESULT11111");
				}
				break;
			case MSG_MODIFY_PWD_RESULT:
				dialogShowSuccess(R.string.modfiy_pwd_success);
				break;
			case MSG_ISREGISTER_RESULT:
				Log.e(TAG, "MSG_REGISTER_RESULT");
				// Undoes the countdown started optimistically in the click handler, so the user
				// can request a code again.
				modfiy_pwd_getVerificationBtn.setTextBefore(getString(R.string.Get_identifying_code)).setLength(0);
				modfiy_pwd_getVerificationBtn.invalidate();
				Log.e(TAG, "MSG_REGISTER_RESULT111111111");
				dialogShow(R.string.modfiy_pwd_number_unregistered_text);
				break;
			case MSG_VERIFY_WRONG_RESULT:
				dialogShow(R.string.register_verifi_number_wrong);
				break;

			default:
				break;
			}
		}
	};



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Started before the layout is set; the worker creates mHandler on its own schedule.
		RegisterThread mRegisterThread = new RegisterThread();
		mRegisterThread.start();
		setContentView(R.layout.forget_password);
		initUI(getApplicationContext());
	}

	/**
	 * 初始化界面
	 * 
	 * @param context
	 */
	private void initUI(Context context) {
		input_register_telephone = findViewById(R.id.input_telephone);
		set_new_password = findViewById(R.id.new_password);
		ensure_new_password = findViewById(R.id.ensure_password);
		check_number_in_forget_password = findViewById(R.id.forget_certificateCode_edtTxt);
		reget_password_btn = findViewById(R.id.reget_password_btn);
		forget_passwor_back = findViewById(R.id.forget_passwor_back);
		error_forget_password_note_tv = findViewById(R.id.error_forget_password_note_tv);
		forget_password_head_ll = findViewById(R.id.forget_password_head_ll);
		rlt_forget_password_layout = findViewById(R.id.rlt_forget_password_layout);
		empty_view_forget_password = findViewById(R.id.empty_view_forget_password);
		modfiy_pwd_getVerificationBtn = findViewById(R.id.get_check_num_in_forget_password);
		// The same "settins" file and "themeId" key are read by FunctionIntroduceActivity.
		mySharedPreferences = getSharedPreferences("settins",
				Activity.MODE_PRIVATE);
		themeId = mySharedPreferences.getInt("themeId", 1);
		updateTheme();
		forget_passwor_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		modfiy_pwd_getVerificationBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without network the click does nothing at all.
				if (InternetCheck.isNetworkAvailable(ForgetPasswordActivity.this)) {
					// Only the length is checked here: for example, 10 digits reset the button and
					// show the phone error, and exactly 11 characters of any kind pass.
					if (input_register_telephone.length() == 11) {
						mPhoneNumber = input_register_telephone.getText()
								.toString();
						Log.e(TAG, "mPhonenumber = " + mPhoneNumber);
						// The countdown starts before the server replies; MSG_ISREGISTER_RESULT
						// resets it if the number is unregistered.
						modfiy_pwd_getVerificationBtn.setTextAfter(getString(R.string.seconds_later_get_again)).setLength(60000);
						mHandler.obtainMessage(MSG_GENERATECODE).sendToTarget();
					} else {
						modfiy_pwd_getVerificationBtn.setTextBefore(
								getString(R.string.Get_identifying_code))
								.setLength(0);
						Log.e(TAG, "else GetVerificationBtn");
						changeBackgroundToWhite();
						error_forget_password_note_tv
								.setText(R.string.register_getverifi_phonenum_wrong);
					}
				}
			}
		});
		// One watcher is shared by all four fields, so any edit clears the error, returns the
		// background to gray and re-decides whether the reset button is enabled.
		textWatcher = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				changeBackgroundToGray();
				error_forget_password_note_tv.setText("");
				resetForgetPasswordButton(getApplicationContext());				
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		};
		input_register_telephone.addTextChangedListener(textWatcher);
		set_new_password.addTextChangedListener(textWatcher);
		ensure_new_password.addTextChangedListener(textWatcher);
		check_number_in_forget_password.addTextChangedListener(textWatcher);
		
		// The checks run in order and only the first failure is shown: phone length 11, password
		// at least 6 characters, both passwords equal, code exactly 6 characters. For example,
		// "12345" fails the length check even if the confirmation differs.
		reget_password_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String mRegisterPassword_1 = set_new_password.getText().toString();
				String mRegisterPassword_2 = ensure_new_password.getText().toString();
				if (input_register_telephone.length() != 11) {
					changeBackgroundToWhite();
					error_forget_password_note_tv
							.setText(R.string.register_phonenum_length_wrong_text);
				} else if (mRegisterPassword_1.length() < 6) {
					reget_password_btn.setFocusable(false);
					changeBackgroundToWhite();
					error_forget_password_note_tv
							.setText(R.string.register_password_less_text);
					Log.e(TAG, "mRegisterPassword_1 != mRegisterPassword_2");
				} else if (!mRegisterPassword_1.equals(mRegisterPassword_2)) {
					reget_password_btn.setFocusable(false);
					changeBackgroundToWhite();
					error_forget_password_note_tv
							.setText(R.string.register_password_wrong_text);
					Log.e(TAG, "mRegisterPassword_1 != mRegisterPassword_2");
				} else if (check_number_in_forget_password.getText().length() != 6) {
					changeBackgroundToWhite();
					error_forget_password_note_tv
							.setText(R.string.register_verifi_length_wrong_text);
				} else {
					Log.e(TAG, " new mRegisterPassword_1");
					mPhoneNumber = input_register_telephone.getText().toString();
					Log.e(TAG, "mPhoneNumber = " + mPhoneNumber);
					try {
						// Only the lowercase hex MD5 digest of the new password is stored and
						// sent. If this throws, mPassword keeps its previous value.
						mPassword = DigestUtils.md5Hex(mRegisterPassword_1);
						Log.e(TAG, "try  md5Hex");
					} catch (Exception e) {
						e.printStackTrace();
						Log.e(TAG, "mPassword MD5 ERROR");
					}
					mVerificationCode = check_number_in_forget_password
							.getText().toString();
					Log.e(TAG, "obtainMessage(MSG_MODFIY_PWD) mPhoneNumber:"
							+ mPhoneNumber);
					// The phone number, digest and code are stored in fields before posting, so
					// the worker reads this click's values.
					mHandler.obtainMessage(MSG_MODIFY_PWD, mPassword).sendToTarget();
				}
			}
		});
	}

	/**
	 * Called from initUI and onResume; onResume does not re-read preferences, so it repaints with
	 * the themeId loaded in initUI.
	 */
	private void updateTheme() {
		if (themeId == 2) {
			forget_password_head_ll
					.setBackgroundResource(R.drawable.orange_heanline);
			modfiy_pwd_getVerificationBtn
					.setBackgroundResource(R.drawable.checked_number_change);
			reget_password_btn
					.setBackgroundResource(R.drawable.reget_passeord);

		} else {
			forget_password_head_ll
					.setBackgroundResource(R.drawable.green_headline);
			modfiy_pwd_getVerificationBtn
					.setBackgroundResource(R.drawable.checked_number_change_green);
			reget_password_btn
					.setBackgroundResource(R.drawable.reget_passeord_green);

		}
	}

	/**
	 * 对edittext做监听，所有输入框都为空时禁用重置密码按钮
	 * 
	 * @param applicationContext
	 */
	protected void resetForgetPasswordButton(Context applicationContext) {

		String registerTelStr = input_register_telephone.getText().toString();
		String newPasswordStr = set_new_password.getText().toString();
		String ensureNewPasswordStr = ensure_new_password.getText().toString();
		String checkNumberStr = check_number_in_forget_password.getText().toString();

		int registerTelLen = 0;
		int newPasswordLen = 0;
		int ensureNewPasswordLen = 0;
		int checkNumberLen = 0;

		if (registerTelStr != null) {
			registerTelLen = registerTelStr.length();
		}
		if (newPasswordStr != null) {
			newPasswordLen = newPasswordStr.length();
		}
		if (ensureNewPasswordStr != null) {
			ensureNewPasswordLen = ensureNewPasswordStr.length();
		}
		if (checkNumberStr != null) {
			checkNumberLen = checkNumberStr.length();
		}

		// Disabled only when all four fields are empty; a single character in any field enables
		// it, and the real validation happens on click.
		if (registerTelLen == 0 && newPasswordLen == 0 && ensureNewPasswordLen == 0  && checkNumberLen == 0) {
			reget_password_btn.setEnabled(false);
		} else {
			reget_password_btn.setEnabled(true);
			
		}

	}
	private void checkForgetPasswordInput(int flag) {
		if (input_register_telephone.getText().toString().equals("")) {
			changeBackgroundToWhite();
			error_forget_password_note_tv
					.setText(R.string.forget_password_please_input_telephone);
		} else {
			String telRegex = "[1][34578]\\d{9}";
			if (input_register_telephone.getText().toString()
					.matches(telRegex)) {
				mPhoneNumber = input_register_telephone.getText().toString();
				Log.e(TAG, "mPhoneNumber = " + mPhoneNumber);
				modfiy_pwd_getVerificationBtn.setTextAfter(getString(R.string.seconds_later_get_again)).setLength(60000);
				try {
					mHandler.obtainMessage().sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				modfiy_pwd_getVerificationBtn.setTextBefore(
						getString(R.string.obtainVerifyCode)).setLength(0);
				Log.e(TAG, "else GetVerificationBtn");
				changeBackgroundToWhite();
				error_forget_password_note_tv
						.setText(R.string.forget_password_getverifi_phonenum_wrong);
			}
			if (flag != 1) {
				if (check_number_in_forget_password.getText().toString().trim().length() != 6) {
					changeBackgroundToWhite();
					error_forget_password_note_tv
							.setText(R.string.identifying_code_null);
				}
				if (input_register_telephone.getText().toString() != null && set_new_password.getText().toString().equals("")) {
					changeBackgroundToWhite();
					error_forget_password_note_tv
							.setText(R.string.forget_password_please_input_set_new_password);
				} else if (input_register_telephone.getText().toString() != null && set_new_password.getText().toString() != null && ensure_new_password.getText().toString().equals("")) {
					changeBackgroundToWhite();
					error_forget_password_note_tv
							.setText(R.string.forget_password_please_ensure_new_password);
				} else if (!ensure_new_password.getText().toString()
						.equals(set_new_password.getText().toString())) {
					changeBackgroundToWhite();
					error_forget_password_note_tv
							.setText(R.string.forget_password_ensure_password_error);
				}
			}
		}
	}

	/**
	 * Gray is the normal editing look, restored by the text watcher on every edit.
	 */
	private void changeBackgroundToGray() {
		rlt_forget_password_layout
				.setBackgroundResource(R.drawable.login_back_gray);
		empty_view_forget_password
				.setBackgroundResource(R.drawable.login_back_gray);
		error_forget_password_note_tv
				.setBackgroundResource(R.drawable.login_back_gray);
	}

	/**
	 * White is used together with an error message in error_forget_password_note_tv.
	 */
	private void changeBackgroundToWhite() {
		rlt_forget_password_layout.setBackgroundResource(R.color.white_back);
		empty_view_forget_password.setBackgroundResource(R.color.white_back);
		error_forget_password_note_tv.setBackgroundResource(R.color.white_back);
	}

	/**
	 * 
	 * 获取验证码等信息错误的提示框
	 * 
	 * @param TextId
	 * 
	 */
	public void dialogShow(int TextId) {
		// Builds a new dialog on each call, with the message taken from the given string resource;
		// its button only dismisses it, so the user stays on this screen.
		final Dialog LoginPhonePasswordWrongDialog = new Dialog(ForgetPasswordActivity.this,
				R.style.dialog_all);
		LoginPhonePasswordWrongDialog
				.setContentView(R.layout.register_getveri_phonenum_wrong_dialog);
		TextView register_getveri_phonenum_wrong_text = LoginPhonePasswordWrongDialog
				.findViewById(R.id.register_getveri_phonenum_wrong_text);
		register_getveri_phonenum_wrong_text.setText(TextId);
		Button register_getveri_phonenum_wrong_btn = LoginPhonePasswordWrongDialog
				.findViewById(R.id.register_getveri_phonenum_wrong_btn);
		LoginPhonePasswordWrongDialog.show();
		register_getveri_phonenum_wrong_btn
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						LoginPhonePasswordWrongDialog.dismiss();
					}
				});
	}

	/**
	 * 密码重新修改成功的提示框
	 * 
	 * @param TextId
	 * 
	 */
	public  void dialogShowSuccess(int TextId) {
		// Uses the same layout as dialogShow, but its button also finishes the activity after
		// dismissing, which ends the flow once the password has changed.
		final Dialog LoginPhonePasswordWrongDialog = new Dialog(ForgetPasswordActivity.this,
				R.style.dialog_all);
		LoginPhonePasswordWrongDialog
				.setContentView(R.layout.register_getveri_phonenum_wrong_dialog);
		TextView register_getveri_phonenum_wrong_text = LoginPhonePasswordWrongDialog
				.findViewById(R.id.register_getveri_phonenum_wrong_text);
		register_getveri_phonenum_wrong_text.setText(TextId);
		Button register_getveri_phonenum_wrong_btn = LoginPhonePasswordWrongDialog
				.findViewById(R.id.register_getveri_phonenum_wrong_btn);
		LoginPhonePasswordWrongDialog.show();
		register_getveri_phonenum_wrong_btn
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						LoginPhonePasswordWrongDialog.dismiss();
						finish();
					}
				});

	}

	@Override
	protected void onResume() {
		super.onResume();
		updateTheme();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// quitSafely lets messages that are already due finish and then ends Looper.loop, so
		// RegisterThread exits; the null check covers a destroy before the worker created
		// mHandler.
		if (mHandler != null) mHandler.getLooper().quitSafely();
	}
}
