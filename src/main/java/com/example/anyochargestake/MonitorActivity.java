/*
 * Shows a live charging session: a wave view with the state of charge, plus charged time, voltage,
 * current and meter text. MonitorThread runs its own looper, and its handler makes the network
 * calls: the first lookup, repeated polls and stop requests. Each result goes to mResultHandler on
 * the UI thread, which updates the views and opens dialogs. initView must wait until MonitorThread
 * has created mHandler before it sends the first query. After a first result that has a
 * transaction, an IndexThread asks for a poll every 3 seconds until stopIndexThread is set. Both
 * threads share mTransactionId, chargedTime and wavePercent.
 */
package com.example.anyochargestake;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratavel.charger1.R;
import com.ralrelix.chargecenter.NewResult;
import com.ralrelix.chargecenter.connect;
import com.ralrelix.chargepoint.wify.InternetCheck;
import com.ralrelix.wxpay.LoginTypeConstants;
import com.ralrelix.rest.type.ChargeStatusRest;
import com.ralrelix.rest.type.ChargingTransactionRet;
import com.ralrelix.rest.type.RealTimeTransaction;

import java.util.List;

public class MonitorActivity extends Activity {
	/**
	 * mResultHandler reads this field to tell whether the screen is still alive, because onDestroy
	 * sets it to null.
	 */
	private WaterWaveView mWaterWaveView = null;
	private SharedPreferences mySharedPreferences;
	private LinearLayout charge_monitor_small_log, charge_monitor_title, charge_monitor_ll;
	private TextView charge_monitor_outVoltage, charge_monitor_outCurrent, charge_monitor_remaintime, charge_monitor_outmeter;
	private Button monitor_stop;
	private List<ChargeStatusRest> cs;
	/**
	 * Read from preferences in initView. The value 2 selects the orange drawables, and 1 or any
	 * other value selects the green ones.
	 */
	private int themeId = 1;
	private int batteryPercent, chargedTime,  remainedTime;
	private float wavePercent = 0.5f;
	/**
	 * These codes are shared by both handlers. MSG_THREAD_RESULT is used both as the poll request
	 * to mHandler and as the poll reply to mResultHandler.
	 */
	private final int MSG_MONITOR = 0;
	private final int MSG_RESULT = 1;
	private final int MSG_INTENT_RESULT = 2;
	private final int MSG_STOP_RESULT = 3;
	private final int MSG_STOP = 4;
	private final int MSG_THREAD_RESULT = 5;
	/**
	 * Volatile because MonitorThread writes this field while the UI thread spins on it in
	 * initView.
	 */
	private volatile Handler mHandler;
	private Dialog mWaitDialog;
	private Dialog dialogChooseCar;
	private long stationId;
	private String description, mStationName = null, connectName;
	private final String TAG = "MonitorActivity";
	/**
	 * Set from the first real-time result or from a list row. The polls and the stop request use
	 * it, and while it is null the stop button only shows the no-charge dialog.
	 */
	private Long mTransactionId = null, mStationId = null;
	private int mConnectId = 0;
	private String mPointName = null;
	private RealTimeTransaction realTimeTransaction;
	boolean stopThread = false;
	/**
	 * Each IndexThread loop checks this flag before each poll. Nothing in this class clears it
	 * once it is set.
	 */
	boolean stopIndexThread = false;
	/**
	 * Only PHONE_LOGIN leads to network queries in the background handler; any other value yields
	 * null results.
	 */
	private int login_way = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log
				.e(
						TAG,
						"Memory13 = "
								+ ((Runtime.getRuntime().totalMemory() - Runtime
										.getRuntime().freeMemory()) / (1024 * 1024)));
		// The looper thread is started before the layout is built, because initView blocks until
		// that thread has assigned mHandler.
		MonitorThread thread = new MonitorThread();
		thread.start();
		setContentView(R.layout.charge_monitor);

