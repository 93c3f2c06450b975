/*
 * Displays radio stations in a RecyclerView as either one-column rows or grid cells, and supports
 * search by name. The constructor keeps the given list as both the full list (radios) and the
 * displayed list (filteredRadios). getItemCount and onBindViewHolder read only filteredRadios,
 * which RadioFilter replaces with a new list after each search. gridMode picks the holder and
 * layout that onCreateViewHolder inflates, and onBindViewHolder fills whichever holder type it
 * receives. Holders that already exist keep their layout when gridMode changes; only newly created
 * ones follow it.
 */
package com.welrilia.radio.listenradio.ui.base;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrilia.radio.listenradio.model.Radio;
import com.welrilia.radio.radiofm.radioonline.listenradio.R;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import app.radio.listen.core.ui.base.GridItemClickListener;
import app.radio.listen.core.ui.base.GridLikeClickListener;
import app.radio.listen.core.ui.base.GridMenuClickListener;
import app.radio.listen.core.ui.base.RadioItemClickListener;
import app.radio.listen.core.ui.base.RadioLikeClickListener;
import app.radio.listen.core.ui.base.RadioMenuClickListener;
import app.ui.listeners.RecyclerHolder;
import app.radio.core.main.ui.common.ThemeUtils;

import java.util.List;

public class RadioAdapter extends RecyclerView.Adapter implements Filterable {
    public View.OnClickListener clickListener;
    public List<Radio> radios;
    /**
     * Resolved once in the constructor: likeColor from the theme accent resource and defaultColor
     * from neural_500. Both tint the like and menu icons.
     */
    public int likeColor;
    public int defaultColor;
    /**
     * False by default, which gives list rows; it is read only when a holder is created.
     */
    public boolean gridMode = false;
    /**
     * Estimated pixel width of one grid cell, set in the constructor and used only for the grid
     * title and category line-break check.
     */
    public int itemWidth = 0;
    public Context context;
    /**
     * Starts as the same list object as radios. publishResults replaces it with a fresh ArrayList,
     * so after a search the two no longer share changes.
     */
    public List<Radio> filteredRadios;

    @Override
    public Filter getFilter() {
        // Returns a new RadioFilter on each call; it reads radios and writes filteredRadios on
        // this adapter.
        return new RadioFilter(this);
    }

    public class RadioHolder extends RecyclerHolder {
        public RadioAdapter adapter = RadioAdapter.this;
        @BindView(R.id.ivPic)
        public ImageView ivThumbnail;
        @BindView(R.id.tvName)
        public TextView tvTitle;
        @BindView(R.id.tvCate)
        public TextView tvCate;
        @BindView(R.id.tvLocation)
        public TextView tvLocation;
        @BindView(R.id.ivMore)
        public ImageView ivMenu;
        @BindView(R.id.tvBitRate)
        public TextView tvBitRate;
        @BindView(R.id.ivLike)
        public ImageView ivLike;
        @BindView(R.id.root)
        public LinearLayout root;
        @BindView(R.id.rlAni)
        public View rlAni;
        @BindView(R.id.ivAni)
        public ImageView ivAni;

        public RadioHolder(View view) {
            super(view);
            // Fills the @BindView fields through RadioAdapter$RadioHolder_ViewBinding, so the row
            // layout must contain every id listed above.
            ButterKnife.bind(this, view);
        }
    }

    public class RadioGridHolder extends RecyclerHolder {
        public RadioAdapter adapter = RadioAdapter.this;
        @BindView(R.id.ivPic)
        public ImageView ivThumbnail;
        @BindView(R.id.tvName)
        public TextView tvTitle;
        @BindView(R.id.tvCate)
        public TextView tvCate;
        @BindView(R.id.tvLocation)
        public TextView tvLocation;
        @BindView(R.id.ivMore)
        public ImageView ivMenu;
        @BindView(R.id.tvBitRate)
        public TextView tvBitRate;
        @BindView(R.id.ivLike)
        public ImageView ivLike;
        @BindView(R.id.root)
        public LinearLayout root;
        @BindView(R.id.rlAni)
        public View rlAni;
        @BindView(R.id.ivAni)
        public ImageView ivAni;

        public RadioGridHolder(View view) {
            super(view);
            // Fills the fields through RadioAdapter$RadioGridHolder_ViewBinding, so the grid
            // layout needs the same ten ids.
            ButterKnife.bind(this, view);
        }
    }

