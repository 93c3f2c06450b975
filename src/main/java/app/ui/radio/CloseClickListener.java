package app.ui.radio;

import android.view.View;

/**
 * Same behaviour as DismissClickListener: any click dismisses the dialog.
 */
public final class CloseClickListener implements View.OnClickListener {
    public final f.c.b.d.i.d_2 dialog;

    public CloseClickListener(f.c.b.d.i.d_2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
