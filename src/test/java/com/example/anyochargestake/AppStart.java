/*
 * Resolves the app's launcher activity from the manifest through the package manager, checks that
 * it is the login screen, and builds and sets it up with Robolectric. It then walks the window's
 * view tree and prints the visible texts along with the port the server took. The base class
 * starts the server before this test runs, so the printed port is the one connect is set to use.
 */
package com.example.anyochargestake;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The start: the manifest's launcher activity, opened beside the stand-in server; prints what it shows. */
public class AppStart extends AppTestBase {
    @Test
    public void opensTheLauncher() throws Exception {
        // setPackage keeps launcher activities of other packages out of the query, so found.get(0)
        // belongs to this app.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        assertEquals(LoginActivity.class.getName(), found.get(0).activityInfo.name);
        // The activity is built from the resolved class name, not from LoginActivity directly, so
        // what is printed is whatever the manifest launches; setup runs create, start and resume.
        Activity a = Robolectric.buildActivity(Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class), main)
                .setup().get();
        StringBuilder screen = new StringBuilder();
        print(a.getWindow().getDecorView(), screen);
        System.out.println(found.get(0).activityInfo.name + ", server on 127.0.0.1:" + System.getProperty("chargecenter.port") + "\n" + screen);
    }

    /**
     * Depth-first walk that appends each visible TextView's text as "[text] ", using the hint when
     * the text is empty. A view that is not VISIBLE returns at once, so nothing in its subtree is
     * printed. For example, an empty field with the hint "Password" prints "[Password] ".
     */
    static void print(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            CharSequence s = t.getText().length() > 0 ? t.getText() : t.getHint();
            if (s != null) {
                out.append("[").append(s).append("] ");
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
