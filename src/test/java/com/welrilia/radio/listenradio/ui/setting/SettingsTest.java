/*
 * Works the settings hub and the screens it opens through their own views. Each result is checked
 * where the rest of the app reads it: saved preferences, the station database, the theme after a
 * restart, and the audio effects attached to a playing session. freshApp clears the static
 * singletons, so no repository, database, preferences or equalizer state carries over between
 * tests. The helpers run the main looper while background threads finish, flush the looper after
 * each click, lay out a list so its rows exist, start a station as the lists do, and place touches
 * at an angle around a dial. Custom shadows record every audio effect under its session id, so a
 * test can look up the effect that a given player received.
 */
package com.welrilia.radio.listenradio.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.ExifInterface;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.popup.AppPreferences;
import app.ads.popup.EqualizerState;
import app.data.query.RadioRepository;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.welrilia.radio.listenradio.db.RadioDatabase;
import com.welrilia.radio.listenradio.model.EqualizerSetting;
import com.welrilia.radio.listenradio.model.Radio;
import com.welrilia.radio.listenradio.ui.main.FragmentMain;
import com.welrilia.radio.listenradio.ui.main.MainActivity;
import com.welrilia.radio.listenradio.ui.player.PlaybackFixture;
import com.welrilia.radio.listenradio.ui.player.PlayerActivity;
import com.welrilia.radio.listenradio.ui.player.VideoService;
import com.welrilia.radio.listenradio.ui.recomended.RecomendedFragment;
import com.welrilia.radio.radiofm.radioonline.listenradio.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioEffect;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEqualizer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadow.api.Shadow;

