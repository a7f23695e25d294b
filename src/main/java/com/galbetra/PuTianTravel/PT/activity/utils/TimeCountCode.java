/*
 * Countdown tied to a button: while it runs, the button is disabled and shows the seconds left,
 * and on finish it is enabled again with the text 重新获取 (get again). Without a button, both
 * callbacks do nothing.
 */
package com.galbetra.PuTianTravel.PT.activity.utils;

import android.os.CountDownTimer;
import android.widget.Button;

public class TimeCountCode extends CountDownTimer {
    private Button button;

    public TimeCountCode(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public TimeCountCode(long millisInFuture, long countDownInterval, Button button) {
        super(millisInFuture, countDownInterval);
        this.button = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (button == null) {
            return;
        }
        // Integer division drops the remainder, so 59500 ms left shows "59s".
        button.setText(millisUntilFinished / 1000 + "s");
        button.setEnabled(false);

    }

    @Override
    public void onFinish() {
        if (button == null) {
            return;
        }
        button.setText("重新获取");
        button.setEnabled(true);
    }

}