		initView();

	}

	public void initView() {
		// Preferences file name and keys are used as they stand; a missing key falls back to 1.
		mySharedPreferences = getSharedPreferences("settins", Activity.MODE_PRIVATE);
		themeId = mySharedPreferences.getInt("themeId", 1);
		login_way = mySharedPreferences.getInt("login_way", 1);
		charge_monitor_small_log = findViewById(R.id.charge_monitor_small_log);
		charge_monitor_title = findViewById(R.id.charge_monitor_title);
		charge_monitor_ll = findViewById(R.id.charge_monitor_ll);
		charge_monitor_remaintime = findViewById(R.id.charge_monitor_remaintime);
		charge_monitor_outVoltage = findViewById(R.id.charge_monitor_outVoltage);
		charge_monitor_outCurrent = findViewById(R.id.charge_monitor_outCurrent);
		charge_monitor_outmeter = findViewById(R.id.charge_monitor_meter);
		monitor_stop = findViewById(R.id.monitor_stop);
		updateTheme();
		// This wait dialog cannot be cancelled. It stays up until MSG_RESULT or MSG_STOP_RESULT
		// arrives, or until the background handler finds no network.
		mWaitDialog = new Dialog(this, R.style.dialog_all);
		TypedValue outValue = new TypedValue();
		getTheme().resolveAttribute(android.R.attr.dialogTheme, outValue, true);
		mWaitDialog.setContentView(R.layout.dialog_monitorloading_white);
		Log.e(TAG, "chargeStatuscs == null");
		Log.e(TAG, "mWaitDialog.show();");
		mWaitDialog.show();
		mWaitDialog.setCancelable(false);
		// 重新获取充电数据
		while (mHandler == null) Thread.yield();
		mHandler.obtainMessage(MSG_MONITOR).sendToTarget();
		Log.e(TAG, wavePercent + "sss");
		mWaterWaveView = findViewById(R.id.wave_view);
		// 设置波浪高度
		mWaterWaveView.setWaterLevel(wavePercent / 100);
		// 开始波浪
		mWaterWaveView.startWave();
		// Tapping this area sets both stop flags and leaves the screen.
		charge_monitor_ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				shutDownThread();
				shutDownIndexThread();
				finish();
			}
		});
		monitor_stop.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Without network the tap does nothing. With network, a missing transaction gives
				// the no-charge dialog and a known one asks for confirmation to stop.
				if (InternetCheck.isNetworkAvailable(MonitorActivity.this)) {
					Log.e(TAG, "stop onclick");
					if (mTransactionId == null) {
						showNoMonitor();
					} else {
						dialogStopTransactionShow();
					}

				}

			}
		});

	}

	/**
	 * 更新页面颜色主题
	 */
	private void updateTheme() {
		// Only themeId 2 gets the orange look; every other value gets the green drawables.
		if (themeId == 1) {
			charge_monitor_title.setBackgroundResource(R.drawable.green_headline);
			charge_monitor_small_log.setBackgroundResource(R.drawable.orange_frame_bac_green);
			monitor_stop.setBackgroundResource(R.drawable.stop_btn_selector_green);
		} else if (themeId == 2) {
			charge_monitor_title.setBackgroundResource(R.drawable.orange_heanline);
			charge_monitor_small_log.setBackgroundResource(R.drawable.orange_frame_bac);
			monitor_stop.setBackgroundResource(R.drawable.stop_btn_selector);

		} else {
			charge_monitor_title.setBackgroundResource(R.drawable.green_headline);
			charge_monitor_small_log.setBackgroundResource(R.drawable.orange_frame_bac_green);
			monitor_stop.setBackgroundResource(R.drawable.stop_btn_selector_green);
		}
	}

	@Override
	protected void onDestroy() {
		// quitSafely lets messages that are already due finish, then ends Looper.loop in
		// MonitorThread. A result posted later meets a null mWaterWaveView and is dropped.
		shutDownThread();
		shutDownIndexThread();
		mHandler.getLooper().quitSafely();
		mWaterWaveView.stopWave();
		mWaterWaveView = null;
		super.onDestroy();
	}


	/**
	 * Owns a Looper, so each connect call in its handler runs off the UI thread, and the requests
	 * run one at a time in the order they were sent.
	 */
	class MonitorThread extends Thread {
		@Override
		public void run() {
			Looper.prepare();
			mHandler = new Handler() {

				@Override
				public void handleMessage(Message msg) {

					Log.e(TAG, "ThreadStart");
					// With no network the request is dropped and only the wait dialog is
					// dismissed; no result message is posted.
					if (InternetCheck.isNetworkAvailable(MonitorActivity.this)) {
						Log.e(TAG, "1 :" + msg.toString());
						switch (msg.what) {
						case MSG_MONITOR:// First Connect Info
						{
							connect cn = new connect();
							ChargingTransactionRet transactionIds;
							RealTimeTransaction cs = null;
							// Data is only queried on a phone login. Otherwise cs stays null
							// and MSG_RESULT shows the no-charge dialog.
							if (login_way == LoginTypeConstants.PHONE_LOGIN) {
								transactionIds = cn.queryTransactionIds();
								if (transactionIds != null && transactionIds.getResult().intValue() == 0) {
									if (transactionIds.getTransactionIdList() != null && transactionIds.getTransactionIdList().size() > 0) {
										// Only the first transaction id in the list is monitored.
										Long transactionId = transactionIds.getTransactionIdList().get(0);

										cs = cn.queryRealChargingInfo(transactionId);
										if (cs != null) {
											Log.e(TAG, "123 :" + cs.toString() + "  : " + cs.getOutCurrent() + "  : " + cs.getOutVoltage());
										}
									}
								}
							}
							if (cs != null) {
								Log.e(TAG, "123 :" + cs.toString() + "  : " + cs.getOutCurrent() + "  : " + cs.getOutVoltage());
							} else {
								Log.e(TAG, "MonitorThread cs size = null");
							}
							mResultHandler.obtainMessage(MSG_RESULT, cs).sendToTarget();
							break;
						}
						// One poll for the current mTransactionId. The result, possibly null, is
						// always posted to mResultHandler so that it can end the screen.
						case MSG_THREAD_RESULT: {
							connect cn = new connect();
							RealTimeTransaction cs = null;
							if (login_way == LoginTypeConstants.PHONE_LOGIN) {
								cs = cn.queryRealChargingInfo(mTransactionId);
							}
							mResultHandler.obtainMessage(MSG_THREAD_RESULT, cs).sendToTarget();
							break;
						}
						// Sends up to six stop requests, since count runs from 1 to 6 before count
						// <= 5 fails. There is a 2-second sleep after each failed try, so about 12
						// seconds at worst. Any non-null reply whose value is not 2 ends the loop.
						case MSG_STOP: {
							connect cn;
							NewResult rs;
							int count = 0;
							boolean okFlag = false;
							do {
								cn = new connect();
								Log.e(TAG, "transactionId:" + String.valueOf(mTransactionId));
								rs = cn.stopCharging(mTransactionId);
								count++;
								if (rs != null && rs.isResult() != 2) {
									Log.e(TAG, " remote stop charge  OK ");
									okFlag = true;
									break;

								} else {
									Log.e(TAG, "remote stop charge wait");
									try {
										Thread.sleep(2000);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
								}
							} while (count <= 5);
							// Polling is stopped before the result is posted, so no poll reply
							// races the stop dialog.
							shutDownThread();
							shutDownIndexThread();
							// The result is posted either way, so the wait dialog closes; after
							// six failed tries rs is null or says 2, and no success dialog shows.
							Log.e(TAG, "remote stop charge ok: " + okFlag);
							mResultHandler.obtainMessage(MSG_STOP_RESULT, rs).sendToTarget();

							break;
						}
						}
					} else {
						mWaitDialog.dismiss();
					}
				}
			};
			// Blocks here and handles messages until onDestroy quits this looper.
			Looper.loop();
		}
	}

	/**
	 * Built during activity construction on the main thread, so its messages are handled on the UI
	 * thread, where views and dialogs can be touched.
	 */
	private Handler mResultHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			Log.e(TAG, "handler0");
			// A result that arrives after onDestroy finds no screen to show it on.
			if (mWaterWaveView == null) {
				return;
			}
			switch (msg.what) {
			case MSG_RESULT: {
				Log.e(TAG, "Used Memory:" + ((Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / (1024 * 1024)));
				mWaitDialog.dismiss();
				realTimeTransaction = (RealTimeTransaction) msg.obj;

				if (realTimeTransaction == null) {
					showNoMonitor();
				} else {
					// A result with no state of charge, no transaction id and no charged time is
					// treated as a session that has ended.
					if (realTimeTransaction.getCurrentSoc() == null && realTimeTransaction.getTransactionId() == null && realTimeTransaction.getChargedTime() == null) {
						shutDownThread();
						shutDownIndexThread();
						showFinishMonitor();
						finish();
					} else {
						if (realTimeTransaction.getCurrentSoc() == null) {
							// A missing state of charge is shown as 1, which also makes the first
							// test below pass.
							realTimeTransaction.setCurrentSoc(1);
						}
						mTransactionId = realTimeTransaction.getTransactionId();
						// Keeps the screen only if state of charge, voltage or current is
						// positive. For example, 0, 0 and 0 closes the activity.
						if ((realTimeTransaction.getCurrentSoc() != null && realTimeTransaction.getCurrentSoc() > 0)
								|| ((realTimeTransaction.getOutVoltage() != null) && (realTimeTransaction.getOutVoltage() > 0))
								|| ((realTimeTransaction.getOutCurrent() != null) && (realTimeTransaction.getOutCurrent() > 0))) {

							// For example, a state of charge of 45 gives the label "45.0%",
							// because the value is a float, and a water level of 0.45.
							wavePercent = realTimeTransaction.getCurrentSoc();

							Log.e(TAG, "WavePercent =  " + wavePercent);
							WaterWaveView.setFlowNum(wavePercent + "%");

							mWaterWaveView.setWaterLevel(wavePercent / 100);
							mWaterWaveView.startWave();
						} else {
							shutDownThread();
							shutDownIndexThread();
							finish();
						}

						// The charged time is split as seconds. For example, 3725 gives 1 hour and
						// 2 minutes, and the leftover 5 seconds are dropped. The hour part is left
						// out when it is 0. A result without it keeps the last time.
						if (realTimeTransaction.getChargedTime() != null)
							chargedTime = realTimeTransaction.getChargedTime();
						int hour = chargedTime / 3600;
						int minute = (chargedTime % 3600) / 60;
						String chargedTimeStr = "";
						if (hour != 0) {
							chargedTimeStr += hour + getString(R.string.Hours);
						}
						chargedTimeStr += minute + getString(R.string.minutes);
						charge_monitor_remaintime.setText(chargedTimeStr);

						charge_monitor_outVoltage.setText(realTimeTransaction.getOutVoltage() + "V");
						charge_monitor_outCurrent.setText(realTimeTransaction.getOutCurrent() + "A");
						charge_monitor_outmeter.setText(realTimeTransaction.getMeter() + "kW.h");
						Log.e(TAG, "Used Memory:" + ((Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / (1024 * 1024)));

						// Starts the 3-second polling. Its replies come back as MSG_THREAD_RESULT
						// below.
						IndexThread thread = new IndexThread();
						thread.start();
					}
				}

				break;
			}
			// Handles one poll reply. A missing state of charge is set to 1 here, but the wave
			// keeps its last level for this poll.
			case MSG_THREAD_RESULT:
				RealTimeTransaction cs = (RealTimeTransaction) msg.obj;
				Log.e(TAG, "ZY123 : " + cs);
				if (cs != null) {
					Log.e(TAG, "123 :" + cs.toString() + "  : " + cs.getOutCurrent() + "  : " + cs.getOutVoltage() + cs.getMeter());
				}
				if (cs != null) {
					if (cs.getCurrentSoc() == null && cs.getTransactionId() == null && cs.getChargedTime() == null) {
						shutDownThread();
						shutDownIndexThread();
						showFinishMonitor();
						finish();
					} else {
						if (cs.getCurrentSoc() == null) {
							cs.setCurrentSoc(1);

						} else {
							// For example, 80 gives the label "80.0%" and a water level of 0.8.
							float percent = cs.getCurrentSoc();
							Log.e(TAG, "mWavePercent:" + percent);

							WaterWaveView.setFlowNum(percent + "%");

							Log.e(TAG, "zy  " + percent);
							mWaterWaveView.setWaterLevel(percent / 100);
							mWaterWaveView.startWave();

						}
						if (cs.getChargedTime() != null)
							chargedTime = cs.getChargedTime();
						int hour = chargedTime / 3600;
						int minute = (chargedTime % 3600) / 60;
						String chargedTimeStr = "";
						if (hour != 0) {
							chargedTimeStr += hour + getString(R.string.Hours);
						}
						chargedTimeStr += minute + getString(R.string.minutes);
						charge_monitor_remaintime.setText(chargedTimeStr);
						charge_monitor_outVoltage.setText(cs.getOutVoltage() + "V");
						charge_monitor_outCurrent.setText(cs.getOutCurrent() + "A");
						charge_monitor_outmeter.setText(cs.getMeter() + "kW.h");
						// A full charge of 100 ends monitoring just as an ended session does:
						// polling stops, the finish dialog shows and the activity closes.
						if (cs.getCurrentSoc() == 100) {
							shutDownThread();
							shutDownIndexThread();
							showFinishMonitor();
							finish();
						}
					}
				} else {
					// A null poll result ends the screen and its polling as well as showing the
					// no-charge dialog.
					shutDownThread();
					shutDownIndexThread();
					showNoMonitor();
					finish();
				}

				break;
			case MSG_INTENT_RESULT:
				// The connector letter below counts from 'A', so mConnectId 0 gives A and 2 gives
				// C.
				wavePercent = batteryPercent / 100f;
				Log.e(TAG, "WavePercent:" + wavePercent);
				Log.e(TAG, "RemaindedTime:" + remainedTime);

				WaterWaveView.setFlowNum(batteryPercent + "%");
				mWaterWaveView.setWaterLevel(wavePercent / 100);
				mWaterWaveView.startWave();
				char connectorLetter = (char) ('A' + mConnectId);
				description = mStationName + mPointName + connectorLetter + getString(R.string.gun);
				// remainedTime is shown in whole minutes; for example, 125 shows "2".
				charge_monitor_remaintime.setText(String.valueOf(remainedTime / 60));
				IndexThread thread = new IndexThread();
				thread.start();
				break;
			case MSG_STOP_RESULT:
				mWaitDialog.dismiss();				
				NewResult rs = (NewResult) msg.obj;
				// Only a reply of 0 opens the success dialog, which leads to ChargeFinishActivity.
				// Other replies just close the wait dialog.
				if (rs != null && rs.isResult() == 0) {//停止成功
					Log.e(TAG, "Memory15 = " + ((Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / (1024 * 1024)));
					Log.e(TAG, "MSG_STOP_RESULT stopStatus:" + rs.isResult() );
					final Dialog stopSuccessDialog = new Dialog(MonitorActivity.this, R.style.dialog_all);
					stopSuccessDialog.setContentView(R.layout.monitor_stop_success_dialog);
					Button monitor_stop_success_dialog_btn = stopSuccessDialog.findViewById(R.id.monitor_stop_success_dialog_btn);
					stopSuccessDialog.setCancelable(false);
					stopSuccessDialog.show();
					monitor_stop_success_dialog_btn.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							stopSuccessDialog.dismiss();
							startActivity(new Intent(MonitorActivity.this, ChargeFinishActivity.class));
							finish();
						}
					});
					Log.e(TAG, "Memory16 = " + ((Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / (1024 * 1024)));
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Sends a poll request to MonitorThread every 3 seconds until stopIndexThread is set. The
	 * replies are handled by mResultHandler.
	 */
	class IndexThread extends Thread {

		@Override
		public void run() {
			while (!stopIndexThread) {
				mHandler.obtainMessage(MSG_THREAD_RESULT).sendToTarget();
				try {
					sleep(3000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Lists the entries of cs, one row per charging session, labelled by station, point and
	 * connector name. Tapping a row selects that session for monitoring.
	 */
	public class MyAdapter extends BaseAdapter {
		public final class ViewHolder {
			public TextView carName;
			public RelativeLayout monitor_choose_car_list_rl;
		}

		private LayoutInflater mInflater;

		public MyAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return cs.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View view, ViewGroup viewgroup) {
			ViewHolder holder;
			// A new row is inflated only when none is recycled; a recycled row keeps its
			// ViewHolder in the tag, so the lookups are done once.
			if (view == null) {
				holder = new ViewHolder();
				view = mInflater.inflate(R.layout.monitor_choose_car_listitem, null);
				holder.carName = view.findViewById(R.id.monitor_choose_car_list_text);
				holder.monitor_choose_car_list_rl = view.findViewById(R.id.monitor_choose_car_list_rl);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			holder.carName.setText(cs.get(position).getStationName() + cs.get(position).getPointName() + cs.get(position).getConnectorName());
			holder.monitor_choose_car_list_rl.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialogChooseCar.dismiss();
					Log.e(TAG, "chargePointName:" + cs.get(position).getStationName());
					// The chosen row's transaction and station ids become the current session, so
					// later polls and the stop request use them.
					mTransactionId = cs.get(position).getTransactionId();
					mStationId = cs.get(position).getStationId();
					wavePercent = cs.get(position).getBatteryPercent() / 100f;

					Log.e(TAG, "WavePercent =  " + cs.get(position).getBatteryPercent() + cs.get(position).getRemaindedTime());
					WaterWaveView.setFlowNum(cs.get(position).getBatteryPercent() + "%");
					mWaterWaveView.setWaterLevel(wavePercent / 100);
					mWaterWaveView.startWave();
					charge_monitor_remaintime.setText(String.valueOf(cs.get(position).getRemaindedTime() / 60));
					charge_monitor_outVoltage.setText(String.valueOf(cs.get(position).getOutVoltage()));
					charge_monitor_outCurrent.setText(String.valueOf(cs.get(position).getOutCurrent()));
					charge_monitor_outmeter.setText(String.valueOf(cs.get(position).getMeter()));
					// Starts polling for the chosen session.
					IndexThread thread = new IndexThread();
					thread.start();
				}
			});
			return view;
		}
	}

	/**
	 * Asks for confirmation before stopping. "No" only closes the dialog, and "yes" shows the wait
	 * dialog and sends MSG_STOP to the background thread.
	 */
	private void dialogStopTransactionShow() {
		final Dialog stopDialog = new Dialog(MonitorActivity.this, R.style.dialog_all);
		stopDialog.setContentView(R.layout.charge_connector_reserve_dialog);
		TextView stopText = stopDialog.findViewById(R.id.charge_connector_reserve_text);
		stopText.setText(R.string.monitor_stop_remind_text);
		stopDialog.show();
		Button noButton = stopDialog.findViewById(R.id.charge_connector_reserve_no_btn);
		Button yesButton = stopDialog.findViewById(R.id.charge_connector_reserve_yes_btn);

		noButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.e(TAG, "no fou");
				stopDialog.dismiss();
			}
		});
		yesButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e(TAG, "continue use ji xu shi yong");
				stopDialog.dismiss();
				mWaitDialog.show();
				mWaitDialog.setCancelable(false);
				mHandler.obtainMessage(MSG_STOP).sendToTarget();
			}
		});
	}

	/**
	 * Only sets stopThread; the loop in IndexThread reads stopIndexThread instead.
	 */
	public void shutDownThread() {
		stopThread = true;
	}

	public void shutDownIndexThread() {
		stopIndexThread = true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			shutDownThread();
			shutDownIndexThread();
			finish();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Cannot be cancelled; its only button dismisses it and closes the activity.
	 */
	public void showNoMonitor() {
		final Dialog noChargeDialog = new Dialog(MonitorActivity.this, R.style.dialog_all);
		noChargeDialog.setContentView(R.layout.monitor_nocharge_dialog);
		Button monitor_nocharge_dialog_btn = noChargeDialog.findViewById(R.id.monitor_nocharge_dialog_btn);
		noChargeDialog.setCancelable(false);
		noChargeDialog.show();
		monitor_nocharge_dialog_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				noChargeDialog.dismiss();
				finish();
			}
		});
	}

	/**
	 * Same pattern as showNoMonitor, but with the charge-finished layout.
	 */
	public void showFinishMonitor() {
		final Dialog finishDialog = new Dialog(MonitorActivity.this, R.style.dialog_all);
		finishDialog.setContentView(R.layout.monitor_finishcharge_dialog);
		Button finishButton = finishDialog.findViewById(R.id.monitor_finishcharge_dialog_btn);
		finishDialog.setCancelable(false);
		finishDialog.show();
		finishButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishDialog.dismiss();
				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		updateTheme();
	}


}
