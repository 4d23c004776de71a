/*
 * Shows the details of one charging station passed in by the launching intent, and lets the user
 * start navigation to it or dial its phone. onCreate inflates the layout, then initUI reads the
 * theme id and map choice from the "settins" preferences and fills the views from the
 * "stationInfo" bundle. That bundle holds the start coordinates and a serialized
 * StationDetailInfoRest. enableComp then wires the back row, the navigation button and the phone
 * text. startNav opens an external map app chosen by mapChoice, and onResume reapplies the theme.
 */
package com.example.anyochargestake;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.NaviPara;
import com.baidu.map.BNDemoMainActivity;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.bratavel.charger1.R;
import com.ralrelix.rest.type.StationDetailInfoRest;

/**
 * 充电站详细信息的界面
 */
public class StationInfoActivity extends Activity{
	
	private LinearLayout station_info_head_ll, station_back_ll;	//标题栏，返回按钮
	private TextView stationInfo_name, stationInfo_address;	//名称，地址
	private TextView stationInfo_phone, stationInfo_allNum;	//电话, 总枪数
	private TextView stationInfo_freeNum, stationInfo_elecPrice;//可用数量，电费
	private TextView stationInfo_servicePrice; //服务费
	private Button detail_navigation_btn;	//开始导航的按钮
	private SharedPreferences mySharedPreferences;
	private StationDetailInfoRest sDetailInfoRest;
	/**
	 * 2 selects the orange header; 1 and every other value select the green one.
	 */
	private int themeId = 1;
	/**
	 * Read from preferences in initUI; startNav uses Baidu for 1 and AMap for 2, and does nothing
	 * for any other value.
	 */
	int mapChoice = 1;
	/**
	 * Start point used when the intent carries no "stationInfo" bundle; otherwise overwritten in
	 * initUI.
	 */
	double mStartLat = 24.492924, mStartLon = 118.142483;//起点坐标信息
	/**
	 * End point; it keeps this default unless a StationDetailInfoRest arrives in the bundle.
	 */
	double mEndLat = 24.492924, mEndLon = 118.142483;//设置终点坐标信息
	
