/*
 * Shows the charge-finished screen in the saved theme and closes when its button is pressed.
 * initView reads themeId from the "settins" preferences and binds the header, icon, text and exit
 * button. It then calls updateTheme, which onResume calls again.
 */
package com.example.anyochargestake;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratavel.charger1.R;

/*
 * Finish Charge
 */
public class ChargeFinishActivity extends Activity {

    private SharedPreferences mySharedPreferences;// 设置和保存的信息(主题）
    private int themeId = 1;
    private RelativeLayout charge_finished_head_rl;
    private View charge_ok_icon_view;
    private TextView charge_finish_tv;
    private Button charge_ok_exit_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finish_charge_activity);
        initView();
    }

    private void initView() {
        // 设置和保存的信息(主题）
        mySharedPreferences = getSharedPreferences("settins",
                Activity.MODE_PRIVATE);
        // 2 means orange; a missing key or any other value gives the green theme.
        themeId = mySharedPreferences.getInt("themeId", 1);// 保存的主题
        charge_finished_head_rl = findViewById(R.id.charge_finished_head_rl);
        charge_ok_icon_view = findViewById(R.id.charge_ok_icon_view);
        charge_finish_tv = findViewById(R.id.charge_finish_tv);
        charge_ok_exit_btn = findViewById(R.id.charge_ok_exit_btn);
        updateTheme();

        // The button only finishes this activity, returning to whatever screen lies beneath it.
        charge_ok_exit_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Sets the header, completion icon, text colour and button selector together, so all four
     * always share one theme.
     */
    private void updateTheme() {
        if (themeId == 2) {
            // 橙色的标题线
            this.charge_finished_head_rl
                    .setBackgroundResource(R.drawable.orange_heanline);
            // 橙色的完成图标
            this.charge_ok_icon_view
                    .setBackgroundResource(R.drawable.charge_ok_icon);
            // 橙色的完成文字
            charge_finish_tv.setTextColor(getResources().getColor(
                    R.color.orange_font));
            charge_ok_exit_btn
                    .setBackgroundResource(R.drawable.charge_ok_exit_selector);
        } else {
            // 绿色的标题线
            this.charge_finished_head_rl
                    .setBackgroundResource(R.drawable.green_headline);
            // 绿色的完成图标
            this.charge_ok_icon_view
                    .setBackgroundResource(R.drawable.charge_ok_icon_green);
            // 绿色的完成文字
            charge_finish_tv.setTextColor(getResources().getColor(
                    R.color.green_font));
            charge_ok_exit_btn
                    .setBackgroundResource(R.drawable.charge_ok_exit_selector_green);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the theme using the stored field, which is read only once in initView.
        updateTheme();
    }

}
