package app.ui.dialog;

import com.welrilia.radio.listenradio.model.LikeRadioEvent;
import com.welrilia.radio.listenradio.ui.player.PlayerSongView;

import k.a.a.c_2;

/**
 * Builds a LikeRadioEvent for the service's current radio and hands it to c_2.b().g. The Integer
 * argument is not used.
 */
public class LikeCallback implements g.c.i.a<Integer> {
    public final PlayerSongView playerView;

    public LikeCallback(PlayerSongView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void a(Integer integer) {
        LikeRadioEvent event = new LikeRadioEvent();
        event.radio = playerView.videoService.getRadio();
        c_2.b().g(event);
    }
}
