/*
 * Shows a filterable list of Country entries as rows with a name, a count and a round letter
 * image. allCountries holds the full data and filteredCountries holds the rows actually shown.
 * CategoryFilter rebuilds filteredCountries from allCountries, and getItemCount and binding read
 * only filteredCountries. Each bound row stores its position as the view tag and gets a
 * CategoryClickListener, which reads that tag back to find the tapped entry. The listener passed
 * to the constructor is kept for that click handler, which casts it to CategoryAdapterCallback.
 */
package app.browser.adapter;

import android.content.Context;
import android.graphics.drawable.shapes.OvalShape;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welrilia.radio.listenradio.model.Country;
import com.welrilia.radio.radiofm.radioonline.listenradio.R;

import app.ads.popup.LetterAvatarDrawable;
import app.ads.popup.LetterColors;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> implements Filterable {

    /**
     * Declares no methods; it only types the listener that CategoryClickListener later casts to
     * CategoryAdapterCallback.
     */
    public interface CategoryCallback {

    }

    public CategoryCallback listener;
    public LayoutInflater inflater;
    /**
     * Full data set; the filter reads from it and does not change it.
     */
    public List<Country> allCountries;
    /**
     * Rows currently shown. It starts empty and is replaced wholesale by
     * CategoryFilter.publishResults, and after an empty query it is the same list object as
     * allCountries.
     */
    public List<Country> filteredCountries;

    public CategoryAdapter(Context context, CategoryCallback listener) {
        this.listener = listener;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        allCountries = new ArrayList<>();
        filteredCountries = new ArrayList<>();
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.view_category_item, parent, false);
        return new CategoryViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
        // Positions index filteredCountries, not allCountries, so a row's position only holds
        // until the next filter result is published.
        Country country = filteredCountries.get(position);
        final String flagCode = country.name.toLowerCase().replace(" ", "_");

        // The position is boxed into the tag so the click listener can find the entry without
        // holding the view holder.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new CategoryClickListener(this));

        holder.nameView.setText(country.name);
        // Concatenating with an empty string turns the count into text; passing a bare int to
        // setText would be read as a string resource id instead.
        holder.countView.setText("" + country.count);

        final ImageView avatarView = holder.avatarView;
        final String text = country.name;
        // A row with an empty name gets no letter image.
        if ((avatarView != null) && (!TextUtils.isEmpty(text))) {
            String trimmedName = text;
            // Skip a leading quote or punctuation mark before taking the initial
            if (
                    trimmedName != null &&
                            !trimmedName.isEmpty() &&
                            (trimmedName.startsWith("\"")
                                    || trimmedName.startsWith("'")
                                    || trimmedName.startsWith(".")
                                    || trimmedName.startsWith(",")
                            )) {
                // A lone quote or comma is left as it is, so substring(0, 1) below always has a
                // character to take.
                if (trimmedName.length() > 1)
                    trimmedName = trimmedName.substring(1);
            }
            final LetterColors letterColors = LetterColors.INSTANCE;
            // For "'rock" the quote is dropped above and the initial becomes R.
            final String firstLetter = trimmedName.substring(0, 1).toUpperCase();
            // The color comes from the hash of the trimmed text, so a name keeps its color across
            // binds. With 17 colors and a hash of -21, the index is 21 % 17 = 4.
            int itemColor = letterColors.colors.get(Math.abs(trimmedName.hashCode()) % letterColors.colors.size());
            LetterAvatarDrawable.LetterAvatarBuilder builder = new LetterAvatarDrawable.LetterAvatarBuilder();
            builder.shape = new OvalShape();
            builder.color = itemColor;
            builder.text = firstLetter;
            avatarView.setImageDrawable(new LetterAvatarDrawable(builder));
            avatarView.setVisibility(View.VISIBLE);
        } else if (avatarView != null) {
            // Clearing the image keeps a recycled row from still showing the previous entry's
            // letter.
            avatarView.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        return filteredCountries.size();
    }

    @Override
    public Filter getFilter() {
        // A new filter is made on each call; it holds the adapter rather than its own copy of the
        // data.
        return new CategoryFilter(this);
    }

    /**
     * Looks up the three views once per inflated row, so binding does not search the layout again.
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatarView;
        public TextView nameView;
        public TextView countView;

        public CategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.ivFlag);
            nameView = itemView.findViewById(R.id.tvName);
            countView = itemView.findViewById(R.id.tvCount);
        }
    }
}
