/*
 * Runs a two-step sign-in by mobile number. requestLogin checks the typed number and posts it with
 * the device serial; on success the number panel is swapped for the code panel, with the name
 * fields hidden when the server reports an existing user. verifyLogin posts the number, code,
 * name, family and an empty referral code; on success G.setLogin stores the session and gotoPanel
 * moves on to HomeActivity. onCreate and onResume both skip the screen when G.isLogin() already
 * holds. The fonts registered in the shared G.fontList are read back by setView.
 */
package ir.dalvetor.app.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import ir.dalvetor.app.G;
import ir.dalvetor.app.R;
import ir.dalvetor.app.utils.Validations;
import ir.dalvetor.app.utils.alerts;
import ir.dalvetor.app.webService.RestAdapter;
import ir.dalvetor.app.webService.callbacks.CallbackLogin;
import ir.dalvetor.app.webService.callbacks.CallbackVerify;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {

    public LinearLayout linProgress;
    public LinearLayout linLogin;
    public LinearLayout linVerify;
    public LinearLayout linName;

    public EditText edtMobile;
    /**
     * Static, so it outlives this activity instance; requestLogin and verifyLogin each overwrite
     * it from edtMobile before sending.
     */
    public static String mobileNumber;
    public EditText edtName;
    public EditText edtFamily;
    public EditText edtVerifycode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        //LTR
        if (getWindow().getDecorView().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        // setView looks up the "sans" typeface by key in G.fontList, so these puts must run before
        // it.
        G.fontList.put("shabnam_latin", Typeface.createFromAsset(getAssets(), "font/shabnam.ttf"));
        G.fontList.put("shabnam_persian", Typeface.createFromAsset(getAssets(), "font/shabnam-fd.ttf"));
        G.fontList.put("sans", Typeface.createFromAsset(getAssets(), "font/sans.ttf"));
        G.fontList.put("icon", Typeface.createFromAsset(getAssets(), "font/icon.ttf"));

        setView();

        // The screen always opens on the number step with the code step hidden, whatever state
        // setView left.
        linVerify.setVisibility(View.GONE);
        linLogin.setVisibility(View.VISIBLE);

        // onResume repeats this check each time the activity returns to the foreground, so a
        // stored login forwards from either place.
        if (G.isLogin())
            gotoPanel();


    }

    @Override
    protected void onResume() {
        super.onResume();
        if (G.isLogin())
            gotoPanel();
    }

    /**
     * finish() takes this screen off the back stack, so Back from HomeActivity does not return to
     * sign-in.
     */
    public void gotoPanel() {
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    public void setView() {
        linProgress = findViewById(R.id.linProgress);
        linLogin = findViewById(R.id.linLogin);
        linVerify = findViewById(R.id.linVerify);
        linName = findViewById(R.id.linName);
        linLogin.setVisibility(View.VISIBLE);
        linVerify.setVisibility(View.GONE);
        // The name fields start visible; requestLoginSend hides them only when the server's user
        // flag is "1".
        linName.setVisibility(View.VISIBLE);
        edtMobile = findViewById(R.id.edtMobile);
        edtName = findViewById(R.id.edtName);
        edtFamily = findViewById(R.id.edtFamily);
        edtVerifycode = findViewById(R.id.edtVerifycode);

        edtMobile.setTypeface(G.fontList.get("sans"));
        edtName.setTypeface(G.fontList.get("sans"));
        edtFamily.setTypeface(G.fontList.get("sans"));
        edtVerifycode.setTypeface(G.fontList.get("sans"));
    }

    /**
     * The View parameter is not read. Checks run in order: empty input first, then the length and
     * validator test, so "0912" reaches the invalid-number alert rather than the empty one.
     */
    public void requestLogin(View v) {
        mobileNumber = edtMobile.getText().toString();

        if (mobileNumber.length() > 0) {
            // A number passes with 11 characters that isPhoneValid accepts, as 09121234567. Empty
            // input is caught by the check above.
            if (mobileNumber.length() == 11 && Validations.isPhoneValid(mobileNumber)) {
                requestLoginSend(mobileNumber);
            } else
                alerts.showAlert("شماره موبایل وارد شده معتبر نمی باشد", false, this);
        } else alerts.showAlert("شماره موبایل وارد نشده است", false, this);
    }

    /**
     * The number is read again from the field; only its emptiness is checked. Code, name and
     * family go out as typed, even if empty, and the referral code is always "".
     */
    public void verifyLogin(View v) {
        mobileNumber = edtMobile.getText().toString();
        String verifyCode = edtVerifycode.getText().toString();
        String name = edtName.getText().toString();
        String family = edtFamily.getText().toString();

        if (mobileNumber.length() > 0) {
            requestVerifySend(mobileNumber, verifyCode, name, family, "");
        } else alerts.showAlert("اطلاعات به درستی وارد نشده است", false, this);
    }

    ////////////////////////////////////////////////////////////////           requests
    private void requestLoginSend(String mobileNumber) {
        // The progress panel is shown here and hidden in both onResponse and onFailure.
        linProgress.setVisibility(View.VISIBLE);
        RestAdapter.createAPI().sendLogin(mobileNumber, G.getSerial()).enqueue(new Callback<CallbackLogin>() {
            @Override
            public void onResponse(Call<CallbackLogin> call, Response<CallbackLogin> response) {
                CallbackLogin resp = response.body();
                linProgress.setVisibility(View.GONE);
                // Only status "1" counts as success; any other body with a non-empty message shows
                // that message, and a null body or a missing or empty message shows the generic
                // alert.
                if (resp != null && resp.status.equals("1")) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            linLogin.setVisibility(View.GONE);
                            linVerify.setVisibility(View.VISIBLE);
                            // A user flag of "1" hides the name and family fields; any other value
                            // shows them.
                            if (resp.user.equals("1"))
                                linName.setVisibility(View.GONE);
                            else linName.setVisibility(View.VISIBLE);
                        }
                    });

                } else if (resp != null && resp.message != null && resp.message.length() > 0) {
                    onFailRequest(resp.message);
                } else
                    onFailRequest("اختلالی در دریافت اطلاعات از سرور به وجود آمد لطفا مجددا سعی نمائید");
            }

            @Override
            public void onFailure(Call<CallbackLogin> call, Throwable t) {
                linProgress.setVisibility(View.GONE);
                // A cancelled call and any other failure get different messages.
                if (!call.isCanceled())
                    onFailRequest("اختلالی در ارتباط با سرور به وجود آمد لطفا مجددا سعی نمائید");
                else onFailRequest("ارتباط با سرور برقرار نشد");

            }
        });
    }

    private void requestVerifySend(String mobileNumber, String verifyCode, String name, String family, String referralCode) {
        linProgress.setVisibility(View.VISIBLE);
        RestAdapter.createAPI().sendVerify(mobileNumber, verifyCode, name, family, referralCode, G.getSerial()).enqueue(new Callback<CallbackVerify>() {
            @Override
            public void onResponse(Call<CallbackVerify> call, Response<CallbackVerify> response) {
                CallbackVerify resp = response.body();
                linProgress.setVisibility(View.GONE);
                if (resp != null && resp.status.equals("1")) {

                    // The session is stored first; the check below then reads it back, and if
                    // G.isLogin() still fails, an alert is shown instead of opening the panel.
                    G.setLogin(mobileNumber, resp.token, resp.name, resp.family);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (G.isLogin())
                                gotoPanel();
                            else onFailRequest("آختلالی در ورود به اپلیکیشن به وجود آمد");
                        }
                    });

                } else if (resp != null && resp.message != null && resp.message.length() > 0) {
                    onFailRequest(resp.message);
                } else
                    onFailRequest("اختلالی در دریافت اطلاعات از سرور به وجود آمد لطفا مجددا سعی نمائید");
            }

            @Override
            public void onFailure(Call<CallbackVerify> call, Throwable t) {
                linProgress.setVisibility(View.GONE);
                if (!call.isCanceled())
                    onFailRequest("اختلالی در ارتباط با سرور به وجود آمد لطفا مجددا سعی نمائید");
                else onFailRequest("ارتباط با سرور برقرار نشد");
            }
        });
    }

    private void onFailRequest(String message) {
        // An answer that arrives after the screen was closed shows nothing.
        if (!isFinishing())
            alerts.showAlert(message, false, this);
    }
}
