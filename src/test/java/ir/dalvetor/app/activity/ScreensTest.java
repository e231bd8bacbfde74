/*
 * Drives the gold calculator, the package list, a content page and a news screen under
 * Robolectric, each built directly with buildActivity and setup. AppSupport's ToastWithView shadow
 * catches the toasts. Pages and news take their input through static setters called before the
 * activity is built, and server bodies are set beforehand with answer. The last test swaps the
 * server's dispatcher so that every answer is held until both screens are closed.
 */
package ir.dalvetor.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.dalvetor.app.AppSupport;
import ir.dalvetor.app.R;
import ir.dalvetor.app.model.NewsItem;
import ir.dalvetor.app.slider.SliderView;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppSupport.ToastWithView.class)
public class ScreensTest extends AppSupport {

    /**
     * Presses the view just before txtResult in its parent, so the calculate button must stay
     * directly above the result in the layout; if txtResult were the first child, getChildAt(-1)
     * would give null.
     */
    private static void calculate(CalculateActivity calc, String gramPrice, String weight) {
        calc.edtPriceGram.setText(gramPrice);
        calc.edtGram.setText(weight);
        ViewGroup form = (ViewGroup) calc.txtResult.getParent();
        form.getChildAt(form.indexOfChild(calc.txtResult) - 1).performClick();
    }

    @Test
    public void calculatorShowsTheTotal() {
        CalculateActivity calc = Robolectric.buildActivity(CalculateActivity.class).setup().get();
        calc.edtOjrat.setText("200");
        calc.edtSood.setText("10");
        calc.edtMaliyat.setText("9");
        // 4,316 fits 1000 × 3 = 3000, plus 3 × 200 = 3600, plus 10% = 3960, plus 9% = 4316.4,
        // shown without the fraction and with a thousands comma.
        calculate(calc, "1000", "3");
        assertEquals(View.VISIBLE, calc.txtResult.getVisibility());
        assertEquals("جمع مبلغ کل: 4,316 تومان", calc.txtResult.getText().toString());

        calc.edtOjrat.setText("");
        calc.edtSood.setText("");
        calc.edtMaliyat.setText("");
        calculate(calc, "1000", "3");
        // With the three extras blank, the total is only 1000 × 3, so blank fields add nothing.
        assertEquals("جمع مبلغ کل: 3,000 تومان", calc.txtResult.getText().toString());
    }

    @Test
    public void calculatorWithoutGramPriceOrWeightShowsRedToast() {
        CalculateActivity calc = Robolectric.buildActivity(CalculateActivity.class).setup().get();
        calculate(calc, "", "3");
        assertEquals("مبلغ هرگرم وارد نشده است", ShadowToast.getTextOfLatestToast());
        // The gram price is checked in the first call and the weight in the second; a failed check
        // leaves txtResult hidden.
        calculate(calc, "1000", "");
        assertEquals("وزن وارد نشده است", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, calc.txtResult.getVisibility());
    }

    @Test
    public void marketPricesGoOnTheRadiosAndATappedRadioFillsGramPrice() throws Exception {
        answer("/price/calc", "{\"status\":\"1\",\"result\":[{\"t\":\"gold_shiraz\",\"p\":\"3,250,000\",\"dt\":\"0\"},"
                + "{\"t\":\"gold_iran\",\"p\":\"3,300,000\",\"dt\":\"0\"}]}");
        CalculateActivity calc = Robolectric.buildActivity(CalculateActivity.class).setup().get();
        // The prices arrive after setup, so this waits; gold_shiraz fills radio1 and gold_iran
        // fills radio2, each after a fixed market label.
        waitFor(() -> calc.radio2.getText().toString().equals("نرخ در بازار تهران 3,300,000"));
        assertEquals("نرخ در بازار شیراز 3,250,000", calc.radio1.getText().toString());
        calc.radio1.performClick();
        assertEquals("3,250,000", calc.edtPriceGram.getText().toString());
    }

    @Test
    public void packagesShowTheServerListAndATapOpensTheShopLink() throws Exception {
        login();
        answer("/balance", "{\"status\":\"1\",\"message\":\"اشتراک فعالی ندارید\",\"result\":"
                + "[{\"title\":\"یک ماهه\",\"code\":\"m1\"},{\"title\":\"سه ماهه\",\"code\":\"m3\"}]}");
        BalanceActivity balance = Robolectric.buildActivity(BalanceActivity.class).setup().get();
        // login leaves token-123456 as the session token, which both the balance request and the
        // shop link carry.
        assertTrue(request("/balance").contains("token=token-123456"));
        RecyclerView list = balance.findViewById(R.id.rcPakages);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("اشتراک فعالی ندارید", ((TextView) balance.findViewById(R.id.txtStatus)).getText().toString());

        // Row 1 holds code m3, which ends the shop link after the token.
        list.getChildAt(1).findViewById(R.id.txtTitle).performClick();
        Intent shop = nextStarted();
        assertEquals(Intent.ACTION_VIEW, shop.getAction());
        assertEquals("https://shop.example/pakages/token-123456/m3", shop.getDataString());
    }

