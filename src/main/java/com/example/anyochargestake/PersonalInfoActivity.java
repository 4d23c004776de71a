/*
 * Shows the signed-in user's profile and balance. onCreate starts a worker thread with its own
 * looper and waits until that thread's handler exists. It then posts a phone-login or third-party
 * fetch request, chosen by the stored login_way. The worker restores login from the local database
 * when needed, calls the REST client, and sends either the result or UN_LOGIN to a handler on the
 * main thread. That handler fills the text views, copies the values into Activate.getInstance(),
 * or opens LoginActivity; onResume reapplies the theme and onDestroy stops the worker looper.
 */
package com.example.anyochargestake;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratavel.charger1.R;
import com.ralrelix.chargecenter.connect;
import com.ralrelix.chargepoint.wify.InternetCheck;
import com.ralrelix.rest.Activate;
import com.ralrelix.rest.type.NewRestUserInfo;
import com.ralrelix.user.db.DBHelper;
import com.ralrelix.user.db.User;
import com.ralrelix.wxpay.LoginTypeConstants;

import java.util.List;

public class PersonalInfoActivity extends Activity {
private final String TAG = "PersonalInfoActivity";
private RelativeLayout goto_modify_passord_rl;
private RelativeLayout goto_modify_personinfo_rl;
private TextView personal_username_tv;
private TextView personal_balance_tv;
private TextView personal_email_tv;
private TextView personal_address_tv;
private LinearLayout personal_back_ll;
//登录成功，获取用户信息
private final int GET_BALANCE = 1;
/**
 * Message codes shared by both handlers: GET_BALANCE and GET_BALANCE_THIRD act as requests to the
 * worker and as results to the UI handler, while UN_LOGIN only travels to the UI handler.
 */
private final int UN_LOGIN = 2;
private final int UPDATE_DRIVING_LICENSE = 3;
private final int GET_BALANCE_THIRD = 4; 
private final int UPDATE_DRIVING_LICENSE_THIRD = 5;
/**
 * Volatile because the worker thread assigns it while onCreate polls it from the main thread; it
 * stays null until the worker has prepared its looper.
 */
private volatile Handler mHandler;

private int themeId = 1;
/**
 * Both default to 1 and are overwritten from the settings preferences in initUI; login_way decides
 * which request onCreate posts and whether the password row is shown.
 */
private int login_way = 1;
private LinearLayout personal_activity_head_ll;
private SharedPreferences mySharedPreferences;
private MyOnClickListener myOnClickListener;


@Override
protected void onCreate(Bundle savedInstanceState) {
	// Started before the layout is inflated, so the worker builds its looper and handler while the
	// UI is being set up.
	new MyInfoGetBalanceThread().start();
	super.onCreate(savedInstanceState);
	setContentView(R.layout.personal_activity);
	initUI();
	enableComp();
	checkLogin();


	while (mHandler == null) Thread.yield();
	// The busy-wait above blocks the main thread until the worker has created mHandler, since
	// posting earlier would dereference null. Any login_way other than PHONE_LOGIN goes to the
	// third-party request.
	if(login_way == LoginTypeConstants.PHONE_LOGIN)
		mHandler.obtainMessage(GET_BALANCE).sendToTarget();
	else
		mHandler.obtainMessage(GET_BALANCE_THIRD).sendToTarget();

}

private boolean checkLogin(){
	return false;

}

/**
 * Binds the views and reads theme and login mode; it must run before enableComp and updateTheme,
 * which both use the bound views.
 */
private void initUI() {
myOnClickListener = new MyOnClickListener();
personal_activity_head_ll = findViewById(R.id.personal_activity_head_ll);
personal_username_tv = findViewById(R.id.personal_username_tv);
personal_balance_tv = findViewById(R.id.personal_balance_tv);
personal_email_tv = findViewById(R.id.personal_email_tv);
personal_address_tv = findViewById(R.id.personal_address_tv);
personal_back_ll = findViewById(R.id.personal_back_ll);
goto_modify_passord_rl = findViewById(R.id.goto_modify_passord_rl);
goto_modify_personinfo_rl = findViewById(R.id.goto_modify_personinfo_rl);

// onResume rereads this same file name, so the two names must stay identical.
mySharedPreferences = getSharedPreferences("settins", Activity.MODE_PRIVATE);
themeId = mySharedPreferences.getInt("themeId", 1);
login_way = mySharedPreferences.getInt("login_way", 1);
if(login_way !=1){//第三方登录 不能修改密码 
	goto_modify_passord_rl.setVisibility(View.GONE);
}

updateTheme();
}

private void enableComp(){
	personal_back_ll.setOnClickListener(myOnClickListener);
	goto_modify_passord_rl.setOnClickListener(myOnClickListener);
	goto_modify_personinfo_rl.setOnClickListener(myOnClickListener);
}
/**
 * Takes the first entry of DBHelper.GetUserList(true) as the stored login, or returns null when
 * the list is empty.
 */
public static com.ralrelix.user.db.User checkDBUserInfo(Context context)
{
	DBHelper DB=new DBHelper(context);
	List<com.ralrelix.user.db.User> users = DB.GetUserList(true);
	if(users.size() != 0)
	{
		com.ralrelix.user.db.User user = users.get(0);
		return user;
	}
	return null;
}
/**
 * The handler created in run processes requests on this thread, so the network calls stay off the
 * main thread. It keeps running until onDestroy quits its looper.
 */
class MyInfoGetBalanceThread extends Thread {
	@Override
	public void run() {
		// prepare must come before new Handler() on this thread, because the Handler constructor
		// throws when the thread has no looper.
		Looper.prepare();
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				/**
				 * 未登录时从数据库读取登录信息 此处保存userId(phone) token(SecreToken)
				 * */
				if (InternetCheck.isNetworkAvailable(PersonalInfoActivity.this)) {// 若网络可用
					// When the network check fails the switch is skipped, so the request is
					// dropped with no retry and no message to the UI.
					switch (msg.what) {
					case GET_BALANCE:// 之前已经登录了，只需要直接读取
						try {
							Activate act = Activate.getInstance();
							Log.e("PersonalInfoActivity", "TestLogin phone:" + act.getPhoneNumber());
							// With no phone in memory, the stored database user's id and token are
							// restored into Activate before the server call; with no stored user
							// the UI handler is told to open the login screen.
							if (act.getPhoneNumber() == null) {
								Log.e("PersonalInfoActivity","error "								+ getResources().getString(R.string.no_login));
								User users = (PersonalInfoActivity.checkDBUserInfo(PersonalInfoActivity.this));
								if(users == null)
								{
									mMyInfoGetBalanceHandler.obtainMessage(UN_LOGIN).sendToTarget();
									// return leaves handleMessage only; the looper keeps serving
									// later messages.
									return;
								}
								act.setLoginStatus(users.getUserId(), users.getTokenSecret(), true);
							}
							connect cn = new connect();
							
							NewRestUserInfo newRestUserInfo = cn.newGetUserInfo();
							
							
							// A null reply sends nothing, so the views keep their layout text.
							if (newRestUserInfo != null) {
								act.setCardNumber(newRestUserInfo.getCardNumber());
								Log.e("PersonalInfoActivity", "banlance:"+ newRestUserInfo.getBalance());
								mMyInfoGetBalanceHandler.obtainMessage(GET_BALANCE, newRestUserInfo).sendToTarget(); // 获取余额成功
							}

						} catch (Exception e) {
							Log.e("PersonalInfoActivity", "result banlance: ERROR");
							e.printStackTrace();
						}
						break;

					case UPDATE_DRIVING_LICENSE:
						try {
							Activate act = Activate.getInstance();
							Log.e("PersonalInfoActivity", "TestLogin phone:" + act.getPhoneNumber());
							if (act.getPhoneNumber() == null) {
								Log.e("PersonalInfoActivity","error "
										+ getResources().getString(R.string.no_login));
								User users = (PersonalInfoActivity.checkDBUserInfo(PersonalInfoActivity.this));
								if(users == null)
								{
									mMyInfoGetBalanceHandler.obtainMessage(UN_LOGIN).sendToTarget();
									return;
								}
								act.setLoginStatus(users.getUserId(), users.getTokenSecret(), true);
							}
							
							
							
							// The cast means any sender of this code must attach a String,
							// otherwise the ClassCastException is caught and logged below.
							String drivingLicenseNumber = (String) msg.obj;
							connect cn = new connect();

						} catch (Exception e) {
							Log.e("PersonalInfoActivity", "result banlance: ERROR");
							e.printStackTrace();
						}
						break;

					case GET_BALANCE_THIRD:
						try {
							Activate act = Activate.getInstance();
							
							// Third-party sessions are checked by the open id alone; no database
							// fallback is tried here.
							if (act.getDEFAULT_OPENID() == null) {
								mMyInfoGetBalanceHandler.obtainMessage(UN_LOGIN).sendToTarget();
								return;
							}
							connect cn = new connect();

						} catch (Exception e) {
							Log.e("PersonalInfoActivity", "result banlance: ERROR");
							e.printStackTrace();
						}
						break;

					default:
						break;
						
					}

				}

			}
		};
		// Blocks this thread until quitSafely is called in onDestroy.
		Looper.loop();
	}
}
/**
* 接收来自MyInfoGetBalanceThread的msg并更新界面
*/
private Handler mMyInfoGetBalanceHandler = new Handler() {
// This handler is created while the activity is constructed, so it is bound to that thread's
// looper and can update views.
@Override
public void handleMessage(Message msg) {
	
	switch (msg.what) {
	case GET_BALANCE:// 获取余额并放置正显示在界面表中
		{
			// msg.obj is the NewRestUserInfo posted by the worker; each profile field is copied
			// into Activate before the views are set.
			NewRestUserInfo newRestUserInfo = (NewRestUserInfo) msg.obj;
			Activate act = Activate.getInstance();
			String email = newRestUserInfo.getEmail();
			String cardNumber = newRestUserInfo.getCardNumber();
			String userNm  = newRestUserInfo.getUserNm();
			String name  = newRestUserInfo.getName();
			Integer gender = newRestUserInfo.getGender();
			String idCard = newRestUserInfo.getIdCard();
			act.setCardNumber(cardNumber);
			act.setEmail(email);
			act.setUserNm(userNm);
			act.setName(name);
			act.setGender(gender);
			act.setIdCard(idCard);
			Integer balance = newRestUserInfo.getBalance();
			// The server balance is in hundredths: 1234 becomes 12.34 and is shown as "12.34元",
			// while 1200 becomes 12.0 and is shown as "12.0元".
			Activate.setUserbalance((double) balance / 100);// 保存到Activate中供全局使用
			
			
			
			personal_username_tv.setText(userNm);
			personal_email_tv.setText(email);
			personal_address_tv.setText(cardNumber);
			
			personal_balance_tv.setText(String.valueOf(Activate.getUserbalance()) + "元");
			Log.e("PersonalInfoActivity", balance + "s");
		}
		break;

	case GET_BALANCE_THIRD:// 获取余额并放置正显示在界面表中
		{
			Activate act = Activate.getInstance();
			// Here msg.obj must already be a Double in whole currency units, unlike the
			// GET_BALANCE case, which converts from hundredths.
			Double balance = (Double) msg.obj;
			Activate.setUserbalance(balance);// 保存到Activate中供全局使用
			// String.valueOf turns a null field into the text "null" rather than throwing.
			personal_username_tv.setText(String.valueOf(act.getDEFAULTNICKNAME()));
			personal_email_tv.setText(String.valueOf(act.getDrivingLicenseNumber()));
			personal_address_tv.setText(String.valueOf(act.getCardNumber()));
			personal_balance_tv.setText(String.valueOf(Activate.getUserbalance()) + "元");
			Log.e("PersonalInfoActivity", balance + "s");
		}
		break;

	case UN_LOGIN:
		// The login screen is opened and this one finished, so the profile is not left open
		// without a user.
		Intent intent = new Intent(PersonalInfoActivity.this,LoginActivity.class);
		startActivity(intent);
		finish();
		break;

	default:
		break;
	}

}
};
@Override
protected void onResume(){
	super.onResume();
	// Covers the case where the preferences field was never assigned; the theme is reread so a
	// change made on another screen is applied on return.
	if(mySharedPreferences==null)
		mySharedPreferences = getSharedPreferences("settins", Activity.MODE_PRIVATE);
	themeId = mySharedPreferences.getInt("themeId", 1);
	updateTheme();
}
private void updateTheme(){
	// Theme 2 is orange; 1 and any unknown id fall back to green.
	if(themeId==1){
		personal_activity_head_ll.setBackgroundResource(R.drawable.green_headline);
	}else if(themeId == 2){
		personal_activity_head_ll.setBackgroundResource(R.drawable.orange_heanline);
	}
	else{
		personal_activity_head_ll.setBackgroundResource(R.drawable.green_headline);
	}
}
private class MyOnClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		Intent intent;
		Bundle bundle;
		switch(v.getId()){
		case R.id.personal_back_ll:
			finish();
			break;
			
		// Both edit screens get the phone held in Activate under the key "phoneNumber"; it may be
		// null for third-party logins, whose password row initUI hides.
		case R.id.goto_modify_passord_rl:
			intent = new Intent(PersonalInfoActivity.this,ModifyPasswordActivity.class);
			bundle = new Bundle();
			String phoneNumber = Activate.getInstance().getPhoneNumber();
			bundle.putString("phoneNumber", phoneNumber);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.goto_modify_personinfo_rl:
			intent = new Intent(PersonalInfoActivity.this,ModifyUserInfoActivity.class);
			bundle = new Bundle();
			String phoneNumber_info = Activate.getInstance().getPhoneNumber();
			bundle.putString("phoneNumber", phoneNumber_info);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
	}
	}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ends the worker thread after its pending messages are handled; mHandler is non-null here
		// because onCreate waited for it.
		mHandler.getLooper().quitSafely();
	}
}