    public RadioAdapter(List<Radio> radios, Context context) {
        this.radios = radios;
        this.likeColor = ContextCompat.getColor(context, ThemeUtils.getAccentColorRes());
        this.defaultColor = ContextCompat.getColor(context, R.color.neural_500);
        this.context = context;
        // The width is half the full screen width, taken from system display metrics rather than
        // this window, minus 15dp and four 5dp gaps. For example, a 1080 px wide screen at density
        // 3 gives 540 - (45 + 4 × 15) = 435 px.
        this.itemWidth = (Resources.getSystem().getDisplayMetrics().widthPixels / 2) - (context.getResources().
                getDimensionPixelSize(R.dimen.dimen_15dp) + (context.getResources().
                getDimensionPixelOffset(R.dimen.dimen_5dp) * 4));
        filteredRadios = radios;
    }

    @Override
    public int getItemCount() {
        // Counts filteredRadios, so after a search only the matching stations are shown.
        return filteredRadios.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not consulted. Every holder created while gridMode is true uses the grid
        // layout, and otherwise the row layout. Inflating with attachToRoot false leaves attaching
        // the view to the RecyclerView.
        if (gridMode) {
            return new RadioGridHolder(LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.item_radio_grid, parent, false));
        } else {
            return new RadioHolder(LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.item_radio, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Both branches repeat the same steps. The grid branch also pads short text with a line
        // break and uses the Grid click listeners.
        if (holder instanceof RadioHolder) {
            RadioHolder radioHolder = ((RadioHolder) holder);
            // position indexes filteredRadios, the same list that getItemCount counted.
            Radio radio = filteredRadios.get(position);
            // Cycle through five item backgrounds
            int currentItem = position % 5;
            // For example, position 7 gives 7 % 5 = 2 and so bg_radio_item2. Every property is set
            // on each bind because recycled holders keep the state of their previous row.
            switch (currentItem) {
                case 0:
                    radioHolder.root.setBackgroundResource(R.drawable.bg_radio_item);
                    break;
                case 1:
                    radioHolder.root.setBackgroundResource(R.drawable.bg_radio_item1);
                    break;
                case 2:
                    radioHolder.root.setBackgroundResource(R.drawable.bg_radio_item2);
                    break;
                case 3:
                    radioHolder.root.setBackgroundResource(R.drawable.bg_radio_item3);
                    break;
                case 4:
                    radioHolder.root.setBackgroundResource(R.drawable.bg_radio_item4);
                    break;
            }

            // The equalizer GIF is loaded into ivAni on every bind; only the visibility of its
            // container, rlAni, depends on whether the station is playing.
            Glide.with(context).asGif()
                    .load(R.drawable.equalizer)
                    .into(radioHolder.ivAni);
            if (radio.isPlaying) {
                radioHolder.rlAni.setVisibility(View.VISIBLE);
            } else {
                radioHolder.rlAni.setVisibility(View.GONE);
            }
            radioHolder.tvTitle.setText(radio.name);
            radioHolder.tvCate.setText(radio.categoryOther);
            radioHolder.tvLocation.setText(radio.location);
            radioHolder.tvBitRate.setText(radio.bitrate);
            // SRC_IN recolours the icon's opaque pixels with the accent colour for a liked
            // station, or with the neutral colour otherwise.
            if (radio.isLike) {
                radioHolder.ivLike.setColorFilter(likeColor, PorterDuff.Mode.SRC_IN);
            } else {
                radioHolder.ivLike.setColorFilter(defaultColor, PorterDuff.Mode.SRC_IN);
            }
            Resources resources = context.getResources();
            int borderRadius = resources.getDimensionPixelSize(R.dimen.dp_eight);
            // Loads the station picture with its corners rounded by dp_eight pixels; if loading
            // fails, svg_ic_browser is shown instead.
            Glide.with(radioHolder.ivThumbnail.getContext())
                    .load(radio.pic)
                    .transform(new RoundedCorners(borderRadius))
                    .error(R.drawable.svg_ic_browser)
                    .into(radioHolder.ivThumbnail);

            // The bound Radio is stored as the tag of the menu icon, the like icon and the whole
            // item. Each also gets a new listener wrapping this holder, which replaces whatever a
            // previous row left there.
            radioHolder.ivMenu.setTag(radio);
            radioHolder.ivMenu.setColorFilter(defaultColor, PorterDuff.Mode.SRC_IN);
            radioHolder.ivMenu.setOnClickListener(new RadioMenuClickListener(radioHolder));

            radioHolder.ivLike.setTag(radio);
            radioHolder.ivLike.setOnClickListener(new RadioLikeClickListener(radioHolder));

            radioHolder.itemView.setTag(radio);
            radioHolder.itemView.setOnClickListener(new RadioItemClickListener(radioHolder));
        } else {
            RadioGridHolder radioHolder = ((RadioGridHolder) holder);
            Radio radio = filteredRadios.get(position);
            // Cycle through five item backgrounds
            int currentItem = position % 5;
            switch (currentItem) {
                case 0:
                    radioHolder.root.setBackgroundResource(R.drawable.bg_radio_item);
                    break;
                case 1:
                    radioHolder.root.setBackgroundResource(R.drawable.bg_radio_item1);
                    break;
                case 2:
                    radioHolder.root.setBackgroundResource(R.drawable.bg_radio_item2);
                    break;
                case 3:
                    radioHolder.root.setBackgroundResource(R.drawable.bg_radio_item3);
                    break;
                case 4:
                    radioHolder.root.setBackgroundResource(R.drawable.bg_radio_item4);
                    break;
            }

            Glide.with(context).asGif()
                    .load(R.drawable.equalizer)
                    .into(radioHolder.ivAni);
            if (radio.isPlaying) {
                radioHolder.rlAni.setVisibility(View.VISIBLE);
            } else {
                radioHolder.rlAni.setVisibility(View.GONE);
            }
            // Append a line break when the text fits on one line of the cell
            int lengthChars = itemWidth / (int) radioHolder.tvTitle.getPaint().measureText("c", 0, 1);
            // lengthChars is itemWidth divided by the width of a 'c', truncated to an int. With
            // itemWidth 435 and a 'c' measuring 20.6 px, 435 / 20 = 21, so a name of up to 21
            // characters gets a trailing newline and takes two lines, as a wrapping name would. A
            // null name skips the padding and sets null text. If 'c' measures under 1 px, the
            // divisor is 0 and the division throws ArithmeticException.
            if (radio.name != null && radio.name.length() <= lengthChars) {
                radioHolder.tvTitle.setText(radio.name + "\n");
            } else {
                radioHolder.tvTitle.setText(radio.name);
            }
            // The same estimate for the category, measured with tvCate's paint rather than the
            // title's.
            int lengthCharsCate = itemWidth / (int) radioHolder.tvCate.getPaint().measureText("c", 0, 1);
            if (radio.categoryOther != null && radio.categoryOther.length() <= lengthCharsCate) {
                radioHolder.tvCate.setText(radio.categoryOther + "\n");
            } else {
                radioHolder.tvCate.setText(radio.categoryOther);
            }
            radioHolder.tvLocation.setText(radio.location);
            radioHolder.tvBitRate.setText(radio.bitrate);
            if (radio.isLike) {
                radioHolder.ivLike.setColorFilter(likeColor, PorterDuff.Mode.SRC_IN);
            } else {
                radioHolder.ivLike.setColorFilter(defaultColor, PorterDuff.Mode.SRC_IN);
            }
            Resources resources = context.getResources();
            int borderRadius = resources.getDimensionPixelSize(R.dimen.dp_eight);
            Glide.with(radioHolder.ivThumbnail.getContext())
                    .load(radio.pic)
                    .transform(new RoundedCorners(borderRadius))
                    .error(R.drawable.svg_ic_browser)
                    .into(radioHolder.ivThumbnail);
            // Grid cells use the Grid listener classes, which receive a RadioGridHolder instead of
            // a RadioHolder.
            radioHolder.ivMenu.setColorFilter(defaultColor, PorterDuff.Mode.SRC_IN);
            radioHolder.ivMenu.setTag(radio);
            radioHolder.ivMenu.setOnClickListener(new GridMenuClickListener(radioHolder));

            radioHolder.ivLike.setTag(radio);
            radioHolder.ivLike.setOnClickListener(new GridLikeClickListener(radioHolder));

            radioHolder.itemView.setTag(radio);
            radioHolder.itemView.setOnClickListener(new GridItemClickListener(radioHolder));
        }
    }
}
