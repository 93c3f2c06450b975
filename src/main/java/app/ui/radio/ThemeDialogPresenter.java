package app.ui.radio;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Pairs the theme bottom sheet with its owner; ThemeClickListener casts the owner to
 * ThemeDialogController and dismisses the sheet.
 */
public final class ThemeDialogPresenter implements ThemeAdapter.ThemeSelectionListener {
    public final ThemeDialogOwner owner;
    public final BottomSheetDialog dialog;

    public ThemeDialogPresenter(ThemeDialogOwner owner, BottomSheetDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

}
