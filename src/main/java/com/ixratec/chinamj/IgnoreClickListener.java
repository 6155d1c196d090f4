/*
 * Dialog click listener holding the activity it was built with; its onClick does nothing itself.
 */
package com.ixratec.chinamj;

import android.content.DialogInterface;

final class IgnoreClickListener implements DialogInterface.OnClickListener {
    final ChinamjActivity chinamjActivity;

    IgnoreClickListener(ChinamjActivity activity) {
        chinamjActivity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
    }
}
