/*
 * Stand-in for ExoMedia's ScaleType (ExoMedia is not served by the registries here), with only
 * the value the app uses.
 */
package com.devbrackets.android.exomedia.core.video.scale;

public enum ScaleType {
    /** Stretches the video over the whole view. */
    FIT_XY
}
