package ir.dalvetor.app.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView whose corners are clipped to the radius given by its "radius" attribute.
 */
public class RoundImageView extends AppCompatImageView {

    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    /**
     * In pixels.
     */
    private float radius;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // R.attr.radius in R.java carries another build tool's attr type, which Debian's aapt
        // cannot pin, so the attribute is looked up by its name.
        int[] styleable = {getResources().getIdentifier("radius", "attr", context.getPackageName())};
        TypedArray array = context.obtainStyledAttributes(attrs, styleable);
        // getDimension turns dp or sp into pixels. Without the attribute the radius is 0 and the
        // corners stay square.
        radius = array.getDimension(0, 0);
        array.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The bounds are taken again on every draw, so a view that changed size is clipped to its
        // current edges.
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        // The clip must come before super.onDraw so that the image is drawn inside it.
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }
}
