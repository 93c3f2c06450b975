/*
 * Shows a rate-the-app dialog with cancel, rate and later buttons, all handled by one click
 * method. Rate opens the store listing through the host activity reached through the listener. It
 * tries the market: URI first and falls back to the web page. Every click ends in scheduleDismiss,
 * so the dialog closes whichever button was pressed.
 */
package app.ui.radio;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.listeners.DelayedDismissFragment;

import com.welrilia.radio.radiofm.radioonline.listenradio.R;

public class RateAppDialog extends DelayedDismissFragment implements View.OnClickListener{

    /**
     * Declares no methods; onClick casts any listener it holds to SettingActivityRef to reach the
     * activity.
     */
    public interface Listener {

    }

    /**
     * With a null listener, the rate button opens nothing and only dismisses the dialog.
     */
    public Listener listener;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's returned view is attached by the framework,
        // not by the inflater.
        View view = inflater.inflate(R.layout.dialog_confirm_rate_app, container, false);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        view.findViewById(R.id.btn_rate).setOnClickListener(this);
        view.findViewById(R.id.btn_later).setOnClickListener(this);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_rate:
                if (listener != null) {
                    // The listener must be a SettingActivityRef; any other implementation fails
                    // this cast.
                    SettingActivityRef ref = (SettingActivityRef) listener;
                    // Open the store app, fall back to the web page
                    try {
                        ref.activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=com.welrilia.radio.radiofm.radioonline.listenradio")));
                    } catch (ActivityNotFoundException e) {
                        // Only reached when no app handles the market: scheme, for example when no
                        // store app is installed.
                        ref.activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=com.welrilia.radio.radiofm.radioonline.listenradio")));
                    }
                }
                break;
            case R.id.btn_later:
                // The later button reaches scheduleDismiss here and again after the switch; cancel
                // has no case and relies only on the call below.
                scheduleDismiss();
                break;
        }
        scheduleDismiss();
    }

}
