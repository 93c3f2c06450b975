package app.ui.radio;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Pairs a dialog with a ThemeActionHandler so they can act as a CategoryAdapter.CategorySelectListener.
 */
public final class DialogActionBinder implements CategoryAdapter.CategorySelectListener {
    public final BottomSheetDialog dialog;
    public final ThemeActionHandler callback;

    public DialogActionBinder(BottomSheetDialog dialog, ThemeActionHandler callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

}
