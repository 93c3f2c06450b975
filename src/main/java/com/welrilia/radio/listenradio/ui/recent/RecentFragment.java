/*
 * Shows recently played stations as a list or a 2-column grid with a search box. Pages of up to 30
 * are fetched from RadioRepository on an io thread and appended on the main thread. The view,
 * adapter and list are built once and reused across view recreations. onResume starts the first
 * load, scrolling loads more, and a submitted query restarts from an empty list. listVersion drops
 * stale pages and hasMore stops loading after a short page. EventBus events keep like state,
 * playing state and list order in step while the view exists.
 */
package com.welrilia.radio.listenradio.ui.recent;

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
import com.welrilia.radio.listenradio.model.OpenRadioEvent;
import com.welrilia.radio.listenradio.model.Radio;
import com.welrilia.radio.listenradio.model.StartRadioEvent;
import com.welrilia.radio.listenradio.model.StopRadioEvent;
import com.welrilia.radio.listenradio.ui.base.RadioAdapter;
import com.welrilia.radio.listenradio.ui.player.VideoService;
import com.welrilia.radio.radiofm.radioonline.listenradio.R;

import androidx.recyclerview.widget.DefaultItemAnimator;

import app.data.query.SwallowErrorConsumer;
import app.data.query.RadioRepository;
import app.data.query.SearchRecentRadiosTask;
import app.ui.listeners.PageFragment;
import app.browser.dialog.LoadingDialog;
import app.ui.recycler.EndlessScrollListener;
import app.ui.recycler.SpacingDecoration;
import app.ads.popup.AppPreferences;
import app.ads.popup.PopupMenuHelper;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class RecentFragment extends PageFragment {

  public static final int INITIAL_OFFSET = 0;
  @BindView(R.id.rvList)
  public RecyclerView rvList;
  @BindView(R.id.ivType)
  public AppCompatImageView ivType;
  @BindView(R.id.llNo)
  public View llNo;
  @BindView(R.id.frameEmpty)
  public FrameLayout frameEmpty;

  public View rootView;
  public Unbinder unbinder;
  /**
   * The adapter is constructed with this list, and every change to it here or in DeleteCallback is
   * followed by a notify call, so it must be changed in place rather than replaced.
   */
  public List<Radio> radios;
  public RadioAdapter adapter;
  public PopupMenuHelper moreMenu;
  public LoadingDialog loadingDialog;
  /**
   * rvList lives on with the reused rootView and setGridMode runs on every onCreateView and every
   * toggle, so without this flag the spacing would be added again each time.
   */
  public boolean decorationAdded = false;
  public boolean loaded;
  public SearchView searchView;
  /**
   * Cleared by a page shorter than 30, and set again by a new search or by the first resume after
   * a view is created.
   */
  public boolean hasMore = true;
  /**
   * Handed to the search task. When empty, OpenRadioEvent puts any opened station at the top;
   * otherwise it does so only for names that contain the query.
   */
  public String query = "";
  /**
   * Goes up with each new search and each lost view; a page asked for before the latest of them is
   * dropped.
   */
  public int listVersion;

  /**
   * Swaps rvList's layout manager and scroll listener for the chosen mode and tells the adapter
   * which mode it is in. It needs the bound views and the adapter, so it runs after binding in
   * onCreateView.
   */
  public void setGridMode(boolean gridMode) {
    int typeId = gridMode ? R.drawable.svg_ic_grid : R.drawable.svg_ic_list;

    ivType.setImageResource(typeId);

    LinearLayoutManager layoutManager;
    EndlessScrollListener scrollListener;
    if (gridMode) {
      layoutManager = new GridLayoutManager(getContext(), 2);
      rvList.setItemAnimator(new DefaultItemAnimator());
      scrollListener = new EndlessScrollListener((GridLayoutManager) layoutManager) {
        @Override
        public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
          // More pages are asked for only once at least one full page is shown; with 18 rows the
          // first page was short, and hasMore is already false.
          if (totalItemsCount >= 30)
            loadRadios();
        }
      };
    } else {
      layoutManager = new LinearLayoutManager(getContext());
      rvList.setItemAnimator(new DefaultItemAnimator());
      scrollListener = new EndlessScrollListener(layoutManager) {
        @Override
        public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
          if (totalItemsCount >= 30)
            loadRadios();
        }
      };
    }

    // The listener of the earlier layout manager goes with it.
    rvList.clearOnScrollListeners();
    rvList.addOnScrollListener(scrollListener);

    if (!decorationAdded) {
      decorationAdded = true;
      SpacingDecoration itemDecoration;
      // Falls back to the application instance when getContext() returns null.
      if (getContext() != null)
        itemDecoration = new SpacingDecoration(getContext(), R.dimen.dimen_5dp, R.dimen.dimen_5dp);
      else
        itemDecoration = new SpacingDecoration(RadioApplication.instance, R.dimen.dimen_5dp, R.dimen.dimen_5dp);
      rvList.addItemDecoration(itemDecoration);
    }


    // Setting the adapter again after the new layout manager makes rvList lay out all rows afresh
    // in the new shape.
    rvList.setLayoutManager(layoutManager);
    rvList.setHasFixedSize(true);
    rvList.setItemAnimator(new DefaultItemAnimator());

    // gridMode is set before the notify so that rebound rows can read the new mode.
    adapter.gridMode = gridMode;
    adapter.notifyDataSetChanged();
    rvList.setAdapter(adapter);

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    // rootView and everything built below it are created once and reused, so the list and paging
    // state survive later calls; binding still runs every time because onDestroyView unbinds.
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.fragment_recent, container, false);
      loadingDialog = new LoadingDialog(getContext());
      searchView =  rootView.findViewById(R.id.svSearch);

      searchView.setQueryHint("Enter name...");
      searchView.setIconified(false);
      searchView.clearFocus();

      searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
          // Resets paging and bumps listVersion so that a page still in flight for the old query
          // is discarded. loadRadios then starts from an empty list, with a list size of 0.
          hasMore = true;
          radios.clear();
          listVersion++;
          RecentFragment.this.query = query.trim();
          loadRadios();
          return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
          return false;
        }
      });
      radios = new ArrayList<>();
      adapter = new RadioAdapter(radios, getContext());

      adapter.clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          switch (v.getId()) {

            // The like state is flipped locally, saved, and then posted. This fragment receives
            // the same event too, and there matching rows just get the same value again.
            case R.id.ivLike: {
              Radio radio = (Radio) v.getTag();
              radio.isLike = !radio.isLike;
              RadioRepository.getInstance().saveRadio(new Consumer() {
                @Override
                public void accept(Object o) {
                  LikeRadioEvent likeRadioEvent = new LikeRadioEvent();
                  likeRadioEvent.radio = radio;
                  EventBus.getDefault().post(likeRadioEvent);
                  adapter.notifyDataSetChanged();
                }
              }, radio);
              break;
            }

            case R.id.ivMore: {
              Radio radio = (Radio) v.getTag();
              // Item clicks in this popup go to the ItemMenuListener set up below, which reads the
              // radio from the clicked view's tag.
              moreMenu.showPopup(v, radio, true);
              break;
            }

            // Any other clicked view, such as the row itself, starts playback of the radio in its
            // tag.
            default: {
              Radio radio = (Radio) v.getTag();
              VideoService.startRadioPlayback(getContext(), radio);
              break;
            }

          }
        }
      };


      moreMenu = new PopupMenuHelper(getContext());

      moreMenu.itemClickListener = new ItemMenuListener(this);
    }
    // Runs on every call, even when rootView is reused, because onDestroyView unbinds.
    unbinder = ButterKnife.bind(this, rootView);

    AppPreferences preferences = AppPreferences.getInstance();
    setGridMode(preferences.isGrid());

    // onCreateView may run again for a fragment that is still registered, and EventBus throws on a
    // duplicate register, hence the check.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }

    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    EventBus.getDefault().unregister(this);
    // Stations opened while the view is gone reach no event here: the next resume loads again.
    loaded = false;
    // Any page still loading for the old view is dropped when it arrives, before it can touch
    // llNo, which is nulled by unbind.
    listVersion++;
    if (loadingDialog.dialog != null) {
      loadingDialog.dialog.dismiss();
    }

    // unbind throws IllegalStateException if the bindings were already cleared, and that is
    // ignored here.
    try {
      unbinder.unbind();
    } catch (Exception ex) {

    }

    // The reused rootView is detached from its old parent so it can be returned again from
    // onCreateView.
    if (rootView != null) {
      ViewGroup parent = (ViewGroup) rootView.getParent();
      if (parent != null)
        parent.removeView(rootView);
    }
  }

  @Override
  public void onResume() {
    super.onResume();

    // loaded keeps the initial fetch to the first onResume call only.
    // onDestroyView clears it, so the first call after a new view loads again.
    if (!loaded) {
      loaded = true;
      hasMore = true;
      radios.clear();
      loadRadios();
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
   * Fetches the next page for the current query, passing 30 and the current list size. After two
   * full pages the next call passes 60, so the new page follows the 60 rows already shown.
   */
  public final void loadRadios() {

    if (!hasMore)
      return;

    loadingDialog.show();
    RadioRepository repository = RadioRepository.getInstance();
    SearchRecentRadiosTask searchQuery = new SearchRecentRadiosTask(repository, query, 30, radios.size());
    // Captured per request. If listVersion has moved on when the result arrives, the result
    // belongs to an old search or view.
    final int version = listVersion;
    Single.create(searchQuery).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer() {
          @Override
          public void accept(Object o) {
            // For example, a search submitted while page version 3 is loading raises listVersion
            // to 4, so that page is ignored here.
            if (version != listVersion) return;
            List<Radio> page = (List<Radio>) o;
            // a short page means there is nothing more to load
            if (page.size() < 30) {
              hasMore = false;
            }

            radios.addAll(page);
            adapter.notifyDataSetChanged();

            loadingDialog.dialog.dismiss();

            // The empty-state view follows the whole list, not just this page.
            if (radios.isEmpty()) {
              llNo.setVisibility(View.VISIBLE);
            } else {
              llNo.setVisibility(View.GONE);
            }
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable error) {
            if (version != listVersion) return;
            // A failed page is asked for again on the next resume.
            loaded = false;
            loadingDialog.dialog.dismiss();
            // The list is kept as it was, and the empty-state view only reflects what is already
            // shown.
            llNo.setVisibility(radios.isEmpty() ? View.VISIBLE : View.GONE);
          }
        });
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(LikeRadioEvent event) {
    boolean update = false;
    for (Radio r : radios) {
      if (r.id == event.radio.id) {
        r.isLike = event.radio.isLike;
        update = true;
      }
    }

    if (update) {
      adapter.notifyDataSetChanged();
    }

  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(OpenRadioEvent event) {
    int deleteIndex = -1;

    if (TextUtils.isEmpty(query)) {
      if (radios.size() == 0) {
        radios.add(event.radio);
      } else {
        for (int i = 0; i < radios.size(); i++) {
          if (radios.get(i).id == event.radio.id) {
            deleteIndex = i;
            break;
          }
        }

        if (deleteIndex >= 0) {
          radios.remove(deleteIndex);
        }

        radios.add(0, event.radio);
      }

      adapter.notifyDataSetChanged();
    } else {
      if (event.radio.name.contains(query)) {

        if (radios.size() == 0) {
          radios.add(event.radio);
        } else {
          for (int i = 0; i < radios.size(); i++) {
            if (radios.get(i).id == event.radio.id) {
              deleteIndex = i;
              break;
            }
          }

          if (deleteIndex >= 0) {
            radios.remove(deleteIndex);
          }

          radios.add(0, event.radio);
        }

        adapter.notifyDataSetChanged();
      }
    }

    if (radios.isEmpty()) {
      llNo.setVisibility(View.VISIBLE);
    } else {
      llNo.setVisibility(View.GONE);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(StartRadioEvent event) {
    // Every row is rewritten, so only rows whose id equals the started radio end up marked as
    // playing.
    for (Radio r : radios) {
      r.isPlaying = r.id == event.radio.id;
    }
    adapter.notifyDataSetChanged();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(StopRadioEvent event) {
    // pos follows the loop index, so each matching row is refreshed on its own instead of the
    // whole list.
    int pos = 0;
    for (Radio r : radios) {
      if (r.id == event.radio.id) {
        r.isPlaying = false;
        adapter.notifyItemChanged(pos);
      }
      pos += 1;
    }
  }


}
