/*
 * Sleep timer screen. The user picks a duration in ten minute steps and starts it, and the screen
 * counts down to an end time held in the static CountDownStore.endTimeMillis, where zero or less
 * means no timer. Start and Cancel update that field and post StartCountDownEvent or
 * StopCountDownEvent on the default EventBus. Because the end time is static, reopening the screen
 * while a timer runs resumes the countdown. onDestroy cancels only this screen's CountDownTimer,
 * not the stored end time.
 */
package com.welrilia.radio.listenradio.ui.setting;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welrilia.radio.listenradio.model.StartCountDownEvent;
import com.welrilia.radio.listenradio.model.StopCountDownEvent;
import com.welrilia.radio.radiofm.radioonline.listenradio.R;

import org.greenrobot.eventbus.EventBus;

import app.ads.AdActivity;
import app.radio.core.main.ui.common.ThemeUtils;
import app.radio.core.main.util.CountDownStore;

import java.util.concurrent.TimeUnit;

public class TimerActivity extends AdActivity {
    public static final int NO_TIMER = 0;
    @BindView(R.id.tvTimer)
    public TextView tvTimer;
    @BindView(R.id.frameAds)
    public FrameLayout frameAds;
    @BindView(R.id.timerControl)
    public TimerController timerController;
    @BindView(R.id.llTimer)
    public View llTimer;
    @BindView(R.id.llStart)
    public View llStart;
    @BindView(R.id.vRunning)
    public View vRunning;

    /**
     * Number of ten minute steps, set by the controller's listener. It gives 10 minutes if the
     * user never moves the control.
     */
    public int selectedTenMinutes = 1;

    public CountDownTimer countDownTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(ThemeUtils.getThemeRes());
        setContentView(R.layout.activity_timer);

        ButterKnife.bind(this, getWindow().getDecorView());

        timerController.setOnProgressChangedListener(new TimerProgressListener(this) {
            @Override
            public void onProgressChanged(int tenMinutes) {
                selectedTenMinutes = tenMinutes;
            }
        });

        // Any positive stored end time resumes the countdown, including one set before this screen
        // was last closed.
        if (CountDownStore.endTimeMillis <= 0) {
            resetTimerView();
        }else {
            startCountDown();
        }
    }

    public final void startCountDown() {
        vRunning.setVisibility(View.VISIBLE);
        llTimer.setVisibility(View.VISIBLE);
        llStart.setVisibility(View.GONE);

        // Remaining time is derived from the stored end time on each start, so a resumed countdown
        // carries on from the clock rather than restarting.
        long millisInFuture = CountDownStore.endTimeMillis - System.currentTimeMillis();

        countDownTimer = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Splits the remainder into fields. For example, 5,025,000 ms gives 1 hour, 83 -
                // 60 = 23 minutes and 5,025 - 4,980 = 45 seconds, shown as 01:23:45.
                long hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished);
                long minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished));
                long seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished));
                tvTimer.setText(String.format("%02d:%02d:%02d", hours, minutes, seconds));
            }

            @Override
            public void onFinish() {
                // Marks no timer, so a later onCreate shows the start view.
                CountDownStore.endTimeMillis = -1;

                // The store is cleared before this call, so ignoring an error here still leaves no
                // timer recorded.
                try {
                    resetTimerView();
                }catch (Exception ig) {
                }
            }
        }.start();
    }

    @OnClick({R.id.ivBack, R.id.btnStart, R.id.btnCancel})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                return;

            case R.id.btnStart:
                // Example: 3 steps give 3 * 10 * 60 * 1000 = 1,800,000 ms, half an hour from now.
                long millisInFuture = selectedTenMinutes * 10 * 60 * 1000;
                CountDownStore.endTimeMillis = System.currentTimeMillis() + millisInFuture;
                // The end time is stored before the event is posted, so a subscriber reading
                // CountDownStore sees the new value.
                EventBus.getDefault().post(new StartCountDownEvent());
                startCountDown();
                return;

            case R.id.btnCancel:
                // The stored end time is cleared before the event is posted. This screen's timer
                // is then cancelled, so its onFinish never runs.
                CountDownStore.endTimeMillis = -1;
                EventBus.getDefault().post(new StopCountDownEvent());
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                resetTimerView();
        }
    }

    @Override
    public void onDestroy() {
        // Only the display timer stops here. endTimeMillis stays set, so the countdown resumes on
        // the next open.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadBanner(frameAds);
    }

    /**
     * The controller writes the picked steps straight into timerActivity.selectedTenMinutes.
     */
    public abstract static class TimerProgressListener implements TimerController.OnProgressChangedListener {
        public final TimerActivity timerActivity;

        public TimerProgressListener(TimerActivity timerActivity) {
            this.timerActivity = timerActivity;
        }
    }

    /**
     * tvTimer keeps its last text until the next countdown's first tick.
     */
    public final void resetTimerView() {
        vRunning.setVisibility(View.GONE);
        llTimer.setVisibility(View.GONE);
        llStart.setVisibility(View.VISIBLE);
    }
}
