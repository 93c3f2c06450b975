/*
 * Narrows a CountryAdapter's entries to those whose name contains the query text. The match is
 * computed from allCountries off the UI thread. publishResults then stores the result in
 * filteredCountries and tells the adapter to redraw.
 */
package app.browser.adapter;

import android.text.TextUtils;
import android.widget.Filter;

import com.welrilia.radio.listenradio.model.Country;

import java.util.ArrayList;
import java.util.List;

public class CountryFilter extends Filter {

    public final CountryAdapter adapter;

    public CountryFilter(CountryAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        // A null or empty query hands back allCountries itself, so the adapter then shows that
        // same list object.
        if (constraint == null || constraint.length() == 0) {
            results.values = adapter.allCountries;
            results.count = adapter.allCountries.size();
        } else {
            ArrayList<Country> filteredList = new ArrayList<>();
            for (Country country : adapter.allCountries) {
                boolean matched = false;
                // A country with a null or empty name is left out of every non-empty query.
                if(!TextUtils.isEmpty(country.name)) {
                    String key = constraint.toString();
                    // The second, upper-cased test makes the match ignore case: "ger" is not in
                    // "Germany", but "GER" is in "GERMANY".
                    matched = country.name.contains(key) || country.name.toUpperCase().contains(key.toUpperCase());
                }
                if (matched) {
                    filteredList.add(country);
                }
            }
            results.values = filteredList;
            results.count = filteredList.size();
        }
        return results;
    }

    @Override
    public void publishResults(CharSequence constraint, FilterResults results) {
        // The unchecked cast holds because performFiltering only ever stores a List of Country in
        // values.
        adapter.filteredCountries = (List<Country>) results.values;
        adapter.notifyDataSetChanged();
    }
}
