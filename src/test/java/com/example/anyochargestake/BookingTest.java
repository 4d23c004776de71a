/*
 * Tests booking a charging connector from the main screen. bookPoint walks from the charging tab
 * through reservation, manual entry of a point code and the Charge lookup to BookActivity, and
 * book sets the duration pickers by simulated drags and confirms through dialogs. One test books a
 * connector, finds the booking in the record list, cancels it and checks the list filter. The
 * other checks the screen's validation messages and that a second, overlapping booking on the same
 * point is refused.
 */
package com.example.anyochargestake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.bratavel.charger1.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class BookingTest extends AppTestBase {

    /** Drags the picker by whole rows: a positive count moves to later items, then lifts. */
    static void drag(PickerView picker, int rows) {
        // Presses at y=1000 and moves up by rows times a third of the picker's height, since the
        // picker shows three rows. For example, a 300 px picker dragged two rows ends at y=800.
        // The down, move and up events share one timestamp.
        long t = SystemClock.uptimeMillis();
        float row = picker.getHeight() / 3f;
        picker.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 1000, 0));
        picker.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 0, 1000 - row * rows, 0));
        picker.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 1000 - row * rows, 0));
    }

    static String dialogText(int id) {
        return AccountTest.dialogText(id);
    }

    BookActivity bookPoint(MainActivity main, String point) {
        click(main, R.id.charging_btn);
        click(main, R.id.goto_reserve_rl);
        click(next(SelectPointWayForOrder.class), R.id.enter_manual_activity_ll_order);
        ManualInputActivity manual = next(ManualInputActivity.class);
        type(manual, R.id.edit_input_charge_stake, point);
        click(manual, R.id.btn_confirm_input_charge);
        next(Charge.class);
        return next(BookActivity.class);
    }

    /** Books the shown start for the given duration; true when the success dialog answers. */
    static boolean book(BookActivity book, int hours, int minutes) {
        // Minutes are dragged before hours; each drag moves on from the picker's current item.
        drag((PickerView) book.findViewById(R.id.book_during_time_minute_pv), minutes);
        drag((PickerView) book.findViewById(R.id.book_during_time_hour_pv), hours);
        click(book, R.id.book_station_btn);
        click(dialogWith(R.id.book_start_yes_btn), R.id.book_start_yes_btn);
        // Either outcome dialog ends the wait, so a refused booking makes book return false
        // instead of timing out.
        waitFor(() -> findDialog(R.id.book_success_btn) != null || findDialog(R.id.book_failed_btn) != null);
        return findDialog(R.id.book_success_btn) != null;
    }

    @Test
    public void bookAConnectorThenSeeAndCancelIt() {
        MainActivity main = loginAsNewUser();
        BookActivity book = bookPoint(main, "2000000102");
        // The code "2000000102" shows point "20000001" on the booking screen; the record checked
        // below names connector B for it.
        assertEquals("20000001", ((TextView) book.findViewById(R.id.pointId)).getText().toString());
        assertTrue(book(book, 1, 30));
        assertEquals("Jimei Station", dialogText(R.id.book_success_dialog_station_tv));
        click(book, R.id.book_back_ll);
        // The back control must finish BookActivity.
        assertEquals(true, book.isFinishing());

        click(main, R.id.profile_btn);
        click(main, R.id.goto_book_record_rl);
        MyBookRecord records = next(MyBookRecord.class);
        ListView list = records.findViewById(R.id.my_book_record_list);
        // The record list is filled asynchronously, so the test waits for exactly the one booking
        // this new user made.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("Accepted", ((TextView) row.findViewById(R.id.my_book_record_status)).getText().toString());
        assertEquals("Jimei Station20000001B", ((TextView) row.findViewById(R.id.my_book_record_stationname)).getText().toString());

        // This control keeps only open bookings in the list: the accepted booking is still shown,
        // and after the cancellation the same tap leaves none.
        click(records, R.id.my_book_record_undone_btn);
        assertEquals(1, list.getAdapter().getCount());
        // Waits for the list to create a row view, because tap needs a laid-out view on screen,
        // not one made by getAdapter().getView.
        waitFor(() -> list.getChildCount() == 1);
        tap(list.getChildAt(0).findViewById(R.id.my_book_record_list_item_linear));
        click(dialogWith(R.id.my_book_record_cancel_dialog_yes_btn), R.id.my_book_record_cancel_dialog_yes_btn);
        waitFor(() -> "Cancelled".equals(((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.my_book_record_status)).getText().toString()));
        click(records, R.id.my_book_record_undone_btn);
        assertEquals(0, list.getAdapter().getCount());
        // The worker threads of both screens must end once the screens are destroyed.
        assertTrue(workerEnds(book, "mHandler"));
        assertTrue(workerEnds(records, "mHandler"));
    }

    @Test
    public void aBookingIsChecked() {
        MainActivity main = loginAsNewUser();
        BookActivity book = bookPoint(main, "1000000101");
        // With no duration chosen, the screen refuses to book.
        click(book, R.id.book_station_btn);
        assertEquals("Please choose the booked charge time", dialogText(R.id.charge_deal_text_point_error));
        // Drags add up. Twenty minutes is refused as under half an hour; ten more make 30 minutes;
        // then ten hours make 10 h 30 min, which exceeds the 10-hour limit.
        drag((PickerView) book.findViewById(R.id.book_during_time_minute_pv), 20);
        click(book, R.id.book_station_btn);
        assertEquals("The booked charge time must be more than half an hour", dialogText(R.id.charge_deal_text_point_error));
        drag((PickerView) book.findViewById(R.id.book_during_time_minute_pv), 10);
        drag((PickerView) book.findViewById(R.id.book_during_time_hour_pv), 10);
        click(book, R.id.book_station_btn);
        assertEquals("The charge time cannot be more than 10 hours", dialogText(R.id.charge_deal_text_point_error));
        // Moving the day picker four days forward puts the start outside the three-day window.
        drag((PickerView) book.findViewById(R.id.book_start_date_day_pv), 4);
        click(book, R.id.book_station_btn);
        assertEquals("Please choose a start time from now to three days later", dialogText(R.id.charge_deal_text_point_error));

        // A fresh screen is used because the checks above changed the pickers. The 2-hour booking
        // is accepted, and a 1-hour booking on the same point at the default start overlaps it and
        // must be refused.
        BookActivity first = bookPoint(main, "1000000101");
        assertTrue(book(first, 2, 0));
        assertEquals("Software Park Station", dialogText(R.id.book_success_dialog_station_tv));
        BookActivity overlapping = bookPoint(main, "1000000101");
        assertFalse(book(overlapping, 1, 0));
    }
}
