/*
 * Runs a sign-up screen that collects a phone number, a password typed twice, operator text and a
 * six-character verification code, checks them locally, and hands network work to a background
 * looper thread. Click handlers on the main thread copy input into the shared fields mPhoneNumber,
 * mPassword, mVerificationCode and mOperatorStr, then post a message to mHandler on that worker
 * thread. The worker calls the server and posts its result to mRegisterThreadResultHandler on the
 * main thread. That handler updates the countdown button or shows a dialog whose button closes the
 * screen. The worker must be started in onCreate and its looper is quit in onDestroy.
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

public class RegisterActivity extends Activity {
	/**
	 * Codes 0 and 1 are handled by the worker's mHandler; codes 2 to 5 carry server results back
	 * to mRegisterThreadResultHandler.
	 */
	private final int MSG_REGISTER=0;
	private final int MSG_GENERATECODE=1;
	private final int MSG_GENERATECODE_RESULT=2;
	private final int MSG_REGISTER_RESULT=3;
	private final int MSG_ISREGISTER_RESULT=4;
	private final int MSG_VERIFY_WRONG_RESULT=5;
	private SharedPreferences mySharedPreferences=null;
	private EditText input_telephone;//user name
	private EditText input_password;//user password
	private EditText operatorView;
	private TimeButton getVerificationBtn;
	/**
	 * Holds the MD5 hex digest of the password, never the typed text.
	 */
	private String mPassword;
	private String mPhoneNumber;
	private String mOperatorStr;
	private Handler mHandler;
	private Button register_btn;
	private RelativeLayout register_back;
	private RelativeLayout rlt_register_layout;
	private TextView error_register_note_tv;
	private View empty_view_register;
	private EditText ensure_register_password;
	private TextWatcher textWatcher;
	private final String TAG="Charge";
	private String mVerificationCode;//验证码
	private EditText check_register_number;
	/**
	 * Falls back to 1 when the preference key is missing, which selects the green styling in
	 * updateTheme.
	 */
	private int themeId = 1;
	private LinearLayout register_ll;
	@Override  
	protected void onCreate(Bundle savedInstanceState) {   
		super.onCreate(savedInstanceState);
		// Creates the worker whose Looper serves mHandler; mHandler stays null until that thread's
		// run assigns it.
		new RegisterThread().start();
		setContentView(R.layout.register);
		register_ll = findViewById(R.id.register_ll);
		mySharedPreferences = getSharedPreferences("settins",
                Activity.MODE_PRIVATE);
		themeId = mySharedPreferences.getInt("themeId", 1);
		// Must run before updateTheme, which calls methods on getVerificationBtn and register_btn
		// and would fail on the null fields otherwise.
		initUI(getApplicationContext());
		updateTheme();
	}
	private void updateTheme(){
		// Value 2 picks the orange drawables; 1 and any other value use the green button drawables
		// and differ only in the header background.
		if(themeId==1){
			register_ll.setBackgroundResource(R.drawable.green_headline);
			getVerificationBtn.setBackgroundResource(R.drawable.checked_number_change_green);
			register_btn.setBackgroundResource(R.drawable.register_btn_green);
		} else if(themeId==2){
			register_ll.setBackgroundResource(R.drawable.orange_heanline);
			getVerificationBtn.setBackgroundResource(R.drawable.checked_number_change);
			register_btn.setBackgroundResource(R.drawable.register_btn);
		}else{
			register_ll.setBackgroundResource(R.drawable.login_icon_green);
			getVerificationBtn.setBackgroundResource(R.drawable.checked_number_change_green);
			register_btn.setBackgroundResource(R.drawable.register_btn_green);
		}
	}
	private void initUI(Context applicationContext) {  
		register_back = findViewById(R.id.register_back);
		input_telephone = findViewById(R.id.register_tel);
		input_password = findViewById(R.id.register_password);
		ensure_register_password = findViewById(R.id.ensure_register_password);
		operatorView = findViewById(R.id.register_operator);
		register_btn = findViewById(R.id.register_btn);   
		getVerificationBtn = findViewById(R.id.get_check_num_in_register);
		rlt_register_layout = findViewById(R.id.rlt_register_layout);
		error_register_note_tv = findViewById(R.id.error_register_note_tv);
		empty_view_register = findViewById(R.id.empty_view_register);
		check_register_number=findViewById(R.id.register_certificateCode_edtTxt);
		register_back.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// With no network the click does nothing; with an 11-character number it starts the
		// countdown at once, before the server has answered.
		getVerificationBtn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				if(InternetCheck.isNetworkAvailable(RegisterActivity.this))
				{
					if(input_telephone.length() == 11)
					{
						mPhoneNumber = input_telephone.getText().toString();
						Log.e(TAG, "mPhonenumber = "+mPhoneNumber);
						// Passes 60 * 1000 = 60000 as the countdown length together with the text
						// shown while counting.
						getVerificationBtn.setTextAfter(getString(R.string.seconds_later_get_again)).setLength(60*1000);
						mHandler.obtainMessage(MSG_GENERATECODE).sendToTarget();
					}
					else{
						// A length of 0 with the original caption puts the button back to its idle
						// state when the number is rejected.
						getVerificationBtn.setTextBefore(getString(R.string.obtainVerifyCode)).setLength(0);
						Log.e(TAG, "else GetVerificationBtn");
						changeBackgroundToWhite();
						error_register_note_tv.setText(R.string.register_getverifi_phonenum_wrong);
					}
				}
			
			}
			
		});
		
		// Any edit in one of the five fields turns the background gray, clears the error text and
		// re-evaluates whether register_btn is enabled.
		textWatcher = new TextWatcher(){

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				changeBackgroundToGray();
				error_register_note_tv.setText("");
				setRegisterButtonClickableOrNot(getApplicationContext());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				
			}
			
		};
		input_telephone.addTextChangedListener(textWatcher);
		input_password.addTextChangedListener(textWatcher);
		ensure_register_password.addTextChangedListener(textWatcher);
		operatorView.addTextChangedListener(textWatcher);
		check_register_number.addTextChangedListener(textWatcher);
		
		register_btn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(InternetCheck.isNetworkAvailable(RegisterActivity.this))
				{
					String mRegisterPassword_1 = input_password.getText().toString();
					String mRegisterPassword_2 = ensure_register_password.getText().toString();
					String operatorStr = operatorView.getText().toString();
					// Checks run in a fixed order and only the first failure is shown; for example
					// a 5-character password reports "too short" even when the confirmation
					// differs.
					if(input_telephone.length() != 11)
					{
						changeBackgroundToWhite();
						error_register_note_tv.setText(R.string.register_getverifi_phonenum_wrong);
					}
					else
						if(mRegisterPassword_1.length()<6)
					{
						changeBackgroundToWhite();
						error_register_note_tv.setText(R.string.forget_password_ensure_password_short);
					}
					else
					if(!mRegisterPassword_1.equals(mRegisterPassword_2))
					{
						Log.e(TAG, "mRegisterPassword_1 != mRegisterPassword_2");
						changeBackgroundToWhite();
						error_register_note_tv.setText(R.string.forget_password_ensure_password_error);
					}
					else if(operatorStr.equals(""))
					{
						changeBackgroundToWhite();
						error_register_note_tv.setText(R.string.register_please_input_operater_text);
					}	
					else if(check_register_number.getText().length()!=6)
					{
						changeBackgroundToWhite();
						error_register_note_tv.setText(R.string.register_verifi_length_wrong_text);
					}
					else
					{
						Log.e(TAG, "mRegisterPassword_1 entered");
						mPhoneNumber = input_telephone.getText().toString();
						// DigestUtils.md5Hex yields a 32-character lowercase hex string, and only
						// that digest goes to the server.
						mPassword = DigestUtils.md5Hex(mRegisterPassword_1);//注册
						mVerificationCode=check_register_number.getText().toString();
						mOperatorStr = operatorView.getText().toString();
						// All four fields are written before the message is sent because the
						// worker reads them when it handles MSG_REGISTER.
						mHandler.obtainMessage(MSG_REGISTER).sendToTarget();
					}
				}
				

			}
		});



	}   

	/**
	 * Disables the button only when phone, password, confirmation and code are all empty; the
	 * operator field is not considered, so typing one character in any of the four enables it.
	 */
	protected void setRegisterButtonClickableOrNot(Context context) {
		String telephoneStr = input_telephone.getText().toString();
		String passwordStr = input_password.getText().toString();
		String ensurePasswordStr = ensure_register_password.getText().toString();
		String checkNumberStr = check_register_number.getText().toString();
		int telephoneLen = 0;
		int passwordLen = 0;
		int ensurePasswordLen = 0;
		int checkNumberLen = 0;
		
		if(null != telephoneStr)
			telephoneLen = telephoneStr.length();
		if(null != passwordStr)
			passwordLen = passwordStr.length();
		if(null != ensurePasswordStr)
			ensurePasswordLen = ensurePasswordStr.length();
		if(null != checkNumberStr)
			checkNumberLen = checkNumberStr.length();
		
		if(0 == telephoneLen &&
		   0 == passwordLen &&
		   0 == ensurePasswordLen &&
		   0 == checkNumberLen ){
			register_btn.setEnabled(false);
		}else{
			register_btn.setEnabled(true);
		}
	}
	
	private void changeBackgroundToGray() {
		rlt_register_layout.setBackgroundResource(R.drawable.login_back_gray);
		empty_view_register.setBackgroundResource(R.drawable.login_back_gray);
		error_register_note_tv.setBackgroundResource(R.drawable.login_back_gray);
	}
	
	/**
	 * White background marks an error state; changeBackgroundToGray restores the normal look on
	 * the next edit.
	 */
	private void changeBackgroundToWhite(){		
		rlt_register_layout.setBackgroundResource(R.color.white_back);
		empty_view_register.setBackgroundResource(R.color.white_back);
		error_register_note_tv.setBackgroundResource(R.color.white_back);
	}
	
	/**
	 * Shows a modal dialog with the given string resource; its button both dismisses the dialog
	 * and finishes the activity, so every result path using it ends the screen.
	 */
	public void dialogShow(int TextId)
	{
		final Dialog LoginPhonePasswordWrongDialog = new Dialog(this, R.style.dialog_all);
		LoginPhonePasswordWrongDialog.setContentView(R.layout.register_getveri_phonenum_wrong_dialog);
		TextView register_getveri_phonenum_wrong_text = LoginPhonePasswordWrongDialog.findViewById(R.id.register_getveri_phonenum_wrong_text);
		register_getveri_phonenum_wrong_text.setText(TextId);
		Button register_getveri_phonenum_wrong_btn = LoginPhonePasswordWrongDialog.findViewById(R.id.register_getveri_phonenum_wrong_btn);
		LoginPhonePasswordWrongDialog.show(); 
		register_getveri_phonenum_wrong_btn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				LoginPhonePasswordWrongDialog.dismiss();
				finish();
			}
			
		});
		
	}
	/**
	 * Looper.prepare must come before the Handler is built so the Handler binds to this thread;
	 * Looper.loop then blocks until onDestroy quits it.
	 */
	class RegisterThread extends Thread
	{
	@SuppressLint("HandlerLeak")
		@Override
		public void run() {
			Looper.prepare();
			mHandler = new Handler(){
				@Override
				public void handleMessage(Message msg) {
					Log.e(TAG,"ThreadStart");
					switch(msg.what)
					{
					case MSG_REGISTER:
						if(InternetCheck.isNetworkAvailable(RegisterActivity.this))
						{
							connect cn=new connect();
							// Blocking network call on the worker thread; only a non-null result
							// equal to 0 counts as success.
							NewResult result=cn.nomalUserRegister(mPhoneNumber, mPassword, mVerificationCode, mOperatorStr);
							if(result.isResult() != null && result.isResult().intValue() == 0)
							{
								Log.e(TAG, "success");
								Log.e(TAG, "rh.isResult()");
								mRegisterThreadResultHandler.obtainMessage(MSG_REGISTER_RESULT,result).sendToTarget();
							}else{
								Log.e(TAG, "failed");
								Log.e(TAG, "result code"+result.getInfo());
								// Any other outcome, including a null result code, is reported
								// through the wrong-verification-code dialog.
								mRegisterThreadResultHandler.obtainMessage(MSG_VERIFY_WRONG_RESULT,result).sendToTarget();
							}
							
						}
						break;
					case MSG_GENERATECODE:
						if(InternetCheck.isNetworkAvailable(RegisterActivity.this))
						{
							connect cn=new connect();
							// A result of 0 here is treated as the number already being
							// registered, so no SMS is sent.
							NewResult isregister = cn.isUserRegistedByPhone(mPhoneNumber);
							Log.e(TAG, "isregister = "+isregister);
							if(isregister.isResult()==0)
							{
								mRegisterThreadResultHandler.obtainMessage(MSG_ISREGISTER_RESULT,cn).sendToTarget();
							}
							else
							{
								Log.e(TAG, "generateVerificationCode");
								// Runs only when the number is not yet registered; the server
								// result is forwarded for the countdown handling on the main
								// thread.
								NewResult result=cn.sendSMS(mPhoneNumber, "1");
								mRegisterThreadResultHandler.obtainMessage(MSG_GENERATECODE_RESULT,result).sendToTarget();
								Log.e(TAG, "rh"+result.isResult()+result.getInfo());
							}
							
						}
						break;
					}
				}
			};
			
			Looper.loop();
		}
	}
	/**
	 * Built by a field initializer while the activity is constructed on the main thread, so the
	 * no-argument Handler binds to the main looper and can touch views.
	 */
	@SuppressLint("HandlerLeak")
	private Handler 	mRegisterThreadResultHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			Log.e(TAG, "handler0");
			switch(msg.what)
			{
			case MSG_GENERATECODE_RESULT:
				{
					NewResult res=(NewResult)msg.obj;
					// On success the countdown is started again with the same 60000 length; on
					// failure the countdown already running from the click is left unchanged.
					if(res.isResult()==0)
					{
						Log.e(TAG, "MSG_GENERATECODE_RESULT");
						getVerificationBtn.setTextAfter(getString(R.string.seconds_later_get_again)).setLength(60*1000);
						getVerificationBtn.invalidate();					
						Log.e(TAG, "MSG_GENERATECODE_RESULT11111");
					}
				}
				break;
				
			case MSG_REGISTER_RESULT:
			{
				dialogShow(R.string.register_success);
			}
			break;
			
			case MSG_ISREGISTER_RESULT:
			{
				Log.e(TAG, "MSG_REGISTER_RESULT");
				// Resets the countdown started by the click, since no code was sent for an already
				// registered number.
				getVerificationBtn.setTextBefore(getString(R.string.obtainVerifyCode)).setLength(0);
				getVerificationBtn.invalidate();
				dialogShow(R.string.register_number_isregistered_text);
				Log.e(TAG, "MSG_REGISTER_RESULT111111111");
				
			}
			break;
			
			case MSG_VERIFY_WRONG_RESULT:
				dialogShow(R.string.identifying_code_null);
				break;
			}
		}
	};
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// quitSafely lets messages already due finish, then ends Looper.loop so the worker
		// thread's run returns.
		if (mHandler != null) mHandler.getLooper().quitSafely();
	}
}
