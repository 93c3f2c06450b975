/*
 * Lets the user choose which countries' stations are suggested, either all countries or a ticked
 * subset, and saves the choice under SUGGEST_LOCATION as a comma separated string, with an empty
 * string meaning all. onCreate binds the views, sets up the searchable list, picks the starting
 * mode from the saved string and then loads country names from RadioRepository behind a loading
 * dialog, ticking the names already saved. The radio group toggles the list and the Accept state.
 * Accept writes the preference, returns RESULT_OK and finishes. The adapter's countries,
 * filteredCountries and checkedCountries are filled directly by this activity.
 */
package com.welrilia.radio.listenradio.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welrilia.radio.listenradio.model.CountrySelected;
import com.welrilia.radio.radiofm.radioonline.listenradio.R;

import app.data.query.RadioRepository;
import app.ui.radio.CountryAdapter;
import app.ui.recycler.UniformSpacingDecoration;
import app.browser.dialog.LoadingDialog;
import app.ads.popup.AppPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.functions.Consumer;

public class SelectCountryActivity extends AppCompatActivity {
    @BindView(R.id.rvList)
    public RecyclerView rvList;
    @BindView(R.id.llChoice)
    public View llChoice;
    @BindView(R.id.selectCountryType)
    public RadioGroup selectCountryType;
    @BindView(R.id.btnAccept)
    public Button btnAccept;

    /**
     * Its lists and checked map are filled by the loadNames callback in onCreate, not by the
     * adapter itself.
     */
    public CountryAdapter countryAdapter;
    public List<CountrySelected> countries;
    /**
     * Saved selection, read once in onCreate. It decides the starting mode and which loaded names
     * start ticked. Accept writes the preference but does not update this field.
     */
    public String suggestLocation;
    public LoadingDialog loadingDialog;

    /**
     * Back finishes without setting a result, so the caller gets the default cancelled result and
     * keeps its label. Accept saves first and then returns RESULT_OK.
     */
    @OnClick({R.id.ivBack, R.id.btnAccept})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                break;

            case R.id.btnAccept:
                // All mode stores an empty string. SettingActivity shows it as All Country, and
                // this screen opens in all mode next time.
                if (selectCountryType.getCheckedRadioButtonId() == R.id.radioAll) {
                    AppPreferences.getInstance().preferences.edit().putString("SUGGEST_LOCATION", "").apply();
                }else {
                    // Saved as a comma separated list of the checked country names
                    StringBuilder builder = new StringBuilder();
                    for (String name : countryAdapter.checkedCountries.keySet()) {
                        // The null check covers names with no entry, since unboxing a null Boolean
                        // would throw.
                        if (countryAdapter.checkedCountries.get(name) != null && countryAdapter.checkedCountries.get(name)) {
                            builder.append(name);
                            builder.append(", ");
                        }
                    }
                    // Drops the trailing separator. Ticked France and Spain give "France, Spain, "
                    // (15 chars), which is cut to "France, Spain".
                    AppPreferences.getInstance().preferences.edit().putString("SUGGEST_LOCATION", builder.substring(0, builder.length() - 2)).apply();
                }

                // RESULT_OK lets SettingActivity's onActivityResult reread the preference and
                // refresh its label. The empty Intent carries no data.
                setResult(RESULT_OK, new Intent());
                break;

