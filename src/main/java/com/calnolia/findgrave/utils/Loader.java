package com.calnolia.findgrave.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One progress dialog at a time, shown while a request runs.
 */
public final class Loader {

    private static ProgressDialog dialog;

    private Loader() {
    }

    public static void show(Context context, String message) {
        hide();
        dialog = ProgressDialog.show(context, null, message, true);
    }

    public static void hide() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
