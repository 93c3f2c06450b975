package app.ui.radio;

import android.view.View;

/**
 * Any click on the view it is attached to dismisses the dialog.
 */
public final class DismissClickListener implements View.OnClickListener {
    public final f.c.b.d.i.d_2 dialog;

    public DismissClickListener(f.c.b.d.i.d_2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
