/*
 * Runs the whole app once. start spawns the Python server script, a daemon thread echoes and
 * queues its output, and the base URL is read from its "listening on " line. run then builds each
 * screen from the Intent the previous one started, fills fields, clicks views by child index and
 * prints the visible text after letting the main looper settle. The server process is destroyed in
 * a finally block, whether run succeeds or fails.
 */
package ir.dalvetor.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import ir.dalvetor.app.activity.BalanceActivity;
import ir.dalvetor.app.activity.CalculateActivity;
import ir.dalvetor.app.activity.HomeActivity;
import ir.dalvetor.app.activity.LoginActivity;
import ir.dalvetor.app.activity.NewsActivity;
import ir.dalvetor.app.activity.PagesActivity;
import ir.dalvetor.app.activity.SplashActivity;
import ir.dalvetor.app.webService.RestAdapter;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start in its host, Robolectric (not run by mvn test; README: mvn -q test -Dtest=Launcher).
 * It starts the API server stand-in, launches SplashActivity, follows the screens as a user would,
 * reading the verification code from the server's console as from an SMS, and prints each screen.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    /**
     * Server lines, queued by the reader thread and consumed by awaitLine.
     */
    private final BlockingQueue<String> console = new LinkedBlockingQueue<>();

    @Test
    public void start() throws Exception {
        // Port 0 is passed and the real address comes back in a printed line. Merging stderr sends
        // every line through the one reader, whose daemon thread cannot keep the JVM alive.
        Process server = new ProcessBuilder("python3", "stubs/api_server.py", "--port", "0").redirectErrorStream(true).start();
        Thread reader = new Thread(() -> {
            try (BufferedReader lines = new BufferedReader(new InputStreamReader(server.getInputStream(), StandardCharsets.UTF_8))) {
                for (String line; (line = lines.readLine()) != null; ) {
                    System.out.println("[server] " + line);
                    console.add(line);
                }
            } catch (Exception ignored) {
            }
        });
        reader.setDaemon(true);
        reader.start();
        try {
            // Everything after the prefix becomes the base URL, so that line must hold a full URL
            // ending in a slash, as Retrofit requires.
            RestAdapter.BASE_URL = awaitLine("listening on ").substring("listening on ".length());
            run();
        } finally {
            server.destroy();
        }
    }

    private String awaitLine(String start) throws InterruptedException {
        while (true) {
            // Each poll waits up to 10 seconds, so the limit applies per line; lines without the
            // prefix are dropped.
            String line = console.poll(10, TimeUnit.SECONDS);
            if (line == null) {
                throw new IllegalStateException("the server printed no line starting with " + start);
            }
            if (line.startsWith(start)) {
                return line;
            }
        }
    }

    private void run() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        show("Splash", splash);
        // Three seconds of looper time let the splash start its next screen, whose Intent then
        // builds LoginActivity.
        settle(3000);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next()).setup().get();
        show("Login", login);

        login.edtMobile.setText("09121234567");
        // Relies on linLogin's second child being the control that sends the number; the SMS line
        // awaited below shows the request went out.
        login.linLogin.getChildAt(1).performClick();
        settle(1000);
        String sms = awaitLine("SMS to 09121234567");
        login.edtName.setText("سارا");
        login.edtFamily.setText("احمدی");
        // The code is the last space-separated word of the SMS line, so a line ending " 4821"
        // gives "4821".
        login.edtVerifycode.setText(sms.substring(sms.lastIndexOf(' ') + 1));
        show("Login, verification step", login);
        login.linVerify.getChildAt(2).performClick();
        settle(1000);

        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, next()).setup();
        HomeActivity home = controller.get();
        // Every tab child is clicked in turn and printed under its own text, so each tab child
        // must be a TextView.
        for (int tab = 0; tab < home.linTab.getChildCount(); tab++) {
            home.linTab.getChildAt(tab).performClick();
            settle(1500);
            show("Home, tab " + ((TextView) home.linTab.getChildAt(tab)).getText(), home);
        }
        // Index 4 is News in HomeActivity.TABS; its list needs at least one row for the click
        // below.
        home.linTab.getChildAt(4).performClick();
        settle(1500);
        ((ViewGroup) home.findViewById(R.id.recyclerview)).getChildAt(0).findViewById(R.id.linNews).performClick();
        open(NewsActivity.class, "News");

        home.findViewById(R.id.menuGoldCalc).performClick();
        CalculateActivity calc = open(CalculateActivity.class, "Gold calculator");
        calc.radio2.performClick();
        calc.edtGram.setText("3");
        ViewGroup form = (ViewGroup) calc.txtResult.getParent();
        // The view just before txtResult in its parent is clicked as the calculate control.
        form.getChildAt(form.indexOfChild(calc.txtResult) - 1).performClick();
        show("Gold calculator, after calculate", calc);

        home.findViewById(R.id.menuBuy).performClick();
        open(BalanceActivity.class, "Packages");
        home.findViewById(R.id.menuAbout).performClick();
        open(PagesActivity.class, "Page: about");
        home.findViewById(R.id.menuRule).performClick();
        open(PagesActivity.class, "Page: rules");
        // Tears home down before a second launch shows where a logged-in start goes.
        controller.pause().stop().destroy();

        Robolectric.buildActivity(SplashActivity.class).setup();
        settle(3000);
        Robolectric.buildActivity(LoginActivity.class, next()).setup();
        System.out.println("== Second start, logged in: splash checks the status, login opens " + next().getComponent().getShortClassName());
    }

    /**
     * Takes and prints the next started Intent; if none was started, getComponent on null throws.
     */
    private Intent next() {
        Intent intent = AppSupport.nextStarted();
        System.out.println("-> " + intent.getComponent().getShortClassName());
        return intent;
    }

    private <T extends Activity> T open(Class<T> activity, String title) {
        T screen = Robolectric.buildActivity(activity, next()).setup().get();
        settle(1500);
        show(title, screen);
        return screen;
    }

    /** Lets the main looper run for the given time, as the screen would. */
    private static void settle(long millis) {
        // Each 50 ms step both advances the looper clock and sleeps, so OkHttp answers from other
        // threads can land; 1500 ms makes 30 steps.
        for (long waited = 0; waited < millis; waited += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static void show(String title, Activity activity) {
        System.out.println("== " + title);
        print(activity.getWindow().getDecorView());
        // Only the latest dialog is checked, and only while it is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  [dialog]");
            print(dialog.getWindow().getDecorView());
        }
    }

    private static void print(View view) {
        // A hidden view skips its whole subtree; empty TextViews and leaves that are neither text
        // nor groups print nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // EditText is tested before TextView because it is a TextView; it prints as its hint and
        // text in brackets.
        if (view instanceof EditText) {
            EditText edit = (EditText) view;
            System.out.println("  [" + edit.getHint() + ": " + edit.getText() + "]");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
