/*
 * Shows a feature-introduction screen after a simulated loading bar. onCreate starts a thread that
 * calls doWork until status reaches 100; each call sleeps 15 ms and then posts STATUS to mHandler
 * on the main thread. mHandler copies status into the progress bar, and at 100 it hides the bar
 * and reveals the scroll view. The header color comes from "themeId" in the "settins" preferences,
 * and the back button finishes the activity.
 */
package com.example.anyochargestake;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.bratavel.charger1.R;

public class FunctionIntroduceActivity extends Activity implements
		View.OnClickListener {

	private SharedPreferences mySharedPreferences;
	private SharedPreferences.Editor editor;
	private int currentChoice = 1;
	private RelativeLayout function_introduce_back_rl;
	private RelativeLayout function_introduce_head_rl;
	private ScrollView function_sv;
	private ProgressBar progressBar;
	private int status = 0;
	 /** 进度条随机数数组 */
    private int []data = new int[100];
    /** 进度条当前索引 */
	private int hasData=0;
	private static final int STATUS=0x1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.function_introduce_activity);
		init();
		function_introduce_back_rl.setOnClickListener(this);
		// Stops when doWork returns 100, after 100 steps of about 15 ms each, roughly 1.5 seconds
		// in total.
		new Thread(){
			@Override
			public void run() {
				while(status<100){
					status=doWork();
					mHandler.sendEmptyMessage(STATUS);
				}
			}
		}.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.function_introduce_back_rl:
			finish();
			break;
		default:
			break;
		}
	}
	/** 刷新进度条*/
    public int doWork() {
    	// Stores a random value from 0 to 99 and advances hasData; the returned count, not the
    	// random value, becomes the progress.
    	data[hasData++]=(int) (Math.random()*100);
        try {
            Thread.sleep(15);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasData;
    }
    /** 定义一个Handler接收更新信息 */
 	private Handler mHandler = new Handler() {
 		public void handleMessage(Message msg) {
 			// status is written by the worker thread and read here on the main thread.
 			if(msg.what==STATUS){
 				/** 更新 */
 				progressBar.setProgress(status);
 				/** 如果满格，显示scrollView */
 				if(status==100){
 					function_sv.setVisibility(View.VISIBLE);
 					progressBar.setVisibility(View.GONE);
 				}
 			}
 		};
     };
	/** 初始化 */
	private void init() {
		function_introduce_back_rl = findViewById(R.id.function_introduce_back_rl);
		function_sv = findViewById(R.id.function_sv);
		progressBar = findViewById(R.id.progressBar);
		function_introduce_head_rl=findViewById(R.id.function_introduce_head_rl);
		mySharedPreferences = this.getSharedPreferences("settins",
				Activity.MODE_PRIVATE);
		editor = mySharedPreferences.edit();
		currentChoice = mySharedPreferences.getInt("themeId", 1);
		// 2 selects orange; 1 or any other value selects green.
		if (currentChoice == 1) {
			function_introduce_head_rl.setBackgroundResource(R.drawable.green_headline);
		} else if (currentChoice == 2) {
			function_introduce_head_rl.setBackgroundResource(R.drawable.orange_heanline);
		} else {
			function_introduce_head_rl.setBackgroundResource(R.drawable.green_headline);
		}
	}
}
