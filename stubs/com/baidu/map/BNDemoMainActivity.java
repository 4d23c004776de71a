/* Stand-in for the navigation screen of the Baidu navigation SDK; it shows the start and end it was given (outside code that can't be had here): called members only. */
package com.baidu.map;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class BNDemoMainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getIntent().getBundleExtra("startEndInfo");
        TextView tv = new TextView(this);
        if (b != null) {
            tv.setText(b.getDouble("start_latitude") + "," + b.getDouble("start_longitude") + " -> "
                    + b.getDouble("end_latitude") + "," + b.getDouble("end_longitude"));
        }
        setContentView(tv);
    }
}
