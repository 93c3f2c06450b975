/*
 * Narrows a CategoryAdapter's entries to those whose name contains the query text.
 * performFiltering builds the result from the adapter's allCountries. Android's Filter then hands
 * that result to publishResults, which swaps it into filteredCountries and redraws the list.
 */
package app.browser.adapter;

import android.text.TextUtils;
import android.widget.Filter;

import com.welrilia.radio.listenradio.model.Country;

import java.util.ArrayList;
import java.util.List;

public class CategoryFilter extends Filter {

    public final CategoryAdapter adapter;

    public CategoryFilter(CategoryAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        // An empty or null query returns allCountries itself, not a copy.
        if (constraint == null || constraint.length() == 0) {
            results.values = adapter.allCountries;
            results.count = adapter.allCountries.size();
        } else {
            ArrayList<Country> filteredList = new ArrayList<>();
            for (Country country : adapter.allCountries) {
                boolean matched = false;
                // Entries with a null or empty name never match a non-empty query.
                if(!TextUtils.isEmpty(country.name)) {
                    String key = constraint.toString();
                    // Exact case is tried first, then both sides upper-cased: the query "pop"
                    // matches "Pop Rock" only through the second test, since "POP ROCK" contains
                    // "POP".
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
        // Runs on the UI thread, so the shown list can be replaced and the whole view redrawn
        // here.
        adapter.filteredCountries = (List<Country>) results.values;
        adapter.notifyDataSetChanged();
    }
}
