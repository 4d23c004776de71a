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
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratavel.charger1.R;
import com.ralrelix.chargecenter.ChargeMethod;
import com.ralrelix.chargecenter.NewResult;
import com.ralrelix.chargecenter.StartChargeParam;
import com.ralrelix.chargecenter.connect;
import com.ralrelix.chargepoint.wify.InternetCheck;
import com.ralrelix.rest.Activate;
import com.ralrelix.rest.type.ChargingTransactionRet;
import com.ralrelix.rest.type.RealTimeTransaction;

import java.util.Date;
import java.util.regex.Pattern;

/**
 * The handlers are anonymous inner classes, so each holds a reference to this activity.
 */
@SuppressLint("HandlerLeak")
public class ChargeDeal extends Activity {

	private Button ChargeDealStart;

	private int themeId = 1;
	private LinearLayout charge_deal_head_ll;
	private TextView tv_user_balance;
	private Button pay_confirm_btn;
	private SharedPreferences mySharedPreferences;

	View charging_time_up_view, charging_time_down_view, charging_money_up_view,
	        charging_money_down_view, charging_battery_up_view, charging_battery_down_view,
	        charge_deal_by_full_btn;
	TextView charge_deal_by_time_other, charge_deal_by_money_other, charge_deal_by_battery_other;
	String strBtnSelected = "unInit"; // 记录点击哪个按钮
	BtnSelected charge_deal_by_money_1_Listener = new BtnSelected("11"); // 金额减
	BtnSelected charge_deal_by_money_2_Listener = new BtnSelected("12"); // 金额加
	BtnSelected charge_deal_by_time_1_Listener = new BtnSelected("21"); // 时间减
	BtnSelected charge_deal_by_time_2_Listener = new BtnSelected("22"); // 时间加
	BtnSelected charge_deal_by_battery_1_Listener = new BtnSelected("31"); // 电量减
	BtnSelected charge_deal_by_battery_2_Listener = new BtnSelected("32"); // 电量加

	private final String TAG = "ChargeDeal";
	private ChargeMethod chargeMethod = new ChargeMethod();
	private StartChargeParam startChargeParam = new StartChargeParam();

	private int mConnetorId;
	private Handler mHandler;
	private static final int REMOTE_CHARGE = 2;
    private static final int CENTER_START = 4;
	private static final int POINT_START = 5;// 桩端启动
	private static final int CHARGESTART_Accept = 6;
	private static final int CHARGESTART_Reject = 7;
	private static final int PAY_PASSWORD_ERROR = 8;
	private static final int BANLANCE_NOT_ENOUGH = 9;
	private static final int IMMEDIATE_RESERVE = 10; // 立即预约
	private static final int POINT_ERROR = 11; // 充电点错误
	private static final int POINT_START_ERROR = 12;// 充电点启动错误
	private static final int POINT_START_ACCEPT_CANTGETSTATUS = 13;
	private Handler mResultHandler;
	private Dialog mWaitDialog;

	String mChargePointName = null;
	String mChargeConnectorName = null;
	String mChargePointId = null;
	private Double EstimateCost;
	private int login_way = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// mHandler is created on this thread, not here. It stays null until the thread has run,
		// and everything that posts to mHandler depends on that. The thread is started before the
		// layout is set up.
		new GetBanlanceThread().start();

		super.onCreate(savedInstanceState);
		Log.e(TAG, "start activity Charge Deal");

		setContentView(R.layout.charge_deal);
		Intent intent = getIntent();
		// -1 when the extra is missing.
		mConnetorId = intent.getIntExtra("ChargeChoose_connectorId", -1);
		mChargePointName = intent.getStringExtra("ChargeChoose_pointName");
		mChargeConnectorName = intent.getStringExtra("ChargeChoose_connectorName");
		mChargePointId = intent.getStringExtra("ChargeChoose_ChargePointId");
		Log.e(TAG, "ChargeChoose_pointName:" + mChargePointName);
		Log.e(TAG, "ChargeChoose_connectorId:" + mConnetorId);
		PublicWay.activityList.add(this);
		mWaitDialog = new Dialog(this, R.style.dialog_all);
		// The theme resolved here is only logged. The wait dialog uses R.style.dialog_all.
		TypedValue outValue = new TypedValue();
		getTheme().resolveAttribute(android.R.attr.dialogTheme, outValue, true);
		int theme = outValue.resourceId;
		Log.e("ddddds", "theme = " + theme);
		mWaitDialog.setContentView(R.layout.dialog_loading_white);

