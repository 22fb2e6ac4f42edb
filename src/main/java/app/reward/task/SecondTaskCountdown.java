/*
 * Counts down before the last task and shows the done_last_task string with the whole seconds left
 * on each tick. When it finishes, it reports the same event ID as GiveUpCountdown's non-2 case,
 * then starts the reward video as type 3.
 */
package app.reward.task;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.opc.xtcs.yca.R;

import n.a.a.g_2;

/**
 * 最后一个任务倒计时
 */
public class SecondTaskCountdown extends CountDownTimer {
    public final TaskDialogController host;
    public final TextView label;
    public final g_2 dialog;

    public SecondTaskCountdown(TaskDialogController host, long millisInFuture, long countDownInterval, TextView label, g_2 dialog) {
        super(millisInFuture, countDownInterval);
        this.host = host;
        this.label = label;
        this.dialog = dialog;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Seconds are truncated by integer division; 1500 ms left shows 1s.
        label.setText(String.format("%s(%ss)", TaskDialogController.getActivity(host).getString(R.string.done_last_task), millisUntilFinished / 1000));
    }

    @Override
    public void onFinish() {
        host.reportEvent("029_.2.1.0_ad26");
        // Type 3 is fixed here, unlike GiveUpCountdown, which forwards its own type.
        TaskDialogController.invokeRewardVideo(host, dialog, 3);
    }
}
