package app.browser.adapter;

import androidx.fragment.app.FragmentManager;

import d.m.c.e0;
import d.m.c.l;

import java.util.List;

public class TabPagerAdapter extends e0 {
    public List<l> fragments;

    public TabPagerAdapter(List<l> fragments, FragmentManager fm, int behavior) {
        super(fm, behavior);
        this.fragments = fragments;
    }

    @Override
    public int c() {
        return fragments.size();
    }

    @Override
    public l f(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence d(int position) {
        // Any position other than 1, including ones past the end of the list, gets the "Country"
        // title.
        switch (position) {
            case 0:
            default:
                return "Country";
            case 1:
                return "Category";
        }
    }
}
