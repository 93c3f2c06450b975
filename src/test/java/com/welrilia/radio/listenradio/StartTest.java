/*
 * End-to-end start-up tests. Each test resets the app's singletons, registers VideoService's
 * binder for binding, runs SplashActivity until it starts MainActivity, then builds MainActivity
 * from that intent. The tests then check four things: the main screen's four pages; that a station
 * report reaches RadioUpdate and closes its dialog; that a report stored earlier marks its station
 * inactive at the next start; and that an unreadable store file still lets start-up and reporting
 * finish.
 */
package com.welrilia.radio.listenradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import app.ads.popup.AppPreferences;
import app.data.query.RadioRepository;
import app.feedback.FirestoreHolder;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.welrilia.radio.listenradio.db.RadioDatabase;
import com.welrilia.radio.listenradio.model.Radio;
import com.welrilia.radio.listenradio.model.RadioUpdate;
import com.welrilia.radio.listenradio.ui.browser.BrowserFragment;
import com.welrilia.radio.listenradio.ui.favorite.FavouriteFragment;
import com.welrilia.radio.listenradio.ui.main.FragmentMain;
import com.welrilia.radio.listenradio.ui.main.MainActivity;
import com.welrilia.radio.listenradio.ui.player.VideoService;
import com.welrilia.radio.listenradio.ui.recent.RecentFragment;
import com.welrilia.radio.listenradio.ui.recomended.RecomendedFragment;
import com.welrilia.radio.radiofm.radioonline.listenradio.R;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void freshApp() {
        // Cleared so each test builds these objects again instead of reusing state from an earlier
        // test.
        AppPreferences.instance = null;
        FirestoreHolder.instance = null;
        RadioRepository.instance = null;
        // Null before the first test that opened one; an open database is closed before its
        // reference is dropped.
        if (RadioDatabase.instance != null) {
            RadioDatabase.instance.close();
        }
        RadioDatabase.instance = null;
    }

    /** Runs the main looper and background work until the activity starts another one. */
    public static Intent nextStarted(Activity activity) throws InterruptedException {
        // Up to 100 rounds of 50 ms of looper time, so at most 5 seconds of looper time, each
        // round with a real 20 ms sleep. It returns null if nothing was started by then.
        for (int i = 0; i < 100; i++) {
            // idleFor moves the paused main looper's clock forward and runs everything that falls
            // due, delayed posts included.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            // The real sleep gives background threads time to post their results before the next
            // round.
            Thread.sleep(20);
        }
        return null;
    }

    /** As Android would on bindService: the app's VideoService answers with its binder. */
    public static void hostVideoService() {
        VideoService service = Robolectric.buildService(VideoService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), VideoService.class), service.onBind(null));
    }

    public static MainActivity startApp() throws InterruptedException {
        // Registered before any activity is built, so a bindService to VideoService during their
        // setup is answered.
        hostVideoService();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Pumps the splash's store query and its listeners until they start the next activity; a
        // null result makes the next line throw.
        Intent intent = nextStarted(splash);
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // The splash must already be finishing by the time MainActivity has been started.
        assertTrue(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        // After a further idle the splash must not start a second activity, which would happen if
        // more than one listener opened the main screen.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Built from the splash's own intent, as the system would launch it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void startReachesMainScreenWithFourPages() throws Exception {
        FragmentMain fragment = (FragmentMain) startApp().getSupportFragmentManager().findFragmentById(R.id.frameContainer);
        // The bottom bar menu and the pager adapter must both have four entries, in the order
        // Recommended, Browse, Favourites, Recent.
        assertEquals(4, fragment.bnvBottomBar.getMenu().size());
        assertEquals(4, fragment.pagerMain.getAdapter().getCount());
        assertTrue(fragment.pagerAdapter.getItem(0) instanceof RecomendedFragment);
        assertTrue(fragment.pagerAdapter.getItem(1) instanceof BrowserFragment);
        assertTrue(fragment.pagerAdapter.getItem(2) instanceof FavouriteFragment);
        assertTrue(fragment.pagerAdapter.getItem(3) instanceof RecentFragment);
        // The first page must already be resumed once setup and the idle in startApp are done.
        assertTrue(fragment.fragments.get(0).isResumed());
    }

    @Test
    public void reportLandsInStoreAndDismissesDialog() throws Exception {
        MainActivity main = startApp();
        Radio radio = new Radio();
        radio.id = 42;
        main.saveRadioUpdate(radio);
        // The dialog shows at once, before the write completes. The idle then runs the completion,
        // which closes it and shows the success toast.
        assertTrue(main.reportDialog.dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.reportDialog.dialog.isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Report successfully"));
        // Reads back from the same store; the collection's first document must be the report.
        QueryDocumentSnapshot stored = FirebaseFirestore.getInstance().collection("RadioUpdate").get().getResult().iterator().next();
        // The document id was generated by the store, which makes it 20 characters long.
        assertEquals(20, stored.id.length());
        assertEquals(42, stored.toObject(RadioUpdate.class).id);
    }

    @Test
    public void reportedStationIsInactiveAfterNextStart() throws Exception {
        RadioUpdate update = new RadioUpdate();
        // A report for station 3, stored under a fixed document id before start-up.
        update.id = 3;
        FirebaseFirestore.getInstance().collection("RadioUpdate").document("report").set(update);
        startApp();
        // Raw SQL on the repository's open database reads isActive for station 3 and for station
        // 2, which serves as a control.
        Cursor cursor = RadioRepository.getInstance().database.getOpenHelper().getReadableDatabase()
                .query("SELECT id, isActive FROM Radio WHERE id IN (2, 3) ORDER BY id");
        assertTrue(cursor.moveToNext());
        // Station 2 must still read 1, while station 3 must read 0 after start-up processed its
        // report.
        assertEquals(1, cursor.getInt(1));
        assertTrue(cursor.moveToNext());
        assertEquals(0, cursor.getInt(1));
        cursor.close();
    }

    @Test
    public void unreadableStoreStillOpensMainScreen() throws Exception {
        // A directory named firestore.json in the files directory sits where the store's file is
        // expected, so reading it fails.
        new File(RuntimeEnvironment.getApplication().getFilesDir(), "firestore.json").mkdirs();
        // The assertions inside startApp are the checks here: the main screen must still be
        // started and the splash finished.
        startApp();
    }

    @Test
    public void failedReportDismissesDialogAndTellsUser() throws Exception {
        MainActivity main = startApp();
        // Made after start-up, so only the report's write runs into the unreadable file.
        new File(main.getFilesDir(), "firestore.json").mkdirs();
        main.saveRadioUpdate(new Radio());
        shadowOf(Looper.getMainLooper()).idle();
        // The failed write must still close the dialog and show exactly this error toast.
        assertFalse(main.reportDialog.dialog.isShowing());
        assertEquals("Report error. Please try again!", ShadowToast.getTextOfLatestToast());
    }
}
