/*
 * Filters CountryAdapter's full countries list by a search text and hands the result back to the
 * adapter. performFiltering builds the matching list from adapter.countries without touching any
 * view. publishResults then swaps that list in as filteredCountries and refreshes the list.
 */
package app.ui.radio;

import android.text.TextUtils;
import android.widget.Filter;

import com.welrilia.radio.listenradio.model.CountrySelected;

import java.util.ArrayList;
import java.util.List;

public class CountryFilter extends Filter {

    public final CountryAdapter adapter;

    public CountryFilter(CountryAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public FilterResults performFiltering(CharSequence charSequence) {
        FilterResults results = new FilterResults();

        // A null or empty query returns the countries list itself, not a copy, so both adapter
        // lists then share one object.
        if (charSequence == null || charSequence.length() == 0) {
            results.values = adapter.countries;
            results.count = adapter.countries.size();
        }
        else {
            List<CountrySelected> filteredList = new ArrayList<>();

            for (CountrySelected country : adapter.countries) {
                boolean contains = false;
                if (!TextUtils.isEmpty(country.name)) {
                    String string = charSequence.toString();
                    // Upper-casing both sides makes the match case-insensitive, so "ger" matches
                    // "Germany"; names that are null or empty never match.
                    contains = country.name.contains(string) || country.name.toUpperCase().contains(string.toUpperCase());
                }

                if (contains) {
                    filteredList.add(country);
                }
            }

            results.values = filteredList;
            results.count = filteredList.size();
        }

        return results;
    }

    @Override
    public void publishResults(CharSequence charSequence, FilterResults filterResults) {
        // The adapter keeps the result list directly, then redraws all rows.
        adapter.filteredCountries = (List)filterResults.values;
        adapter.notifyDataSetChanged();
    }
}
