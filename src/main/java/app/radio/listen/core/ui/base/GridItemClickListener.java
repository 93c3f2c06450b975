/*
 * Forwards a click on a grid item to the adapter's shared click listener, passing on the clicked
 * view.
 */
package app.radio.listen.core.ui.base;

import android.view.View;

import com.welrilia.radio.listenradio.ui.base.RadioAdapter;

/**
 * Passes a click in a RadioGridHolder on to the adapter's listener.
 */
public class GridItemClickListener implements View.OnClickListener {
    public final RadioAdapter.RadioGridHolder holder;

    public GridItemClickListener(RadioAdapter.RadioGridHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // holder.adapter is read at click time, so whichever listener is set at that moment gets
        // the click.
        holder.adapter.clickListener.onClick(view);
    }
}
