/*
 * Main-thread handler for the update flow: code 0 shows a dialog with updateInfo's description,
 * confirm and cancel buttons wired to UpdateConfirmListener and UpdateCancelListener; codes 1 and
 * 2 show long toasts; code 3 builds a second dialog from updateInfo.newapp_description with the
 * promo listeners. The download threads post code 2 when a download fails, and other codes do
 * nothing.
 */
package com.ixratec.chinamj;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class UpdateMessageHandler extends Handler {
    final ChinamjActivity chinamjActivity;

    UpdateMessageHandler(ChinamjActivity activity) {
        super();
        chinamjActivity = activity;
    }

    public final void handleMessage(Message msg) {
        // The base Handler.handleMessage does nothing, so calling it first has no effect on the
        // dispatch below.
        super.handleMessage(msg);
        switch (msg.what) {
            case 0: // Update dialog
                AlertDialog.Builder updateDialog = new AlertDialog.Builder(chinamjActivity);
                updateDialog.setTitle("版本升級");
                updateDialog.setMessage(chinamjActivity.updateInfo.getDescription());
                updateDialog.setPositiveButton("確定", new UpdateConfirmListener(chinamjActivity));
                updateDialog.setNegativeButton("取消", new UpdateCancelListener(chinamjActivity));
                updateDialog.create().show();
                break;
            case 1: // Update server info failure
                // The application context is used for the toast, so it does not depend on the
                // activity window.
                Toast.makeText(chinamjActivity.getApplicationContext(),
                        "獲取服務器更新信息失敗", Toast.LENGTH_LONG).show();
                break;
            case 2: // Download failure
                Toast.makeText(chinamjActivity.getApplicationContext(), "下載新版本失敗", Toast.LENGTH_LONG).show();
                break;
            case 3: // Promo dialog
                // Reuses the builder variable declared in case 0, which Java keeps in scope for
                // the whole switch even when case 0 did not run.
                updateDialog = new AlertDialog.Builder(chinamjActivity);
                updateDialog.setTitle("精品");
                updateDialog.setMessage(chinamjActivity.updateInfo.newapp_description);
                updateDialog.setPositiveButton("確定", new PromoConfirmListener(chinamjActivity));
                updateDialog.setNegativeButton("取消", new PromoCancelListener(chinamjActivity));
                updateDialog.create().show();
                break;
        }
    }
}
