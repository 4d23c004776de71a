/*
 * Drives the login, registration, password reset, password change and profile edit screens through
 * Robolectric. Each test checks the texts and dialogs the screen shows, then asks the server
 * through connect whether the account really changed. canLogIn is the check on the server side: it
 * logs in with the md5 hex of the plain password and treats a result code of 0 as success. Each
 * flow whose screen posts work through an mHandler also asserts workerEnds on it.
 */
package com.example.anyochargestake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import com.bratavel.charger1.R;
import com.ralrelix.chargecenter.connect;
import com.ralrelix.rest.Activate;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class AccountTest extends AppTestBase {
    /** The text of the next dialog shown; the one before is dismissed. */
    static String dialogText(int id) {
        Dialog d = dialogWith(id);
        // The dialog is dismissed before its text is read, so the next step starts with no dialog
        // open. The view can still be found on it after dismissal.
        d.dismiss();
        // The id must name a TextView inside that dialog.
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    static boolean canLogIn(String phone, String password) {
        // The comparison unboxes the returned code, so only a code of exactly 0 counts as logged
        // in.
        return new connect().nomalUserLogin(phone, DigestUtils.md5Hex(password)).isResult() == 0;
    }

    @Test
    public void aRememberedUserIsLoggedInAtStart() {
        loginAsNewUser();
        // After this call the login screen gets no typed input, yet it must still lead straight on
        // to MainActivity.
        Activate.releaseMem();
        Robolectric.buildActivity(LoginActivity.class).setup();
        assertNotNull(next(MainActivity.class));
    }

    @Test
    public void registerWithTheSmsCode() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.toRegister_btn);
        RegisterActivity reg = next(RegisterActivity.class);
        String phone = newPhone();
        type(reg, R.id.register_tel, phone);
        click(reg, R.id.get_check_num_in_register);
        // Waits until the server holds a code for the number, so the button is checked only after
        // the request has gone out.
        waitFor(() -> server.codeFor(phone) != null);
        Button code = reg.findViewById(R.id.get_check_num_in_register);
        // This comes from TimeButton. Just after the click about 60000 ms are left, and
        // (60000+999)/1000 gives 60, followed by the button's after-text.
        assertEquals("60s to get again", code.getText().toString());
        // The button stays disabled while the countdown runs.
        assertTrue(!code.isEnabled());
        type(reg, R.id.register_password, "secret2");
        type(reg, R.id.ensure_register_password, "secret2");
        type(reg, R.id.register_operator, "op");
        type(reg, R.id.register_certificateCode_edtTxt, server.codeFor(phone));
        click(reg, R.id.register_btn);
        // The success note is read from the shared error dialog.
        assertEquals("Registered", dialogText(R.id.register_getveri_phonenum_wrong_text));
        // Confirms on the server that the new account accepts the chosen password.
        assertTrue(canLogIn(phone, "secret2"));
        assertTrue(workerEnds(reg, "mHandler"));
    }

    @Test
    public void registerChecksItsInput() {
        String taken = newPhone();
        register(taken, "secret1");
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        TextView note = reg.findViewById(R.id.error_register_note_tv);
        String phone = newPhone();
        type(reg, R.id.register_tel, phone);
        type(reg, R.id.register_password, "12345");
        click(reg, R.id.register_btn);
        // A five-character password is refused before anything else is checked.
        assertEquals("The password is too short", note.getText().toString());
        type(reg, R.id.register_password, "123456");
        type(reg, R.id.ensure_register_password, "123457");
        click(reg, R.id.register_btn);
        // Six characters pass the length rule, so the next check is that the two entries match.
        assertEquals("The two passwords are not the same", note.getText().toString());
        type(reg, R.id.ensure_register_password, "123456");
        type(reg, R.id.register_operator, "op");
        // Picks a code that cannot be the real one: 111111 if the server happened to issue 000000,
        // otherwise 000000.
        type(reg, R.id.register_certificateCode_edtTxt, "000000".equals(server.codeFor(phone)) ? "111111" : "000000");
        click(reg, R.id.register_btn);
        assertEquals("Please enter the verification code", dialogText(R.id.register_getveri_phonenum_wrong_text));
        // A wrong code must leave no account behind.
        assertTrue(!canLogIn(phone, "123456"));

        RegisterActivity again = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(again, R.id.register_tel, taken);
        click(again, R.id.get_check_num_in_register);
        // A number that is already taken is refused at the code request, before any code is sent.
        assertEquals("This phone number is already registered", dialogText(R.id.register_getveri_phonenum_wrong_text));
    }

    @Test
    public void resetAForgottenPassword() {
        String phone = newPhone();
        register(phone, "secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.forgetPassword_tv);
        ForgetPasswordActivity forget = next(ForgetPasswordActivity.class);
        type(forget, R.id.input_telephone, phone);
        click(forget, R.id.get_check_num_in_forget_password);
        waitFor(() -> server.codeFor(phone) != null);
        type(forget, R.id.new_password, "newpass1");
        type(forget, R.id.ensure_password, "newpass1");
        type(forget, R.id.forget_certificateCode_edtTxt, server.codeFor(phone));
        click(forget, R.id.reget_password_btn);
        // The reset finishes in the background, so success is seen only once the new password logs
        // in.
        waitFor(() -> canLogIn(phone, "newpass1"));
        assertTrue(workerEnds(forget, "mHandler"));
    }

    @Test
    public void forgottenPasswordChecks() {
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        TextView note = forget.findViewById(R.id.error_forget_password_note_tv);
        String stranger = newPhone();
        type(forget, R.id.input_telephone, stranger);
        type(forget, R.id.new_password, "abc");
        click(forget, R.id.reget_password_btn);
        // The length check comes first, even though the number is unknown.
        assertEquals("The password cannot be shorter than 6 characters", note.getText().toString());
        click(forget, R.id.get_check_num_in_forget_password);
        // Asking for a code for an unknown number is refused with this dialog.
        assertEquals("This phone number is not registered", dialogText(R.id.register_getveri_phonenum_wrong_text));

        String phone = newPhone();
        register(phone, "secret1");
        ForgetPasswordActivity again = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        type(again, R.id.input_telephone, phone);
        type(again, R.id.new_password, "newpass1");
        type(again, R.id.ensure_password, "newpass1");
        // A malformed code, which cannot match the issued one.
        type(again, R.id.forget_certificateCode_edtTxt, "12345x");
        click(again, R.id.reget_password_btn);
        assertEquals("Wrong verification code", dialogText(R.id.register_getveri_phonenum_wrong_text));
        // After a failed reset the old password must still work.
        assertTrue(canLogIn(phone, "secret1"));
    }

    PersonalInfoActivity profile(MainActivity main) {
        click(main, R.id.profile_btn);
        click(main, R.id.person_activity_ll);
        PersonalInfoActivity p = next(PersonalInfoActivity.class);
        // Returns only once the username field is filled, that is, once the profile has loaded.
        waitFor(() -> ((TextView) p.findViewById(R.id.personal_username_tv)).getText().length() > 0);
        return p;
    }

    @Test
    public void profileShowsTheUser() {
        MainActivity main = loginAsNewUser();
        String phone = Activate.getInstance().getPhoneNumber();
        PersonalInfoActivity p = profile(main);
        TextView balance = p.findViewById(R.id.personal_balance_tv);
        waitFor(() -> balance.getText().length() > 0);
        // A fresh account from loginAsNewUser is expected to show 200.0 with a 元 suffix.
        assertEquals("200.0元", balance.getText().toString());
        assertEquals(phone, ((TextView) p.findViewById(R.id.personal_username_tv)).getText().toString());
        // For example, the phone 13800001234 gives "8800" plus "001234", which is 8800001234.
        assertEquals("8800" + phone.substring(5), ((TextView) p.findViewById(R.id.personal_address_tv)).getText().toString());
    }

    @Test
    public void changeThePassword() {
        MainActivity main = loginAsNewUser();
        String phone = Activate.getInstance().getPhoneNumber();
        PersonalInfoActivity p = profile(main);
        click(p, R.id.goto_modify_passord_rl);
        ModifyPasswordActivity m = next(ModifyPasswordActivity.class);
        assertEquals(phone, ((TextView) m.findViewById(R.id.modify_useraccount_tv)).getText().toString());
        type(m, R.id.modify_userpassword_edit, "wrongold");
        type(m, R.id.input_newPass_edit, "changed1");
        type(m, R.id.input_confirmPass_edit, "changed1");
        click(m, R.id.modify_password_confirm_btn);
        Dialog wrong = dialogWith(R.id.charge_deal_text_point_error);
        // A wrong old password is reported in the shared error dialog.
        assertEquals("Wrong password", ((TextView) wrong.findViewById(R.id.charge_deal_text_point_error)).getText().toString());
        // a mistake only closes its note
        tap(wrong.findViewById(R.id.charge_deal_no_stake_btn));
        // The activity stays open and only the dialog closes.
        assertTrue(!m.isFinishing() && !wrong.isShowing());
        type(m, R.id.modify_userpassword_edit, "secret1");
        // The new password is still changed1, so only the confirmation now differs.
        type(m, R.id.input_confirmPass_edit, "changed2");
        click(m, R.id.modify_password_confirm_btn);
        assertEquals("The new passwords are not the same", dialogText(R.id.charge_deal_text_point_error));
        type(m, R.id.input_confirmPass_edit, "changed1");
        click(m, R.id.modify_password_confirm_btn);
        assertEquals("The password was changed", dialogText(R.id.charge_deal_text_point_error));
        // The server now accepts the new password.
        assertTrue(canLogIn(phone, "changed1"));
        assertTrue(workerEnds(m, "mHandler"));
        // Both the modify screen and the profile screen behind it must end their work.
        assertTrue(workerEnds(p, "mHandler"));
    }

    @Test
    public void editThePersonalInfo() {
        MainActivity main = loginAsNewUser();
        PersonalInfoActivity p = profile(main);
        click(p, R.id.goto_modify_personinfo_rl);
        ModifyUserInfoActivity m = next(ModifyUserInfoActivity.class);
        type(m, R.id.modify_name_edit, "Lin");
        type(m, R.id.input_idCard, "350203199001011234");
        click(m, R.id.modify_personinfo_confirm_btn);
        // The first save, with no email, is refused with this message.
        assertEquals("邮箱为空。", dialogText(R.id.charge_deal_text_point_error));
        type(m, R.id.input_email_edit, "lin@example.com");
        click(m, R.id.modify_personinfo_confirm_btn);
        assertEquals("修改用户信息成功。", dialogText(R.id.charge_deal_text_point_error));
        // The server now returns the email that was typed.
        assertEquals("lin@example.com", new connect().newGetUserInfo().getEmail());
        new connect().modifyUserInfo(Activate.getInstance().getPhoneNumber(), "Lin", "350203199001011234", "lin@example.com", 1);
        // Checks that the server stores the gender set by the direct call and returns it.
        assertEquals(Integer.valueOf(1), new connect().newGetUserInfo().getGender());
        assertTrue(workerEnds(m, "mHandler"));
    }
}
