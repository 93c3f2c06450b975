package app.ui.main;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.ui.listeners.PageFragment;

import java.util.List;

/**
 * Pager adapter backed by a list of page fragments; page count and order follow the list.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {
    public List<PageFragment> items;

    /**
     * The list is kept as given, so later changes to it change the pages.
     */
    public MainPagerAdapter(FragmentManager fm, List<PageFragment> items) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Every page gets an empty title.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }

    @Override
    public Fragment getItem(int position) {
        return items.get(position);
    }
}
