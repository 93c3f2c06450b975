/*
 * Category adapter callback that only holds the fragment it was built with. The final field gives
 * click handling a fixed target.
 */
package com.welrilia.radio.listenradio.ui.browser;

import app.browser.adapter.CategoryAdapter;

/**
 * The category list's callback: CategoryClickListener reaches the fragment through it.
 */
public class CategoryAdapterCallback implements CategoryAdapter.CategoryCallback {
    public final RadioByCateforyFragment fragment;

    public CategoryAdapterCallback(RadioByCateforyFragment fragment) {
        this.fragment = fragment;
    }
}
