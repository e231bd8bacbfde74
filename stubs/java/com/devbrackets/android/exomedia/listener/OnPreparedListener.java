/*
 * Stand-in for ExoMedia's OnPreparedListener (ExoMedia is not served by the registries here),
 * with only the member the app calls.
 */
package com.devbrackets.android.exomedia.listener;

public interface OnPreparedListener {
    void onPrepared();
}
