/*
 * Application subclass that, at startup, fills the shared static fields: application context,
 * layout inflater, the "userData" preferences, the font table keys and the device's ANDROID_ID. It
 * then subscribes to a messaging topic. The rest of the app uses static helpers for login state
 * kept in those preferences, screen metrics and dp/px conversion, coloured toasts, epoch seconds
 * and Persian date strings. Because the state is static, the helpers that read context, shPref or
 * fontList need onCreate to have run first.
 */
package ir.dalvetor.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;

import ir.dalvetor.app.model.Price;
import ir.dalvetor.app.utils.PersianDate;
import ir.dalvetor.app.utils.PersianDateFormat;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class G extends Application {

    public static Context context;
    public static final String MyPref = "userData";
    /**
     * Null until onCreate assigns it, so every login, token and ftoken helper below depends on
     * onCreate having run.
     */
    public static SharedPreferences shPref;
    public static Activity thisActivity;
    /**
     * Evaluated when class G is first loaded, not in onCreate.
     */
    public static final String DIR_SDCARD = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**
     * Created without an explicit Looper, so it binds to the Looper of the thread that first
     * initializes class G.
     */
    public static final Handler HANDLER = new Handler();
    public static Boolean network=false;
    public static String LOG_TAG="opino_log";
    public static List<Price> categoriesList=new ArrayList<>();
    public static LayoutInflater inflater;
    public static Typeface persianFont;

    /**
     * onCreate registers the keys with null values, so get() returns null for each key until
     * something stores a Typeface under it.
     */
    public static Map<String,Typeface> fontList=new HashMap<>();
    /* ======================== USER ================================================= */
    public static String MOBILE = "mobile";
    public static String TOKEN = "token";
    public static String NAME = "name";
    public static String FAMILY = "family";
    /**
     * Overwritten on every getToken call, so it only holds the most recently read token.
     */
    public static String TOKEN_VALUE = "";

    public static String USER_NOTI_KEY = "";
    public static Boolean USER_VIP=false;
    public static String SERIAL_NUMBER=null;
    public static String DATABASE_PATH = null;

    public static SQLiteDatabase database = null;


    public static int PRICE_DELAY = 180000;
    public static int PRICE_START_DELAY = 10000;
    /**
     * nextInt excludes its bound, so the +1 makes max inclusive: min 5, max 8 gives nextInt(4),
     * which yields 0..3 and then 5..8. If max is less than min, the bound is zero or negative and
     * nextInt throws IllegalArgumentException.
     */
    public static int getRandomNumber(int min,int max) {
        return (new Random()).nextInt((max - min) + 1) + min;
    }
    public static void setFToken(String ftoken){
        // apply writes asynchronously. getFToken returns an empty string until this has stored a
        // value.
        shPref.edit().putString("ftoken",ftoken).apply();
    }
    public static String getFToken(){
        return shPref.getString("ftoken","");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        shPref = getSharedPreferences(MyPref, Context.MODE_PRIVATE);

        fontList.put("shabnam_latin",null);
        fontList.put("shabnam_persian",null);
        fontList.put("sans",null);
        fontList.put("icon",null);

        // Must run after context is assigned above, because readSerialNumber reads its content
        // resolver.
        SERIAL_NUMBER = readSerialNumber();

        // Firebase is initialized here, before FirebaseMessaging.getInstance is used on the next
        // line.
        FirebaseApp.initializeApp(getApplicationContext());
        // The completion listener's body is empty, so the outcome of the topic subscription has no
        // effect here.
        FirebaseMessaging.getInstance().subscribeToTopic("/topics/"+"faragoharsub").addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {

            }
        });
    }

    /**
     * Reads ANDROID_ID and returns it. Nothing is stored here; onCreate stores the result.
     */
    public String readSerialNumber(){
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static Long getSecondTime(){
        Calendar calendar = Calendar.getInstance();
        // The millisecond time is divided as a double and then cast, which truncates the fraction,
        // so 12345 ms becomes 12.
        return (long) (calendar.getTimeInMillis() / 1000.0);
    }

    /**
     * Returns three keys, and screenDensity is never updated from 0. A null activity leaves the
     * fresh DisplayMetrics at zero, so the width and height come back as 0. Any exception returns
     * null instead of the map.
     */
    public static Map<String, Integer> deriveMetrics(Activity activity) {
        Map<String, Integer> map = new HashMap<>();
        map.put("screenWidth", 0);
        map.put("screenHeight", 0);
        map.put("screenDensity", 0);
        try{
            DisplayMetrics displayMetrics = new DisplayMetrics();
            if (activity != null) {
                activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            }
            map.put("screenWidth", displayMetrics.widthPixels);
            map.put("screenHeight", displayMetrics.heightPixels);
            return map;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    public static float getDensity(Activity activity){
        try{
            DisplayMetrics displayMetrics = new DisplayMetrics();

            if (activity != null) {
                activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            }
            // A null activity leaves this field at its default of 0.
            return displayMetrics.density;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static int getStatusBarHeight(Activity activity) {
        int result = 0;
        // Looks up the platform's own dimension by name. An id of 0 means it was not found, so the
        // method returns 0.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = activity.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static int dpToPx(int dp,Activity activity) {
        DisplayMetrics displayMetrics = activity.getApplicationContext().getResources().getDisplayMetrics();
        // The result is rounded to the nearest pixel, so 10 dp at a density of 2.625 gives 26.25,
        // which becomes 26.
        int px = Math.round(dp * displayMetrics.density);
        return px;
    }
    public static int pxToDp(int px,Activity activity) {
        DisplayMetrics displayMetrics = activity.getApplicationContext().getResources().getDisplayMetrics();
        // Integer px divided by the float density gives a float, so 26 px at 2.625 gives 9.90,
        // which rounds back to 10.
        int dp = Math.round(px / displayMetrics.density);
        return dp;
    }

    public static void openActivity(Activity curActivity, Class toActivity,Boolean finishCurrent){
        // curActivity only supplies the Intent's context. Starting and finishing both go through
        // the static thisActivity, so that field must be set beforehand.
        Intent intent = new Intent(curActivity,toActivity);
        thisActivity.startActivity(intent);
        if(finishCurrent){
            thisActivity.finish();
        }

    }

    public static void ToastCustomRed(Context context,String msg){
        // The toast is built from G.context rather than the parameter, so it requires onCreate to
        // have run.
        Toast toast=Toast.makeText(G.context,msg, Toast.LENGTH_LONG);
        View toastView = toast.getView();
        toastView.setBackgroundResource(R.drawable.custom_toast_red);
        TextView textView = toastView.findViewById(android.R.id.message);
        // This is null until a Typeface is stored under "shabnam_persian".
        textView.setTypeface(G.fontList.get("shabnam_persian"));
        textView.setTextColor(Color.parseColor("#ffffff"));
        textView.setTextSize(12);
        textView.setGravity(Gravity.CENTER);
        toast.show();
    }

    public static void ToastCustomGreen(Context context,String msg){
        // Same steps as ToastCustomRed, differing only in the background drawable.
        Toast toast=Toast.makeText(G.context,msg, Toast.LENGTH_LONG);
        View toastView = toast.getView();
        toastView.setBackgroundResource(R.drawable.custom_toast);
        TextView textView = toastView.findViewById(android.R.id.message);
        textView.setTypeface(G.fontList.get("shabnam_persian"));
        textView.setTextColor(Color.parseColor("#ffffff"));
        textView.setTextSize(12);
        textView.setGravity(Gravity.CENTER);
        toast.show();
    }
    //===============================================================
    public static String getSerial(){
       return SERIAL_NUMBER;
    }

    public static void setLogin(String mobile, String token, String name, String family){
        // Overwrites all four keys in one batched, asynchronous apply.
        SharedPreferences.Editor editor = shPref.edit();
        editor.putString(MOBILE, mobile);
        editor.putString(TOKEN, token);
        editor.putString(NAME, name);
        editor.putString(FAMILY, family);
        editor.apply();
    }

    public static void setLogout(){
        // Stores empty strings instead of removing the keys, so contains() stays true and the
        // getters return "".
        SharedPreferences.Editor editor = shPref.edit();
        editor.putString(MOBILE, "");
        editor.putString(TOKEN, "");
        editor.putString(NAME, "");
        editor.putString(FAMILY, "");
        editor.apply();
    }

    public static boolean isLogin(){
        // Both values must be longer than 2 characters, so after setLogout both are "" and the
        // result is false.
        if(getMobile().length()>2 && getToken().length()>2){
            return true;
        }
        return false;
    }

    public static String getMobile(){
        if (shPref.contains(MOBILE)) {
            // getString is given null as its default, and the ternary maps a null result to "", so
            // callers never receive null.
            return (shPref.getString(MOBILE, null) != null ? shPref.getString(MOBILE, null) : "");
        }
        return "";
    }
    public static String getToken(){
        // Reset on each call so that a value from an earlier call cannot leak through when the key
        // is absent.
        TOKEN_VALUE="";
        if (shPref.contains(TOKEN)) {
            TOKEN_VALUE = shPref.getString(TOKEN, null);
        }
        if(TOKEN_VALUE==null) {
            TOKEN_VALUE = "";
        }
        return TOKEN_VALUE;
    }
    public static String getName(){
        if (shPref.contains(NAME)) {
            return (shPref.getString(NAME, null) != null ? shPref.getString(NAME, null) : "");
        }
        return "";
    }
    public static String getFamily(){
        if (shPref.contains(FAMILY)) {
            return (shPref.getString(FAMILY, null) != null ? shPref.getString(FAMILY, null) : "");
        }
        return "";
    }
    //////////////////////////////////////////////////////////////////////////////////////////////////////////

    public static String getDatePersian(){
        // Formats the current date with the fixed "Y/m/d" pattern. The overload below accepts a
        // caller-supplied pattern instead.
        PersianDate pdate = new PersianDate();
        PersianDateFormat formatter = new PersianDateFormat("Y/m/d");
        return formatter.format(pdate);
    }

    public static String getDatePersian(String format){
        PersianDate pdate = new PersianDate();
        PersianDateFormat formatter = new PersianDateFormat(format);
        return formatter.format(pdate);
    }
}
