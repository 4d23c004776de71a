/*
 * Runs the app's main screen: four panels (station map, charging, service and profile) that one
 * shared click listener switches between, with charge stations drawn on either the Baidu map or
 * the AMap map, chosen by a stored preference. Network work runs on StationThread, a background
 * looper thread. Its handler mHandler takes request codes and posts results to mResultHandler on
 * the main thread, which draws markers, opens the station, nearby and search screens, updates the
 * balance or sends the user to login. Location comes from the Baidu LocationClient and from AMap's
 * LocationSource callbacks. A Baidu first fix is reverse-geocoded into an Address, which then
 * triggers the station query. onCreate starts the worker and waits until mHandler exists before it
 * posts the first request. A strong enough accelerometer reading requests nearby stations, as the
 * nearby button does.
 */
package com.example.anyochargestake;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Geocoder;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.LocationSource.OnLocationChangedListener;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.igexin.sdk.PushManager;
import com.bratavel.charger1.R;
import com.ralrelix.chargecenter.ChargeStationMapStatus;
import com.ralrelix.chargecenter.Result;
import com.ralrelix.chargecenter.connect;
import com.ralrelix.chargepoint.wify.InternetCheck;
import com.ralrelix.map.AMarkStation;
import com.ralrelix.map.DataProvider;
import com.ralrelix.map.MarkStation;
import com.ralrelix.rest.Activate;
import com.ralrelix.rest.type.RestUserInfo;
import com.ralrelix.rest.type.StationDetailInfoRest;
import com.ralrelix.rest.type.StationInfoRest;
import com.ralrelix.user.db.DBHelper;
import com.ralrelix.user.db.User;
import com.ralrelix.wxpay.LoginTypeConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity receives Baidu geocode results itself and also acts as AMap's location source and
 * location listener, so AMap calls activate and deactivate on it and gets fixes back through
 * onLocationChanged.
 */
public class MainActivity extends BaseActivity implements OnGetGeoCoderResultListener,LocationSource, AMapLocationListener{

	/**
	 * Set to true just before NearbyActivity is started, and cleared again in every onResume.
	 */
	private  boolean   ToNearBy                  = false;
	/**
	 * In updateTheme, a value of 2 selects the orange drawables; any other value selects the green
	 * ones.
	 */
	private  int                        themeId   = 1 ;//默认使用绿色主题
	/**
	 * Read from the "mapChoice" preference: 2 shows the AMap layout, while 1 or any other value
	 * shows the Baidu layout.
	 */
	private  int                        mapChoice = 0;
	/**
	 * Compared with LoginTypeConstants. Phone login fetches the balance at startup and opens the
	 * account screens directly; other login ways check binding first and send unbound users to
	 * BindAccountActivity.
	 */
	private  int                        login_way = 1;
	private  MapView                    mMapView              = null;    // 地图View
	private  BaiduMap                   mBaiduMap             = null;
	private  GeoCoder                   mSearch               = null;   // 搜索模块
	private  LocationClient             mLocClient            = null;
	public   MyLocationListenner        myListener            = new MyLocationListenner();
	/**
	 * Set only by the MSG_LOC_RESULT reply. The next Baidu fix then draws the station markers and
	 * installs the marker click listener. While it is true, a reverse-geocode result does not post
	 * MSG_RESULT.
	 */
	boolean                             isFirstLoc            = false; // 是否首次定位
	/**
	 * Set to true just before the Baidu client starts, so only the first fix centres the map and
	 * starts the reverse geocode.
	 */
	boolean                             isFirstLocgetCity     = false; //是否首次定位获取城市
	/**
	 * Coordinates of the first Baidu fix. It stays null until then, so the localize button and the
	 * screens that receive start coordinates check it first.
	 */
	public   LatLng                     LocationLatlng        = null;
	private  View						choose_point_icon_view              ;
	public   LatLng                     mll2                  =null;
	private Button map_navigation_btn;// 导航
	private Button map_localize_btn;  //地图定位
	private Button map_localize_btn_aMap;  //地图定位
	private  Button                     map_nearby_btn                      ;
	
	private  LinearLayout               map_serach_ll                       ;
	private  final String              	TAG                   = "MainActivity";
	private  Button						charging_map_btn                    ;
	private  Button						charging_btn                        ;
	private  Button						serve_btn                           ;
	private  Button						profile_btn                         ;
	private  LinearLayout				mapview_ll                          ;
	private  LinearLayout				chargingview_ll                     ;
	private  LinearLayout				serveview_ll                        ;
	private  LinearLayout				profileview_ll                      ;
	private  TextView                   mine_welcome_tv                     ;
	private  TextView                   mine_account_tv                     ;
	private  View						user_exit_btn                       ;
	private  TextView                   charging_head_tv                    ;
	private  TextView                   serve_head_tv                       ;

	private  RelativeLayout             map_head_rl                         ;
	private  RelativeLayout             person_activity_ll                  ;  //个人资料修改
	private  RelativeLayout				charge_record_rl                   ; //充电记录
	private  Button                     recharge_btn                        ;
	private  RelativeLayout             recharge_record_rl                  ;
	private  RelativeLayout             goto_setting_rl                     ;
	private  RelativeLayout             bmapView_rl                         ;
	private  RelativeLayout             gmapView_rl                         ;
	/**
	 * Written by the worker thread when a station query returns and read on the main thread by the
	 * marker-drawing code; null until the first query succeeds.
	 */
	private  List<ChargeStationMapStatus>listCSMapStatus= null             ;
	BitmapDescriptor                    mCurrentMarker                      ;
	private  String                     addressName           = "";
	/**
	 * Checked, together with localAddress, before the nearby, search and shake paths post a
	 * request. The worker sets it true and then false around logging the list size.
	 */
	private  boolean                    isHandling		      = false ;
	/**
	 * Id of the station whose marker was tapped last, taken from the marker's extra bundle. The
	 * worker's MSG_GETSTATIONINFO case reads this field rather than the message object.
	 */
	private  Long                       stationId             =1L     ;
	/**
	 * Assigned on the worker thread and polled by onCreate on the main thread; volatile makes the
	 * worker's write visible to that loop.
	 */
	private volatile Handler           mHandler                            ;
	final    float                      zoomTo                = 13.0f   ;
	double                              centerLongitude       = 118.146795  ;  // 中心区域的经度
	double                              centerLatitude        = 24.502822   ;  // 中心区域的纬度   
	private RelativeLayout				goto_realtime_rl                    ;//实时定位操作
	private RelativeLayout				goto_reserve_rl                     ;//预约订单操作
	private RelativeLayout				goto_choose_point_rl                ;//定点订单操作
	private RelativeLayout				goto_instructions_rl;
	private Button                      goto_realtime_btn                   ;//实时定位操作
	private View                        realtime_icon_view                  ;
	private Button                      goto_reserve_btn                    ;//预约订单操作
	private View                        reserve_charge_icon_view            ;
	private Button                      goto_choose_point_btn               ;//定点订单操作
	private Button                      goto_instructions_btn               ;
	private View                        instructions_icon_view              ;
	
	private com.amap.api.maps2d.MapView aMapView                   = null    ;
	private AMap                        aMap                       = null    ;  //高德地图
	private UiSettings                  mUiSettings                = null    ;
	private Geocoder					coder                               ;  //反地址解析
	/**
	 * Province, city and district of the current position, filled from intent extras, a Baidu
	 * reverse geocode or an AMap fix. The nearby, search and shake requests are refused while it
	 * is null.
	 */
	private  Address                    localAddress                        ;
	private SharedPreferences			preferences                            ;
	private SensorManager 				sensorManager                          ;
	private Vibrator 					vibrator                               ;
	private SoundPool 				    soundPool                              ;
	/**
	 * Sound id returned by SoundPool.load for the shake sound.
	 */
	private int 						hitOkSfx                               ;
	private  DBHelper 				    mDB                                    ; //数据库接口

	/**
	 * Callback that AMap hands over in activate and clears in deactivate; AMap fixes are forwarded
	 * to it only while it is set.
	 */
	private OnLocationChangedListener   mListener ;
	private AMapLocationClient          mapLocationClient=null ;
	private AMapLocationClientOption    mLocationClientOption=null ;

