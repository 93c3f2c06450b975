/*
 * Shows a modal loading dialog with an animated image that the user cannot dismiss. show builds an
 * AlertDialog around an inflated layout and loads the animation into it with Glide. It keeps the
 * resulting dialog in the dialog field, sized to a fixed width.
 */
package app.browser.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welrilia.radio.radiofm.radioonline.listenradio.R;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;

public class LoadingDialog {

    public Context context;
    /**
     * The last dialog shown; null until show is first called.
     */
    public Dialog dialog;

    public LoadingDialog(Context context) {
        this.context = context;
    }

    @SuppressLint("InflateParams")
    public void show() {
        // One dialog at a time: a second one would replace the field and never be dismissed.
        if (dialog != null && dialog.isShowing()) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent because the dialog supplies the container, hence the lint
        // suppression.
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.uiv3_loading_dialog, null);
        ImageView gif = view.findViewById(R.id.image);
        Glide.with(context).load(R.drawable.uiv3_gif_loading).into(gif);
        builder.setView(view);
        // builder.show() both creates and displays the dialog, so its window exists for the sizing
        // below.
        dialog = builder.show();
        // The width is 190 dp converted to pixels for this screen, for example 380 px at a density
        // of 2.0; the height wraps the content.
        dialog.getWindow().setLayout((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 190, context.getResources().getDisplayMetrics()), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(false);
        // With both flags off, neither Back nor a touch outside closes it; it stays until dismiss
        // is called on the dialog field.
        dialog.setCancelable(false);
    }
}
