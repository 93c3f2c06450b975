/*
 * Forwards a row click to whatever clickListener the holder's adapter has at click time. A null
 * adapter or listener throws there, because the lookup runs on every click.
 */
package app.radio.listen.core.ui.base;

import android.view.View;

import com.welrilia.radio.listenradio.ui.base.RadioAdapter;

/**
 * Passes a click in a RadioHolder on to the adapter's listener.
 */
public class RadioItemClickListener implements View.OnClickListener {
    public final RadioAdapter.RadioHolder holder;

    public RadioItemClickListener(RadioAdapter.RadioHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        holder.adapter.clickListener.onClick(view);
    }
}
