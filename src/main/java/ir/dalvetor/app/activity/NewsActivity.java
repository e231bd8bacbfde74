package ir.dalvetor.app.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Layout;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.squareup.picasso.Picasso;

import ir.dalvetor.app.G;
import ir.dalvetor.app.R;
import ir.dalvetor.app.model.NewsItem;
import ir.dalvetor.app.utils.RoundImageView;
import ir.dalvetor.app.utils.TextViewIcon;
import ir.dalvetor.app.utils.TextViewIranSansPersian;
import ir.dalvetor.app.webService.RestAdapter;
import ir.dalvetor.app.webService.callbacks.CallbackNewsInfo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsActivity extends AppCompatActivity {

    public LinearLayout toolbar;

    public SwipeRefreshLayout refreshing;
    public RoundImageView imgNewsFull;
    public TextViewIranSansPersian txtTitle;
    public TextViewIranSansPersian txtDate;
    public TextViewIranSansPersian txtContent;
    public TextViewIcon txtShare;
    /**
     * Receives both the cached and the fetched content; txtContent only ever gets the cached text.
     */
    public TextView txtContentNew;


    /**
     * Static hand-off slot that callers fill through setNewsItem() before starting this activity;
     * without it the activity closes at once.
     */
    public static NewsItem newsItem;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated without the hand-off (the process was restarted), there is no item to show.
        if (newsItem == null) {
            finish();
            return;
        }

        //screen on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_news);
        //RTL
        if (getWindow().getDecorView().getLayoutDirection() == View.LAYOUT_DIRECTION_LTR) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }

        G.thisActivity = this;


        setView();

        // Cached fields are shown at once, then requestPage() refreshes the content.
        //news image
        if(newsItem.image!=null &&newsItem.image.length()>0) {
            Picasso.with(this).load(newsItem.image).placeholder(R.mipmap.icon).error(R.mipmap.icon).into(imgNewsFull);
            imgNewsFull.setVisibility(View.VISIBLE);
        }
        else
            imgNewsFull.setVisibility(View.GONE);

        txtTitle.setText(newsItem.title);
        // Two spaces, a bar, then two spaces join the fields: fulldate "X" with category "Sports"
        // gives "X  |  Sports".
        txtDate.setText(String.format("%s  |  %s",newsItem.fulldate,newsItem.category));
        txtContent.setText(Html.fromHtml(newsItem.content));
        txtContentNew.setText(Html.fromHtml(newsItem.content));


        requestPage();


    }


    public void sharenews(View v) {

        if(newsItem!=null) {

            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(newsItem.title);
            stringBuilder.append(".\n");
            stringBuilder.append("📰 ").append(newsItem.url);
            stringBuilder.append("\n").append(newsItem.copyright);

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "اشتراک گذاری با");
            shareIntent.putExtra(Intent.EXTRA_TEXT, stringBuilder.toString());
            startActivity(Intent.createChooser(shareIntent, stringBuilder.toString()));

        }
    }

    public void setView() {
        refreshing = findViewById(R.id.refreshing);

        toolbar = findViewById(R.id.toolbar);

        imgNewsFull = findViewById(R.id.imgNewsFull);
        txtTitle = findViewById(R.id.txtTitle);
        txtDate = findViewById(R.id.txtDate);
        txtContent = findViewById(R.id.txtContent);
        txtShare = findViewById(R.id.txtShare);

        txtContentNew = findViewById(R.id.txtContentNew);
        // setJustificationMode exists only from API level 29 (Q); older devices keep the default
        // alignment.
        if (Build.VERSION.SDK_INT  >= Build.VERSION_CODES.Q) {
            txtContentNew.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);}

        refreshing.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestPage();
            }
        });

    }

    /**
     * Stores the caller's object itself, so the content and url that requestPage writes are
     * visible through the caller's reference too.
     */
    public static void setNewsItem(NewsItem newsItem){
        NewsActivity.newsItem=newsItem;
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

    public void closeNews(View v) {
        finish();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    ////////////////////////////////////////////////////////////////           requests
    private void requestPage() {
        // The spinner is turned off on a response, in the offline branch, and through
        // showAlertInternet on failure; if the activity is finishing, onFailRequest skips the
        // dialog and the spinner is left on.
        refreshing.setRefreshing(true);
        if (isNetworkConnected()) {

            // The item is fetched by its id, together with the stored token and the device serial.
            RestAdapter.createAPI().getNewsInfo(G.getToken(), G.getSerial(), newsItem.id).enqueue(new Callback<CallbackNewsInfo>() {
                @Override
                public void onResponse(Call<CallbackNewsInfo> call, Response<CallbackNewsInfo> response) {
                    final CallbackNewsInfo resp = response.body();
                    refreshing.setRefreshing(false);
                    // Only status "1" counts as success; otherwise a non-empty server message is
                    // shown, or the generic alert if there is none.
                    if (resp != null && resp.status.equals("1")) {


                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                newsItem.content=resp.result.content;
                                newsItem.url=resp.result.url;
                                // newsItem is updated so that sharing uses the new URL.
                                txtContentNew.setText(Html.fromHtml(resp.result.content));
                            }

                        });
                    } else if (resp != null && resp.message != null && !resp.message.isEmpty()) {
                        onFailRequest(resp.message);
                    } else
                        onFailRequest("اختلالی در دریافت اطلاعات از سرور به وجود آمد لطفا مجددا سعی نمائید");
                }

                @Override
                public void onFailure(Call<CallbackNewsInfo> call, Throwable t) {
                    // A cancelled call and any other failure get different messages; both go
                    // through onFailRequest, which also stops the spinner.
                    if (!call.isCanceled())
                        onFailRequest("اختلالی در ارتباط با سرور به وجود آمد لطفا مجددا سعی نمائید");
                    else onFailRequest("ارتباط با سرور برقرار نشد");

                }
            });
        } else {
            showAlertInternet("اتصال به اینترنت برقرار نمی باشد لطفا مجددا سعی نمایید", this);
            refreshing.setRefreshing(false);
        }
    }

    public void onFailRequest(String message) {
        // An answer that arrives after the screen was closed shows nothing.
        if (!isFinishing())
            showAlertInternet(message, this);
    }

    /**
     * Reports connected only when an active network exists and says it is connected; no active
     * network gives false.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }


    /**
     * Stops the spinner first, then builds a fresh dialog on each call. Touches outside the dialog
     * do not close it. The back button dismisses it and finishes the activity; the retry button
     * dismisses it and calls requestPage, so a failing retry opens another dialog.
     */
    public void showAlertInternet(String text, Activity activity) {
        refreshing.setRefreshing(false);
        final Dialog dialog = new Dialog(activity);

        dialog.setCanceledOnTouchOutside(false);
        // before setContentView
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_dialog);

        // The dialog's current window attributes are copied, then overridden to fill the width,
        // wrap the height and sit centred.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);

        TextViewIranSansPersian txtContent = dialog.findViewById(R.id.txtContent);
        txtContent.setText(text);

        TextViewIcon txtIcon = dialog.findViewById(R.id.txtIcon);
        txtIcon.setText("\uEA07");

        final TextViewIranSansPersian txtBtnCancel = dialog.findViewById(R.id.txtBtnCancel);
        txtBtnCancel.setText("بازگشت");
        final TextViewIranSansPersian txtBtnSuccess = dialog.findViewById(R.id.txtBtnSuccess);
        txtBtnSuccess.setText("بررسی مجدد");


        txtBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finish();
            }
        });

        txtBtnSuccess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                requestPage();
            }
        });


        dialog.show();

    }


}