		tv_user_balance = (TextView) findViewById(R.id.charge_deal_balance_tv);
		Log.e(TAG, " Charge Deal getUserbalance:" + Activate.getUserbalance());
		tv_user_balance.setText(String.valueOf(Activate.getUserbalance()));

		ChargeDealStart = (Button) findViewById(R.id.charge_deal_start);
		RelativeLayout ChargeDealLeftupBack = (RelativeLayout) findViewById(R.id.charge_deal_back);
		charge_deal_head_ll = (LinearLayout) findViewById(R.id.charge_deal_head_ll);

		mySharedPreferences = getSharedPreferences("settins", MODE_PRIVATE);
		themeId = mySharedPreferences.getInt("themeId", 1);
		login_way = mySharedPreferences.getInt("login_way", 1);
		// OnClickListeners
		charge_deal_by_full_btn = findViewById(R.id.charging_full_view);
		charging_money_down_view = findViewById(R.id.charging_money_down_view);
		charging_money_up_view = findViewById(R.id.charging_money_up_view);
		charging_time_down_view = findViewById(R.id.charging_time_down_view);
		charging_time_up_view = findViewById(R.id.charging_time_up_view);
		charging_battery_down_view = findViewById(R.id.charging_battery_down_view);
		charging_battery_up_view = findViewById(R.id.charging_battery_up_view);
		charge_deal_by_money_other = (TextView) findViewById(R.id.charge_deal_by_money_other);
		charge_deal_by_time_other = (TextView) findViewById(R.id.charge_deal_by_time_other);
		charge_deal_by_battery_other = (TextView) findViewById(R.id.charge_deal_by_battery_other);

		charging_money_down_view.setOnClickListener(charge_deal_by_money_1_Listener);
		charging_money_up_view.setOnClickListener(charge_deal_by_money_2_Listener);
		charging_time_down_view.setOnClickListener(charge_deal_by_time_1_Listener);
		charging_time_up_view.setOnClickListener(charge_deal_by_time_2_Listener);
		charging_battery_down_view.setOnClickListener(charge_deal_by_battery_1_Listener);
		charging_battery_up_view.setOnClickListener(charge_deal_by_battery_2_Listener);


