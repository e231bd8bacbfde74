/*
 * Feeds SliderItem entries to an image slider. Each page shows the item's description in white at
 * size 16 over an image loaded by Glide, and tapping a page opens its link with a view intent when
 * the link is non-empty. The item list starts empty and is replaced, shrunk or grown through
 * renewItems, deleteItem and addItem, each of which calls notifyDataSetChanged so the slider
 * redraws every page.
 */
package ir.dalvetor.app.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import ir.dalvetor.app.G;
import ir.dalvetor.app.R;
import ir.dalvetor.app.model.SliderItem;
import ir.dalvetor.app.slider.SliderViewAdapter;
import ir.dalvetor.app.utils.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class SliderAdapterExample extends
        SliderViewAdapter<SliderAdapterExample.SliderAdapterVH> {

    private List<SliderItem> mSliderItems = new ArrayList<SliderItem>();
    private Context context;

    public SliderAdapterExample(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list itself rather than a copy, so later addItem and deleteItem calls change
     * the caller's list too.
     */
    public void renewItems(List<SliderItem> sliderItems) {
        this.mSliderItems = sliderItems;
        notifyDataSetChanged();
    }

    public void deleteItem(int position) {
        // Throws if position is outside the list, and the notify call after it then does not run.
        this.mSliderItems.remove(position);
        notifyDataSetChanged();
    }

    public void addItem(SliderItem sliderItem) {
        this.mSliderItems.add(sliderItem);
        notifyDataSetChanged();
    }

    @Override
    public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {
        // With a null root, the layout's own root layout_ attributes are dropped, since no parent
        // supplies layout params.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_slider_layout_item, null);
        return new SliderAdapterVH(inflate);
    }

    @Override
    public void onBindViewHolder(SliderAdapterVH viewHolder, final int position) {

        final SliderItem sliderItem = mSliderItems.get(position);
        viewHolder.textViewDescription.setText(sliderItem.getDescription());
        viewHolder.textViewDescription.setTextSize(16);
        viewHolder.textViewDescription.setTextColor(Color.WHITE);
        // Glide.with(itemView) ties the load to that view, so Glide can cancel or clear it when
        // the view is reused.
        Glide.with(viewHolder.itemView)
                .load(sliderItem.getImageUrl())
                .fitCenter()
                .into(viewHolder.imageViewBackground)
        ;

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String link = sliderItem.getLinkUrl();
                // An empty link makes the tap do nothing, and a null link throws here.
                if (link.length()>0) {

                    Intent myIntent = new Intent(android.content.Intent.ACTION_VIEW);
                    myIntent.setData(Uri.parse(link));
                    G.thisActivity.startActivity(myIntent);
                }

            }
        });

    }

    @Override
    public int getCount() {
        return mSliderItems.size();
    }

    static class SliderAdapterVH extends SliderViewAdapter.ViewHolder {

        RoundImageView  imageViewBackground;
        TextView textViewDescription;
        ImageView imageGifContainer;
        View itemView;

        public SliderAdapterVH(View itemView) {
            super(itemView);
            imageViewBackground = itemView.findViewById(R.id.iv_auto_image_slider);
            imageGifContainer = itemView.findViewById(R.id.iv_gif_container);
            textViewDescription = itemView.findViewById(R.id.tv_auto_image_slider);
            this.itemView = itemView;
        }
    }

}
