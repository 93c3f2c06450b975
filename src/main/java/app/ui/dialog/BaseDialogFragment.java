/*
 * Base for dialog fragments that inflate a layout chosen by the subclass, bind it with ButterKnife
 * and size the window to a fraction of the host's width. show first removes any fragment already
 * under the same tag, then shows this one. onCreateView inflates and binds the layout and makes
 * the dialog untitled, transparent and cancellable, and onViewCreated then passes the view to
 * initViews. onStart sets the width from getWidthTenths, and onDestroy releases the binding made
 * in onCreateView.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

public abstract class BaseDialogFragment extends DialogFragment {
    public Unbinder unbinder;
    private static final String TAG = BaseDialogFragment.class.getClass().getSimpleName();

    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        // Any earlier fragment under the same tag is removed in a separate transaction, so showing
        // twice with one tag leaves a single dialog.
        Fragment prev = manager.findFragmentByTag(tag);
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        ft.commitAllowingStateLoss();
        try {
            // Exceptions thrown by super.show are caught and dropped, so show does not throw from
            // this call.
            super.show(manager, tag);
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null root means the layout's own root layout params are not applied from a parent.
        View view = inflater.inflate(getLayoutId(), null);
        unbinder = ButterKnife.bind(this, view);
        Dialog dialog = getDialog();
        if (dialog.getWindow() != null) {
            // Runs during onCreateView, before the dialog fragment puts the view into the dialog.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
        }
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initViews(view);
    }

    public abstract void initViews(View view);

    @Override
    public void onDestroy() {
        // The binding exists only if onCreateView ran, so a fragment destroyed before that skips
        // unbinding.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            int width = getActivity().getWindow().getDecorView().getWidth();
            // Width is the host decor width times tenths over 10, e.g. 1080 px and 9 gives 9720 /
            // 10 = 972 px. Height wraps the content.
            window.setLayout(width * getWidthTenths() / 10, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Width in tenths of the host's width: the caller divides the value by 10.
     */
    public abstract int getWidthTenths();

    public abstract int getLayoutId();
}
