package app.ads.popup;

import com.welrilia.radio.listenradio.model.EqualizerSetting;

public class EqualizerState {
    public static EqualizerState instance;
    public static EqualizerSetting equalizerSetting;
    /**
     * presetIndex starts at -1, not a valid list index, and level starts at 50.
     */
    public int presetIndex = - 1;
    public int level = 50;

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
