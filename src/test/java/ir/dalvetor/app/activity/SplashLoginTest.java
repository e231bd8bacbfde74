/*
 * Drives SplashActivity and LoginActivity under Robolectric. The splash waits are passed by idling
 * the main looper for set seconds, after which nextStarted shows which screen came next. Session
 * data and the price delay are read from the static G. Login takes two steps: askCode sends the
 * mobile number and waits for the code row, then clicking the verify button sends the code.
 */
package ir.dalvetor.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import ir.dalvetor.app.AppSupport;
import ir.dalvetor.app.G;
import ir.dalvetor.app.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SplashLoginTest extends AppSupport {

    private static void assertStarted(Class<?> activity) {
        assertEquals(activity.getName(), nextStarted().getComponent().getClassName());
    }

    /** Login step 1 with a valid number, answered with the given user. */
    private LoginActivity askCode(String user) {
        // The user value decides the name row: "1" hides linName and "0" leaves it shown, as the
        // tests below check.
        answer("/login", "{\"status\":\"1\",\"user\":\"" + user + "\"}");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.edtMobile.setText("09121234567");
        // Child 1 of linLogin is pressed by position as the send button, so the layout order
        // matters.
        login.linLogin.getChildAt(1).performClick();
        waitFor(() -> login.linVerify.getVisibility() == View.VISIBLE);
        return login;
    }

    @Test
    public void freshInstallOpensLoginAfterSplash() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Three seconds of main-looper time lets the splash's delayed work run; with no stored
        // login it opens LoginActivity.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertStarted(LoginActivity.class);
    }

    @Test
    public void offlineSplashShowsRetryDialogAndRetryChecksAgain() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so that restoring it lets the retry succeed.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("اتصال به اینترنت برقرار نیست لطفا اتصال را بررسی نمایید", dialogText(R.id.txtContent));

        shadowOf(cm).setActiveNetworkInfo(network);
        ShadowDialog.getLatestDialog().findViewById(R.id.txtBtnSuccess).performClick();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertStarted(LoginActivity.class);
    }

    @Test
    public void storedTokenAsksStatusTakesLoopAndLogsOutAGoneUser() throws Exception {
        login();
        // loop becomes G.PRICE_DELAY, and user 0 ends the stored session and shows the message.
        answer("/status", "{\"status\":\"1\",\"loop\":5000,\"user\":0,\"message\":\"حساب شما یافت نشد\"}");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(request("/status").contains("token=token-123456"));
        waitFor(() -> !G.isLogin());

        assertEquals(5000, G.PRICE_DELAY);
        // The static delay is put back right after its check, before later asserts could fail and
        // leave 5000 for other tests.
        G.PRICE_DELAY = 180000;
        assertEquals("حساب شما یافت نشد", dialogText(R.id.txtContent));
        // The splash stays open while the dialog shows, and the dialog's button leads on to login.
        assertFalse(splash.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.txtBtnSuccess).performClick();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertStarted(LoginActivity.class);
    }

    @Test
    public void emptyOrInvalidNumberShowsAlertAndSendsNothing() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.linLogin.getChildAt(1).performClick();
        // Plain alerts use android.R.id.message, unlike txtContent in the custom dialogs.
        assertEquals("شماره موبایل وارد نشده است", dialogText(android.R.id.message));

        login.edtMobile.setText("12345");
        login.linLogin.getChildAt(1).performClick();
        assertEquals("شماره موبایل وارد شده معتبر نمی باشد", dialogText(android.R.id.message));
        // Neither rejected number reaches the server.
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void loginThenVerifyStoresSessionAndOpensHome() throws Exception {
        answer("/verify", "{\"status\":\"1\",\"token\":\"abcdef123\",\"name\":\"Ali\",\"family\":\"Rezaei\"}");
        LoginActivity login = askCode("1");
        assertTrue(request("/login").contains("mobile=09121234567"));
        assertEquals(View.GONE, login.linLogin.getVisibility());
        assertEquals(View.GONE, login.linName.getVisibility());

        login.edtVerifycode.setText("4321");
        // Child 2 of linVerify is the verify button, again pressed by position.
        login.linVerify.getChildAt(2).performClick();
        assertTrue(request("/verify").contains("code=4321"));
        // Success stores the token and name in G, closes the login screen and opens HomeActivity.
        waitFor(login::isFinishing);
        assertEquals("abcdef123", G.getToken());
        assertEquals("Ali", G.getName());
        assertStarted(HomeActivity.class);
    }

    @Test
    public void newUserKeepsNameRowAndServerMessageIsShown() throws Exception {
        answer("/verify", "{\"status\":\"0\",\"message\":\"کد وارد شده صحیح نیست\"}");
        LoginActivity login = askCode("0");
        assertEquals(View.VISIBLE, login.linName.getVisibility());

        // The code field is left empty, yet the request still goes out, and the server's status
        // "0" message is shown.
        login.linVerify.getChildAt(2).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("کد وارد شده صحیح نیست", dialogText(android.R.id.message));
        assertFalse(G.isLogin());
    }

    @Test
    public void loggedInUserSkipsLogin() {
        login();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A stored session makes LoginActivity close at once and open HomeActivity.
        assertTrue(login.isFinishing());
        assertStarted(HomeActivity.class);
    }
}
