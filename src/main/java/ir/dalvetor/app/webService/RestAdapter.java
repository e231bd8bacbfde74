package ir.dalvetor.app.webService;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestAdapter {

    /**
     * The app's server; by default the one on this machine. Tests and the start point it at
     * theirs.
     */
    public static String BASE_URL = "http://127.0.0.1:8080/";

    /**
     * Callbacks run on the main thread, as Retrofit does on a device, because they touch views.
     */
    public static API createAPI() {
        // A new Retrofit is built on every call, so a change to BASE_URL applies from the next
        // createAPI on.
        final Handler mainThread = new Handler(Looper.getMainLooper());
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .callbackExecutor(mainThread::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(API.class);
    }
}
