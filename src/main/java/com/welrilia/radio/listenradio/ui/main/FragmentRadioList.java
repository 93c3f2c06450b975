/*
 * Shows a paged, searchable list of radios inside a fragment, with a switch between grid and list
 * and a per-radio popup for sharing, playing and saving. The first onCreateView builds the view,
 * adapter and radios list and keeps them for later view creations; the first page is fetched on
 * the first onResume. loadRadios fetches the next page by country or by category and appends it to
 * the radios list shared with the adapter, with hasMore and listVersion deciding whether a request
 * is made and whether its reply is kept. While a view exists the fragment is registered with
 * EventBus, and start and stop events update the playing flags of its rows.
 */
package com.welrilia.radio.listenradio.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.query.RadioRepository;
import app.browser.dialog.LoadingDialog;
import app.ui.recycler.EndlessScrollListener;
import app.ui.recycler.SpacingDecoration;
import app.ads.popup.AppPreferences;
import app.ads.popup.PopupMenuHelper;
import app.ads.popup.ShareHelper;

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
import com.welrilia.radio.listenradio.ui.player.PlayerActivity;
import com.welrilia.radio.listenradio.ui.player.VideoService;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class FragmentRadioList extends Fragment {

    public static final int START_PAGE = 0;

    @BindView(com.welrilia.radio.radiofm.radioonline.listenradio.R.id.rvList)
    public RecyclerView rvList;

    @BindView(com.welrilia.radio.radiofm.radioonline.listenradio.R.id.svSearch)
    public SearchView svSearch;

    @BindView(com.welrilia.radio.radiofm.radioonline.listenradio.R.id.ivType)
    public AppCompatImageView ivType;

    /**
     * Taken from the fragment arguments and passed unchanged to both searches.
     */
    public String categoryData;
    public RadioAdapter adapter;
    public LoadingDialog loadingDialog;
    /**
     * Only a short country page clears this; loadRadios returns at once while it is false, and a
     * submitted search sets it back to true.
     */
    public boolean hasMore = true;
    /**
     * Created once and shared with the adapter; later loads and searches change it in place, never
     * replace it.
     */
    public List<Radio> radios;
    public String query = "";
    public PopupMenuHelper radioPopup;
    /**
     * 0 selects the country search in loadRadios; any other value selects the category search.
     */
    public int radioType;
    /**
     * Item decorations stack on a RecyclerView, so this flag adds the spacing decoration once, not
     * on every switch between grid and list.
     */
    public boolean decorationAdded = false;
    /**
     * Lets onResume start only the first load; later resumes leave the list as it is.
     */
    public boolean initialLoadDone = false;
    /**
     * Goes up with each new search; a page asked for before the latest search is dropped.
     */
    public int listVersion;

    /**
     * Kept after the view is destroyed, so the list, adapter and loaded radios are still there
     * when the fragment shows again.
     */
    public View rootView;
    /**
     * Replaced on each onCreateView and used by onDestroyView to clear the bound views.
     */
    public Unbinder unbinder;

    /**
     * Rebuilds the list for the chosen mode: the icon, a new layout manager, a fresh paging
     * listener built on that manager, and the adapter's gridMode. Clearing the old scroll
     * listeners first means only one paging listener is ever active.
     */
    public void setGridLayout(boolean isGrid) {
        RecyclerView.LayoutManager layoutManager;
        RecyclerView.ItemDecoration decoration;

        int img = isGrid ? com.welrilia.radio.radiofm.radioonline.listenradio.R.drawable.svg_ic_grid
                : com.welrilia.radio.radiofm.radioonline.listenradio.R.drawable.svg_ic_list;
        ivType.setImageResource(img);
        // The listener of the earlier layout manager goes with it.
        rvList.clearOnScrollListeners();
        if (isGrid) {
            // Grid mode uses two columns per row.
            layoutManager = new GridLayoutManager(getContext(), 2);

            rvList.addOnScrollListener(new EndlessScrollListener((GridLayoutManager) layoutManager) {
                @Override
                public void onLoadMore(int page, int totalItemsCount, RecyclerView rv) {
                    // Only page further once a full first page is shown
                    if (totalItemsCount >= 30) {
                        loadRadios();
                    }
                }
            });
        } else {
            layoutManager = new LinearLayoutManager(getContext());

            rvList.addOnScrollListener(new EndlessScrollListener((LinearLayoutManager) layoutManager) {
                @Override
                public void onLoadMore(int page, int totalItemsCount, RecyclerView rv) {
                    // The list branch uses the same 30-item threshold as the grid branch, so
                    // scrolling never asks for more while fewer than 30 radios are held.
                    if (totalItemsCount >= 30) {
                        loadRadios();
                    }
                }
            });
        }

        if (!decorationAdded) {
            decorationAdded = true;
            // getContext() may be null here, so the application instance is used as the context instead.
            if (getContext() == null) {
                decoration = new SpacingDecoration(RadioApplication.instance,
                        com.welrilia.radio.radiofm.radioonline.listenradio.R.dimen.dimen_5dp,
                        com.welrilia.radio.radiofm.radioonline.listenradio.R.dimen.dimen_5dp);
            } else {
                decoration = new SpacingDecoration(getContext(),
                        com.welrilia.radio.radiofm.radioonline.listenradio.R.dimen.dimen_5dp,
                        com.welrilia.radio.radiofm.radioonline.listenradio.R.dimen.dimen_5dp);
            }
            rvList.addItemDecoration(decoration);
        }
        rvList.setLayoutManager(layoutManager);
        rvList.setHasFixedSize(true);
        rvList.setItemAnimator(new DefaultItemAnimator());

        // gridMode is set before the full refresh, so every row is bound again for the new mode.
        adapter.gridMode = isGrid;
        adapter.notifyDataSetChanged();

        rvList.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // All setup runs only on the first call; later calls bind the cached view again and keep
        // its adapter and list.
        if (rootView == null) {
            rootView = inflater.inflate(com.welrilia.radio.radiofm.radioonline.listenradio.R.layout.fragment_radio_list, container, false);

            unbinder = ButterKnife.bind(this, rootView);

            // The fragment must be created with arguments; when RADIO_TYPE is missing, the type
            // defaults to 0, which is the country search.
            this.radioType = getArguments().getInt("RADIO_TYPE", 0);
            this.categoryData = getArguments().getString("RADIO_CATE_DATA");

            loadingDialog = new LoadingDialog(getContext());

            radios = new ArrayList<>();

            radioPopup = new PopupMenuHelper(getContext());
            // Popup actions use the radio from the view's tag. Share and play always act, while
            // saving through saveRadioUpdate happens only when the host is a MainActivity.
            radioPopup.itemClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final Radio radio = (Radio) view.getTag();
                    switch (view.getId()) {
                        case com.welrilia.radio.radiofm.radioonline.listenradio.R.id.pw_share:
                            ShareHelper.share(getContext());
                            break;
                        case com.welrilia.radio.radiofm.radioonline.listenradio.R.id.pw_play:
                            // When the host activity is a MainActivity the player opens through it; with any
                            // other host PlayerActivity is started.
                            if (getActivity() != null && getActivity() instanceof MainActivity) {
                                ((MainActivity) getActivity()).openPlayer(radio);
                            } else
                                PlayerActivity.startPlayer(getContext(), radio);
                            break;
                        case com.welrilia.radio.radiofm.radioonline.listenradio.R.id.pw_properties:
                            if (getActivity() != null && getActivity() instanceof MainActivity) {
                                ((MainActivity) getActivity()).saveRadioUpdate(radio);
                            }
                            break;
                    }
                }
            };

            adapter = new RadioAdapter(radios, getContext());
            // Row clicks; every clicked view carries its Radio as the tag. The more button opens
            // the popup, the like button toggles and saves the radio, and any other view clears
            // the search focus and starts playback.
            adapter.clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (view.getId()) {
                        case com.welrilia.radio.radiofm.radioonline.listenradio.R.id.ivMore:
                            final Radio radio = (Radio) view.getTag();
                            radioPopup.showPopup(view, radio, false);
                            break;
                        case com.welrilia.radio.radiofm.radioonline.listenradio.R.id.ivLike: {
                            final Radio likedRadio = (Radio) view.getTag();
                            // The flag flips before saving, so the repository stores the new
                            // state; the EventBus post and the redraw wait until saveRadio calls
                            // back.
                            likedRadio.isLike = !likedRadio.isLike;
                            RadioRepository.getInstance().saveRadio(new Consumer() {
                                @Override
                                public void accept(Object result) {
                                    final LikeRadioEvent event = new LikeRadioEvent();
                                    event.radio = likedRadio;
                                    EventBus.getDefault().post(event);

                                    adapter.notifyDataSetChanged();
                                }
                            }, likedRadio);
                            break;
                        }
                        default:
                            // The check skips the focus change when svSearch is not bound.
                            if (svSearch != null) {
                                svSearch.clearFocus();
                            }
                            final Radio selectedRadio = (Radio) view.getTag();
                            VideoService.startRadio(getContext(), selectedRadio);
                            break;
                    }
                }
            };
            rvList.setAdapter(adapter);

            svSearch.setQueryHint("Enter name...");
            // setIconified(false) shows the search field expanded at once, and clearFocus then
            // keeps focus off it when the view opens.
            svSearch.setIconified(false);
            svSearch.clearFocus();
            svSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextChange(String query) {
                    return false;
                }

                @Override
                public boolean onQueryTextSubmit(String query) {
                    // A new search restarts paging: the list is emptied in place so the next
                    // request starts from 0, and listVersion is raised so an old reply is ignored.
                    // The text is trimmed, so "  jazz " is sent as "jazz".
                    hasMore = true;
                    radios.clear();
                    listVersion++;
                    FragmentRadioList.this.query = query.trim();
                    loadRadios();
                    // Returning false leaves the SearchView's default submit handling in place.
                    return false;
                }
            });

            query = "";

            // Must follow adapter creation, since setGridLayout writes adapter.gridMode. No load
            // starts here; that waits for onResume.
            setGridLayout(AppPreferences.getInstance().isGrid());
        } else {
            // onDestroyView unbound the cached view's fields and clicks.
            unbinder = ButterKnife.bind(this, rootView);
        }
        // The check is needed because EventBus does not accept registering the same subscriber
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the registration in onCreateView, so events reach the fragment only while it
        // has a view.
        EventBus.getDefault().unregister(this);

        unbinder.unbind();
    }

    @OnClick({com.welrilia.radio.radiofm.radioonline.listenradio.R.id.ivBack,
            com.welrilia.radio.radiofm.radioonline.listenradio.R.id.ivType})
    public void onClick(View view) {
        switch (view.getId()) {
            case com.welrilia.radio.radiofm.radioonline.listenradio.R.id.ivBack:
                // Back goes through the host activity's own back handling.
                getActivity().onBackPressed();
                break;
            case com.welrilia.radio.radiofm.radioonline.listenradio.R.id.ivType:
                // Flips the stored choice, saves it and rebuilds the list in the new mode; the
                // radios already loaded are kept.
                boolean isGrid = !AppPreferences.getInstance().isGrid();
                AppPreferences.getInstance().setGrid(isGrid);
                setGridLayout(isGrid);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The first page is loaded once, on the first resume
        if (!initialLoadDone) {
            initialLoadDone = true;
            loadRadios();
        }
    }

    // Marks the started radio as playing and all others as stopped
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(StartRadioEvent event) {
        for (Radio walkRadio : radios) {
            // Rows are matched by id. Example: an event for id 7 sets isPlaying to true on each
            // row with id 7 and to false on every other row, then redraws all of them.
            walkRadio.isPlaying = walkRadio.id == event.radio.id;
        }

        adapter.notifyDataSetChanged();
    }

    // Clears the playing flag of the stopped radio
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(StopRadioEvent event) {
        // idx tracks each row's position so that only the rows that changed are redrawn; every row
        // with the stopped id is cleared, not just the first.
        int idx = 0;
        for (Radio walkRadio : radios) {
            if (walkRadio.id == event.radio.id) {
                walkRadio.isPlaying = false;
                adapter.notifyItemChanged(idx);
            }
            idx++;
        }
    }

    /**
     * Requests the page that follows the radios already held, with page size 30 and radios.size()
     * as the count loaded so far, and appends the reply. Example: with 30 loaded, the call passes
     * 30; a country reply of 12 makes 42 in all and sets hasMore to false, so later scroll
     * triggers return at once.
     */
    public final void loadRadios() {
        if (!hasMore) return;

        loadingDialog.show();
        // Captured so the callback can tell whether a search was submitted after this request.
        // Example: a request made at version 2 replies after a search has raised listVersion to 3;
        // since 2 != 3, the reply is discarded.
        final int version = listVersion;
        if (radioType == 0) {
            RadioRepository.getInstance().searchByCountry(new Consumer() {
                @Override
                public void accept(Object result) {
                    if (version != listVersion) return;
                    List<Radio> page = (List<Radio>) result;
                    // A short page means there is nothing more to load
                    if (page.size() < 30) {
                        hasMore = false;
                    }

                    radios.addAll(page);
                    adapter.notifyDataSetChanged();

                    loadingDialog.dialog.dismiss();
                }
            }, categoryData, 30, radios.size(), query);
        } else {
            // Same request as the country branch, but by category; this branch leaves hasMore
            // unchanged whatever the page size.
            RadioRepository.getInstance().searchByCategory(new Consumer() {
                @Override
                public void accept(Object result) {
                    if (version != listVersion) return;
                    List<Radio> page = (List<Radio>) result;
                    radios.addAll(page);
                    adapter.notifyDataSetChanged();

                    loadingDialog.dialog.dismiss();
                }
            }, categoryData, 30, radios.size(), query);
        }
    }
}