            default:
                // Any other id returns without finishing.
                return;
        }

        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_country);
        // Binding must come before any view field is used. ButterKnife builds
        // SelectCountryActivity_ViewBinding here, which also attaches the click handlers.
        ButterKnife.bind(this, getWindow().getDecorView());

        loadingDialog = new LoadingDialog(this);
        countries = new ArrayList<>();
        suggestLocation = AppPreferences.getInstance().getSuggestLocation();

        SearchView svSearch = findViewById(R.id.svSearch);
        svSearch.setQueryHint("Enter country name...");
        // setIconified(false) expands the search field, and clearFocus right after keeps it from
        // holding focus when the screen opens.
        svSearch.setIconified(false);
        svSearch.clearFocus();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rvList.setLayoutManager(linearLayoutManager);
        rvList.setHasFixedSize(true);
        rvList.setItemAnimator(new DefaultItemAnimator());

        UniformSpacingDecoration uniformSpacingDecoration = new UniformSpacingDecoration(this, R.dimen.dimen_5dp, R.dimen.dimen_6dp);
        rvList.addItemDecoration(uniformSpacingDecoration);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(rvList.getContext(), DividerItemDecoration.VERTICAL);
        rvList.addItemDecoration(dividerItemDecoration);
        rvList.setItemAnimator(new DefaultItemAnimator());

        // The adapter starts empty and is filled in the loadNames callback below.
        countryAdapter = new CountryAdapter(this, new SelectionCallback(this));
        rvList.setAdapter(countryAdapter);

        svSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each keystroke refilters the adapter. Returning false leaves the SearchView's
                // default handling in place.
                countryAdapter.getFilter().filter(newText);
                return false;
            }
        });

        // The starting mode is set before the change listener is attached, so this check does not
        // fire it. In choice mode Accept starts disabled because no names are loaded yet; the
        // callback re-evaluates it.
        if (TextUtils.isEmpty(suggestLocation)) {
            selectCountryType.check(R.id.radioAll);
            llChoice.setVisibility(View.GONE);
            updateAcceptButton(true);
        }else {
            selectCountryType.check(R.id.radioChoice);
            llChoice.setVisibility(View.VISIBLE);
            updateAcceptButton(false);
        }

        selectCountryType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.radioAll:
                        llChoice.setVisibility(View.GONE);
                        updateAcceptButton(true);
                        break;

                    case R.id.radioChoice:
                        llChoice.setVisibility(View.VISIBLE);
                        // Switching back to choice enables Accept only if some country is still
                        // ticked. Ticks survive a switch to all and back, because checkedCountries
                        // is not cleared.
                        updateAcceptButton(countryAdapter.hasCheckedCountries());
                        break;
                }
            }
        });

        // The dialog stays up until the callback below dismisses it.
        loadingDialog.show();
        RadioRepository.getInstance().loadNames(new Consumer<List<String>>() {
            @Override
            public void accept(List<String> data) {
                for (String name : data) {
                    CountrySelected countrySelected = new CountrySelected();
                    countrySelected.name = name;
                    countrySelected.isSelect = false;
                    // The saved comma separated string is split into whole names, so a name that
                    // only appears inside another one does not start ticked.
                    if (Arrays.asList(suggestLocation.split("\\s*,\\s*")).contains(name)) {
                        countrySelected.isSelect = true;
                    }
                    countrySelected.type = 1;

                    countries.add(countrySelected);
                }

                // Both lists start with every country. checkedCountries is keyed by name, so
                // duplicate names share one state.
                countryAdapter.countries.addAll(countries);
                countryAdapter.filteredCountries.addAll(countries);
                for (CountrySelected countrySelected : countries) {
                    countryAdapter.checkedCountries.put(countrySelected.name, countrySelected.isSelect);
                }
                countryAdapter.notifyDataSetChanged();
                // Recomputed now that checkedCountries is filled. All mode is always acceptable,
                // while choice mode needs a saved name that matched a loaded one.
                updateAcceptButton(selectCountryType.getCheckedRadioButtonId() == R.id.radioAll || countryAdapter.hasCheckedCountries());
                loadingDialog.dialog.dismiss();
            }
        });
    }

    /**
     * Refreshes Accept when a country is ticked in choice mode.
     */
    public static class SelectionCallback implements CountryAdapter.CountrySelectionListener {
        public final SelectCountryActivity activity;

        public SelectionCallback(SelectCountryActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * Sets clickable and enabled together and swaps the background, since the disabled look comes
     * from a separate drawable.
     */
    public final void updateAcceptButton(boolean enable) {
        btnAccept.setClickable(enable);
        btnAccept.setEnabled(enable);
        if (enable) {
            btnAccept.setBackgroundResource(R.drawable.bkg_button_accept);
        }else {
            btnAccept.setBackgroundResource(R.drawable.bkg_button_accept_disable);
        }
    }
}
