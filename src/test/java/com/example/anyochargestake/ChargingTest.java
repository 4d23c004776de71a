/*
 * Tests charging flows started from the main screen. scan reaches a point by feeding a generated
 * QR code into CaptureActivity's camera preview callback, and typePoint opens manual entry
 * instead. Both lead to the Charge lookup, the connector choice and ChargeDeal, where a mode and a
 * value are set and the pay dialog starts the charge. Results are read both from the screens and
 * from fresh connect calls against the same server, and advance moves the server clock so charges
 * progress or end without real waiting. stateOf reads a station's busy state from the city map
 * status.
 */
package com.example.anyochargestake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.bratavel.charger1.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ralrelix.chargecenter.ChargeStationMapStatus;
import com.ralrelix.chargecenter.StationBusyStatus;
import com.ralrelix.chargecenter.connect;
import com.ralrelix.rest.type.ChargingTransactionRet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

public class ChargingTest extends AppTestBase {

    static String dialogText(int id) {
        return AccountTest.dialogText(id);
    }

    /**
     * Waits for the dialog that holds the view, then taps the view inside it as a user would.
     */
    static void clickDialog(int id) {
        tap(dialogWith(id).findViewById(id));
    }

    /** A preview frame (NV21) showing the text as a QR code. */
    static byte[] frame(String text, int w, int h) throws Exception {
        // The code is drawn square, sized to the smaller side of the frame, in the top-left
        // corner.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, Math.min(w, h), Math.min(w, h));
        // NV21 holds a full-size luminance plane followed by a half-size chroma plane, hence
        // w·h·3/2 bytes; a 640×480 frame gives 460800. Only the luminance plane is written: 0
        // (black) for QR modules and 255 (white) elsewhere, while the chroma bytes stay zero.
        byte[] data = new byte[w * h * 3 / 2];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                data[y * w + x] = (byte) (x < m.getWidth() && y < m.getHeight() && m.get(x, y) ? 0 : 255);
            }
        }
        return data;
    }

    /** From the charging tab through the QR code to the point's lookup. */
    Charge scan(MainActivity main, String code) throws Exception {
        click(main, R.id.charging_btn);
        click(main, R.id.goto_choose_point_rl);
        SelectPointWay way = next(SelectPointWay.class);
        click(way, R.id.enter_qr_activity_ll);
        CaptureActivity capture = next(CaptureActivity.class);
        // the preview's surface appears, as on a device
        SurfaceView preview = capture.findViewById(R.id.preview_view);
        // Robolectric's fake surface holder does not call back by itself, so surfaceCreated is
        // called on every registered callback here.
        for (SurfaceHolder.Callback cb : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            cb.surfaceCreated(preview.getHolder());
        }
        // The private camera field is read to get the preview size and to push frames into its
        // preview callback.
        Field f = CaptureActivity.class.getDeclaredField("camera");
        f.setAccessible(true);
        Camera camera = (Camera) f.get(capture);
        Camera.Size size = camera.getParameters().getPreviewSize();
        // An all-zero frame holds no code, so the scanner must stay open; the next frame, with the
        // QR code, must make it finish.
        shadowOf(camera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
        assertTrue(!capture.isFinishing());
        shadowOf(camera).invokePreviewCallback(frame(code, size.width, size.height));
        assertTrue(capture.isFinishing());
        return next(Charge.class);
    }

    /** From the charging tab through the QR code to the connector choice. */
    ChargeChooseGun scanPoint(MainActivity main, String code) throws Exception {
        // The lookup screen opens the connector choice, so both intents are taken from the queue
        // in order.
        scan(main, code);
        return next(ChargeChooseGun.class);
    }

    @Test
    public void aCodeWithNoConnectorNumberIsRefused() throws Exception {
        // "7" carries no connector number, so the lookup must refuse it with the error dialog.
        scan(loginAsNewUser(), "7");
        assertEquals("Please make sure the QR code you scan is the one on the charge point",
                dialogText(R.id.charge_deal_text_point_error));
    }

    @Test
    public void scanChooseStartWatchAndStop() throws Exception {
        MainActivity main = loginAsNewUser();
        // This code names connector B of its point, which the test then chooses.
        ChargeChooseGun gun = scanPoint(main, "1000000102");
        click(gun, R.id.charge_choose_gun_B);
        ChargeDeal deal = next(ChargeDeal.class);
        click(deal, R.id.charge_deal_start);
        clickDialog(R.id.charge_deal_inputpaypass_yes_btn);
        MonitorActivity monitor = next(MonitorActivity.class);
        TextView voltage = monitor.findViewById(R.id.charge_monitor_outVoltage);
        // The monitor fills its fields after polling the server, so the test waits until the
        // voltage has text.
        waitFor(() -> voltage.getText().length() > 0);
        assertEquals("380.0V", voltage.getText().toString());
        // Reads the user's only open transaction through connect, apart from the screen; the
        // charge starts at 20 % SOC.
        Long id = new connect().queryTransactionIds().getTransactionIdList().get(0);
        assertEquals(20, new connect().queryRealChargingInfo(id).getCurrentSoc().intValue());

        // Thirty minutes on the server clock: the meter then reads 30.0, SOC rises from 20 to 70,
        // and 30 minutes remain.
        advance(30 * 60 * 1000);
        TextView time = monitor.findViewById(R.id.charge_monitor_remaintime);
        waitFor(() -> time.getText().toString().equals("30 minutes"));
        assertTrue(((TextView) monitor.findViewById(R.id.charge_monitor_meter)).getText().toString().startsWith("30.0"));
        assertEquals(70, new connect().queryRealChargingInfo(id).getCurrentSoc().intValue());

        click(monitor, R.id.monitor_stop);
        clickDialog(R.id.charge_connector_reserve_yes_btn);
        clickDialog(R.id.monitor_stop_success_dialog_btn);
        next(ChargeFinishActivity.class);
        // No transaction stays open after the stop. Balances are kept in hundredths of a yuan:
        // 200.00 yuan is 20000 and 60 yuan is 6000, and the delta of 50 allows up to half a yuan
        // more.
        assertEquals(0, new connect().queryTransactionIds().getTransactionIdList().size());
        // 30 kWh at 2 yuan per kWh, and a little more for the seconds the test took
        assertEquals(20000 - 6000, new connect().queryBalance().intValue(), 50);
        // The worker threads of the monitor and deal screens must end once they are destroyed.
        assertTrue(workerEnds(monitor, "mHandler"));
        assertTrue(workerEnds(deal, "mHandler"));
    }

    /** From the charging tab to the typed point's number field. */
    static ManualInputActivity typePoint(MainActivity main) {
        click(main, R.id.charging_btn);
        click(main, R.id.goto_choose_point_rl);
        click(next(SelectPointWay.class), R.id.enter_manual_activity_ll);
        return next(ManualInputActivity.class);
    }

    /** The state the server gives the station on the map. */
    static StationBusyStatus stateOf(String station) {
        // Walks every station the server returns for the city and matches the name exactly;
        // returns null when none matches.
        for (ChargeStationMapStatus s : new connect().getChargeStationMapStatusByCityName("Fujian", "Xiamen")) {
            if (s.getStationName().equals(station)) {
                return s.getCsState();
            }
        }
        return null;
    }

    @Test
    public void aTimedChargeFinishesOnTheMonitorAndFreesItsConnector() {
        MainActivity main = loginAsNewUser();
        ManualInputActivity manual = typePoint(main);
        // Point 40000001, connector 1, as queryPointDetail below confirms.
        type(manual, R.id.edit_input_charge_stake, "4000000101");
        click(manual, R.id.btn_confirm_input_charge);
        Charge charge = next(Charge.class);
        click(next(ChargeChooseGun.class), R.id.charge_choose_gun_A);
        ChargeDeal deal = next(ChargeDeal.class);
        // Switches to charging by time; "10" minutes is the smallest value the time mode accepts.
        click(deal, R.id.charging_time_up_view);
        type(deal, R.id.charge_deal_by_time_other, "10");
        click(deal, R.id.charge_deal_start);
        clickDialog(R.id.charge_deal_inputpaypass_yes_btn);
        MonitorActivity monitor = next(MonitorActivity.class);
        TextView voltage = monitor.findViewById(R.id.charge_monitor_outVoltage);
        waitFor(() -> voltage.getText().length() > 0);
        // While the charge runs, the station shows as busy on the map.
        assertEquals(StationBusyStatus.CHARGESTATION_BUSY, stateOf("Xiangan Airport Station"));

        advance(11 * 60 * 1000);
        clickDialog(R.id.monitor_finishcharge_dialog_btn);
        // Eleven minutes pass the 10-minute charge, so the monitor shows its finish dialog.
        // Afterwards the connector reports status 1 and the station is free again. The balance
        // falls by 2200 hundredths, which is 22 yuan.
        assertEquals(1, new connect().queryPointDetail("40000001", 1).getConnectorStatus().intValue());
        assertEquals(StationBusyStatus.CHARGESTATION_FREE, stateOf("Xiangan Airport Station"));
        // 10 kWh at 2.2 yuan per kWh
        assertEquals(20000 - 2200, new connect().queryBalance().intValue());
        // The Charge and manual entry screens stay from the flow; their worker threads must end
        // once they are destroyed.
        assertTrue(workerEnds(charge, "mHandler"));
        assertTrue(workerEnds(manual, "mHandler"));
    }

    @Test
    public void aChargeStopsWhenItsCostReachesTheBalance() {
        loginAsNewUser();
        // Starts charges directly through connect, without any screen, for the user that
        // loginAsNewUser logged in.
        connect cn = new connect();
        // a full charge, 48 kWh at 2.2 yuan per kWh, leaves 94.40 yuan
        assertEquals(0, cn.startCharging("40000001", 1, 0, 0).isResult().intValue());
        // After an hour the first charge has ended full: 48 × 2.2 = 105.60 yuan, which is 10560
        // hundredths, leaving 9440.
        advance(3600 * 1000L);
        assertEquals(20000 - 10560, cn.queryBalance().intValue());
        // A second full charge would cost another 105.60 yuan, but only 94.40 remain. After
        // another hour no transaction is open and the balance is 0.
        assertEquals(0, cn.startCharging("40000001", 1, 0, 0).isResult().intValue());
        advance(3600 * 1000L);
        assertEquals(0, cn.queryTransactionIds().getTransactionIdList().size());
        assertEquals(0, cn.queryBalance().intValue());
    }

    @Test
    public void typeThePointAndChargeByMoney() throws Exception {
        MainActivity main = loginAsNewUser();
        // Zeroing the cached balance lets the wait below show that the manual entry screen fetches
        // it again, at 200.0 for a new user.
        com.ralrelix.rest.Activate.setUserbalance(0.0);
        ManualInputActivity manual = typePoint(main);
        // the screen asks for the balance
        waitFor(() -> com.ralrelix.rest.Activate.getUserbalance() == 200.0);
        click(manual, R.id.btn_confirm_input_charge);
        // Input is checked by toast before any lookup: first an empty field, then a code too short
        // to be a point.
        assertEquals("Input Empty!", ShadowToast.getTextOfLatestToast());
        type(manual, R.id.edit_input_charge_stake, "1");
        click(manual, R.id.btn_confirm_input_charge);
        assertEquals("Input Invalid!", ShadowToast.getTextOfLatestToast());
        // This is connector D of point 10000001; the lookup answers with an error dialog, and the
        // manual entry screen remains for the next code.
        type(manual, R.id.edit_input_charge_stake, "1000000104");
        click(manual, R.id.btn_confirm_input_charge);
        next(Charge.class);
        // connector D of that point is out of order
        assertEquals("The station cannot accept a remote start, please choose another point",
                dialogText(R.id.charge_deal_text_point_error));

        type(manual, R.id.edit_input_charge_stake, "1000000201");
        click(manual, R.id.btn_confirm_input_charge);
        next(Charge.class);
        ChargeChooseGun gun = next(ChargeChooseGun.class);
        click(gun, R.id.charge_choose_gun_A);
        ChargeDeal deal = next(ChargeDeal.class);
        // An up control tapped on an empty field fills in 1, as chargeModesCheckTheirValues
        // checks; the amount is then set to 12 yuan.
        type(deal, R.id.charge_deal_by_money_other, "0");
        click(deal, R.id.charging_money_up_view);
        type(deal, R.id.charge_deal_by_money_other, "12");
        click(deal, R.id.charge_deal_start);
        clickDialog(R.id.charge_deal_inputpaypass_yes_btn);
        next(MonitorActivity.class);
        // Ten hours is far longer than 12 yuan buys at 2 yuan per kWh (6 kWh), so the charge has
        // ended at its money limit.
        advance(10 * 3600 * 1000L);
        ChargingTransactionRet ids = new connect().queryTransactionIds();
        assertEquals(0, ids.getTransactionIdList().size());
        // 12 yuan at 2 yuan per kWh
        assertEquals(20000 - 1200, new connect().queryBalance().intValue());
    }

    @Test
    public void chargeModesCheckTheirValues() {
        loginAsNewUser();
        // ChargeDeal is built directly with the extras it reads, point "10000001" and connector 1,
        // so the lookup screens are skipped.
        android.content.Intent i = new android.content.Intent().putExtra("ChargeChoose_pointName", "10000001")
                .putExtra("ChargeChoose_connectorId", 1);
        ChargeDeal deal = Robolectric.buildActivity(ChargeDeal.class, i).setup().get();
        click(deal, R.id.charging_time_up_view);
        type(deal, R.id.charge_deal_by_time_other, "9");
        click(deal, R.id.charge_deal_start);
        // The time mode accepts 10 to 600 minutes, so both 9 and 601 fail; "1x" then fails as not
        // a number.
        assertEquals("Please choose a time from 10 minutes to 10 hours", dialogText(R.id.charge_deal_text_point_error));
        type(deal, R.id.charge_deal_by_time_other, "601");
        click(deal, R.id.charge_deal_start);
        assertEquals("Please choose a time from 10 minutes to 10 hours", dialogText(R.id.charge_deal_text_point_error));
        type(deal, R.id.charge_deal_by_time_other, "1x");
        click(deal, R.id.charge_deal_start);
        assertEquals("Please enter a number", dialogText(R.id.charge_deal_text_point_error));
        // The SOC mode accepts 10 to 100, so both 101 and 9 fail.
        click(deal, R.id.charging_battery_up_view);
        type(deal, R.id.charge_deal_by_battery_other, "101");
        click(deal, R.id.charge_deal_start);
        assertEquals("Please choose a SOC from 10 to 100", dialogText(R.id.charge_deal_text_point_error));
        type(deal, R.id.charge_deal_by_battery_other, "9");
        click(deal, R.id.charge_deal_start);
        assertEquals("Please choose a SOC from 10 to 100", dialogText(R.id.charge_deal_text_point_error));
        click(deal, R.id.charging_money_up_view);
        type(deal, R.id.charge_deal_by_money_other, "0");
        click(deal, R.id.charge_deal_start);
        assertEquals("The value cannot be zero", dialogText(R.id.charge_deal_text_point_error));
        // With the field cleared, the money up control leaves "1" in it.
        type(deal, R.id.charge_deal_by_money_other, "");
        click(deal, R.id.charging_money_up_view);
        assertEquals("1", ((TextView) deal.findViewById(R.id.charge_deal_by_money_other)).getText().toString());
        type(deal, R.id.charge_deal_by_money_other, "10");
        // A valid amount opens the pay password dialog instead of an error.
        click(deal, R.id.charge_deal_start);
        Dialog pay = ShadowDialog.getLatestDialog();
        assertTrue(pay.findViewById(R.id.charge_deal_inputpaypass_yes_btn) != null);
    }

    @Test
    public void cancelClosesTheScanner() {
        // The scanner is built directly, and its cancel control must finish it.
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        click(capture, R.id.btn_cancel_scan);
        assertTrue(capture.isFinishing());
    }

    @Test
    public void monitorWithNoChargeSaysSo() {
        MainActivity main = loginAsNewUser();
        click(main, R.id.charging_btn);
        click(main, R.id.goto_realtime_rl);
        // A new user has no charge running, so the monitor must show its no-charge dialog;
        // otherwise dialogWith times out.
        next(MonitorActivity.class);
        dialogWith(R.id.monitor_nocharge_dialog_btn);
    }
}
