/*
 * Decides where the app goes after launch. reloadActivity shows the progress bar and checks the
 * network. With a stored token longer than five characters it waits 2 seconds and calls
 * requestStatus; otherwise it waits 3 seconds and opens LoginActivity. requestStatus sends the
 * token, serial and notification key to getStatus, may update G.PRICE_DELAY and log out, then
 * opens LoginActivity. Failed requests and the no-network case go through showAlertInternet, whose
 * retry button runs reloadActivity from the start.
 */
package ir.dalvetor.app.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import ir.dalvetor.app.G;
import ir.dalvetor.app.R;
import ir.dalvetor.app.utils.TextViewIcon;
import ir.dalvetor.app.utils.TextViewIranSansPersian;
import ir.dalvetor.app.webService.RestAdapter;
import ir.dalvetor.app.webService.callbacks.CallbackStatus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Entry screen. It checks the network and the stored token, then moves on to LoginActivity,
 * logging out first when the server reports that the user is gone.
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * Visible while the checks run. showAlertInternet hides it, and reloadActivity shows it again.
     */
    public ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        progressBar = findViewById(R.id.progressBar);
        reloadActivity();
    }

    public void setView() {
    }

    public void reloadActivity() {
        progressBar.setVisibility(View.VISIBLE);
        if (isNetworkConnected()) {
            // A token of five characters or fewer, including an empty one, counts as no session.
            // For example, a token of length 0 skips the server and goes to login after the
            // 3-second delay.
            if (G.getToken().length() > 5) {
                // Posted on G.HANDLER, so the wait does not block onCreate.
                G.HANDLER.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestStatus();
                    }
                }, 2000);
            } else {
                G.HANDLER.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        startActivity(intent);
                        // Finishing removes the splash from the back stack, so pressing back from
                        // login does not return here.
                        finish();
                    }
                }, 3000);

            }
        } else {
            showAlertInternet("اتصال به اینترنت برقرار نیست لطفا اتصال را بررسی نمایید", this);
        }
    }

    private void requestStatus() {
        // The last argument is always an empty string here.
        RestAdapter.createAPI().getStatus(G.getToken(), G.getSerial(), G.USER_NOTI_KEY, "").enqueue(new Callback<CallbackStatus>() {
            @Override
            public void onResponse(Call<CallbackStatus> call, Response<CallbackStatus> response) {
                final CallbackStatus resp = response.body();
                // Only a non-null body with status "1" counts as success; other bodies fall
                // through to the message branch below.
                if (resp != null && resp.status.equals("1")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A loop of 0 or less keeps the current G.PRICE_DELAY; a loop of 30,
                            // for example, sets it to 30.
                            if (resp.loop > 0) {
                                G.PRICE_DELAY = resp.loop;
                            }
                            // user 0 while a token is still stored means the session ended on the
                            // server. Local login data is cleared; the server message, if any,
                            // stays on this screen, and its retry button goes on to login.
                            if (resp.user == 0 && G.getToken().length() > 0) {
                                G.setLogout();
                                if (resp.message != null && resp.message.length() > 0) {
                                    onFailRequest(resp.message);
                                    // Returning here keeps the splash open behind the dialog
                                    // instead of moving on.
                                    return;
                                }
                            }
                            // Runs on every other successful status, whether or not the user was
                            // logged out.
                            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    });
                } else {
                    // Prefers the server's own message when it is non-empty, and otherwise uses a
                    // fixed text.
                    if (resp != null && resp.message != null && resp.message.length() > 0) {
                        onFailRequest(resp.message);
                    } else {
                        onFailRequest("اختلالی در دریافت اطلاعات از سرور به وجود آمد لطفا مجددا سعی نمائید");
                    }
                }
            }

            @Override
            public void onFailure(Call<CallbackStatus> call, Throwable  t) {
                // Cancelled and uncancelled failures differ only in the message text.
                if (!call.isCanceled()) {
                    onFailRequest("اختلالی در ارتباط با سرور به وجود آمد لطفا مجددا سعی نمائید");
                } else {
                    onFailRequest("ارتباط با سرور برقرار نشد");
                }
            }
        });
    }

    public void onFailRequest(String message) {
        // An answer that arrives after the splash was closed shows nothing.
        if (!isFinishing())
            showAlertInternet(message, this);
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return ((cm.getActiveNetworkInfo() != null) && (cm.getActiveNetworkInfo().isConnected()));
    }

    /**
     * Uses the same dialog layout as the page screen, but hides the progress bar instead of a
     * refresh spinner.
     */
    public void showAlertInternet(String msg, Activity activity) {
        progressBar.setVisibility(View.INVISIBLE);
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
        txtBtnCancel.setText("بستن برنامه");
        TextViewIranSansPersian txtBtnSuccess = dialog.findViewById(R.id.txtBtnSuccess);
        txtBtnSuccess.setText("بررسی مجدد");

        txtBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only dismisses the dialog. The splash stays open with the progress bar hidden
                // and nothing further scheduled.
                dialog.dismiss();
            }
        });

        txtBtnSuccess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Retry runs reloadActivity again, which re-reads the network state and the token,
                // so it may lead to login or to another status request.
                reloadActivity();
            }
        });

        dialog.show();
    }
}
