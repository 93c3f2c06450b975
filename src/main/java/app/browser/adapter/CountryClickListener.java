/*
 * Handles a tap on a country row by opening a FragmentRadioList for that country. It reads the
 * row's position from the view tag and takes the entry from the adapter's current
 * filteredCountries. It then casts the adapter's listener to CountryAdapterCallback to reach its
 * fragment and that fragment's search view. After focus is cleared, the new list replaces the
 * content of frameContainer with a back stack entry, but only when the fragment sits in a
 * MainActivity.
 */
package app.browser.adapter;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentManager;

import com.welrilia.radio.listenradio.model.Country;
import com.welrilia.radio.listenradio.ui.browser.CountryAdapterCallback;
import com.welrilia.radio.listenradio.ui.main.FragmentRadioList;
import com.welrilia.radio.listenradio.ui.main.MainActivity;
import com.welrilia.radio.radiofm.radioonline.listenradio.R;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

public class CountryClickListener implements View.OnClickListener {

    public final CountryAdapter adapter;

    public CountryClickListener(CountryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The tag is the Integer stored by onBindViewHolder, so it indexes filteredCountries as
        // shown at bind time.
        int position = (Integer) v.getTag();
        CountryAdapter.CountryCallback callback = adapter.listener;
        Country country = adapter.filteredCountries.get(position);
        // The adapter's listener must be a CountryAdapterCallback; any other type throws
        // ClassCastException here.
        CountryAdapterCallback adapterCallback = (CountryAdapterCallback) callback;
        SearchView searchView = adapterCallback.fragment.searchView;
        // A missing search view is skipped; otherwise it loses focus before the screen changes.
        if (searchView != null) {
            searchView.clearFocus();
        }
        // Open the radio list of the selected country
        String name = country.name;
        Fragment radioList = new FragmentRadioList();
        Bundle bundle = new Bundle();
        // Type 0 marks the value under RADIO_CATE_DATA as a country name; CategoryClickListener
        // sends 1 for a category.
        bundle.putInt("RADIO_TYPE", 0);
        bundle.putString("RADIO_CATE_DATA", name);
        radioList.setArguments(bundle);
        FragmentActivity activity = adapterCallback.fragment.getActivity();
        // A detached fragment or a host other than MainActivity gets no navigation from the tap.
        if (activity != null && activity instanceof MainActivity) {
            FragmentManager manager = ((MainActivity) activity).getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(R.id.frameContainer, radioList);
            // The back stack entry makes Back restore the fragment that was replaced.
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

}
