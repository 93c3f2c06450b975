/*
 * Toggles a country's checked state when its row is tapped and redraws that row, with the state
 * keyed by country name in the adapter's checkedCountries map. In the radioChoice selection mode
 * it then enables or disables the activity's accept button.
 */
package app.ui.radio;

import android.view.View;

import com.welrilia.radio.listenradio.model.CountrySelected;
import com.welrilia.radio.listenradio.ui.setting.SelectCountryActivity;
import com.welrilia.radio.radiofm.radioonline.listenradio.R;

public class CountryClickListener implements View.OnClickListener {
    public final CountryAdapter countryAdapter;

    public CountryClickListener(CountryAdapter countryAdapter) {
        this.countryAdapter = countryAdapter;
    }

    @Override
    public void onClick(View view) {
        int position = (int) view.getTag();
        CountrySelected country = countryAdapter.filteredCountries.get(position);
        // A name missing from the map counts as unchecked, so its first tap stores true; later
        // taps flip the stored value.
        if (countryAdapter.checkedCountries.get(country.name) == null) {
            countryAdapter.checkedCountries.put(country.name, true);
        } else {
            boolean isChecked = countryAdapter.checkedCountries.get(country.name);
            countryAdapter.checkedCountries.put(country.name, !isChecked);
        }
        countryAdapter.notifyItemChanged(position);
        // The cast assumes the adapter listener is a SelectionCallback; the button state is
        // recomputed over all countries after each toggle.
        SelectCountryActivity.SelectionCallback listener = (SelectCountryActivity.SelectionCallback) countryAdapter.listener;
        if (listener.activity.selectCountryType.getCheckedRadioButtonId() == R.id.radioChoice) {
            SelectCountryActivity activity = listener.activity;
            activity.updateAcceptButton(activity.countryAdapter.hasCheckedCountries());
        }
    }
}
