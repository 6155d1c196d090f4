/*
 * Dialog click listener that keeps the activity given at construction; a click runs no code of its
 * own.
 */
package com.ixratec.chinamj;

import android.content.DialogInterface;

final class UpdateCancelListener implements DialogInterface.OnClickListener {
    final ChinamjActivity chinamjActivity;

    UpdateCancelListener(ChinamjActivity activity) {
        chinamjActivity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
    }
}
