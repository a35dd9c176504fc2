/*
 * Keeps at most one modal "Please wait..." progress dialog in a static field. Showing a new one
 * first dismisses the previous one, and cancel_loader does nothing when none is showing.
 */
package com.sk.zapak.SimpleClasses;

import android.app.ProgressDialog;
import android.content.Context;

public class Functions {

    static ProgressDialog progressDialog;

    public static void Show_loader(Context context, boolean outside_touch, boolean cancelable) {
        cancel_loader();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCanceledOnTouchOutside(outside_touch);
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
    }

    public static void cancel_loader() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
