/*
 * Searches charging stations by a keyword and lists the matches nearest first. A click on the
 * search text posts the start location to a handler on a background looper thread started in
 * onCreate. That thread loads the station map, fetches each matching station's detail, computes
 * distances and posts back to mResultHandler on the main thread, which closes the waiting dialog
 * and fills the list. The result list infoRestWithDistances and the isHanding flag are shared by
 * both threads. Tapping a row sends its station id the same way, and the fetched detail opens
 * StationInfoActivity.
 */
package com.example.anyochargestake;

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
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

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

public class SearchActivity extends Activity
{
	// 导航起点地理坐标（默认值）
	double mStartLat = 24.492924;
	double mStartLon = 118.142483;


	/**
	 * Preferences file "settins", read for themeId and login_way in onCreate and for themeId again
	 * in onResume.
	 */
	private SharedPreferences mySharedPreferences; // 存取系统配置信息
	// 标题
	private LinearLayout search_ll;
	private LinearLayout search_back_ll;
	private EditText search_edit;
	private TextView search_click_tv;
	private LinearLayout search_clear_ll;
	private LinearLayout searchall_search_result_null_ll;
	// 信息列表
	private ListView stationInfoSearch_lv;
	private final String TAG = "SearchActivity";

	/**
	 * Read by filterStationInfo and null-checked by several background cases before they post
	 * anything.
	 */
	private List<StationInfoRest> stationInfoRests = null;
	private List<StationInfoRest> stationInfoResults = null;
	private MyAdapter adapter = null;
	private Dialog dialog;
	/**
	 * Set true by the background thread when a search starts and reset on the main thread once its
	 * result is shown; clicks on the search text are ignored while it is true.
	 */
	private boolean isHanding = false;
	private int themeId = 1;
	private int login_way = 1;// 默认非本地登陆
	// 系统消息
	private final int MSG_RESULT = 0x00;// 搜索处理结果
	private final int MSG_LOC_RESULT = 0x01;// 地图定位处理结果
	private final int MSG_GETSTATIONINFO = 0x02;
	private final int MSG_GETSTATIONINFO_RESULT = 0x03;
	private final int MSG_GETSTATIONINFOS = 0x04;
	private final int MSG_GETSTATIONINFOS_RESULT = 0x05;
	private final int MSG_SEARCHSTATIONINFOS = 0x06;
	private final int GET_BANLANCE = 0x07;// 获取余额
	private final int UN_LOGIN = 0x08;// 未登录
    private final int MSG_SEARCHSTATIONINFOSFORBOOK = 0x09;
	private final int MSG_TOSEARCHSTATION = 0x0A;
    // 后台搜索线程的消息处理
    private Handler handler;
	private List<ChargeStationMapStatus> listCSMapStatus = null;
	/**
	 * Written by the background thread and read on the main thread by the adapter and the item
	 * click listener; row positions index straight into this list.
	 */
	private List<StationInfoRestWithDistance> infoRestWithDistances = null;
	private Address localAddress;
	/**
	 * Set on the main thread just before MSG_RESULT is posted and read by
	 * obtainStationInfoRestWithDistances on the background thread.
	 */
	private String keyWord;

	private String provinceName;
	private String city;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Started before the layout is set, so the background handler is normally ready by the
        // time the user can click.
        new SearchStationThread().start();
        setContentView(R.layout.activity_serach);
        search_ll = findViewById(R.id.search_ll);
        mySharedPreferences = getSharedPreferences("settins",
                Activity.MODE_PRIVATE);
        themeId = mySharedPreferences.getInt("themeId", 1);
        login_way = mySharedPreferences.getInt("login_way", 1);// 默认非本地登陆
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        // Filled only from the extras; without a bundle it is discarded.
        Address address = new Address();
        // Without extras, the default coordinates stay in use and localAddress remains null.
        if (bundle != null) { // 传递位置表示为真实位置
            mStartLat = bundle.getDouble("start_latitude");
            mStartLon = bundle.getDouble("start_longitude");

            provinceName = bundle.getString("provinceName");
            city = bundle.getString("cityName");
            address.provinceName = provinceName;
            address.city = city;
            localAddress = address;

        } else {
            Log.e(TAG, "bundle= null");
        }


