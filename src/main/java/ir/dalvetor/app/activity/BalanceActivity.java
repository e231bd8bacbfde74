/*
 * Shows a single-column list of packages fetched from the server for the current token and serial,
 * with a pull-to-refresh spinner. onCreate forces right-to-left layout, stores the activity in
 * G.thisActivity and then calls setView, which binds the views and attaches an adapter built on
 * pakageList. onResume and every pull call requestPakages. Its Retrofit callback always stops the
 * spinner; on status "1" it clears pakageList, refills it and notifies the adapter.
 * showAlertInternet opens a retry dialog whose confirm button calls requestPakages again.
 */
package ir.dalvetor.app.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.squareup.picasso.Picasso;

import ir.dalvetor.app.G;
import ir.dalvetor.app.R;
import ir.dalvetor.app.adapters.AdapterPakageList;
import ir.dalvetor.app.model.Pakage;
import ir.dalvetor.app.utils.RoundImageView;
import ir.dalvetor.app.utils.TextViewIcon;
import ir.dalvetor.app.utils.TextViewIranSansPersian;
import ir.dalvetor.app.webService.RestAdapter;
import ir.dalvetor.app.webService.callbacks.CallbackPakage;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BalanceActivity extends AppCompatActivity {

  //variable

  private AdapterPakageList adapter;
  /**
   * Handed to the adapter in setView; refreshes clear and refill this same list and then notify
   * the adapter, so the field is never reassigned.
   */
  public List<Pakage> pakageList = new ArrayList<>();
  //layout
  public LinearLayout toolbar;
  public TextViewIranSansPersian txtTitle;
  private RecyclerView rcPakages;
  private TextViewIranSansPersian txtStatus;
  private SwipeRefreshLayout pullToRefresh;
  private RoundImageView imgHemayat;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_balance);
    // Only an LTR decor view is flipped, so the screen is right-to-left whatever the device
    // locale.
    if (getWindow().getDecorView().getLayoutDirection() == View.LAYOUT_DIRECTION_LTR) {
      getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
    }
    // Must be set before setView, because the adapter and the layout manager both take
    // G.thisActivity as their context.
    G.thisActivity = this;

    setView();
  }

  public void setView() {
    toolbar = findViewById(R.id.toolbar);
    txtTitle = findViewById(R.id.txtTitle);
    rcPakages = findViewById(R.id.rcPakages);
    txtStatus = findViewById(R.id.txtStatus);
    pullToRefresh = findViewById(R.id.pullToRefresh);
    imgHemayat = findViewById(R.id.imgHemayat);
    // The spinner starts on and is turned off only in the requestPakages callbacks, first reached
    // through onResume right after onCreate.
    pullToRefresh.setRefreshing(true);

    adapter = new AdapterPakageList(pakageList, G.thisActivity);
    // A span count of 1 makes the grid behave as a plain vertical list.
    GridLayoutManager layoutManager = new GridLayoutManager(G.thisActivity, 1);
    rcPakages.setLayoutManager(layoutManager);
    rcPakages.setAdapter(adapter);


    pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        requestPakages();
      }
    });

    // Any exception from starting the image load is swallowed, so the list still works without the
    // banner image.
    try {
      Picasso.with(G.context).load("https://shop.example/assets/images/hemayat.jpg").into(imgHemayat);
    } catch (Exception ignored) {

    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Runs after onCreate and on every return to the foreground, so the list is reloaded each time
    // the screen is shown.
    requestPakages();
  }

  private String removeNumberFormat(String value) {
    return value.replaceAll(",", "");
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


  private void requestPakages() {
    // Token and serial come from G; both callbacks must reset the spinner that setView or a pull
    // left running.
    RestAdapter.createAPI().getBalance(G.getToken(), G.getSerial()).enqueue(new Callback<CallbackPakage>() {
      @Override
      public void onResponse(Call<CallbackPakage> call, Response<CallbackPakage> response) {

        final CallbackPakage resp = response.body();

        // Stopped for every response, including null bodies and statuses other than "1".
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            pullToRefresh.setRefreshing(false);
          }
        });

        // body() is null for unsuccessful HTTP responses; in that case, or when status is not "1",
        // the current list stays on screen.
        if (resp != null && resp.status.equals("1")) {


          runOnUiThread(new Runnable() {
            @Override
            public void run() {
              // Any exception while updating the views is swallowed, leaving the list as far as it
              // got.
              try {

                txtStatus.setText(resp.message);


                if (pakageList != null) {
                  pakageList.clear();
                }


                // A status "1" reply with a null or empty result still clears the old items, so
                // the list ends up empty.
                if (resp.result != null && resp.result.size() > 0) {
                  pakageList.addAll(resp.result);
                }
                adapter.notifyDataSetChanged();

              } catch (Exception ignored) {

              }
            }
          });


        }
      }

      @Override
      public void onFailure(Call<CallbackPakage> call, Throwable t) {
        // A network failure only stops the spinner; no dialog is shown from here.
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            pullToRefresh.setRefreshing(false);
          }
        });

      }
    });
  }

  //checkNetwork
  public void onFailRequest(String message) {
    showAlertInternet(message, this);

  }


  private boolean isNetworkConnected() {
    ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
  }

  /**
   * Builds a full-width, centred dialog that a touch outside cannot dismiss; "back" closes both
   * the dialog and the activity, "retry" closes the dialog and requests the packages again.
   */
  public void showAlertInternet(String msg, Activity activity) {

    final Dialog dialog = new Dialog(activity);
    dialog.setCanceledOnTouchOutside(false);
    // requestWindowFeature must come before setContentView, which the dialog needs to drop its
    // title bar.
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.alert_dialog);
    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
    // Copying the current attributes first means only width, height and gravity change.
    lp.copyFrom(dialog.getWindow().getAttributes());
    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
    lp.gravity = Gravity.CENTER;
    dialog.getWindow().setAttributes(lp);
    TextViewIranSansPersian txtContent = dialog.findViewById(R.id.txtContent);
    txtContent.setText(msg);

    TextViewIcon txtIcon = dialog.findViewById(R.id.txtIcon);
    txtIcon.setText("\uea07");

    TextViewIranSansPersian txtCancel = dialog.findViewById(R.id.txtBtnCancel);
    txtCancel.setText("بازگشت");

    TextViewIranSansPersian txtSuccess = dialog.findViewById(R.id.txtBtnSuccess);
    txtSuccess.setText("بررسی مجدد");

    txtCancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        dialog.dismiss();
        finish();

      }
    });
    txtSuccess.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
        requestPakages();
      }
    });

    dialog.show();

  }



}
