/*
 * Shows a searchable list of countries as one tab page. The view, loading dialog, CountryAdapter
 * and search box are made on the first onCreateView and cached. Every onCreateView binds rvList
 * again and reapplies its layout manager, adapter and decorations. On the first resume,
 * LoadCountriesTask runs on an io thread and hands its list to the adapter on the main thread,
 * while the dialog stays up. A submitted query is passed to the adapter's filter.
 */
package com.welrilia.radio.listenradio.ui.browser;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welrilia.radio.listenradio.RadioApplication;
import com.welrilia.radio.radiofm.radioonline.listenradio.R;

import app.data.query.DiscardErrorConsumer;
import app.data.query.LoadCountriesTask;
import app.data.query.RadioRepository;
import app.browser.adapter.CountryAdapter;
import app.ui.listeners.PageFragment;
import app.browser.dialog.LoadingDialog;
import app.ui.recycler.UniformSpacingDecoration;

import java.util.List;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class RadioByCountryFragment extends PageFragment {
    @BindView(R.id.rvList)
    public RecyclerView rvList;
    public Unbinder unbinder;
    public View rootView;
    public CountryAdapter countryAdapter;
    /**
     * Opened when loading begins and closed through its dialog field whether the load succeeds or
     * fails.
     */
    public LoadingDialog loadingDialog;
    /**
     * Keeps onResume from loading twice; it is true from the start of a request unless that
     * request fails.
     */
    public boolean loaded = false;
    public SearchView searchView;

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        // This block runs once, so the adapter and the countries it holds outlive any number of
        // view rebuilds.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_by_country,
                    container,
                    false);
            loadingDialog = new LoadingDialog(getContext());
            countryAdapter = new CountryAdapter(getContext(), new CountryAdapterCallback(this));
            searchView = rootView.findViewById(R.id.svSearch);
            searchView.setQueryHint("Enter country name...");
            // Expanding the field gives it focus; the clearFocus that follows stops it from
            // holding focus when the page first opens.
            searchView.setIconified(false);
            searchView.clearFocus();
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Returning false lets SearchView also run its default submit handling.
                    countryAdapter.getFilter().filter(query);
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String query) {
                    // Text changes are ignored; filtering happens only on submit.
                    return false;
                }
            });
        }
        // Binding is repeated on each call because onDestroyView unbinds, which leaves rvList null in
        // between.
        unbinder = ButterKnife.bind(this, rootView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        rvList.setLayoutManager(mLayoutManager);
        rvList.setHasFixedSize(true);
        rvList.setItemAnimator(new DefaultItemAnimator());
        rvList.setAdapter(countryAdapter);
        // The cached rvList still holds the decorations of an earlier view; they are added anew below.
        while (rvList.getItemDecorationCount() > 0) {
            rvList.removeItemDecorationAt(0);
        }
        UniformSpacingDecoration itemDecoration;
        // Fall back to the application context when none is available
        if (getContext() != null) {
            itemDecoration = new UniformSpacingDecoration(getContext(),
                    R.dimen.dimen_5dp,
                    R.dimen.dimen_6dp);
        } else {
            itemDecoration = new UniformSpacingDecoration(RadioApplication.instance,
                    R.dimen.dimen_5dp,
                    R.dimen.dimen_6dp);
        }
        rvList.addItemDecoration(itemDecoration);
        // Built from rvList's context, which is present even when getContext returns null.
        DividerItemDecoration itemDecorator = new DividerItemDecoration(rvList.getContext(), DividerItemDecoration.VERTICAL);
        rvList.addItemDecoration(itemDecorator);
        rvList.setItemAnimator(new DefaultItemAnimator());
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Catches the IllegalStateException from unbinding twice, and the NullPointerException
            // when no view was ever bound.
            unbinder.unbind();
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The countries are loaded only once, in the background
        if (!loaded) {
            // This is set before loading starts, so calls made during loading do not begin a
            // second load. It goes back to false only when the load fails.
            loaded = true;
            // Shown on the main thread before the background work is subscribed.
            loadingDialog.show();
            // The task is the Single's source; subscribeOn runs it on the io scheduler and
            // observeOn returns both callbacks to the main thread, so the adapter and dialog are
            // touched there.
            Single.create(new LoadCountriesTask(RadioRepository.getInstance()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer() {
                        @Override
                        public void accept(Object o) {
                            // The raw Consumer hands over Object, so the result is cast; its
                            // elements must match what CountryAdapter stores.
                            List countries = (List) o;
                            // The countries are appended to both lists; because a successful load
                            // never runs again, each country is added once.
                            countryAdapter.allCountries.addAll(countries);
                            countryAdapter.filteredCountries.addAll(countries);
                            // The lists were changed directly, so a full redraw is requested.
                            countryAdapter.notifyDataSetChanged();
                            loadingDialog.dialog.dismiss();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable error) {
                            // A failed load is tried again on the next resume.
                            loaded = false;
                            loadingDialog.dialog.dismiss();
                        }
                    });
        }
    }
}