        // The screen opens in full-charge mode, matching the selected drawable.
        charge_deal_by_full_btn.requestFocus();
		charge_deal_by_full_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.charging_full_selected));
		chargeMethod.setType(0);
		chargeMethod.setByBatteryFull(true);

		pay_confirm_btn = (Button) findViewById(R.id.charge_deal_recharge_btn);

		pay_confirm_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ChargeDeal.this, RechargeMethodActivity.class);
				startActivity(intent);
			}

		});

		// Switching back to full charge zeroes all three fields, so a later minus or plus press
		// starts from 0.
		charge_deal_by_full_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				charge_deal_by_full_btn.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.charging_full_selected));
				charge_deal_by_battery_other.setText("0");
				charge_deal_by_battery_other.setCursorVisible(false);
				charge_deal_by_money_other.setText("0");
				charge_deal_by_money_other.setCursorVisible(false);
				charge_deal_by_time_other.setText("0");
				charge_deal_by_time_other.setCursorVisible(false);
				chargeMethod.setType(0);
				chargeMethod.setByBatteryFull(true);
			}

		});
		ChargeDealLeftupBack.setOnClickListener(new OnClickListener() { // 返回主界面
					public void onClick(View arg0) {
						ChargeDeal.this.finish();
					}
				});

		ChargeDealStart.setOnClickListener(new OnClickListener() {
			@SuppressLint("UseValueOf")
            public void onClick(View arg0) {
				startChargeParam.setChargeMode(chargeMethod.getType());
				// Mode 0 sends this value. Modes 1 to 3 overwrite it below after checking their
				// text field.
				startChargeParam.setChargeParam(chargeMethod.getParamBytype(chargeMethod));
				Log.e(TAG, "Charge: type:" + chargeMethod.getType());
				Log.e(TAG, "Charge: startChargeParam:" + startChargeParam.getChargeParam());

				// At most nine digits, so the value fits in an int.
				Pattern pattern = Pattern.compile("[0-9]{0,9}");
				switch (startChargeParam.getChargeMode()) {
				case 0:// 充满
					showInputPayPassChargeDialog();
					break;

				case 1:// 按时间
					// Empty text keeps the value last set through the minus and plus buttons. Text
					// with any character other than 0-9 is refused. The other two modes follow the
					// same rule.
					if (!charge_deal_by_time_other.getText().toString().equals("")) {
						if (!pattern.matcher(charge_deal_by_time_other.getText().toString())
								.matches()) {
							showInfoDialog(getString(R.string.choose_input_isNumber));
							break;
						} else {
							chargeMethod.setByTime(Integer.valueOf(charge_deal_by_time_other
									.getText().toString()));
						}
					}
					// This replaces the value copied at the top of onClick. The parameter is the
					// field value times 60, so 30 gives 1800. Only field values from 10 (600) to
					// 600 (36000) pass the check below.
					startChargeParam.setChargeParam(chargeMethod.getByTime() * 60);

					Log.e("by time", "" + startChargeParam.getChargeParam());
					if (startChargeParam.getChargeParam() < 600
							|| startChargeParam.getChargeParam() > 36000) {
						showInfoDialog(getString(R.string.choose_time_10hours_10minutes));
						break;
					} else {
						showInputPayPassChargeDialog();

						break;
					}
				case 2:// 按电量
					if (!charge_deal_by_battery_other.getText().toString().equals("")) {
						if (!pattern.matcher(charge_deal_by_battery_other.getText().toString())
								.matches()) {
							showInfoDialog(getString(R.string.choose_input_isNumber));
							break;
						} else {
							chargeMethod.setByBatteryPercent(Integer
									.valueOf(charge_deal_by_battery_other.getText().toString()));
						}
					}
					Log.e("BatteryPercent", "" + chargeMethod.getByBatteryPercent());
					startChargeParam.setChargeParam(chargeMethod.getByBatteryPercent());
					Log.e("BatteryPercent", "" + startChargeParam.getChargeParam());

					// Only 10 to 100 pass.
					if (startChargeParam.getChargeParam() <= 9
							|| startChargeParam.getChargeParam() >= 101) {
						showInfoDialog(getString(R.string.choose_soc_10_100));
					} else {
						showInputPayPassChargeDialog();
					}
					break;
				case 3:// 按金额
					if (!charge_deal_by_money_other.getText().toString().equals("")) {
						if (!pattern.matcher(charge_deal_by_money_other.getText().toString())
								.matches()) {
							showInfoDialog(getString(R.string.choose_input_isNumber));
							break;
						} else {
							chargeMethod.setByMoney(Integer.valueOf(charge_deal_by_money_other
									.getText().toString()));

						}
					}
					Log.e("chargeMethod.getByMoney()", "" + chargeMethod.getByMoney());
					startChargeParam.setChargeParam(chargeMethod.getByMoney());
					// The money value must be at least 1.
					if (chargeMethod.getByMoney() < 1) {
						showInfoDialog(getString(R.string.choose_input_isNotZero));
						break;
					} else {
						double balance = new Double(chargeMethod.getByMoney());
						Log.e("by money", "" + balance);
						showInputPayPassChargeDialog();
						break;
					}

				}

				Log.e("ChargeDeal", "had connectAp:");
			}
		});
		// This handler is created on the UI thread, so all dialog and navigation work for worker
		// results happens here. It is assigned after GetBanlanceThread has started, and the worker
		// uses it only while handling a message.
		mResultHandler = new Handler() {// UI Thread

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case CHARGESTART_Accept:
					mWaitDialog.dismiss();
					break;
				case CHARGESTART_Reject:
					mWaitDialog.dismiss();
					Log.e(TAG, "REJECT");
					showPointStartRejectDialog(getResources().getString(
							R.string.remode_command_refused));
					break;
				case PAY_PASSWORD_ERROR:
					break;
				case BANLANCE_NOT_ENOUGH:
					final Dialog ChargeDealDialog3 = new Dialog(ChargeDeal.this,
							R.style.dialog_all);
					ChargeDealDialog3.setContentView(R.layout.charge_deal_dialog_3);
					ChargeDealDialog3.show();
					Button charge_deal_dialog3_no_btn = (Button) ChargeDealDialog3
							.findViewById(R.id.charge_deal_dialog3_no_btn);
					Button charge_deal_dialog3_yes_btn = (Button) ChargeDealDialog3
							.findViewById(R.id.charge_deal_dialog3_yes_btn);
					charge_deal_dialog3_no_btn.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							Log.e("ChargeDeal", getResources().getString(R.string.cannot_start));
							ChargeDealDialog3.dismiss();
						}

					});

					charge_deal_dialog3_yes_btn.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							ChargeDealDialog3.dismiss();
							Log.e("ChargeDeal",
									getResources().getString(R.string.start_charge_goto_monitor));
							Intent intent = new Intent(ChargeDeal.this, MonitorActivity.class);
							startActivity(intent);
							for (int i = 0; i < PublicWay.activityList.size(); i++) {
								if (null != PublicWay.activityList.get(i)) {
									PublicWay.activityList.get(i).finish();
								}
							}
						}

					});
					break;
				case IMMEDIATE_RESERVE:
					break;
				case POINT_ERROR:// 充电点错误
					Log.e(TAG, "POINT_ERROR show dialog:");
					showPointErrorDialog();
					break;
				case POINT_START_ERROR:
					mWaitDialog.dismiss();
					showPointStartChargeDialog();
					break;
				case POINT_START:
					Log.e(TAG, "call point start");
					Log.e(TAG, getResources().getString(R.string.start_charge_goto_monitor));

					ChargingTransactionRet obj = (ChargingTransactionRet) msg.obj;
					Intent intent = new Intent(ChargeDeal.this, MonitorActivity.class);
					startActivity(intent);
					// MonitorActivity is started first. Then every activity registered in
					// PublicWay.activityList is finished, this one included, and null entries are
					// skipped.
					for (int i = 0; i < PublicWay.activityList.size(); i++) {
						if (null != PublicWay.activityList.get(i)) {
							PublicWay.activityList.get(i).finish();
						}
					}
					break;
				case POINT_START_ACCEPT_CANTGETSTATUS: {
					Log.e(TAG, "call point start" + new Date());
					Log.e(TAG, getResources().getString(R.string.start_charge_goto_monitor));
					mWaitDialog.dismiss();
					// Unlike POINT_START, this leaves this activity and the other registered
					// activities open.
					Intent intent1 = new Intent(ChargeDeal.this, MonitorActivity.class);
					startActivity(intent1);

				}
					break;
                case REMOTE_CHARGE:
                    mWaitDialog.dismiss();

                    // Yes hands the request to the worker as CENTER_START. No only closes the
                    // dialog.
                    final Dialog ChargeDealDialog2 = new Dialog(ChargeDeal.this, R.style.dialog_all);
                    ChargeDealDialog2.setContentView(R.layout.charge_deal_dialog_2);

                    TextView charge_deal_dialog2_estimate = (TextView) ChargeDealDialog2.findViewById(R.id.charge_deal_point_text);
                    charge_deal_dialog2_estimate.setText(String.valueOf(EstimateCost));
                    TextView charge_deal_point_text = (TextView) ChargeDealDialog2.findViewById(R.id.charge_deal_point_text);
                    charge_deal_point_text.setText(mChargePointName + mChargeConnectorName);

                    ChargeDealDialog2.show();

                    Button charge_deal_dialog2_yes_btn = (Button) ChargeDealDialog2.findViewById(R.id.charge_deal_dialog2_yes_btn);
                    Button charge_deal_dialog2_no_btn = (Button) ChargeDealDialog2.findViewById(R.id.charge_deal_dialog2_no_btn);
                    charge_deal_dialog2_no_btn.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            Log.e(TAG, getResources().getString(R.string.balance_not_enough));
                            ChargeDealDialog2.dismiss();
                        }

                    });

                    charge_deal_dialog2_yes_btn.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            Log.e(TAG, "get est cost :" + String.valueOf(EstimateCost));
                            Log.e(TAG, getResources().getString(R.string.balance_enough));

                            ChargeDealDialog2.dismiss();
                            mWaitDialog.show();
                            // After this, Back cannot close the wait dialog; it stays until a
                            // dismiss() call closes it.
                            mWaitDialog.setCancelable(false);
                            Log.e(TAG, "Center Start");

                            // The worker also runs its CENTER_START case after every
                            // REMOTE_CHARGE, by falling through.
                            mHandler.obtainMessage(CENTER_START).sendToTarget();
                        }

                    });

				}
			}
		};
		updateTheme();
	}

	private void updateTheme() {
		// themeId 2 selects the orange look. Any other value, including the default 1, selects
		// green.
		if (themeId == 2) {
			charge_deal_head_ll.setBackgroundResource(R.drawable.orange_heanline);
			tv_user_balance.setTextColor(getResources().getColor(R.color.orange_font));
			ChargeDealStart.setBackgroundResource(R.drawable.start_charge_selector);
			pay_confirm_btn.setBackgroundResource(R.drawable.recharge_btn_selected);
		} else {

			charge_deal_head_ll.setBackgroundResource(R.drawable.green_headline);
			tv_user_balance.setTextColor(getResources().getColor(R.color.green_font));
			ChargeDealStart.setBackgroundResource(R.drawable.start_charge_selector_green);
			pay_confirm_btn.setBackgroundResource(R.drawable.recharge_btn_selected_green);
		}
	}

	/* 创建系统的Menu键 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only a touch-down can hide the keyboard, and it still goes through the normal Activity
		// dispatch. Other events go to the window and then to onTouchEvent, which is what
		// Activity.dispatchTouchEvent does for them.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
			return super.dispatchTouchEvent(ev);
		}
		// 必不可少，否则所有的组件都不会有TouchEvent了
		if (getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		return onTouchEvent(ev);
	}

	/**
	 * Returns true only when a TextView has focus and the touch falls outside it. The bounds are
	 * exclusive: for a view at (20,100) sized 200x50, a touch at x=20 counts as outside. Both
	 * sides use window coordinates.
	 */
	public boolean isShouldHideInput(View v, MotionEvent event) {
		boolean shouldHide = false;
		if (v != null && (v instanceof TextView)) {
			int[] leftTop = { 0, 0 };
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if (!(event.getX() > left && event.getX() < right && event.getY() > top && event
					.getY() < bottom)) {
				shouldHide = true;
			} else {
				shouldHide = false;
			}
		}
		return shouldHide;
	}

	/**
	 * The button goes to MainActivity and finishes this screen.
	 */
	public void showPointErrorDialog() {
		mWaitDialog.dismiss();
		final Dialog dialogPointError = new Dialog(this, R.style.dialog_all);
		dialogPointError.setContentView(R.layout.charge_deal_point_error_dialog);

		TextView charge_deal_dialogPoint_error = (TextView) dialogPointError
				.findViewById(R.id.charge_deal_text_point_error);
		charge_deal_dialogPoint_error.setText(getString(R.string.point_error_change_another_point));
		dialogPointError.show();
		Button charge_deal_dialog_no_stake = (Button) dialogPointError
				.findViewById(R.id.charge_deal_no_stake_btn);
		charge_deal_dialog_no_stake.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Log.e(TAG, getResources().getString(R.string.return_main_mnue));
				dialogPointError.dismiss();
				Intent intent = new Intent(ChargeDeal.this, MainActivity.class);
				startActivity(intent);
				finish();
			}

		});

	}

	/**
	 * The button finishes this screen without opening another.
	 */
	public void showPointStartChargeDialog() {
		mWaitDialog.dismiss();
		final Dialog dialogPointError = new Dialog(this, R.style.dialog_all);
		dialogPointError.setContentView(R.layout.charge_deal_point_error_dialog);

		TextView charge_deal_dialogPoint_error = (TextView) dialogPointError
				.findViewById(R.id.charge_deal_text_point_error);
		charge_deal_dialogPoint_error.setText(getString(R.string.start_error_change_another_point));
		dialogPointError.show();
		Button charge_deal_dialog_no_stake = (Button) dialogPointError
				.findViewById(R.id.charge_deal_no_stake_btn);
		charge_deal_dialog_no_stake.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Log.e(TAG, getResources().getString(R.string.return_main_mnue));
				dialogPointError.dismiss();
				finish();
			}

		});

	}

	/**
	 * The button opens MonitorActivity without finishing this screen.
	 */
	public void showPointStartRejectDialog(String info) {
		mWaitDialog.dismiss();
		final Dialog dialogPointError = new Dialog(this, R.style.dialog_all);
		dialogPointError.setContentView(R.layout.charge_deal_point_error_dialog);

		TextView charge_deal_dialogPoint_error = (TextView) dialogPointError
				.findViewById(R.id.charge_deal_text_point_error);
		charge_deal_dialogPoint_error.setText(info);
		dialogPointError.show();
		Button charge_deal_dialog_no_stake = (Button) dialogPointError
				.findViewById(R.id.charge_deal_no_stake_btn);
		charge_deal_dialog_no_stake.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Log.e(TAG, getResources().getString(R.string.return_main_mnue));
				dialogPointError.dismiss();
				Intent intent = new Intent(ChargeDeal.this, MonitorActivity.class);
				startActivity(intent);
			}

		});

	}

	public void showPointDialog(String text) {
		final Dialog dialogPointError = new Dialog(this, R.style.dialog_all);

		dialogPointError.setContentView(R.layout.charge_deal_point_error_dialog);

		TextView charge_deal_dialogPoint_error = (TextView) dialogPointError
				.findViewById(R.id.charge_deal_text_point_error);
		charge_deal_dialogPoint_error.setText(text);
		dialogPointError.show();
		Button charge_deal_dialog_no_stake = (Button) dialogPointError
				.findViewById(R.id.charge_deal_no_stake_btn);
		charge_deal_dialog_no_stake.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Log.e(TAG, getResources().getString(R.string.return_main_mnue));
				dialogPointError.dismiss();
				finish();
			}

		});
	}

	/**
	 * This only dismisses the dialog, leaving the user here to correct the input. The point
	 * dialogs below navigate away or finish instead.
	 */
	public void showInfoDialog(String text) {
		final Dialog dialogPointError = new Dialog(this, R.style.dialog_all);
		dialogPointError.setContentView(R.layout.charge_deal_point_error_dialog);

		TextView charge_deal_dialogPoint_error = (TextView) dialogPointError
				.findViewById(R.id.charge_deal_text_point_error);
		charge_deal_dialogPoint_error.setText(text);
		dialogPointError.show();
		Button charge_deal_dialog_no_stake = (Button) dialogPointError
				.findViewById(R.id.charge_deal_no_stake_btn);
		charge_deal_dialog_no_stake.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Log.e(TAG, getResources().getString(R.string.return_main_mnue));
				dialogPointError.dismiss();
			}

		});

	}

	public void showInputPayPassChargeDialog() {
		final Dialog dialogInputPayPassword = new Dialog(this, R.style.dialog_all);
		dialogInputPayPassword.setContentView(R.layout.charge_deal_dialog_inputpaypass);
		dialogInputPayPassword.show();

		Button charge_deal_InputPayPass_yes_btn = (Button) dialogInputPayPassword
				.findViewById(R.id.charge_deal_inputpaypass_yes_btn);
		Button charge_deal_InputPayPass_no_btn = (Button) dialogInputPayPassword
				.findViewById(R.id.charge_deal_inputpaypass_no_btn);
		if (charge_deal_InputPayPass_no_btn == null) {
			Log.e(TAG, "charge_deal_InputPayPass_no_btn ==null");
		} else {
			charge_deal_InputPayPass_no_btn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Log.e(TAG, getResources().getString(R.string.input_cannel));
					dialogInputPayPassword.dismiss();

				}

			});
		}
		charge_deal_InputPayPass_yes_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mWaitDialog.show();
				// The pay password is set to null on every send. The worker receives this same
				// startChargeParam object as msg.obj, so it shares the object with the UI thread.
				startChargeParam.setPayPassword(null);
				// mHandler must already have been assigned by GetBanlanceThread.
				mHandler.obtainMessage(REMOTE_CHARGE, startChargeParam).sendToTarget();
			}

		});

	}

	public class BtnSelected implements OnClickListener {

		private String btnID;

		public BtnSelected(String id) {
			btnID = id;
		}

		@Override
		public void onClick(View arg0) {

			strBtnSelected = btnID;
			Log.e(TAG, "strBtnSelected:" + strBtnSelected);
			// Choosing a mode sets chargeMethod's type and resets the other two fields to "0", so
			// only one mode carries a value at a time. The field text must parse as an integer
			// here.
			if (btnID.equals("11") || btnID.equals("12")) {
				charge_deal_by_full_btn.setSelected(false);
				charge_deal_by_full_btn.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.charging_full_unselected));

				charge_deal_by_time_other.setText("0");
				charge_deal_by_battery_other.setText("0");
				chargeMethod.setType(3);
				String beforeMoneyStr = charge_deal_by_money_other.getText().toString();
				Integer money = beforeMoneyStr.equals("") ? 0 : Integer.valueOf(beforeMoneyStr);
				charge_deal_by_money_other.setFocusable(true);
				if (btnID.equals("11")) {
					// The minus buttons stop at 0. The plus buttons have no upper limit here,
					// because the range is checked when charging starts.
					if (money > 0) {
						money--;
					}
					chargeMethod.setByMoney(money);
					charge_deal_by_money_other.setText(money + "");
				}
				if (btnID.equals("12")) {
					money++;
					chargeMethod.setByMoney(money);
					charge_deal_by_money_other.setText(money + "");
				}
			}
			if (btnID.equals("21") || btnID.equals("22")) {
				charge_deal_by_full_btn.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.charging_full_unselected));

				charge_deal_by_money_other.setText("0");
				charge_deal_by_battery_other.setText("0");
				chargeMethod.setType(1);
				String beforeTimeStr = charge_deal_by_time_other.getText().toString();
				Integer tmpTime = beforeTimeStr.equals("") ? 0 : Integer.valueOf(beforeTimeStr);
				// This compares references, not text. It matches because strBtnSelected is
				// assigned btnID, which comes from the string literals passed to the constructors,
				// and equal literals share one interned object in Java. A value built at runtime
				// would never match here.
				if (strBtnSelected == "21") {
					if (tmpTime > 0) {
						tmpTime--;
					}
					chargeMethod.setByTime(tmpTime);
					charge_deal_by_time_other.setText(tmpTime + "");
				}
				if (strBtnSelected == "22") {
					tmpTime++;
					chargeMethod.setByTime(tmpTime);
					charge_deal_by_time_other.setText(tmpTime + "");
				}
			}
			if (btnID.equals("31") || btnID.equals("32")) {
				charge_deal_by_full_btn.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.charging_full_unselected));

				charge_deal_by_money_other.setText("0");
				charge_deal_by_time_other.setText("0");
				String beforeBatteryStr = charge_deal_by_battery_other.getText().toString();
				Integer tmpBattery = beforeBatteryStr.equals("") ? 0 : Integer.valueOf(beforeBatteryStr);
				chargeMethod.setType(2);
				if (strBtnSelected == "31") {
					if (tmpBattery > 0) {
						tmpBattery--;
					}
					chargeMethod.setByBatteryPercent(tmpBattery);
					charge_deal_by_battery_other.setText(tmpBattery + "");
				}
				if (strBtnSelected == "32") {
					tmpBattery++;
					chargeMethod.setByBatteryPercent(tmpBattery);
					charge_deal_by_battery_other.setText(tmpBattery + "");

				}
			}
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mHandler != null) mHandler.getLooper().quitSafely();
	}

	/**
	 * Runs its own Looper, so mHandler handles start requests one at a time, in order, off the UI
	 * thread.
	 */
	class GetBanlanceThread extends Thread {

		@Override
		public void run() {
			Looper.prepare();

			mHandler = new Handler() {

				@Override
				public void handleMessage(Message msg) {

					Log.e(TAG, "12345" + msg.toString());
					switch (msg.what) {

					// This handler runs on the worker looper, so the blocking network calls and
					// sleeps below stay off the UI thread. Each outcome goes back through
					// mResultHandler, which runs on the UI thread.
					case REMOTE_CHARGE:
						Log.e(TAG, "remote start charge");

						try {
							StartChargeParam stpm = (StartChargeParam) msg.obj;
							// A null parameter is only logged. Once the network check passes and
							// login_way is 1, the stpm dereference throws, and the catch below
							// reports POINT_START_ERROR.
							if (stpm == null) {
								Log.e(TAG, "charge cm = null");
							}

							// With no network, nothing is posted to mResultHandler.
							if (InternetCheck.isNetworkAvailable(ChargeDeal.this)) {
							    connect cn = new connect();
							    NewResult rh = null;
                                // Only login_way 1 starts a charge. For any other value rh stays
                                // null, and the else branch below reports POINT_START_ERROR.
                                if (login_way == 1) {
                                     rh = cn.startCharging(mChargePointName, mConnetorId,
                                             stpm.getChargeMode(), stpm.getChargeParam());
                                }

								if (null != rh) {
									Log.e(TAG, "1234:" + rh.toString());
									// Result 0 is accepted, 1 is rejected and 2 is retried below.
									// Any other value posts nothing to mResultHandler.
									switch (rh.isResult()) {
									case 0:
										boolean flag = false;
										RealTimeTransaction cs = null;
										ChargingTransactionRet tmpChargingTransactionRet ;
										int timeoutcount = 0;
										// This polls for the new transaction. The counter reaches
										// 4 before the loop condition fails, so there are at most
										// four queries, with a one-second sleep after each miss,
										// about 4 s in all. Only the first id in the list is used.
										do {
											tmpChargingTransactionRet = cn
													.queryTransactionIds();
											Long transactionId;
											if (null != tmpChargingTransactionRet) {
												if (tmpChargingTransactionRet.getResult() == 0) {
													if (null != tmpChargingTransactionRet
															.getTransactionIdList()
															&& tmpChargingTransactionRet
																	.getTransactionIdList().size() > 0) {
														transactionId = (Long) tmpChargingTransactionRet
																.getTransactionIdList().get(0);
														cs = cn.queryRealChargingInfo(transactionId);
													}
												}
											}
											timeoutcount++;
											if (cs != null) {
												Log.e(TAG, " remote start charge getstatus OK "
														+ new Date());
												flag = true;
												break;
											} else {
												Log.e(TAG, "remote start charge getstatus "
														+ new Date());
												try {
													Thread.sleep(1000);
												} catch (InterruptedException e) {
													e.printStackTrace();
												}
											}
										} while (timeoutcount <= 3);

										if (flag) {
											// 5 equals POINT_START. The UI thread then opens
											// MonitorActivity and finishes the registered
											// activities.
											mResultHandler.obtainMessage(5,
													tmpChargingTransactionRet).sendToTarget();
										} else {
											mResultHandler.obtainMessage(
													POINT_START_ACCEPT_CANTGETSTATUS)
													.sendToTarget();

										}
										break;
									case 1:
										mResultHandler.obtainMessage(CHARGESTART_Reject,
												rh.isResult()).sendToTarget();
										break;
									case 2:
										boolean okFlag = false;
										boolean rejectFlag = false;
										RealTimeTransaction cs1 = null;
										int count = 0;
										ChargingTransactionRet tmpChargingTransactionRet1;

										// Each round sleeps 2 s, then sends startCharging again on
										// a fresh connect before querying. count runs from 1 to 6,
										// so up to six requests go out over about 12 s. A later
										// result of 1 ends the loop and is reported as
										// CHARGESTART_Reject.
										do {
											try {
												Thread.sleep(2000);
											} catch (InterruptedException e) {
												e.printStackTrace();
											}
                                            connect newCn = new connect();
                                            NewResult rt = newCn.startCharging(
                                                    mChargePointName, mConnetorId,
                                                    stpm.getChargeMode(), stpm.getChargeParam());
											tmpChargingTransactionRet1 = newCn
													.queryTransactionIds();
											Long transactionId;
											if (null != tmpChargingTransactionRet1) {
												if (tmpChargingTransactionRet1.getResult() == 0) {
													if (null != tmpChargingTransactionRet1
															.getTransactionIdList()
															&& tmpChargingTransactionRet1
																	.getTransactionIdList().size() > 0) {
														Log.e(TAG, "123");
														transactionId = (Long) tmpChargingTransactionRet1
																.getTransactionIdList().get(0);
														cs1 = newCn
																.queryRealChargingInfo(transactionId);
														Log.e(TAG, "12" + (cs1 != null ? cs1.getTransactionId() : null));
													}
												}
											}
											count++;
											Log.e(TAG, "123" + rt);
											if (rt != null && rt.isResult() == 0) {
												Log.e(TAG, " remote start charge  OK "
														+ new Date());
												okFlag = true;
												break;
											} else if (rt != null && rt.isResult() == 1) {
												Log.e(TAG, " remote start charge  fail "
														+ new Date() + (cs1 != null ? cs1.getTransactionId() : null));
												okFlag = false;
												rejectFlag = true;
												break;
											} else {
												Log.e(TAG, "remote start charge wait" + new Date()
														+ (cs1 != null ? cs1.getTransactionId() : null));
											}
										} while (count <= 5);
										if (okFlag) {
											// This carries the last transaction query made in the
											// loop, which is null if the query returned nothing.
											mResultHandler.obtainMessage(POINT_START,
													tmpChargingTransactionRet1).sendToTarget();
										} else if (rejectFlag) {
											mResultHandler.obtainMessage(CHARGESTART_Reject,
													1).sendToTarget();
										} else {
											mResultHandler.obtainMessage(
													POINT_START_ACCEPT_CANTGETSTATUS)
													.sendToTarget();

										}
										break;

									}
								} else {
									mResultHandler.obtainMessage(POINT_START_ERROR)
											.sendToTarget();
								}

							}

						} catch (Exception e) {
							// Any exception in the start sequence becomes POINT_START_ERROR,
							// including the casts and the list access. Execution then continues
							// into CENTER_START.
							Log.e(TAG, "remote charge start UnKnow ERROR");
							mResultHandler.obtainMessage(POINT_START_ERROR).sendToTarget();
						}
						// fall through to CENTER_START
					case CENTER_START:

						Log.e(TAG, "call CENTER_START ");

						try {
							new connect();

							Log.e(TAG, "  isNetworkConnected ");
							InternetCheck.isNetworkAvailable(ChargeDeal.this);

						} catch (Exception e) {
							Log.e(TAG, "CENTER_START: ERROR");
							e.printStackTrace();
						}

					}
				}
			};

			// This call does not return until the looper is quit.
			Looper.loop();
		}
	}
}
