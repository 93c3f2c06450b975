package app.ui.radio;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import android.view.View;

/**
 * Closes the held bottom-sheet dialog when the view it listens to is clicked; it does nothing
 * else.
 */
public final class DismissClickListener implements View.OnClickListener {
    public final BottomSheetDialog dialog;

    public DismissClickListener(BottomSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
