package ir.dalvetor.app.utils;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * Message dialogs shared by the screens.
 */
public class alerts {

    /**
     * Shows the message with a close button; with cancelable false only that button closes it.
     */
    public static void showAlert(String message, boolean cancelable, Context context) {
        // The close button has no listener of its own and only dismisses. The context must be one
        // that can show a dialog window, such as an Activity.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton("بستن", null)
                .show();
    }
}
