/*
 * Shows the user's liked radios in a list or two-column grid, with a search box that narrows them
 * by name. Pages of 30 are fetched off the main thread by SearchLikedRadiosTask, using the current
 * list size as the offset, and appended on the main thread. EventBus events for likes, playback
 * start and stop then edit that same radios list in place. The view, adapter and listeners are
 * built once and cached: each onCreateView binds and registers again, onDestroyView undoes both,
 * and the next onResume loads from an empty list. listVersion and hasLoaded tie these steps
 * together so that a page finishing for a gone view or an old query is ignored.
 */
package com.welrilia.radio.listenradio.ui.favorite;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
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
import com.welrilia.radio.radiofm.radioonline.listenradio.R;

import androidx.recyclerview.widget.DefaultItemAnimator;

import app.data.query.IgnoredErrorConsumer;
import app.data.query.RadioRepository;
import app.data.query.SearchLikedRadiosTask;
import app.ui.listeners.PageFragment;
import app.ui.recycler.SpacingDecoration;
import app.browser.dialog.LoadingDialog;
import app.ads.popup.AppPreferences;
import app.ads.popup.PopupMenuHelper;
import app.ads.popup.ShareHelper;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class FavouriteFragment extends PageFragment {

    @BindView(R.id.rvList)
    public RecyclerView rvList;
    @BindView(R.id.ivType)
    public AppCompatImageView ivType;
    @BindView(R.id.llNo)
    public View llNo;
    @BindView(R.id.frameEmpty)
    public FrameLayout frameEmpty;
    public Unbinder unbinder;
    public View fragmentView;
    /**
     * Pages are appended here, and its size is the offset of the next page request; the adapter is
     * built from it, and the like, start and stop handlers change it in place.
     */
    public List<Radio> radios;
    public RadioAdapter adapter;
    public PopupMenuHelper popupMenu;

    /**
     * Keeps setGridMode from adding the spacing decoration again on each call, since RecyclerView
     * applies every added decoration.
     */
    public boolean decorationAdded = false;
    public LoadingDialog loadingDialog;
    /**
     * Becomes false once a page comes back shorter than 30. A submitted search, or the next load
     * on resume, sets it back to true.
     */
    public boolean hasMore = true;
    /**
     * Trimmed text of the last submitted search, passed to every page request; when it is empty
     * the like handler applies no name filter.
     */
    public String query = "";
    public SearchView searchView;
    /**
     * Set by the first onResume after a view is created, and cleared by onDestroyView and by a
     * failed page so that the next resume loads again.
     */
    public boolean hasLoaded;
    /**
     * Goes up with each new search and each lost view; a page asked for before the latest of them
     * is dropped.
     */
    public int listVersion;


    /**
     * Needs ivType and rvList bound, so it is called only after ButterKnife.bind in onCreateView
     * and from the binding's ivType click. Each call builds a fresh layout manager with two
     * columns in grid mode, then sets the adapter on rvList again.
     */
    public void setGridMode(boolean isGrid) {
        int icon = isGrid ? R.drawable.svg_ic_grid : R.drawable.svg_ic_list;
        ivType.setImageResource(icon);
        LinearLayoutManager layoutManager;
        if (isGrid) {
            layoutManager = new GridLayoutManager(getContext(), 2);
        } else {
            layoutManager = new LinearLayoutManager(getContext());
        }
        if (!decorationAdded) {
            decorationAdded = true;
            SpacingDecoration spacingDecoration;

            // Falls back to RadioApplication.instance when getContext() returns null.
            if (getContext() != null) {
                spacingDecoration = new SpacingDecoration(getContext(), R.dimen.dimen_5dp, R.dimen.dimen_5dp);
            } else {
                spacingDecoration = new SpacingDecoration(RadioApplication.instance, R.dimen.dimen_5dp, R.dimen.dimen_5dp);
            }
            rvList.addItemDecoration(spacingDecoration);
        }
        rvList.setLayoutManager(layoutManager);
        rvList.setHasFixedSize(true);
        rvList.setItemAnimator(new DefaultItemAnimator());
        // The adapter receives the mode before the refresh, so every row is rebound under the new
        // layout.
        adapter.gridMode = isGrid;
        adapter.notifyDataSetChanged();
        rvList.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Only the first call per fragment instance builds the view, dialog, list, adapter and
        // popup; later calls reuse them, which keeps the loaded radios across view recreation.
        if (fragmentView == null) {
            fragmentView = inflater.inflate(R.layout.fragment_favourite, container, false);

            searchView = fragmentView.findViewById(R.id.svSearch);
            searchView.setQueryHint("Enter name...");
            searchView.setIconified(false);
            searchView.clearFocus();
            loadingDialog = new LoadingDialog(getContext());
            radios = new ArrayList<>();
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // A submit starts paging over: hasMore is back to true, and the emptied list
                    // makes the next offset 0. The listVersion bump makes any page still loading
                    // for the old query drop its result.
                    hasMore = true;
                    radios.clear();
                    listVersion++;
                    FavouriteFragment.this.query = query.trim();
                    loadFavorites();
                    // Returning false lets SearchView also run its own default submit handling.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Typing alone never searches; the list changes only on submit.
                    return false;
                }
            });

            adapter = new RadioAdapter(radios, getContext());
            adapter.clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Radio radio;
                    switch (view.getId()) {
                        // isLike is flipped on the shared Radio object before saving. When the
                        // save reports back, the radio is posted in a LikeRadioEvent and then
                        // removed from this list by object, which finds nothing if the handler has
                        // already removed it by id.
                        case R.id.ivLike: {
                            Radio likedRadio = (Radio) view.getTag();
                            likedRadio.isLike = !likedRadio.isLike;
                            RadioRepository.getInstance().saveRadio(new Consumer<Integer>() {
                                @Override
                                public void accept(Integer result) {
                                    LikeRadioEvent radioEvent = new LikeRadioEvent();
                                    radioEvent.radio = likedRadio;
                                    EventBus.getDefault().post(radioEvent);
                                    radios.remove(likedRadio);
                                    adapter.notifyDataSetChanged();
                                }
                            }, likedRadio);
                            break;
                        }
                        case R.id.ivMore:
                            radio = (Radio) view.getTag();
                            popupMenu.showPopup(view, radio, false);
                            break;
                        default:
                            radio = (Radio) view.getTag();
                            // Any other clicked view, such as the row itself, starts playback of
                            // the tagged radio through VideoService.
                            VideoService.startRadio(getContext(), radio);
                            break;
                    }
                }
            };
            popupMenu = new PopupMenuHelper(getContext());
            popupMenu.itemClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Radio radio = (Radio) view.getTag();
                    switch (view.getId()) {
                        case R.id.pw_play:
                            // Inside MainActivity the player opens within that activity; from any
                            // other host it starts PlayerActivity instead.
                            if (getActivity() != null && getActivity() instanceof MainActivity) {
                                ((MainActivity) getActivity()).openPlayer(radio);
                            } else {

                                PlayerActivity.startPlayer(getContext(), radio);
                            }
                            break;
                        case R.id.pw_properties:
                            if (getActivity() != null && getActivity() instanceof MainActivity) {
                                ((MainActivity) getActivity()).saveRadioUpdate(radio);
                            }
                            break;
                        case R.id.pw_share:
                            ShareHelper.share(getContext());
                            break;
                        default:
                            break;
                    }
                }
            };
        }
        // Binding runs on every call because unbinding in onDestroyView nulls the bound fields. The layout
        // mode is then applied again from the stored preference.
        unbinder = ButterKnife.bind(FavouriteFragment.this, fragmentView);
        setGridMode(AppPreferences.getInstance().isGrid());
        // EventBus refuses to register the same subscriber twice, and this method runs for every
        // new view, hence the check.
        if (!EventBus.getDefault().isRegistered(FavouriteFragment.this))
            EventBus.getDefault().register(FavouriteFragment.this);
        return fragmentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(FavouriteFragment.this);
        // Likes made while the view is gone reach no event here: the next resume loads again.
        hasLoaded = false;
        // A page still loading when the view goes away would touch llNo after unbind has nulled
        // it; the bump makes its callback return first.
        listVersion++;
        // The dialog object may not exist yet, so only an existing one is dismissed.
        if (loadingDialog.dialog != null) {
            loadingDialog.dialog.dismiss();
        }
        try {
            unbinder.unbind();
        } catch (Exception e) {
        }
        // The cached view is detached from its old parent so onCreateView can hand it out again. Android will
        // not add a view that still has a parent.
        if (fragmentView != null) {
            ViewGroup parent = (ViewGroup) fragmentView.getParent();
            if (parent != null)
                parent.removeView(fragmentView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the first onResume call loads the first page. Later calls keep what is already in the
        // list.
        // onDestroyView clears hasLoaded, so the first call after a new view loads again.
        if (!hasLoaded) {
            hasLoaded = true;
            hasMore = true;
            radios.clear();
            loadFavorites();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Requests the next page of 30 liked radios for the current query, starting at the current
     * list size, on the io scheduler, with results delivered on the main thread. For example, with
     * 60 radios loaded it asks for offset 60. It returns at once if the last page was short.
     */
    public final void loadFavorites() {
        if (!hasMore) {
            return;
        }
        // Guards against a null list; onCreateView normally creates it first.
        if (radios == null) {
            radios = new ArrayList<>();
        }
        loadingDialog.show();
        RadioRepository repository = RadioRepository.getInstance();
        // Captures the version at request time so both callbacks can tell whether the list has
        // been reset since.
        final int version = listVersion;
        Consumer<List<Radio>> callback = new Consumer<List<Radio>>() {
            @Override
            public void accept(List<Radio> result) {
                // For example, a search submitted while the first page loads moves listVersion
                // from 3 to 4; this callback still holds 3, so it returns without appending stale
                // radios.
                if (version != listVersion) return;
                if (result == null) {
                    // A null result counts as an empty page, which also ends paging because 0 is
                    // less than 30.
                    result = new ArrayList<>();
                }
                // A page shorter than the page size means there is nothing more to load.
                if (result.size() < 30) {
                    hasMore = false;
                }
                radios.addAll(result);
                adapter.notifyDataSetChanged();
                loadingDialog.dialog.dismiss();
                // The empty-state view follows the list after each page, so a search with no
                // matches shows it.
                if (radios.isEmpty()) {
                    llNo.setVisibility(View.VISIBLE);
                } else {
                    llNo.setVisibility(View.GONE);
                }
            }
        };
        Consumer<Throwable> failure = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable error) {
                if (version != listVersion) return;
                // A failed page is asked for again on the next resume.
                hasLoaded = false;
                loadingDialog.dialog.dismiss();
                // On failure, the list keeps what it had and only the empty-state view is updated.
                llNo.setVisibility(radios.isEmpty() ? View.VISIBLE : View.GONE);
            }
        };
        // The page size 30 here must match the 30 checked in the callback; otherwise hasMore would
        // end paging early or never.
        SearchLikedRadiosTask searchQuery = new SearchLikedRadiosTask(repository, query, 30, radios.size());
        Single.create(searchQuery).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback, failure);
    }

    /**
     * Keeps the list in step with likes made anywhere, including this fragment's own like button.
     * Un-liking removes the entry with the same id. Liking updates an existing entry or inserts
     * the radio at index 0; for example, liking radio 7 when it is absent puts it at the top. With
     * a query set, only radios whose name contains the query are touched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LikeRadioEvent event) {
        boolean exist = false;
        if (TextUtils.isEmpty(query)) {
            if (!event.radio.isLike) {
                if (radios.size() > 0) {
                    int position = -1;
                    for (int i = 0; i < radios.size(); i++) {
                        if (radios.get(i).id == event.radio.id) {
                            position = i;
                            break;
                        }
                    }
                    if (position >= 0) {
                        radios.remove(position);
                        adapter.notifyDataSetChanged();
                    }
                }
            } else {
                if (radios.size() != 0) {
                    for (Radio r : radios) {
                        if (r.id == event.radio.id) {
                            exist = true;
                            r.isLike = event.radio.isLike;
                            break;
                        }
                    }
                    if (!exist) {
                        radios.add(0, event.radio);
                    }
                } else {
                    radios.add(0, event.radio);
                }
                adapter.notifyDataSetChanged();
            }
        } else {
            // String.contains is case-sensitive, so a query of "jazz" does not match a radio named
            // "Jazz FM".
            if (event.radio.name.contains(query)) {
                if (!event.radio.isLike) {
                    if (radios.size() > 0) {
                        int position = -1;
                        for (int i = 0; i < radios.size(); i++) {
                            if (radios.get(i).id == event.radio.id) {
                                position = i;
                                break;
                            }
                        }
                        if (position >= 0) {
                            radios.remove(position);
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    if (radios.size() != 0) {
                        for (Radio r : radios) {
                            if (r.id == event.radio.id) {
                                exist = true;
                                r.isLike = event.radio.isLike;
                                break;
                            }
                        }
                        if (exist) {
                            adapter.notifyDataSetChanged();
                        } else {
                            radios.add(0, event.radio);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        radios.add(0, event.radio);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
        // Evaluated after every like event, so removing the last entry brings back the empty-state
        // view.
        if (radios.isEmpty()) {
            llNo.setVisibility(View.VISIBLE);
        } else {
            llNo.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(StartRadioEvent event) {
        // Every radio in the list is rewritten: those whose id matches are marked playing, and all
        // others are cleared.
        for (Radio radio : radios) {
            radio.isPlaying = radio.id == event.radio.id;
        }
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(StopRadioEvent event) {
        // The position counts in step with the loop, which does not stop at the first match, so
        // every entry with that id is cleared and redrawn individually.
        int position = 0;
        for (Radio radio : radios) {
            if (radio.id == event.radio.id) {
                radio.isPlaying = false;
                adapter.notifyItemChanged(position);
            }
            position++;
        }
    }
}
