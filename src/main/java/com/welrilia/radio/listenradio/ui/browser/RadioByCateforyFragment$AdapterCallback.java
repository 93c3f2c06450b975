package com.welrilia.radio.listenradio.ui.browser;

import app.browser.adapter.CategoryAdapter;

/**
 * The category list's callback: CategoryClickListener reaches the fragment through it.
 */
public class RadioByCateforyFragment$AdapterCallback implements CategoryAdapter.CategoryCallback {
    public final RadioByCateforyFragment fragment;

    public RadioByCateforyFragment$AdapterCallback(RadioByCateforyFragment fragment) {
        this.fragment = fragment;
    }
}
