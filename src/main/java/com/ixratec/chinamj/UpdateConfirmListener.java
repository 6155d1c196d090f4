package com.ixratec.chinamj;

import android.app.ProgressDialog;
import android.content.DialogInterface;

/**
 * "OK" of the update dialog: downloads the new version with a progress bar.
 */
final class UpdateConfirmListener implements DialogInterface.OnClickListener {
    final ChinamjActivity chinamjActivity;

    UpdateConfirmListener(ChinamjActivity activity) {
        chinamjActivity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        ProgressDialog pd = new ProgressDialog(chinamjActivity);
        // The steps are the same as in PromoConfirmListener; only the download thread differs.
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // It is shown before the thread starts, so the first progress update has a visible bar.
        pd.show();
        new DownloadUpdateThread(chinamjActivity, pd).start();
    }
}
