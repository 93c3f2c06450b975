package app.ui.radio;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import android.view.View;

/**
 * Dismisses the given bottom-sheet dialog whenever the view it is attached to is clicked, and
 * keeps no other state.
 */
public final class CloseClickListener implements View.OnClickListener {
    public final BottomSheetDialog dialog;

    public CloseClickListener(BottomSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
