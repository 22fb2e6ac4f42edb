/*
 * Counts down for the task dialog and rewrites label on every tick with the continue_task string
 * plus the whole seconds left. When time runs out it reports an event chosen by type, then passes
 * the dialog and type on to TaskDialogController.invokeRewardVideo.
 */
package app.reward.task;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.opc.xtcs.yca.R;

import n.a.a.g_2;

/**
 * 任务广告
 */
public class GiveUpCountdown extends CountDownTimer {
    public final TaskDialogController host;
    public final TextView label;
    public final int type;
    public final g_2 dialog;

    public GiveUpCountdown(TaskDialogController host, long millisInFuture, long countDownInterval, TextView label, int type, g_2 dialog) {
        super(millisInFuture, countDownInterval);
        this.host = host;
        this.label = label;
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 2999 ms left shows as 2s.
        label.setText(String.format("%s(%ss)", TaskDialogController.getActivity(host).getString(R.string.continue_task), millisUntilFinished / 1000));
    }

    @Override
    public void onFinish() {
        // Type 2 reports one event ID; every other type reports the ID that SecondTaskCountdown
        // also uses.
        host.reportEvent(type == 2 ? "026_.2.1.0_ad23" : "029_.2.1.0_ad26");
        TaskDialogController.invokeRewardVideo(host, dialog, type);
    }
}
