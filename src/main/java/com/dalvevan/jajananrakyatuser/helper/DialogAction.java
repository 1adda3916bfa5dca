/*
 * Single-method callback that receives the DialogInterface it was invoked for.
 */
package com.dalvevan.jajananrakyatuser.helper;

import android.content.DialogInterface;

public interface DialogAction {
    void okClick(DialogInterface dialogInterface);
}