/** The settings hub and the screens it opens, driven through their views. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void freshApp() {
        // These are static singletons. Nulling them forces each test to build fresh ones instead
        // of reusing what an earlier test left behind.
        RadioRepository.instance = null;
        RadioDatabase.instance = null;
        AppPreferences.instance = null;
        EqualizerState.equalizerSetting = null;
    }

    /** Runs the main looper until the condition holds, while io threads work. */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // The wait gives up after 20 seconds of wall time, and the failure message names what was
        // awaited. Between checks it runs queued main-looper work and sleeps 5 ms, so that
        // background threads can post their results.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out: " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    static void click(View view) {
        // After the click the main looper is drained, so dialogs, activity results and fragment
        // changes the click posted are in place before the caller checks.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A RecyclerView creates view holders only during layout. Measuring it and laying it out at
     * 1000 by 2000 px makes the visible rows exist, so the holder for position can be found. The
     * result is null for a position outside that area.
     */
    static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void suggestedCountriesReachRecommended() throws Exception {
        ActivityController<SettingActivity> hubScreen = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity hub = hubScreen.get();
        // With no suggestion saved, the label reads All Country.
        assertEquals("All Country", hub.tvLocation.getText().toString());
        // A count of 0 shows the ready interstitial first; the screen opens when it is dismissed.
        click(hub.findViewById(R.id.llLocation));
        assertEquals(1, AppPreferences.getInstance().preferences.getInt("COUNT_SHOW_ADS", 0));
        // The country screen is started for a result. The test builds it from the same intent,
        // because Robolectric does not launch it.
        Intent open = shadowOf(hub).getNextStartedActivityForResult().intent;
        SelectCountryActivity screen = Robolectric.buildActivity(SelectCountryActivity.class, open).setup().get();
        // Country names load off the main thread, so the test waits until the adapter has rows.
        waitFor("country names", () -> screen.countryAdapter.getItemCount() > 0);
        assertTrue(screen.btnAccept.isEnabled());
        // radioChoice disables accept; choosing two rows enables it again.
        click(screen.findViewById(R.id.radioChoice));
        assertFalse(screen.btnAccept.isEnabled());
        String first = screen.countryAdapter.filteredCountries.get(0).name;
        String second = screen.countryAdapter.filteredCountries.get(1).name;
        click(row(screen.rvList, 0).itemView);
        click(row(screen.rvList, 1).itemView);
        assertTrue(screen.btnAccept.isEnabled());
        click(screen.btnAccept);
        String saved = AppPreferences.getInstance().getSuggestLocation();
        // The saved suggestion joins the two names with a comma and a space. Their order is not
        // fixed, so either order passes.
        assertTrue(saved, saved.equals(first + ", " + second) || saved.equals(second + ", " + first));

        // The result is delivered by hand; the hub must then show the saved string as its
        // location.
        shadowOf(hub).receiveResult(open, Activity.RESULT_OK, new Intent());
        assertEquals(saved, hub.tvLocation.getText().toString());
        // Back on the hub, the next entry opens at once: the count goes on to 2.
        hubScreen.pause().resume();
        click(hub.findViewById(R.id.llLocation));
        assertEquals(2, AppPreferences.getInstance().preferences.getInt("COUNT_SHOW_ADS", 0));

        // The next start of the main screen: Recommended lists stations of those countries.
        ServiceController<VideoService> player = Robolectric.buildService(VideoService.class).create();
        // MainActivity binds to VideoService; the bind is answered with this created service's
        // binder so the main screen can finish setting up.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), VideoService.class), player.get().onBind(null));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Recommended is the first entry of FragmentMain's fragments list, which is reached
        // through the frame container.
        RecomendedFragment recommended = (RecomendedFragment) ((FragmentMain) main.get().getSupportFragmentManager()
                .findFragmentById(R.id.frameContainer)).fragments.get(0);
        // Recommended stations load asynchronously, so the test waits until the list is non-empty.
        waitFor("recommended stations", () -> !recommended.radios.isEmpty());
        Set<String> countries = new HashSet<>();
        for (Radio radio : recommended.radios) {
            countries.add(radio.country);
        }
        // The set of countries must equal exactly the two picked ones: each station comes from one
        // of them, and both appear.
        assertEquals(new HashSet<>(Arrays.asList(first, second)), countries);
        // The activity and the service are torn down here, since nothing else in this class does
        // it for this test.
        main.pause().stop().destroy();
        player.destroy();
    }

    @Test
    public void addedStationIsFoundUnderItsCountry() throws Exception {
        AddRadioActivity activity = Robolectric.buildActivity(AddRadioActivity.class).setup().get();
        // The wait ends when categories arrive; countryList is then read for its first country
        // name.
        waitFor("countries and categories", () -> !activity.categories.isEmpty());
        String country = activity.countryList.get(0);
        // A gallery item whose file is gone: no avatar, and the loading dialog closes again.
        ContentValues gone = new ContentValues();
        gone.put(MediaStore.Images.Media.DISPLAY_NAME, "gone.jpg");
        Uri unreadable = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gone);
        click(activity.findViewById(R.id.llAvatar));
        click(activity.avatarDialog.findViewById(R.id.tvGallery));
        // The gallery option starts a pick for a result; the result sent back carries the
        // unreadable URI.
        Intent pickUnreadable = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pickUnreadable, Activity.RESULT_OK, new Intent().setData(unreadable));
        waitFor("loading dialog closed", () -> !activity.loadingDialog.dialog.isShowing());
        // picturePath stays an empty string after the failure. The later wait relies on this,
        // since a non-empty path is what marks success.
        assertEquals("", activity.picturePath);
        // The avatar: a landscape photo taken with the camera turned, picked from the gallery.
        File photo = new File(activity.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 400 by 200 JPEG is written to the cache, and an EXIF rotate-90 tag is added to it
            // afterwards.
            Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(photo.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        ContentValues media = new ContentValues();
        media.put(MediaStore.Images.Media.DISPLAY_NAME, "photo.jpg");
        Uri picked = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, media);
        // The tagged bytes are copied into the MediaStore item, so opening the picked URI yields
        // the rotated-tag image.
        try (OutputStream out = activity.getContentResolver().openOutputStream(picked)) {
            out.write(Files.readAllBytes(photo.toPath()));
        }
        click(activity.findViewById(R.id.llAvatar));
        click(activity.avatarDialog.findViewById(R.id.tvGallery));
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        // Storing runs in the background, and a non-empty path marks it as done.
        waitFor("avatar stored", () -> !activity.picturePath.isEmpty());
        Bitmap stored = BitmapFactory.decodeFile(activity.picturePath);
        // After the 90-degree turn, 400 by 200 becomes 200 by 400, twice as tall as wide. The
        // stored avatar is avatarSize wide and 2 times avatarSize tall, so the aspect ratio proves
        // the rotation was applied.
        assertEquals(activity.avatarSize, stored.getWidth());
        assertEquals(2 * activity.avatarSize, stored.getHeight());
        // The loading dialog must have closed on this successful pick too.
        assertFalse(activity.loadingDialog.dialog.isShowing());

        activity.edtName.setText("Test FM");
        activity.edtLink.setText("test.example/stream");
        // The trailing comma does not add a third category; the sheet below lists two.
        activity.edtCat.setText("Pop, Rock,");
        activity.edtCountry.setText(country);
        click(activity.btnAccept);
        // A link without a scheme fails the format check with a toast, and nothing is saved.
        assertEquals("Enter the correct link format...", ShadowToast.getTextOfLatestToast());

        activity.edtLink.setText("http://127.0.0.1/stream");
        click(activity.btnAccept);
        // Two categories: the sheet asks for the main one.
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        // Row 1 is chosen as the main category. The search result later shows that this is Rock.
        click(row(sheet.findViewById(R.id.rvType), 1).itemView);
        // The insert runs in the background. Its success toast marks the end, and the screen
        // finishes.
        waitFor("insert", () -> "Added channel successfully.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.isFinishing());

        AtomicReference<List<Radio>> found = new AtomicReference<>();
        // Search results arrive through a callback. They are kept in an AtomicReference because
        // the callback may run on another thread.
        RadioRepository.getInstance().searchByCountry(found::set, country, 30, 0, "Test FM");
        waitFor("search", () -> found.get() != null);
        assertEquals(1, found.get().size());
        assertEquals("Rock", found.get().get(0).category);
        assertEquals("http://127.0.0.1/stream", found.get().get(0).link);
        // The stored station carries the accepted link, the chosen category and the avatar path
        // saved above.
        assertEquals(activity.picturePath, found.get().get(0).pic);
    }

    @Test
    public void pickedThemeIsAppliedAfterRestart() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(activity.findViewById(R.id.llTheme));
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        // Picking row 2 in the theme sheet closes the sheet and raises the restart prompt.
        click(row(sheet.findViewById(R.id.rvType), 2).itemView);
        assertFalse(sheet.isShowing());
        AlertDialog prompt = activity.restartDialog;
        click(prompt.getButton(AlertDialog.BUTTON_POSITIVE));
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.welrilia.radio.listenradio.SplashActivity", restart.getComponent().getClassName());
        // The restart targets the splash screen with CLEAR_TASK, so no activity started under the
        // old theme stays in the task.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        // A fresh SettingActivity stands in for the restarted app. Its resolved colorPrimary must
        // be the green primary, which shows the pick was saved and is applied on create.
        SettingActivity restarted = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TypedValue value = new TypedValue();
        restarted.getTheme().resolveAttribute(R.attr.colorPrimary, value, true);
        assertEquals(restarted.getColor(R.color.theme_green_primary), value.data);
    }

    /**
     * BassBoost under Robolectric: kept by its audio session, and an unset strength answered with
     * the short BassBoost reads (Robolectric gives 4 bytes).
     */
    @Implements(BassBoost.class)
    public static class ShadowBassBoost extends ShadowAudioEffect {
        /**
         * Maps each audio session id to the BassBoost made for it, so a test can find the effect a
         * player received. A later effect on the same session replaces the earlier one.
         */
        static final Map<Integer, BassBoost> bySession = new HashMap<>();
        @RealObject BassBoost real;

        @Implementation
        protected void __constructor__(int priority, int session) {
            // The object is recorded before the real constructor runs, so it stays in the map even
            // if construction then fails.
            bySession.put(session, real);
            Shadow.invokeConstructor(BassBoost.class, real, from(int.class, priority), from(int.class, session));
        }

        @Override
        protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
            // The first int of the request, read in native order, is the parameter id.
            // PARAM_STRENGTH gets 2 zero bytes, read back as strength 0, and any other id gets 4
            // zero bytes.
            int size = parameter.order(ByteOrder.nativeOrder()).getInt(0) == BassBoost.PARAM_STRENGTH ? 2 : 4;
            return Optional.of(ByteBuffer.wrap(new byte[size]));
        }
    }

    @Test
    @Config(shadows = ShadowBassBoost.class)
    public void equalizerIsSavedOnBackAndAppliedToANewSession() throws Exception {
        EqualizerActivity activity = Robolectric.buildActivity(EqualizerActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Turn the bass dial a quarter round, from its left to its top: 6 steps on from 1.
        AnalogController bass = activity.findViewById(R.id.controllerBass);
        // The dial is drawn once into an off-screen bitmap of its own size before any touch is
        // sent.
        bass.draw(new Canvas(Bitmap.createBitmap(bass.getWidth(), bass.getHeight(), Bitmap.Config.ARGB_8888)));
        touch(bass, MotionEvent.ACTION_DOWN, 180);
        touch(bass, MotionEvent.ACTION_MOVE, 270);
        touch(bass, MotionEvent.ACTION_UP, 270);
        assertEquals(7, bass.getProgress());
        // Back saves the setting as JSON under EQUALIZER_SETTING and finishes the screen.
        click(activity.findViewById(R.id.equalizer_back_btn));
        assertTrue(activity.isFinishing());
        EqualizerSetting saved = new Gson().fromJson(
                AppPreferences.getInstance().preferences.getString("EQUALIZER_SETTING", null), EqualizerSetting.class);
        // Dial progress 7 is saved as bass strength 369, the same value that is checked on the new
        // session below.
        assertEquals(369, saved.equalizerModel.getBassStrength());
        // A new process reads the saved setting back at start.
        EqualizerState.equalizerSetting = null;
        // Running Application.onCreate again while the cached setting is cleared makes the app
        // read it back from preferences.
        RuntimeEnvironment.getApplication().onCreate();

        PlaybackFixture station = new PlaybackFixture();
        // Starting a station creates its player. The BassBoost made for that player's session,
        // found through the shadow's map, must carry the saved strength.
        ServiceController<VideoService> service = play(station);
        try {
            int session = service.get().player.getAudioSessionId();
            assertEquals(369, ShadowBassBoost.bySession.get(session).getRoundedStrength());
        } finally {
            service.destroy();
            station.close();
        }
    }

    /** Equalizer under Robolectric, kept by its audio session. */
    @Implements(Equalizer.class)
    public static class ShadowSessionEqualizer extends ShadowEqualizer {
        /**
         * Keeps each Equalizer by its session id in the same way as the BassBoost shadow; the base
         * shadow still supplies the equalizer's behaviour.
         */
        static final Map<Integer, Equalizer> bySession = new HashMap<>();
        @RealObject Equalizer real;

        @Implementation
        protected void __constructor__(int priority, int session) {
            bySession.put(session, real);
            Shadow.invokeConstructor(Equalizer.class, real, from(int.class, priority), from(int.class, session));
        }
    }

    @Test
    @Config(shadows = {ShadowBassBoost.class, ShadowSessionEqualizer.class})
    public void savedPresetIsAppliedToThePlayerScreensSession() throws Exception {
        EqualizerActivity activity = Robolectric.buildActivity(EqualizerActivity.class).setup().get();
        // Robolectric's equalizer names no presets: the pick of the third is reported as the spinner would.
        Spinner presets = activity.findViewById(R.id.equalizer_preset_spinner);
        presets.getOnItemSelectedListener().onItemSelected(presets, null, 3, 3);
        // Back saves the preset chosen on the spinner.
        click(activity.findViewById(R.id.equalizer_back_btn));

        PlaybackFixture station = new PlaybackFixture();
        try {
            // The player screen is opened directly, with the station under extra_playlist_video.
            Intent open = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class).putExtra("extra_playlist_video", station.radio);
            PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, open).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            int session = player.player.getAudioSessionId();
            // Spinner position 3 arrives as preset 2 on the player's session, and the saved bass
            // strength on that session is 52.
            assertEquals(2, ShadowSessionEqualizer.bySession.get(session).getCurrentPreset());
            assertEquals(52, ShadowBassBoost.bySession.get(session).getRoundedStrength());
        } finally {
            station.close();
        }
    }

    /** A device without bass boost: its effect can't be made. */
    @Implements(BassBoost.class)
    public static class ShadowMissingBassBoost extends ShadowAudioEffect {
        @Implementation
        protected void __constructor__(int priority, int session) {
            // Every BassBoost construction throws, and the real constructor never runs.
            throw new UnsupportedOperationException("Effect library not loaded");
        }
    }

    @Test
    @Config(shadows = {ShadowMissingBassBoost.class, ShadowSessionEqualizer.class})
    public void equalizerIsOnWhereBassBoostIsMissing() throws Exception {
        EqualizerActivity activity = Robolectric.buildActivity(EqualizerActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Even though bass boost fails, the equalizer screen starts with its switch on.
        assertTrue(((SwitchCompat) activity.findViewById(R.id.equalizer_switch)).isChecked());
        // The screen's own equalizer is the one on session 0.
        assertTrue(ShadowSessionEqualizer.bySession.get(0).getEnabled());

        // So it is on a playing station's session and on the player screen's.
        PlaybackFixture station = new PlaybackFixture();
        ServiceController<VideoService> service = play(station);
        try {
            // A station started afterwards gets an enabled equalizer on its player's session.
            assertTrue(ShadowSessionEqualizer.bySession.get(service.get().player.getAudioSessionId()).getEnabled());
            Intent open = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class).putExtra("extra_playlist_video", station.radio);
            PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, open).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            // The player screen's own player also gets an enabled equalizer on its session.
            assertTrue(ShadowSessionEqualizer.bySession.get(player.player.getAudioSessionId()).getEnabled());
        } finally {
            service.destroy();
            station.close();
        }
    }

    /** Starts the station the way the lists do and waits until it plays. */
    static ServiceController<VideoService> play(PlaybackFixture station) throws Exception {
        VideoService.startRadio(RuntimeEnvironment.getApplication(), station.radio);
        // startRadio only queues the intent; it is taken back and used to build the service with
        // start id 1.
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        ServiceController<VideoService> service = Robolectric.buildService(VideoService.class, start).create().startCommand(0, 1);
        PlaybackFixture.await(() -> service.get().isPlaying());
        return service;
    }

    /** A touch at the given angle (degrees, clockwise from the right) around the view's centre. */
    static void touch(View view, int action, double degrees) {
        // The point lies on a circle whose radius is a quarter of the view's width, around the
        // view's centre. Screen y points down, so 0 degrees is right, 90 is bottom, 180 is left
        // and 270 is top. For example, on a 400 px wide view, 270 degrees gives r = 100 and a
        // point 100 px above the centre.
        float r = view.getWidth() / 4f;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, view.getWidth() / 2f + (float) (r * Math.cos(Math.toRadians(degrees))),
                view.getHeight() / 2f + (float) (r * Math.sin(Math.toRadians(degrees))), 0));
    }

    @Test
    public void sleepTimerEndStopsPlayback() throws Exception {
        PlaybackFixture station = new PlaybackFixture();
        ServiceController<VideoService> service = play(station);
        try {
            TimerActivity activity = Robolectric.buildActivity(TimerActivity.class).setup().get();
            // One step on the dial: 20 minutes.
            TimerController dial = activity.timerController;
            // The dial is drawn once into an off-screen bitmap of its own size before the drag.
            dial.draw(new Canvas(Bitmap.createBitmap(dial.getWidth(), dial.getHeight(), Bitmap.Config.ARGB_8888)));
            // The drag spans 15 degrees, from 142.5 to 157.5.
            touch(dial, MotionEvent.ACTION_DOWN, 142.5);
            touch(dial, MotionEvent.ACTION_MOVE, 157.5);
            touch(dial, MotionEvent.ACTION_UP, 157.5);
            assertEquals(2, activity.selectedTenMinutes);
            // Start must switch the screen to the running-timer layout.
            click(activity.findViewById(R.id.btnStart));
            assertEquals(View.VISIBLE, activity.llTimer.getVisibility());
            // After 19 of the 20 minutes the label reads 00:00:59, and the player still exists.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(19));
            assertEquals("00:00:59", activity.tvTimer.getText().toString());
            assertNotNull(service.get().player);
            // Two more minutes pass the end time: the player is released, and the start layout is
            // shown again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
            assertNull(service.get().player);
            assertEquals(View.VISIBLE, activity.llStart.getVisibility());
        } finally {
            service.destroy();
            station.close();
        }
    }

    @Test
    public void rateOpensTheStorePage() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Rate shows a fragment; its rate button starts a VIEW intent for the store page, and the
        // fragment is then removed.
        click(activity.findViewById(R.id.llRate));
        click(activity.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.btn_rate));
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.welrilia.radio.radiofm.radioonline.listenradio", store.getDataString());
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
    }
}
