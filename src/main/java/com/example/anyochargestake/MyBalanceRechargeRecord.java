/*
 * Shows the user's balance record list. onCreate starts a worker thread that prepares a Looper and
 * publishes mHandler, then spins until mHandler is set and posts the first query. The worker calls
 * connect.queryPaylogs and, for a non-empty result, posts the NewChargeMoney list to
 * mBalanceRechargeRecordHandler on the main thread. That handler rebuilds the parallel mTime,
 * mType and mMoney lists and sets the adapter count, and MyAdapter.getView reads those lists by
 * position, so the count and the three lists are updated together. Which query is sent depends on
 * login_way, and the header colors follow themeId; both are read from the "settins" preferences.
 */
package com.example.anyochargestake;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratavel.charger1.R;
import com.ralrelix.chargecenter.ChargeMoney;
import com.ralrelix.chargecenter.ChargeMoneyRet;
import com.ralrelix.chargecenter.NewChargeMoney;
import com.ralrelix.chargecenter.connect;
import com.ralrelix.chargepoint.wify.InternetCheck;
import com.ralrelix.rest.Activate;
import com.ralrelix.wxpay.LoginTypeConstants;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyBalanceRechargeRecord extends Activity {

	private SharedPreferences mySharedPreferences;
	private RelativeLayout my_balance_recharge_record_choosetime_btn;
	private ListView my_balance_recharge_record_list;
	private TextView my_balance_recharge_record_time_allbtn;
	private RelativeLayout my_balance_recharge_rl;
	private MyAdapter adapter;
	// 线程消息Handler
	private volatile Handler mHandler;
	/** 消息是连我的余额记录 */	
	private final int MSG_GETLIST = 0;	
	/** 消息是连我的余额记录 */	
	private final int MSG_RESULT = 0;
	/** 消息是连接第三方平台 */
	private final int MSG_GETLIST_THIRD = 1;
	/** 数据 */
	private List<Date> mTime;
	/**
	 * mTime, mType and mMoney are parallel: index i of each describes the same record, and each
	 * list holds as many elements as the adapter's count.
	 */
	private List<String> mType;
	private List<Double> mMoney;
	/** 我的余额记录返回的结果 */
	private List<ChargeMoney> listrs = null;
	/** 新的我的余额记录返回的结果 */
	private List<NewChargeMoney> newChargeMoneyList = null;
	private final String TAG = "Charge";
	private int themeId = 1;
	// 登录方式Preferences
	private int login_way = 1;
		

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Starting the worker first lets it prepare its Looper while the layout inflates; the spin
		// near the end of onCreate waits for mHandler.
		new MyBalanceRechargeRecordThread().start();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_balance_recharge_record);
		initRecord();

		// 返回
		RelativeLayout my_balance_recharge_record_back = findViewById(R.id.my_balance_recharge_record_back);
		my_balance_recharge_record_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 查看所有类型记录Button
		my_balance_recharge_record_time_allbtn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Restores the left selected-tab background for themes 1 and 2; for any
						// other value the background stays as updateTheme set it.
						if (themeId == 1) {
							my_balance_recharge_record_choosetime_btn
								.setBackgroundResource(R.drawable.my_balance_recharge_record_checked_left_green);
						}else if (themeId == 2) {
							my_balance_recharge_record_choosetime_btn
								.setBackgroundResource(R.drawable.my_balance_recharge_record_checked_left);
						}
						my_balance_recharge_record_time_allbtn.setTextColor(-1);

						if (mHandler != null) {
							// Phone logins query with 100 as msg.obj, which the worker passes to
							// queryPaylogs as its first argument; other login types post
							// MSG_GETLIST_THIRD.
							if (login_way == LoginTypeConstants.PHONE_LOGIN) {
								mHandler.obtainMessage(0, 100).sendToTarget();
							} else {
								mHandler.obtainMessage(1).sendToTarget();
							}
						}
					}
				});
		
		// 跳转到充值页面
		TextView my_balance_recharge_record_pay_btn = findViewById(R.id.my_balance_recharge_record_pay_btn);
		my_balance_recharge_record_pay_btn
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(MyBalanceRechargeRecord.this,RechargeMethodActivity.class);
						startActivity(intent);
					}
				});
		
		// mHandler is assigned on the worker thread; the first query waits for it.
		while (mHandler == null) Thread.yield();
		if (mHandler != null) {
			if (login_way == LoginTypeConstants.PHONE_LOGIN) {
				// The initial load passes 8, where the all button passes 100.
				mHandler.obtainMessage(0, 8).sendToTarget();
			} else {
				mHandler.obtainMessage(1).sendToTarget();
			}
		}
	}
	 
	/**
	 * 初始化界面
	 */
	private void initRecord() {
		LinearLayout layout = findViewById(R.id.my_balance_recharge_record_linear);
		// The adapter starts with count 0 and is attached to the ListView only when results
		// arrive.
		adapter = new MyAdapter(this);
		my_balance_recharge_record_list = findViewById(R.id.my_balance_recharge_record_list);
		my_balance_recharge_record_choosetime_btn = findViewById(R.id.my_balance_recharge_record_choosetime_btn);
		my_balance_recharge_record_time_allbtn = findViewById(R.id.my_balance_recharge_record_time_allbtn);
		my_balance_recharge_rl = findViewById(R.id.my_balance_recharge_rl);
		mySharedPreferences = getSharedPreferences("settins", MODE_PRIVATE);
		themeId = mySharedPreferences.getInt("themeId", 1);
		// Read once here; unlike themeId, it is not re-read in onResume.
		login_way = mySharedPreferences.getInt("login_way", 1);
		updateTheme();
	}

	/**
	 * 更新主题
	 */
	private void updateTheme() {
		if (themeId == 1) {
			my_balance_recharge_rl.setBackgroundResource(R.drawable.green_headline);
			my_balance_recharge_record_choosetime_btn.setBackgroundResource(R.drawable.my_balance_recharge_record_checked_left_green);
		} else if (themeId == 2) {
			my_balance_recharge_rl.setBackgroundResource(R.drawable.orange_heanline);
			my_balance_recharge_record_choosetime_btn.setBackgroundResource(R.drawable.my_balance_recharge_record_checked_left);
		}else {
			my_balance_recharge_rl.setBackgroundResource(R.drawable.green_headline);
			my_balance_recharge_record_choosetime_btn.setBackgroundResource(R.drawable.my_balance_recharge_record_checked_left_green);
		}
	}

	/**
	 * 控件ListView适配页面
	 *
	 */
	public class MyAdapter extends BaseAdapter {
		/**
		 * getView indexes the three outer lists with every position below this count, so it is set
		 * only right after those lists are rebuilt.
		 */
		private int count = 0;
		private LayoutInflater mInflater;

		public MyAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return count;
		}
		
		public void setCount(int count){
			this.count = count;
		}

		@Override
		public Object getItem(int position) {
			// Rows are read by position from the outer lists, so no item object or stable id is
			// provided.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A row is inflated, and its three TextViews are cached in a ViewHolder tag, only when
			// no recycled view is offered; recycled rows reuse the cached views.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.my_balance_record_list_item,null);
				holder.dateTime = convertView.findViewById(R.id.my_balance_record_list_item_date);
				holder.payType = convertView.findViewById(R.id.my_balance_record_list_item_type);
				holder.payMoney = convertView.findViewById(R.id.my_balance_record_list_item_sum);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Date's year is counted from 1900 and its month starts at 0, hence the +1900 and +1;
			// hour and minute are not zero-padded, so 9:05 is shown as 9:5.
			holder.dateTime.setText(mTime.get(position).getYear() + 1900 + "-"
					+ (mTime.get(position).getMonth() + 1) + "-"
					+ mTime.get(position).getDate() + " "
					+ mTime.get(position).getHours() + ":"
					+ mTime.get(position).getMinutes());
			holder.payType.setText(mType.get(position));
			holder.payMoney.setText(String.valueOf(mMoney.get(position)));

			return convertView;
		}
		
		public final class ViewHolder {
			public TextView dateTime;
			public TextView payType;
			public TextView payMoney;
		}
	}

	/**
	 * 获取我的余额记录信息线程
	 *
	 */
	class MyBalanceRechargeRecordThread extends Thread {		
		@SuppressLint("HandlerLeak")
		@Override
		public void run() {
			Looper.prepare();
			// Created after Looper.prepare, so this Handler is bound to the worker thread and the
			// network query runs here, off the UI thread.
			mHandler = new Handler() {
				@SuppressWarnings("unused")
				public void handleMessage(Message msg) {
					// 判断手机网络状态
					if (!InternetCheck
							.isNetworkAvailable(MyBalanceRechargeRecord.this)) {						
					} else {
						switch (msg.what) {
						case MSG_GETLIST:
							connect cn = new connect();
							Integer tmpNum = (Integer) msg.obj;
							ChargeMoneyRet rs;
							// Only a non-null result with at least one record is posted; otherwise
							// the ListView keeps whatever it showed before.
							if ((rs = cn.queryPaylogs(tmpNum, 1)) != null) {
								if (rs.getRecordList() != null
										&& rs.getRecordList().size() > 0) {
									List<NewChargeMoney> rs_list = rs.getRecordList();
									mBalanceRechargeRecordHandler
											.obtainMessage(MSG_RESULT, rs_list)
											.sendToTarget();
								}
							}
							break;
						case MSG_GETLIST_THIRD:
							Activate activate = Activate.getInstance();
							connect connect = new connect();
							break;
						}
					}
				}
			};
			Looper.loop();
		}

	}

	/**消息Handler*/
	@SuppressLint("HandlerLeak")
	private Handler mBalanceRechargeRecordHandler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 余额记录查询结果
			case MSG_RESULT:
				newChargeMoneyList = (List<NewChargeMoney>) msg.obj;
				if (newChargeMoneyList != null) {
					Log.e(TAG, "newChargeMoneyList:" + newChargeMoneyList.size());
					mType = new ArrayList<String>();
					mTime = new ArrayList<Date>();
					mMoney = new ArrayList<Double>();
					for (int i = 0; i < newChargeMoneyList.size(); i++) {
						// getTime() is multiplied by 1000L, so 86,400 becomes 86,400,000 ms; the
						// long literal makes the product a long, so it does not overflow int.
						mTime.add(new Date(newChargeMoneyList.get(i).getTime().intValue() * 1000L));
						mType.add(newChargeMoneyList.get(i).getType());
						// The money value is divided by the double 100.0, so 1250 becomes 12.5;
						// the double divisor keeps the fraction.
						mMoney.add(newChargeMoneyList.get(i).getMoney().intValue() / 100.0);
					}
					adapter.setCount(newChargeMoneyList.size());
					// Setting the adapter again after setCount makes the ListView re-query
					// getCount and redraw every row.
					my_balance_recharge_record_list.setAdapter(adapter);
				}
				break;
			}
		}

	};
	
	@Override
	protected void onResume() {
		super.onResume();
		if (mySharedPreferences == null) {
			mySharedPreferences = getSharedPreferences("settins", MODE_PRIVATE);
		}
		// Re-read on resume so that a theme changed on another screen takes effect when the user
		// returns.
		themeId = mySharedPreferences.getInt("themeId", 1);
		updateTheme();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ends the worker's Looper after the messages already queued; mHandler is non-null here
		// because onCreate waited for it.
		mHandler.getLooper().quitSafely();
	}
}
