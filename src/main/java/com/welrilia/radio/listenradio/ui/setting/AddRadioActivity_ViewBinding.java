/*
 * Connects AddRadioActivity to its layout for ButterKnife, which creates this class when
 * ButterKnife.bind is called in onCreate. The constructor finds each required view by id in
 * source, casts it to the field's type, and assigns it to the activity. It also routes clicks on
 * btnAccept, ivBack and llAvatar to AddRadioActivity.onClick through DebouncingOnClickListener,
 * which drops rapid repeat clicks. unbind clears the fields and the listeners, and can be called
 * only once.
 */
package com.welrilia.radio.listenradio.ui.setting;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.MultiAutoCompleteTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrilia.radio.radiofm.radioonline.listenradio.R;

public class AddRadioActivity_ViewBinding implements Unbinder {
    public AddRadioActivity target;

    /**
     * Kept only so unbind can remove their click listeners.
     */
    public View btnAcceptView;
    public View ivBackView;
    public View llAvatarView;

    public AddRadioActivity_ViewBinding(final AddRadioActivity target, View source) {
        this.target = target;

        target.edtName = Utils.castView(Utils.findRequiredView(source, R.id.edtName, "field 'edtName'"), R.id.edtName, "field 'edtName'", EditText.class);
        target.edtLink = Utils.castView(Utils.findRequiredView(source, R.id.edtLink, "field 'edtLink'"), R.id.edtLink, "field 'edtLink'", EditText.class);
        target.edtCat = Utils.castView(Utils.findRequiredView(source, R.id.edtCat, "field 'edtCat'"), R.id.edtCat, "field 'edtCat'", MultiAutoCompleteTextView.class);
        target.edtCountry = Utils.castView(Utils.findRequiredView(source, R.id.edtCountry, "field 'edtCountry'"), R.id.edtCountry, "field 'edtCountry'", AutoCompleteTextView.class);
        // btnAccept is both a bound field and a click source, so one lookup serves both and the
        // error text names both uses.
        View view = Utils.findRequiredView(source, R.id.btnAccept, "field 'btnAccept' and method 'onClick'");
        target.btnAccept = Utils.castView(view, R.id.btnAccept, "field 'btnAccept'", Button.class);
        btnAcceptView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ivAvatar = Utils.castView(Utils.findRequiredView(source, R.id.ivAvatar, "field 'ivAvatar'"), R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
        target.edtLocation = Utils.castView(Utils.findRequiredView(source, R.id.edtLocation, "field 'edtLocation'"), R.id.edtLocation, "field 'edtLocation'", EditText.class);
        target.edtBitrate = Utils.castView(Utils.findRequiredView(source, R.id.edtBitrate, "field 'edtBitrate'"), R.id.edtBitrate, "field 'edtBitrate'", EditText.class);

        view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.llAvatar, "method 'onClick'");
        llAvatarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AddRadioActivity target = this.target;
        if (target == null) {
            // A second unbind throws, because target is cleared on the first one.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.edtName = null;
        target.edtLink = null;
        target.edtCat = null;
        target.edtCountry = null;
        target.btnAccept = null;
        target.ivAvatar = null;
        target.edtLocation = null;
        target.edtBitrate = null;

        // Detaching the listeners stops a late click from calling onClick through the nulled
        // target.
        btnAcceptView.setOnClickListener(null);
        btnAcceptView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        llAvatarView.setOnClickListener(null);
        llAvatarView = null;
    }
}
