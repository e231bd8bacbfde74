package ir.dalvetor.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ir.dalvetor.app.webService.RestAdapter;

import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Shared set-up of the Robolectric tests: the app's server is a MockWebServer, and answers that
 * arrive on OkHttp's threads are awaited on the main looper.
 */
public abstract class AppSupport {

    protected MockWebServer server;
    /** The server's answer for each path; a path without one gets a 404. */
    private final Map<String, String> answers = new ConcurrentHashMap<>();

    @Before
    public void startServer() throws Exception {
        server = new MockWebServer();
        // Answers go by path through a dispatcher, not a queue, so calls that come in any order
        // get their own answer.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // getPath keeps any query string; answer() needs the path as requested, e.g.
                // "/news" for the news call.
                String body = answers.get(request.getPath());
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
            }
        });
        server.start();
        // RestAdapter reads BASE_URL on every createAPI, so this must be set before the screen
        // under test is built; the URL ends in "/" as Retrofit needs.
        RestAdapter.BASE_URL = server.url("/").toString();
    }

    @After
    public void stopServer() throws Exception {
        // BASE_URL still names this server afterwards; the next test's startServer sets it again.
        server.shutdown();
    }

    protected void answer(String path, String json) {
        answers.put(path, json);
    }

    /** The next request to the path, with its form body decoded. */
    protected String request(String path) throws Exception {
        // Requests to other paths are taken and dropped along the way, so a later call cannot read
        // them.
        while (true) {
            // Waits up to five seconds for each request; null means none came.
            RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
            if (request == null) {
                throw new AssertionError("no request to " + path);
            }
            if (request.getPath().equals(path)) {
                // The whole body is decoded, so a value that holds "&" or "=" cannot be told apart
                // from the separators afterwards.
                return URLDecoder.decode(request.getBody().readUtf8(), "UTF-8");
            }
        }
    }

    /** Runs the main looper until the condition holds, for at most five seconds. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            // Answers are posted to the main looper from OkHttp's threads, so the looper is idled
            // again on every round, not once.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached");
            }
            try {
                // Gives the network threads time to deliver between rounds.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Pulls the layout down as a user does to refresh. */
    protected static void refresh(SwipeRefreshLayout layout) throws Exception {
        // SwipeRefreshLayout has no public way to fire its listener, so this reads the private
        // field by the name mListener; with no listener set, the call throws.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    protected static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    protected static void login() {
        // The mobile is one that Validations.isPhoneValid accepts.
        G.setLogin("09121234567", "token-123456", "Ali", "Rezaei");
    }

    /**
     * On a device a text toast of a targetSdk 29 app has a view; Robolectric's has none, so this
     * shadow supplies one for G.ToastCustomRed and G.ToastCustomGreen.
     */
    @Implements(Toast.class)
    public static class ToastWithView extends ShadowToast {
        @Implementation
        protected static Toast makeText(Context context, CharSequence text, int duration) {
            // Used only by tests that list this shadow in their config.
            Toast toast = new Toast(context);
            toast.setDuration(duration);
            toast.setText(text);
            LinearLayout layout = new LinearLayout(context);
            TextView message = new TextView(context);
            message.setId(android.R.id.message);
            message.setText(text);
            layout.addView(message);
            toast.setView(layout);
            return toast;
        }
    }
}
