/*
 * Exercises features reached from the service tab and from an update prompt: switching to the
 * orange theme through a confirmation dialog and seeing the change on several screens, waiting for
 * the function introduction to replace its progress bar, and the update offer's Download button
 * sending the apk address to a browser intent. Dialog button clicks post their work to the main
 * looper, so the tests idle that looper before reading any result.
 */
package com.example.anyochargestake;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.bratavel.charger1.R;
import com.ralrelix.version.UpdateManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class SettingsTest extends AppTestBase {
    static int background(View v) {
        // Compares backgrounds by the drawable resource id they were created from, which
        // Robolectric's shadow records, rather than by drawing them.
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    @Test
    public void orangeThemeTurnsTheScreensOrange() {
        MainActivity main = loginAsNewUser();
        // The header starts green, so the later orange check proves a change rather than a
        // default.
        assertEquals(R.drawable.green_headline, background(main.findViewById(R.id.map_head_rl)));
        click(main, R.id.serve_btn);
        click(main, R.id.goto_setting_rl);
        ActivitySettings settings = next(ActivitySettings.class);
        click(settings, R.id.goto_change_theme_rl);
        ChangeThemeActivity theme = next(ChangeThemeActivity.class);
        click(theme, R.id.change_to_orange_rl);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Change to the orange theme?", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The choice is read back from the preferences file named settins, key themeId; 1 is only
        // the fallback for no saved value, so 2 shows the dialog stored the orange theme.
        assertEquals(2, theme.getSharedPreferences("settins", 0).getInt("themeId", 1));

        // The main screen is never paused and restarted here, so onResume is called by hand to
        // make it reapply the saved theme.
        main.onResume();
        assertEquals(R.drawable.orange_heanline, background(main.findViewById(R.id.map_head_rl)));
        assertEquals(R.drawable.profile_selector, background(main.findViewById(R.id.profile_btn)));
        // A screen built after the change must come up orange on its own, with no resume needed.
        SelectPointWay way = Robolectric.buildActivity(SelectPointWay.class).setup().get();
        assertEquals(R.drawable.orange_heanline, background(way.findViewById(R.id.select_point_head_ll)));
    }

    @Test
    public void theFunctionIntroductionOpens() {
        MainActivity main = loginAsNewUser();
        click(main, R.id.serve_btn);
        click(main, R.id.goto_instructions_rl);
        FunctionIntroduceActivity intro = next(FunctionIntroduceActivity.class);
        View text = intro.findViewById(R.id.function_sv);
        // The text view becomes visible only after loading, so the test polls before checking that
        // the progress bar is gone.
        waitFor(() -> text.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, intro.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void theUpdateOfferHandsItsAddressToABrowser() {
        MainActivity main = loginAsNewUser();
        new UpdateManager(main).checkUpdateInfo("http://127.0.0.1/app.apk", "Version 2 is out");
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Software update", shadowOf(offer).getTitle().toString());
        assertEquals("Version 2 is out", shadowOf(offer).getMessage().toString());
        assertEquals("Download", offer.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The Download button must start a VIEW intent carrying the exact address passed to
        // checkUpdateInfo, leaving the download to whatever app handles it.
        Intent browse = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals("http://127.0.0.1/app.apk", browse.getDataString());
    }
}
