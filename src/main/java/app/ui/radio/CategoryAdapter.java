/*
 * Shows a list of category strings as RecyclerView rows, each trimmed and tagged with its list
 * position. Taps go to a CategoryClickListener, which looks the category up again in the same list
 * by that position and hands it on through the callback given here.
 */
package app.ui.radio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welrilia.radio.radiofm.radioonline.listenradio.R;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter {

    /**
     * Shared by reference with CategoryClickListener, which indexes it by the position tag set in
     * onBindViewHolder, so items must not move between a bind and a click without a rebind.
     */
    public List<String> categories;
    public LayoutInflater inflater;
    public CategorySelectListener callback;

    public CategoryAdapter(Context context, List<String> categorys, CategorySelectListener callback) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.categories = categorys;
        this.callback = callback;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.view_cate_item, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CategoryViewHolder viewHolder = (CategoryViewHolder) holder;
        String item = categories.get(position).trim();

        viewHolder.nameView.setText(item);

        // The position goes in the tag so one listener class can tell rows apart; a new listener
        // is created on every bind.
        viewHolder.itemView.setTag(position);
        viewHolder.itemView.setOnClickListener(new CategoryClickListener(this));
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    /**
     * Declares no methods. CategoryClickListener casts instances to DialogActionBinder to
     * reach the dialog.
     */
    public interface CategorySelectListener {
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;

        public CategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvName);
        }
    }
}
