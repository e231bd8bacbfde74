/*
 * Stand-in for ExoMedia's VideoView (ExoMedia is not served by the registries here): the members
 * the app calls, played by the platform's VideoView.
 */
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.devbrackets.android.exomedia.core.video.scale.ScaleType;
import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;

public class VideoView extends android.widget.VideoView {

    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private int repeatMode;
    private boolean measureBasedOnAspectRatio = true;
    private ScaleType scaleType;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnPreparedListener(mediaPlayer -> {
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared();
            }
        });
        super.setOnCompletionListener(mediaPlayer -> {
            // Repeat mode 0 is none; any other mode plays the clip again.
            if (repeatMode != 0) {
                start();
            } else if (onCompletionListener != null) {
                onCompletionListener.onCompletion();
            }
        });
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    public void setMeasureBasedOnAspectRatioEnabled(boolean enabled) {
        measureBasedOnAspectRatio = enabled;
        requestLayout();
    }

    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
        requestLayout();
    }

    public void setMedia(Uri uri) {
        setVideoURI(uri);
    }

    /**
     * FIT_XY, or measuring without the aspect ratio, takes the whole size the layout offers.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (scaleType == ScaleType.FIT_XY || !measureBasedOnAspectRatio) {
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