    @Test
    public void pageShowsItsTextAndImagesAndHidesTheImageRowWithout() throws Exception {
        PagesActivity.setData("about", "درباره ما");
        answer("/page", "{\"status\":\"1\",\"result\":{\"title\":\"درباره ما\",\"time\":\"1405/09/21\","
                + "\"content\":\"<p>متن <b>صفحه</b></p>\",\"images\":[{\"image\":\"a.png\",\"desc\":\"\",\"url\":\"\"},"
                + "{\"image\":\"b.png\",\"desc\":\"\",\"url\":\"\"}]}}");
        PagesActivity page = Robolectric.buildActivity(PagesActivity.class).setup().get();
        assertTrue(request("/page").contains("name=about"));
        SliderView slider = page.findViewById(R.id.imageSlider);
        waitFor(() -> slider.getAdapter().getCount() == 2);
        assertEquals("1405/09/21", page.txtDate.getText().toString());
        // The HTML is shown as plain text; trim drops the line breaks the paragraph adds when it
        // is rendered.
        assertEquals("متن صفحه", page.txtContentNew.getText().toString().trim());
        assertEquals(View.VISIBLE, page.linImage.getVisibility());

        answer("/page", "{\"status\":\"1\",\"result\":{\"title\":\"درباره ما\",\"time\":\"1405/09/22\",\"content\":\"\",\"images\":[]}}");
        // An answer with empty images empties the slider and hides linImage, so the row does not
        // stay up with stale images.
        refresh(page.refreshing);
        waitFor(() -> page.linImage.getVisibility() == View.GONE);
        assertEquals(0, slider.getAdapter().getCount());
    }

    @Test
    public void pageErrorOpensRetryDialog() throws Exception {
        // No "/page" body is set in this test, so the first load fails and the dialog shows the
        // general error text.
        PagesActivity.setData("missing", "");
        Robolectric.buildActivity(PagesActivity.class).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("اختلالی در دریافت اطلاعات از سرور به وجود آمد لطفا مجددا سعی نمائید", dialogText(R.id.txtContent));

        answer("/page", "{\"status\":\"0\",\"message\":\"صفحه یافت نشد\"}");
        // Retry sends the request again, and the dialog then shows the message from the status "0"
        // answer in the same field.
        ShadowDialog.getLatestDialog().findViewById(R.id.txtBtnSuccess).performClick();
        waitFor(() -> dialogText(R.id.txtContent).equals("صفحه یافت نشد"));
    }

    @Test
    public void newsShowsTheItemRefreshesItAndSharesIt() throws Exception {
        NewsItem item = new NewsItem();
        item.id = "7";
        item.title = "خبر اول";
        item.fulldate = "1405/09/21";
        item.category = "طلا";
        item.content = "<b>متن قبلی</b>";
        item.url = "https://news.example/old";
        item.copyright = "";
        NewsActivity.setNewsItem(item);
        answer("/news/info", "{\"status\":\"1\",\"result\":{\"content\":\"<p>متن <b>تازه</b></p>\",\"url\":\"https://news.example/7\"}}");
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        assertEquals("خبر اول", news.txtTitle.getText().toString());
        assertEquals("1405/09/21  |  طلا", news.txtDate.getText().toString());
        // The old content shows at once from the item, while txtContentNew waits for the
        // "/news/info" answer.
        assertEquals("متن قبلی", news.txtContent.getText().toString());
        assertTrue(request("/news/info").contains("id=7"));
        waitFor(() -> news.txtContentNew.getText().toString().trim().equals("متن تازه"));

        news.txtShare.performClick();
        // Sharing starts a chooser, so the ACTION_SEND intent sits in the EXTRA_INTENT of the
        // started one; its text carries the URL from the answer.
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.startsWith("خبر اول"));
        assertTrue(text.contains("https://news.example/7"));

        NewsActivity.setNewsItem(null);
        assertTrue(Robolectric.buildActivity(NewsActivity.class).setup().get().isFinishing());
    }

    @Test
    public void pageOrNewsClosedBeforeAFailedAnswerShowsNoDialog() {
        CountDownLatch closed = new CountDownLatch(1);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                // The latch keeps both requests unanswered until both screens are closed; the
                // five-second limit keeps the server thread from waiting forever if the latch is
                // never counted down.
                closed.await(5, TimeUnit.SECONDS);
                return new MockResponse().setResponseCode(500);
            }
        });
        PagesActivity.setData("about", "");
        PagesActivity page = Robolectric.buildActivity(PagesActivity.class).setup().get();
        NewsItem item = new NewsItem();
        item.id = "7";
        item.content = "";
        NewsActivity.setNewsItem(item);
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        // Both screens close while their requests are still held, so the 500 answers arrive after
        // closing.
        page.closeNews(null);
        news.closeNews(null);
        closed.countDown();
        waitFor(() -> !page.refreshing.isRefreshing() && !news.refreshing.isRefreshing());
        // Waiting until neither screen is refreshing ensures both failures have come back before
        // checking that no dialog appeared.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
