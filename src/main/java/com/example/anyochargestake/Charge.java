/*
 * Waits for a charging point's details after a QR scan, then sends the user to the next screen.
 * onCreate starts a Looper worker thread. It splits the scanned text into a point ID and a
 * two-digit connector number and posts a query message to the worker. The worker asks the server
 * up to three times and posts the outcome to mResultHandler on the main thread. That handler opens
 * the booking or gun-choice screen or shows an error dialog. Meanwhile IndexThread messages
 * myHandler once a second to light one of six circles in turn, until stopIndexThread is set.
 */
package com.example.anyochargestake;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratavel.charger1.R;
import com.ralrelix.chargecenter.ChargeConnectorInfoRest;
import com.ralrelix.chargecenter.connect;
import com.ralrelix.chargepoint.wify.InternetCheck;
import com.ralrelix.wxpay.LoginTypeConstants;

public class Charge extends Activity {
    private int themeId = 1;
    private int count = 6;
    /**
     * The six circle views in animation order; IndexThread indexes this array up to count - 1, so
     * count must not exceed its length.
     */
    private int[] imgIDs = new int[]{
            R.id.widget29, R.id.widget30, R.id.widget31,
            R.id.widget32, R.id.widget33, R.id.widget34};
    private int INDEX_SELECTED = 0;
    /**
     * The EDIT_TYPE codes go to myHandler, GET_CONNECTPOINTINFO goes to the worker's mHandler, and
     * GET_POINT_OFFLINE, GET_POINT_TRY and GET_CONNECTPOINTINFO_RESULT go to mResultHandler.
     */
    private final int EDIT_TYPE_SELECTED = 1;
    private final int EDIT_TYPE_NO_SELECTED = 2;
    private final int SCAN_WIFI = 4;
    private final int SCAN_WIFI_RESULT = 5;
    private final int CONNECT_POINT = 6;
    private final int CONNECT_POINT_RESULT = 7;
    private final int GET_CONNECTPOINTINFO = 8;
    private final int GET_CONNECTPOINTINFO_RESULT = 9;
    private final int GET_POINT_OFFLINE = 10;
    private final static int POINT_ERROR = 3;
    private final int GET_POINT_TRY = 11;
    private int scanwifi_flag = 0;
    boolean stopThread = false;
    /**
     * IndexThread checks this only after each full round of six steps, so setting it can leave the
     * animation running up to about six more seconds.
     */
    boolean stopIndexThread = false;
    boolean stopscanflag = false;
    private Dialog dialogChoosePoint;
    private Dialog mWaitDialog;
    final Handler handler = new Handler();
    final String TAG = "Charge";
    private LinearLayout charge_head_ll;
    private View charge_back_pic_view;
    private SharedPreferences mySharedPreferences;
    private TextView searching_point_tv;
    private int login_way = 1;
    /**
     * Assigned on ConnectCenterThread after Looper.prepare; volatile so the main thread's wait
     * loop in onCreate sees the assignment.
     */
    private volatile Handler mHandler;

    /**
     * Both values are parsed from the scan in onCreate and read by the worker thread for the
     * server query.
     */
    private String mChargePointSelect = null;
    private Integer mChargeConnectorSelect = null;
    /**
     * A value of 1 routes a successful lookup to BookActivity; any other value, including the
     * default of 2, routes it to ChargeChooseGun.
     */
    private Integer wherefrom;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The worker is started before the scan is parsed so that its handler exists by the time
        // the query message must be sent.
        IndexThread indexThread = new IndexThread();
        ConnectCenterThread connectCenterThread = new ConnectCenterThread();
        connectCenterThread.start();
        setContentView(R.layout.charge);
        Intent intent = getIntent();
        wherefrom = intent.getIntExtra("wherefrom", 2);
        // 二维码返回的信息
        String results = (String) intent.getSerializableExtra("Capture_Result");
        if (results != null) {
            Log.e("Charge", "results:" + results);
            // Needs at least one character followed by two final digits, e.g. "ABC1201" splits
            // into point "ABC12" and connector "01"; "12" alone does not match.
            if (results.matches(".+[0-9]{2}")) {
                // 前面是电站ID（ChargePointID），最后两位是枪ID（ConnectorID）
                mChargePointSelect = results.substring(0, results.length() - 2);
                // Integer.valueOf drops the leading zero, so "01" becomes connector 1.
                mChargeConnectorSelect = Integer.valueOf(results.substring(results.length() - 2));
                Log.e("Charge", "chargePointId:" + mChargePointSelect);
                Log.e("Charge", "conIntId:" + mChargeConnectorSelect);
                // The handler reads mChargePointSelect and mChargeConnectorSelect, not msg.obj, so
                // both must be set before this message is sent.
                while (mHandler == null) Thread.yield();
                mHandler.obtainMessage(GET_CONNECTPOINTINFO, results).sendToTarget();
            } else {
                //提示框，请确认扫描的二维码为充电桩上面的二维码（空的，或不以两位枪号结尾）
                Log.e("Charge", "results:==null" + results);
                showCaptureActivityDialog();
            }

        } else {
            Log.e("Charge", "scan point wifi");
            // With no scan result the dialog is shown and finish is called straight away, so the
            // activity begins closing while the dialog is up.
            stopscanflag = true;
            // 提示框，请确认扫描的二维码为充电桩上面的二维码
            showCaptureActivityDialog();
            finish();
        }


