/*
 * Robolectric UI tests of the main screen's station lists. Each test clears the app's singletons,
 * hosts VideoService for binding, builds MainActivity directly and drives the pages by taps, pager
 * moves, tab selection and search. Loads run on RxJava io threads, so every wait pumps the paused
 * main looper against a 20-second real-time deadline. holdBackgroundWork installs a schedule hook
 * that parks io work until released. That lets a test open a list or search while a page's load is
 * still pending, then check RxJava errors, dialogs and reloaded lists. The RxJava hooks are reset
 * after every test.
 */
package com.welrilia.radio.listenradio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.popup.AppPreferences;
import app.ads.popup.PopupMenuHelper;
import app.browser.dialog.LoadingDialog;
import app.data.query.RadioRepository;
import app.data.query.SearchRecentRadiosTask;
import app.feedback.FirestoreHolder;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.JsonObject;
import com.welrilia.radio.listenradio.db.RadioDatabase;
import com.welrilia.radio.listenradio.model.LikeRadioEvent;
import com.welrilia.radio.listenradio.model.OpenRadioEvent;
import com.welrilia.radio.listenradio.model.Radio;
import com.welrilia.radio.listenradio.model.StartRadioEvent;
import com.welrilia.radio.listenradio.model.StopRadioEvent;
import com.welrilia.radio.listenradio.ui.browser.BrowserFragment;
import com.welrilia.radio.listenradio.ui.browser.RadioByCateforyFragment;
import com.welrilia.radio.listenradio.ui.browser.RadioByCountryFragment;
import com.welrilia.radio.listenradio.ui.favorite.FavouriteFragment;
import com.welrilia.radio.listenradio.ui.main.FragmentMain;
import com.welrilia.radio.listenradio.ui.main.FragmentRadioList;
import com.welrilia.radio.listenradio.ui.main.MainActivity;
import com.welrilia.radio.listenradio.ui.player.VideoService;
import com.welrilia.radio.listenradio.ui.recent.RecentFragment;
import com.welrilia.radio.listenradio.ui.recomended.RecomendedFragment;
import com.welrilia.radio.radiofm.radioonline.listenradio.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The station lists on the main screen, driven through their views as a user would. */
@RunWith(RobolectricTestRunner.class)
public class StationListsTest {
    /**
     * Kept so closeScreen can end the activity; it stays null if a test fails before openMain.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private FragmentMain main;

    @Before
    public void freshApp() {
        RadioRepository.instance = null;
        RadioDatabase.instance = null;
        AppPreferences.instance = null;
        FirestoreHolder.instance = null;
        // Every static holder the app uses is cleared, so nothing from an earlier test carries
        // over.
        FirebaseFirestore.instance = null;
    }

    @After
    public void closeScreen() {
        if (controller != null) {
            // Takes the activity through pause, stop and destroy before the next test builds a new
            // one.
            controller.pause().stop().destroy();
        }
        // RxJavaPlugins state is global. Without this reset, the hooks from holdBackgroundWork
        // would keep parking io work in later tests.
        RxJavaPlugins.reset();
    }

    /** What reached RxJava's error handler: a callback that threw, as on a dead view. */
    private final List<Throwable> errors = new ArrayList<>();
    /**
     * Counted down once; before that every io task waits on it, and afterwards none does.
     */
    private final CountDownLatch released = new CountDownLatch(1);
    /**
     * Counts io tasks that finished after the release; waits compare it with the number of loads
     * that must have run.
     */
    private final AtomicInteger backgroundDone = new AtomicInteger();