	private final String TAG = "StationInfoActivity";
	private String returnMenu = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.station_info_activity);
		
		// initUI must run first, because enableComp sets listeners on the views it looks up.
		initUI();
		enableComp();//启用功能
	}
	
	
	private void initUI(){
		station_info_head_ll = findViewById(R.id.station_info_head_ll);
		station_back_ll = findViewById(R.id.station_back_ll);
		stationInfo_name = findViewById(R.id.stationInfo_name);
		stationInfo_address = findViewById(R.id.stationInfo_address);
		stationInfo_phone = findViewById(R.id.stationInfo_phone);
		stationInfo_allNum = findViewById(R.id.stationInfo_allNum);
		stationInfo_freeNum = findViewById(R.id.stationInfo_freeNum);
		stationInfo_elecPrice = findViewById(R.id.stationInfo_elecPrice);
		stationInfo_servicePrice = findViewById(R.id.stationInfo_servicePrice);
		detail_navigation_btn = findViewById(R.id.detail_navigation_btn);
		
		mySharedPreferences = getSharedPreferences("settins", Activity.MODE_PRIVATE);
		themeId = mySharedPreferences.getInt("themeId", 1);
		// Called only after the header view has been found above, since updateTheme sets its
		// background.
		updateTheme();//设置主题
		Bundle bundle = getIntent().getBundleExtra("stationInfo");
		if (bundle != null) {
			// Bundle.getDouble returns 0.0 for a missing key, so a bundle without these keys gives
			// a start point of 0,0 rather than the defaults.
			mStartLat = bundle.getDouble("start_latitude");
			mStartLon = bundle.getDouble("start_longitude");
		}else {
			Log.e(TAG, "bundle= null");
		}
		// Guarded again on the bundle, so a missing bundle leaves the station null and the views
		// at their layout text.
		sDetailInfoRest = bundle != null ? (StationDetailInfoRest) bundle.getSerializable("StationInfoRest") : null;//获取充电站信息对象
		if (sDetailInfoRest != null) {
			Log.e(TAG, "sInfoRest="+sDetailInfoRest.toString());
			mEndLon = sDetailInfoRest.getLongitude();
			mEndLat = sDetailInfoRest.getLatitude();

			if (sDetailInfoRest.getAddress() != null) {
				stationInfo_address.setText(sDetailInfoRest.getAddress());
			}
			// The count is shown followed by the R.string.ge unit, e.g. a point count of 8 gives
			// "8" plus that string.
			if (sDetailInfoRest.getPointCount() != null) {
				stationInfo_allNum.setText(sDetailInfoRest.getPointCount() + getResources().getString(R.string.ge));
			}
			if (sDetailInfoRest.getAvailableCount() != null) {
				stationInfo_freeNum.setText(sDetailInfoRest.getAvailableCount() + getResources().getString(R.string.ge));
			}
			if (sDetailInfoRest.getStationNm() != null) {
				stationInfo_name.setText(sDetailInfoRest.getStationNm());
			}
			if (sDetailInfoRest.getPhone() != null) {
				stationInfo_phone.setText(sDetailInfoRest.getPhone());
			}
			
			// Prices appear only when positive; zero or a negative value leaves the layout's
			// default text.
			if (sDetailInfoRest.getElecPrice() > 0) {
				stationInfo_elecPrice.setText("" + sDetailInfoRest.getElecPrice()); //电费
			}
			if (sDetailInfoRest.getServicePrice() > 0) {
				stationInfo_servicePrice.setText("" + sDetailInfoRest.getServicePrice());	//服务费 
			}
		}else {
			Log.e(TAG, "sInfoRest = null");
		}
		
		mySharedPreferences = getSharedPreferences("settins", Activity.MODE_PRIVATE);
		// Read here but used only by startNav.
		mapChoice = mySharedPreferences.getInt("mapChoice", 1);
	}
	
	
	 /**更新主题*/
	private void updateTheme(){
	
		if (themeId == 1) {
			station_info_head_ll.setBackgroundResource(R.drawable.green_headline);
		}else if (themeId == 2) {
			station_info_head_ll.setBackgroundResource(R.drawable.orange_heanline);
		}else {
			station_info_head_ll.setBackgroundResource(R.drawable.green_headline);
		}
	}
	/**启用相关功能的检测*/
	private void enableComp(){
		
		station_back_ll.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		//立即导航的按钮
		detail_navigation_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// The button hands both points to BNDemoMainActivity under the "startEndInfo" key
				// instead of calling startNav.
				Intent intent = new Intent(StationInfoActivity.this, BNDemoMainActivity.class);
			    Bundle bundle = new Bundle();
				
				bundle.putDouble("start_longitude", mStartLon);
				bundle.putDouble("start_latitude", mStartLat);
				bundle.putDouble("end_longitude", mEndLon);
				bundle.putDouble("end_latitude", mEndLat);
				intent.putExtra("startEndInfo", bundle);
				startActivity(intent);
			}
		});
		
		//======== 充电桩的电话，添加可以直接点击进行电话呼叫的功能 =======
		stationInfo_phone.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Spaces are stripped so a formatted number still forms a valid tel: URI; empty
				// text starts nothing.
				String phone = stationInfo_phone.getText().toString().replace(" ", "");
				if (!phone.equals("")) {
					Log.e(TAG, "Call Station Phone");
					// ACTION_DIAL only opens the dialer with the number filled in; the user still
					// places the call.
					Intent intent = new Intent(android.content.Intent.ACTION_DIAL, Uri
							.parse("tel:" + phone));
					startActivity(intent);
				}
			}
		});
	}
	/**根据用户选择的地图启动应用程序界面
	 * */
	protected void startNav(){
		// Baidu gets both named points, while AMap below gets only the target point.
		if (mapChoice == 1) {
			//导航起点
			LatLng mStartPt = new LatLng(mStartLat, mStartLon);
			//导航终点
			LatLng mEndPt = new LatLng(mEndLat, mEndLon);
			//设置起点和终点的信息
			NaviParaOption mNavPara = new NaviParaOption();
			mNavPara.startPoint(mStartPt);
			mNavPara.startName(getResources().getString(R.string.startHere));
			mNavPara.endPoint(mEndPt);
			mNavPara.endName(getResources().getString(R.string.endHere));
			//启动百度地图
			try {
				Log.e(TAG, "call baidumap navi");
				//启动百度地图导航
				boolean isInstalled = BaiduMapNavigation.openBaiduMapNavi(mNavPara, this);
				if (!isInstalled) {
					Log.e(TAG, "call baidumap navi failed");
				}else {
					Log.e(TAG, "call baidumap navi success");
				}
			} catch (BaiduMapAppNotSupportNaviException e) {
				e.printStackTrace();
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(getResources().getString(R.string.mapAppNotInstalled));
				builder.setTitle(getResources().getString(R.string.prompt));
				builder.create().show();
			}
		}else if (mapChoice == 2) {
			//导航终点
			com.amap.api.maps2d.model.LatLng mEndPt = new com.amap.api.maps2d.model.LatLng(mEndLat, mEndLon);
			NaviPara naviPara = new NaviPara();
			naviPara.setTargetPoint(mEndPt);
			naviPara.setNaviStyle(0);
			try {
				Log.e(TAG, "call amap navi");
				// Any exception from this call falls back to getLatestAMapApp with the application
				// context.
				AMapUtils.openAMapNavi(naviPara, getApplicationContext());
			} catch (Exception e) {
				Log.e(TAG, "call amap failed");
				AMapUtils.getLatestAMapApp(getApplicationContext());
			}
		}
		
	}
	
	
	/**
	 * Shows msg in the shared dialog_all layout; its confirm button closes both the dialog and
	 * this activity. The dialog keeps Dialog's default cancelable setting, so Back dismisses only
	 * the dialog and the activity stays open.
	 */
	public void showDialogGetStationError(String msg) {
		final Dialog dialogPointError = new Dialog(this, R.style.dialog_all);
		dialogPointError.setContentView(R.layout.dialog_all);
		TextView charge_deal_dialogPoint_error = dialogPointError.findViewById(R.id.tv_note_content);
		charge_deal_dialogPoint_error.setText(msg);
		dialogPointError.show();
		Button charge_deal_dialog_no_stake = dialogPointError.findViewById(R.id.btn_note_confirm);
		charge_deal_dialog_no_stake.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e(TAG, returnMenu);
				dialogPointError.dismiss(); 
				StationInfoActivity.this.finish();
				Log.e(TAG, "finish");
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Plain alert whose confirm button only dismisses it; the activity stays open.
	 */
	private void dialog(String strlog){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.note));
		builder.setMessage(strlog);
		builder.setPositiveButton(getString(R.string.register_confirm_btn), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reapplies the header background from the themeId read in initUI.
		updateTheme();//主题的变化
	}
}
