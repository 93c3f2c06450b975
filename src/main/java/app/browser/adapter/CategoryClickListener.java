/*
 * Handles a tap on a category row by opening a FragmentRadioList for that category. It reads the
 * row's position from the view tag, looks the entry up in the adapter's current filteredCountries,
 * and casts the adapter's listener to CategoryAdapterCallback to reach its fragment. The
 * fragment's search box loses focus first. Then the new list, with the category name in its
 * arguments, replaces the content of frameContainer and is put on the back stack.
 */
package app.browser.adapter;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentManager;

import com.welrilia.radio.listenradio.model.Country;
import com.welrilia.radio.listenradio.ui.browser.CategoryAdapterCallback;
import com.welrilia.radio.listenradio.ui.main.FragmentRadioList;
import com.welrilia.radio.listenradio.ui.main.MainActivity;
import com.welrilia.radio.radiofm.radioonline.listenradio.R;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

public class CategoryClickListener implements View.OnClickListener {
    public final CategoryAdapter adapter;

    public CategoryClickListener(CategoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The tag is the Integer set in onBindViewHolder; a view without a tag would fail to unbox
        // here.
        int position = (Integer) v.getTag();
        CategoryAdapter.CategoryCallback callback = adapter.listener;
        Country country = adapter.filteredCountries.get(position);
        // The adapter's listener must be a CategoryAdapterCallback; any other type throws
        // ClassCastException at this cast.
        CategoryAdapterCallback adapterCallback = (CategoryAdapterCallback) callback;
        SearchView searchView = adapterCallback.fragment.searchView;
        // The fragment may have no search view, in which case this step is skipped.
        if (searchView != null) {
            searchView.clearFocus();
        }
        // Open the radio list of the selected category
        String name = country.name;
        Fragment radioList = new FragmentRadioList();
        Bundle bundle = new Bundle();
        // Type 1 marks the value under RADIO_CATE_DATA as a category name; CountryClickListener
        // sends 0 with the same key for a country.
        bundle.putInt("RADIO_TYPE", 1);
        bundle.putString("RADIO_CATE_DATA", name);
        radioList.setArguments(bundle);
        FragmentActivity activity = adapterCallback.fragment.getActivity();
        // If the fragment is detached or hosted by another activity, the tap only clears focus and
        // opens nothing.
        if (activity != null && activity instanceof MainActivity) {
            FragmentManager manager = ((MainActivity) activity).getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(R.id.frameContainer, radioList);
            // The back stack entry lets Back return to the fragment that was replaced instead of
            // leaving the screen.
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

}
