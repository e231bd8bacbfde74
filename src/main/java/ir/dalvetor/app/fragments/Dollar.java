/*
 * Shows the dollar price screen: a two-column grid of prices, an image slider and a chain of
 * videos, filled from two web calls. reloadData starts one thread per call, and requestGetSlide
 * and requestGetPrice enqueue Retrofit requests. When a response body has status "1", they post a
 * runnable through G.HANDLER that rebuilds priceList, or the slider items and videoList. Slides
 * load when the view is created and on pull-to-refresh; prices also reload on a Timer that
 * onResume recreates and onStop cancels. Videos play one after another: playVideos loads the clip
 * at lastPlay, and onCompletion calls it again until the list runs out.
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

public class Dollar extends Fragment implements OnPreparedListener, OnCompletionListener {


    /**
     * Set first in onCreateView; setView finds every child view through it, so it must be inflated
     * before setView runs.
     */
    private View rootView;

    private VideoView video_view;

    private RecyclerView rec;
    private AdapterPriceList priceAdapter;
    /**
     * setView builds priceAdapter around this same list object. The list is only cleared and
     * refilled, never replaced, so the adapter always sees the current prices.
     */
    private List<Price> priceList = new ArrayList<>();
    /**
     * Null until the first onResume, which replaces it with a new Timer after cancelling any old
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
     * Video URLs keyed 0, 1, 2 in the order the slide response lists them. playVideos looks clips
     * up by lastPlay, so the keys must run consecutively from 0.
     */
    private Map<Integer, String> videoList = new HashMap<>();
    /**
     * Index of the next clip to load, not the one playing; playVideos increments it right after
     * loading a clip.
     */
    private int lastPlay = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home, container, false);

        // The field outlives the view, so when the view is recreated, earlier prices are dropped
        // before setView hands the list to a new adapter.
        if (priceList != null)
            priceList.clear();

        // Must come before the slider calls below, which use the imageSlider found here.
        setView();

        adapter = new SliderAdapterExample(G.thisActivity);

        imageSlider.setSliderAdapter(adapter);
        imageSlider.startAutoCycle();
        imageSlider.setSliderTransformAnimation(SliderAnimations.FADETRANSFORMATION);


        removeAllSlide();

        // The spinner is turned on by hand for the first load; the price callback turns it off.
        pullToRefresh.setRefreshing(true);
        reloadData(true, true);

        return rootView;
    }

    private void setView() {
        relSlide = rootView.findViewById(R.id.relSlide);
        pullToRefresh = rootView.findViewById(R.id.pullToRefresh);
        imageSlider = rootView.findViewById(R.id.imageSlider);
        txtTimeUpdate = rootView.findViewById(R.id.txtTimeUpdate);
        txtTimeSys = rootView.findViewById(R.id.txtTimeSys);
        txtTimeSys.setText(G.getDatePersian());
        rec = rootView.findViewById(R.id.rec);
        priceAdapter = new AdapterPriceList(priceList, G.thisActivity, 1);
        GridLayoutManager mLayoutManager = new GridLayoutManager(G.thisActivity, 2);
        rec.setLayoutManager(mLayoutManager);
        rec.setAdapter(priceAdapter);
        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads both slides and prices, while the timer reloads only prices.
                reloadData(true, true);
            }
        });

        video_view = rootView.findViewById(R.id.video_view);
        // Restarts the video chain at the first stored URL. On a first creation videoList is
        // empty, so playVideos below just hides the view.
        lastPlay = 0;
        // This fragment handles both events: onPrepared starts playback and onCompletion moves on
        // to the next clip.
        video_view.setOnPreparedListener(this);
        video_view.setOnCompletionListener(this);
        video_view.setRepeatMode(0);
        video_view.setMeasureBasedOnAspectRatioEnabled(false);
        video_view.setScaleType(ScaleType.FIT_XY);

        playVideos();
    }

    private void createUpdatePrice() {

        Log.i(G.LOG_TAG, "createUpdatePrice");

        // scheduleAtFixedRate runs the task on the Timer's own background thread. The first run
        // comes after G.PRICE_START_DELAY ms, then one every G.PRICE_DELAY ms, and each run
        // reloads prices only.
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
            // A cancelled Timer cannot be scheduled again, so createUpdatePrice always builds a
            // new one. purge drops the cancelled task from the queue.
            timer.cancel();
            timer.purge();
        }
    }

    /**
     * The if tests unbox the flags, so callers must pass non-null values. Each true flag starts
     * its own thread that only enqueues a Retrofit call, so the two loads can finish in either
     * order; an exception from starting a thread is swallowed.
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

    private void removeAllSlide() {
        // Deletes from the last index down, so the indexes still to delete stay valid. An empty
        // adapter skips both the loop and the notify.
        if (adapter.getCount() - 1 >= 0) {
            for (int i = adapter.getCount() - 1; i >= 0; i--) {
                adapter.deleteItem(i);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Appends one slide and notifies at once, so a response with n image slides triggers n full
     * refreshes.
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
        // Dollar-specific slide endpoint, called with the token and serial from G.
        Call<CallbackSlide> myCall = RestAdapter.createAPI().getSlideDollar(G.getToken(), G.getSerial());
        myCall.enqueue(new Callback<CallbackSlide>() {
            @Override
            public void onResponse(Call<CallbackSlide> call, Response<CallbackSlide> response) {
                final CallbackSlide resp = response.body();

                // Only a present body with status "1" rebuilds the slider; any other answer hides
                // the whole slide area.
                if (resp != null && resp.status.equals("1")) {
                    G.HANDLER.post(new Runnable() {
                        @Override
                        public void run() {
                            if (resp.result != null && resp.result.size() > 0) {
                                relSlide.setVisibility(View.VISIBLE);
                                // Old slides and videos are removed before new ones go in, so
                                // repeated refreshes do not stack items.
                                removeAllSlide();
                                if (videoList != null)
                                    videoList.clear();
                                lastPlay = 0;
                                int videoId = 0;
                                // Example: types image, video, image, video give two slider items,
                                // and videoList holds {0: second slide's image, 1: fourth slide's
                                // image}. For videos the image field carries the clip URL that
                                // playVideos parses.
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
                                // Starts from key 0 because lastPlay was reset above.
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

            // A failed slide call changes nothing, so the slider keeps whatever it already showed.
            @Override
            public void onFailure(Call<CallbackSlide> call, Throwable t) {
            }

        });
    }

    private void requestGetPrice() {
        Log.i(G.LOG_TAG, "start_log");
        Call<CallbackPrice> myCall = RestAdapter.createAPI().getPriceDollar(G.getToken(), G.getSerial());
        myCall.enqueue(new Callback<CallbackPrice>() {
            @Override
            public void onResponse(Call<CallbackPrice> call, Response<CallbackPrice> response) {


                final CallbackPrice resp = response.body();

                if (resp != null && resp.status.equals("1")) {
                    // The list is cleared here on the callback thread, and the adapter told at
                    // once, but refilled later inside the posted runnable.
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
                // Runs for every response, whatever its status, so the spinner always stops once
                // an answer arrives.
                pullToRefresh.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<CallbackPrice> call, Throwable t) {
                // A network or parsing failure only stops the spinner; the prices already shown
                // stay in the list.
                pullToRefresh.setRefreshing(false);
            }

        });
    }

    private void onFailRequest(String msg) {
        G.ToastCustomRed(getContext(), msg);
    }

    /**
     * Wrapped in a Runnable so reloadData can hand it to a new Thread.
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
        // Ends background price polling while the fragment is not visible; onResume starts it
        // again.
        stopUpdatePrice();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Cancelling first keeps only one Timer alive, even if onResume runs again without a
        // matching onStop.
        stopUpdatePrice();
        createUpdatePrice();
        Log.i(G.LOG_TAG + "_ac", "resume_dollar");
    }

    /**
     * Example with two URLs: lastPlay 0 loads key 0 and becomes 1, its completion loads key 1 and
     * makes lastPlay 2, and the next completion finds 2 > 1 and hides the view. An empty map hides
     * the view at once.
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
        // Playback begins only once the clip given to setMedia is prepared, so each clip in the
        // chain starts itself.
        video_view.start();
    }

    @Override
    public void onCompletion() {
        // Each finished clip moves the chain on; after the last one the view is hidden and nothing
        // more is loaded.
        playVideos();
    }
}
