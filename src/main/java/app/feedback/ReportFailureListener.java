/*
 * When a report write fails, closes the main activity's report dialog and shows a retry toast.
 * owner must be a MainActivity.ReportCallback.
 */
package app.feedback;

import com.google.android.gms.tasks.OnFailureListener;
import com.welrilia.radio.listenradio.ui.main.MainActivity;

import app.radio.core.main.util.AppUtils;

/**
 * Callback for failure report
 */

public class ReportFailureListener implements OnFailureListener {
    public final ErrorCallback owner;

    public ReportFailureListener(FirestoreHolder firestoreHolder, ErrorCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Exception e) {
        if(e != null) {
            e.getMessage();
        }
        ((MainActivity.ReportCallback) owner).activity.reportDialog.dialog.dismiss();
        AppUtils.showToast("Report error. Please try again!");
    }
}
