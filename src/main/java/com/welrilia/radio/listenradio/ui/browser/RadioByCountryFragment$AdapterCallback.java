package com.welrilia.radio.listenradio.ui.browser;

import app.browser.adapter.CountryAdapter;

/**
 * The country list's callback: CountryClickListener reaches the fragment through it.
 */
public class RadioByCountryFragment$AdapterCallback implements CountryAdapter.CountryCallback {
    public final RadioByCountryFragment fragment;

    public RadioByCountryFragment$AdapterCallback(RadioByCountryFragment fragment) {
        this.fragment = fragment;
    }
}
