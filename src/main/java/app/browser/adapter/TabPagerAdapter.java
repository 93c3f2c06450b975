/*
 * Feeds a fixed list of fragments to a view pager, one page per list entry, and titles the tabs by
 * position.
 */
package app.browser.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {
    public List<Fragment> fragments;

    public TabPagerAdapter(List<Fragment> fragments, FragmentManager fm, int behavior) {
        // behavior is handed unchanged to FragmentPagerAdapter.
        super(fm, behavior);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Position 1 is titled Category and every other position Country, so the titles match the
        // pages only when the list is in Country, Category order.
        switch (position) {
            case 0:
            default:
                return "Country";
            case 1:
                return "Category";
        }
    }
}
