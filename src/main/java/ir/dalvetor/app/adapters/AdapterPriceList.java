/*
 * Binds a list of Price objects to price rows, choosing one of three layouts by the minimal value
 * given to the constructor and using each row's titr field as its view type. Each new view
 * installs a one-shot pre-draw listener; under a StaggeredGridLayoutManager, it makes titr 2 rows
 * span the full width and keeps titr 0 and 1 rows in a single span. Binding sets the title and
 * price text, colors the price by the dt field, and restyles titr 1 rows as centered headers with
 * no price.
 */
package ir.dalvetor.app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import ir.dalvetor.app.G;
import ir.dalvetor.app.R;
import ir.dalvetor.app.model.Price;
import ir.dalvetor.app.utils.SingleLineTextView;
import ir.dalvetor.app.utils.TextViewIranSansPersian;

import java.util.List;

public class AdapterPriceList extends RecyclerView.Adapter<AdapterPriceList.MyViewHolder>  {

    List<Price> itemList;
    Context context;
    /**
     * Layout selector: 1 gives price_mini_item, 2 gives price_mini_item_ltr, and any other value,
     * including the default 0, gives price_home_item.
     */
    int minimal = 0;
    public String numering = "";
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        SingleLineTextView txtPriceTitle;
        TextViewIranSansPersian txtPrice;
        LinearLayout linBordered;
        ImageView imgPrice;
        public MyViewHolder(View v) {
            super(v);
            rootView = v;
            txtPriceTitle = v.findViewById(R.id.txtPriceTitle);
            txtPrice = v.findViewById(R.id.txtPrice);
            linBordered = v.findViewById(R.id.linBordered);

        }
    }

    public AdapterPriceList(List<Price> itemList, Context context) {
        this.itemList = itemList;
        this.context = context;
    }

    public AdapterPriceList(List<Price> itemList, Context context, int minimal) {
        this.itemList = itemList;
        this.context = context;
        this.minimal = minimal;
    }

    public void insertData(List<Price> priceList) {
        itemList = priceList;
    }
    /**
     * Because titr is the view type, RecyclerView reuses a holder only for rows with the same
     * titr, so the span choice made in onCreateViewHolder and the header styling stay matched to
     * the row.
     */
    @Override
    public int getItemViewType(int position) {
        return itemList.get(position).titr;
    }

    @Override
    public AdapterPriceList.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        if (minimal==1) {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.price_mini_item, parent, false);
        }
        else if (minimal==2) {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.price_mini_item_ltr, parent, false);
        }
        else {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.price_home_item, parent, false);
        }


        View view = v;
        // Once laid out, types 0 and 1 take a single span and type 2 spans the whole row
        view.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {

                        Log.i(G.LOG_TAG+"_rand_b", ""+viewType);
                        // Read inside onPreDraw because the layout manager's params are on the
                        // view only after it has been added to the list.
                        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();


                            // The casts below hold only when the parent RecyclerView uses a
                            // StaggeredGridLayoutManager; with any other manager, this check fails
                            // and nothing changes.
                            if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                                StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
                                if (viewType == 0 || viewType ==1 ) {
                                    lp.setFullSpan(false);
                                    lp.width = view.getWidth();
                                }
                                else if (viewType == 2 ) {
                                    lp.setFullSpan(true);
                                }
                                // Applying the params and then invalidating span assignments makes
                                // the manager lay the items out again with the new full-span flag.
                                view.setLayoutParams(lp);
                                ((StaggeredGridLayoutManager) ((RecyclerView) parent).getLayoutManager()).invalidateSpanAssignments();
                            }

                        // Removing the listener makes the span setup run once per view, and
                        // returning true lets the current frame draw.
                        view.getViewTreeObserver().removeOnPreDrawListener(this);
                        return true;
                    }

        });
        return new AdapterPriceList.MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(AdapterPriceList.MyViewHolder holder, int position) {
        final Price price = itemList.get(position);

        if (price.t!=null)
        {
            holder.txtPriceTitle.setText(price.t);
            holder.txtPrice.setText(price.p);
            holder.rootView.setTag(price.titr);
            holder.txtPriceTitle.setTag(price.t);

            // dt must be non-null here: "-1" and "1" each get their own price color, and any other
            // value shows white.
            if (price.dt.equals("-1")) {

                holder.txtPrice.setTextColor(Color.parseColor("#C72C1C"));
            }
            else if (price.dt.equals("1")) {

                holder.txtPrice.setTextColor(Color.parseColor("#1ebc61"));
            }
            else {

                holder.txtPrice.setTextColor(Color.parseColor("#FFFFFF"));
            }


            // Header rows (titr 1) get a bordered background, a centered black title, a hidden
            // price and a height from G.dpToPx(45, ...).
            if (price.titr==1) {
                holder.linBordered.setBackground(ContextCompat.getDrawable(context, R.drawable.price_home2));
                holder.txtPriceTitle.setGravity(Gravity.CENTER);
                holder.txtPrice.setVisibility(View.GONE);
                holder.txtPriceTitle.setTextColor(Color.parseColor("#000000"));
                ViewGroup.LayoutParams params = holder.linBordered.getLayoutParams();
                params.height = G.dpToPx(45, G.thisActivity);
                holder.linBordered.setLayoutParams(params);
            }

        }

    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }
}
