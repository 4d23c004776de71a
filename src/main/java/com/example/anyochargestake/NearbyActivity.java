/*
 * Shows charging stations within 30 km of a start point passed in the launching intent, looked up
 * by province and city and listed nearest first. Network calls run on a looper thread started in
 * onCreate, whose handler receives requests; replies come back through mResultHandler on the main
 * thread, which fills the list or shows the empty view. A search shows a non-cancelable progress
 * dialog, and isRefresh stays true until the main thread handles the reply, so a phone shake
 * starts a new search only when none is running. Tapping a row fetches that station's details on
 * the worker and opens StationInfoActivity with them and the start coordinates.
 */
package com.example.anyochargestake;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.bratavel.charger1.R;
import com.ralrelix.chargecenter.ChargeStationMapStatus;
import com.ralrelix.chargecenter.StationBusyStatus;
import com.ralrelix.chargecenter.connect;
import com.ralrelix.chargepoint.wify.InternetCheck;
import com.ralrelix.rest.Activate;
import com.ralrelix.rest.type.Address;
import com.ralrelix.rest.type.RestUserInfo;
import com.ralrelix.rest.type.StationDetailInfoRest;
import com.ralrelix.rest.type.StationInfoRest;
import com.ralrelix.rest.type.StationInfoRestWithDistance;
import com.ralrelix.user.db.DBHelper;
import com.ralrelix.user.db.User;
import com.ralrelix.wxpay.LoginTypeConstants;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class NearbyActivity extends Activity {

	/**
	 * 2 picks the orange header and any other value the green one; read from the "settins"
	 * preferences on create and on every resume.
	 */
	private int themeId = 1;
	private LinearLayout nearby_back_ll;
	private SharedPreferences mySharedPreferences;
	private LinearLayout nearby_ll, nearby_search_result_null_ll;
	private Dialog dialog;
	private SensorManager sensorManager;
	private Vibrator vibrator;

	private final String TAG = "NearbyActivity";

	/**
	 * Guards the shake listener: set by searching() on the main thread and cleared only when the
	 * main handler handles MSG_RESULT, so shakes during a search are ignored.
	 */
	private boolean isRefresh = false;
	private SensorEventListener sensorEventListener = new SensorEventListener() {
		long[] pattern = { 100, 200, 100, 300 };

		@Override
		public void onSensorChanged(SensorEvent event) {
			if (!isRefresh) {
				float[] values = event.values;
				float x = values[0];
				float y = values[1];
				float z = values[2];
				// Shake thresholds per axis
				int medumValueX = 10;
				int medumValueY = 10;
				int medumValueZ = 13;
				// Readings are in m/s² and any one axis past its limit counts, e.g. x = 11 alone
				// triggers, while a phone lying flat (z about 9.8 from gravity) does not because z
				// needs more than 13.
				if (Math.abs(x) > medumValueX || Math.abs(y) > medumValueY
						|| Math.abs(z) > medumValueZ) {
					// Detaching the adapter first keeps old rows from being drawn while the worker
					// replaces the list that MyAdapter reads directly.
					lv.setAdapter(null);
					vibrator.vibrate(new long[] { 500, 200, 500, 200 }, -1);
					searching();
				}
			}
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {

		}
	};
	private static final int SENSOR_SHAKE = 10;

	private MyAdapter adapter;

	private ListView lv;
	private String provinceName, city;
	private SoundPool soundPool;
	private int hitOkSfx;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Started before the layout is set so its handler is usually ready by the time searching()
		// at the end of this method waits for it.
		new SearchStationThread().start();
		setContentView(R.layout.nearby_layout);
		lv = findViewById(R.id.stationInfo_lv);
		nearby_back_ll = findViewById(R.id.nearby_back_ll);
		nearby_search_result_null_ll = findViewById(R.id.nearby_search_result_null_ll);
		nearby_ll = findViewById(R.id.nearby_ll);
		lv.setVisibility(View.VISIBLE);
		nearby_search_result_null_ll.setVisibility(View.GONE);
		mySharedPreferences = getSharedPreferences("settins", 0);
		themeId = mySharedPreferences.getInt("themeId", 1);
		// Read only here; GET_BANLANCE uses it to decide whether user info is requested.
		login_way = mySharedPreferences.getInt("login_way", 1);
		updateTheme();

		nearby_back_ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		Address address = new Address();
		// Without extras, localAddress stays null and the start coordinates keep their field
		// defaults. The dialog then finishes the activity when confirmed.
		if (null != bundle) {
			mStartLat = bundle.getDouble("start_latitude");
			mStartLon = bundle.getDouble("start_longitude");
			provinceName = bundle.getString("provinceName");
			city = bundle.getString("cityName");

			address.provinceName = provinceName;
			address.city = city;
			localAddress = address;
		} else {
			dialog(getResources().getString(R.string.not_obtain_current_position));
		}

		lv.setOnItemClickListener(new MyItemClickListener());
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
		hitOkSfx = soundPool.load(this, R.raw.shake, 0);
		searching();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The accelerometer is listened to only from here until onStop, so shakes while the screen
		// is hidden start no search.
		if (sensorManager != null)
			sensorManager.registerListener(sensorEventListener,
					sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
					SensorManager.SENSOR_DELAY_NORMAL);
		if (mySharedPreferences == null) {
			mySharedPreferences = getSharedPreferences("settins", 0);
		}
		// Re-read on every resume so a theme chosen on another screen shows when the user returns.
		themeId = mySharedPreferences.getInt("themeId", 1);
		updateTheme();
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (sensorManager != null) {
			sensorManager.unregisterListener(sensorEventListener);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		stationInfoRests = null;
		// quitSafely lets messages already due finish, then ends Looper.loop() so the worker
		// thread exits; handler is set by now because searching() in onCreate waited for it.
		handler.getLooper().quitSafely();
		super.onDestroy();
	}

	private void updateTheme() {
		if (themeId == 1) {
			nearby_ll.setBackgroundResource(R.drawable.green_headline);
		} else if (themeId == 2) {
			nearby_ll.setBackgroundResource(R.drawable.orange_heanline);
		} else {
			nearby_ll.setBackgroundResource(R.drawable.green_headline);
		}
	}

	/**
	 * Returns the first user from GetUserList(true), or null when the list is empty; GET_BANLANCE
	 * uses it to restore a login when Activate has no phone number.
	 */
	public static User checkDBUserInfo(Context context) {
		DBHelper DB = new DBHelper(context);
		List<User> user = DB.GetUserList(true);
		if (user.size() != 0) {
			return user.get(0);
		} else {
			return null;
		}
	}

	private List<ChargeStationMapStatus> listCSMapStatus = null;
	private List<StationInfoRestWithDistance> infoRestWithDistances = null;
	private final int MSG_RESULT = 0;
	private final int MSG_LOC_RESULT = 1;
	private final int MSG_GETSTATIONINFO = 2;
	private final int MSG_GETSTATIONINFO_RESULT = 3;
	private final int MSG_GETSTATIONINFOS = 4;
	private final int MSG_GETSTATIONINFOS_RESULT = 5;
	private final int MSG_SEARCHSTATIONINFOS = 6;
	private final int GET_BANLANCE = 7;
	private final int UN_LOGIN = 8;
	private final int MSG_SEARCHSTATIONINFOSFORBOOK = 9;
	private int login_way = 1;
	double mStartLat = 24.492924;
	double mStartLon = 118.142483;
	private Address localAddress;

	/**
	 * One getChargeStationById request per map status, in input order; stations returned as null
	 * are dropped, and no distance filter or sort is applied.
	 */
	public List<StationInfoRest> obtainStationInfoRests(
			List<ChargeStationMapStatus> listCSMapStatus) {
		List<StationInfoRest> infoRests = new ArrayList<StationInfoRest>();
		connect cn = new connect();
		for (ChargeStationMapStatus csMapStatus : listCSMapStatus) {
			StationInfoRest infoRest = cn.getChargeStationById(csMapStatus
					.getStationId());
			if (infoRest != null) {
				infoRests.add(infoRest);
			}
		}
		return infoRests;
	}

	/**
	 * Runs on the worker thread: fetches each station, keeps those within 30 km of the start point
	 * and sorts them nearest first. Distances come in metres from DistanceUtil and are stored in
	 * km by formatDistance.
	 */
	public List<StationInfoRestWithDistance> obtainStationInfoRestWithDistances(
			List<ChargeStationMapStatus> listCSMapStatus) {
		List<StationInfoRestWithDistance> infoRestWithDistances = new ArrayList<StationInfoRestWithDistance>();
		connect cn = new connect();
		for (ChargeStationMapStatus csMapStatus : listCSMapStatus) {
			StationInfoRest infoRest = cn.getChargeStationById(csMapStatus
					.getStationId());
			if (infoRest != null) {
				StationInfoRestWithDistance infoRestWithDistance = new StationInfoRestWithDistance();
				double distance = DistanceUtil.getDistance(new LatLng(
						mStartLat, mStartLon), new LatLng(infoRest
						.getLatitude(), infoRest.getLongitude()));
				// Compared in metres against 30,000 before conversion, so a station at exactly 30
				// km is kept and one at 30,001 m is dropped.
				if (Double.valueOf(distance).compareTo(
						Double.valueOf(30 * 1000)) <= 0) {
					infoRestWithDistance.infoRest = infoRest;
					infoRestWithDistance.distance = formatDistance(distance);
					infoRestWithDistances.add(infoRestWithDistance);
				}
			}
		}
		if (infoRestWithDistances.size() != 0) {
			// Sorts on the rounded km values; Collections.sort is stable, so stations at 1.231 and
			// 1.234 km, both stored as 1.23, keep the server's order.
			Collections.sort(infoRestWithDistances,
					new Comparator<StationInfoRestWithDistance>() {

						@Override
						public int compare(StationInfoRestWithDistance lhs,
								StationInfoRestWithDistance rhs) {
							return Double.valueOf(lhs.distance).compareTo(
									Double.valueOf(rhs.distance));
						}
					});
		}
		return infoRestWithDistances;
	}

	/**
	 * Confirming the note dismisses it and finishes the activity, so it is meant for conditions
	 * the screen cannot continue from.
	 */
	private void dialog(String strlog) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.note));
		builder.setMessage(strlog);

		builder.setPositiveButton(getString(R.string.register_confirm_btn),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						finish();
					}
				});
		builder.create().show();
	}

	/**
	 * Metres to km rounded half-up to two places, e.g. 12345.678 m gives 12.345678 and then 12.35.
	 * BigDecimal(double) takes the exact binary value, so 1005 m gives 1.005, held as slightly
	 * below it, which rounds to 1.0.
	 */
	private double formatDistance(double diatance) {
		diatance = diatance / 1000;
		BigDecimal bigDecimal = new BigDecimal(diatance);
		diatance = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP)
				.doubleValue();
		return diatance;
	}

	/**
	 * Must run on the main thread: it shows the progress dialog that mResultHandler dismisses when
	 * the MSG_RESULT reply arrives.
	 */
	private void searching() {

		isRefresh = true;
		nearby_search_result_null_ll.setVisibility(View.GONE);
		dialog = new Dialog(this, R.style.dialog_all);
		final TypedValue outValue = new TypedValue();
		getTheme().resolveAttribute(android.R.attr.dialogTheme, outValue, true);
		final int dialogTheme = outValue.resourceId;
		dialog.setContentView(R.layout.dialog_searching_white);
		dialog.show();
		// Not cancelable, so the screen waits for the worker, which replies to MSG_RESULT both
		// with and without a network.
		dialog.setCancelable(false);

		while (handler == null) Thread.yield();
		// The loop above busy-waits until the worker thread has published its handler; the field
		// is volatile so that write becomes visible here. The current localAddress travels with
		// the request.
		handler.obtainMessage(MSG_RESULT, localAddress).sendToTarget();

	}

	/**
	 * Handler of the worker looper; null until SearchStationThread.run creates it.
	 */
	private volatile Handler handler;
	/**
	 * Created while the activity is constructed on the main thread, so it is bound to the main
	 * looper and all view updates happen here.
	 */
	private Handler mResultHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case MSG_RESULT:
				Log.e(TAG, "mLocClient.start()");
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
					dialog = null;
				}
				// Reads the field the worker wrote before sending; the message's own object is not
				// used.
				if (infoRestWithDistances != null
						&& infoRestWithDistances.size() > 0) {

					Log.e("NearByTest", "size=" + infoRestWithDistances.size()
							+ ";" + infoRestWithDistances.toString());
					lv.setVisibility(View.VISIBLE);
					nearby_search_result_null_ll.setVisibility(View.GONE);
					adapter = new MyAdapter(NearbyActivity.this);
					// The row count is fixed to the list size at this moment; rows read
					// infoRestWithDistances on demand.
					adapter.setCount(infoRestWithDistances.size());
					lv.setAdapter(adapter);
				} else {
					lv.setVisibility(View.GONE);
					nearby_search_result_null_ll.setVisibility(View.VISIBLE);
				}
				// Cleared only here, so shakes stay ignored from searching() until the result is
				// shown.
				isRefresh = false;
				break;
			case MSG_GETSTATIONINFO_RESULT: {
				Intent intent = new Intent(NearbyActivity.this,
						StationInfoActivity.class);
				Bundle bundle = new Bundle();
				bundle.putDouble("start_longitude", mStartLon);
				bundle.putDouble("start_latitude", mStartLat);
				// StationInfoActivity gets a bundle under "stationInfo" holding the start
				// coordinates and the detail under "StationInfoRest".
				bundle.putSerializable("StationInfoRest", (StationDetailInfoRest) msg.obj);
				intent.putExtra("stationInfo", bundle);
				startActivity(intent);
				break;
			}
			// Sent by GET_BANLANCE when Activate has no phone number and the database holds no
			// user; the login screen replaces this one.
			case UN_LOGIN:
				Intent intent = new Intent(NearbyActivity.this,
						LoginActivity.class);
				startActivity(intent);
				finish();
				break;

			default:
				break;
			}
		}

	};

	/**
	 * Owns the worker looper: run() prepares it, publishes handler and then blocks in
	 * Looper.loop() until onDestroy quits it, handling requests one at a time in order.
	 */
	private class SearchStationThread extends Thread {
		@Override
		public void run() {
			Looper.prepare();
			handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// Without a network, every message is dropped; a search is answered with no
					// stations, so its dialog closes.
					if (InternetCheck.isNetworkAvailable(NearbyActivity.this)) {
						switch (msg.what) {
						case MSG_RESULT: {
							isRefresh = true;
							connect cn = new connect();
							// Started without extras, there is no address: an empty one is asked for.
							Address address = msg.obj != null ? (Address) msg.obj : new Address();
							Log.e("ZXY", "MonitorThread provinceName:"
									+ address.provinceName);
							Log.e("ZXY", "MonitorThread city:" + address.city);
							listCSMapStatus = cn
									.getChargeStationMapStatusByCityName(
											address.provinceName, address.city);

							if (listCSMapStatus != null) {
								infoRestWithDistances = null;
								// The field is replaced only once the whole list is built and
								// sorted; the main thread reads it after the reply arrives.
								infoRestWithDistances = obtainStationInfoRestWithDistances(listCSMapStatus);
								Log.e("ZXY", "MonitorThread cs size = "
										+ listCSMapStatus.size());
								mResultHandler.obtainMessage(MSG_RESULT,
										listCSMapStatus).sendToTarget();
							} else {
								// A null map status list means no result; the main thread is still
								// told so the dialog closes and the empty view shows.
								Log.e("ZXY", "MonitorThread cs size = null");
								infoRestWithDistances = null;
								mResultHandler.obtainMessage(MSG_RESULT,
										listCSMapStatus).sendToTarget();
							}
							break;
						}

						case MSG_GETSTATIONINFO:
							// msg.obj must be the Long station id posted by MyItemClickListener;
							// when the query returns null no reply is sent and nothing opens.
							StationDetailInfoRest detail = new connect().queryStationDetail((Long) msg.obj);
							if (detail != null) {
								mResultHandler.obtainMessage(MSG_GETSTATIONINFO_RESULT, detail).sendToTarget();
							}
							break;
						case MSG_GETSTATIONINFOS:
							if (stationInfoRests != null) {
								mResultHandler.obtainMessage(
										MSG_GETSTATIONINFOS_RESULT)
										.sendToTarget();
							}
							break;
						case MSG_SEARCHSTATIONINFOS:
							if (stationInfoRests != null) {
								mResultHandler.obtainMessage(
										MSG_SEARCHSTATIONINFOS).sendToTarget();
							}
							break;
						case GET_BANLANCE:
							Double banlance = null;
							String cardNumber = "";
							RestUserInfo restUserInfo = null;
							// Restores a login from the first database user when Activate has no
							// phone number, fetches user info for phone logins, stores card and
							// driving licence numbers in Activate and sends the balance to the
							// main thread. Any exception ends the request after logging, with no
							// reply.
							try {
								Activate act = Activate.getInstance();
								Log.e(TAG, "TestLogin phone:"
										+ act.getPhoneNumber());
								if (act.getPhoneNumber() == null) {
									Log.e(TAG,
											"error "
													+ getResources()
															.getString(
																	R.string.no_login));
									User user = checkDBUserInfo(NearbyActivity.this);
									if (user == null) {
										mResultHandler.obtainMessage(UN_LOGIN)
												.sendToTarget();
										// This break leaves the switch, skipping the user-info
										// request.
										break;
									}
									act.setLoginStatus(user.getUserId(),
											user.getTokenSecret(), true);
								}
								connect cn = new connect();
								// For other login types restUserInfo stays null and no reply is
								// sent.
								if (login_way == LoginTypeConstants.PHONE_LOGIN) {
									restUserInfo = cn.getUserInfo();
								}
								if (restUserInfo != null) {
									banlance = restUserInfo.getBalance();
									cardNumber = restUserInfo.getCardNumber();
									String drivingLicenseNumber = restUserInfo
											.getDrivingLicenseNumber();
									act.setCardNumber(cardNumber);
									act.setDrivingLicenseNumber(drivingLicenseNumber);
									Log.e(TAG, "banlance:" + banlance);
									mResultHandler
											.obtainMessage(GET_BANLANCE,
													banlance).sendToTarget();
								}
							} catch (Exception e) {
								Log.e(TAG, "result banlance: ERROR");
								e.printStackTrace();
							}
							break;
						case MSG_SEARCHSTATIONINFOSFORBOOK:
							if (stationInfoRests != null) {
								mResultHandler.obtainMessage(
										MSG_SEARCHSTATIONINFOS).sendToTarget();
							}
							break;
						default:
							break;
						}
					} else if (msg.what == MSG_RESULT) {
						infoRestWithDistances = null;
						mResultHandler.obtainMessage(MSG_RESULT).sendToTarget();
					}
				}
			};
			Looper.loop();
		}
	}

	private List<StationInfoRest> stationInfoRests = null;

	/**
	 * Shows one row per entry of infoRestWithDistances; it holds only the row count set by the
	 * main handler, and getItem and getItemId return placeholders, so clicks are resolved by
	 * position.
	 */
	public class MyAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private int count = 0;

		public MyAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return count;
		}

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
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;

			// Rows are inflated once and reused; the ViewHolder tag spares the findViewById
			// lookups on reuse.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.station_item, null);
				holder.all_point_tv = convertView
						.findViewById(R.id.all_point_tv);
				holder.free_point_tv = convertView
						.findViewById(R.id.free_point_tv);
				holder.station_item_address = convertView
						.findViewById(R.id.station_item_address);
				holder.station_item_name = convertView
						.findViewById(R.id.station_item_name);
				holder.station_item_phone = convertView
						.findViewById(R.id.station_item_phone);
				holder.station_state_tv = convertView
						.findViewById(R.id.station_state_tv);
				holder.station_item_distance = convertView
						.findViewById(R.id.station_item_distance);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.all_point_tv.setText((int) infoRestWithDistances
					.get(position).infoRest.getPointCount() + "\ufffd\ufffd");
			holder.free_point_tv.setText((int) infoRestWithDistances
					.get(position).infoRest.getFreePoint() + "\ufffd\ufffd");
			holder.station_item_address.setText(infoRestWithDistances
					.get(position).infoRest.getStationAddress());
			holder.station_item_name.setText(infoRestWithDistances
					.get(position).infoRest.getStationName());
			holder.station_item_phone.setText(infoRestWithDistances
					.get(position).infoRest.getPhoneNumber());
			// distance is already in km with two decimals, e.g. 12.35 shows as 12.35Km.
			holder.station_item_distance
					.setText(infoRestWithDistances.get(position).distance
							+ "Km");
			// The state text is set only when the station has a state; StationBusyStatus turns it
			// into a display string.
			if (infoRestWithDistances.get(position).infoRest.getCsState() != null) {
				holder.station_state_tv
						.setText(StationBusyStatus.getPropertyString(
								infoRestWithDistances.get(position).infoRest
										.getCsState(),
								NearbyActivity.this.getApplicationContext()));
			}

			return convertView;
		}

		public final class ViewHolder {
			public TextView all_point_tv, free_point_tv,
					station_item_distance, station_item_name,
					station_item_address, station_item_phone, station_state_tv;
		}

	}


	/**
	 * Runs on the main thread and only posts a request; the detail screen opens once the worker's
	 * MSG_GETSTATIONINFO_RESULT reply arrives.
	 */
	private class MyItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The row position indexes the same list the adapter shows.
			StationInfoRest stationInfoRest = infoRestWithDistances.get(position).infoRest;
			// The station id goes as msg.obj and is read back as a Long by the worker.
			handler.obtainMessage(MSG_GETSTATIONINFO, stationInfoRest.getStationId()).sendToTarget();

		}
	}

}
