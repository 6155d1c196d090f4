/*
 * Background thread that downloads the APK at updateInfo.newapp_url while updating the given
 * progress dialog, waits three seconds, installs the file and closes the dialog. Any exception
 * closes the dialog and posts message 2 to the activity's updateHandler.
 */
package com.ixratec.chinamj;

import android.app.ProgressDialog;
import android.os.Message;

import java.io.File;
import java.io.IOException;

final class DownloadNewAppThread extends Thread {
    final ChinamjActivity chinamjActivity;
    final ProgressDialog progressDialog;

    DownloadNewAppThread(ChinamjActivity activity, ProgressDialog dialog) {
        super();
        chinamjActivity = activity;
        progressDialog = dialog;
    }

    public final void run() {
        try {
            File apk = chinamjActivity.downloadApk(
                    chinamjActivity.updateInfo.newapp_url, progressDialog);
            // A null file is turned into an exception so it takes the same failure path as a
            // thrown error.
            if (apk == null)
                throw new IOException("download failed");
            // The sleep can throw InterruptedException, which the catch below also handles as a
            // failed download.
            sleep(3000);
            chinamjActivity.installApk(apk);
            progressDialog.dismiss();
        } catch (Exception e) {
            progressDialog.dismiss();
            Message msg = new Message();
            msg.what = 2;
            // In UpdateMessageHandler, code 2 shows the download-failure toast.
            chinamjActivity.updateHandler.sendMessage(msg);
            e.printStackTrace();
        }
    }
}
