/*
 * Dialog click listener that stores the activity passed in; a click runs no code of its own.
 */
package com.ixratec.chinamj;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    final ChinamjActivity chinamjActivity;

    DismissClickListener(ChinamjActivity activity) {
        chinamjActivity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
    }
}