	//消息标志
	private final int  MSG_RESULT                            =0;		//充电点标注
	/**
	 * The same codes are used in both directions with different payloads. MSG_RESULT, for example,
	 * carries an Address to the worker and is answered on the main thread using the station list.
	 */
	private final int  MSG_LOC_RESULT                        =1;		//获取用户定位
	private final int  MSG_GETSTATIONINFO                    =2;		//单点标注
	private final int  MSG_GETSTATIONINFO_RESULT             =3;		//单点标注
	private final int  MSG_GETSTATIONINFOS                   =4;		//附近充电点
	private final int  MSG_GETSTATIONINFOS_RESULT            =5;		//附近充电点结果
	private final int  MSG_SEARCHSTATIONINFOS                =6;		//查找充电点
	private final int  GET_BANLANCE                          =7;		//查找余额
	private final int  UN_LOGIN                              =8;		//没有登录
	private final int  MSG_SEARCHSTATIONINFOSFORBOOK         =9;		//预约充电点查找充电点
	private final int  CHECK_BINDING                         =10;	    //验证绑定
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The worker must be running before anything posts to mHandler, because the handler is
		// created on the worker's own looper; starting it first lets it get ready while the UI is
		// built.
		StationThread thread = new StationThread();
		thread.start();
		super.onCreate(savedInstanceState);
		//初始化百度地图
		SDKInitializer.initialize(getApplicationContext());
		PushManager.getInstance().initialize(this.getApplicationContext());
		// Inflated after the map SDK is initialized, because the layout contains the Baidu
		// MapView.
		setContentView(R.layout.activity_main);
		// Order matters. initUI creates the click listener that enableFunction attaches, initAMap
		// sets the aMap that initService checks for null, and initBDMap may post to the worker.
		initUI(savedInstanceState);
		initAMap(savedInstanceState);
		initService();
		initBDMap();
		enableFunction();
		
