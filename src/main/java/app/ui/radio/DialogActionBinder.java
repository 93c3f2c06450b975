package app.ui.radio;

/**
 * Pairs a dialog with a ThemeActionHandler so they can act as an ActionAdapter.DismissListener.
 */
public final class DialogActionBinder implements ActionAdapter.DismissListener {
    public final f.c.b.d.i.d_2 dialog;
    public final ThemeActionHandler callback;

    public DialogActionBinder(f.c.b.d.i.d_2 dialog, ThemeActionHandler callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

}
