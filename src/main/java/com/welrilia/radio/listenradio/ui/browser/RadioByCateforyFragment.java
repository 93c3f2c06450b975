/*
 * Shows a searchable list of categories as one tab page. The view, loading dialog, CategoryAdapter
 * and search box are built on the first onCreateView and cached. Each onCreateView rebinds rvList
 * and reapplies the layout manager, adapter and decorations. On the first resume,
 * LoadCategoryCountsTask runs on an io thread and its result fills the adapter's lists on the main
 * thread, while the dialog covers the load. Submitting a query runs the adapter's filter.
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

import app.data.query.LoadCategoryCountsTask;
import app.data.query.RadioRepository;
import app.data.query.SilentErrorCallback;
import app.browser.adapter.CategoryAdapter;
import app.ui.listeners.PageFragment;
import app.browser.dialog.LoadingDialog;
import app.ui.recycler.UniformSpacingDecoration;

import java.util.List;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class RadioByCateforyFragment extends PageFragment {
    @BindView(R.id.rvList)
    public RecyclerView rvList;
    public Unbinder unbinder;
    public View rootView;
    public CategoryAdapter categoryAdapter;
    /**
     * Shown when a load starts and closed through its dialog field on both success and failure.
     */
    public LoadingDialog loadingDialog;
    /**
     * Guards the one-time load in onResume; it stays true from the start of a request unless that
     * request fails.
     */
    public boolean loaded = false;
    public SearchView searchView;

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        // Everything in this block happens once, so the adapter and its loaded items survive when
        // the view is destroyed and created again.
        if (rootView == null) {
            // The country layout is reused here, so it must hold both rvList and svSearch.
            rootView = inflater.inflate(R.layout.fragment_by_country,
                    container,
                    false);
            loadingDialog = new LoadingDialog(getContext());
            categoryAdapter = new CategoryAdapter(getContext(), new CategoryAdapterCallback(this));
            searchView = rootView.findViewById(R.id.svSearch);
            searchView.setQueryHint("Enter category name...");
            // Expanding the field makes it take focus; clearFocus right after keeps it from
            // holding focus when the page first appears.
            searchView.setIconified(false);
            searchView.clearFocus();
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Returning false also leaves the submit to SearchView's own default handling.
                    categoryAdapter.getFilter().filter(query);
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String query) {
                    // Typing alone changes nothing; the list is filtered only when a query is
                    // submitted.
                    return false;
                }
            });
        }
        // This runs on every call because onDestroyView unbinds, and rvList is null until it does.
        unbinder = ButterKnife.bind(this, rootView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        rvList.setLayoutManager(mLayoutManager);
        rvList.setHasFixedSize(true);
        rvList.setItemAnimator(new DefaultItemAnimator());
        rvList.setAdapter(categoryAdapter);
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
        // The divider takes rvList's own context, which exists even when getContext returns null.
        DividerItemDecoration itemDecorator = new DividerItemDecoration(rvList.getContext(), DividerItemDecoration.VERTICAL);
        rvList.addItemDecoration(itemDecorator);
        rvList.setItemAnimator(new DefaultItemAnimator());
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Catches the IllegalStateException from a repeated unbind, and the
            // NullPointerException when no view was ever bound.
            unbinder.unbind();
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The categories are loaded only once, in the background
        if (!loaded) {
            // This is set before the request starts, so calls made during loading do not start a
            // second load. Only a failed load resets it.
            loaded = true;
            // The dialog is shown on the calling main thread before the background work is
            // subscribed.
            loadingDialog.show();
            // The task is the Single's source; subscribeOn runs it on the io scheduler and
            // observeOn returns both callbacks to the main thread, where the adapter and dialog
            // can be touched.
            Single.create(new LoadCategoryCountsTask(RadioRepository.getInstance()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer() {
                        @Override
                        public void accept(Object o) {
                            // The raw Consumer receives Object, so the result is cast; its
                            // elements must be of the type CategoryAdapter holds.
                            List list = (List) o;
                            // The items are appended to both lists, not replacing them; because a
                            // successful load is never repeated, each item is added once.
                            categoryAdapter.allCountries.addAll(list);
                            categoryAdapter.filteredCountries.addAll(list);
                            // The lists were changed directly, so the adapter must be told to
                            // redraw every row.
                            categoryAdapter.notifyDataSetChanged();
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
