/*
 * Dialog click listener that keeps the activity passed to its constructor; onClick runs no code
 * here.
 */
package com.ixratec.chinamj;

import android.content.DialogInterface;

final class PromoCancelListener implements DialogInterface.OnClickListener {
    final ChinamjActivity chinamjActivity;

    PromoCancelListener(ChinamjActivity activity) {
        chinamjActivity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
    }
}
