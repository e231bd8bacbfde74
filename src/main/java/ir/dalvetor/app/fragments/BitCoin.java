/*
 * Shows a bitcoin price grid, an image slider and a video player, filled from two web calls
 * (getPriceBitCoin and getSlideBitCoin). onCreateView wires the views and asks for both lists,
 * pull-to-refresh asks for both again, and while the fragment is resumed a Timer asks for prices
 * only. Each request is started from a new thread, and its callback posts view changes through
 * G.HANDLER. Slide results are split: video entries go into videoList and play one after another
 * through the prepared and completion callbacks, and the rest become slider items. priceList backs
 * the grid adapter, and lastPlay is the cursor into videoList.
 */
package ir.dalvetor.app.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
 * Implements both video listeners itself so setView can register this fragment as the prepared and
 * completion listener of video_view.
 */
public class BitCoin extends Fragment implements OnPreparedListener,
        OnCompletionListener
{

    private View rootView;
    /**
     * The grid adapter is built over this list, so prices change on screen only when the list is
     * changed in place and priceAdapter is notified.
     */
    private List<Price> priceList = new ArrayList<>();
    private AdapterPriceList priceAdapter;
    private RecyclerView rec;
    private SwipeRefreshLayout pullToRefresh;
    private SliderView imageSlider;
    private SliderAdapterExample adapter;
    private Timer timer;
    private TextViewIranSansPersian txtTimeUpdate;
    private SingleLineTextView txtTimeSys;
    private VideoView video_view;
    /**
     * Video URLs keyed by play order, 0 up to n-1, so playVideos can look them up with lastPlay.
     */
    private Map<Integer, String> videoList = new HashMap<>();
    /**
     * Key of the next video playVideos will load; reset to 0 whenever a slide response rebuilds
     * videoList.
     */
    private int lastPlay = 0;

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_home, container, false);

        // Fields outlive a recreated view of the same fragment instance, so old prices are dropped
        // before setView builds the adapter over this list.
        if (priceList != null) {
            priceList.clear();
        }

        // Must run first: it finds imageSlider and pullToRefresh, which the lines below use.
        setView();

        // Created after setView, so the playVideos call inside setView never touches it;
        // removeAllSlide below needs it to exist.
        adapter = new SliderAdapterExample(G.thisActivity);

        imageSlider.setSliderAdapter(adapter);
        imageSlider.startAutoCycle();
        imageSlider.setSliderTransformAnimation(SliderAnimations.FADETRANSFORMATION);

        removeAllSlide();
        pullToRefresh.setRefreshing(true);

        // Asks for both prices and slides; the price callback turns the spinner off again,
        // whichever way the call ends.
        reloadData(true, true);

        return rootView;
    }

    private void setView()
    {

        pullToRefresh = rootView.findViewById(R.id.pullToRefresh);
        imageSlider = rootView.findViewById(R.id.imageSlider);

        txtTimeUpdate = rootView.findViewById(R.id.txtTimeUpdate);
        txtTimeSys = rootView.findViewById(R.id.txtTimeSys);

        // This date stays until the first good price response replaces it with resp.today.
        txtTimeSys.setText(G.getDatePersian());

        rec = rootView.findViewById(R.id.rec);

        priceAdapter = new AdapterPriceList(priceList, G.thisActivity, 2);
        // Two columns per row.
        GridLayoutManager manager = new GridLayoutManager(G.thisActivity, 2);
        rec.setLayoutManager(manager);
        rec.setAdapter(priceAdapter);

        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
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
        // With an empty videoList this hides the player; if an earlier response left videos in the
        // map, playback restarts from key 0 because lastPlay was just reset.
        playVideos();
    }

    /**
     * Ticks run on the Timer's own thread, first after G.PRICE_START_DELAY and then at the fixed
     * rate G.PRICE_DELAY; each tick refreshes prices only, leaving slides and the video sequence
     * alone.
     */
    private void createUpdatePrice()
    {
        Log.i(G.LOG_TAG, "createUpdatePrice");

        // onResume cancels the previous timer just before this, so only one schedule is active.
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
     * cancel stops further ticks and purge drops the cancelled task from the timer's queue; does
     * nothing before the first timer exists.
     */
    private void stopUpdatePrice()
    {
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
    }

    /**
     * Each request gets a fresh thread whose only work is to enqueue the call. Pull-to-refresh
     * passes (true, true) and starts two threads; a timer tick passes (true, false) and starts
     * one.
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
     * Deletes from the last index down so every index passed to deleteItem is still valid; with 3
     * items it deletes 2, 1, then 0. An empty adapter returns without notifying.
     */
    private void removeAllSlide() {
        /// Remove Slide
        if (adapter.getCount() - 1 < 0) {
            return;
        }

        for (int i = adapter.getCount() - 1; i >= 0; i--) {
            adapter.deleteItem(i);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Notifies after each addition, so a response with n image slides causes n refreshes.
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
        // A missing body, a status other than "1" or a failed call leaves the current slides and
        // videos as they are.
        RestAdapter.createAPI().getSlideBitCoin(G.getToken(), G.getSerial()).enqueue(new Callback<CallbackSlide>()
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
                            // An empty result also keeps the old slides, because removal only
                            // happens inside this branch.
                            if (resp.result != null && resp.result.size() > 0) {

                                removeAllSlide();

                                if (videoList != null) {
                                    videoList.clear();
                                }

                                lastPlay = 0;

                                // Counted apart from i so video keys stay consecutive: for types
                                // image, video, image, video the videos get keys 0 and 1, as
                                // playVideos needs.
                                int videoId = 0;

                                for (int i = 0; i < resp.result.size(); i++) {

                                    Slide slide = resp.result.get(i);

                                    if (slide.type.equals("video")) {

                                        if (videoList != null) {
                                            // For video entries the image field holds the address
                                            // that playVideos parses as a Uri.
                                            videoList.put(videoId, slide.image);

                                            videoId++;
                                        }

                                    } else {

                                        addNewItem(slide.image, slide.desc, slide.url);
                                    }
                                }

                                if (videoList != null && videoList.size() > 0) {

                                    // Starts from key 0, since lastPlay was reset above.
                                    playVideos();
                                }
                            }
                        }
                    });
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
        RestAdapter.createAPI().getPriceBitCoin(G.getToken(), G.getSerial()).enqueue(new Callback<CallbackPrice>()
        {
            @Override
            public void onResponse(Call<CallbackPrice> call, Response<CallbackPrice> response)
            {
                CallbackPrice resp = response.body();
                if (resp != null && resp.status.equals("1")) {
                    // The list is cleared here, and the adapter told, before the refill is posted.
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

                // Runs for any response, including an error status or an empty body, so the
                // spinner stops even when no refill is posted.
                pullToRefresh.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<CallbackPrice> call, Throwable t)
            {
                // A failed call only stops the spinner; the grid keeps whatever it holds.
                pullToRefresh.setRefreshing(false);
            }
        });
    }

    private void onFailRequest(String error)
    {
        G.ToastCustomRed(getContext(), error);
    }

    //run thread for send request
    private Runnable GetSlide()
    {
        // Wraps requestGetSlide so reloadData can run it on a new thread.
        return new Runnable()
        {
            @Override
            public void run()
            {
                requestGetSlide();
            }
        };
    }

    /**
     * Same wrapper for requestGetPrice.
     */
    private Runnable GetPrice()
    {
        return new Runnable()
        {
            @Override
            public void run()
            {
                requestGetPrice();
            }
        };
    }

    @Override
    public void onStop() {
        super.onStop();
        // Ends the periodic price refresh while the fragment is stopped; onResume starts a new
        // timer.
        stopUpdatePrice();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Cancels any earlier timer first, so repeated resumes never stack two schedules.
        stopUpdatePrice();
        createUpdatePrice();
        Log.i(G.LOG_TAG + "_ac", "resume_bitcoin");
    }

    /**
     * Loads the video at key lastPlay and moves the cursor on, or hides the player when the keys
     * are used up or there are none. With 2 videos: the first call loads key 0 and sets lastPlay
     * to 1, the end of that video loads key 1, and the next end finds lastPlay 2 > 1 and hides the
     * view.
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
        // Playback begins only once the source given to setMedia is prepared, which closes the
        // chain playVideos, onPrepared, onCompletion, playVideos.
        video_view.start();
    }

    @Override
    public void onCompletion() {
        // Moves to the next key with no wrap-around, so the sequence stops after the last video.
        playVideos();
    }
}
