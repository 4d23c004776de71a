/*
 * Tests the login and log-out screens. A new user logs in and sees a balance of 200.0. Log-out
 * clears the stored user only when confirmed. The login form reports each kind of bad input before
 * sending any request, then shows the server's refusal, and finally closes its wait dialog when
 * nothing answers. DBHelper's stored-user list is read directly to see what the app saved.
 */
package com.example.anyochargestake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.bratavel.charger1.R;
import com.ralrelix.user.db.DBHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class LoginTest extends AppTestBase {
    @Test
    public void logsInAndShowsBalance() {
        MainActivity main = loginAsNewUser();
        // The balance text is filled in after login, so the test waits for its ending before
        // checking the whole string.
        waitFor(() -> ((TextView) main.findViewById(R.id.mine_account_tv)).getText().toString().endsWith("200.0"));
        assertEquals("Balance: 200.0", ((TextView) main.findViewById(R.id.mine_account_tv)).getText().toString());
    }

    @Test
    public void logOutForgetsTheStoredUser() {
        MainActivity main = loginAsNewUser();
        // A successful login stores exactly one user, and answering no on the log-out dialog keeps
        // it.
        assertEquals(1, new DBHelper(main).GetUserList(true).size());
        click(main, R.id.profile_btn);
        click(main, R.id.exit_btn);
        click(ShadowDialog.getLatestDialog(), R.id.my_logout_dialog_no_btn);
        assertEquals(1, new DBHelper(main).GetUserList(true).size());
        click(main, R.id.exit_btn);
        // Answering yes clears the stored users, finishes the main screen and starts the login
        // screen.
        click(ShadowDialog.getLatestDialog(), R.id.my_logout_dialog_yes_btn);
        assertTrue(new DBHelper(main).GetUserList(true).isEmpty());
        assertTrue(main.isFinishing());
        next(LoginActivity.class);
    }

    @Test
    public void checksTheInputAndTheServersAnswer() {
        String phone = newPhone();
        register(phone, "secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView note = login.findViewById(R.id.error_note_tv);
        click(login, R.id.login_btn);
        // The checks come in order: both fields empty, then password empty, then phone empty.
        // After that, a number starting with 2, such as "23800001000", is refused as not a phone
        // number.
        assertEquals("Phone number and password cannot be empty", note.getText().toString());
        type(login, R.id.account_edit, phone);
        click(login, R.id.login_btn);
        assertEquals("The password cannot be empty", note.getText().toString());
        type(login, R.id.account_edit, "");
        type(login, R.id.password_edit, "x");
        click(login, R.id.login_btn);
        assertEquals("The phone number cannot be empty", note.getText().toString());
        type(login, R.id.account_edit, "2" + phone.substring(1));
        click(login, R.id.login_btn);
        assertEquals("Please enter a correct phone number", note.getText().toString());
        type(login, R.id.account_edit, phone);
        type(login, R.id.password_edit, "wrong");
        click(login, R.id.login_btn);
        Dialog wrong = dialogWith(R.id.tv_note_content);
        assertEquals("Wrong phone number or password", ((TextView) wrong.findViewById(R.id.tv_note_content)).getText().toString());
        // A refused login stores no user.
        assertTrue(new DBHelper(login).GetUserList(true).isEmpty());

        // no answer from the server: the wait ends
        tap(wrong.findViewById(R.id.btn_note_confirm));
        // With the port closed, the wait dialog must close by itself, so a login request that gets
        // no answer cannot leave the screen waiting.
        withServerDown(() -> {
            click(login, R.id.login_btn);
            Dialog wait = ShadowDialog.getLatestDialog();
            waitFor(() -> !wait.isShowing());
        });
        // The login screen's worker thread must end once the screen is destroyed.
        assertTrue(workerEnds(login, "mHandler"));
    }
}
