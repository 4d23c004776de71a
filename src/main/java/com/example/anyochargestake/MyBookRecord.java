/*
 * Shows the user's charging reservations in a list with an All/Undone toggle and lets accepted
 * ones be cancelled. onCreate starts a worker thread whose looper handler, mHandler, makes the
 * network calls. Results come back as messages to mBookRecordHandler on the main thread, which
 * splits each reservation into parallel lists that MyAdapter reads by row position. The Undone
 * button filters those lists locally, while the All button and a successful cancel ask the worker
 * to fetch again. A row click stores the reservation id in a field that the worker reads when it
 * handles the cancel message, so the click must come before that message.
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
import com.ralrelix.chargecenter.ReservationRest;
import com.ralrelix.chargecenter.Result;
import com.ralrelix.chargecenter.connect;
import com.ralrelix.chargepoint.wify.InternetCheck;
import com.ralrelix.wxpay.LoginTypeConstants;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyBookRecord extends Activity{
	private ListView my_book_record_list;
	private RelativeLayout my_book_record_choose_btn;
	private TextView my_book_record_allbtn;
	private RelativeLayout my_book_record_rl;
	private SharedPreferences mySharedPreferences;

	private MyAdapter adapter;
	/**
	 * These parallel lists are filled together, so index i in each describes the same reservation
	 * and the same list row, and the adapter count must not exceed their size.
	 */
	private List<Long> mStartTime;
	private List<Long> mEndTime;
	private List<String> mStationName;
	private List<String> mChargePointName;
	private List<String> mConnectorName;
	private List<String> mStatus;
	
	/**
	 * The worker and main handlers each read their own codes, so MSG_GETLIST and MSG_RESULT can
	 * both be 0 without clashing, while MSG_CANCEL_BOOK is handled on both sides.
	 */
	private final int MSG_GETLIST = 0;
	private final int MSG_RESULT = 0;
	private final int MSG_CANCEL_BOOK = 1;
	private final int MSG_GETLIST_THIRD = 2;
	/**
	 * Stays null until the first fetch arrives; after the Undone filter it holds only the kept
	 * reservations, so row positions still map onto it.
	 */
	private List<ReservationRest> reservationList = null;
	private String TAG = "Charge";
	private int themeId = 1 ;
	/**
	 * Volatile because the worker thread assigns it and the spin loop in onCreate reads it;
	 * without that the main thread might never see the write.
	 */
	private volatile Handler mHandler;
	private int login_way = 1;
	private Dialog mWaitDialog;
	/**
	 * Set by a row click just before MSG_CANCEL_BOOK is sent; the worker reads it when cancelling.
	 */
	private long reservationId;
	private long stationId;
	/**
	 * Scratch value used only by the Undone filter loop.
	 */
	private String status ;
	private Dialog dialogBookRecordCancel;
	@SuppressLint("HandlerLeak")
	private Handler mBookRecordHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what) {
			case MSG_GETLIST:
				// All six lists are rebuilt from scratch, so a refetch replaces rather than
				// appends; for example, 3 reservations give 3 entries in each list and an adapter
				// count of 3.
				reservationList = (List<ReservationRest>)msg.obj;
				Log.e(TAG, "listrs:"+reservationList.size());
				mStartTime = new ArrayList<Long>();
				mEndTime = new ArrayList<Long>();
				mStationName = new ArrayList<String>();
				mChargePointName = new ArrayList<String>();
				mConnectorName = new ArrayList<String>();
				mStatus = new ArrayList<String>();
				for(int i = 0 ;i<reservationList.size();i++){
					mStartTime.add(reservationList.get(i).getStartTime());
					mEndTime.add(reservationList.get(i).getEndTime());
					mStationName.add(reservationList.get(i).getStationName());
					mChargePointName.add(reservationList.get(i).getChargePointName());
					mConnectorName.add(reservationList.get(i).getConnectorName());
					mStatus.add(reservationList.get(i).getStatus());
				}
				adapter.setCount(reservationList.size());
				// Setting the adapter again makes the list view redraw with the new count.
				my_book_record_list.setAdapter(adapter);
				break;
			case MSG_CANCEL_BOOK:
				Result rs = (Result)msg.obj;
				// Closes the wait dialog the worker opened before the cancel request.
				mWaitDialog.dismiss();
				// On success the records are fetched again the same way as at startup; on failure
				// the list stays unchanged.
				if(rs.isResult()){
					if(mHandler!=null){
						if(login_way == LoginTypeConstants.PHONE_LOGIN){
							mHandler.obtainMessage(MSG_RESULT).sendToTarget();
						}else{
							mHandler.obtainMessage(MSG_GETLIST_THIRD).sendToTarget();
						}
						
					}
				}
				
				break;
			}
		}
	};
	
	
	protected void onCreate(Bundle savedInstanceState) {
		// The worker starts first so its handler can be ready by the time the first request is
		// sent at the end of onCreate.
		MyBookRecordThread myBookRecordThread = new MyBookRecordThread();
		myBookRecordThread.start();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_book_record_layout);
		
		adapter = new MyAdapter(this);
		RelativeLayout my_book_record_back = findViewById(R.id.my_book_record_back);
		my_book_record_list = findViewById(R.id.my_book_record_list);
		my_book_record_choose_btn = findViewById(R.id.my_book_record_choose_btn);
		my_book_record_allbtn = findViewById(R.id.my_book_record_allbtn);
		final TextView my_book_record_undone_btn = findViewById(R.id.my_book_record_undone_btn);
		my_book_record_rl = findViewById(R.id.my_book_record_rl);
		// The theme and login type are read before updateTheme and the first request, which both
		// depend on them.
		mySharedPreferences = getSharedPreferences("settins", Context.MODE_PRIVATE);
		themeId = mySharedPreferences.getInt("themeId", 1);
		login_way = mySharedPreferences.getInt("login_way", 1);
		updateTheme();
		
		my_book_record_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MyBookRecord.this.finish();
			}
		});
		
		my_book_record_allbtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Without a network connection the click changes neither the tab look nor the
				// list.
				if(InternetCheck.isNetworkAvailable(MyBookRecord.this)){
					if(themeId == 1){
						my_book_record_choose_btn.setBackgroundResource(R.drawable.my_balance_recharge_record_checked_left_green);
					}else{
						my_book_record_choose_btn.setBackgroundResource(R.drawable.my_balance_recharge_record_checked_left);
					}
					my_book_record_allbtn.setTextColor(Color.WHITE);
					my_book_record_undone_btn.setTextColor(0xff0099cc);
					if(mHandler != null){
						// Regular users ask with MSG_RESULT, the others with MSG_GETLIST_THIRD.
						mHandler.obtainMessage(login_way == LoginTypeConstants.PHONE_LOGIN ? MSG_RESULT : MSG_GETLIST_THIRD).sendToTarget();
					}
				}
			}
		});
		
		my_book_record_undone_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(InternetCheck.isNetworkAvailable(MyBookRecord.this)){
					if(themeId == 1){
						my_book_record_choose_btn.setBackgroundResource(R.drawable.my_balance_recharge_record_checked_right_green);
					}else{
						my_book_record_choose_btn.setBackgroundResource(R.drawable.my_balance_recharge_record_checked_right);
					}
					my_book_record_allbtn.setTextColor(0xff0099cc);
					my_book_record_undone_btn.setTextColor(Color.WHITE);
					// Before the first list arrives, the lists and reservationList are null; the exception
					// is caught and the list view stays as it was.
					try {
						mStartTime.clear();
						mEndTime.clear();
						mStationName.clear();
						mChargePointName.clear();
						mConnectorName.clear();
						mStatus.clear();
						// Keep only reservations that are accepted or started; the rows then index
						// the kept ones.
						List<ReservationRest> undone = new ArrayList<ReservationRest>();
						for(int i = 0 ; i<reservationList.size();i++){
							status = reservationList.get(i).getStatus();
							if(status.equals(getString(R.string.Order_accepted))||
								status.equals(getString(R.string.Order_started))){
								mStartTime.add(reservationList.get(i).getStartTime());
								mEndTime.add(reservationList.get(i).getEndTime());
								mStationName.add(reservationList.get(i).getStationName());
								mChargePointName.add(reservationList.get(i).getChargePointName());
								mConnectorName.add(reservationList.get(i).getConnectorName());
								mStatus.add(reservationList.get(i).getStatus());
								Log.e(TAG,"mStatus = "+reservationList.get(i).getStatus());
								undone.add(reservationList.get(i));
							}
						}
						// Once the list is filtered, All cannot rebuild from it, which is why the
						// All button asks the worker for a fresh fetch.
						reservationList = undone;
						adapter.setCount(mStatus.size());
						my_book_record_list.setAdapter(adapter);
					} catch (Exception e) {
						
					}
				}
			}
		});
		
		// mHandler is assigned on the worker thread, so this waits for it before the first request.
		while (mHandler == null) Thread.yield();
		// The worker ignores MSG_GETLIST_THIRD, so only phone logins load any records.
		if(mHandler != null){
			if(login_way == LoginTypeConstants.PHONE_LOGIN){
				mHandler.obtainMessage(MSG_RESULT).sendToTarget();
			}else{
				mHandler.obtainMessage(MSG_GETLIST_THIRD).sendToTarget();
			}
			
		}
		
	}
	/**
	 * Theme 2 gets the orange header; 1 and any other value fall back to green. In each case the
	 * left (All) tab is drawn as selected.
	 */
	private void updateTheme() {
		if (themeId == 1) {
			my_book_record_rl.setBackgroundResource(R.drawable.green_headline);
			my_book_record_choose_btn.setBackgroundResource(R.drawable.my_balance_recharge_record_checked_left_green);
		} else if (themeId == 2) {
			my_book_record_rl.setBackgroundResource(R.drawable.orange_heanline);
			my_book_record_choose_btn.setBackgroundResource(R.drawable.my_balance_recharge_record_checked_left);
		} else {
			my_book_record_rl.setBackgroundResource(R.drawable.green_headline);
			my_book_record_choose_btn.setBackgroundResource(R.drawable.my_balance_recharge_record_checked_left_green);
		}
	}
	
	protected void onResume() {
		super.onResume();
		if(mySharedPreferences == null){
			mySharedPreferences = getSharedPreferences("settins", Context.MODE_PRIVATE);	
		}
		// Re-reads the theme so a change made elsewhere shows on return; updateTheme also redraws
		// the left tab as selected.
		themeId = mySharedPreferences.getInt("themeId", 1);
		updateTheme();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// quitSafely lets messages that are already due finish and drops later ones, then ends the
		// worker's loop so the thread can exit.
		mHandler.getLooper().quitSafely();
	}
	// Worker thread whose looper runs the network requests
	class MyBookRecordThread extends Thread{
		public void run() {
			// prepare must run before the Handler is built so the handler binds to this thread's
			// looper; loop then blocks, handling messages until quit.
			Looper.prepare();
			mHandler = new Handler() {
				public void handleMessage(Message msg) {
					// Without a network connection any message is dropped and nothing is posted
					// back.
					if(InternetCheck.isNetworkAvailable(MyBookRecord.this)){
						switch(msg.what) {
						case MSG_RESULT:
							List<ReservationRest> list = new connect().queryReservations();
							// A null result posts nothing, so the list keeps whatever it showed
							// before.
							if (list != null) {
								mBookRecordHandler.obtainMessage(MSG_GETLIST, list).sendToTarget();
							}
							break;
							
						case MSG_CANCEL_BOOK:
							mWaitDialog = new Dialog(MyBookRecord.this,
									R.style.dialog_all);
							Log.e(TAG, "mWaitDialog");
							mWaitDialog.setContentView(R.layout.dialog_loading_white);
							mWaitDialog.show();
							mWaitDialog.setCancelable(false);
							// cancelReservation runs here, off the main thread, and its Result
							// goes to the main handler, which closes the dialog and may refetch.
							mBookRecordHandler.obtainMessage(MSG_CANCEL_BOOK, new connect().cancelReservation(reservationId)).sendToTarget();
							break;
							
						case MSG_GETLIST_THIRD:
							// No request is made for this code, so nothing is posted back.
							break;
						}
					}
				}
			};
			Looper.loop();
		}
		
	}
	public class MyAdapter extends BaseAdapter {
		private LayoutInflater mInflater = null;

		public MyAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
		}

		
		/**
		 * Set by the activity to the size of the parallel lists; getView indexes them by position,
		 * so a larger count would read past their end.
		 */
		private int count = 0;
		public int getCount() {
			return count;
		}
		
		public void setCount(int count){
			this.count = count;
		}

		/**
		 * Rows are not looked up through the adapter; all row data comes from the activity's
		 * parallel lists.
		 */
		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;
			// A new row is inflated only when there is no recycled view; recycled rows reuse the
			// holder stored in their tag and skip the lookups.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.my_book_record_list_item, null);
				holder.startTime = convertView.findViewById(R.id.my_book_record_starttime);
				holder.endTime = convertView.findViewById(R.id.my_book_record_endtime);
				holder.stationName = convertView.findViewById(R.id.my_book_record_stationname);
				holder.status = convertView.findViewById(R.id.my_book_record_status);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Date startTime = new Date(mStartTime.get(position));
			// getYear counts from 1900 and getMonth from 0, hence the +1900 and +1; the additions
			// happen before joining the text because + is evaluated left to right. Fields use the
			// device time zone and are not zero-padded, so 9 hours 5 minutes shows as 9:5.
			holder.startTime.setText(startTime.getYear()+1900+"-"+(startTime.getMonth()+1)+"-"+startTime.getDate()+" "+startTime.getHours() + ":" + startTime.getMinutes());
			Date endTime = new Date(mEndTime.get(position));
			holder.endTime.setText(endTime.getYear()+1900+"-"+(endTime.getMonth()+1)+"-"+endTime.getDate()+" "+endTime.getHours() + ":" + endTime.getMinutes());
			// Station, charge point and connector names are joined with no separator.
			holder.stationName.setText(mStationName.get(position)+mChargePointName.get(position)+mConnectorName.get(position));
			holder.status.setText(mStatus.get(position));
			LinearLayout my_book_record_list_item_linear = convertView.findViewById(R.id.my_book_record_list_item_linear);
			// The listener is set on every bind so that position always refers to the row
			// currently shown.
			my_book_record_list_item_linear.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Only accepted reservations can be cancelled
					if(mStatus.get(position).equals(getString(R.string.Order_accepted))){
						Log.e(TAG, "getReservationId = "+reservationList.get(position).getReservationId());
						// Both ids are kept in fields because the worker's cancel request reads
						// reservationId from the activity, not from the message.
						reservationId = reservationList.get(position).getReservationId();
						Log.e(TAG,"getStationId = "+reservationList.get(position).getStationId());
						stationId = reservationList.get(position).getStationId();
						dialogBookRecordCancel = new Dialog(MyBookRecord.this, R.style.dialog_all);
						dialogBookRecordCancel.setContentView(R.layout.my_book_record_cancel_dialog);
						Button my_book_record_cancel_dialog_yes_btn = dialogBookRecordCancel.findViewById(R.id.my_book_record_cancel_dialog_yes_btn);
						Button my_book_record_cancel_dialog_no_btn = dialogBookRecordCancel.findViewById(R.id.my_book_record_cancel_dialog_no_btn);
						dialogBookRecordCancel.show();
						my_book_record_cancel_dialog_yes_btn.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								dialogBookRecordCancel.dismiss();
								if(mHandler!=null){
									// The cancel runs on the worker, which shows the wait dialog
									// and then reports back through MSG_CANCEL_BOOK.
									mHandler.obtainMessage(MSG_CANCEL_BOOK).sendToTarget();
								}
								
							}
						});
						my_book_record_cancel_dialog_no_btn.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								dialogBookRecordCancel.dismiss();
							}
						});
					}
					
				}
			});
			return convertView;
		}
		
		/**
		 * Holds a row's four text views in the row's tag, so recycled rows skip findViewById.
		 */
		public final class ViewHolder {

			public TextView startTime;
			public TextView endTime;
			public TextView stationName;
			public TextView status;
			
		}
	}
}
