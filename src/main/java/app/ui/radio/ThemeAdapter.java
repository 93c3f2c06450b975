/*
 * Lists the selectable app backgrounds for the theme picker, with each row painted in its own
 * background drawable and labelled by number. Clicks go to ThemeClickListener, which reads the
 * row's tag and reaches the picker through listener, which it casts to ThemeDialogPresenter.
 */
package app.ui.radio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrilia.radio.radiofm.radioonline.listenradio.R;

import app.radio.core.main.ui.common.ThemeUtils;

/**
 * One row per entry in ThemeUtils.backgrounds. The row position doubles as the theme index saved on
 * click.
 */
public class ThemeAdapter extends RecyclerView.Adapter {

    public LayoutInflater inflater;
    public ThemeSelectionListener listener;

    public ThemeAdapter(Context context, ThemeSelectionListener listener) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // The row count follows the backgrounds array, so adding a drawable there adds a row with
        // no change here.
        return ThemeUtils.backgrounds.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.view_theme_item, parent, false);
        return new ThemeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ThemeViewHolder holder = (ThemeViewHolder) viewHolder;
        int id = ThemeUtils.backgrounds[position];

        // Labels are zero-based, so the first row reads "Theme 0" and shows the same index that
        // gets saved.
        holder.nameView.setText("Theme " + position);
        holder.itemView.setBackgroundResource(id);
        // ThemeClickListener reads this tag back as an Integer, so it has to stay the plain
        // position.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new ThemeClickListener(this));
    }

    public interface ThemeSelectionListener {
    }

    public class ThemeViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;

        public ThemeViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvName);
        }
    }
}
