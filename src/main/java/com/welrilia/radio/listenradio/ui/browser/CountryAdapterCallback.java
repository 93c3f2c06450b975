/*
 * Country adapter callback holding, in a final field, the fragment it was built with, for the
 * click handler to reach.
 */
package com.welrilia.radio.listenradio.ui.browser;

import app.browser.adapter.CountryAdapter;

/**
 * The country list's callback: CountryClickListener reaches the fragment through it.
 */
public class CountryAdapterCallback implements CountryAdapter.CountryCallback {
    public final RadioByCountryFragment fragment;

    public CountryAdapterCallback(RadioByCountryFragment fragment) {
        this.fragment = fragment;
    }
}
