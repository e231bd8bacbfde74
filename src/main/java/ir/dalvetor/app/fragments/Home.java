/*
 * Shows the main price screen: a two-column staggered grid of prices, an image slider and a chain
 * of videos, filled from the general price and slide endpoints. reloadData starts one thread per
 * load, and each thread enqueues a Retrofit call. A response with status "1" posts a runnable
 * through G.HANDLER that rebuilds priceList, or the slider items and videoList. Slides load on
 * view creation and pull-to-refresh, while prices also reload on a Timer that onResume recreates
 * and onStop cancels. Videos play one after another: playVideos loads the clip at lastPlay, and
 * onCompletion calls it again until none are left.
 */
package ir.dalvetor.app.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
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
import ir.dalvetor.app.utils.alerts;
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

public class Home extends Fragment implements OnPreparedListener, OnCompletionListener {


    private View rootView;

    private VideoView video_view;

    private RecyclerView rec;
    private AdapterPriceList priceAdapter;
    /**
     * setView builds priceAdapter around this same list object; it is only cleared and refilled,
     * never replaced, so the adapter keeps seeing current prices.
     */
    private List<Price> priceList = new ArrayList<>();
    /**
     * Null until the first onResume, which swaps in a fresh Timer after cancelling the previous
     * one.
     */
    private Timer timer;
    private TextViewIranSansPersian txtTimeUpdate;
    private SingleLineTextView txtTimeSys;
    private SwipeRefreshLayout pullToRefresh;

