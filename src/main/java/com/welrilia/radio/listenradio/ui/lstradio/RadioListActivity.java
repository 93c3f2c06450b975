/*
 * Shows a searchable, paged list of radios that can switch between a two-column grid and a
 * single-column list, with a banner loaded into frameAds. onCreate reads the radio type and
 * category string from the intent, builds the adapter and its click handlers, applies the saved
 * grid choice and starts the first load. loadRadios asks RadioRepository for the next page, by
 * country when the type is 0 and by category otherwise, and appends it to the radios list that the
 * adapter draws from. Both the scroll listener set up in setGridLayout and a submitted search call
 * loadRadios; hasMore decides whether a request is made, and listVersion decides whether its reply
 * is kept.
 */
package com.welrilia.radio.listenradio.ui.lstradio;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.query.RadioRepository;
import app.ads.AdActivity;
import app.browser.dialog.LoadingDialog;
import app.ui.recycler.EndlessScrollListener;
import app.ui.recycler.SpacingDecoration;
import app.ads.popup.AppPreferences;
import app.ads.popup.PopupMenuHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welrilia.radio.listenradio.model.Radio;
import com.welrilia.radio.listenradio.ui.base.RadioAdapter;
import com.welrilia.radio.listenradio.ui.player.PlayerActivity;
import com.welrilia.radio.listenradio.ui.player.VideoService;
import com.welrilia.radio.radiofm.radioonline.listenradio.R;

import androidx.recyclerview.widget.DefaultItemAnimator;

import java.util.ArrayList;
import java.util.List;

import com.welrilia.radio.listenradio.model.LikeRadioEvent;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

public class RadioListActivity extends AdActivity {

    public static final int START_PAGE = 0;

    @BindView(R.id.rvList)
    public RecyclerView rvList;

    @BindView(R.id.svSearch)
    public SearchView svSearch;

    @BindView(R.id.ivType)
    public AppCompatImageView ivType;

    @BindView(R.id.frameAds)
    public FrameLayout frameAds;

    /**
     * Read from the intent and passed unchanged to both repository searches; it is null when the
     * extra is absent.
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
     * The adapter is given this same list object in onCreate, so searches clear it and pages are
     * appended to it in place rather than replacing it.
     */
    public List<Radio> radios;
    /**
     * Search text sent with every page request; it stays empty until a search is submitted.
     */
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
     * Goes up with each new search; a page asked for before the latest search is dropped.
     */
    public int listVersion;

    /**
     * Rebuilds the list for the chosen mode: the icon, a new layout manager, a fresh paging
     * listener built on that manager, and the adapter's gridMode. It reads adapter, so it can only
     * run after onCreate has created the adapter.
     */
    public void setGridLayout(boolean isGrid) {
        RecyclerView.LayoutManager layoutManager;
        RecyclerView.ItemDecoration decoration;

        int img = isGrid ? R.drawable.svg_ic_grid : R.drawable.svg_ic_list;
        ivType.setImageResource(img);
        // The listener of the earlier layout manager goes with it.
        rvList.clearOnScrollListeners();
        if (isGrid) {
            // Grid mode uses two columns per row.
            layoutManager = new GridLayoutManager(this, 2);
            rvList.setItemAnimator(new DefaultItemAnimator());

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
            layoutManager = new LinearLayoutManager(this);
            rvList.setItemAnimator(new DefaultItemAnimator());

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
            decoration = new SpacingDecoration(this, R.dimen.dimen_5dp, R.dimen.dimen_5dp);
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_radio_list);

        // Binds the @BindView fields and @OnClick handlers against the decor view; the views exist
        // only after setContentView, so this call must come after it.
        ButterKnife.bind(this, this.getWindow().getDecorView());

        // When the extra is missing, the type falls back to 0, which is the country search.
        this.radioType = this.getIntent().getIntExtra("RADIO_TYPE", 0);
        this.categoryData = this.getIntent().getStringExtra("RADIO_CATE_DATA");

        loadingDialog = new LoadingDialog(this);

        radios = new ArrayList<>();

        radioPopup = new PopupMenuHelper(this);
        // Handles picks from the per-radio popup. The radio comes from the view's tag, and only
        // the play entry does anything: it opens the player.
        radioPopup.itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Radio radio = (Radio) view.getTag();
                switch (view.getId()) {
                    case R.id.pw_play:
                        PlayerActivity.startPlayer(RadioListActivity.this, radio);
                        break;
                }
            }
        };

        adapter = new RadioAdapter(radios, this);
        // Row clicks; every clicked view carries its Radio as the tag. The more button opens the
        // popup, the like button toggles and saves the radio, and any other view starts playback
        // through VideoService.
        adapter.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.ivMore:
                        final Radio radio = (Radio) view.getTag();
                        radioPopup.showPopup(view, radio, false);
                        break;
                    case R.id.ivLike: {
                        final Radio likedRadio = (Radio) view.getTag();
                        // The flag flips before saving, so the repository stores the new state;
                        // the event and the redraw wait until saveRadio calls back.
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
                        final Radio selectedRadio = (Radio) view.getTag();
                        VideoService.startRadio(RadioListActivity.this, selectedRadio);
                        break;
                }
            }
        };
        rvList.setAdapter(adapter);

        svSearch.setQueryHint("Enter name...");
        // setIconified(false) shows the search field expanded at once, and clearFocus then keeps
        // focus off it when the screen opens.
        svSearch.setIconified(false);
        svSearch.clearFocus();
        svSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // A new search restarts paging: hasMore is reset and the list is emptied in place,
                // so the next request starts from 0. listVersion is raised so that a reply still
                // on its way for the old query is ignored.
                hasMore = true;
                radios.clear();
                listVersion++;
                RadioListActivity.this.query = query;
                loadRadios();
                // Returning false leaves the SearchView's default submit handling in place.
                return false;
            }
        });

        query = "";

        // Applies the saved grid or list choice, then fetches the first page, which starts at 0
        // because radios is still empty.
        setGridLayout(AppPreferences.getInstance().isGrid());
        loadRadios();
        loadBanner(frameAds);
    }

    @OnClick({R.id.ivBack, R.id.ivType})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivType:
                // Flips the stored choice, saves it and rebuilds the list in the new mode; the
                // radios already loaded are kept.
                boolean isGrid = !AppPreferences.getInstance().isGrid();
                AppPreferences.getInstance().setGrid(isGrid);
                setGridLayout(isGrid);
                break;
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
