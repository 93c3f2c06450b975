/*
 * Robolectric checks of the main screen, where start() builds MainActivity through its full setup
 * and then drains the main looper, so that posted work has run before any assertion. The tests
 * cover three things: the bottom bar switching the pager, a theme index saved in preferences
 * choosing the accent colour when the activity is created, and the fourth player opening going
 * through an interstitial before the player starts. Each test begins from the state that freshApp
 * prepares.
 */
package com.welrilia.radio.listenradio.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.TypedValue;

import app.ads.popup.AppPreferences;

import com.welrilia.radio.listenradio.StartTest;
import com.welrilia.radio.listenradio.model.Radio;
import com.welrilia.radio.listenradio.ui.player.PlayerActivity;
import com.welrilia.radio.radiofm.radioonline.listenradio.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void freshApp() {
        new StartTest().freshApp();
        StartTest.hostVideoService();
    }

    public static MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // setup() only brings the activity to resumed, so whatever it posted to the main handler
        // runs here and the fragment and pager are in place for the tests.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void bottomBarTapShowsItsPage() {
        FragmentMain fragment = (FragmentMain) start().getSupportFragmentManager().findFragmentById(R.id.frameContainer);
        fragment.bnvBottomBar.findViewById(R.id.start_nav_favourite).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, fragment.pagerMain.getCurrentItem());
        fragment.bnvBottomBar.findViewById(R.id.start_nav_recommended).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, fragment.pagerMain.getCurrentItem());
        assertTrue(fragment.bnvBottomBar.getMenu().getItem(0).isChecked());
    }

    @Test
    public void savedThemeIndexPicksTheme() {
        // commit() writes at once, so the index is stored before the activity and its theme are
        // created.
        AppPreferences.getInstance().preferences.edit().putInt("THEME_SELECT", 2).commit();
        MainActivity main = start();
        TypedValue value = new TypedValue();
        main.getTheme().resolveAttribute(R.attr.colorAccent, value, true);
        assertEquals(main.getColor(R.color.theme_green_accent), value.data);
    }

    @Test
    public void fourthOpeningShowsInterstitialThenPlayer() {
        MainActivity main = start();
        Radio radio = new Radio();
        radio.id = 5;
        // For openings 1 to 3 the player starts at once and the interstitial stays ready.
        // getNextStartedActivity removes each intent from the queue, so every round checks its own
        // start.
        for (int i = 1; i <= 3; i++) {
            main.openPlayer(radio);
            assertEquals(PlayerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            assertTrue(main.interstitial.isReady());
        }
        main.openPlayer(radio);
        assertFalse(main.interstitial.isReady());
        assertEquals(0, main.adCounter);
        Intent player = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(5, ((Radio) player.getSerializableExtra("extra_playlist_video")).id);
        // The queue is empty here, which proves the fourth opening started the player exactly
        // once.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }
}
