/*
 * Turns a request failure into user feedback: network I/O errors show a toast, and anything else
 * is only printed.
 */
package com.dalvevan.jajananrakyatuser.helper;

import android.content.Context;
import android.widget.Toast;

import es.dmoral.toasty.Toasty;

import java.io.IOException;
import java.net.SocketTimeoutException;

public class JajananHanding {

    public static void handling(Context context, Throwable t) {
        if (t instanceof IOException) {
            // SocketTimeoutException extends IOException, so it must be tested inside that branch
            // to get its own message.
            if (t instanceof SocketTimeoutException) {
                Toasty.error(context, "Timeout", Toast.LENGTH_SHORT, true).show();
            } else {
                Toasty.error(context, "Tidak Ada Koneksi Internet", Toast.LENGTH_SHORT, true).show();
            }
        } else {
            t.printStackTrace();
        }
    }
}
