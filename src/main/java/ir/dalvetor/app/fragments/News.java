/*
 * Shows the news list. onCreateView wires a RecyclerView to AdapterNewsList over newsList and
 * starts requestGetNews, whose callback refills that same list and notifies the adapter. The
 * request goes out again each time the view is created.
 */
package ir.dalvetor.app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.dalvetor.app.G;
import ir.dalvetor.app.R;
import ir.dalvetor.app.adapters.AdapterNewsList;
import ir.dalvetor.app.model.NewsItem;
import ir.dalvetor.app.webService.RestAdapter;
import ir.dalvetor.app.webService.callbacks.CallbackNews;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * News list; a tapped item opens NewsActivity through AdapterNewsList.
 */
public class News extends Fragment {

    private View rootView;
    private RecyclerView recyclerview;
    private AdapterNewsList adapter;
    /**
     * Shared with AdapterNewsList, so it is only cleared and refilled.
     */
    private List<NewsItem> newsList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_news, container, false);
        recyclerview = rootView.findViewById(R.id.recyclerview);
        // G.thisActivity, set by HomeActivity, is the context for both the adapter and the layout
        // manager, so it must be set before this tab is created.
        adapter = new AdapterNewsList(newsList, G.thisActivity);
        recyclerview.setLayoutManager(new LinearLayoutManager(G.thisActivity));
        recyclerview.setAdapter(adapter);
        requestGetNews();
        return rootView;
    }

    private void requestGetNews() {
        // RestAdapter delivers the callback on the main thread, so it may touch the adapter
        // directly.
        RestAdapter.createAPI().getNews(G.getToken(), G.getSerial()).enqueue(new Callback<CallbackNews>() {
            @Override
            public void onResponse(Call<CallbackNews> call, Response<CallbackNews> response) {
                CallbackNews resp = response.body();
                // A non-2xx answer leaves the body null; that, a status other than "1" or a
                // missing result all keep the current list unchanged.
                if (resp != null && resp.status.equals("1") && resp.result != null) {
                    newsList.clear();
                    newsList.addAll(resp.result);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<CallbackNews> call, Throwable t) {
            }
        });
    }
}
