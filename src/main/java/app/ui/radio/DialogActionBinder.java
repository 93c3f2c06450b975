package app.ui.radio;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Pairs a dialog with a CategoryPickHandler so they can act as a CategoryAdapter.CategorySelectListener.
 */
public final class DialogActionBinder implements CategoryAdapter.CategorySelectListener {
    public final BottomSheetDialog dialog;
    public final CategoryPickHandler callback;

    public DialogActionBinder(BottomSheetDialog dialog, CategoryPickHandler callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

}
