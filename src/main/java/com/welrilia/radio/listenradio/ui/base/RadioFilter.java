/*
 * Searches the adapter's stations by name and swaps the result into the adapter's displayed list.
 * Under Android's Filter, performFiltering runs on a worker thread and reads radios.
 * publishResults then runs on the main thread, copies the result into a new filteredRadios list
 * and redraws every item.
 */
package com.welrilia.radio.listenradio.ui.base;

import android.widget.Filter;

import com.welrilia.radio.listenradio.model.Radio;

import java.util.ArrayList;
import java.util.List;

public class RadioFilter extends Filter {

    public final RadioAdapter radioAdapter;

    public RadioFilter(RadioAdapter radioAdapter) {
        super();
        this.radioAdapter = radioAdapter;
    }

    @Override
    public FilterResults performFiltering(CharSequence charSequence) {
        String filterPattern = charSequence.toString();
        FilterResults results = new FilterResults();
        // An empty query passes the full radios list itself. publishResults then casts it to
        // ArrayList, so radios must be an ArrayList or that cast throws ClassCastException.
        if (filterPattern.isEmpty()) {
            results.values = radioAdapter.radios;
            results.count = radioAdapter.radios.size();
        } else {
            List<Radio> filteredList = new ArrayList<>();
            for (Radio item : radioAdapter.radios) {
                // Case-insensitive substring match using the default locale; for example, the
                // query "Jazz" matches "Smooth jazz FM". A station with a null name throws
                // NullPointerException here.
                if (item.name.toLowerCase().contains(filterPattern.toLowerCase())) {
                    filteredList.add(item);
                }
            }

            results.values = filteredList;
            results.count = filteredList.size();
        }
        return results;
    }

    @Override
    public void publishResults(CharSequence charSequence, FilterResults filterResults) {
        // Copying into a new list keeps filteredRadios separate from both radios and the filter's
        // result list.
        radioAdapter.filteredRadios = new ArrayList<>();
        radioAdapter.filteredRadios.addAll((ArrayList<Radio>) filterResults.values);
        radioAdapter.notifyDataSetChanged();
    }
}
