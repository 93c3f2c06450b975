/*
 * Starts the background playback service exactly as the station lists do and checks what it does
 * afterwards. startStation calls startRadio, takes back the intent this queues on the application,
 * builds the service from it with start id 1, and waits until it plays. Every test then drives
 * that one running instance and never builds a new one. Tests reach it through the routes a user
 * has: a media key, the notification's Stop and delete intents, the main screen's mini player, and
 * an EventBus sleep-timer event. broadcasts() reads every action the application has sent so far,
 * so checks accumulate within a test.
 */
package com.welrilia.radio.listenradio.ui.player;

import static com.welrilia.radio.listenradio.ui.player.PlaybackFixture.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.media.session.MediaSession;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;


import com.welrilia.radio.listenradio.model.StartCountDownEvent;
import com.welrilia.radio.listenradio.ui.main.MainActivity;
import com.welrilia.radio.radiofm.radioonline.listenradio.R;

import app.radio.core.main.util.CountDownStore;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

/** Background playback: VideoService started the way the station lists start it. */
@RunWith(RobolectricTestRunner.class)
public class VideoServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private PlaybackFixture fixture;
    /**
     * startStation sets these; later start commands reuse this controller, so they reach the same
     * service instance rather than a fresh one.
     */
    private ServiceController<VideoService> controller;
    private VideoService service;

    @Before
    public void startStation() throws Exception {
        fixture = new PlaybackFixture();
        // startRadio only queues a start intent on the application, and Robolectric does not run
        // it by itself. The queued intent is therefore taken back and given to a service built
        // here.
        VideoService.startRadio(app, fixture.radio);
        Intent started = shadowOf(app).getNextStartedService();
        controller = Robolectric.buildService(VideoService.class, started).create().startCommand(0, 1);
        service = controller.get();
        // Playback comes up asynchronously, so every test begins only after isPlaying reports
        // true.
        await(() -> service.isPlaying());
    }

    @After
    public void stop() {
        controller.destroy();
        fixture.close();
    }

    /**
     * Collects the actions of all broadcasts sent since the test began, in send order. Tests only
     * check membership, so repeats and order don't matter.
     */
    private List<String> broadcasts() {
        List<String> actions = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            actions.add(intent.getAction());
        }
        return actions;
    }

    @Test
    public void startRadioPlaysInForegroundAndRecordsRecent() throws Exception {
        assertTrue(broadcasts().contains("com.video.service.start"));
        assertTrue(broadcasts().contains("com.video.service.play"));
        // The foreground notification is awaited rather than read at once; its title must be the
        // station's name.
        Notification notification = await(() -> shadowOf(service).getLastForegroundNotification());
        assertEquals(fixture.radio.name, notification.extras.getString(Notification.EXTRA_TITLE));
        // The station must end up as the newest recent entry; the check is awaited because that
        // write may land after playback starts.
        await(() -> fixture.topRecent().id == fixture.radio.id);
    }

    /**
     * Delivers a key-down media key as a headset would: first to the manifest receiver, then
     * straight into the session's callback. It then drains the main looper, so work the key posted
     * has run before the caller asserts.
     */
    private void pressMediaButton(int keyCode) {
        Intent button = new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        new VideoService.MediaReceiver().onReceive(app, button);
        // Robolectric has no media session service to route the key: hand it to the session as it would.
        Object handler = ReflectionHelpers.getField(VideoService.mediaSession.getMediaSession(), "mCallback");
        ((MediaSession.Callback) ReflectionHelpers.getField(handler, "mCallback")).onMediaButtonEvent(button);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Takes the fourth action, index 3, of the latest foreground notification and checks that it
     * is Stop. Its saved intent is then replayed as a new start command with the given id; id 1
     * was already used by startStation.
     */
    private void pressNotificationStop(int startId) throws Exception {
        Notification notification = await(() -> shadowOf(service).getLastForegroundNotification());
        Notification.Action stop = notification.actions[3];
        assertEquals("Stop", stop.title.toString());
        controller.withIntent(shadowOf(stop.actionIntent).getSavedIntent()).startCommand(0, startId);
    }

    @Test
    public void mediaButtonPausesAndNotificationStopEndsPlayback() throws Exception {
        pressMediaButton(KeyEvent.KEYCODE_MEDIA_PAUSE);
        // Pause keeps the player object and only clears playWhenReady. It also broadcasts pause
        // and takes the service out of the foreground while the service stays alive.
        assertFalse(service.player.getPlayWhenReady());
        assertTrue(broadcasts().contains("com.video.service.pause"));
        assertTrue(shadowOf(service).isForegroundStopped());

        pressNotificationStop(2);
        // Stop releases the player to null, and the service stops itself.
        assertNull(service.player);
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(broadcasts().contains("com.video.service.stop"));
    }

    @Test
    public void afterStopAHeadsetPlayIsIgnoredAndDestroyReleasesTheSession() throws Exception {
        pressNotificationStop(2);
        // After Stop, a play key must not build a new player. The static media session stays
        // active until the service is destroyed.
        pressMediaButton(KeyEvent.KEYCODE_MEDIA_PLAY);
        assertNull(service.player);
        assertTrue(VideoService.mediaSession.isActive());

        controller.destroy();
        assertFalse(VideoService.mediaSession.isActive());
    }

    /** The running service is handed the same station again, for the floating window. */
    private void startFloating(int startId) {
        // The flag is set on the fixture's shared radio object before startRadio, so it stays true
        // for the rest of the test.
        fixture.radio.isFloating = true;
        VideoService.startRadio(app, fixture.radio);
        // The intent goes through the existing controller, so the running instance handles it as
        // another start command.
        controller.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, startId);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aSecondFloatingStationReplacesTheFloatingWindow() throws Exception {
        // Overlay permission is granted through the shadow, so the floating view can be attached
        // to a window.
        ShadowSettings.setCanDrawOverlays(true);
        startFloating(2);
        // The first view is kept so the test can prove that the second floating start detaches it
        // instead of leaving two windows.
        View first = service.floatingView;
        assertTrue(first.isAttachedToWindow());
        startFloating(3);
        assertTrue(service.floatingView.isAttachedToWindow());
        assertFalse(first.isAttachedToWindow());
    }

    @Test
    public void withoutOverlayPermissionTheFloatingStationStillStops() throws Exception {
        // With overlay permission refused, the station must still play, and the notification's
        // Stop must still end it.
        ShadowSettings.setCanDrawOverlays(false);
        startFloating(2);
        await(() -> service.isPlaying());
        pressNotificationStop(3);
        assertNull(service.player);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void swipingTheNotificationAwayStopsTheService() throws Exception {
        // The notification's delete intent is unpacked and checked to target
        // NotificationDismissedReceiver. The swipe is then simulated by calling that receiver
        // directly.
        Intent dismissed = shadowOf(shadowOf(service).getLastForegroundNotification().deleteIntent).getSavedIntent();
        assertEquals(VideoService.NotificationDismissedReceiver.class.getName(), dismissed.getComponent().getClassName());
        new VideoService.NotificationDismissedReceiver().onReceive(app, dismissed);
        // The receiver asks the application to stop VideoService, which the shadow records as the
        // next stopped service.
        assertEquals(VideoService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void miniPlayerShowsTheStationAndItsCloseStopsPlayback() throws Exception {
        // MainActivity's bind is answered with the running service's binder, so the mini player
        // attaches to this instance.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, VideoService.class), service.onBind(null));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        PlayerSongView bar = main.playerSongView;
        // The bar must sit inside the player-controls frame, be visible, and show the station
        // name.
        assertSame(main.frPlayerControls, bar.getParent());
        assertEquals(View.VISIBLE, bar.rlHomePlayerContainer.getVisibility());
        assertEquals(fixture.radio.name, bar.tvPlayingSongTitle.getText().toString());

        // The bar's close icon must stop playback through the bound service and make the service
        // stop itself.
        bar.findViewById(R.id.ic_close).performClick();
        assertNull(service.player);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void sleepTimerStopsPlaybackAtItsEndTime() throws Exception {
        // CountDownStore is static, so the end time, one minute ahead, is set directly; the event
        // then tells the service to count down to it.
        CountDownStore.endTimeMillis = System.currentTimeMillis() + 60000;
        EventBus.getDefault().post(new StartCountDownEvent());
        // At 50 of the 60 seconds the player still exists. Eleven more seconds pass the end time:
        // the player is released, the service stops itself, and the end time is reset to -1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50));
        assertNotNull(service.player);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertNull(service.player);
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertEquals(-1, CountDownStore.endTimeMillis);
    }
}
