/*
 * Shows the map screen, initialising the map SDK with the application context first because the
 * views in activity_map need it before setContentView inflates them.
 */
package com.example.anyochargestake;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.baidu.mapapi.SDKInitializer;
import com.bratavel.charger1.R;

public class MapActivity extends Activity {
    private final String TAG = "MapActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // 在使用SDK的组件前初始化context
        SDKInitializer.initialize(getApplicationContext());
        Log.e(TAG,"init success");
        setContentView(R.layout.activity_map);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
