/*
 * Shows a filterable list of Country entries as rows with a flag image, a name and a count.
 * Binding reads filteredCountries, which CountryFilter rebuilds from allCountries. Each row stores
 * its position in the view tag for CountryClickListener. The flag is found by a drawable name made
 * from the country name and loaded into the row with Glide.
 */
package app.browser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.welrilia.radio.listenradio.model.Country;
import com.welrilia.radio.radiofm.radioonline.listenradio.R;

import java.util.ArrayList;
import java.util.List;

public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.CountryViewHolder> implements Filterable {

    public interface CountryCallback {

    }

    public CountryCallback listener;
    /**
     * Kept for resource lookup and for Glide, whose load is tied to this context.
     */
    public Context context;
    public LayoutInflater inflater;
    public List<Country> allCountries;
    public List<Country> filteredCountries;

    public CountryAdapter(Context context, CountryCallback listener) {
        this.context = context;
        this.listener = listener;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        allCountries = new ArrayList<>();
        filteredCountries = new ArrayList<>();
    }

    @NonNull
    @Override
    public CountryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.view_country_item, parent, false);
        return new CountryViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull CountryViewHolder holder, int position) {
        Country country = filteredCountries.get(position);
        // A flag drawable must be named as the lower-cased country name with spaces turned into
        // underscores: "United Kingdom" becomes united_kingdom.
        final String flagCode = country.name.toLowerCase().replace(" ", "_");

        holder.itemView.setTag(position);
        // A new listener is made on each bind; it holds only the adapter and reads the position
        // from the tag at click time.
        holder.itemView.setOnClickListener(new CountryClickListener(this));

        holder.nameView.setText(country.name);
        holder.countView.setText("" + country.count);

        // getIdentifier returns 0 when no drawable has that name.
        int drawableResourceId = context.getResources().getIdentifier(flagCode, "drawable", context.getPackageName());
        Glide.with(context).load(drawableResourceId).into(holder.flagView);
    }

    @Override
    public int getItemCount() {
        return filteredCountries.size();
    }

    @Override
    public Filter getFilter() {
        return new CountryFilter(this);
    }

    public class CountryViewHolder extends RecyclerView.ViewHolder {
        public ImageView flagView;
        public TextView nameView;
        public TextView countView;

        public CountryViewHolder(@NonNull View itemView) {
            super(itemView);
            flagView = itemView.findViewById(R.id.ivFlag);
            nameView = itemView.findViewById(R.id.tvName);
            countView = itemView.findViewById(R.id.tvCount);
        }
    }
}
