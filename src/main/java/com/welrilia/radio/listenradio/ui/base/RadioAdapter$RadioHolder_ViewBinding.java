/*
 * Binds the list-row holder's ten view fields to views looked up by id in an item layout, matching
 * the grid binding field for field, and nulls them on unbind. ButterKnife.bind in the holder's
 * constructor reaches this class through the holder's binary name with the _ViewBinding suffix, so
 * renaming either one breaks binding.
 */
package com.welrilia.radio.listenradio.ui.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.welrilia.radio.radiofm.radioonline.listenradio.R;

import butterknife.internal.Utils;

public class RadioAdapter$RadioHolder_ViewBinding implements Unbinder{
    public RadioAdapter.RadioHolder target;

    public RadioAdapter$RadioHolder_ViewBinding(RadioAdapter.RadioHolder target, View source) {
        this.target = target;

        // Each required lookup throws IllegalStateException with the quoted field description when
        // the id is missing or the view has the wrong type, so the row layout must contain every
        // id used here.
        target.ivThumbnail = Utils.castView(Utils.findRequiredView(source, R.id.ivPic, "field 'ivThumbnail'"), R.id.ivPic, "field 'ivThumbnail'", ImageView.class);
        target.tvTitle = Utils.castView(Utils.findRequiredView(source, R.id.tvName, "field 'tvTitle'"), R.id.tvName, "field 'tvTitle'", TextView.class);
        target.tvCate = Utils.castView(Utils.findRequiredView(source, R.id.tvCate, "field 'tvCate'"), R.id.tvCate, "field 'tvCate'", TextView.class);
        target.tvLocation = Utils.castView(Utils.findRequiredView(source, R.id.tvLocation, "field 'tvLocation'"), R.id.tvLocation, "field 'tvLocation'", TextView.class);
        target.ivMenu = Utils.castView(Utils.findRequiredView(source, R.id.ivMore, "field 'ivMenu'"), R.id.ivMore, "field 'ivMenu'", ImageView.class);
        target.tvBitRate = Utils.castView(Utils.findRequiredView(source, R.id.tvBitRate, "field 'tvBitRate'"), R.id.tvBitRate, "field 'tvBitRate'", TextView.class);
        target.ivLike = Utils.castView(Utils.findRequiredView(source, R.id.ivLike, "field 'ivLike'"), R.id.ivLike, "field 'ivLike'", ImageView.class);
        target.root = Utils.castView(Utils.findRequiredView(source, R.id.root, "field 'root'"), R.id.root, "field 'root'", LinearLayout.class);
        // No cast is needed here because the field is typed as View.
        target.rlAni = Utils.findRequiredView(source, R.id.rlAni, "field 'rlAni'");
        target.ivAni = Utils.castView(Utils.findRequiredView(source, R.id.ivAni, "field 'ivAni'"), R.id.ivAni, "field 'ivAni'", ImageView.class);
    }

    @Override
    public void unbind() {
        RadioAdapter.RadioHolder target = this.target;
        // Guards against a double unbind: target is nulled first, so a second call throws with
        // this message.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the holder's fields drops its references to the views once it is unbound.
        target.ivThumbnail = null;
        target.tvTitle = null;
        target.tvCate = null;
        target.tvLocation = null;
        target.ivMenu = null;
        target.tvBitRate = null;
        target.ivLike = null;
        target.root = null;
        target.rlAni = null;
        target.ivAni = null;
    }
}
