/*
 * Drives the charge-record, top-up-record and recharge screens through Robolectric, reaching each
 * from the main screen's profile tab and checking list rows, detail dialogs, toasts and which
 * activity starts next. Each test begins by logging in a new user, whom the assertions show
 * starting with a 200.0 balance and a single opening top-up. The WeChat pay answer lives in static
 * state shared by all tests, so one test's choice would carry into the next without the reset
 * after each test.
 */
package com.example.anyochargestake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bratavel.charger.wxapi.WXPayEntryActivity;
import com.bratavel.charger1.R;
import com.ralrelix.chargecenter.connect;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class RecordsTest extends AppTestBase {
    /**
     * Runs after every test because rechargeByWeChatComesBackUnpaid switches the static answer to
     * paid, and later tests expect the unpaid default.
     */
    @After
    public void unpaid() {
        WXAPIFactory.answerPaid(false);
    }

    /**
     * Finds a TextView by id inside a row or dialog view; a missing id fails with
     * NullPointerException and a view of another kind fails with ClassCastException.
     */
    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void aChargeShowsInMyChargeRecordsWithItsDetail() {
        MainActivity main = loginAsNewUser();
        // The charge is started through connect rather than the UI, and a result of 0 is required
        // before any screen is opened.
        assertEquals(0, new connect().startCharging("10000002", 2, 1, 1200).isResult().intValue());
        // The clock moves a full hour (3600 × 1000 ms), yet the row below must still read 0 hours
        // 20 minutes, so the listed duration does not follow the clock past that point.
        advance(3600 * 1000L);
        click(main, R.id.profile_btn);
        click(main, R.id.charge_record_rl);
        MyChargeRecord records = next(MyChargeRecord.class);
        ListView list = records.findViewById(R.id.charge_record_lv);
        // The list fills after the screen opens, so the test polls; the count must be exactly 1,
        // so a second record fails here rather than at the text checks.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // The row is built straight from the adapter, so its text can be read without the list
        // having laid out any children.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Software Park Station", text(row, R.id.my_charge_record_station_name));
        assertEquals("0 hours 20 minutes", text(row, R.id.my_charge_record_duration));
        assertEquals("40.0 元", text(row, R.id.my_charge_record_total_cost));
        tap(list.getChildAt(0).findViewById(R.id.my_charge_record_list_item_rl));
        // Tapping the first visible row opens a dialog, and the newest dialog's decor view is
        // searched for the detail fields.
        View detail = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("10000002", text(detail, R.id.my_charge_record_point_name));
        // Only the prefix is checked, so any decimals or unit after 20.0 still pass.
        assertTrue(text(detail, R.id.my_charge_record_battery_value).startsWith("20.0"));
        assertTrue(workerEnds(records, "mHandler"));
    }

    @Test
    public void myRechargeRecordsListTheTopUps() {
        MainActivity main = loginAsNewUser();
        click(main, R.id.profile_btn);
        click(main, R.id.recharge_record_rl);
        MyBalanceRechargeRecord records = next(MyBalanceRechargeRecord.class);
        ListView list = records.findViewById(R.id.my_balance_recharge_record_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Opening balance", text(row, R.id.my_balance_record_list_item_type));
        // A substring check, so a sign or currency text around 200.0 is accepted.
        assertTrue(text(row, R.id.my_balance_record_list_item_sum).contains("200.0"));
        click(records, R.id.my_balance_recharge_record_pay_btn);
        next(RechargeMethodActivity.class);
        assertTrue(workerEnds(records, "mHandler"));
    }

    @Test
    public void rechargeByWeChatComesBackUnpaid() {
        MainActivity main = loginAsNewUser();
        click(main, R.id.profile_btn);
        click(main, R.id.recharge_btn);
        RechargeMethodActivity recharge = next(RechargeMethodActivity.class);
        assertEquals("Balance: 200.0", ((TextView) recharge.findViewById(R.id.recharge_money_balance)).getText().toString());
        // Both a non-numeric entry and 0 must raise the same toast and open no payment screen.
        type(recharge, R.id.recharge_money_edit, "abc");
        click(recharge, R.id.recharge_confirm_btn);
        assertEquals("Please enter a correct amount to recharge", ShadowToast.getTextOfLatestToast());
        type(recharge, R.id.recharge_money_edit, "0");
        click(recharge, R.id.recharge_confirm_btn);
        assertEquals("Please enter a correct amount to recharge", ShadowToast.getTextOfLatestToast());
        type(recharge, R.id.recharge_money_edit, "50");
        click(recharge, R.id.recharge_confirm_btn);
        WXPayEntryActivity entry = next(WXPayEntryActivity.class);
        // The payment request handed to the WeChat factory must carry a prepay id, showing an
        // order was placed before the pay screen opened.
        assertTrue(WXAPIFactory.lastPayReq.prepayId.startsWith("prepay_"));
        assertTrue(entry.isFinishing());
        // The unpaid round trip must leave the balance query at 20000.
        assertEquals(20000, new connect().queryBalance().intValue());

        WXAPIFactory.answerPaid(true);
        // The edit still holds 50 from above, so this confirm pays that amount again, now answered
        // as paid, and must reach the top-up records.
        click(recharge, R.id.recharge_confirm_btn);
        next(WXPayEntryActivity.class);
        next(MyBalanceRechargeRecord.class);
    }

    @Test
    public void chargeDealOffersRecharge() {
        loginAsNewUser();
        // ChargeDeal is built directly with an empty Intent instead of being reached by
        // navigation, so only its recharge button is exercised.
        ChargeDeal deal = Robolectric.buildActivity(ChargeDeal.class, new Intent()).setup().get();
        click(deal, R.id.charge_deal_recharge_btn);
        assertEquals(RechargeMethodActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
