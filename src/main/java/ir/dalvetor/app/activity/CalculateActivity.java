/*
 * Computes the total price of a gold item from the per-gram price, weight, making charge, profit
 * percent and tax percent typed by the user, and shows the result in toman. setView binds the
 * inputs, loads a web page into the WebView and gives both radio buttons the placeholder tag "1".
 * onResume calls requestGetPrice, which picks the Shiraz and Iran prices out of the server reply;
 * setPrices then stores them in the radio tags and labels. Tapping a radio button calls
 * changeRadio, which copies its tag into the per-gram field only once a real price is there.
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
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import ir.dalvetor.app.G;
import ir.dalvetor.app.R;
import ir.dalvetor.app.model.Price;
import ir.dalvetor.app.utils.FormatHelper;
import ir.dalvetor.app.utils.TextViewIcon;
import ir.dalvetor.app.utils.TextViewIranSansPersian;
import ir.dalvetor.app.webService.RestAdapter;
import ir.dalvetor.app.webService.callbacks.CallbackPrice;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CalculateActivity extends AppCompatActivity {

  //variable
  public String shirazPrice = "";
  public String iranPrice = "";
  public static String goldPrice = "";
  //layout
  public LinearLayout toolbar;
  public TextViewIranSansPersian txtTitle;
  public EditText edtGram;
  public EditText edtSood;
  public EditText edtMaliyat;
  public EditText edtPriceGram;
  public EditText edtOjrat;
  public TextViewIranSansPersian txtResult;
  public RadioGroup radio_group;
  public RadioButton radio1;
  public RadioButton radio2;
  public WebView webView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_calculate);
    if (getWindow().getDecorView().getLayoutDirection() == View.LAYOUT_DIRECTION_LTR) {
      getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
    }
    G.thisActivity = this;
    setView();
  }

  public void changeRadio(View view) {
    String tag = view.getTag().toString();
    // The placeholder "1" and an empty price both fail this check, so the field is left unchanged
    // until a price longer than two characters has arrived.
    if (tag.length() > 2) {
      edtPriceGram.setText(tag);
    }

  }

  public void setView() {
    webView = findViewById(R.id.webView);
    webView.getSettings().setJavaScriptEnabled(true);
    webView.loadUrl("https://shop.example/m/calc/");

    txtResult = findViewById(R.id.txtResult);
    radio_group = findViewById(R.id.radio_group);
    toolbar = findViewById(R.id.toolbar);
    txtTitle = findViewById(R.id.txtTitle);
    edtGram = findViewById(R.id.edtGram);
    edtSood = findViewById(R.id.edtSood);
    edtMaliyat = findViewById(R.id.edtMaliyat);
    edtPriceGram = findViewById(R.id.edtPriceGram);
    edtOjrat = findViewById(R.id.edtOjrat);
    radio1 = findViewById(R.id.radio1);
    radio2 = findViewById(R.id.radio2);
    // The placeholder tags keep getTag() non-null in changeRadio before any prices load.
    radio1.setTag("1");
    radio2.setTag("1");

    edtGram.setTypeface(G.fontList.get("sans"));
    edtSood.setTypeface(G.fontList.get("sans"));
    edtMaliyat.setTypeface(G.fontList.get("sans"));
    edtPriceGram.setTypeface(G.fontList.get("sans"));
    edtOjrat.setTypeface(G.fontList.get("sans"));
  }

  @Override
  protected void onResume() {
    super.onResume();
    requestGetPrice();
  }

  public void calculate(View view) {

    String eGram = edtPriceGram.getText().toString();
    String eWeight = edtGram.getText().toString();
    String eOjrat = edtOjrat.getText().toString();
    String eSood = edtSood.getText().toString();
    String eMaliat = edtMaliyat.getText().toString();

    // Commas are stripped so that a grouped entry such as "1,250,000" can be parsed as a long.
    eGram = removeNumberFormat(eGram);
    eWeight = removeNumberFormat(eWeight);
    eOjrat = removeNumberFormat(eOjrat);
    eSood = removeNumberFormat(eSood);
    eMaliat = removeNumberFormat(eMaliat);


    // Only price per gram and weight are required; an empty making charge, profit or tax counts
    // as 0.
    if (eGram.length() < 1) {
      G.ToastCustomRed(this, "مبلغ هرگرم وارد نشده است");
      return;
    }
    if (eWeight.length() < 1) {
      G.ToastCustomRed(this, "وزن وارد نشده است");
      return;
    }

    txtResult.setVisibility(View.VISIBLE);

    // Each field must hold a whole number written in digits; parseLong does not accept a value
    // such as 2.5.
    long lGram = Long.parseLong(eGram);
    long lWeight = Long.parseLong(eWeight);
    long lOjrat = eOjrat.isEmpty() ? 0 : Long.parseLong(eOjrat);
    long lSood = eSood.isEmpty() ? 0 : Long.parseLong(eSood);
    long lMaliat = eMaliat.isEmpty() ? 0 : Long.parseLong(eMaliat);


    // The making charge is per gram, so it is added before multiplying by weight. For example,
    // price 1,000,000, charge 200,000, weight 3, profit 7 and tax 9 give 3,600,000, then +252,000
    // = 3,852,000, then +346,680 = 4,198,680.
    lGram = lGram + lOjrat;
    lGram = lGram * lWeight;
    // Multiplying before dividing keeps precision; the division by 100 truncates any fractional
    // toman.
    long lGramSood = (lGram * lSood / 100);
    lGram = lGram + lGramSood;

    // Tax is taken on the amount that already includes profit, not on the base price.
    long lGramMaliat = (lGram * lMaliat / 100);
    lGram = lGram + lGramMaliat;

    // The total is passed to FormatHelper.numberFormatter as a decimal string, and the formatted
    // value is placed into the Persian label.
    String result = String.format("جمع مبلغ کل: %s تومان", FormatHelper.numberFormatter(lGram + ""));
    txtResult.setText(result);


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


  private void requestPage() {
    RestAdapter.createAPI().getPrice(G.getToken(), G.getSerial()).enqueue(new Callback<CallbackPrice>() {
      @Override
      public void onResponse(Call<CallbackPrice> call, Response<CallbackPrice> response) {

        final CallbackPrice resp = response.body();

        if (resp != null && resp.status.equals("1")) {

          runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
          });


        }
      }

      @Override
      public void onFailure(Call<CallbackPrice> call, Throwable t) {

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

  public void showAlertInternet(String msg, Activity activity) {

    final Dialog dialog = new Dialog(activity);
    dialog.setCanceledOnTouchOutside(false);
    // requestWindowFeature has to precede setContentView, which the dialog needs to drop its
    // title.
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.alert_dialog);
    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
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
        // "Back" closes the dialog and also finishes the activity.
        finish();

      }
    });
    txtSuccess.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
        // "Retry" sends the getPrice request through requestPage.
        requestPage();
      }
    });

    dialog.show();

  }


  private void requestGetPrice() {
    Log.i(G.LOG_TAG, "start_log");
    // Only a non-null reply with status "1" goes on to update the prices; failures and other
    // statuses leave the radio buttons as they are.
    RestAdapter.createAPI().getPriceCalc(G.getToken(), G.getSerial()).enqueue(new Callback<CallbackPrice>() {
      @Override
      public void onResponse(Call<CallbackPrice> call, Response<CallbackPrice> response) {

        final CallbackPrice resp = response.body();


        if (resp != null && resp.status.equals("1")) {
          G.HANDLER.post(new Runnable() {
            @Override
            public void run() {

              if (resp.result != null && resp.result.size() > 0) {
                // A type containing "shiraz" is checked first, and any type matching neither city
                // is ignored; a later match for the same city overwrites an earlier one.
                for (int i = 0; resp.result.size() > i; i++) {
                  Price price = resp.result.get(i);
                  if (price.t.contains("shiraz")) {
                    shirazPrice = price.p;
                  } else if (price.t.contains("iran")) {
                    iranPrice = price.p;
                  }
                }
              }
              // Called even when the result list is empty, which replaces the placeholder tags
              // with the stored price strings (initially ""); changeRadio's length check still
              // ignores these.
              setPrices();
            }
          });
        }


      }

      @Override
      public void onFailure(Call<CallbackPrice> call, Throwable t) {
      }
    });
  }



  /**
   * Tags are always replaced, but a label changes only when its price is longer than two
   * characters, so short or missing prices keep the layout's text.
   */
  public void setPrices() {
    radio1.setTag(shirazPrice);
    radio2.setTag(iranPrice);

    if(shirazPrice.length()>2) {
      radio1.setText("نرخ در بازار شیراز " + shirazPrice);
    }
    if(iranPrice.length()>2) {
      radio2.setText("نرخ در بازار تهران " + iranPrice);
    }
  }

}
