/*
 * Shows a searchable list of countries, each row with a flag, a name and a check icon. The full
 * list lives in countries, while the rows on screen come from filteredCountries, which
 * CountryFilter replaces on each search before refreshing the view. Selection state sits in
 * checkedCountries by country name and is only read here, to tint each row's check icon.
 */
package app.ui.radio;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welrilia.radio.listenradio.model.CountrySelected;
import com.welrilia.radio.radiofm.radioonline.listenradio.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CountryAdapter extends RecyclerView.Adapter implements Filterable {

    /**
     * countries holds every entry and filteredCountries is what gets rendered; both start empty,
     * so no rows show until filteredCountries is assigned, for example by filtering with an empty
     * query, which makes it the countries list itself.
     */
    public List<CountrySelected> countries, filteredCountries;
    public LayoutInflater inflater;
    public Context context;
    public CountrySelectionListener listener;

    /**
     * Keyed by country name rather than position, so a selection survives filtering; a missing key
     * counts as unchecked.
     */
    public Map<String, Boolean> checkedCountries = new HashMap();

    public CountryAdapter(Context context, CountrySelectionListener listener) {
        this.context = context;
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        countries = new ArrayList<>();
        filteredCountries = new ArrayList<>();
        this.listener = listener;
    }

    /**
     * True as soon as one stored flag is true; an empty map gives false.
     */
    public boolean hasCheckedCountries() {
        for (Boolean checked: checkedCountries.values()) {
            if (checked) {
                return true;
            }
        }
        return false;
    }


    @Override
    public int getItemCount() {
        // Counts only the filtered rows, so a search that matches nothing leaves the list empty.
        return filteredCountries.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.view_select_country_item, parent, false);
        return new CountryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CountryViewHolder holder = (CountryViewHolder) viewHolder;
        CountrySelected country = filteredCountries.get(position);
        String name = country.name.toLowerCase().replace(" ", "_");

        // The tag is the index into filteredCountries, not countries, so it shifts whenever the
        // filter changes.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new CountryClickListener(this));
        holder.nameView.setText(country.name);

        // A missing or false entry falls through to the neutral tint; only a stored true gets the
        // success colour.
        if (checkedCountries.get(country.name) != null && checkedCountries.get(country.name)) {
            holder.checkView.setColorFilter(ContextCompat.getColor(context, R.color.sematic_success_500), PorterDuff.Mode.SRC_IN);
        }
        else {
            holder.checkView.setColorFilter(ContextCompat.getColor(context, R.color.neural_300), PorterDuff.Mode.SRC_IN);
        }

        // Flag drawables are named after the country, e.g. "united_states"
        int resId = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        Glide.with(context).load(resId).into(holder.flagView);
    }

    @Override
    public Filter getFilter() {
        // Each call creates a new CountryFilter, and every one of them writes into this adapter.
        return new CountryFilter(this);
    }

    public interface CountrySelectionListener {
    }

    public class CountryViewHolder extends RecyclerView.ViewHolder {
        public ImageView flagView;
        public TextView nameView;
        public AppCompatImageView checkView;

        public CountryViewHolder(View itemView) {
            super(itemView);

            flagView = itemView.findViewById(R.id.ivFlag);
            nameView = itemView.findViewById(R.id.tvName);
            checkView = itemView.findViewById(R.id.ivCheck);
        }
    }
}
