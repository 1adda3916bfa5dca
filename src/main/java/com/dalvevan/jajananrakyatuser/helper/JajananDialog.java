package com.dalvevan.jajananrakyatuser.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

public class JajananDialog {

    /**
     * Shows the message with one OK button, which hands the dialog to the action. The dialog
     * cannot be dismissed any other way.
     */
    public static void dialogGeneral(Context context, String message, final DialogAction action) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        action.okClick(dialog);
                    }
                })
                .show();
    }
}