		 while (mHandler == null) Thread.yield();
		 // Phone accounts get a balance fetch; every other login way gets a binding check instead.
		 if (login_way == LoginTypeConstants.PHONE_LOGIN) {
			    Log.e(TAG, getResources().getString(R.string.get_count_balance));
			    mHandler.obtainMessage(GET_BANLANCE).sendToTarget();
			}else {
				mHandler.obtainMessage(CHECK_BINDING).sendToTarget();
			}
		
	}
	
	/**
	 * Looks up every view, reads the theme, login way and map choice preferences, shows the chosen
	 * map layout, prepares the sensors and sound, fills in the welcome text and finally creates
	 * the shared click listener.
	 */
	private void initUI(Bundle savedInstanceState){
		charging_map_btn = findViewById(R.id.charging_map_btn);
		charging_btn = findViewById(R.id.charging_btn);
		serve_btn = findViewById(R.id.serve_btn);
		profile_btn = findViewById(R.id.profile_btn);
		mapview_ll = findViewById(R.id.mapview_ll);
		chargingview_ll = findViewById(R.id.chargingview_ll);
		serveview_ll = findViewById(R.id.serveview_ll);
		profileview_ll = findViewById(R.id.profileview_ll);
		
		map_serach_ll = findViewById(R.id.map_serach_ll);
		map_nearby_btn = findViewById(R.id.map_nearby_btn);
		map_localize_btn = findViewById(R.id.map_localize_btn);
		
		map_navigation_btn = findViewById(R.id.map_navigation_btn);	
		
		mine_welcome_tv = findViewById(R.id.mine_welcome_tv);
		mine_account_tv = findViewById(R.id.mine_account_tv);
		// Shows the balance cached in Activate; the GET_BANLANCE reply and onResume refresh it
		// later.
		mine_account_tv.setText(getResources().getString(R.string.charge_deal_balance) + String.valueOf(Activate.getUserbalance()));
		user_exit_btn = findViewById(R.id.exit_btn);
		recharge_btn = findViewById(R.id.recharge_btn);
		person_activity_ll = findViewById(R.id.person_activity_ll);
	    charge_record_rl = findViewById(R.id.charge_record_rl);

		recharge_record_rl = findViewById(R.id.recharge_record_rl);
		goto_setting_rl = findViewById(R.id.goto_setting_rl);
		
		bmapView_rl = findViewById(R.id.bmapView_rl);
		gmapView_rl = findViewById(R.id.gmapView_rl);
		mMapView = findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
        
		aMapView = (com.amap.api.maps2d.MapView)findViewById(R.id.map);  
		map_localize_btn_aMap = findViewById(R.id.map_localize_btn_aMap);
		// The AMap MapView must get its onCreate call with the saved state before initAMap calls
		// getMap on it.
		aMapView.onCreate(savedInstanceState);
		
		map_head_rl = findViewById(R.id.map_head_rl);
        charging_head_tv = findViewById(R.id.charging_head_tv);
        serve_head_tv = findViewById(R.id.serve_head_tv);
		
		realtime_icon_view = findViewById(R.id.realtime_icon_view);
		reserve_charge_icon_view = findViewById(R.id.reserve_charge_icon_view);
		choose_point_icon_view = findViewById(R.id.choose_point_icon_view);
		instructions_icon_view = findViewById(R.id.instructions_icon_view);

		// Same preference file name as the one onResume reads, so a value stored under it by the
		// settings screen is picked up on return.
		preferences = getSharedPreferences("settins", Context.MODE_PRIVATE);
		themeId = preferences.getInt("themeId", 1);
		login_way = preferences.getInt("login_way", 1);
		mapChoice = preferences.getInt("mapChoice", 1);
		// Only 2 selects AMap; 1 and any unexpected value fall back to the Baidu layout.
		if (mapChoice == 1 ) {
			bmapView_rl.setVisibility(View.VISIBLE);
			gmapView_rl.setVisibility(View.GONE);
		}else if (mapChoice == 2){
			bmapView_rl.setVisibility(View.GONE);
			gmapView_rl.setVisibility(View.VISIBLE);
		}else {
			bmapView_rl.setVisibility(View.VISIBLE);
			gmapView_rl.setVisibility(View.GONE);
		}

	    sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);  
	    vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE); 
	    
	    // Pool of at most 10 simultaneous streams on the system audio stream.
	    soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);  

		hitOkSfx = soundPool.load(this, R.raw.shake, 0);  

	    Activate act = Activate.getInstance();
	    // A phone number in Activate means a phone account is signed in, and it is shown in the
	    // welcome text.
	    String username = act.getPhoneNumber();
	    if (username != null) {
			mine_welcome_tv.setText(getResources().getString(R.string.welcome_you) + username);
		}else {
			 // With no phone number, phone login shows the not-logged-in text, and the QQ, WeChat
			 // and Sina logins greet the default nickname.
			 switch (login_way) {
				    case LoginTypeConstants.PHONE_LOGIN:
				    	Log.e(TAG, "login_way=phone");
				        mine_welcome_tv.setText(getResources().getString(R.string.no_login));
				        break;
				    case LoginTypeConstants.QQ_LOGIN:
				    	Log.e(TAG, "login_way=qq");
				        mine_welcome_tv.setText(getResources().getString(R.string.welcome_you) + act.getDEFAULTNICKNAME());
				        break;
				    case LoginTypeConstants.WECHAT_LOGIN:
				    	Log.e(TAG, "login_way=qq");
				        mine_welcome_tv.setText(getResources().getString(R.string.welcome_you) + act.getDEFAULTNICKNAME());
				        break;
				    case LoginTypeConstants.SINA_LOGIN:
				    	Log.e(TAG, "login_way=qq");
				        mine_welcome_tv.setText(getResources().getString(R.string.welcome_you) + act.getDEFAULTNICKNAME());
				        break;
				    default:
				    	break;
			}
		}
		goto_realtime_rl = findViewById(R.id.goto_realtime_rl);
		goto_reserve_rl = findViewById(R.id.goto_reserve_rl);
		goto_choose_point_rl = findViewById(R.id.goto_choose_point_rl);
		goto_realtime_btn = findViewById(R.id.goto_realtime_btn);
		goto_instructions_btn = findViewById(R.id.goto_instructions_btn);
		goto_reserve_btn = findViewById(R.id.goto_reserve_btn);
		goto_choose_point_btn = findViewById(R.id.goto_choose_point_btn);
		goto_instructions_rl = findViewById(R.id.goto_instructions_rl);
		// Created here because enableFunction, called next in onCreate, attaches this instance to
		// every clickable view.
		myOnclickListener = new MyOnclickListener();
	}
	
	/**
	 * Sets the headline, icon and button drawables for the two themes. onResume calls it, so a
	 * theme change in settings takes effect when the user returns.
	 */
	private void updateTheme(){
		if(themeId == 2){
			map_head_rl.setBackgroundResource(R.drawable.orange_heanline);
			charging_head_tv.setBackgroundResource(R.drawable.orange_heanline);
			serve_head_tv.setBackgroundResource(R.drawable.orange_heanline);
			mine_welcome_tv.setBackgroundResource(R.drawable.orange_heanline);
			map_navigation_btn.setBackgroundResource(R.drawable.navigation_selector);
			map_localize_btn.setBackgroundResource(R.drawable.localize_selector);
			realtime_icon_view.setBackgroundResource(R.drawable.realtime_icon);
			instructions_icon_view.setBackgroundResource(R.drawable.reserve_charge_icon);
			goto_realtime_btn.setBackgroundResource(R.drawable.enter_btn_selector);
			reserve_charge_icon_view.setBackgroundResource(R.drawable.reserve_charge_icon);
			goto_reserve_btn.setBackgroundResource(R.drawable.enter_btn_selector);
			choose_point_icon_view.setBackgroundResource(R.drawable.choose_point_icon);
			goto_choose_point_btn.setBackgroundResource(R.drawable.enter_btn_selector);
			goto_instructions_btn.setBackgroundResource(R.drawable.enter_btn_selector);
			map_localize_btn_aMap.setBackgroundResource(R.drawable.localize_selector);
			user_exit_btn.setBackgroundResource(R.drawable.exit_btn_selector);
			charging_map_btn.setBackgroundResource(R.drawable.charging_map_selector);
			charging_btn.setBackgroundResource(R.drawable.charging_selector);
			serve_btn.setBackgroundResource(R.drawable.serve_selector);
			profile_btn.setBackgroundResource(R.drawable.profile_selector);
			recharge_btn.setBackgroundResource(R.drawable.recharge_btn_selected);
		}else{
			map_head_rl.setBackgroundResource(R.drawable.green_headline);
			charging_head_tv.setBackgroundResource(R.drawable.green_headline);
			serve_head_tv.setBackgroundResource(R.drawable.green_headline);
			mine_welcome_tv.setBackgroundResource(R.drawable.green_headline);
			map_navigation_btn.setBackgroundResource(R.drawable.navigation_selector_green);
			map_localize_btn.setBackgroundResource(R.drawable.localize_selector_green);
			realtime_icon_view.setBackgroundResource(R.drawable.realtime_icon_green);
			instructions_icon_view.setBackgroundResource(R.drawable.reserve_charge_icon_green);
			goto_realtime_btn.setBackgroundResource(R.drawable.enter_btn_selector_green);
			reserve_charge_icon_view.setBackgroundResource(R.drawable.reserve_charge_icon_green);
			goto_reserve_btn.setBackgroundResource(R.drawable.enter_btn_selector_green);
			choose_point_icon_view.setBackgroundResource(R.drawable.choose_point_icon_green);
			goto_choose_point_btn.setBackgroundResource(R.drawable.enter_btn_selector_green);
			goto_instructions_btn.setBackgroundResource(R.drawable.enter_btn_selector_green);
			map_localize_btn_aMap.setBackgroundResource(R.drawable.localize_selector_green);
			user_exit_btn.setBackgroundResource(R.drawable.exit_btn_selector_green);
			charging_map_btn.setBackgroundResource(R.drawable.charging_map_selector_green);
			charging_btn.setBackgroundResource(R.drawable.charging_selector_green);
			serve_btn.setBackgroundResource(R.drawable.serve_selector_green);
			profile_btn.setBackgroundResource(R.drawable.profile_selector_green);
			recharge_btn.setBackgroundResource(R.drawable.recharge_btn_selected_green);
		}
	}
	/**
	 * Works in one of two modes. With no search extras in the intent it starts Baidu location;
	 * with a searched province or city it builds the Address from the extras, asks the worker for
	 * stations and geocodes the city.
	 */
	@SuppressLint("HandlerLeak")
	private void initBDMap(){
		
		// Results of this GeoCoder come back to onGetGeoCodeResult and onGetReverseGeoCodeResult
		// on this activity.
		mSearch = GeoCoder.newInstance();
		mSearch.setOnGetGeoCodeResultListener(this); //注册百度检索监听器
		//根据经纬度获取位置信息
		Intent intent = getIntent();
		String searchCity = intent.getStringExtra("Search_City");//获取附近的充电站Locattion
		String searchProvince = intent.getStringExtra("Search_Province");//获取附近的充电站Locattion
		String Localtion = intent.getStringExtra("Search_Localtion");//获取附近的充电站Locattion
		Log.e(TAG, "serachCity0:"+searchCity);
		Log.e(TAG, "serachprovince0:"+searchProvince);
		Log.e(TAG, "Localtion0:"+Localtion);
		
	    // Location starts only when both extras are missing; if just one is present, the else
	    // branch runs with the other left null.
	    if (searchCity == null&&searchProvince==null) {
				// 开启定位图层
				mBaiduMap.setMyLocationEnabled(true);
				// 定位初始化
				mLocClient = new LocationClient(this);
				mLocClient.registerLocationListener(new MyLocationListenner());
				LocationClientOption option = new LocationClientOption();
				option.setOpenGps(true);// 打开gps
				option.setCoorType("bd09ll"); // 设置坐标类型
				// Asks for a fix every 1000 ms. Each fix updates the location dot, but only the
				// first one after start recentres the map and geocodes.
				option.setScanSpan(1000);
				mLocClient.setLocOption(option);
				// Raised before start so that the very first callback sees it.
				isFirstLocgetCity = true;
				mLocClient.start();
			}else {
		
		Log.e(TAG, "serachCity:"+searchCity);
		Log.e(TAG, "serachprovince:"+searchProvince);
		Address address  = new Address();
		address.provinceName = searchProvince;
		address.city = searchCity;
		// The extras carry only a province and a city, so the district is left empty.
		address.district  = "";
		localAddress = address;
		// Asks the worker to load stations; its reply draws the markers.
		mHandler.obtainMessage(MSG_RESULT,address).sendToTarget();
		// The geocode result adds a search marker and zooms the map to the city.
		geocodeByCityName(searchProvince, searchCity);
		}
		
	}
	
	/**
	 * Sets up AMap's own-location layer with a custom icon, a translucent blue accuracy circle and
	 * a 1-pixel outline. The activity becomes the location source, and the built-in location
	 * button is hidden because the layout has its own.
	 */
	private void initService(){ 
	 
		if(aMap != null){

			MyLocationStyle myLocationStyle;
			myLocationStyle = new MyLocationStyle();
			myLocationStyle.myLocationIcon(BitmapDescriptorFactory  
	                .fromResource(R.drawable.point6));
			myLocationStyle.radiusFillColor(Color.argb(20, 0, 0, 180));
			myLocationStyle.strokeWidth(1.0f);

			aMap.setMyLocationStyle(myLocationStyle);
			aMap.setLocationSource(this);
			aMap.getUiSettings().setMyLocationButtonEnabled(false);
			// Enabling the layer makes AMap call activate on this activity, which starts the AMap
			// location client.
			aMap.setMyLocationEnabled(true);
		}
	}
	
	 /**
	  * Gets the AMap map only once, then sets the normal map type, shows the scale bar and starts
	  * at zoom level 12.
	  */
	 private void initAMap(Bundle savedInstanceState) {
		 if(aMap == null){
			    aMap = aMapView.getMap();

            	aMap.setMapType(AMap.MAP_TYPE_NORMAL);    
                mUiSettings = aMap.getUiSettings();
                mUiSettings.setScaleControlsEnabled(true);
                aMap.moveCamera(CameraUpdateFactory.zoomTo(12));

		 }
	 }
	
	 /**
	  * Starts with the map panel visible and its tab selected, and routes every clickable view
	  * through the one shared listener.
	  */
	 private void enableFunction(){
	    	charging_map_btn.setSelected(true);
	    	charging_btn.setSelected(false);
	    	serve_btn.setSelected(false);
	    	profile_btn.setSelected(false);
			mapview_ll.setVisibility(View.VISIBLE);
			chargingview_ll.setVisibility(View.GONE);
			serveview_ll.setVisibility(View.GONE);
			profileview_ll.setVisibility(View.GONE);
			charging_map_btn.setOnClickListener(myOnclickListener);
			charging_btn.setOnClickListener(myOnclickListener);
			serve_btn.setOnClickListener(myOnclickListener);
			profile_btn.setOnClickListener(myOnclickListener);
			map_localize_btn.setOnClickListener(myOnclickListener);
			map_localize_btn_aMap.setOnClickListener(myOnclickListener);
			map_serach_ll.setOnClickListener(myOnclickListener);
			map_nearby_btn.setOnClickListener(myOnclickListener);
			user_exit_btn.setOnClickListener(myOnclickListener);
			person_activity_ll.setOnClickListener(myOnclickListener);
			charge_record_rl.setOnClickListener(myOnclickListener);
			recharge_record_rl.setOnClickListener(myOnclickListener);
			goto_setting_rl.setOnClickListener(myOnclickListener);
			recharge_btn.setOnClickListener(myOnclickListener);
		    goto_realtime_rl.setOnClickListener(myOnclickListener);
			goto_reserve_rl.setOnClickListener(myOnclickListener);
			goto_choose_point_rl.setOnClickListener(myOnclickListener);
			goto_realtime_btn.setOnClickListener(myOnclickListener);
			goto_reserve_btn.setOnClickListener(myOnclickListener);
			goto_choose_point_btn.setOnClickListener(myOnclickListener);
			goto_instructions_btn.setOnClickListener(myOnclickListener);
			goto_instructions_rl.setOnClickListener(myOnclickListener);
			findViewById(R.id.goto_book_record_rl).setOnClickListener(myOnclickListener);
	    }

	    /**
	     * Dispatches on the clicked view's id. Tab buttons select their tab and show only their
	     * panel. Account screens open directly for phone login, but for other login ways they open
	     * only when Activate reports a bound account; otherwise BindAccountActivity opens.
	     */
	    public class MyOnclickListener implements OnClickListener{

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				// The charge record is gated the same way as the other account screens: phone
				// login goes straight in, other logins need a bound account.
				case R.id.charge_record_rl:
					 Activate act = Activate.getInstance();
					 if (login_way == LoginTypeConstants.PHONE_LOGIN) {
						 Intent intent = new Intent(MainActivity.this, MyChargeRecord.class);
						 startActivity(intent);
					}else {
						if(!act.isBinding()){
							Intent intent = new Intent(MainActivity.this, BindAccountActivity.class);
							startActivity(intent);
						}else{
							Intent intent = new Intent(MainActivity.this, MyChargeRecord.class);
							startActivity(intent);
						}
					}
					break;
				case R.id.charging_btn:
					charging_map_btn.setSelected(false);
					charging_btn.setSelected(true);
					serve_btn.setSelected(false);
					profile_btn.setSelected(false);
					mapview_ll.setVisibility(View.GONE);
					chargingview_ll.setVisibility(View.VISIBLE);
					serveview_ll.setVisibility(View.GONE);
					profileview_ll.setVisibility(View.GONE);
					break;
				case R.id.charging_map_btn:
					charging_map_btn.setSelected(true);
					charging_btn.setSelected(false);
					serve_btn.setSelected(false);
					profile_btn.setSelected(false);
					mapview_ll.setVisibility(View.VISIBLE);
					chargingview_ll.setVisibility(View.GONE);
					serveview_ll.setVisibility(View.GONE);
					profileview_ll.setVisibility(View.GONE);
					break;
				// Asks for confirmation before logging out. Confirming deletes the stored user,
				// clears Activate, closes this screen and opens login.
				case R.id.exit_btn:
					 
					final Dialog MyLogoutDialog = new Dialog(MainActivity.this,R.style.dialog_all);
					MyLogoutDialog.setContentView(R.layout.my_logout_dialog);
					MyLogoutDialog.show(); 
					Button my_logout_dialog_yes_btn = MyLogoutDialog.findViewById(R.id.my_logout_dialog_yes_btn);
					Button my_logout_dialog_no_btn = MyLogoutDialog.findViewById(R.id.my_logout_dialog_no_btn);
					my_logout_dialog_yes_btn.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							mDB=new DBHelper(MainActivity.this);
							// Only the first user returned is deleted; if the table is empty
							// nothing is deleted, but the logout still goes ahead.
							List<User> users=mDB.GetUserList(true);//查询用户表
							Log.e(TAG, "users.size() = "+users.size());
							if(users.size()!=0){
								String UserId=users.get(0).getUserId();
								mDB.DelUserInfo(UserId);
							}
							Activate.releaseMem();
							finish();
							Intent intent = new Intent(MainActivity.this, LoginActivity.class);
							startActivity(intent);
						}
					});
					my_logout_dialog_no_btn.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							MyLogoutDialog.dismiss();
						}
					});
					break;
				// The button and its surrounding row share one case, so tapping either one behaves
				// the same.
				case R.id.goto_choose_point_btn:
				case R.id.goto_choose_point_rl:
					Activate act1 = Activate.getInstance();
					 if (login_way == LoginTypeConstants.PHONE_LOGIN) {
						 Intent intent = new Intent(MainActivity.this, SelectPointWay.class);
						 startActivity(intent);
						 
					}else {
						if(!act1.isBinding()){
							Intent intent = new Intent(MainActivity.this, BindAccountActivity.class);
							startActivity(intent);
						}else{
							Intent intent = new Intent(MainActivity.this, SelectPointWay.class);
							startActivity(intent);
						}
					}
					break;
				case R.id.goto_instructions_btn:
				case R.id.goto_instructions_rl: {
					Intent intent = new Intent(MainActivity.this, FunctionIntroduceActivity.class);
					startActivity(intent);
					break;
				}
				case R.id.goto_realtime_btn:
				case R.id.goto_realtime_rl:
					Activate act2 = Activate.getInstance();
					 if (login_way == LoginTypeConstants.PHONE_LOGIN) {
						 Intent intent = new Intent(MainActivity.this, MonitorActivity.class);
						 startActivity(intent); 
						 
					}else {
						
						if(!act2.isBinding()){
							Intent intent = new Intent(MainActivity.this, BindAccountActivity.class);
							startActivity(intent);
						}else{
							Intent intent = new Intent(MainActivity.this, MonitorActivity.class);
							startActivity(intent);
						}
					}
					break;
				case R.id.goto_book_record_rl:
					startActivity(new Intent(MainActivity.this, MyBookRecord.class));
					break;
				// Reservation opens without any login or binding check.
				case R.id.goto_reserve_btn:
				case R.id.goto_reserve_rl:
					Intent intent2 = new Intent(MainActivity.this, SelectPointWayForOrder.class);
					startActivity(intent2); 
					break;
				case R.id.goto_setting_rl:
					Intent intent1 = new Intent(MainActivity.this, ActivitySettings.class);
					startActivity(intent1); 
					break;
				case R.id.map_localize_btn:
					// 尚未定位时不移动地图
					if (LocationLatlng == null) {
						Toast.makeText(getApplicationContext(), getResources().getString(R.string.location_now), Toast.LENGTH_SHORT).show();
						break;
					}
					// Zooms to seven levels below the map's maximum, so a maximum of 21 gives zoom
					// 14.
					float f = mBaiduMap.getMaxZoomLevel();
		       Log.e(TAG, "longitude:" + LocationLatlng.longitude);
		        MapStatusUpdate u = MapStatusUpdateFactory
		                .newLatLngZoom(LocationLatlng, f-7);
		        Log.e(TAG, "longitude:" + LocationLatlng.longitude);
		        mBaiduMap.animateMapStatus(u);
					break;
				case R.id.map_localize_btn_aMap:
					// 尚未定位时不移动地图
					if (aMap.getMyLocation() == null) {
						Toast.makeText(getApplicationContext(), getResources().getString(R.string.location_now), Toast.LENGTH_SHORT).show();
						break;
					}
					// Centres AMap on its own location fix and then sets zoom 12, using two
					// separate camera moves.
					aMap.moveCamera(CameraUpdateFactory.changeLatLng(new com.amap.api.maps2d.model.LatLng(
							aMap.getMyLocation().getLatitude(), aMap.getMyLocation().getLongitude())));
					aMap.moveCamera(CameraUpdateFactory.zoomTo(12));
					break;
				// Needs a known address and no pending work. The worker forwards the request to
				// the main thread only once a station list has loaded; otherwise it is dropped
				// without a message.
				case R.id.map_nearby_btn:
						if (localAddress!=null&&!isHandling) {
							mHandler.obtainMessage(MSG_GETSTATIONINFOS).sendToTarget();
						}else {
							 Toast.makeText(getApplicationContext(), getResources().getString(R.string.location_now), Toast.LENGTH_SHORT).show();
						}
					break;
				case R.id.map_serach_ll:
					if (localAddress!=null&&!isHandling) {
						mHandler.obtainMessage(MSG_SEARCHSTATIONINFOS).sendToTarget();
					}else {
						 Toast.makeText(getApplicationContext(), getResources().getString(R.string.location_now), Toast.LENGTH_SHORT).show();
					}
					break;
				case R.id.person_activity_ll:
					Activate act3 = Activate.getInstance();
					 if (login_way == LoginTypeConstants.PHONE_LOGIN) {
						 Intent intent3 = new Intent(MainActivity.this, PersonalInfoActivity.class);
						 startActivity(intent3);
						 
					}else {
						if(!act3.isBinding()){
							Intent intent = new Intent(MainActivity.this, BindAccountActivity.class);
							startActivity(intent);
						}else{
							Intent intent3 = new Intent(MainActivity.this, PersonalInfoActivity.class);
							startActivity(intent3);
						}
					}
					
					break;
				// Re-reads the cached balance each time the profile tab is opened.
				case R.id.profile_btn:
					charging_map_btn.setSelected(false);
					charging_btn.setSelected(false);
					serve_btn.setSelected(false);
					profile_btn.setSelected(true);
					mapview_ll.setVisibility(View.GONE);
					chargingview_ll.setVisibility(View.GONE);
					serveview_ll.setVisibility(View.GONE);
					profileview_ll.setVisibility(View.VISIBLE);
					mine_account_tv.setText(getResources().getString(R.string.charge_deal_balance) + String.valueOf(Activate.getUserbalance()));
					break;
				case R.id.recharge_btn:
					Activate act4 = Activate.getInstance();
					 if (login_way == LoginTypeConstants.PHONE_LOGIN) {
						 Intent intent4 = new Intent(MainActivity.this, RechargeMethodActivity.class);
						 startActivity(intent4);
					}else {
						if(!act4.isBinding()){
							Intent intent = new Intent(MainActivity.this, BindAccountActivity.class);
							startActivity(intent);
						}else{
							Intent intent4 = new Intent(MainActivity.this, RechargeMethodActivity.class);
							startActivity(intent4);
						}
					}
					break;
				case R.id.recharge_record_rl:
					Activate act5 = Activate.getInstance();
					 if (login_way == LoginTypeConstants.PHONE_LOGIN) {
						 Intent intent5 = new Intent(MainActivity.this, MyBalanceRechargeRecord.class);
						 startActivity(intent5);
					}else {
						if(!act5.isBinding()){
							Intent intent = new Intent(MainActivity.this, BindAccountActivity.class);
							startActivity(intent);
						}else{
							Intent intent5 = new Intent(MainActivity.this, MyBalanceRechargeRecord.class);
							startActivity(intent5);
						}
					}
					break;
				case R.id.serve_btn:
					charging_map_btn.setSelected(false);
					charging_btn.setSelected(false);
					serve_btn.setSelected(true);
					profile_btn.setSelected(false);
					mapview_ll.setVisibility(View.GONE);
					chargingview_ll.setVisibility(View.GONE);
					serveview_ll.setVisibility(View.VISIBLE);
					profileview_ll.setVisibility(View.GONE);
					break;
				default:
					break;
				}
				
			}
	    }
	  
	/**
	 * Assigned at the end of initUI and shared by every view that enableFunction wires up.
	 */
	private MyOnclickListener myOnclickListener;
		   /**
		    * 定位SDK监听函数
		    */
		    public class MyLocationListenner implements BDLocationListener {

		        /**
		         * Every fix updates the location dot with a fixed direction of 100. The flags
		         * below then decide whether this fix also recentres the map or draws the stations.
		         */
		        @Override
		        public void onReceiveLocation(BDLocation location) {
		            // map view 销毁后不在处理新接收的位置
		            if (location == null || mMapView == null)
		                return;
		            MyLocationData locData = new MyLocationData.Builder()
		                    .accuracy(location.getRadius())
		                            // 此处设置开发者获取到的方向信息，顺时针0-360
		                    .direction(100).latitude(location.getLatitude())
		                    .longitude(location.getLongitude()).build();
		            mBaiduMap.setMyLocationData(locData);
		                       	          
			        // First fix after start: stores the coordinates, animates to them and starts a
			        // reverse geocode, whose result builds localAddress and posts MSG_RESULT to
			        // the worker.
			        if (isFirstLocgetCity) {
			        	isFirstLocgetCity = false;
			        	
			            LatLng ll = new LatLng(location.getLatitude(),
			                    location.getLongitude());
			            
			            LocationLatlng = ll;
			            Log.e(TAG, "latitude:" + LocationLatlng.latitude);
			            Log.e(TAG, "longitude:" + LocationLatlng.longitude);
			            
			            float f = mBaiduMap.getMaxZoomLevel();
				        Log.e(TAG, "longitude:" + LocationLatlng.longitude);
				        MapStatusUpdate u = MapStatusUpdateFactory
				                .newLatLngZoom(LocationLatlng, f-7);
				        Log.e(TAG, "longitude:" + LocationLatlng.longitude);
				        mBaiduMap.animateMapStatus(u);
				        Log.e(TAG, "longitude:" + LocationLatlng.longitude);
				        reverseGeoCode(LocationLatlng);//逆地理解析，位置信息
				        Log.e(TAG, "Mark reverseGeoCode end");
				        
			        }
		           // Runs on the fix after a MSG_LOC_RESULT reply. It draws a marker for each
		           // station with a non-null state and installs a click listener that shows the
		           // station name in an info window.
		           if (isFirstLoc) {
		        	   isFirstLoc = false;
		              LatLng ll = new LatLng(location.getLatitude(),
		                       location.getLongitude());
		              LocationLatlng = ll;
		              // This if has no braces, so it guards only the loop; the click listener is
		              // installed even when the list is null.
		              if(listCSMapStatus!=null)
		            	  
		              for (ChargeStationMapStatus cMapStation: listCSMapStatus) {		      
		            	  Log.e(TAG, "tLongitude:" + listCSMapStatus.get(0).getLongitude());
		  				  Log.e(TAG, " getLatitude:" + listCSMapStatus.get(0).getLatitude());
		            	  if(cMapStation.getCsState()!= null){
		            			MarkStation MarkSta = new MarkStation(cMapStation, mBaiduMap, getApplicationContext());
		            		}
					}
		            
		            mBaiduMap.setOnMarkerClickListener(new OnMarkerClickListener() {

						@Override
						public boolean onMarkerClick(final Marker marker) {
							final Button button = new Button(getApplicationContext());
							button.setBackgroundResource(R.drawable.bn_station);
							Log.e(TAG, "Title:"+marker.getTitle());
							Bundle bundle = marker.getExtraInfo();
							if (bundle != null) {
								// A marker without an extra bundle leaves stationId at whatever it
								// held before, so the next detail request uses that older station.
								stationId = bundle.getLong("stationId");
							}
							button.setText(marker.getTitle());
							LatLng ll = marker.getPosition();
							// The info window is drawn 47 pixels above the marker position.
							InfoWindow mInfoWindow = new InfoWindow(button, ll, -47);
							button.setOnClickListener(new OnClickListener() {
					           public void onClick(View v) {	  
					        	   DataProvider.MapTagText = (String) button.getText();
					        	   // Station details are requested only when the network is
					        	   // available; otherwise the tap does nothing.
					        	   if (InternetCheck.isNetworkAvailable(MainActivity.this)) {
					        		   Log.e(TAG, "call get station by StationId");
							           mHandler.obtainMessage(MSG_GETSTATIONINFO,stationId).sendToTarget();
								}
		                    }
					         });
							mBaiduMap.showInfoWindow(mInfoWindow);
							return true;
						}
					});
		           }
		            
		 	   
		        }
       	         
		        
		        public void onReceivePoi(BDLocation poiLocation) {
		            Log.e(TAG, "Mark onReceivePoi");
		        }
		    }
		  
		    @Override
		    public boolean onCreateOptionsMenu(Menu menu) {
		        // Inflate the menu; this adds items to the action bar if it is present.
		        getMenuInflater().inflate(R.menu.main, menu);
		        return true;
		    }
		
			@Override
		    protected void onDestroy() {
		        super.onDestroy();
		        // 退出时销毁定位
		        mSearch.destroy();//地址的销毁
		        if (mLocClient != null) {
		            mLocClient.stop();
		            mBaiduMap.setMyLocationEnabled(false);
		        }
		        if (mapLocationClient != null) {
		        	mapLocationClient.stopLocation();
		        	aMap.setMyLocationEnabled(false);
				}
		        mMapView.onDestroy();
		        aMapView.onDestroy();
		        aMapView = null;
		        mMapView = null;
		        mHandler.getLooper().quitSafely();
		    }
		    @Override
		    protected void onResume() {
		        super.onResume();
		        ToNearBy = false;
		        mMapView.onResume();
		        aMapView.onResume();
		        if(preferences==null){
		        	preferences = getSharedPreferences("settins", Context.MODE_PRIVATE);
		        }
				themeId = preferences.getInt("themeId", 1);
				updateTheme();
				mapChoice = preferences.getInt("mapChoice", 1);
				if (mapChoice == 1 ) {
					Log.e(TAG, "Main Resume:baidu map");
					bmapView_rl.setVisibility(View.VISIBLE);
					gmapView_rl.setVisibility(View.GONE);
				}else if (mapChoice == 2){
					Log.e(TAG, "Main gaode map");
					bmapView_rl.setVisibility(View.GONE);
					gmapView_rl.setVisibility(View.VISIBLE);
				}else {
					Log.e(TAG, "Main baidu map");
					bmapView_rl.setVisibility(View.VISIBLE);
					gmapView_rl.setVisibility(View.GONE);
				}
				
			      if (sensorManager != null) {// 注册监听器
						sensorManager.registerListener(sensorEventListener,
								sensorManager
								.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
								SensorManager.SENSOR_DELAY_NORMAL);
						//第一个参数是Listener，第二个参数是所得传感器类型，第三个参数值获取传感器信息的频率
					}
			      mine_account_tv.setText(getResources().getString(R.string.charge_deal_balance) + String.valueOf(Activate.getUserbalance()));
                  Log.e(TAG, 123 + ": " + 2334);
		    }
		    
		    @Override
		    protected void onPause() {
		        super.onPause();
		        mMapView.onPause();
		        aMapView.onPause();
		    }

		    @Override
		    protected void onStop() {
		        super.onStop();
		        if (sensorManager != null) {// 注销监听器
		            sensorManager.unregisterListener(sensorEventListener);
		        }
		    }

		    /**
		     * 从数据库读取已登录的用户，没有则返回null
		     */
		    public static User checkDBUserInfo(Context context) {
		        DBHelper DB = new DBHelper(context);
		        List<User> users = DB.GetUserList(true);
		        return users.size() != 0 ? users.get(0) : null;
		    }

		    /**
		     * 根据地址进行地理编码
		     */
		    public boolean geocodeByAddress(String address) {
		        return mSearch.geocode(new GeoCodeOption().address(address));
		    }
		    /**
		     * Sends the province as the search city and the city name as the address; the boolean
		     * reports whether the request was submitted, and the result arrives in
		     * onGetGeoCodeResult.
		     */
		    public boolean geocodeByCityName(String province,String cityName) {
		        return mSearch.geocode(new GeoCodeOption().city(province).address(cityName));
		    }
		    /**
		     * 根据经纬度查询地理位置信息   逆地址编码
		     */
		    public boolean reverseGeoCode(LatLng ptCenter) {
		    	Log.e(TAG, "reverseGeoCodebefore:");
		        return mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(ptCenter));
		        
		    }

			/**
		     * 根据位置搜索结果返回响应结果
		     */
		    @Override
		    public void onGetGeoCodeResult(GeoCodeResult result) {
		    	
		        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
		            Toast.makeText(this, "onGetGeoCodeResult2131296481", Toast.LENGTH_SHORT).show();
		            return;
		        }
		        // 地图操作
		        mBaiduMap.addOverlay(new MarkerOptions().position(result.getLocation())
		                .icon(com.baidu.mapapi.map.BitmapDescriptorFactory.fromResource(R.drawable.search_location_icon)));
		        MapStatusUpdate u = MapStatusUpdateFactory
		                .zoomTo(15);
		        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result.getLocation()));  
		        mBaiduMap.animateMapStatus(u);
		        Log.e("baidu", "latitude：" + result.getLocation().latitude);
		        Log.e("baidu", "longitude：" + result.getLocation().longitude);
		    }
		    
		    /**
		     * 根据经纬度返回响应结果的回调函数
		     */
			@Override
		    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		    	
		    	if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
		    		
		            Toast.makeText(this, "onGetReverseGeoCodeResult:2131296481", Toast.LENGTH_SHORT).show();
		            return;
		        }
		        Log.e("baidu", "adress：" + result.getAddress());
		        Log.e("baidu", "province：" + result.getAddressDetail().province);
		        Log.e("baidu", "city：" + result.getAddressDetail().city);
		        Log.e("baidu", "district：" + result.getAddressDetail().district);  
		       //根据经纬度获取位置信息
		        Address address  = new Address();
				address.provinceName = result.getAddressDetail().province;
				address.city = result.getAddressDetail().city;
				address.district  = result.getAddressDetail().district;
				localAddress = address;
				if (!isFirstLoc) {
					mHandler.obtainMessage(MSG_RESULT,address).sendToTarget();
				}
			       
		    }

		    /**
		     * Holds the province, city and district that the code passes around as the current
		     * position.
		     */
		    class Address{
		    	   String provinceName;
		    	   String city;
		    	   String district;
		    }
		    /**
		     * Gives the activity a background looper. run prepares the looper, creates mHandler on
		     * it and loops until onDestroy quits it. All connect calls run here, and results go to
		     * mResultHandler; any message that arrives while the network is unavailable is
		     * skipped.
		     */
		    class StationThread extends Thread {
		    	@Override
		    	public void run() {
		    		Looper.prepare(); 
		    		mHandler = new Handler(){
	    				@Override
	    				public void handleMessage(Message msg) {
	    					Log.e("ZXY", "ThreadStart");
	    					if (InternetCheck.isNetworkAvailable(MainActivity.this)) {
	    						switch(msg.what){
	    						// Queries the whole station map; the Address in the message is
	    						// only logged. The list is stored in the shared field before the
	    						// reply, which the main thread then reads.
	    						case MSG_RESULT:
	    							connect cn = new connect();
	    							Address address =(Address) msg.obj;
	    							Log.e("ZXY", "MonitorThread provinceName:" + address.provinceName); 
	    							Log.e("ZXY", "MonitorThread city:" + address.city); 
	    							listCSMapStatus = cn.queryStationMap();
	    							if (listCSMapStatus!= null) {
	    								isHandling = true;
	    								Log.e("ZXY", "MonitorThread cs size = " + listCSMapStatus.size());
	    								isHandling = false;
	    								mResultHandler.obtainMessage(MSG_RESULT,listCSMapStatus).sendToTarget();
	    							}else
	    								Log.e("ZXY", "MonitorThread cs size = null");
	    							break;
	    						// Queries stations for the message's province and city. The reply
	    						// makes the main thread restart Baidu location with isFirstLoc
	    						// set.
	    						case MSG_LOC_RESULT:
	    							Log.e("ZXY", "哈哈测试");
	    							connect cn1 = new connect();
	    							Address addres = (Address) msg.obj;
	    							Log.e("ZXY", "MonitorThread provinceName:" + addres.provinceName); 
	    							Log.e("ZXY", "MonitorThread city:" + addres.city); 
	    							listCSMapStatus= cn1.getChargeStationMapStatusByCityName(addres.provinceName, addres.city);
	    							if (listCSMapStatus!= null) {
	    								isHandling = true;
	    								Log.e("ZXY", "MonitorThread cs size = " + listCSMapStatus.size());
	    								isHandling = false;
	    								mResultHandler.obtainMessage(MSG_LOC_RESULT,listCSMapStatus).sendToTarget();
	    							}else
	    								Log.e("ZXY", "MonitorThread cs size = null");
	    							break;
	    						case MSG_GETSTATIONINFO:
	    			                // Logs heap in use in whole megabytes, for example 25,000,000
	    			                // bytes / 1,048,576 gives 23.
	    			                Log.e("MainActivity", "Used Memory:" 
	    			                		+ (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / (1024*1024) );  
	    							connect cn2 = new connect();
	    							StationDetailInfoRest sInfoRest = cn2.queryStationDetail(stationId);
	    							if (sInfoRest!=null) {
	    								Log.e("ZXY", "MSG_GETSTATIONINFO name = " + sInfoRest.getStationNm()+sInfoRest.getPhone());
	    								mResultHandler.obtainMessage(MSG_GETSTATIONINFO_RESULT,sInfoRest).sendToTarget();
	    							}else {
	    								Log.e("ZXY", "MSG_GETSTATIONINFO  = null");
	    							}
	    							break;
	    					// Forwarded only after a station list has loaded; before that the
	    					// request is dropped without feedback.
	    					case MSG_GETSTATIONINFOS:
	    							if(listCSMapStatus!= null)
	    							{
	    								mResultHandler.obtainMessage(MSG_GETSTATIONINFOS_RESULT).sendToTarget();
	    							}
	    							break;
	    					case MSG_SEARCHSTATIONINFOS:
	    							if(listCSMapStatus!= null)
	    							{
	    								mResultHandler.obtainMessage(MSG_SEARCHSTATIONINFOS).sendToTarget();
	    							}
	    							break;
	    						// With no phone number in memory, the login is restored from the
	    						// database, or the user is sent to login when no user is stored.
	    						// The user info is then fetched, card and licence numbers are
	    						// cached, and the balance is posted to the main thread. A break
	    						// inside the try leaves the switch, and exceptions are only
	    						// logged.
	    						case GET_BANLANCE:
	    							try {
	    							Activate act = Activate.getInstance();
	    							Log.e(TAG, "TestLogin phone:"+act.getPhoneNumber());
	    							
	    							if (act.getPhoneNumber()==null) {
	    								Log.e(TAG, "error"+ getResources().getString(R.string.no_login));
	    								User users = checkDBUserInfo(MainActivity.this);
	    								if (users==null) {
	    									mResultHandler.obtainMessage(UN_LOGIN).sendToTarget();
	    									break;
										}else {
											act.setLoginStatus(users.getUserId(), 
													users.getTokenSecret(), true);
										}
	    								
	    							}
	    							connect cn3 = new connect();
	    							RestUserInfo restUserInfo = cn3.getUserInfo();
	    							if (restUserInfo!=null) {
	    								Double banlance =restUserInfo.getBalance();
	    								act.setCardNumber(restUserInfo.getCardNumber());
	    								act.setDrivingLicenseNumber(restUserInfo.getDrivingLicenseNumber());
	    								Log.e(TAG, "banlance:" + banlance);
	    	    						mResultHandler.obtainMessage(GET_BANLANCE, banlance).sendToTarget();
	    							}
	    							} catch (Exception e) {
	    								Log.e(TAG, "result banlance: ERROR");
										e.printStackTrace();
									}
	    							
	    							break;
	    						case CHECK_BINDING:
	    							Activate act3 = Activate.getInstance();
	    							// A missing open id means no third-party login is active, so
	    							// the user is sent to the login screen.
	    							if (act3.getDEFAULT_OPENID()==null) {
	    								Log.e(TAG, "error"+ getResources().getString(R.string.no_login));
	    								mResultHandler.obtainMessage(UN_LOGIN).sendToTarget();
	    							}else {
	    								connect cn5 = new connect();
	    								
	    							}
	    							break;
	    						default:
	    							break;
	    						}}
	    				}
						

		    		};
		    		Looper.loop();
		    	}
		    	/**
		    	 * Makes one request per station and keeps the same order as the input, so a null
		    	 * result takes the place of that station.
		    	 */
		    	protected List<StationInfoRest> obtainStationInfoRests(List<ChargeStationMapStatus> listCSMapStatus) {
		    		List<StationInfoRest> infoRests = new ArrayList<StationInfoRest>();
		    		connect cn = new connect();
		    		for (ChargeStationMapStatus status : listCSMapStatus) {
		    			StationInfoRest infoRest = cn.getChargeStationById(status.getStationId());
		    			infoRests.add(infoRest);
		    		}
		    		return infoRests;
		    	}
		    }


		@SuppressLint("HandlerLeak")
		private Handler mResultHandler = new Handler(){

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					// Uses the shared list rather than the message object. It draws a marker on
					// both maps for every station with a non-null state, and installs the click
					// handlers only when the list is not empty.
					case MSG_RESULT:
						Log.e(TAG,"mLocClient.start()");
						if (listCSMapStatus != null) {
							  
							if (listCSMapStatus.size() != 0) {	
								Log.e(TAG, "StationName:" +listCSMapStatus.get(0).getStationName());
								Log.e(TAG, "setLongitude:" + listCSMapStatus.get(0).getLongitude());
								Log.e(TAG, "Mark getLatitude:" + listCSMapStatus.get(0).getLatitude());
								Log.e(TAG, "Mark getStationId:" + listCSMapStatus.get(0).getStationId());
								Log.e(TAG, "Mark getStationName:" + listCSMapStatus.get(0).getStationName());
								Log.e(TAG, "Mark getPriority:" + listCSMapStatus.get(0).getPriority());
								Log.e(TAG, "Mark getCsState:" + listCSMapStatus.get(0).getCsState());
							}
							
							for (ChargeStationMapStatus cMapStation : listCSMapStatus) {
								   Log.e(TAG, "tLongitude:" + listCSMapStatus.get(0).getLongitude());
				  				   Log.e(TAG, " getLatitude:" + listCSMapStatus.get(0).getLatitude());
				  				   if (cMapStation.getCsState() != null) {
				  					 Log.e(TAG, " Mark:" +cMapStation.getStationName()); 
				  					 MarkStation MarkSta = new MarkStation(cMapStation, mBaiduMap, getApplicationContext());
									 Log.e("TAG", " Mark:" +cMapStation.getStationName());
									 AMarkStation AmarkSta = new AMarkStation(cMapStation, aMap,getApplicationContext());
								}
							}
							if (listCSMapStatus.size() != 0) {
								mBaiduMap.setOnMarkerClickListener(new OnMarkerClickListener() {

									@Override
									public boolean onMarkerClick(final Marker marker) {
										final Button button = new Button(getApplicationContext());
										// The info window button follows the theme: orange for
										// theme 2, green otherwise.
										if (themeId == 2)
											button.setBackgroundResource(R.drawable.bn_station);
										else 
											button.setBackgroundResource(R.drawable.bn_station_green);
										Log.e(TAG, "Title:" + marker.getTitle());
										Bundle bundle = marker.getExtraInfo();
										if (bundle != null) {
											stationId = bundle.getLong("stationId");
										}
										Log.e(TAG, "stationId==" + String.valueOf(stationId));
										button.setText(marker.getTitle());
										LatLng ll = marker.getPosition();
										InfoWindow mInfoWindow = new InfoWindow(button, ll, -47);
										button.setOnClickListener(new OnClickListener() {
											public void onClick(View v) {
												DataProvider.MapTagText = (String) button.getText();
												Log.e(TAG, "call get station by StationId");
												mHandler.obtainMessage(MSG_GETSTATIONINFO, stationId).sendToTarget();
												}
											});
										mBaiduMap.showInfoWindow(mInfoWindow);
										return true;
									}
								});
								
								// An AMap marker tap stores the station id from the marker's
								// object bundle and shows the info window, which AMap fills
								// through the adapter below.
								aMap.setOnMarkerClickListener(new com.amap.api.maps2d.AMap.OnMarkerClickListener() {
									
									@Override
									public boolean onMarkerClick(com.amap.api.maps2d.model.Marker marker) {
										final Button button = new Button(getApplicationContext());
										button.setBackgroundResource(R.drawable.bn_station);
										Log.e(TAG, "Title:" + marker.getTitle());
										Bundle bundle = (Bundle) marker.getObject();
										if (bundle != null) {
											stationId = bundle.getLong("stationId");
										}
										Log.e(TAG, "stationId==" + String.valueOf(stationId));

										button.setText(marker.getTitle());
										marker.showInfoWindow();
										return true;
									}
								});	
								
								// Returning null from getInfoWindow keeps AMap's default frame and
								// makes it ask getInfoContents for the body. Here the body is a
								// button that requests the station details and then hides the
								// window.
								aMap.setInfoWindowAdapter(new com.amap.api.maps2d.AMap.InfoWindowAdapter() {
									
									@Override
									public View getInfoWindow(com.amap.api.maps2d.model.Marker marker) {
										return null;
									}
									
									@Override
									public View getInfoContents(final com.amap.api.maps2d.model.Marker marker) {
										final Button button = new Button(getApplicationContext());
										button.setBackgroundResource(R.drawable.bn_station);
										Bundle bundle = (Bundle) marker.getObject();
										if (bundle != null) {
											stationId = bundle.getLong("stationId");
										}
										button.setOnClickListener(new OnClickListener() {
											public void onClick(View v) {
												DataProvider.MapTagText = (String) button.getText();
												Log.e(TAG, "call get station by StationId");
												mHandler.obtainMessage(MSG_GETSTATIONINFO, stationId).sendToTarget();
												marker.hideInfoWindow();
											}
										});
										Log.e(TAG, "stationId==" + String.valueOf(stationId));
										button.setText(marker.getTitle());
										return button;
									}
								});	
								
								
							}
						}
						break;
					// Passes the station details, plus the start coordinates when a fix exists, to
					// StationInfoActivity inside a nested bundle named "stationInfo", then closes
					// the Baidu info window.
					case MSG_GETSTATIONINFO_RESULT:
						StationDetailInfoRest sDetailInfoRest = (StationDetailInfoRest) msg.obj;
						Intent intent = new Intent(MainActivity.this,StationInfoActivity.class);
						Log.e(TAG,"phone==="+sDetailInfoRest.getPhone());
						Bundle bundle = new Bundle();
						if (LocationLatlng != null) {
							Log.e("ZXY", "start_longitude= " + String.valueOf(LocationLatlng.longitude));
							Log.e("ZXY", "start_latitude = " + String.valueOf(LocationLatlng.latitude));
							bundle.putDouble("start_longitude", LocationLatlng.longitude);
							bundle.putDouble("start_latitude", LocationLatlng.latitude);
						}
						bundle.putSerializable("StationInfoRest", sDetailInfoRest);
						intent.putExtra("stationInfo", bundle);
						Log.e("startStationInfo", "before");
						startActivity(intent);	
						Log.e("startStationInfo", "after");
						mBaiduMap.hideInfoWindow();
						break;
					// The nearby button is disabled while the intent is built. NearbyActivity
					// opens only when both a Baidu fix and localAddress exist, and every branch
					// re-enables the button.
					case MSG_GETSTATIONINFOS_RESULT:
						map_nearby_btn.setClickable(false);
						map_nearby_btn.setEnabled(false);
						intent = new Intent(MainActivity.this,NearbyActivity.class);
						bundle = new Bundle();
						if (LocationLatlng != null) {
							Log.e("ZXY", "start_longitude= " + String.valueOf(LocationLatlng.longitude));
							Log.e("ZXY", "start_latitude = " + String.valueOf(LocationLatlng.latitude));
							bundle.putDouble("start_longitude", LocationLatlng.longitude);
							bundle.putDouble("start_latitude", LocationLatlng.latitude);
							if (localAddress!=null) {
								bundle.putString("provinceName", localAddress.provinceName);
								bundle.putString("cityName", localAddress.city);
								ToNearBy = true;
								intent.putExtras(bundle);
								startActivity(intent);	
								map_nearby_btn.setClickable(true);
								map_nearby_btn.setEnabled(true);
							}else {
								Toast.makeText(getApplicationContext(), getResources().getString(R.string.location_now), Toast.LENGTH_SHORT).show();
								map_nearby_btn.setClickable(true);
								map_nearby_btn.setEnabled(true);
							}
							
						}else {
							Toast.makeText(getApplicationContext(), getResources().getString(R.string.location_now), Toast.LENGTH_SHORT).show();
							map_nearby_btn.setClickable(true);
							map_nearby_btn.setEnabled(true);
						}
						break;
					// Raises isFirstLoc before restarting the Baidu client, so the next fix draws
					// the freshly loaded stations.
					case MSG_LOC_RESULT:
						isFirstLoc = true;
						mLocClient.start();
						break;
					case MSG_SEARCHSTATIONINFOS:
						map_serach_ll.setClickable(false);
						map_serach_ll.setEnabled(false);
						intent = new Intent(MainActivity.this,SearchActivity.class);
						Bundle bundle1 = new Bundle();
						if (LocationLatlng != null) {
							Log.e("ZXY", "start_longitude= " + String.valueOf(LocationLatlng.longitude));
							Log.e("ZXY", "start_latitude = " + String.valueOf(LocationLatlng.latitude));
							bundle1.putDouble("start_longitude", LocationLatlng.longitude);
							bundle1.putDouble("start_latitude", LocationLatlng.latitude);
							if (localAddress!=null) {
								bundle1.putString("provinceName", localAddress.provinceName);
								bundle1.putString("cityName", localAddress.city);
								intent.putExtras(bundle1);
								startActivity(intent);
								map_serach_ll.setClickable(true);
								map_serach_ll.setEnabled(true);
							}else {
								Toast.makeText(getApplicationContext(), getResources().getString(R.string.location_now), Toast.LENGTH_SHORT).show();
								map_serach_ll.setClickable(true);
								map_serach_ll.setEnabled(true);
							}
							
						}else {
							Toast.makeText(getApplicationContext(), getResources().getString(R.string.location_now), Toast.LENGTH_SHORT).show();
							map_serach_ll.setClickable(true);
							map_serach_ll.setEnabled(true);
						}
						break;	
					// Opens the booking screen even without a fix; in that case it shows a toast
					// and leaves out the start coordinates.
					case MSG_SEARCHSTATIONINFOSFORBOOK:
						map_serach_ll.setClickable(false);
						map_serach_ll.setEnabled(false);
						intent = new Intent(MainActivity.this,BookActivity.class);
						bundle1 = new Bundle();
						if (LocationLatlng != null) {
							Log.e("ZXY", "start_longitude= " + String.valueOf(LocationLatlng.longitude));
							Log.e("ZXY", "start_latitude = " + String.valueOf(LocationLatlng.latitude));
							bundle1.putDouble("start_longitude", LocationLatlng.longitude);
							bundle1.putDouble("start_latitude", LocationLatlng.latitude);
						}else {
							Toast.makeText(getApplicationContext(), getResources().getString(R.string.location_now), Toast.LENGTH_SHORT).show();
						}
						intent.putExtras(bundle1);
						startActivity(intent);
						break;
					// Caches the fetched balance in Activate and shows it on the profile panel.
					case GET_BANLANCE:
						Double banlance = (Double) msg.obj;
						Activate.setUserbalance(banlance);
						mine_account_tv.setText(getResources().getString(R.string.charge_deal_balance) + String.valueOf(Activate.getUserbalance()));
						Log.e(TAG, banlance +"s");
						break;
					// Opens login and finishes this screen, so Back does not return to it.
					case UN_LOGIN:
						Intent intent1 = new Intent(MainActivity.this, LoginActivity.class);
						startActivity(intent1);
						finish();
						break;
					// A null result keeps the current binding state and shows a server-failure
					// toast; otherwise the binding flag is set from the result.
					case CHECK_BINDING:
						Activate act1 = Activate.getInstance();
						Result result = (Result) msg.obj;
						if (result==null) {
							Log.e(TAG, getResources().getString(R.string.server_response_failed));
							Toast.makeText(getApplicationContext(), getResources().getString(R.string.server_response_failed), Toast.LENGTH_LONG).show();
						}else if (result.isResult()) {
							Log.e(TAG, getResources().getString(R.string.has_bind_count));
							Toast.makeText(getApplicationContext(), getResources().getString(R.string.has_bind_count), Toast.LENGTH_LONG).show();
							act1.setBinding(true);
						}else {
							Log.e(TAG, getResources().getString(R.string.has_not_bind_count));
							Toast.makeText(getApplicationContext(), getResources().getString(R.string.has_not_bind_count), Toast.LENGTH_LONG).show();
							act1.setBinding(false);
						}
						break;
					default:
						break;
				}
				
			}
		};
		/**
		 * Shows a "logging in" text for WeChat and Sina logins and leaves other login ways
		 * untouched.
		 */
		private void verifyBinding(){

			Activate act = Activate.getInstance();
			switch (login_way) {
			case LoginTypeConstants.WECHAT_LOGIN:
				Log.e(TAG, "login_way=wechat");
				mine_welcome_tv.setText(getResources().getString(R.string.weichat_login_now));
				break;
			case LoginTypeConstants.SINA_LOGIN:
				Log.e(TAG, "login_way=sina");
				mine_welcome_tv.setText(getResources().getString(R.string.sina_login_now));
				break;
			default:
				break;
		}
		}
		    /**
		     * Shows a titled alert with the given message and one confirm button that only
		     * dismisses it.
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
		    public void onLocationChanged(AMapLocation aMapLocation) {
		    	if (mListener != null && aMapLocation != null) { 
		    		if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
		    			// 结果码为0，代表定位成功 
		    			aMapLocation.getLocationType();//获取当前定位结果来源
		    			
		    			aMapLocation.getLatitude();//获取纬度
		    			
		    			aMapLocation.getLongitude();//获取经度
		    			
		    			aMapLocation.getAccuracy();//获取精度信息 
		    			aMapLocation.getAddress();//地址
		    			aMapLocation.getCountry();//国家信息
		    			aMapLocation.getProvince();//省级信息
		    			aMapLocation.getCity();//城市信息
		    			aMapLocation.getDistrict();//城区信息
		    			aMapLocation.getStreet();//街道信息
		    			aMapLocation.getStreetNum();//街道门牌号信息
		    			aMapLocation.getCityCode();//城市编码
		    			aMapLocation.getAdCode();//地区编码
		    			
		    			mListener.onLocationChanged(aMapLocation);// 显示系统小蓝点 
		    			
		    			Address address  = new Address();
		    			address.provinceName = aMapLocation.getProvince();
		    			address.city = aMapLocation.getCity();
		    			address.district  = aMapLocation.getDistrict();
		    			localAddress = address;
		    			mapLocationClient.stopLocation();
		    		}
		    	}
		    	
		    }   

		    /**
		     * 激活定位
		     */
		    @Override
		    public void activate(OnLocationChangedListener listener) {
		        mListener = listener;
		        if (mapLocationClient == null) {
		        	mapLocationClient = new AMapLocationClient(getApplicationContext());
		        	mLocationClientOption = new AMapLocationClientOption();
		            //设置定位监听
		        	mapLocationClient.setLocationListener(this);
		            //设置为高精度定位模式
		        	mLocationClientOption.setLocationMode(AMapLocationMode.Hight_Accuracy);
		            //设置定位参数
		        	mapLocationClient.setLocationOption(mLocationClientOption);
		            //启动定位
		        	mapLocationClient.startLocation();
		        }
		    }


		    /**
		     * 停止定位
		     */
		    @Override
		    public void deactivate() {
		        mListener = null;
		        if(mapLocationClient != null){
		        	mapLocationClient.stopLocation();
		        	mapLocationClient.onDestroy();
		        }
		        mapLocationClient = null;
		        mLocationClientOption = null;
		    }

		    /**
		     * Treats a reading past the limit on any axis as a shake. Z has the higher limit
		     * because about 9.8 m/s² of gravity sits on it when the phone lies flat; a reading
		     * with x = 15 passes the x limit of 13, while z = 9.8 stays below 20.
		     */
		    private SensorEventListener sensorEventListener =new SensorEventListener(){ 
		    	long[] pattern = {100, 200, 100, 300};   // 停止 开启 停止 开启  

		    	@Override
				public void onSensorChanged(SensorEvent event) {

					float[] values = event.values;// 获取三个方向值  
		    		

					float x = values[0];

					float y = values[1];

					float z = values[2];

					final int MEDIUM_THRESHOLD_X = 13;
					final int MEDIUM_THRESHOLD_Y = 13;
					final int MEDIUM_THRESHOLD_Z = 20;

					if (Math.abs(x) > MEDIUM_THRESHOLD_X||  
		    					Math.abs(y) > MEDIUM_THRESHOLD_Y||  
		    							Math.abs(z) > MEDIUM_THRESHOLD_Z){
						 if(localAddress!=null&&!isHandling) {
					 // The pattern waits 500 ms, vibrates 200 ms, waits 500 ms and vibrates 200 ms
					 // again; -1 means it does not repeat.
					 vibrator.vibrate(new long[] {500, 200, 500, 200}, -1); 
						mHandler.obtainMessage(MSG_GETSTATIONINFOS).sendToTarget();
						}else {
							 Toast.makeText(getApplicationContext(), getResources().getString(R.string.location_now), Toast.LENGTH_SHORT).show();
						}
					}
				}

		    	@Override
				public void onAccuracyChanged(Sensor sensor, int accuracy) {

				}

		    };
		    
}
