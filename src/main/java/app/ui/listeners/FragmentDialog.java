package app.ui.listeners;

import androidx.fragment.app.Fragment;

/**
 * Base of the main screen's pages.
 */
public class FragmentDialog extends Fragment {
}