        initUI();
        // updateTheme needs search_ll from the line above, and enableComp needs the views found in
        // initUI, so this order must stay.
        updateTheme();
        enableComp();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        return super.onCreateOptionsMenu(menu);
    }

    private void updateTheme()
    {
        // Theme 1 and any unknown value give the green header; only 2 gives orange.
        if (themeId == 1)
        {
            search_ll.setBackgroundResource(R.drawable.green_headline);
        }
        else if (themeId == 2)
        {
            search_ll.setBackgroundResource(R.drawable.orange_heanline);
        }
        else
        {
            search_ll.setBackgroundResource(R.drawable.green_headline);
        }
    }

    private void initUI()
    {
        search_back_ll = findViewById(R.id.search_back_ll);
        search_clear_ll = findViewById(R.id.search_clear_ll);
        search_edit = findViewById(R.id.search_edit);
        search_click_tv = findViewById(R.id.search_click_tv);
        stationInfoSearch_lv = findViewById(R.id.stationInfoSearch_lv);
        searchall_search_result_null_ll = findViewById(R.id.searchall_search_result_null_ll);
        // Starts with the list shown and the no-result view hidden; MSG_RESULT swaps them.
        stationInfoSearch_lv.setVisibility(View.VISIBLE);
        searchall_search_result_null_ll.setVisibility(View.GONE);
    }

    private void enableComp()
    {
        search_back_ll.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        search_clear_ll.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Clears only the text; the current result list stays on screen.
                search_edit.setText("");
            }
        });
        search_click_tv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // A second click during a running search does nothing, so only one search runs at
                // a time.
                if (isHanding == false)
                {
                    // 检验输入信息
                    String inputSearch = search_edit.getText().toString();
                    // Only plain spaces are removed, so " a b " becomes "ab", while tabs and other
                    // whitespace stay.
                    inputSearch = inputSearch.replace(" ", "");
                    if (inputSearch.equals(""))
                    {
                        Toast.makeText(SearchActivity.this,
                                getResources().getString(R.string.please_enter_search_keywords),
                                Toast.LENGTH_SHORT).show();
                        // Empty input clears any earlier rows with a zero-count adapter and starts
                        // no search.
                        adapter = new MyAdapter(SearchActivity.this);
                        adapter.setCount(0);
                        stationInfoSearch_lv.setAdapter(adapter);

                    }
                    else
                    {
                        searchall_search_result_null_ll.setVisibility(View.GONE);
                        dialog = new Dialog(SearchActivity.this, R.style.dialog_all);
                        TypedValue outValue= new TypedValue();
                        getTheme().resolveAttribute(android.R.attr.dialogTheme, outValue, true);
                        int resourceId= outValue.resourceId;
                        dialog.setContentView(R.layout.dialog_searching_white);
                        dialog.show();
                        // The dialog cannot be dismissed by the user; only the MSG_RESULT case in
                        // mResultHandler closes it, including the no-network path.
                        dialog.setCancelable(false);// 设置点击其他区域不能取消
                        // Earlier results are cleared before the new search starts.
                        adapter = new MyAdapter(SearchActivity.this);
                        adapter.setCount(0);
                        stationInfoSearch_lv.setAdapter(adapter);
                        // keyWord gets the same trimmed text as inputSearch and must be set before
                        // the message below, since the background thread reads it.
                        keyWord = search_edit.getText().toString();
                        keyWord = keyWord.replace(" ", "");

                        // Hands the location to the background thread; localAddress is null when
                        // the activity got no extras.
                        handler.obtainMessage(MSG_RESULT, localAddress).sendToTarget();

                    }
                }
            }
        });
        stationInfoSearch_lv.setOnItemClickListener(new MyItemClickListener());
    }

    private List<StationInfoRest> filterStationInfo()
    {
        List<StationInfoRest> temp = new ArrayList<StationInfoRest>();
        String keyWord = search_edit.getText().toString();
        keyWord = keyWord.replace(" ", "");
        for (StationInfoRest stationInfoRest : stationInfoRests)
        {
            if (stationInfoRest.getStationAddress().contains(keyWord)
                    || stationInfoRest.getStationName().contains(keyWord))
            {
                temp.add(stationInfoRest);
            }
        }
        if (temp.size() == 0)
        {
            temp = null;
        }
        return temp;
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        Log.e("SearchTest", "running destroy");
        if (handler != null)
            handler.getLooper().quitSafely();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Reloading themeId here applies a theme changed on another screen when the user returns.
        if (mySharedPreferences == null)
        {
            mySharedPreferences = getSharedPreferences("settins", Activity.MODE_PRIVATE);
        }
        themeId = mySharedPreferences.getInt("themeId", 1);// 1 green 2 orange
        updateTheme();
    }

    public class MyAdapter extends BaseAdapter
    {
        /**
         * Number of rows the list asks for; getView indexes infoRestWithDistances by position, so
         * this must not exceed that list's size.
         */
        private int count = 0;
        private LayoutInflater mInflater;

        public MyAdapter(Context context)
        {
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount()
        {
            return count;
        }

        public void setCount(int count)
        {
            this.count = count;
        }

        @Override
        public Object getItem(int position)
        {
            return null;
        }

        @Override
        public long getItemId(int position)
        {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ViewHolder holder;
            // A new row is inflated and its views looked up once; a recycled row gets them back
            // from its tag.
            if (convertView == null)
            {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.station_item, null);
                holder.all_point_tv = convertView.findViewById(R.id.all_point_tv);
                holder.free_point_tv = convertView.findViewById(R.id.free_point_tv);
                holder.station_item_address = convertView
                        .findViewById(R.id.station_item_address);
                holder.station_item_name = convertView
                        .findViewById(R.id.station_item_name);
                holder.station_item_phone = convertView
                        .findViewById(R.id.station_item_phone);
                holder.station_state_tv = convertView.findViewById(R.id.station_state_tv);
                holder.station_item_distance = convertView.findViewById(R.id.station_item_distance);
                convertView.setTag(holder);

            }
            else
            {
                holder = (ViewHolder) convertView.getTag();
            }
            // Counts are cast to int before display, e.g. 8.0 shows as "8个".
            holder.all_point_tv.setText((int) (infoRestWithDistances.get(position).infoRest
                    .getPointCount()) + "个");
            holder.free_point_tv.setText((int) (infoRestWithDistances.get(position).infoRest
                    .getFreePoint()) + "个");
            holder.station_item_address.setText(infoRestWithDistances
                    .get(position).infoRest.getStationAddress());
            holder.station_item_name.setText(infoRestWithDistances.get(position).infoRest
                    .getStationName());
            holder.station_item_phone.setText(infoRestWithDistances.get(position).infoRest
                    .getPhoneNumber());
            // Distance is already in kilometres with two decimals, from formatDistance.
            holder.station_item_distance.setText(infoRestWithDistances.get(position).distance + "Km");
            // The state text is set only when the station reports a state.
            if (infoRestWithDistances.get(position).infoRest
                    .getCsState() != null)
            {
                holder.station_state_tv.setText(StationBusyStatus
                        .getPropertyString(infoRestWithDistances.get(position).infoRest.getCsState(), getApplicationContext()));
            }
            return convertView;
        }

        /**
         * Holds one row's views so getView does not repeat findViewById on recycled rows.
         */
        public final class ViewHolder
        {
            public TextView all_point_tv;
            public TextView free_point_tv;
            public TextView station_item_address;
            public TextView station_item_name;
            public TextView station_item_phone;
            public TextView station_state_tv;
            public TextView station_item_distance;

        }
    }

    private class MyItemClickListener implements AdapterView.OnItemClickListener
    {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            // The position indexes the same list the adapter shows; the detail lookup runs on the
            // background thread, since it needs the network.
            StationInfoRest infoRest = infoRestWithDistances.get(position).infoRest;
            handler.obtainMessage(MSG_TOSEARCHSTATION,
                    infoRest.getStationId()).sendToTarget();


        }
    }
    /**
     * Created without a looper while the activity is constructed on the main thread, so its
     * messages run on the main thread and may touch views.
     */
    private Handler mResultHandler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {

                case MSG_RESULT:

                    Log.e("SearchActivity", "mLocClient.start()");
                    // Dismissed and dropped before anything else, so a failed or empty search also
                    // releases the blocked screen.
                    if (dialog != null && dialog.isShowing())
                    {
                        dialog.dismiss();
                        dialog = null;
                    }

                    // A null list (network down or failed query) and an empty list (no name
                    // matched) both show the no-result view.
                    if (infoRestWithDistances != null
                            && infoRestWithDistances.size() > 0)
                    {
                        Log.e("resultTest", "size=" + infoRestWithDistances.size());

                        stationInfoSearch_lv.setVisibility(View.VISIBLE);
                        searchall_search_result_null_ll
                                .setVisibility(View.GONE);

                        // A fresh adapter with the new count makes the list rebuild every row from
                        // infoRestWithDistances.
                        adapter = new MyAdapter(SearchActivity.this);
                        adapter.setCount(infoRestWithDistances.size());
                        stationInfoSearch_lv.setAdapter(adapter);
                    }
                    else
                    {
                        stationInfoSearch_lv.setVisibility(View.GONE);
                        searchall_search_result_null_ll
                                .setVisibility(View.VISIBLE);

                    }
                    // Re-enables the search click for the next query.
                    isHanding = false;
                    break;
                case MSG_TOSEARCHSTATION:
                    // Null when the detail query returned nothing; then no screen opens.
                    StationDetailInfoRest station = (StationDetailInfoRest) msg.obj;
                    if (station != null) {
                        Intent intent = new Intent(SearchActivity.this, StationInfoActivity.class);
                        Bundle bundle = new Bundle();
                        // The same start point used for the listed distances is passed on.
                        bundle.putDouble("start_longitude", mStartLon);
                        bundle.putDouble("start_latitude", mStartLat);
                        bundle.putSerializable("StationInfoRest", station);
                        intent.putExtra("stationInfo", bundle);
                        Log.e("startStationInfo", "before");
                        startActivity(intent);
                        Log.e("startStationInfo", "after");
                    }
                    break;

                case UN_LOGIN:
                    //错误，未登录，跳转至登录界面
                    Intent intent = new Intent(SearchActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    private class SearchStationThread extends Thread
    {
        public void run()
        {
            // Looper.prepare must come before the Handler below so that it binds to this thread;
            // Looper.loop then blocks here until onDestroy quits it.
            Looper.prepare();
            handler = new Handler()
            {
                public void handleMessage(Message msg)
                {
                    // Without a network connection, every message is dropped; a search is answered
                    // with no stations, so its dialog closes.
                    boolean isNetAvailable = InternetCheck.isNetworkAvailable(SearchActivity.this);
                    // The network is checked for every message, before any work starts.
                    if (!isNetAvailable)
                    {
                        if (msg.what == MSG_RESULT)
                        {
                            infoRestWithDistances = null;
                            mResultHandler.obtainMessage(MSG_RESULT).sendToTarget();
                        }
                        return;
                    }
                    switch (msg.what)
                    {
                        // Forwards only when station data is already loaded.
                        case MSG_SEARCHSTATIONINFOSFORBOOK:
                            //获取站桩信息
                            if (stationInfoRests != null)
                            {
                                mResultHandler.obtainMessage(MSG_SEARCHSTATIONINFOS).sendToTarget();
                            }
                            break;
                        case MSG_RESULT:
                            // Set here, on the background thread, at the start of the work; the
                            // main thread clears it.
                            isHanding = true;
                            connect cn = new connect();
                            // Started without extras, there is no address; it is only logged.
                            Address address = msg.obj != null ? (Address) msg.obj : new Address();
                            Log.e("ZXY", "MonitorThread provinceName:" + address.provinceName);
                            Log.e("ZXY", "MonitorThread city:" + address.city);
                            // Loads the full station map; keyword filtering happens locally in
                            // obtainStationInfoRestWithDistances.
                            listCSMapStatus = cn.queryStationMap();
                            if (listCSMapStatus != null)
                            {
                                infoRestWithDistances = null;
                                // Makes one detail request per matching station, so a search takes
                                // longer as more names match.
                                infoRestWithDistances = obtainStationInfoRestWithDistances(listCSMapStatus);
                                Log.e("ZXY", "MonitorThread cs size = " + infoRestWithDistances.size());
                                // The main handler reads infoRestWithDistances, not this message's
                                // object.
                                mResultHandler.obtainMessage(MSG_RESULT,
                                        listCSMapStatus).sendToTarget();
                            }
                            else
                            {
                                Log.e("ZXY", "MonitorThread cs size = null");
                                infoRestWithDistances = null;
                                mResultHandler.obtainMessage(MSG_RESULT,
                                        listCSMapStatus).sendToTarget();
                            }
                            break;
                        case MSG_GETSTATIONINFOS:
                            if (stationInfoRests != null)
                            {
                                mResultHandler.obtainMessage(MSG_GETSTATIONINFOS_RESULT).sendToTarget();
                            }
                            break;
                        case MSG_SEARCHSTATIONINFOS:
                            if (stationInfoRests != null)
                            {
                                // 发送消息提示完成任务
                                mResultHandler.obtainMessage(MSG_SEARCHSTATIONINFOS).sendToTarget();
                            }
                            break;
                        // Loads the balance, first restoring a login from the local database when
                        // the session has no phone number.
                        case GET_BANLANCE:
                            try
                            {
                                Activate act = Activate.getInstance();
                                Log.e(TAG, "TestLogin phone:" + act.getPhoneNumber());
                                // No phone number means no active session; the first stored user,
                                // if any, restores it.
                                if (act.getPhoneNumber() == null)
                                {
                                    Log.e(TAG, "error " + getResources().getString(R.string.no_login));
                                    // 尝试数据库查询
                                    User users = checkDBUserInfo(SearchActivity.this);
                                    if (users != null)
                                    {
                                        act.setLoginStatus(users.getUserId(),
                                                users.getTokenSecret(), true);
                                    }
                                    else
                                    {
                                        // 未登录
                                        mResultHandler.obtainMessage(UN_LOGIN).sendToTarget();
                                        // This break leaves the switch, so no user info is
                                        // requested after UN_LOGIN is sent.
                                        break;
                                    }

                                }

                                connect cn1 = new connect();
                                RestUserInfo restUserInfo = null;
                                // User info is fetched only for phone login; for any other
                                // login_way restUserInfo stays null and nothing is sent.
                                if (login_way == LoginTypeConstants.PHONE_LOGIN)
                                {// 非本地
                                    restUserInfo = cn1.getUserInfo();
                                }
                                if (restUserInfo != null)
                                {
                                    Double banlance = restUserInfo.getBalance();
                                    // Card number and licence number are copied into the Activate
                                    // instance so they are available after this call.
                                    act.setCardNumber(restUserInfo.getCardNumber());// 卡号
                                    act.setDrivingLicenseNumber(restUserInfo
                                            .getDrivingLicenseNumber());// 车牌号
                                    Log.e(TAG, "banlance:" + banlance);
                                    mResultHandler.obtainMessage(GET_BANLANCE,
                                            banlance).sendToTarget();

                                }
                            }
                            catch (Exception e)
                            {
                                Log.e(TAG, "result banlance: ERROR");
                                e.printStackTrace();
                            }

                            break;
                        case MSG_TOSEARCHSTATION:
                            // Only positive ids are queried; the detail is posted even when it is
                            // null, and the main handler skips null.
                            Long station_id = (Long) msg.obj;
                            if (station_id != null && station_id > 0) {
                                connect cn2  = new connect();
                                StationDetailInfoRest station = cn2.queryStationDetail(station_id);
                                mResultHandler.obtainMessage(MSG_TOSEARCHSTATION
                                        , station).sendToTarget();
                            }
                        default:
                            break;
                    }
                }
            };
            Looper.loop();
        }
    }

    /*
     * 计算距离
     */
    public List<StationInfoRestWithDistance> obtainStationInfoRestWithDistances(List<ChargeStationMapStatus> listCSMapStatus) {
        // Runs on the background thread and makes network calls: one detail query per station
        // whose name contains keyWord. Stations are matched by name only, not by address, and the
        // space-free keyword may miss names that contain spaces.
        List<StationInfoRestWithDistance> infoRestWithDistances = new ArrayList<StationInfoRestWithDistance>();
        connect cn = new connect();
        // Null entries in the station list are skipped.
        for (ChargeStationMapStatus css : listCSMapStatus) {
            if (css!=null && css.getStationName().contains(keyWord)) {

                StationDetailInfoRest detailInfoRest = cn.queryStationDetail(css.getStationId());
                // A station whose detail does not come is left out.
                if (detailInfoRest == null) {
                    continue;
                }
                Log.e(TAG, "detailInfoRest:" + detailInfoRest.toString());
                // The row combines the detailed data with the map entry's status fields.
                StationInfoRest infoRest = new StationInfoRest(detailInfoRest, css);
                Log.e(TAG, "infoRest:" + infoRest.toString());

                StationInfoRestWithDistance infoRestWithDistance = new StationInfoRestWithDistance();
                LatLng start;
                LatLng end;
                double distance;
                start = new LatLng(mStartLat, mStartLon);//获取第一组经纬度
                end = new LatLng(css.getLatitude(), css.getLongitude());//获取第二组经纬度
                // DistanceUtil returns metres between the two points; formatDistance turns them
                // into kilometres.
                distance = DistanceUtil.getDistance(start, end);
                infoRestWithDistance.infoRest = infoRest;
                infoRestWithDistance.distance = formatDistance(distance);
                infoRestWithDistances.add(infoRestWithDistance);
            }

        }
        if (infoRestWithDistances.size() != 0) {
            // Ascending by distance, so 0.99 km is listed before 1.23 km; Collections.sort is
            // stable, so equal distances keep the map's order.
            Collections.sort(infoRestWithDistances, new Comparator<StationInfoRestWithDistance>() {
                @Override
                public int compare(StationInfoRestWithDistance lhs, StationInfoRestWithDistance rhs) {
                    return Double.valueOf(lhs.distance).compareTo(Double.valueOf(rhs.distance));
                }
            });
        }
        return infoRestWithDistances;
    }

    /**
     * Returns the first user DBHelper lists, or null when the list is empty.
     */
    public static User checkDBUserInfo(Context context) {
        DBHelper DB = new DBHelper(context);
        List<User> users = DB.GetUserList(true);
        if (users.size() != 0) {
            return users.get(0);
        } else {
            return null;
        }
    }

    /**
     * Converts metres to kilometres rounded half up to two places, e.g. 1234.5 m gives 1.2345 and
     * then 1.23, and 987 m gives 0.987 and then 0.99.
     */
    private double formatDistance(double diatance) {
        double dis = diatance/1000;
        BigDecimal bigDecimal = new BigDecimal(dis);
        bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
        return bigDecimal.doubleValue();
    }
}
