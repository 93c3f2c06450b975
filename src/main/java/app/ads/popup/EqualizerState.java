package app.ads.popup;

import com.welrilia.radio.listenradio.model.EqualizerSetting;

public class EqualizerState {
    public static EqualizerState instance;
    public static EqualizerSetting equalizerSetting;
    /**
     * volume (music stream) starts at -1 until it is read, and brightness (0 to 100) starts at 50.
     */
    public int volume = - 1;
    public int brightness = 50;

    /**
     * Created lazily on the first call and reused after that.
     */
    public static EqualizerState getInstance() {
        if(instance == null) {
            instance = new EqualizerState();
        }
        return instance;
    }
}
