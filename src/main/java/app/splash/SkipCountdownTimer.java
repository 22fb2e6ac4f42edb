/*
 * Countdown that writes the seconds left into skipText on every tick. On finish it shows 0, hides
 * the text and reveals skipIcon in its place.
 */
package app.splash;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quareren.pgf.whze.MainActivity;

public class SkipCountdownTimer extends CountDownTimer {
    public final MainActivity activity;
    public final TextView skipText;
    public final ImageView skipIcon;

    public SkipCountdownTimer(MainActivity activity, long countdownTotal, long countDownInterval, TextView skipText, ImageView skipIcon) {
        super(countdownTotal, countDownInterval);
        this.activity = activity;
        this.skipText = skipText;
        this.skipIcon = skipIcon;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Truncating division: with 5000 ms total and a 1000 ms interval, the first tick can read
        // 4s, because it arrives a few milliseconds after start.
        skipText.setText(String.format("%ss后关闭", millisUntilFinished / 1000));
    }

    @Override
    public void onFinish() {
        // onTick is not called at zero, so the final 0 is written here before the text is hidden.
        skipText.setText(String.format("%ss后关闭", 0));
        skipText.setVisibility(View.GONE);
        skipIcon.setVisibility(View.VISIBLE);
    }
}
