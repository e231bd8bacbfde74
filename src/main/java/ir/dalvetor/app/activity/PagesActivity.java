/*
 * Shows one server-provided page. setData stores a page name and title in static fields before the
 * activity starts, and onCreate binds the views, clears the slider and calls requestPage with that
 * name. requestPage fetches the page through RestAdapter; on success it fills the title, date,
 * HTML-converted text and an image slider. On a failed request or with no network it opens a
 * dialog whose retry button calls requestPage again and whose other button closes the activity. A
 * swipe on the refresh layout also re-runs requestPage, so every successful response clears the
 * slider before refilling it.
 */
package ir.dalvetor.app.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.uncopt.android.widget.text.justify.JustifiedTextView;

import ir.dalvetor.app.G;
import ir.dalvetor.app.R;
import ir.dalvetor.app.adapters.SliderAdapterExample;
import ir.dalvetor.app.model.Slide;
import ir.dalvetor.app.model.SliderItem;
import ir.dalvetor.app.slider.SliderAnimations;
import ir.dalvetor.app.slider.SliderView;
import ir.dalvetor.app.utils.RoundImageView;
import ir.dalvetor.app.utils.TextViewIcon;
import ir.dalvetor.app.utils.TextViewIranSansPersian;
import ir.dalvetor.app.webService.RestAdapter;
import ir.dalvetor.app.webService.callbacks.CallbackPage;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PagesActivity extends AppCompatActivity {

    /**
     * Static, so the values from setData outlive any one instance and are read by every later
     * PagesActivity until setData is called again; pageName is the key sent to getPage.
     */
    public static String pageName = "";
    public static String pageTitle = "";
    public SliderView imageSlider;
    public LinearLayout toolbar;
    public TextViewIranSansPersian txtTitle;
    public TextViewIranSansPersian txtDate;
    public LinearLayout linImage;
    public RoundImageView imgPageFull;
    public SwipeRefreshLayout refreshing;
    public JustifiedTextView txtContentNew;
    /**
     * Created in setView. It backs imageSlider, and addNewItem and removeAllSlide change only this
     * adapter.
     */
    private SliderAdapterExample adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pages);
        // Forces right-to-left layout when the window starts left-to-right, and leaves any other
        // direction as it is.
        if (getWindow().getDecorView().getLayoutDirection() == View.LAYOUT_DIRECTION_LTR) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
        // Must run before setView, which builds the slider adapter from G.thisActivity; swapping
        // the two calls would give the adapter whatever activity was stored earlier.
        G.thisActivity = this;
        setView();
        removeAllSlide();
        // Shows the title from setData until a successful server answer replaces it.
        txtTitle.setText(pageTitle);
        requestPage();
    }

    public void setView() {
        imageSlider = findViewById(R.id.imageSlider);
        toolbar = findViewById(R.id.toolbar);
        txtTitle = findViewById(R.id.txtTitle);
        linImage = findViewById(R.id.linImage);
        imgPageFull = findViewById(R.id.imgPageFull);
        txtContentNew = findViewById(R.id.txtContentNew);
        txtDate = findViewById(R.id.txtDate);
        txtContentNew.setTypeface(G.fontList.get("sans"));
        refreshing = findViewById(R.id.refreshing);
        // Pull-to-refresh requests the whole page again. The spinner is turned off by the
        // response, by showAlertInternet, or by the no-network branch.
        refreshing.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestPage();
            }
        });
        adapter = new SliderAdapterExample(G.thisActivity);
        imageSlider.setSliderAdapter(adapter);
        imageSlider.startAutoCycle();
        imageSlider.setSliderTransformAnimation(SliderAnimations.FADETRANSFORMATION);
    }

    /**
     * Appends one slide and notifies the adapter at once, so a page with n images sends n
     * notifications.
     */
    private void addNewItem(String url, String desc, String linkUrl) {
        SliderItem sliderItem = new SliderItem();
        sliderItem.setDescription(desc);
        sliderItem.setLinkUrl(linkUrl);
        sliderItem.setImageUrl(url);
        adapter.addItem(sliderItem);
        adapter.notifyDataSetChanged();
    }

    private void removeAllSlide() {
        // The adapter is null if this runs before setView. An empty adapter gives a count of 0 and
        // 0 - 1 = -1, so both the loop and the notification are skipped.
        if (adapter != null)
            if (adapter.getCount() - 1 >= 0) {
                // delete from the end so remaining indices stay valid
                for (int i = adapter.getCount() - 1; i >= 0; i--) {
                    adapter.deleteItem(i);
                }
                adapter.notifyDataSetChanged();
            }
    }

    public void addSlide(Slide slide) {
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i(G.LOG_TAG, "onStop");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.i(G.LOG_TAG, "onRestart");
    }

    public void closeNews(View view) {
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Must be called before the activity starts, because onCreate reads both fields straight away.
     */
    public static void setData(String name, String title) {
        pageName = name;
        pageTitle = title;
    }

    private void requestPage() {
        // The spinner shows for both the first load and manual refreshes; each path below clears
        // it again.
        refreshing.setRefreshing(true);
        if (isNetworkConnected()) {
            RestAdapter.createAPI().getPage(pageName, G.getToken(), G.getSerial()).enqueue(new Callback<CallbackPage>() {
                @Override
                public void onResponse(Call<CallbackPage> call, Response<CallbackPage> response) {
                    final CallbackPage resp = response.body();
                    refreshing.setRefreshing(false);
                    // Success needs a non-null body with status "1". Anything else falls to the
                    // message branch, which prefers the server's own message when it is non-empty.
                    if (resp != null && resp.status.equals("1")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Clearing first keeps a refresh from appending the same images
                                // twice: two loads of a 3-image page would otherwise show 6
                                // slides.
                                removeAllSlide();
                                txtTitle.setText(resp.result.title);
                                txtDate.setText(resp.result.time);
                                // Html.fromHtml turns the HTML content into styled text, and
                                // concatenating it with "" flattens that to a plain string for the
                                // justified view.
                                txtContentNew.setText("" + Html.fromHtml(resp.result.content));
                                // With no images the whole image block is hidden rather than
                                // showing an empty slider.
                                if (resp.result.images.size() > 0) {
                                    linImage.setVisibility(View.VISIBLE);
                                    Slide slide;
                                    for (int i = 0; i < resp.result.images.size(); i++) {
                                        slide = resp.result.images.get(i);
                                        addNewItem(slide.image, slide.desc, slide.url);
                                    }
                                } else {
                                    linImage.setVisibility(View.GONE);
                                }
                            }
                        });
                    } else {
                        if (resp != null && resp.message != null && resp.message.length() > 0) {
                            onFailRequest(resp.message);
                        } else {
                            onFailRequest("اختلالی در دریافت اطلاعات از سرور به وجود آمد لطفا مجددا سعی نمائید");
                        }
                    }
                }

                @Override
                public void onFailure(Call<CallbackPage> call, Throwable  t) {
                    // The message depends on whether the call was cancelled; either way the user
                    // gets the retry dialog.
                    if (!call.isCanceled()) {
                        onFailRequest("اختلالی در ارتباط با سرور به وجود آمد لطفا مجددا سعی نمائید");
                    } else {
                        onFailRequest("ارتباط با سرور برقرار نشد");
                    }
                }
            });
        } else {
            // No request is sent without a network. The dialog's retry calls requestPage, which
            // checks the network again.
            showAlertInternet("اتصال به اینترنت برقرار نمی باشد لطفا مجددا سعی نمایید", this);
            refreshing.setRefreshing(false);
        }
    }

    public void onFailRequest(String message) {
        // An answer that arrives after the page was closed shows nothing.
        if (!isFinishing())
            showAlertInternet(message, this);
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null from getActiveNetworkInfo means there is no active network, and the method
        // returns false.
        return ((cm.getActiveNetworkInfo() != null) && (cm.getActiveNetworkInfo().isConnected()));
    }

    /**
     * Builds a title-less dialog from R.layout.alert_dialog, full width and centred, which cannot
     * be dismissed by touching outside it.
     */
    public void showAlertInternet(String msg, Activity activity) {
        refreshing.setRefreshing(false);
        final Dialog dialog = new Dialog(activity);
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_dialog);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(layoutParams);
        TextViewIranSansPersian txtContent = dialog.findViewById(R.id.txtContent);
        txtContent.setText(msg);
        TextViewIcon txtIcon = dialog.findViewById(R.id.txtIcon);
        txtIcon.setText("\uea07");
        TextViewIranSansPersian txtBtnCancel = dialog.findViewById(R.id.txtBtnCancel);
        txtBtnCancel.setText("بازگشت");
        TextViewIranSansPersian txtBtnSuccess = dialog.findViewById(R.id.txtBtnSuccess);
        txtBtnSuccess.setText("بررسی مجدد");
        txtBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This button leaves the page itself, not just the dialog.
                dialog.dismiss();
                finish();
            }
        });
        txtBtnSuccess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Retry restarts the full request, including the spinner and the network check.
                requestPage();
            }
        });
        dialog.show();
    }
}
