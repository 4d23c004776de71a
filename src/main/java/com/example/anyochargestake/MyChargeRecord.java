/*
 * Shows the user's charging transactions in a list and opens a detail dialog when a row is tapped.
 * onCreate starts a worker thread that builds its own Looper and Handler (mHandler), spins until
 * that handler exists, then posts a load request. The worker calls connect.queryBillings off the
 * main thread and forwards any non-empty result to mChargeRecordHandler on the main thread. That
 * handler copies each record into parallel per-row lists that MyAdapter reads by position. Theme
 * and login type come from the "settins" shared preferences, and onDestroy stops the worker's
 * looper.
 */
package com.example.anyochargestake;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratavel.charger1.R;
import com.ralrelix.chargecenter.connect;
import com.ralrelix.chargepoint.wify.InternetCheck;
import com.ralrelix.rest.Activate;
import com.ralrelix.rest.type.ChargeTransactionRecord;
import com.ralrelix.rest.type.ChargeTransactionRet;
import com.ralrelix.rest.type.NewChargeTransactionRecord;
import com.ralrelix.wxpay.LoginTypeConstants;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyChargeRecord extends Activity {

	private TextView my_charge_record_allbtn;
	private MyAdapter adapter;
	private ListView my_charge_record_list;
	/**
	 * Message codes for the worker handler, whose switch uses the literals 0 and 1; a code-0
	 * message must carry an Integer in obj.
	 */
	private final int MSG_GETLIST = 0;
	private final int MSG_RESULT = 0;
	private final int MSG_GETLIST_THIRD = 1;
	private List<ChargeTransactionRecord> chargeTransactionRecord = null;
	private List<NewChargeTransactionRecord> newChargeTransactionRecordList = null;
	/**
	 * Parallel lists where index i holds one field of record i; they are rebuilt together and stay
	 * null until the first result arrives, while the adapter count is still 0.
	 */
	private List<Long> mStartTime;
	private List<Long> mEndTime;
	private List<Double> mAccountCost;
	private List<Double> mCardCost;
	private List<Double> mBackCost;
	private List<Double> mTotalCost;
	private List<Double> mMeterValue;
	private List<String> mStationName;
	private List<String> mPointName;
	private List<String> mConnectorName;

	/**
	 * Written on the worker thread and read on the main thread, so volatile makes the new Handler
	 * visible to the spin-wait in onCreate and to the click listener.
	 */
	private volatile Handler mHandler;
	private final String TAG = "MyChargeRecord";
	private LinearLayout my_charge_record_ll;
	private RelativeLayout my_charge_record_choose_btn;

	private SharedPreferences mySharedPreferences;
	private int themeId = 1;// 主页面主题
	private int login_way = 1;// 默认是自己的充电平台

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Started before the layout is set so the looper can come up while the views are inflated;
		// onCreate blocks further down until run has assigned mHandler.
		MyChargeRecordThread mThread = new MyChargeRecordThread();
		mThread.start();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_charge_record);
		adapter = new MyAdapter(this);

		LinearLayout my_charge_record_back = this
				.findViewById(R.id.charge_record_back_ll);

		my_charge_record_choose_btn = this
				.findViewById(R.id.my_charge_record_choose_btn);
		my_charge_record_allbtn = this
				.findViewById(R.id.my_charge_record_allbtn);
		my_charge_record_list = this
				.findViewById(R.id.charge_record_lv);
		my_charge_record_ll = findViewById(R.id.my_charge_record_ll);
		// Mode 0 is Context.MODE_PRIVATE; both settings fall back to 1 when absent.
		mySharedPreferences = this.getSharedPreferences("settins", 0);
		themeId = mySharedPreferences.getInt("themeId", 1);
		login_way = mySharedPreferences.getInt("login_way", 1);
		updateTheme();
		my_charge_record_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				MyChargeRecord.this.finish();
			}
		});

		my_charge_record_allbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {// 全部记录
				// Offline taps do nothing; online, the choose button is re-highlighted for the
				// current theme and a reload is requested.
				if (InternetCheck.isNetworkAvailable(MyChargeRecord.this)) {
					if (themeId == 1)
						my_charge_record_choose_btn
								.setBackgroundResource(R.drawable.my_balance_recharge_record_checked_left_green);
					else if (themeId == 2)
						my_charge_record_choose_btn
								.setBackgroundResource(R.drawable.my_balance_recharge_record_checked_left);
					my_charge_record_allbtn.setTextColor(Color.WHITE);

					if (mHandler != null) {
						// Phone logins send code 0 with 100 as obj, which the worker passes as the
						// first argument of queryBillings; other logins send code 1 with no
						// payload.
						if (login_way == LoginTypeConstants.PHONE_LOGIN)
							mHandler.obtainMessage(MSG_GETLIST, 100)
									.sendToTarget();
						else
							mHandler.obtainMessage(MSG_GETLIST_THIRD)
									.sendToTarget();
					}
				}

			}
		});
		// mHandler is assigned on the worker thread; the first load waits for it.
		while (mHandler == null) Thread.yield();
		if (mHandler != null) {
			// The first load passes 8 rather than the 100 sent by the all-records button.
			if (login_way == LoginTypeConstants.PHONE_LOGIN)
				mHandler.obtainMessage(MSG_GETLIST, 8).sendToTarget();
			else
				mHandler.obtainMessage(MSG_GETLIST_THIRD).sendToTarget();
		}
	}

	// Worker thread with its own looper that performs the network queries
	class MyChargeRecordThread extends Thread {
		/**
		 * Looper.prepare must run before the Handler is built, because a no-argument Handler binds
		 * to the current thread's looper; loop then blocks until onDestroy quits it.
		 */
		@Override
		public void run() {
			Looper.prepare();
			mHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// Network is checked again when the message is handled, so a request queued
					// while offline is dropped without any reply.
					if (InternetCheck.isNetworkAvailable(MyChargeRecord.this))
					{
						switch (msg.what) {
						case 0:
							connect cn = new connect();

							// Every code-0 sender shown puts an Integer here (100 or 8), so the
							// unboxing cast holds.
							Integer tmpNum = (Integer) msg.obj;
							ChargeTransactionRet ret = cn
									.queryBillings(tmpNum, 1);

							// A null, record-less or empty result posts nothing, so the list keeps
							// whatever it showed before.
							if (ret != null && ret.getRecordList() != null
									&& (ret.getRecordList().size() > 0)) {
								List<NewChargeTransactionRecord> rs = ret
										.getRecordList();
								Log.e(TAG, "rs.size = " + rs.size());
								// mChargeRecordHandler is bound to the main looper, so the views
								// are touched only from that thread.
								mChargeRecordHandler.obtainMessage(0, rs)
										.sendToTarget();
							}
							break;
						// The third-party path gets the Activate instance and builds a connect but
						// posts nothing back, so the list is not filled on this path.
						case 1:
							Activate.getInstance();
							new connect();
							break;
						}

					}

				}
			};
			Looper.loop();
		}
	}

	/**
	 * Created in a field initializer while the activity is built on the main thread, so it handles
	 * messages there.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mChargeRecordHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Log.e(TAG, "listrs:aa");
				newChargeTransactionRecordList = (List<NewChargeTransactionRecord>) msg.obj;

				// Fresh lists for each result, so a reload replaces the rows rather than appending
				// to them.
				mStartTime = new ArrayList<Long>();
				mEndTime = new ArrayList<Long>();
				mAccountCost = new ArrayList<Double>();
				mCardCost = new ArrayList<Double>();
				mBackCost = new ArrayList<Double>();
				mTotalCost = new ArrayList<Double>();
				mMeterValue = new ArrayList<Double>();
				mStationName = new ArrayList<String>();
				mPointName = new ArrayList<String>();
				mConnectorName = new ArrayList<String>();

				mStartTime.clear();
				mEndTime.clear();
				mAccountCost.clear();
				mCardCost.clear();
				mBackCost.clear();
				mTotalCost.clear();
				mMeterValue.clear();
				mStationName.clear();
				mPointName.clear();
				mConnectorName.clear();

				for (int i = 0; i < newChargeTransactionRecordList.size(); i++) {
					// Times go through intValue and are widened to Long; the adapter multiplies
					// them by 1000, so they are treated as epoch seconds.
					mStartTime
							.add(Long.valueOf(newChargeTransactionRecordList
									.get(i).getStartTime().intValue()));
					mEndTime.add(Long.valueOf(newChargeTransactionRecordList
							.get(i).getEndTime().intValue()));

					// Cost is treated as cents and divided as a double, e.g. 1234 gives 12.34,
					// then rounded half-up to two places; that one value fills the account, card
					// and refund lists.
					BigDecimal bg = new BigDecimal(
							newChargeTransactionRecordList.get(i).getTotalCost().intValue() / 100.00);

					double accountCost = bg.setScale(2,
							BigDecimal.ROUND_HALF_UP).doubleValue();

					mAccountCost.add(Double.valueOf(accountCost));
					mCardCost.add(Double.valueOf(accountCost));
					mBackCost.add(Double.valueOf(accountCost));

					// Here the division is between ints, so 1234 becomes 12 and the two-place
					// rounding yields 12.0.
					BigDecimal bgtotal = new BigDecimal(
							newChargeTransactionRecordList.get(i).getTotalCost().intValue() / 100);
					double totalCost = bgtotal.setScale(2,
							BigDecimal.ROUND_HALF_UP).doubleValue();

					mTotalCost.add(Double.valueOf(totalCost));
					mMeterValue.add(newChargeTransactionRecordList.get(i)
							.getMeter());
					mStationName.add(newChargeTransactionRecordList.get(i)
							.getStationNm());
					mPointName.add(newChargeTransactionRecordList.get(i)
							.getSerialNm());
					mConnectorName.add(newChargeTransactionRecordList.get(i)
							.getConnectorNm());

				}

				// The count is set only after every list is filled, and setAdapter makes the
				// ListView query the adapter again.
				adapter.setCount(newChargeTransactionRecordList.size());
				my_charge_record_list.setAdapter(adapter);

			default:
				break;
			}
		}
	};

	/**
	 * Theme 2 uses the orange headline; 1 and any other value use green.
	 */
	private void updateTheme() {
		if (themeId == 1) {
			my_charge_record_ll
					.setBackgroundResource(R.drawable.green_headline);
			my_charge_record_choose_btn
					.setBackgroundResource(R.drawable.my_balance_recharge_record_checked_left_green);
		} else if (themeId == 2) {
			my_charge_record_ll
					.setBackgroundResource(R.drawable.orange_heanline);
			my_charge_record_choose_btn
					.setBackgroundResource(R.drawable.my_balance_recharge_record_checked_left);
		} else {
			my_charge_record_ll
					.setBackgroundResource(R.drawable.green_headline);
			my_charge_record_choose_btn
					.setBackgroundResource(R.drawable.my_balance_recharge_record_checked_left_green);
		}
	}

	/**
	 * Only the theme is reread on return, so a theme change made elsewhere shows up, while
	 * login_way stays as read in onCreate.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (mySharedPreferences == null)
			mySharedPreferences = this.getSharedPreferences("settins", 0);
		themeId = mySharedPreferences.getInt("themeId", 1);
		updateTheme();
	}

	/**
	 * Row count is pushed in through setCount, and every row reads the outer activity's parallel
	 * lists by position; getItem and getItemId return null and 0.
	 */
	public class MyAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		public MyAdapter(Context context) {

			this.mInflater = LayoutInflater.from(context);

		}

		private int count = 0;

		@Override
		public int getCount() {
			return count;

		}

		/**
		 * Must not exceed the size of the parallel lists, or getView will index past their end.
		 */
		public void setCount(int count) {
			this.count = count;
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;

			// A view is inflated only when none is recycled; its four TextViews are cached in the
			// tag so later binds skip findViewById.
			if (convertView == null) {

				holder = new ViewHolder();

				convertView = mInflater.inflate(
						R.layout.my_charge_record_list_item, null);
				holder.stationName = convertView
						.findViewById(R.id.my_charge_record_station_name);
				holder.totalCost = convertView
						.findViewById(R.id.my_charge_record_total_cost);
				holder.startTime = convertView
						.findViewById(R.id.my_charge_record_start_time);
				holder.duration = convertView
						.findViewById(R.id.my_charge_record_duration);

				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();

			}

			// Seconds to milliseconds, read in the device's time zone; getMonth is zero-based,
			// hence +1, giving e.g. "3-7 9:05".
			final Date startTime = new Date(mStartTime.get(position) * 1000);
			final Date endTime = new Date(mEndTime.get(position) * 1000);
			holder.startTime.setText((startTime.getMonth() + 1) + "-"
					+ startTime.getDate() + " " + startTime.getHours() + ":"
					+ getMinutesMethod(startTime.getMinutes()));// 起始时间
			// Duration in seconds split into hours and minutes, e.g. 5400 gives 1 hour and (5400 -
			// 3600) / 60 = 30 minutes; leftover seconds are dropped.
			long duration = mEndTime.get(position) - mStartTime.get(position);
			int durationHours = (int) (duration / (60 * 60));
			int durationMinute = (int) ((duration - durationHours * 60 * 60) / 60);
			holder.duration.setText(durationHours
					+ getString(R.string.Hours)
					+ durationMinute + getString(R.string.minutes));// 充电时长
			holder.stationName.setText(mStationName.get(position));// 充电站名称
			holder.totalCost.setText(mAccountCost.get(position) + " 元");// 电费

			// The listener is set on every bind and replaces the previous one, so a recycled row
			// opens the dialog for its current position through the captured finals.
			LinearLayout my_charge_record_list_item_rl = convertView
					.findViewById(R.id.my_charge_record_list_item_rl);
			my_charge_record_list_item_rl
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {

							final Dialog dialogChargeRecordInfo = new Dialog(
									MyChargeRecord.this, R.style.dialog_all);
							dialogChargeRecordInfo
									.setContentView(R.layout.my_charge_record_listitem_dialog);

							TextView my_charge_record_dialog_starttime = dialogChargeRecordInfo
									.findViewById(R.id.my_charge_record_dialog_starttime);// 起始时间

							TextView my_charge_record_dialog_endtime = dialogChargeRecordInfo
									.findViewById(R.id.my_charge_record_dialog_endtime);// 结束时间

							TextView my_charge_record_card_withhold = dialogChargeRecordInfo
									.findViewById(R.id.my_charge_record_card_withhold);// 充电卡扣除

							TextView my_charge_record_card_return = dialogChargeRecordInfo
									.findViewById(R.id.my_charge_record_card_return);// 充电卡退款

							TextView my_charge_record_account_cost = dialogChargeRecordInfo
									.findViewById(R.id.my_charge_record_account_cost);// 账户扣款

							TextView my_charge_record_battery_value = dialogChargeRecordInfo
									.findViewById(R.id.my_charge_record_battery_value);// 充入电量

							TextView my_charge_record_point_name = dialogChargeRecordInfo
									.findViewById(R.id.my_charge_record_point_name);// 充电桩号

							TextView my_charge_record_connector_name = dialogChargeRecordInfo
									.findViewById(R.id.my_charge_record_connector_name);// 充电枪号

							Button my_charge_record_list_dialog_btn = dialogChargeRecordInfo
									.findViewById(R.id.my_charge_record_list_dialog_btn);// 确定按钮

							// The dialog shows full dates, adding 1900 to Date.getYear, e.g. 125
							// becomes 2025.
							my_charge_record_dialog_starttime
									.setText((startTime.getYear() + 1900)
											+ "-" + (startTime.getMonth() + 1)
											+ "-" + startTime.getDate()
											+ " "
											+ startTime.getHours()
											+ ":"
											+ getMinutesMethod(startTime
													.getMinutes()));// 起始时间
							my_charge_record_dialog_endtime
									.setText((endTime.getYear() + 1900) + "-"
											+ (endTime.getMonth() + 1) + "-"
											+ endTime.getDate() + " "
											+ endTime.getHours() + ":"
											+ getMinutesMethod(endTime.getMinutes()));// 结束时间
							// 0 + 0 is added as ints before the string is joined, so the label
							// reads "0 元".
							my_charge_record_card_withhold
									.setText(0 + 0 + " 元");// 充电卡扣除
							my_charge_record_card_return.setText(0 + 0 + " 元");// 充电卡退款
							my_charge_record_account_cost
									.setText(mAccountCost.get(position) + " 元");// 账户扣款
							my_charge_record_battery_value
									.setText(mMeterValue.get(position)
											+ " KW.h");// 充入电量
							String poingtName = mPointName.get(position);
							my_charge_record_point_name.setText(poingtName);// 充电桩号
							String connectorName = mConnectorName.get(position);
							my_charge_record_connector_name
									.setText(connectorName);
							dialogChargeRecordInfo.show();

							// The OK button only dismisses this dialog instance.
							my_charge_record_list_dialog_btn
									.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View v) {
											dialogChargeRecordInfo.dismiss();
										}
									});
						}
					});

			return convertView;
		}

		/**
		 * Pads to two digits: 5 gives "05", 42 gives "42".
		 */
		public String getMinutesMethod(int i) {
			String minutes = "";
			if (i < 10) {
				minutes = "0" + i;

			} else {
				minutes = "" + i;
			}
			return minutes;
		}

		/**
		 * Holds the row's views between binds so recycled rows reuse them.
		 */
		public final class ViewHolder {

			public TextView stationName;
			public TextView totalCost;
			public TextView startTime;
			public TextView duration;

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// mHandler is non-null here because onCreate waited for it; quitSafely lets messages
		// already due finish, then loop returns and the worker thread ends.
		mHandler.getLooper().quitSafely();
	}
}
