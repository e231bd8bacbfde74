/*
 * Shows a coin price grid, an image slider and a video player, fed by the getPriceCoin and
 * getSlideCoin web calls. onCreateView binds the views and asks for both, pull-to-refresh asks for
 * both again, and a Timer alive between onResume and onStop asks for prices alone. Each request is
 * enqueued from its own new thread, and the callbacks post view changes through G.HANDLER. The
 * slide response decides whether the slide area relSlide is shown. Its video entries are collected
 * in videoList and played in order by the prepared and completion callbacks, and its other entries
 * fill the slider. priceList backs the grid adapter.
 */
package ir.dalvetor.app.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.devbrackets.android.exomedia.core.video.scale.ScaleType;
import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.ui.widget.VideoView;

import ir.dalvetor.app.G;
import ir.dalvetor.app.R;
import ir.dalvetor.app.adapters.AdapterPriceList;
import ir.dalvetor.app.adapters.SliderAdapterExample;
import ir.dalvetor.app.model.Price;
import ir.dalvetor.app.model.Slide;
import ir.dalvetor.app.model.SliderItem;
import ir.dalvetor.app.slider.SliderAnimations;
import ir.dalvetor.app.slider.SliderView;
import ir.dalvetor.app.utils.SingleLineTextView;
import ir.dalvetor.app.utils.TextViewIranSansPersian;
import ir.dalvetor.app.webService.RestAdapter;
import ir.dalvetor.app.webService.callbacks.CallbackPrice;
import ir.dalvetor.app.webService.callbacks.CallbackSlide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own video listener, so setView can hand this fragment to video_view for both the
 * prepared and completion events.
 */
