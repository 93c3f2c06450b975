package app.ui.dialog;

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

import d.m.c.k_2;
import d.m.c.l;

/**
 * Base for dialogs with an untitled, transparent window, sized to a fraction of the host width.
 * Subclasses supply the layout and that fraction.
 */
public abstract class BaseDialogFragment extends k_2 {
    public Unbinder unbinder;
    private static final String TAG = BaseDialogFragment.class.getClass().getSimpleName();

    @Override
    public void C0(FragmentManager manager, String tag) {
        // Any fragment already registered under this tag is removed before showing, so repeated
        // calls leave one dialog per tag.
        d.m.c.a ft = new d.m.c.a(manager);
        l prev = manager.I(tag);
        if (prev != null) {
            ft.q(prev);
        }
        ft.c(null);
        ft.j();
        // Exceptions from showing are swallowed, so a failed show leaves no dialog and reports
        // nothing.
        try {
            super.C0(manager, tag);
        } catch (Exception ignore) {
        }
    }

    @Override
    public void N(Bundle savedInstanceState) {
        super.N(savedInstanceState);
    }

    @Override
    public View Q(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), null);
        unbinder = ButterKnife.bind(this, view);
        // Window setup runs only when the dialog has a window. The title feature has to be
        // requested before the content view is set.
        if (p0.getWindow() != null) {
            p0.requestWindowFeature(Window.FEATURE_NO_TITLE);
            p0.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            p0.setCanceledOnTouchOutside(true);
            p0.setCancelable(true);
        }
        return view;
    }

    @Override
    public void d0(Bundle savedInstanceState) {

    }

    @Override
    public void g0(View view, Bundle savedInstanceState) {
        initViews(view);
    }

    public abstract void initViews(View view);

    @Override
    public void R() {
        // The unbinder is null when no view was created, so unbind only runs after a bind.
        if (unbinder != null) {
            unbinder.unbind();
        }
        N = true;
    }

    @Override
    public void e0() {
        super.e0();
        if (p0.getWindow() != null) {
            Window window = p0.getWindow();
            // Width is in tenths of the decor width, and height wraps the content. For example, a
            // value of 9 on a 1080 px window gives 1080 * 9 / 10 = 972 px.
            int width = h().getWindow().getDecorView().getWidth();
            window.setLayout(width * getWidthPercent() / 10, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Tenths, not percent: the caller divides the value by 10.
     */
    public abstract int getWidthPercent();

    public abstract int getLayoutId();
}
