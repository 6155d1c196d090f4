package com.ixratec.chinamj;

import android.app.ProgressDialog;
import android.content.DialogInterface;

/**
 * "OK" of the promotion dialog: downloads the promoted app with a progress bar.
 */
final class PromoConfirmListener implements DialogInterface.OnClickListener {
    final ChinamjActivity chinamjActivity;

    PromoConfirmListener(ChinamjActivity activity) {
        chinamjActivity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        ProgressDialog pd = new ProgressDialog(chinamjActivity);
        // The horizontal style gives a bar that can show a percentage, not just a spinner.
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // It is shown before the thread starts, so progress the thread reports lands on a visible
        // bar.
        pd.show();
        new DownloadNewAppThread(chinamjActivity, pd).start();
    }
}
