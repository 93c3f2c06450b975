/*
 * A timer picker dialog that turns the tapped button into a minute code, passes it to the host,
 * and then dismisses itself. The host context must implement OnTimerSelectedListener. onAttach
 * checks this and fails with a descriptive ClassCastException otherwise.
 */
package com.welrilia.radio.listenradio.ui.player;

import android.content.Context;
import android.view.View;

import app.ui.dialog.BaseDialogFragment;

import butterknife.OnClick;

import com.welrilia.radio.radiofm.radioonline.listenradio.R;

public class TimerDialog extends BaseDialogFragment {

    public OnTimerSelectedListener listener;

    /**
     * minutes is 15, 30, 45 or 60 for those buttons, -1 for timer_off, and -100 for close.
     */
    public interface OnTimerSelectedListener {
        void onTimerSelected(int minutes);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_timer;
    }

    @Override
    public int getWidthTenths() {
        return 9;
    }

    @Override
    public void initViews(View view) {

    }

    /**
     * Clicks arrive through the generated TimerDialog_ViewBinding, which routes all six buttons
     * here.
     */
    @OnClick({R.id.btn_close, R.id.timer_off, R.id.timer_15, R.id.timer_30, R.id.timer_45, R.id.timer_60})
    public void onClick(View view) {
        // The initial -100 is replaced by each case. An unknown id returns early, without
        // notifying the listener or dismissing.
        int minutes = -100;
        switch (view.getId()) {
            case R.id.btn_close:
                minutes = -100;
                break;
            case R.id.timer_off:
                minutes = -1;
                break;
            case R.id.timer_15:
                minutes = 15;
                break;
            case R.id.timer_30:
                minutes = 30;
                break;
            case R.id.timer_45:
                minutes = 45;
                break;
            case R.id.timer_60:
                minutes = 60;
                break;
            default:
                return;
        }
        // The listener is notified before dismiss, so it receives the code while the dialog is
        // still attached.
        listener.onTimerSelected(minutes);
        dismiss();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (OnTimerSelectedListener) context;
        } catch (final ClassCastException e) {
            // The failed cast is rethrown with the context's name in the message, so a host that
            // lacks the interface is easy to identify.
            throw new ClassCastException(context.toString() + " must implement OnTimerSelectedListener");
        }
    }
}