        // 设置和保存的信息(主题）
        mySharedPreferences = getSharedPreferences("settins",
                Activity.MODE_PRIVATE);
        // themeId 2 selects the orange drawables and colours throughout this class; any other
        // value selects green.
        themeId = mySharedPreferences.getInt("themeId", 1);//保存的主题

        // Only a phone login queries the server. With any other value, rs stays null, all three
        // attempts fail and GET_POINT_TRY is posted.
        login_way = mySharedPreferences.getInt("login_way", 1);//1是在线登录
        this.charge_head_ll = this.findViewById(R.id.charge_head_ll);//搜索页面的橙色/绿色标题线
        this.charge_back_pic_view = this.findViewById(R.id.charge_back_pic_view);//搜索页面中间的橙色/绿色背景图
        this.searching_point_tv = this.findViewById(R.id.searching_point_tv);//搜索中，请稍候

        updateTheme();
        // Adds this activity to the shared PublicWay.activityList.
        PublicWay.activityList.add(this);
        RelativeLayout chargeBack = findViewById(R.id.charge_back);
        // Sets every circle to the dim ring of the current theme before the animation starts
        // highlighting them.
        for (int id : imgIDs) {
            if (themeId == 2) {
                findViewById(id).setBackgroundResource(R.drawable.charge_searching_waiquan);
            } else {
                findViewById(id).setBackgroundResource(R.drawable.charge_searching_waiquan_green);
            }
        }

        indexThread.start();

