/*
 * Shared harness for the app's Robolectric tests. Before each test it clears the shown dialogs,
 * makes a start of an undeclared activity fail, registers a browser and a dialer, and starts one
 * ChargeCenterServer per JVM whose address goes into the system properties connect reads. Tests
 * drive screens with type, click and tap, and wait with waitFor, which idles the main looper so
 * posted handler work runs. They follow navigation with next, which takes started intents off the
 * application's queue. advance and clockBack keep any server clock shift within one test, and
 * withServerDown swaps the port only while its steps run.
 */
package com.example.anyochargestake;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.ralrelix.chargecenter.connect;
import com.ralrelix.rest.Activate;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.function.BooleanSupplier;

import stub.server.ChargeCenterServer;

/** Starts the stand-in server in-process and points connect's setting at it; screens are laid out as a device draws them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestBase {
    /**
     * Static so the server outlives each test instance; it is created on the first test and reused
     * by every later test in the same JVM.
     */
    static ChargeCenterServer server;
    /**
     * Static counter behind newPhone, so no two calls in the same JVM return the same number while
     * they all share one server.
     */
    static int phoneSeq = 1000;

    @Before
    public void startServer() throws Exception {
        // Clears dialogs left from an earlier test, which would otherwise still be in the shown
        // list that findDialog searches.
        org.robolectric.shadows.ShadowDialog.reset();
        // a started activity must be declared (or, for a browser or the dialer, be on the device)
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // This runs before every test; addActivityIfNotPresent keeps a repeated registration from
        // adding the component twice.
        deviceApp("device.browser.Browser", Intent.ACTION_VIEW, "http");
        deviceApp("device.dialer.Dialer", Intent.ACTION_DIAL, "tel");
        // Port 0 lets the system pick a free port; start returns the bound port, which is
        // published as chargecenter.port together with the loopback ip.
        if (server == null) {
            server = new ChargeCenterServer("stubs/stub/server/stations.json");
            int port = server.start(0);
            System.setProperty("chargecenter.ip", "127.0.0.1");
            System.setProperty("chargecenter.port", String.valueOf(port));
        }
    }

    /** An activity of another app on the device that takes the action on the scheme. */
    static void deviceApp(String name, String action, String scheme) {
        // The package is everything before the last dot, so "device.dialer.Dialer" gives the
        // package "device.dialer".
        ComponentName c = new ComponentName(name.substring(0, name.lastIndexOf('.')), name);
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(c);
        // CATEGORY_DEFAULT is needed for an implicit intent, such as ACTION_DIAL with a tel: URI,
        // to resolve to this activity.
        IntentFilter f = new IntentFilter(action);
        f.addCategory(Intent.CATEGORY_DEFAULT);
        f.addDataScheme(scheme);
        pm.addIntentFilterForActivity(c, f);
    }

    /**
     * Sum of all shifts made in the current test, so clockBack can undo exactly what advance
     * moved.
     */
    static long advanced;

    /** Moves the server's clock on; it is moved back after the test. */
    static void advance(long millis) {
        server.advance(millis);
        advanced += millis;
    }

    @After
    public void clockBack() {
        // Moves the server clock back by the summed shift. For example, advance(30 min) followed
        // by advance(11 min) is undone by a single advance(-41 min), so the next test starts from
        // the same server time.
        server.advance(-advanced);
        advanced = 0;
    }

    /** A fresh phone number, 1 plus 10 digits. */
    static String newPhone() {
        // "1380000" has seven digits and the counter from 1000 adds four more, so the first call
        // returns "13800001000". Past 9999 the number gets a twelfth digit.
        return "1380000" + (phoneSeq++);
    }

    /** Registers a user through connect's own calls, with the code the server printed. */
    static void register(String phone, String password) {
        // sendSMS makes the server issue a code for the phone, and codeFor reads that code back.
        // The password is sent as an MD5 hex digest, and registration must answer with result 0.
        connect cn = new connect();
        cn.sendSMS(phone, "1");
        assertTrue(cn.nomalUserRegister(phone, DigestUtils.md5Hex(password), server.codeFor(phone), "op").isResult() == 0);
    }

    /** Idles the main looper until the condition holds. */
    static void waitFor(BooleanSupplier condition) {
        // The limit is fifteen seconds, measured with nanoTime. Each round idles the main looper
        // so posted messages run, checks the deadline, then sleeps 20 ms so worker threads can
        // answer before the condition is checked again.
        long end = System.nanoTime() + 15_000_000_000L;
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The newest dialog on screen that holds the view, or null. */
    static android.app.Dialog findDialog(int id) {
        java.util.List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        // Walks from the end of the list so the most recently shown dialog wins; dismissed dialogs
        // stay in the list, hence the isShowing check.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** Waits for a dialog on screen that holds the view. */
    static android.app.Dialog dialogWith(int id) {
        // The dialog is looked up again after the wait because the lambda cannot hand its result
        // out.
        waitFor(() -> findDialog(id) != null);
        return findDialog(id);
    }

    /** The next activity started from anywhere, built and shown. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Class<T> type) {
        final Intent[] found = new Intent[1];
        // Each round drains the started-activity queue and drops intents for other classes.
        // Intermediate screens are therefore skipped unless a caller asks for them first, which is
        // why callers take Charge before BookActivity. A dropped intent cannot be found by a later
        // next call.
        waitFor(() -> {
            Intent i;
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        // Robolectric only records started intents, so the screen is built here from the recorded
        // intent with its extras, then created, started and resumed.
        ActivityController<T> c = Robolectric.buildActivity(type, found[0]);
        return c.setup().get();
    }

    /** Destroys the screen as the system does; true when the thread behind its worker handler then ends. */
    static boolean workerEnds(Activity a, String handlerField) {
        try {
            // Reads the named private Handler field by reflection and takes the thread behind its
            // looper before the destroy runs.
            java.lang.reflect.Field f = a.getClass().getDeclaredField(handlerField);
            f.setAccessible(true);
            Thread t = ((android.os.Handler) f.get(a)).getLooper().getThread();
            // performDestroy takes the activity through the framework's destroy path. The thread
            // then gets five seconds to finish, and the result says whether it has ended.
            java.lang.reflect.Method destroy = Activity.class.getDeclaredMethod("performDestroy");
            destroy.setAccessible(true);
            destroy.invoke(a);
            t.join(5000);
            return !t.isAlive();
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the steps with connect pointed at a port where no server answers. */
    static void withServerDown(Runnable steps) {
        String port = System.getProperty("chargecenter.port");
        // A ServerSocket on port 0 reserves a free port; closing it at the end of the try leaves
        // nothing listening there, so connect's calls cannot connect.
        try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
            System.setProperty("chargecenter.port", String.valueOf(closed.getLocalPort()));
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        try {
            steps.run();
        } finally {
            // The saved port is restored even if the steps throw, so later tests reach the server
            // again.
            System.setProperty("chargecenter.port", port);
        }
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Accepts either an Activity or a Dialog; any other object fails the cast to Dialog.
     */
    static void click(Object a, int id) {
        tap(a instanceof Activity ? ((Activity) a).findViewById(id) : ((android.app.Dialog) a).findViewById(id));
    }

    /** Taps the view as a user would: it must be shown on the screen, with a size. */
    static void tap(View v) {
        // Idles first so pending layout and posted work finish before the checks.
        // getGlobalVisibleRect returns false for a view with no visible area, so a zero-size or
        // off-screen view fails here instead of being clicked. performClick must return true,
        // meaning a click listener ran.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("not on screen: " + v, v.isShown() && v.getGlobalVisibleRect(new android.graphics.Rect()));
        assertTrue(v.performClick());
    }

    /** Logs a new user in from the app's start and gives the main screen. */
    MainActivity loginAsNewUser() {
        // Registers the new number through connect first, so the login through the screens meets
        // an existing account. It then waits until the balance held by Activate is above zero
        // before handing the main screen back.
        String phone = newPhone();
        register(phone, "secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, com.bratavel.charger1.R.id.account_edit, phone);
        type(login, com.bratavel.charger1.R.id.password_edit, "secret1");
        click(login, com.bratavel.charger1.R.id.login_btn);
        MainActivity main = next(MainActivity.class);
        waitFor(() -> Activate.getUserbalance() > 0);
        return main;
    }
}
