/*
 * Runs HomeActivity under Robolectric against JSON bodies set through answer before it is built,
 * and checks its tabs, price grid, slider, video view, menu and news list. openHome gives each
 * price tab its own price and slide body, plus one news item, and tags the price texts with the
 * tab's path suffix. closeHome takes the activity down after each test. Tests switch tabs by
 * clicking linTab's children, then wait for the fragment and the rows, because the loads finish
 * asynchronously.
 */
package ir.dalvetor.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.devbrackets.android.exomedia.ui.widget.VideoView;

import ir.dalvetor.app.AppSupport;
import ir.dalvetor.app.R;
import ir.dalvetor.app.fragments.BitCoin;
import ir.dalvetor.app.fragments.Coin;
import ir.dalvetor.app.fragments.Dollar;
import ir.dalvetor.app.fragments.Free;
import ir.dalvetor.app.fragments.Home;
import ir.dalvetor.app.fragments.News;
import ir.dalvetor.app.slider.SliderView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HomePanelTest extends AppSupport {

    /**
     * Path suffixes of the first four tabs; position 0 has none, so it reads "/price" and
     * "/slide".
     */
    private static final String[] TABS = {"", "/dollar", "/coin", "/bitcoin"};
    /**
     * Expected fragment at each linTab position; positions 4 and 5 have no entry in TABS, so they
     * get no price or slide body.
     */
    private static final Class<?>[] TAB_FRAGMENTS = {Home.class, Dollar.class, Coin.class, BitCoin.class, News.class, Free.class};

    private ActivityController<HomeActivity> controller;
    private HomeActivity home;

    /**
     * Concatenates without escaping, so arguments must not hold quotes. Example: price("down",
     * "100", "-1", 0) gives {"t":"down","p":"100","dt":"-1","titr":0}.
     */
    private static String price(String title, String price, String dt, int titr) {
        return "{\"t\":\"" + title + "\",\"p\":\"" + price + "\",\"dt\":\"" + dt + "\",\"titr\":" + titr + "}";
    }

    private static String slides(String... slides) {
        return "{\"status\":\"1\",\"result\":[" + String.join(",", slides) + "]}";
    }

    private static String slide(String type, String image) {
        return "{\"type\":\"" + type + "\",\"image\":\"" + image + "\",\"desc\":\"d\",\"url\":\"\"}";
    }

    @Before
    public void openHome() {
        login();
        for (String tab : TABS) {
            // Rows come in a fixed order: a header (titr 1, empty price), then dt -1, dt 1 and dt
            // 0. For "/coin" the update text is "update/coin", so an assertion can tell which
            // endpoint filled the screen.
            answer("/price" + tab, "{\"status\":\"1\",\"update\":\"update" + tab + "\",\"today\":\"today" + tab + "\",\"result\":["
                    + price("header" + tab, "", "0", 1) + "," + price("down" + tab, "100", "-1", 0) + ","
                    + price("up" + tab, "200", "1", 0) + "," + price("same" + tab, "300", "0", 0) + "]}");
            answer("/slide" + tab, slides(slide("image", "http://127.0.0.1:1/a.png")));
        }
        answer("/news", "{\"status\":\"1\",\"result\":[{\"id\":\"7\",\"title\":\"خبر اول\",\"date\":\"1405/09/21\","
                + "\"category\":\"طلا\",\"image\":\"\",\"content\":\"متن\"}]}");
        // Answers come first because setup runs create, start and resume, where the first loads
        // can begin.
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
    }

    @After
    public void closeHome() {
        // Stops the fragments' polling timers.
        controller.pause().stop().destroy();
    }

    private void showTab(int tab) {
        home.linTab.getChildAt(tab).performClick();
        // The fragment swap may be committed later, so this waits until fragment_home holds the
        // expected class.
        waitFor(() -> TAB_FRAGMENTS[tab].isInstance(home.getSupportFragmentManager().findFragmentById(R.id.fragment_home)));
    }

    private RecyclerView list(int id, int rows) {
        RecyclerView list = home.findViewById(id);
        waitFor(() -> list.getChildCount() == rows);
        return list;
    }

    private static TextView text(View row, int id) {
        return row.findViewById(id);
    }

    @Test
    public void eachPriceTabShowsItsOwnEndpoint() {
        for (int tab = 0; tab < TABS.length; tab++) {
            showTab(tab);
            String suffix = TABS[tab];
            RecyclerView rec = list(R.id.rec, 4);
            // The previous tab's grid also has four rows, so the count alone can't prove the new
            // answer arrived; waiting for row 1's title ties the grid to this tab.
            waitFor(() -> text(rec.getChildAt(1), R.id.txtPriceTitle).getText().toString().equals("down" + suffix));
            assertEquals("update" + suffix, ((TextView) home.findViewById(R.id.txtTimeUpdate)).getText().toString());
            assertEquals("today" + suffix, ((TextView) home.findViewById(R.id.txtTimeSys)).getText().toString());
        }
        showTab(4);
        showTab(5);
    }

    @Test
    public void emptyPriceAnswerEmptiesTheGrid() throws Exception {
        for (int tab = 0; tab < TABS.length; tab++) {
            showTab(tab);
            // Waiting for four rows first makes the later zero come from the refreshed empty
            // answer, not from the first load.
            list(R.id.rec, 4);
            answer("/price" + TABS[tab], "{\"status\":\"1\",\"result\":[]}");
            refresh(home.findViewById(R.id.pullToRefresh));
            list(R.id.rec, 0);
        }
    }

    @Test
    public void headerRowHidesPriceAndDtColoursThePrice() {
        RecyclerView rec = list(R.id.rec, 4);
        waitFor(() -> text(rec.getChildAt(0), R.id.txtPriceTitle).getText().toString().equals("header"));
        // titr 1 hides the price even though dt is "0", as in row 3, which stays visible; dt -1
        // colours the price #C72C1C, dt 1 #1ebc61 and dt 0 white.
        assertEquals(View.GONE, text(rec.getChildAt(0), R.id.txtPrice).getVisibility());
        assertEquals(Color.parseColor("#C72C1C"), text(rec.getChildAt(1), R.id.txtPrice).getCurrentTextColor());
        assertEquals(Color.parseColor("#1ebc61"), text(rec.getChildAt(2), R.id.txtPrice).getCurrentTextColor());
        assertEquals(Color.WHITE, text(rec.getChildAt(3), R.id.txtPrice).getCurrentTextColor());
        assertEquals(View.VISIBLE, text(rec.getChildAt(3), R.id.txtPrice).getVisibility());
    }

    @Test
    public void imageSlidesFillSliderAndVideosPlayInOrder() {
        // Replaces the "/slide" answer after setup has loaded one image. The test expects leaving
        // the home tab and coming back to load it again, so a count of 2 can only come from this
        // answer.
        answer("/slide", slides(slide("video", "http://127.0.0.1:1/v1.mp4"), slide("image", "http://127.0.0.1:1/a.png"),
                slide("video", "http://127.0.0.1:1/v2.mp4"), slide("image", "http://127.0.0.1:1/b.png")));
        showTab(1);
        showTab(0);
        SliderView slider = home.findViewById(R.id.imageSlider);
        VideoView video = home.findViewById(R.id.video_view);
        waitFor(() -> slider.getAdapter().getCount() == 2);
        assertEquals(View.VISIBLE, video.getVisibility());
        assertEquals("http://127.0.0.1:1/v1.mp4", shadowOf(video).getVideoURIString());

        // The shadow holds the platform listener set in VideoView's constructor; with repeat mode
        // 0 it passes the completion on to the app's listener, which moves to v2 and, after the
        // last video, hides the view.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertEquals("http://127.0.0.1:1/v2.mp4", shadowOf(video).getVideoURIString());
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertEquals(View.GONE, video.getVisibility());
    }

    @Test
    public void secondSlideAnswerReplacesTheSlides() throws Exception {
        for (int tab = 0; tab < TABS.length; tab++) {
            String path = "/slide" + TABS[tab];
            answer(path, slides(slide("image", "1"), slide("image", "2"), slide("image", "3"), slide("image", "4")));
            showTab(tab);
            SliderView slider = home.findViewById(R.id.imageSlider);
            waitFor(() -> slider.getAdapter().getCount() == 4);

            answer(path, slides(slide("image", "5"), slide("image", "6"), slide("image", "7")));
            refresh(home.findViewById(R.id.pullToRefresh));
            // A count of 3 rather than 7 shows that the refresh replaces the slides instead of
            // adding to them.
            waitFor(() -> slider.getAdapter().getCount() == 3);
        }
    }

    @Test
    public void menuItemsOpenTheirScreens() {
        home.findViewById(R.id.menuGoldCalc).performClick();
        assertEquals(CalculateActivity.class.getName(), nextStarted().getComponent().getClassName());
        home.findViewById(R.id.menuBuy).performClick();
        assertEquals(BalanceActivity.class.getName(), nextStarted().getComponent().getClassName());
        home.findViewById(R.id.menuAbout).performClick();
        assertEquals(PagesActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The click leaves the page name in the static PagesActivity.pageName.
        assertEquals("about", PagesActivity.pageName);
        home.findViewById(R.id.menuRule).performClick();
        assertEquals(PagesActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("rules", PagesActivity.pageName);
    }

    @Test
    public void tappedNewsItemOpensNewsActivityWithIt() {
        showTab(4);
        RecyclerView news = list(R.id.recyclerview, 1);
        assertEquals("خبر اول", text(news.getChildAt(0), R.id.txtNewsTitle).getText().toString());
        news.getChildAt(0).findViewById(R.id.linNews).performClick();
        assertEquals(NewsActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The tapped item reaches NewsActivity through its static newsItem.
        assertEquals("7", NewsActivity.newsItem.id);
    }
}
