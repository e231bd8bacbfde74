package ir.dalvetor.app.slider;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * Image slider on a ViewPager that, once started, moves to the next page every few seconds and
 * wraps around after the last one.
 */
public class SliderView extends ViewPager {

    private static final long CYCLE_DELAY_MS = 4000;

    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            // With no adapter or no pages, the page stays where it is and the timer keeps running.
            int count = getAdapter() == null ? 0 : getAdapter().getCount();
            if (count > 0) {
                // Example: with 3 pages, page 2 moves to (2 + 1) % 3 = 0, the first page.
                setCurrentItem((getCurrentItem() + 1) % count);
            }
            // Posts itself again, so one start keeps a page change coming every 4 seconds.
            postDelayed(this, CYCLE_DELAY_MS);
        }
    };

    public SliderView(Context context) {
        super(context);
    }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSliderAdapter(SliderViewAdapter<?> adapter) {
        setAdapter(adapter);
    }

    public void startAutoCycle() {
        // A pending run is removed first, so calling start twice does not run two cycles at double
        // speed.
        removeCallbacks(cycle);
        postDelayed(cycle, CYCLE_DELAY_MS);
    }

    public void setSliderTransformAnimation(SliderAnimations animation) {
        if (animation == SliderAnimations.FADETRANSFORMATION) {
            // Pages stay in place and cross-fade instead of sliding.
            setPageTransformer(false, new PageTransformer() {
                @Override
                public void transformPage(@NonNull View page, float position) {
                    // Cancels the pager's sideways shift: at position 0.5 a 1000-pixel page is
                    // moved back by 500 pixels.
                    page.setTranslationX(-position * page.getWidth());
                    // Alpha falls with the distance from the centre, e.g. 0.75 at position 0.25
                    // and 0 from position 1 on.
                    page.setAlpha(Math.max(0f, 1f - Math.abs(position)));
                    // A faded-out page on top would take the taps meant for the shown one.
                    page.setVisibility(Math.abs(position) < 1f ? VISIBLE : INVISIBLE);
                }
            });
        }
    }
}
