/*
 * Shows a page of radio stations that is loaded once, on the first resume, either from the
 * countries in the saved location suggestion or from 50 random station ids, and lets the user
 * filter by name, like, open a row menu or play a station. The root view, search box, adapter and
 * popup menu are built only on the first onCreateView and reused afterwards; ButterKnife binding
 * is redone on every view creation and undone in onDestroyView. The radios list is shared with the
 * adapter: loads append to it, and EventBus handlers for like, start and stop events, active
 * between onStart and onStop, change its items in place. The grid or list mode is kept in
 * AppPreferences and applied through updateLayout.
 */
package com.welrilia.radio.listenradio.ui.recomended;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.welrilia.radio.listenradio.RadioApplication;
import com.welrilia.radio.listenradio.model.LikeRadioEvent;
import com.welrilia.radio.listenradio.model.Radio;
import com.welrilia.radio.listenradio.model.StartRadioEvent;
import com.welrilia.radio.listenradio.model.StopRadioEvent;
import com.welrilia.radio.listenradio.ui.base.RadioAdapter;
import com.welrilia.radio.listenradio.ui.main.MainActivity;
import com.welrilia.radio.listenradio.ui.player.PlayerActivity;
import com.welrilia.radio.listenradio.ui.player.VideoService;
import com.welrilia.radio.listenradio.ui.setting.SettingActivity;
import com.welrilia.radio.radiofm.radioonline.listenradio.R;