        // Tapping the back area sets both stop flags and closes the screen.
        chargeBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                shutDownThread();
                shutDownIndexThread();
                finish();
            }
        });
    }

    /**
     * Applies orange or green to the header line, background picture and "searching" text from the
     * current themeId field.
     */
    private void updateTheme() {
        if (themeId == 2) {
            //橙色的标题线
            this.charge_head_ll.setBackgroundResource(R.drawable.orange_heanline);
            //橙色的背景图
            this.charge_back_pic_view.setBackgroundResource(R.drawable.charge_back_pic);
            //橙色的搜索中，请稍后
            searching_point_tv.setTextColor(getResources().getColor(R.color.orange_font));
        } else {
            //绿色的标题线
            this.charge_head_ll.setBackgroundResource(R.drawable.green_headline);
            //绿色的背景图
            this.charge_back_pic_view.setBackgroundResource(R.drawable.charge_back_pic_green);
            //绿色的搜索中，请稍后
            searching_point_tv.setTextColor(getResources().getColor(R.color.green_font));
        }
    }

    // 撤销程序
    @Override
    protected void onDestroy() {
        Log.e(TAG, "Charge Activity destory!");
        shutDownThread();
        // quitSafely ends Looper.loop on the worker so its thread can finish; the null check
        // covers a destroy before the worker has created its handler.
        if (mHandler != null) mHandler.getLooper().quitSafely();
        super.onDestroy();
    }


    // 使用Handler给出从网络等非UI线程回来的消息，并实时地提醒用户
    private Handler mResultHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_POINT_OFFLINE:
                    // 弹出dialog提醒
                    showPointErrorDialog(getString(R.string.station_cannot_accept_remote_starting_command_please_choose_another_point));
                    break;
                case GET_POINT_TRY:
                    // 弹出dialog提醒
                    showPointErrorDialog(getString(R.string.Obtain_point_information_failed_please_try_again));
                    break;
                case GET_CONNECTPOINTINFO_RESULT:
                    Log.e(TAG, "call GET_CONNECTPOINTINFO_RESULT");
                    // The worker sends this code only with a non-null result whose connector
                    // status is 1.
                    ChargeConnectorInfoRest rs = (ChargeConnectorInfoRest) msg.obj;
                    if (mWaitDialog != null)
                        mWaitDialog.dismiss();
                    if (rs != null) {
                        if (wherefrom.intValue() == 1) {
                            Intent intent = new Intent(Charge.this, BookActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("ChargeConnectorInfoRest", rs);
                            intent.putExtra("mChargeconnectorSelect", mChargeConnectorSelect);
                            intent.putExtras(bundle);
                            Log.e(TAG, "call shutDownIndexThread");
                            startActivity(intent);
                            // The next screen is started first, then this one finishes and the
                            // circle animation is told to stop.
                            finish();
                            shutDownIndexThread();
                        } else {
                            Intent intent = new Intent(Charge.this,
                                    ChargeChooseGun.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("ChargeConnectorInfoRest", rs);
                            intent.putExtra("mChargeconnectorSelect", mChargeConnectorSelect);
                            intent.putExtras(bundle);
                            Log.e(TAG, "call shutDownIndexThread");
                            startActivity(intent);
                            finish();
                            shutDownIndexThread();
                        }
                    } else {
                        // 弹出dialog提醒
                        showPointErrorDialog(getString(R.string.station_cannot_accept_remote_starting_command_please_choose_another_point));
                    }
                    break;
                default:
                    break;
            }
        };
    };

    /**
     * Shows a modal error with the given text; its button stops both loops and closes this screen.
     */
    public void showPointErrorDialog(String text) {
        final Dialog dialogPointError = new Dialog(Charge.this,
                R.style.dialog_all);
        dialogPointError
                .setContentView(R.layout.charge_deal_point_error_dialog);
        TextView errorText = dialogPointError
                .findViewById(R.id.charge_deal_text_point_error);
        errorText.setText(text);
        dialogPointError.show();
        // Not cancelable, so only the OK button dismisses it, which keeps the finish call from
        // being skipped.
        dialogPointError.setCancelable(false);
        Button okButton = dialogPointError
                .findViewById(R.id.charge_deal_no_stake_btn);
        okButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Log.e(TAG, getResources().getString(R.string.return_main_mnue));
                dialogPointError.dismiss();
                shutDownThread();
                shutDownIndexThread();
                finish();
                Log.e(TAG, "finish");
            }
        });
    }

    // 提示框，请确认扫描的二维码为充电桩上面的二维码
    public void showCaptureActivityDialog() {
        final Dialog dialogPointError = new Dialog(Charge.this,
                R.style.dialog_all);
        dialogPointError
                .setContentView(R.layout.charge_deal_point_error_dialog);
        TextView errorText = dialogPointError
                .findViewById(R.id.charge_deal_text_point_error);
        errorText
                .setText(getString(R.string.Please_confirm_two_dimensional_code_you_scan_is_the_two_dimensional_code_on_the_station));
        dialogPointError.show();

        Button okButton = dialogPointError
                .findViewById(R.id.charge_deal_no_stake_btn);
        okButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Log.e(TAG, getResources().getString(R.string.return_main_mnue));
                dialogPointError.dismiss();
                shutDownThread();
                shutDownIndexThread();
                // 主页
                Intent intent = new Intent(Charge.this, MainActivity.class);
                startActivity(intent);
                finish();
                Log.e(TAG, "finish");
            }
        });
    }

    // 使用Handler进行线程通讯，不是直接修改UI
    public Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case EDIT_TYPE_SELECTED:
                    if (themeId == 2) {
                        findViewById(msg.arg1)
                                .setBackgroundResource(R.drawable.charge_searching_circle);
                    } else {
                        findViewById(msg.arg1)
                                .setBackgroundResource(R.drawable.charge_searching_circle_green);
                    }
                    break;
                case EDIT_TYPE_NO_SELECTED:
                    if (themeId == 2) {
                        findViewById(msg.arg1)
                                .setBackgroundResource(R.drawable.charge_searching_waiquan);
                    } else {
                        findViewById(msg.arg1)
                                .setBackgroundResource(R.drawable.charge_searching_waiquan_green);
                    }

                    break;
            }

        }
    };

    // 点击退出按钮后，线程都关闭，以防不能结束线程
    public void shutDownThread() {
        stopThread = true;
    }

    public void shutDownIndexThread() {
        stopIndexThread = true;
    }

    /**
     * Worker with its own Looper: it serves queries posted to mHandler off the UI thread and
     * reports through mResultHandler.
     */
    class ConnectCenterThread extends Thread {
        public void run() {
            Looper.prepare();
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case GET_CONNECTPOINTINFO:
                            Log.e(TAG, "GET_CONNECTPOINTINFO");
                            // If the network check fails, no result message is posted at all.
                            if (InternetCheck.isNetworkAvailable(Charge.this)) {
                                int attempts = 0;
                                // attempts is incremented before the check attempts <= 2, so the
                                // query runs at most three times (attempts 1, 2, 3).
                                do {
                                    connect cn = new connect();
                                    ChargeConnectorInfoRest rs = null;
                                    attempts++;
                                    // Only a phone login queries the server; any other login_way
                                    // leaves rs null for every attempt.
                                    if (login_way == LoginTypeConstants.PHONE_LOGIN) {
                                        rs = cn.queryPointDetail(mChargePointSelect, mChargeConnectorSelect);
                                    }
                                    // A result code of 0 counts as a successful lookup; connector
                                    // status 1 leads on to the next screen, any other status is
                                    // reported as offline. return leaves handleMessage but the
                                    // looper keeps running.
                                    if (rs != null && rs.getResult().intValue() == 0) {
                                        Log.e(TAG, "call GET_CONNECTPOINTINFO"
                                                + rs.getSerialNum());
                                        if(rs.getConnectorStatus() != 1) {
                                            mResultHandler.obtainMessage(GET_POINT_OFFLINE, rs).sendToTarget();
                                            return;
                                        } else {
                                            mResultHandler.obtainMessage(GET_CONNECTPOINTINFO_RESULT, rs).sendToTarget();
                                            return;
                                        }
                                    }
                                } while (attempts <= 2);

                                // 尝试三次都没有成功获取电站信息
                                mResultHandler.obtainMessage(
                                        GET_POINT_TRY).sendToTarget();
                            }
                            break;

                        default:
                            break;
                    }
                }
            };
            // Blocks here, serving messages, until onDestroy quits the looper.
            Looper.loop();
        }
    }

    // 返回键终止线程
    // 设置线程的stopThread的值，如果为true，可以终止线程的run方法。使用stop方法虽然也能停止线程，但是不安全
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sets the stop flags and finishes, then the key still goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            shutDownThread();
            shutDownIndexThread();
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Cycles a highlight through the six circles: each second it lights imgIDs[i] and dims the one
     * before it. For i = 0 it lights widget29 and dims widget34; for i = 1 it lights widget30 and
     * dims widget29.
     */
    class IndexThread extends Thread {
        public void run() {
            while (!stopIndexThread) {
                for (int i = 0; i < count; i++) {
                    Message msg = new Message();
                    msg.what = EDIT_TYPE_SELECTED;
                    msg.arg1 = imgIDs[i];
                    myHandler.sendMessage(msg);
                    Message dimMsg = new Message();
                    // Wraps around, so the circle lit last in the previous round is dimmed when
                    // the first one lights.
                    if (i == 0) {
                        dimMsg.what = EDIT_TYPE_NO_SELECTED;
                        dimMsg.arg1 = imgIDs[count - 1];
                        myHandler.sendMessage(dimMsg);
                    } else {
                        dimMsg.what = EDIT_TYPE_NO_SELECTED;
                        dimMsg.arg1 = imgIDs[i - 1];
                        myHandler.sendMessage(dimMsg);
                    }
                    try {
                        // One step per second, so a full round of six takes about six seconds.
                        sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the theme from the themeId read in onCreate; the preferences are not read
        // again here.
        updateTheme();
    }

}
