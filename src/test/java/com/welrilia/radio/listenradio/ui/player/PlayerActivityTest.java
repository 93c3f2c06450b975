/*
 * Robolectric tests of PlayerActivity against the live local stream from PlaybackFixture; each
 * test builds a new fixture, and the After method stops its server. The tests drive the screen
 * through its views and advance the main looper's clock so the sleep timer runs in virtual
 * minutes. They start VideoService by hand from the intents the code records, because Robolectric
 * only queues started services. Together they cover opening from a list, keeping the timer and
 * pause across recreation, and moving between the full screen and the floating window.
 */
package com.welrilia.radio.listenradio.ui.player;

import static com.welrilia.radio.listenradio.ui.player.PlaybackFixture.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.welrilia.radio.radiofm.radioonline.listenradio.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;

/** The player screen opened the way the lists open it. */
@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private PlaybackFixture fixture;

    @After
    public void close() {
        fixture.close();
    }

    @Test
    public void playsTheStationAndItsSleepTimerClosesIt() throws Exception {
        fixture = new PlaybackFixture();
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // startPlayer only records an intent on the list activity. The player is then built from
        // that same intent, so its extras are exactly what the lists send.
        PlayerActivity.startPlayer(list, fixture.radio);
        Intent opened = shadowOf(list).getNextStartedActivity();
        PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class, opened).setup().get();
        // Opening the player must stop VideoService; the stop is read from the application's queue
        // of stopped services.
        assertEquals(VideoService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(fixture.radio.name, ((TextView) activity.findViewById(R.id.tvName)).getText().toString());
        // Under Robolectric the sound is taken at once, so playing shows as the position moving on.
        await(() -> activity.player.getPlayWhenReady() && activity.player.getCurrentPosition() > 0);

        activity.findViewById(R.id.btn_timer).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TimerDialog dialog = (TimerDialog) activity.getSupportFragmentManager().findFragmentByTag("TimerDialog");
        // Picking timer_15 starts a 15-minute timer, and idleFor moves the clock on at once. At 14
        // minutes the timer row shows and the screen is still open; one minute later the screen is
        // finishing.
        dialog.getDialog().findViewById(R.id.timer_15).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(14));
        assertEquals(View.VISIBLE, activity.llTimer.getVisibility());
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rotationKeepsTheSleepTimerAndThePause() throws Exception {
        fixture = new PlaybackFixture();
        // Opens the player directly with the same extra key that MainActivity uses.
        Intent open = new Intent(app, PlayerActivity.class).putExtra("extra_playlist_video", fixture.radio);
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class, open).setup();
        PlayerActivity activity = controller.get();
        await(() -> activity.player.getPlayWhenReady() && activity.player.getCurrentPosition() > 0);
        activity.findViewById(R.id.btn_timer).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TimerDialog dialog = (TimerDialog) activity.getSupportFragmentManager().findFragmentByTag("TimerDialog");
        dialog.getDialog().findViewById(R.id.timer_15).performClick();
        // Pausing before time moves on means the checks after recreate cover both the play state
        // and the timer.
        activity.findViewById(R.id.exo_pause).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));

        // recreate destroys and rebuilds the activity the way a rotation does.
        PlayerActivity rotated = controller.recreate().get();
        assertFalse(rotated.player.getPlayWhenReady());
        assertEquals(View.VISIBLE, rotated.llTimer.getVisibility());
        // The deadline is kept, not restarted: after 5 + 9 = 14 minutes the screen stays, and
        // after 16 it finishes. A timer restarted at recreation would still need 15 more minutes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(9));
        assertFalse(rotated.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertTrue(rotated.isFinishing());
    }

    @Test
    public void playAudioFromThePlayerTheFloatingWindowOpenedLeavesTheWindow() throws Exception {
        fixture = new PlaybackFixture();
        ShadowSettings.setCanDrawOverlays(true);
        fixture.radio.isFloating = true;
        VideoService.startRadio(app, fixture.radio);
        // startCommand(0, 1) delivers the recorded intent with no flags and start id 1, as the
        // system would after startService.
        ServiceController<VideoService> floating = Robolectric.buildService(VideoService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // buttonOpen hands over to the full player, whose intent is taken from the application's
        // activity queue after the floating service is destroyed.
        floating.get().floatingView.findViewById(R.id.buttonOpen).performClick();
        floating.destroy();
        PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // btn_play_audio finishes the screen and starts VideoService again. The service built from
        // that intent must play with no floating window.
        activity.findViewById(R.id.btn_play_audio).performClick();
        assertTrue(activity.isFinishing());
        ServiceController<VideoService> audio = Robolectric.buildService(VideoService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        await(() -> audio.get().isPlaying());
        assertFalse(audio.get().floatingShown);
        assertEquals(null, audio.get().floatingView);
        audio.destroy();
    }

    @Test
    public void popupAsksForTheOverlayPermissionThenPlaysInTheFloatingWindow() throws Exception {
        fixture = new PlaybackFixture();
        Intent open = new Intent(app, PlayerActivity.class).putExtra("extra_playlist_video", fixture.radio);
        PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class, open).setup().get();
        // Permission is refused here, so the first tap only asks for it through the overlay
        // settings screen and the player stays open.
        ShadowSettings.setCanDrawOverlays(false);
        activity.findViewById(R.id.btn_go_popup).performClick();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        assertFalse(activity.isFinishing());

        shadowOf(Looper.getMainLooper()).idle();
        // Once permission is granted, the same tap finishes the screen and hands the station to
        // VideoService.
        ShadowSettings.setCanDrawOverlays(true);
        activity.findViewById(R.id.btn_go_popup).performClick();
        assertTrue(activity.isFinishing());
        Intent started = shadowOf(app).getNextStartedService();
        ServiceController<VideoService> controller = Robolectric.buildService(VideoService.class, started).create().startCommand(0, 1);
        VideoService service = controller.get();
        await(() -> service.isPlaying());
        assertTrue(service.floatingShown);
        assertTrue(service.floatingView.isAttachedToWindow());
        // buttonClose takes the window off the screen and releases the player, which leaves the
        // player field null.
        service.floatingView.findViewById(R.id.buttonClose).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(service.floatingView.isAttachedToWindow());
        assertEquals(null, service.player);
        controller.destroy();
    }
}
