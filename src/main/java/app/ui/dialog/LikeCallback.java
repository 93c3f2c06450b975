package app.ui.dialog;

import com.welrilia.radio.listenradio.model.LikeRadioEvent;
import com.welrilia.radio.listenradio.ui.player.PlayerSongView;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

/**
 * Builds a LikeRadioEvent for the service's current radio and posts it with EventBus.getDefault().post. The Integer
 * argument is not used.
 */
public class LikeCallback implements Consumer<Integer> {
    public final PlayerSongView playerView;

    public LikeCallback(PlayerSongView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void accept(Integer integer) {
        LikeRadioEvent event = new LikeRadioEvent();
        event.radio = playerView.videoService.getRadio();
        EventBus.getDefault().post(event);
    }
}
