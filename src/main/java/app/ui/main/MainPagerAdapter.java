package app.ui.main;

import androidx.fragment.app.FragmentManager;

import app.ui.listeners.FragmentDialog;

import d.m.c.e0;
import d.m.c.l;

import java.util.List;

/**
 * Pager adapter backed by a list of dialog fragments; page count and order follow the list.
 */
public class MainPagerAdapter extends e0 {
    public List<FragmentDialog> items;

    /**
     * The list is kept as given, so later changes to it change the pages.
     */
    public MainPagerAdapter(FragmentManager fm, List<FragmentDialog> items) {
        // behavior flag 1: only the current page is resumed
        super(fm, 1);
        this.items = items;
    }

    @Override
    public int c() {
        return items.size();
    }

    /**
     * Every page gets an empty title.
     */
    @Override
    public CharSequence d(int position) {
        return "";
    }

    @Override
    public l f(int position) {
        return items.get(position);
    }
}