    private RelativeLayout relSlide;
    private SliderView imageSlider;
    private SliderAdapterExample adapter;
    /**
     * Video URLs keyed 0, 1, 2 in response order. playVideos reads them by lastPlay, so the keys
     * must stay consecutive from 0.
     */
    private Map<Integer, String> videoList = new HashMap<>();
    /**
     * Index of the next clip to load; playVideos increments it after each setMedia.
     */
    private int lastPlay = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home, container, false);

        // Must run first, because the slider calls below use the imageSlider that setView finds.
        setView();

        adapter = new SliderAdapterExample(G.thisActivity);

        imageSlider.setSliderAdapter(adapter);
        imageSlider.startAutoCycle();
        imageSlider.setSliderTransformAnimation(SliderAnimations.FADETRANSFORMATION);

        // The spinner is shown by hand for the first load; the price callback clears it.
        pullToRefresh.setRefreshing(true);
        reloadData(true, true);
        Log.i(G.LOG_TAG + "_ac", "oncreate_home");

        return rootView;
    }

    private void setView() {
        relSlide = rootView.findViewById(R.id.relSlide);
        pullToRefresh = rootView.findViewById(R.id.pullToRefresh);
        imageSlider = rootView.findViewById(R.id.imageSlider);
        txtTimeUpdate = rootView.findViewById(R.id.txtTimeUpdate);
        txtTimeSys = rootView.findViewById(R.id.txtTimeSys);
        // Shown until the first price response replaces it with resp.today.
        txtTimeSys.setText(G.getDatePersian());
        rec = rootView.findViewById(R.id.rec);
        priceAdapter = new AdapterPriceList(priceList, G.thisActivity);
        // Two vertical columns whose cells may differ in height.
        StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rec.setLayoutManager(mLayoutManager);
        rec.setAdapter(priceAdapter);
        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads slides and prices, while the timer reloads only prices.
                reloadData(true, true);
            }
        });

        video_view = rootView.findViewById(R.id.video_view);
        // Restarts the video chain at key 0. On first creation videoList is empty, so playVideos
        // below just hides the view.
        lastPlay = 0;
        video_view.setOnPreparedListener(this);
        video_view.setOnCompletionListener(this);
        video_view.setRepeatMode(0);
        video_view.setMeasureBasedOnAspectRatioEnabled(false);
        video_view.setScaleType(ScaleType.FIT_XY);

        playVideos();
    }

    private void createUpdatePrice() {

        Log.i(G.LOG_TAG, "createUpdatePrice");

        // The task runs on the Timer's background thread: first after G.PRICE_START_DELAY ms, then
        // every G.PRICE_DELAY ms, reloading prices only.
        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
                                  @Override
                                  public void run() {
                                      reloadData(true, false);
                                      Log.i(G.LOG_TAG, "repeating");
                                  }
                              },
                G.PRICE_START_DELAY,
                G.PRICE_DELAY
        );
    }

    private void stopUpdatePrice() {
        if (timer != null) {
            // A cancelled Timer cannot be scheduled again, so createUpdatePrice always makes a new
            // one; purge clears the cancelled task from its queue.
            timer.cancel();
            timer.purge();
        }
    }

    /**
     * The if tests unbox the flags, so callers must pass non-null values. Each true flag starts a
     * separate thread that enqueues one Retrofit call, so slides and prices finish independently;
     * an exception from starting a thread is swallowed.
     */
    private void reloadData(Boolean price, Boolean slide) {

        //load slide
        if (slide) {
            try {
                Thread mThread = new Thread(GetSlide());
                mThread.start();
            } catch (Exception e) {
            }
        }

        //load price
        if (price) {
            try {
                Thread mThread = new Thread(GetPrice());
                mThread.start();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Deletes only the final slider item, if there is one, and does not call notifyDataSetChanged
     * itself; the view argument is not read.
     */
    public void removeLastItem(View view) {
        if (adapter.getCount() - 1 >= 0)
            adapter.deleteItem(adapter.getCount() - 1);
    }

    private void removeAllSlide() {
        // Walks from the last index down to 0, so each index still exists when it is deleted. Zero
        // items skip the loop and the notify.
        if (adapter.getCount() - 1 >= 0) {
            for (int i = adapter.getCount() - 1; i >= 0; i--) {
                adapter.deleteItem(i);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Appends one slide and notifies immediately, so n image slides cause n adapter refreshes.
     */
    private void addNewItem(String image, String describe, String url) {
        SliderItem sliderItem = new SliderItem();
        sliderItem.setDescription(describe);
        sliderItem.setLinkUrl(url);
        sliderItem.setImageUrl(image);
        adapter.addItem(sliderItem);
        adapter.notifyDataSetChanged();
    }

    private void requestGetSlide() {
        Log.i(G.LOG_TAG, "start_log");
        // General slide endpoint, called with the token and serial from G.
        Call<CallbackSlide> myCall = RestAdapter.createAPI().getSlide(G.getToken(), G.getSerial());
        myCall.enqueue(new Callback<CallbackSlide>() {
            @Override
            public void onResponse(Call<CallbackSlide> call, Response<CallbackSlide> response) {
                final CallbackSlide resp = response.body();

                // Only a present body with status "1" rebuilds the slider; any other answer hides
                // the slide area.
                if (resp != null && resp.status.equals("1")) {
                    G.HANDLER.post(new Runnable() {
                        @Override
                        public void run() {
                            if (resp.result != null && resp.result.size() > 0) {
                                relSlide.setVisibility(View.VISIBLE);
                                // Old slides and video URLs are removed first, so each refresh
                                // replaces rather than adds.
                                removeAllSlide();
                                if (videoList != null)
                                    videoList.clear();
                                lastPlay = 0;
                                int videoId = 0;
                                // Example: types video, image, video give one slider item and
                                // videoList {0: first slide's image, 1: third slide's image}. For
                                // video slides the image field holds the clip URL that playVideos
                                // parses.
                                for (int i = 0; i < resp.result.size(); i++) {
                                    Slide slide = resp.result.get(i);
                                    if (slide.type.equals("video")) {
                                        if (videoList != null) {
                                            videoList.put(videoId, slide.image);
                                            videoId++;
                                        }
                                    } else {
                                        addNewItem(slide.image, slide.desc, slide.url);
                                    }
                                }
                                // Begins at key 0 since lastPlay was just reset.
                                if (videoList != null && videoList.size() > 0)
                                    playVideos();
                            } else {
                                // A successful answer with no slides also hides the area.
                                relSlide.setVisibility(View.GONE);
                            }
                        }
                    });

                } else {
                    relSlide.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(Call<CallbackSlide> call, Throwable t) {
                // A failed call hides the slide area, the same as an error status.
                relSlide.setVisibility(View.GONE);
            }

        });
    }

    private void requestGetPrice() {
        Log.i(G.LOG_TAG, "start_log");
        Call<CallbackPrice> myCall = RestAdapter.createAPI().getPrice(G.getToken(), G.getSerial());
        myCall.enqueue(new Callback<CallbackPrice>() {
            @Override
            public void onResponse(Call<CallbackPrice> call, Response<CallbackPrice> response) {


                final CallbackPrice resp = response.body();
                // Turned off before the status check, so any response ends the spinner whatever
                // its content.
                pullToRefresh.setRefreshing(false);
                if (resp != null && resp.status.equals("1")) {
                    // The list is emptied on the callback thread and refilled in the posted
                    // runnable, so it is briefly empty; the adapter is told at once.
                    if (priceList != null)
                        priceList.clear();
                    priceAdapter.notifyDataSetChanged();
                    G.HANDLER.post(new Runnable() {
                        @Override
                        public void run() {
                            // An empty or null result leaves the list cleared. Cleared again
                            // here, so two answers close together don't add their prices twice.
                            if (resp.result != null && resp.result.size() > 0) {
                                txtTimeUpdate.setText(resp.update);
                                txtTimeSys.setText(resp.today);
                                priceList.clear();
                                priceList.addAll(resp.result);
                                priceAdapter.notifyDataSetChanged();
                            }

                        }
                    });

                }
            }

            @Override
            public void onFailure(Call<CallbackPrice> call, Throwable t) {
                // A failed call only stops the spinner and leaves the current prices in place.
                pullToRefresh.setRefreshing(false);
            }

        });
    }

    private void onFailRequest(String msg) {
        alerts.showAlert(msg, false, getContext());
    }

    /**
     * Wrapped in a Runnable so reloadData can run it on a new Thread.
     */
    private Runnable GetSlide() {
        return new Runnable() {
            @Override
            public void run() {
                requestGetSlide();
            }
        };
    }

    private Runnable GetPrice() {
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
        // Stops price polling while the fragment is not visible; onResume restarts it.
        stopUpdatePrice();
        Log.i(G.LOG_TAG + "_ac", "stop_home");
    }


    @Override
    public void onResume() {
        super.onResume();
        // Cancelling first keeps a single Timer alive even if onResume repeats without an onStop
        // between.
        stopUpdatePrice();
        createUpdatePrice();
        Log.i(G.LOG_TAG + "_ac", "resume_home");
    }

    /**
     * Example with three URLs: each call loads key lastPlay and increments it (0, then 1, then 2).
     * The fourth call finds 3 > 2 and hides the view, and an empty map hides it at once.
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
        // Each clip starts itself once setMedia has prepared it.
        video_view.start();
    }

    @Override
    public void onCompletion() {
        // Moves to the next stored clip; after the last one playVideos hides the view and the
        // chain stops.
        playVideos();
    }
}