    /** Holds the queries on the io threads until `released`, so that pages are still loading. */
    private void holdBackgroundWork() {
        // Errors RxJava cannot deliver are collected here, and the tests that use this hook expect
        // the list to stay empty.
        RxJavaPlugins.setErrorHandler(errors::add);
        // Every scheduled Runnable is wrapped. The thread is checked when the wrapper runs: off
        // the main looper it blocks on released, runs, then counts, while main-thread work runs at
        // once and is never held.
        RxJavaPlugins.setScheduleHandler(work -> () -> {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                try {
                    released.await();
                } catch (InterruptedException e) {
                    // Runnable.run cannot throw InterruptedException, so the interruption is
                    // rethrown unchecked.
                    throw new IllegalStateException(e);
                }
                work.run();
                // Counted only after work.run returns, so a task that throws is not counted.
                backgroundDone.incrementAndGet();
            } else {
                work.run();
            }
        });
    }

    private static boolean closed(LoadingDialog loading) {
        // True only for a dialog that exists and is no longer showing; a page whose loading dialog
        // was never created does not count as closed.
        return loading != null && loading.dialog != null && !loading.dialog.isShowing();
    }

    /** Runs the main looper until the condition holds, while the io threads query the catalogue. */
    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // Each round idles the main looper and sleeps 5 ms so the io threads can deliver their
        // results.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            // Fails with the label once the deadline passes, so a stuck wait names what it was
            // waiting for.
            assertTrue("timed out: " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // One more idle after the condition holds runs whatever the step that satisfied it posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private RecomendedFragment startMain() throws InterruptedException {
        RecomendedFragment recommended = openMain();
        // openMain returns before any query result arrives; this waits until the first page
        // actually has stations.
        waitFor("recommended stations", () -> !recommended.radios.isEmpty());
        return recommended;
    }

    private RecomendedFragment openMain() {
        // As Android would on bindService: the app's VideoService answers with its binder.
        VideoService service = Robolectric.buildService(VideoService.class).create().get();
        // Registered before the activity is built, so a bind during its setup finds this binder.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), VideoService.class), service.onBind(null));
        // MainActivity is built directly, without the splash and its store query.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        main = (FragmentMain) activity.getSupportFragmentManager().findFragmentById(R.id.frameContainer);
        // Index 0 of fragments is the Recommended page, the one shown first.
        return (RecomendedFragment) main.fragments.get(0);
    }

    private static View row(RecyclerView list, int position) {
        // Lays the list out at 1080 by 1920 so holders exist for the rows that fit. A position
        // outside them has no holder, and reading itemView then throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.tvName)).getText().toString();
    }

    private static void popupItem(PopupMenuHelper popup, int id) {
        // Clicks the item with this id inside the popup window's content view, as a tap would.
        popup.popupWindow.getContentView().findViewById(id).performClick();
    }

    @Test
    public void recommendedShowsRandomStationsWhenNoCountryIsSaved() throws Exception {
        RecomendedFragment recommended = startMain();
        for (Radio radio : recommended.radios) {
            // Random picks must be active stations with ids in the range 1 to 16000.
            assertTrue(radio.id >= 1 && radio.id <= 16000 && radio.isActive);
        }
        // The first row must show the first station's name, so the adapter displays the page's own
        // list.
        assertEquals(recommended.radios.get(0).name, name(row(recommended.rvList, 0)));
        assertFalse(recommended.loadingDialog.dialog.isShowing());

        // The playing station shows the equalizer animation, until it stops.
        StartRadioEvent started = new StartRadioEvent();
        started.radio = recommended.radios.get(0);
        EventBus.getDefault().post(started);
        // rlAni must be visible only on the row of the station named in the start event.
        assertEquals(View.VISIBLE, row(recommended.rvList, 0).findViewById(R.id.rlAni).getVisibility());
        assertEquals(View.GONE, row(recommended.rvList, 1).findViewById(R.id.rlAni).getVisibility());
        StopRadioEvent stopped = new StopRadioEvent();
        stopped.radio = started.radio;
        EventBus.getDefault().post(stopped);
        // Lets the stop event's effects run before the row is laid out and checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, row(recommended.rvList, 0).findViewById(R.id.rlAni).getVisibility());
    }

    @Test
    public void recommendedShowsStationsOfTheSavedCountries() throws Exception {
        // Saved as the country picker joins its choices.
        RuntimeEnvironment.getApplication().getSharedPreferences("RadioApp", 0).edit()
                .putString("SUGGEST_LOCATION", "France, Germany").commit();
        // Saved before startMain so the page finds it on its first load.
        RecomendedFragment recommended = startMain();
        // Fifty stations, and the set check below requires both saved countries to appear among
        // them.
        assertEquals(50, recommended.radios.size());
        Set<String> countries = new HashSet<>();
        for (Radio radio : recommended.radios) {
            countries.add(radio.country);
        }
        assertEquals(new HashSet<>(java.util.Arrays.asList("France", "Germany")), countries);
    }

    /** Opens tab `tab` of Browse and gives the row `name`, checking its count. */
    private View browseRow(int tab, String name, String count) throws Exception {
        // Browse is page 1, and its tab fragments are reached through it.
        main.pagerMain.setCurrentItem(1);
        BrowserFragment browser = (BrowserFragment) main.fragments.get(1);
        browser.tabLayout.getTabAt(tab).select();
        shadowOf(Looper.getMainLooper()).idle();
        // Tab 0 holds the country list and tab 1 the category list.
        RecyclerView rows = tab == 0 ? ((com.welrilia.radio.listenradio.ui.browser.RadioByCountryFragment) browser.fragments.get(0)).rvList
                : ((com.welrilia.radio.listenradio.ui.browser.RadioByCateforyFragment) browser.fragments.get(1)).rvList;
        waitFor("rows of tab " + tab, () -> rows.getAdapter().getItemCount() > 0);
        View found = null;
        // Every row is laid out and checked, so the count is asserted on each row with that name.
        // The method returns null when none matches.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            View row = row(rows, i);
            if (name.equals(name(row))) {
                found = row;
                assertEquals(count, ((TextView) row.findViewById(R.id.tvCount)).getText().toString());
            }
        }
        return found;
    }

    /** Opens tab `tab` of Browse, checks the row `name` with its count, taps it and pages once. */
    private FragmentRadioList browseAndOpen(int tab, String name, String count, int type) throws Exception {
        // If browseRow found no row, performClick on null throws here.
        browseRow(tab, name, count).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The tapped row puts a FragmentRadioList in frameContainer. radioType must be 0 for a
        // country and 1 for a category.
        FragmentRadioList list = (FragmentRadioList) activity.getSupportFragmentManager().findFragmentById(R.id.frameContainer);
        assertEquals(type, list.radioType);
        // 30 stations make one page.
        waitFor("first page", () -> list.radios.size() == 30);
        for (Radio radio : list.radios) {
            assertEquals(name, type == 0 ? radio.country : radio.category);
        }
        assertEquals(list.radios.get(0).name, name(row(list.rvList, 0)));
        // Scrolling to row 29 and laying it out reaches the end of the first page, which must load
        // the second and bring the list to 60.
        list.rvList.scrollToPosition(29);
        row(list.rvList, 29);
        waitFor("second page", () -> list.radios.size() == 60);
        Set<Long> ids = new HashSet<>();
        for (Radio radio : list.radios) {
            ids.add(radio.id);
        }
        // 60 distinct ids, so the second page adds new stations instead of repeating the first.
        assertEquals(60, ids.size());
        return list;
    }

    @Test
    public void countryTabListsCountsAndOpensThatCountryPageByPage() throws Exception {
        startMain();
        // France shows a count of 1532 on the country tab and opens as type 0.
        browseAndOpen(0, "France", "1532", 0);
    }

    @Test
    public void categoryTabListsCountsAndOpensThatCategoryPageByPage() throws Exception {
        startMain();
        // Jazz shows a count of 1982 on the category tab and opens as type 1.
        browseAndOpen(1, "Jazz", "1982", 1);
    }

    @Test
    public void aLikeShowsOnFavouritesAndAnUnlikeRemovesIt() throws Exception {
        RecomendedFragment recommended = startMain();
        Radio liked = recommended.radios.get(0);
        // The heart on row 0 saves a like; Favourites must pick it up even before its page is
        // shown.
        row(recommended.rvList, 0).findViewById(R.id.ivLike).performClick();
        FavouriteFragment favourites = (FavouriteFragment) main.fragments.get(2);
        waitFor("like saved", () -> favourites.radios.size() == 1);
        main.pagerMain.setCurrentItem(2);
        // Showing the page starts its own load, and a closed dialog means that load is done.
        waitFor("favourites loaded", () -> !favourites.loadingDialog.dialog.isShowing());
        assertEquals(1, favourites.radios.size());
        assertEquals(liked.name, name(row(favourites.rvList, 0)));
        // llNo is hidden while the list has a station and shown again once it is empty.
        assertEquals(View.GONE, favourites.llNo.getVisibility());

        row(favourites.rvList, 0).findViewById(R.id.ivLike).performClick();
        waitFor("unliked", () -> favourites.radios.isEmpty());
        assertEquals(View.VISIBLE, favourites.llNo.getVisibility());
        // The Radio taken from the recommended list must also end up with isLike false.
        assertFalse(liked.isLike);
    }

    /** The saves' own events, which the pages miss while their views are gone. */
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onEvent(LikeRadioEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onEvent(OpenRadioEvent event) {
        events.add(event);
    }

    @Test
    public void whatIsLikedAndPlayedOnACountryListShowsAfterBack() throws Exception {
        startMain();
        FavouriteFragment favourites = (FavouriteFragment) main.fragments.get(2);
        RecentFragment recent = (RecentFragment) main.fragments.get(3);
        // Both pages are seen once, empty, before a country list is opened.
        main.pagerMain.setCurrentItem(2);
        main.pagerMain.setCurrentItem(3);
        waitFor("pages loaded", () -> !favourites.loadingDialog.dialog.isShowing() && !recent.loadingDialog.dialog.isShowing());
        FragmentRadioList list = browseAndOpen(0, "France", "1532", 0);
        list.rvList.scrollToPosition(0);
        // Registered only around the two taps, so only the events from those saves are collected.
        EventBus.getDefault().register(this);
        try {
            row(list.rvList, 0).findViewById(R.id.ivLike).performClick();
            // Tapping the row itself, not its heart, plays the station, and that is what records
            // it as recent.
            row(list.rvList, 1).performClick();
            waitFor("like and play saved", () -> events.size() == 2);
        } finally {
            // Unregistered in finally, so a failed wait does not leave this object on the default
            // bus for later tests.
            EventBus.getDefault().unregister(this);
        }
        // Back returns to the main screen; both pages must then reload to show what changed while
        // the list covered them.
        activity.getSupportFragmentManager().popBackStackImmediate();
        main.pagerMain.setCurrentItem(2);
        waitFor("favourites loaded again", () -> favourites.radios.size() == 1);
        assertEquals(list.radios.get(0).name, name(row(favourites.rvList, 0)));
        assertEquals(View.GONE, favourites.llNo.getVisibility());
        main.pagerMain.setCurrentItem(3);
        waitFor("recent loaded again", () -> recent.radios.size() == 1);
        // Recent must hold exactly the station played from row 1 of the country list.
        assertEquals(list.radios.get(1).id, recent.radios.get(0).id);

        // Each list keeps one spacing and one divider through its new view.
        main.pagerMain.setCurrentItem(1);
        BrowserFragment browser = (BrowserFragment) main.fragments.get(1);
        // Two decorations per list. A list that added both again for its new view would count 4.
        assertEquals(2, ((RadioByCountryFragment) browser.fragments.get(0)).rvList.getItemDecorationCount());
        assertEquals(2, ((RadioByCateforyFragment) browser.fragments.get(1)).rvList.getItemDecorationCount());
    }

    @Test
    public void pagesStillLoadingWhenACountryListOpensLoadAgainAfterBack() throws Exception {
        RecomendedFragment recommended = startMain();
        FavouriteFragment favourites = (FavouriteFragment) main.fragments.get(2);
        RecentFragment recent = (RecentFragment) main.fragments.get(3);
        Radio liked = recommended.radios.get(0);
        row(recommended.rvList, 0).findViewById(R.id.ivLike).performClick();
        waitFor("like saved", () -> favourites.radios.size() == 1);
        // Found before the hold, because finding the row needs the country query to finish.
        View france = browseRow(0, "France", "1532");
        // From here io queries park, so the favourites and recent loads started by the pager are
        // still pending when France opens.
        holdBackgroundWork();
        main.pagerMain.setCurrentItem(2);
        main.pagerMain.setCurrentItem(3);
        france.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FragmentRadioList list = (FragmentRadioList) activity.getSupportFragmentManager().findFragmentById(R.id.frameContainer);
        // Releasing lets every parked query run. At least three must finish: the two page loads
        // and the list's first page.
        released.countDown();
        waitFor("loads done", () -> backgroundDone.get() >= 3 && list.radios.size() == 30);
        // The error list must stay empty: no result arriving after the list covered the pages may
        // throw.
        assertEquals(new ArrayList<Throwable>(), errors);
        assertFalse(favourites.loadingDialog.dialog.isShowing());
        assertFalse(recent.loadingDialog.dialog.isShowing());

        activity.getSupportFragmentManager().popBackStackImmediate();
        main.pagerMain.setCurrentItem(2);
        // hasLoaded together with a closed dialog marks a finished reload, which must include the
        // like made before the hold.
        waitFor("favourites loaded again", () -> favourites.hasLoaded && closed(favourites.loadingDialog));
        assertEquals(1, favourites.radios.size());
        assertEquals(liked.id, favourites.radios.get(0).id);
    }

    @Test
    public void aFailedLoadClosesItsDialogAndRunsAgainWhenThePageIsShownAgain() throws Exception {
        // Without its database every query of the catalogue fails.
        RadioRepository repository = RadioRepository.getInstance();
        RadioDatabase database = repository.database;
        // Set after getInstance, so the pages use this repository with no database; the original
        // is put back below.
        repository.database = null;
        RecomendedFragment recommended = openMain();
        // Here the page never gets stations, so only its closed dialog can be awaited.
        waitFor("recommended failed", () -> closed(recommended.loadingDialog));
        main.pagerMain.setCurrentItem(1);
        BrowserFragment browser = (BrowserFragment) main.fragments.get(1);
        RadioByCountryFragment countries = (RadioByCountryFragment) browser.fragments.get(0);
        RadioByCateforyFragment categories = (RadioByCateforyFragment) browser.fragments.get(1);
        waitFor("countries failed", () -> closed(countries.loadingDialog));
        browser.tabLayout.getTabAt(1).select();
        waitFor("categories failed", () -> closed(categories.loadingDialog));
        main.pagerMain.setCurrentItem(2);
        FavouriteFragment favourites = (FavouriteFragment) main.fragments.get(2);
        waitFor("favourites failed", () -> closed(favourites.loadingDialog));
        // A failed load leaves the empty view showing.
        assertEquals(View.VISIBLE, favourites.llNo.getVisibility());
        main.pagerMain.setCurrentItem(3);
        RecentFragment recent = (RecentFragment) main.fragments.get(3);
        waitFor("recent failed", () -> closed(recent.loadingDialog));
        assertEquals(View.VISIBLE, recent.llNo.getVisibility());

        // With the database restored, each page must run its load again when shown, since none had
        // succeeded.
        repository.database = database;
        main.pagerMain.setCurrentItem(0);
        waitFor("recommended loaded", () -> !recommended.radios.isEmpty());
        // randomIds must have 50 entries once the reload succeeds.
        assertEquals(50, recommended.randomIds.size());
        main.pagerMain.setCurrentItem(1);
        // Categories are checked first because that tab was left selected; countries reload only
        // after their tab is chosen again.
        waitFor("categories loaded", () -> categories.categoryAdapter.getItemCount() > 0);
        browser.tabLayout.getTabAt(0).select();
        waitFor("countries loaded", () -> countries.countryAdapter.getItemCount() > 0);
    }

    /** Plays the first two recommended stations, then opens Recent. */
    private RecentFragment playTwoAndOpenRecent(RecomendedFragment recommended) throws Exception {
        row(recommended.rvList, 0).performClick();
        RecentFragment recent = (RecentFragment) main.fragments.get(3);
        waitFor("first recorded", () -> recent.radios.size() == 1);
        // A short real pause, so the two plays are not recorded at the same moment and their order
        // in Recent is fixed.
        Thread.sleep(5);
        row(recommended.rvList, 1).performClick();
        waitFor("second recorded", () -> recent.radios.size() == 2);
        main.pagerMain.setCurrentItem(3);
        waitFor("recent loaded", () -> !recent.loadingDialog.dialog.isShowing());
        assertEquals(2, recent.radios.size());
        return recent;
    }

    @Test
    public void aPlayedStationTopsRecentAndDeleteRemovesIt() throws Exception {
        RecomendedFragment recommended = startMain();
        RecentFragment recent = playTwoAndOpenRecent(recommended);
        // The later play must come first, then the earlier one.
        assertEquals(recommended.radios.get(1).id, recent.radios.get(0).id);
        assertEquals(recommended.radios.get(0).id, recent.radios.get(1).id);

        Radio deleted = recent.radios.get(0);
        // The row's more menu offers delete, which asks for confirmation in an AlertDialog; the
        // positive button confirms.
        row(recent.rvList, 0).findViewById(R.id.ivMore).performClick();
        popupItem(recent.moreMenu, R.id.pw_delete);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("deleted", () -> recent.radios.size() == 1);
        assertEquals(recommended.radios.get(0).id, recent.radios.get(0).id);

        // The store holds what the list shows.
        AtomicReference<List<Radio>> stored = new AtomicReference<>();
        // Queried straight from the repository, to check that the delete reached storage and not
        // only the list.
        Single.create(new SearchRecentRadiosTask(RadioRepository.getInstance(), "", 30, 0)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(stored::set);
        waitFor("stored recents", () -> stored.get() != null);
        assertEquals(1, stored.get().size());
        assertEquals(recent.radios.get(0).id, stored.get().get(0).id);
        // The deleted Radio object itself must have timeRecent reset to 0.
        assertEquals(0, deleted.timeRecent);
    }

    @Test
    public void aSearchMadeWhileRecentLoadsShowsOnlyItsOwnResults() throws Exception {
        RecomendedFragment recommended = startMain();
        RecentFragment recent = (RecentFragment) main.fragments.get(3);
        row(recommended.rvList, 0).performClick();
        row(recommended.rvList, 1).performClick();
        waitFor("both recorded", () -> recent.radios.size() == 2);
        // Parked so that the page's load and the search query are pending at the same time.
        holdBackgroundWork();
        main.pagerMain.setCurrentItem(3);
        // Submitting the query starts the filtered search while the page's unfiltered load is
        // still parked.
        recent.searchView.setQuery(recommended.radios.get(0).name, true);
        released.countDown();
        // Two answers, the page load and the search. The list must end up with only the search's
        // one station, and no dialog may stay open.
        waitFor("both pages answered", () -> backgroundDone.get() >= 2);
        assertEquals(1, recent.radios.size());
        assertEquals(recommended.radios.get(0).id, recent.radios.get(0).id);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void shareStartsAChooser() throws Exception {
        RecomendedFragment recommended = startMain();
        row(recommended.rvList, 0).findViewById(R.id.ivMore).performClick();
        popupItem(recommended.popupMenu, R.id.pw_share);
        // The share item must start a chooser wrapping an ACTION_SEND whose text contains the
        // package name.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(activity.getPackageName()));
    }

    @Test
    public void reportWritesTheStationToTheStore() throws Exception {
        RecomendedFragment recommended = startMain();
        Radio reported = recommended.radios.get(0);
        row(recommended.rvList, 0).findViewById(R.id.ivMore).performClick();
        // The pw_properties item sends a report; the wait ends when the activity's report dialog
        // closes.
        popupItem(recommended.popupMenu, R.id.pw_properties);
        waitFor("report written", () -> !activity.reportDialog.dialog.isShowing());
        // read() gives the store's contents as JSON. RadioUpdate must hold one document, with the
        // station's id and isAllow false.
        JsonObject updates = FirebaseFirestore.getInstance().read().getAsJsonObject("RadioUpdate");
        assertEquals(1, updates.size());
        JsonObject update = updates.entrySet().iterator().next().getValue().getAsJsonObject();
        assertEquals(reported.id, update.get("id").getAsLong());
        assertFalse(update.get("isAllow").getAsBoolean());
    }
}
