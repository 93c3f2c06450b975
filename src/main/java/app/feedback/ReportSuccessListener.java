/*
 * When a report write succeeds, closes the main activity's report dialog and shows a thank-you
 * toast.
 */
package app.feedback;

import com.google.android.gms.tasks.OnSuccessListener;
import com.welrilia.radio.listenradio.ui.main.MainActivity;

import app.radio.core.main.util.AppUtils;

/**
 * Callback for success report.
 */

public class ReportSuccessListener implements OnSuccessListener<Void> {
    public final ErrorCallback owner;

    public ReportSuccessListener(FirestoreHolder firestoreHolder, ErrorCallback owner) {
        this.owner = owner;
    }

    /**
     * owner must be a MainActivity.ReportCallback, or the cast below throws.
     */
    @Override
    public void onSuccess(Void aVoid) {
        ((MainActivity.ReportCallback) owner).activity.reportDialog.dialog.dismiss();
        AppUtils.showToast("Report successfully. We will checking that channel. Thank you so much !");
    }
}
