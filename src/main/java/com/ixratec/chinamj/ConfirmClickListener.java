/*
 * Dialog click listener that keeps the ChinamjActivity given at construction; its onClick body is
 * empty.
 */
package com.ixratec.chinamj;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
    final ChinamjActivity chinamjActivity;

    ConfirmClickListener(ChinamjActivity activity) {
        chinamjActivity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
    }
}
