package app.ui.radio;

/**
 * ThemeClickListener reads owner, and closes the dialog once a theme is chosen.
 */
public final class ThemeDialogPresenter implements ThemeAdapter.ThemeSelectionListener {
    public final ThemeDialogOwner owner;
    public final f.c.b.d.i.d_2 dialog;

    public ThemeDialogPresenter(ThemeDialogOwner owner, f.c.b.d.i.d_2 dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

}
