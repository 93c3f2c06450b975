/*
 * A DialogFragment closed by scheduleDismiss through dismissAllowingStateLoss. That call may
 * commit even after the host has saved its state.
 */
package app.ui.listeners;

import androidx.fragment.app.DialogFragment;

/**
 * A dialog fragment that its own buttons close.
 */
public class DelayedDismissFragment extends DialogFragment {

    /**
     * The dialog goes with the fragment transaction that this commits, after the current click;
     * a second call finds it already dismissed and does nothing.
     */
    public void scheduleDismiss() {
        dismissAllowingStateLoss();
    }
}
