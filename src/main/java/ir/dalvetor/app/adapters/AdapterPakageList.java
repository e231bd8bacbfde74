/*
 * Binds a list of Pakage objects to single-title rows inflated from item_pakage. Tapping a row
 * whose title is non-null starts a view intent, from G.thisActivity, on a web address built from
 * G.getToken() and the item's code. Count and binding both read itemList directly.
 */
package ir.dalvetor.app.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ir.dalvetor.app.G;
import ir.dalvetor.app.R;
import ir.dalvetor.app.model.Pakage;
import ir.dalvetor.app.utils.TextViewIranSansPersian;

import java.util.List;

public class AdapterPakageList extends RecyclerView.Adapter<AdapterPakageList.MyViewHolder>  {

    List<Pakage> itemList;
    Context context;
    int minimal = 0;
    public String numering = "";

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextViewIranSansPersian txtTitle;

        public MyViewHolder(View v) {
            super(v);
            rootView = v;
            txtTitle = v.findViewById(R.id.txtTitle);
        }
    }

    public AdapterPakageList(List<Pakage> itemList, Context context) {
        this.itemList = itemList;
        this.context = context;
    }
    public AdapterPakageList(List<Pakage> itemList, Context context, int minimal) {
        this.itemList = itemList;
        this.context = context;
        this.minimal = minimal;
    }

    /**
     * Replaces itemList without notifying, so the change shows only once the RecyclerView rebinds
     * its rows.
     */
    public void insertData(List<Pakage> pakageList) {
        itemList = pakageList;
    }

    @Override
    public AdapterPakageList.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_pakage, parent, false);

        return new AdapterPakageList.MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(AdapterPakageList.MyViewHolder holder, int position) {
        final Pakage item = itemList.get(position);
        // A row with a null title is shown empty and opens nothing.
        if (item.title!=null)
        {
            holder.txtTitle.setText(item.title);
            holder.txtTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The address is rebuilt on each tap, so it uses the token value at click time
                    // and the code of the item captured in this bind.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://shop.example/pakages/"+G.getToken()+"/"+item.code));
                    G.thisActivity.startActivity(intent);
                }
            });

        } else {
            holder.txtTitle.setText("");
            // Removing the listener keeps a recycled row from opening the package it showed
            // before.
            holder.txtTitle.setOnClickListener(null);
        }

    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }
}