public class Coin extends Fragment implements OnPreparedListener,
        OnCompletionListener
{

    private View rootView;
    /**
     * The grid adapter wraps this same list; changes reach the screen only through in-place edits
     * followed by a notify on priceAdapter.
     */
    private List<Price> priceList = new ArrayList<>();
    private AdapterPriceList priceAdapter;
    private RecyclerView rec;
    private SwipeRefreshLayout pullToRefresh;
    private SliderView imageSlider;
    private SliderAdapterExample adapter;
    private Timer timer;
    /**
     * Slide area: hidden when a slide response has an error status, no body or an empty result,
     * and shown when it has slides.
     */
    private RelativeLayout relSlide;
    private TextViewIranSansPersian txtTimeUpdate;
    private SingleLineTextView txtTimeSys;
    private VideoView video_view;
    /**
     * Maps play order, 0 up to n-1, to a video URL; playVideos reads it by lastPlay.
     */
    private Map<Integer, String> videoList = new HashMap<>();
    /**
     * Next video key to load; reset to 0 each time a slide response rebuilds videoList.
     */
    private int lastPlay = 0;

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_home, container, false);

        // The fragment instance can outlive its view, so prices from an earlier view are cleared
        // before the adapter is built over the list again.
        if (priceList != null) {
            priceList.clear();
        }

        // Finds the views used below; must come before the slider calls.
        setView();

        // Built after setView, so setView's playVideos call does not depend on it; removeAllSlide
        // below reads its count.
        adapter = new SliderAdapterExample(G.thisActivity);

        imageSlider.setSliderAdapter(adapter);
        imageSlider.startAutoCycle();
        imageSlider.setSliderTransformAnimation(SliderAnimations.FADETRANSFORMATION);

        removeAllSlide();

        pullToRefresh.setRefreshing(true);
        // Both requests go out; only the price callback turns the spinner off.
        reloadData(true, true);

        return rootView;
    }

    private void setView()
    {

        relSlide = rootView.findViewById(R.id.relSlide);

        pullToRefresh = rootView.findViewById(R.id.pullToRefresh);
        imageSlider = rootView.findViewById(R.id.imageSlider);

        txtTimeUpdate = rootView.findViewById(R.id.txtTimeUpdate);
        txtTimeSys = rootView.findViewById(R.id.txtTimeSys);

        // Temporary date, replaced by resp.today from the first good price response.
        txtTimeSys.setText(G.getDatePersian());

        rec = rootView.findViewById(R.id.rec);
        priceAdapter = new AdapterPriceList(priceList, G.thisActivity, 1);
        // Two columns per row.
        GridLayoutManager manager = new GridLayoutManager(G.thisActivity, 2);
        rec.setLayoutManager(manager);
        rec.setAdapter(priceAdapter);

        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh()
            {
                reloadData(true, true);
            }
        });

        video_view = rootView.findViewById(R.id.video_view);
        lastPlay = 0;
        video_view.setOnPreparedListener(this);
        video_view.setOnCompletionListener(this);
        video_view.setRepeatMode(0);
        video_view.setMeasureBasedOnAspectRatioEnabled(false);
        video_view.setScaleType(ScaleType.FIT_XY);
        // On a first view videoList is empty, so this hides the player; if videos remain from an
        // earlier response, playback starts again at key 0.
        playVideos();
    }

    /**
     * The TimerTask runs on the Timer's thread: first after G.PRICE_START_DELAY, then at the fixed
     * rate G.PRICE_DELAY, reloading prices but not slides.
     */
    private void createUpdatePrice()
    {
        Log.i(G.LOG_TAG, "createUpdatePrice");

        // onResume has just cancelled any earlier timer, so this is the only live schedule.
        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask()
        {
            public void run() {
                reloadData(true, false);
                Log.i(G.LOG_TAG, "repeating");
            }

        }, G.PRICE_START_DELAY, G.PRICE_DELAY);

    }


    /**
     * cancel ends future ticks and purge clears the cancelled task; nothing happens if no timer
     * was made yet.
     */
    private void stopUpdatePrice()
    {
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
    }

    /**
     * Each chosen request runs on a brand-new thread that only enqueues it. A refresh passes
     * (true, true) for two threads; a timer tick passes (true, false) for one.
     */
    private void reloadData(Boolean updatePrice, Boolean updateSlide)
    {

        if (updateSlide) {
            try {
                Thread mThread = new Thread(GetSlide());
                mThread.start();
            } catch (Exception e) {

            }
        }

        if (updatePrice) {
            try {
                Thread mThread = new Thread(GetPrice());
                mThread.start();
            } catch (Exception e) {

            }
        }
    }

    /**
     * Removes from the highest index down to 0 so earlier deletions never shift an index still to
     * be deleted; 2 items are removed as 1 then 0. An empty adapter is left without a notify.
     */
    private void removeAllSlide() {
        /// Remove Slide
        if (adapter.getCount() - 1 >= 0) {
            for (int i = adapter.getCount() - 1; i >= 0; i--) {
                adapter.deleteItem(i);
            }
            adapter.notifyDataSetChanged();

        }
    }

    /**
     * Each addition notifies on its own, so n image slides give n refreshes.
     */
    private void addNewItem(String image, String description, String link) {
        SliderItem sliderItem = new SliderItem();
        sliderItem.setDescription(description);
        sliderItem.setLinkUrl(link);
        sliderItem.setImageUrl(image);
        adapter.addItem(sliderItem);
        adapter.notifyDataSetChanged();
    }

    private void requestGetSlide()
    {
        Log.i(G.LOG_TAG, "start_log");
        // A failed call reaches only the empty onFailure, so slides, videos and relSlide
        // visibility stay unchanged.
        RestAdapter.createAPI().getSlideCoin(G.getToken(), G.getSerial()).enqueue(new Callback<CallbackSlide>()
        {
            @Override
            public void onResponse(Call<CallbackSlide> call, Response<CallbackSlide> response)
            {
                CallbackSlide resp = response.body();
                if (resp != null && resp.status.equals("1")) {
                    G.HANDLER.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (resp.result != null && resp.result.size() > 0) {

                                // Shown again on every non-empty result, undoing an earlier hide.
                                relSlide.setVisibility(View.VISIBLE);

                                removeAllSlide();

                                if (videoList != null) {
                                    videoList.clear();
                                }

                                lastPlay = 0;

                                // Kept apart from i so video keys have no gaps: types video,
                                // image, video give keys 0 and 1.
                                int videoId = 0;

                                for (int i = 0; i < resp.result.size(); i++) {

                                    Slide slide = resp.result.get(i);

                                    if (slide.type.equals("video")) {

                                        if (videoList != null) {
                                            // The image field of a video entry is the address that
                                            // playVideos turns into a Uri.
                                            videoList.put(videoId, slide.image);

                                            videoId++;
                                        }

                                    } else {

                                        addNewItem(slide.image, slide.desc, slide.url);
                                    }
                                }

                                if (videoList != null && videoList.size() > 0) {

                                    // Playback restarts at key 0, because lastPlay was reset
                                    // above.
                                    playVideos();
                                }


                            } else {
                                // An empty result hides the slide area but does not remove the old
                                // slider items or videos.
                                relSlide.setVisibility(View.GONE);
                            }
                        }
                    });
                } else {
                    relSlide.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<CallbackSlide> call, Throwable t)
            {

            }
        });
    }

    private void requestGetPrice()
    {
        Log.i(G.LOG_TAG, "start_log");
        RestAdapter.createAPI().getPriceCoin(G.getToken(), G.getSerial()).enqueue(new Callback<CallbackPrice>()
        {
            @Override
            public void onResponse(Call<CallbackPrice> call, Response<CallbackPrice> response)
            {
                CallbackPrice resp = response.body();
                if (resp != null && resp.status.equals("1")) {
                    // The list is cleared, and the adapter told, before the refill is posted.
                    // Until the posted run executes, it holds no prices.
                    if (priceList != null) {
                        priceList.clear();
                    }
                    priceAdapter.notifyDataSetChanged();
                    G.HANDLER.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // An empty result leaves the grid empty, because the list was already
                            // cleared. Cleared again here, so two answers close together don't
                            // add their prices twice.
                            if (resp.result != null && resp.result.size() > 0) {

                                txtTimeUpdate.setText(resp.update);
                                txtTimeSys.setText(resp.today);

                                priceList.clear();
                                priceList.addAll(resp.result);
                                priceAdapter.notifyDataSetChanged();

                                pullToRefresh.setRefreshing(false);
                            }
                        }
                    });
                }

                // Reached for every response, good or not, so the spinner stops even when nothing
                // is posted.
                pullToRefresh.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<CallbackPrice> call, Throwable t)
            {
                // On failure the grid keeps its current prices and only the spinner stops.
                pullToRefresh.setRefreshing(false);
            }
        });
    }

    private void onFailRequest(String error)
    {
        G.ToastCustomRed(getContext(), error);
    }

    //run thread for send request
    private Runnable GetSlide() {
        // Lets reloadData run requestGetSlide on a new thread.
        return new Runnable() {
            @Override
            public void run() {
                requestGetSlide();
            }
        };
    }
    private Runnable GetPrice() {
        // Lets reloadData run requestGetPrice on a new thread.
        return new Runnable() {
            @Override
            public void run() {
                requestGetPrice();
            }
        };
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the price timer while the fragment is stopped.
        stopUpdatePrice();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Clears any earlier schedule first, so resuming twice never leaves two timers.
        stopUpdatePrice();
        createUpdatePrice();
        Log.i(G.LOG_TAG + "_ac", "resume_coin");
    }

    /**
     * Loads the video at key lastPlay and advances the cursor, or hides the player when there are
     * no videos or all were played. With 3 videos, three calls load keys 0, 1 and 2, and the
     * fourth call, with lastPlay 3 > 2, hides the view.
     */
    private void playVideos() {
        if (videoList != null && videoList.size() > 0) {

            if (lastPlay <= videoList.size() - 1) {

                video_view.setVisibility(View.VISIBLE);
                video_view.setMedia(Uri.parse(videoList.get(lastPlay)));
                video_view.setScaleType(ScaleType.FIT_XY);
                lastPlay++;

            } else {

                video_view.setVisibility(View.GONE);
            }
        } else {

            video_view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPrepared() {
        // Starts playback only after the media set by playVideos is prepared.
        video_view.start();
    }

    @Override
    public void onCompletion() {
        // Goes on to the next key; after the last video the player is hidden and does not loop.
        playVideos();
    }
}
