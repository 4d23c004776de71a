package com.example.anyochargestake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.bratavel.charger1.R;

import org.junit.Test;

public class LoginTest extends AppTestBase {
    @Test
    public void logsInAndShowsBalance() {
        MainActivity main = loginAsNewUser();
        waitFor(() -> ((TextView) main.findViewById(R.id.mine_account_tv)).getText().toString().endsWith("200.0"));
        assertEquals("Balance: 200.0", ((TextView) main.findViewById(R.id.mine_account_tv)).getText().toString());
    }
}
