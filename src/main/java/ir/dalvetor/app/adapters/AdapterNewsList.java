/*
 * Binds a list of NewsItem objects to rows inflated from news_item, filling in the title, date,
 * category and an image loaded with Picasso. getItemCount and onBindViewHolder read the list
 * passed to the constructor or to insertData directly, so its size and order decide the rows.
 * Tapping a bound row hands its item to NewsActivity through a static setter and then starts that
 * activity.
 */
package ir.dalvetor.app.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import ir.dalvetor.app.G;
import ir.dalvetor.app.R;
import ir.dalvetor.app.activity.NewsActivity;
import ir.dalvetor.app.model.NewsItem;
import ir.dalvetor.app.utils.RoundImageView;
import ir.dalvetor.app.utils.TextViewIranSansPersian;

import java.util.List;

public class AdapterNewsList extends RecyclerView.Adapter<AdapterNewsList.MyViewHolder>  {

    List<NewsItem> newsList;
    Context context;

    /**
     * Looks up the row's child views once per inflated layout, so binding does not repeat the
     * findViewById calls each time a row is recycled.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        RoundImageView imgNews;
        LinearLayout linNews;
        TextViewIranSansPersian txtNewsTitle, txtDate, txtCategory;

        public MyViewHolder(View v) {
            super(v);
            rootView = v;
            imgNews = v.findViewById(R.id.imgNews);
            linNews = v.findViewById(R.id.linNews);
            txtNewsTitle = v.findViewById(R.id.txtNewsTitle);
            txtDate = v.findViewById(R.id.txtDate);
            txtCategory = v.findViewById(R.id.txtCategory);

        }
    }

    public AdapterNewsList(List<NewsItem> newsList, Context context) {
        this.newsList = newsList;
        this.context = context;
    }

    /**
     * Swaps the backing list without any notify call, so rows already on screen keep their old
     * content until the RecyclerView rebinds them.
     */
    public void insertData(List<NewsItem> newsList) {
        this.newsList = newsList;
    }

    @Override
    public AdapterNewsList.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.news_item, parent, false);

        return new AdapterNewsList.MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(AdapterNewsList.MyViewHolder holder, int position) {
        // Throws if position is outside the current list; count and binding agree only because
        // both read the same list field.
        final NewsItem item = newsList.get(position);
        // An item with a null title is shown as an empty row that opens nothing.
        if (item.title!=null)
        {
            holder.txtNewsTitle.setText(item.title);

            holder.txtDate.setText(item.date);
            holder.txtCategory.setText(item.category);
            // An empty image string shows the app icon in place of the recycled view's image; a
            // null image string throws here.
            if (item.image.length()>0) {
                // Both the placeholder and the error drawable are the app icon, so a slow or
                // failed download leaves the icon instead of a recycled image.
                Picasso.with(context).load(item.image).placeholder(R.mipmap.icon).error(R.mipmap.icon).into(holder.imgNews);
            } else Picasso.with(context).load((String) null).placeholder(R.mipmap.icon).into(holder.imgNews);
            holder.linNews.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item is set before startActivity, so it is already in place when
                    // NewsActivity starts; the listener holds the item captured by this bind.
                    NewsActivity.setNewsItem(item);
                    Intent intent = new Intent(G.thisActivity, NewsActivity.class);
                    G.thisActivity.startActivity(intent);
                }
            });

        } else {
            holder.txtNewsTitle.setText("");
            holder.txtDate.setText("");
            holder.txtCategory.setText("");
            Picasso.with(context).load((String) null).placeholder(R.mipmap.icon).into(holder.imgNews);
            // Clearing the listener stops a recycled row from still opening the item it showed
            // before.
            holder.linNews.setOnClickListener(null);
        }

    }

    @Override
    public int getItemCount() {
        return newsList.size();
    }
}
