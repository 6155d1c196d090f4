/*
 * Dialog click listener that keeps the ChinamjActivity given at construction; its onClick runs no
 * code.
 */
package com.ixratec.chinamj;

import android.content.DialogInterface;

final class CloseClickListener implements DialogInterface.OnClickListener {
    final ChinamjActivity chinamjActivity;

    CloseClickListener(ChinamjActivity activity) {
        chinamjActivity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
    }
}
