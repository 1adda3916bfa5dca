/*
 * Shows and hides one shared, non-cancelable "Loading" dialog through a static field.
 */
package com.dalvevan.jajananrakyatuser.helper;

import android.app.ProgressDialog;
import android.content.Context;

public class JajananProgressDialog {
    static ProgressDialog progressDialog;

    public static void show(Context context) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Must follow show: the field is null until then, and each show replaces it, so only the
     * latest dialog is closed.
     */
    public static void dismiss() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