import app.data.query.IgnoredErrorConsumer;
import app.data.query.LoadRadiosByIdsTask;
import app.data.query.NoOpErrorConsumer;
import app.data.query.RadioByCountriesQuery;
import app.data.query.RadioRepository;
import app.ui.listeners.PageFragment;
import app.browser.dialog.LoadingDialog;
import app.ui.recycler.SpacingDecoration;
import app.ads.popup.AppPreferences;
import app.ads.popup.PopupMenuHelper;
import app.ads.popup.ShareHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecomendedFragment extends PageFragment {

    /**
     * Comes from ButterKnife.bind in every onCreateView and is released in onDestroyView.
     */
    public Unbinder unbinder;

    @BindView(R.id.rvList)
    public RecyclerView rvList;

    @BindView(R.id.ivType)
    public AppCompatImageView ivType;

    /**
     * Cached root view; once inflated, later onCreateView calls return the same view, so its
     * listeners, adapter and loaded rows survive view recreation.
     */
    public View rootView;
    public RadioAdapter adapter;
    /**
     * Same list instance handed to the adapter, so appending here or changing an item's flags only
     * needs a notify call to show.
     */
    public List<Radio> radios;

    /**
     * updateLayout runs on every view creation and every mode toggle, and RecyclerView keeps each
     * decoration added, so this flag keeps the spacing from stacking up.
     */
    public boolean decorationAdded = false;
    public PopupMenuHelper popupMenu;
    public boolean dataLoaded;

    public SearchView searchView;
    public LoadingDialog loadingDialog;
    /**
     * Ids of the current random load; they are added before the task starts and cleared when it
     * fails.
     */
    public List<Integer> randomIds = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Everything in this block runs once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_recommended, container, false);
            searchView = rootView.findViewById(R.id.svSearch);
            searchView.setQueryHint("Enter name...");
            // Expanding the field and then clearing focus shows the search box open without giving
            // it input focus.
            searchView.setIconified(false);
            searchView.clearFocus();
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextChange(String newText) {
                    // The adapter is assigned below, but this listener only fires on typing, after
                    // setup has finished; surrounding spaces are dropped before filtering.
                    adapter.getFilter().filter(newText.trim());
                    return false;
                }

                @Override
                public boolean onQueryTextSubmit(String query) {
                    return false;
                }
            });
            loadingDialog = new LoadingDialog(getContext());
            radios = new ArrayList<>();
            adapter = new RadioAdapter(radios, getContext());
            // Routes clicks from row subviews by view id; each view's tag holds the Radio of its
            // row.
            adapter.clickListener = new View.OnClickListener() {

                @Override
                public void onClick(final View view) {
                    switch (view.getId()) {
                        case R.id.ivLike:
                            final Radio radio = (Radio) view.getTag();
                            // The flag is flipped locally before saving, and the save callback
                            // posts a LikeRadioEvent that this fragment's own handler also
                            // receives while it is started.
                            radio.isLike = !radio.isLike;
                            RadioRepository.getInstance().saveRadio(new Consumer() {
                                @Override
                                public void accept(Object result) {
                                    LikeRadioEvent event = new LikeRadioEvent();
                                    event.radio = radio;
                                    EventBus.getDefault().post(event);
                                    adapter.notifyDataSetChanged();
                                }
                            }, radio);
                            break;
                        case R.id.ivMore:
                            Radio radio2 = (Radio) view.getTag();
                            popupMenu.showPopup(view, radio2, false);
                            break;
                        default:
                            // Any other id, such as the row itself, starts playback of the tagged
                            // station through VideoService.
                            Radio radio3 = (Radio) view.getTag();
                            VideoService.startRadio(getContext(), radio3);
                    }
                }
            };


            popupMenu = new PopupMenuHelper(getContext());
            popupMenu.itemClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Radio radio = (Radio) view.getTag();
                    switch (view.getId()) {
                        case R.id.pw_properties:
                            // Properties does nothing when the host is not MainActivity.
                            if (getActivity() != null && getActivity() instanceof MainActivity) {
                                ((MainActivity) getActivity()).saveRadioUpdate(radio);
                            }
                            break;
                        case R.id.pw_share:
                            ShareHelper.share(getContext());
                            break;
                        case R.id.pw_play:
                            // Play goes through the host MainActivity when there is one and
                            // otherwise opens PlayerActivity directly.
                            if (getActivity() != null && getActivity() instanceof MainActivity) {
                                ((MainActivity) getActivity()).openPlayer(radio);
                            } else {
                                PlayerActivity.startPlayer(getContext(), radio);
                            }
                            break;
                    }
                }
            };
        }
        // Binding is needed even when the cached root is reused, because onDestroyView unbinds and
        // clears rvList and ivType.
        unbinder = ButterKnife.bind(this, rootView);
        updateLayout(AppPreferences.getInstance().isGrid());
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A second unbind throws IllegalStateException from the binding class; that is swallowed
        // here.
        try {
            unbinder.unbind();
        } catch (Exception ignored) {
        }
        // A view with a parent cannot be added to another container, so the cached root is
        // detached from its old parent for the next onCreateView to return it again.
        if (null != rootView) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeAllViewsInLayout();
            }
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void onResume() {
        super.onResume();
        // The flag is set before the request starts, so later resumes never load again or append
        // duplicates, even while the first load is still running. A failed load clears it.
        if (!dataLoaded) {
            dataLoaded = true;
            // Both the success and the failure callbacks below dismiss this dialog.
            loadingDialog.show();
            // TextUtils.isEmpty is true for both null and "", so a missing suggestion also takes
            // the random path.
            if (TextUtils.isEmpty(AppPreferences.getInstance().getSuggestLocation())) {
                // load random: 50 distinct ids in 1..80000
                List<Integer> ids = new ArrayList<>();
                Random random = new Random();
                while (ids.size() < 50) {
                    // nextInt(80000) returns 0 to 79999, so a draw of 0 gives id 1 and a draw of
                    // 79999 gives id 80000; repeats are skipped and the loop draws again.
                    int id = random.nextInt(80000) + 1;
                    if (!ids.contains(id)) {
                        ids.add(id);
                    }
                }
                randomIds.addAll(ids);
                RadioRepository repository = RadioRepository.getInstance();
                LoadRadiosByIdsTask task = new LoadRadiosByIdsTask(repository, randomIds);
                // The task runs on an IO thread, and observeOn switches both callbacks to the main
                // thread so they can touch the adapter and dialog.
                Single<List<Radio>> async = Single.create(task);
                async.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer() {
                            @Override
                            public void accept(Object result) {
                                List<Radio> page = (List<Radio>) result;
                                // Results are appended, not swapped in; the dataLoaded guard keeps
                                // a second load from adding to the same list.
                                radios.addAll(page);
                                adapter.notifyDataSetChanged();
                                loadingDialog.dialog.dismiss();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable error) {
                                // The next resume draws new ids and tries again.
                                dataLoaded = false;
                                randomIds.clear();
                                loadingDialog.dialog.dismiss();
                            }
                        });
            } else {
                // load suggestion
                String countries_suggestion = AppPreferences.getInstance().getSuggestLocation();
                List<String> countries = new ArrayList<>();
                // Comma-separated values are split and trimmed, for example "US, DE" becomes
                // ["US", "DE"]. split drops trailing empty entries.
                if (countries_suggestion.contains(",")) {
                    countries.addAll(Arrays.asList(countries_suggestion.split("\\s*,\\s*")));
                } else {
                    // A value without a comma is used as is, without trimming, so "US" becomes
                    // ["US"].
                    countries.add(countries_suggestion);
                }
                RadioRepository repository = RadioRepository.getInstance();
                RadioByCountriesQuery request = new RadioByCountriesQuery(repository, countries);
                Single<List<Radio>> async = Single.create(request);
                async.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer() {
                            @Override
                            public void accept(Object result) {
                                List<Radio> page = (List<Radio>) result;
                                radios.addAll(page);
                                adapter.notifyDataSetChanged();
                                loadingDialog.dialog.dismiss();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable error) {
                                // The next resume tries again.
                                dataLoaded = false;
                                loadingDialog.dialog.dismiss();
                            }
                        });
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus throws when a subscriber registers twice, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Events posted while the fragment is stopped are not received and are not replayed later.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called through the binding class, which wires ivType and ivSetting to this method.
     */
    @OnClick
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.ivSetting:
                startActivity(new Intent(getContext(), SettingActivity.class));
                break;
            case R.id.ivType:
                // The stored mode is flipped and the new mode is applied right away; the next
                // onCreateView reads it back from AppPreferences.
                boolean gridMode = AppPreferences.getInstance().isGrid();
                AppPreferences.getInstance().setGrid(!gridMode);
                updateLayout(!gridMode);
                break;
        }
    }

    /**
     * GridLayoutManager extends LinearLayoutManager, so one variable holds either manager; grid
     * mode uses two columns. Requires rvList and ivType to be bound.
     */
    public void updateLayout(boolean gridMode) {
        int drawable = gridMode ? R.drawable.svg_ic_grid : R.drawable.svg_ic_list;
        ivType.setImageResource(drawable);
        LinearLayoutManager layoutManager;
        if (gridMode) {
            layoutManager = new GridLayoutManager(getContext(), 2);
        } else {
            layoutManager = new LinearLayoutManager(getContext());
        }
        if (!decorationAdded) {
            decorationAdded = true;
            SpacingDecoration spacingDecoration;
            // Without an attached context, the application instance supplies the resources for the
            // spacing.
            if (getContext() != null) {
                spacingDecoration = new SpacingDecoration(getContext(), R.dimen.dimen_5dp, R.dimen.dimen_5dp);
            } else {
                spacingDecoration = new SpacingDecoration(RadioApplication.instance, R.dimen.dimen_5dp, R.dimen.dimen_5dp);
            }
            rvList.addItemDecoration(spacingDecoration);
        }

        rvList.setLayoutManager(layoutManager);
        // Tells RecyclerView that item changes do not change its own size, so it can skip relayout
        // on data updates.
        rvList.setHasFixedSize(true);
        rvList.setItemAnimator(new DefaultItemAnimator());
        // gridMode is set before the adapter is attached again, so new holders use the new mode.
        adapter.gridMode = gridMode;
        adapter.notifyDataSetChanged();
        rvList.setAdapter(adapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LikeRadioEvent event) {
        // Every radio with the event's id takes its like flag, and the list is refreshed only if
        // at least one matched.
        boolean updated = false;
        for (Radio radio : radios) {
            if (radio.id == event.radio.id) {
                radio.isLike = event.radio.isLike;
                updated = true;
            }
        }
        if (updated) {
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(StartRadioEvent event) {
        // Each radio is marked playing only if its id matches the event, so starting one station
        // clears the flag on all others.
        for (Radio radio : radios) {
            radio.isPlaying = radio.id == event.radio.id;
        }
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(StopRadioEvent event) {
        // index counts positions in radios so only matching rows are refreshed with
        // notifyItemChanged.
        int index = 0;
        for (Radio radio : radios) {
            if (radio.id == event.radio.id) {
                radio.isPlaying = false;
                adapter.notifyItemChanged(index);
            }
            index++;
        }
    }
}
