package app.ui.listeners;

import androidx.fragment.app.Fragment;

/**
 * Base of the pager pages: the main screen's four and the browser tabs.
 */
public class PageFragment extends Fragment {
}
