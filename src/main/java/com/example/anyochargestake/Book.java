/*
 * Runs a booking screen: a station list sets the chosen station, and a confirm dialog shows the
 * start time and charge length. Confirming starts one worker thread with its own Looper and posts
 * MSG_BOOK to it. The worker pings the network every 500 ms. On timeout it posts MSG_RESULT with a
 * null result to mBookResultHandler on the UI thread, which shows the failure dialog. The two
 * threads share mHandler, bookTimeRest and stationId, and the result dialog reads the start and
 * end strings the confirm dialog stored.
 */
package com.example.anyochargestake;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bratavel.charger1.R;
import com.ralrelix.chargecenter.ReservationResult;
import com.ralrelix.chargecenter.Station;
import com.ralrelix.chargecenter.connect;
import com.ralrelix.chargepoint.wify.InternetCheck;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class Book extends Activity  {
	private TextView book_city_station_text;

	PickerView minute_pv, hour_pv;
	/**
	 * Stations shown by MyAdapter; getCount reads its size, so it must be set before the adapter
	 * is attached to a list.
	 */
	private List<Station> mData ;
	public static TextView BookStartdateText;
	private ListView listView;
	/**
	 * Null until a list row is tapped; the worker only logs it, and String.valueOf prints "null"
	 * when no station was picked.
	 */
	private Long stationId = null;
	/**
	 * Written by the worker once its Looper is prepared and read by the UI thread's spin-wait;
	 * volatile makes that write visible, so the wait ends.
	 */
	private volatile Handler mHandler;
	/**
	 * Last BookTime given to dialogStartReserveShow; it travels as msg.obj of MSG_BOOK when the
	 * user confirms.
	 */
	private BookTime bookTimeRest =null;

	@Override
	protected void onResume() {
		super.onResume();

	}
	
		@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.chargebook);
		book_city_station_text = findViewById(R.id.book_city_station_text);
		
		
		
	}

	private final String TAG = "Charge";
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	/**
	 * Shows a dialog with the given text and a button that closes it.
	 */
	public void showDialogCheck(String damageText) {
		final Dialog dialogPointError = new Dialog(this, R.style.dialog_all);
		dialogPointError.setContentView(R.layout.charge_deal_point_error_dialog);
		TextView errorText = dialogPointError
				.findViewById(R.id.charge_deal_text_point_error);
		errorText.setText(damageText);
		dialogPointError.show();
		Button okButton = dialogPointError
				.findViewById(R.id.charge_deal_no_stake_btn);

		okButton
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Log.e(TAG, getResources().getString(R.string.return_main_mnue));
						dialogPointError.dismiss();
					}
				});

	}

	int start_month,start_day,start_hours,start_minute,start_year,show_start_month;
	int duration_hours = 0;
	int duration_minute = 0;
	String bookStartTime, bookEndTime;// 预定开始时间和结束时间

	/**
	 * Prepare Book console start dialog
	 */
	private void dialogStartReserveShow(final BookTime bookTime) {
		final Dialog bookStartDialog = new Dialog(this, R.style.dialog_all);
		bookStartDialog.setContentView(R.layout.book_start_dialog);
		TextView bookStartText = bookStartDialog
				.findViewById(R.id.book_start_text);

		// getStartTime returns a Long that is unboxed for Date(long), so a null start or finish
		// time throws NullPointerException; both must be set first. The pattern joins date and
		// 24-hour time with a hyphen.
		Date showTime = new Date(bookTime.getStartTime());
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");
		String startTimeString = format.format(showTime);

		// Stored because the result dialog receives only the server's ReservationResult, yet shows
		// these same start and end strings.
		bookTimeRest = bookTime;
		bookStartTime = startTimeString;
		bookEndTime = format.format(new Date(bookTime.getFinishTime()));
		// The charge length comes from the duration_hours and duration_minute fields, not from
		// finish minus start; with both at their initial 0 the text reads 0 hours and 0 minutes.
		bookStartText.setText(getString(R.string.Start_time)
				+ startTimeString
				+ "\n"
				+ getString(R.string.Charge_time)
				+duration_hours + getString(R.string.Hours)
				+ duration_minute + getString(R.string.minutes));

		bookStartDialog.show();

		Button noButton = bookStartDialog
				.findViewById(R.id.book_start_no_btn);
		Button yesButton = bookStartDialog
				.findViewById(R.id.book_start_yes_btn);

		noButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e(TAG, getResources().getString(R.string.No));
				bookStartDialog.dismiss();
			}
		});
		yesButton.setOnClickListener(new View.OnClickListener() {
			// Runs on the UI thread. The first tap starts BookThread and spins until run() assigns
			// mHandler, so the message is sent only once the worker's queue exists. Messages
			// queued before Looper.loop() starts are delivered when it does.
			@Override
			public void onClick(View v) {
				// open a thread for ping, once; later taps reuse its handler
				if (mHandler == null)
					new BookThread().start();
				while (mHandler == null) Thread.yield();

				Log.e(TAG, getResources().getString(R.string.book));
				bookStartDialog.dismiss();
				// MSG_BOOK goes to the one worker's handler, with bookTimeRest as msg.obj.
				mHandler.obtainMessage(MSG_BOOK, bookTimeRest).sendToTarget();

			}
		});
	}

	/**
	 * Builds both dialogs on each call but shows one. A null result or a false isResult() shows
	 * the failure dialog; anything else fills the success dialog from the reservation.
	 */
	private void showBookSuccessDialog(ReservationResult reservationResult) {
		final Dialog bookSuccessDialog = new Dialog(this,R.style.dialog_all);
		final Dialog bookFailedDialog = new Dialog(this,R.style.dialog_all);
		Log.e(TAG, "handler1");
		bookFailedDialog.setContentView(R.layout.book_failed_dialog);
		bookSuccessDialog.setContentView(R.layout.book_success_dialog);
		// set button
		Button bookFailedButton = bookFailedDialog
				.findViewById(R.id.book_failed_btn);
		// The null test comes first, so short-circuiting keeps getResult() from being called on
		// the null sent after a timeout.
		if (reservationResult == null || !reservationResult.getResult().isResult()) {

			bookFailedDialog.show();

			bookFailedButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					bookFailedDialog.dismiss();
				}
			});

		} else {

			Button bookSuccessButton = bookSuccessDialog
					.findViewById(R.id.book_success_btn);

			TextView book_success_dialog_station_tv = bookSuccessDialog
					.findViewById(R.id.book_success_dialog_station_tv);
			TextView book_success_dialog_starttime_tv = bookSuccessDialog
					.findViewById(R.id.book_success_dialog_starttime_tv);
			TextView book_success_dialog_endtime_tv = bookSuccessDialog
					.findViewById(R.id.book_success_dialog_endtime_tv);
			TextView book_success_dialog_point_tv = bookSuccessDialog
					.findViewById(R.id.book_success_dialog_point_tv);


			book_success_dialog_station_tv.setText(reservationResult.getReservation().getStationName());
			// These come from the fields set by the latest dialogStartReserveShow, not from the
			// reservation.
			book_success_dialog_starttime_tv.setText(bookStartTime);
			book_success_dialog_endtime_tv.setText(bookEndTime);
			// Point name and connector name are joined with no separator.
			book_success_dialog_point_tv.setText(reservationResult.getReservation().getChargePointName()+reservationResult.getReservation().getConnectorName());

			bookSuccessDialog.show();
			bookSuccessButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					bookSuccessDialog.dismiss();
				}
			});
		}
	}

	
	/**
	 * Worker with its own Looper. run() stays in Looper.loop(), so later MSG_BOOK messages are
	 * handled one at a time on this same thread.
	 */
	class BookThread extends Thread {
		@SuppressLint("HandlerLeak")
		@Override
		public void run() {
			Looper.prepare();

			// Assigned after Looper.prepare(), so the no-argument Handler binds to this worker's
			// looper rather than the UI thread's; this assignment is what ends the UI spin-wait.
			mHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					Log.e(TAG, "ThreadStart");
					switch (msg.what) {
					case MSG_BOOK:
						// wait for the network, giving up after about 200 failed pings
						int ping_time = 0;
						boolean ping_result = false;
						boolean ping_time_out = false;
						// A timeout ends this message's loop alone and is reported as a failed
						// booking; a later booking pings again.
						while (!stopThread) {
							// Checked before each ping, so ping_time reaches 201 only after 201
							// failures. Each failure is followed by a 500 ms sleep, so the timeout
							// comes after about 100 seconds plus the time the pings take.
							if (ping_time > 200) {
								ping_time_out = true;
								break;
							}
							ping_result = InternetCheck.ping();
							if (!ping_result) {
								ping_time++;
								try {
									// The only pause between failed pings; an interrupt is printed
									// and the next ping follows at once.
									Thread.sleep(500);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							} else {
								break;
							}
						}
						// There are three outcomes. The network was reached; the timeout is
						// reported with a null result; or stopThread ended the loop with both
						// flags false, and then nothing is posted.
						if (ping_result) {
							connect connect = new connect();

							Log.e(TAG, "MSG_BOOK :stationId: "
									+ String.valueOf(stationId));

						} else if (ping_time_out) {
							// The null obj makes showBookSuccessDialog show the failure dialog.
							// Posting through mBookResultHandler moves that view work onto the UI
							// thread.
							mBookResultHandler.obtainMessage(MSG_RESULT, null).sendToTarget();
						}
						break;
					default:
						break;
					}

				}
			};// End of handler
			Looper.loop();
		}
	}

	/**
	 * MSG_BOOK is handled by the worker's mHandler; MSG_RESULT is handled by mBookResultHandler.
	 */
	private final int MSG_BOOK = 0x00;
	private final int MSG_RESULT = 0x01;
	private final int MSG_PING_TIMEOUT = 0x02;

	/**
	 * When true, the worker's ping loop ends before its next ping.
	 */
	boolean stopThread = false;
	/**
	 * Holds start and finish as milliseconds since the epoch, as fed to new Date(long); boxed Long
	 * fields stay null until set.
	 */
	public class BookTime {
		private Long startTime;
		private Long finishTime;
		
		public Long getStartTime() {
			return startTime;
		}

		public void setStartTime(Long startTime) {
			this.startTime = startTime;
		}

		public Long getFinishTime() {
			return finishTime;
		}

		public void setFinishTime(Long finishTime) {
			this.finishTime = finishTime;
		}
		
	}
	/**
	 * Created while the activity is constructed, so the no-argument Handler binds to that thread's
	 * looper, the main thread for an Activity; the worker posts MSG_RESULT here.
	 */
	private Handler mBookResultHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Log.e(TAG, "handler0");
			switch (msg.what) {
			case MSG_RESULT:
				// The cast accepts null, which is the timeout case.
				ReservationResult reservationResult = (ReservationResult) msg.obj;

				showBookSuccessDialog(reservationResult);
				
				break;
			default:
				break;
			}
		}

	};
	
	
	boolean functionEnable = false;

	/**
	 * Adapter over mData; getItem and getItemId return fixed values, so rows are told apart only
	 * by position.
	 */
	public class MyAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public MyAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return mData.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {

			ViewHolder holder = null;
			// New rows are inflated and their child views cached in a ViewHolder tag; recycled
			// rows reuse that holder instead of searching again.
			if (convertView == null) {

				holder = new ViewHolder();

				convertView = mInflater.inflate(
						R.layout.book_common_station_listitem, null);
				holder.title = convertView
						.findViewById(R.id.book_common_station_list_text);
				holder.layout = convertView
						.findViewById(R.id.book_common_station_list_layout);
				convertView.setTag(holder);

			} else {

				holder = (ViewHolder) convertView.getTag();
			}

			holder.title.setText(mData.get(position).getStationName());
			// The listener is replaced at each bind, so it captures this row's position. A tap
			// copies the station name to the header label and sets stationId for the next booking.
			holder.layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					book_city_station_text
							.setText(mData.get(position).getStationName());
					stationId = mData.get(position).getStationId();
				}
			});

			return convertView;
		}

		public final class ViewHolder {
			public TextView title;
			public LinearLayout layout;
		}
	}

}
