/*
 * Drives a chain of rewarded-video steps that unlocks a feature: a first task dialog, then a
 * second and a third, each shown only after the previous video was displayed and closed.
 * showRewardVideoAd shows a loading dialog, requests the video and, on close, picks the next
 * dialog by type (1 leads to the second dialog, 2 or 4 to the third, 3 or 5 to the unlock dialog).
 * The ivDismiss handlers on the second and third dialogs lead to showGiveUpDialog, which retries
 * with type 4 or 5. The loading dialog sits in a static field, and rewardGranted carries state
 * from the show callback to the close callback.
 */
package app.reward.task;

import android.app.Activity;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.RewardVideoAdCallBack;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.opc.xtcs.yca.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import n.a.a.g_2;

public class TaskDialogHelper {

    /**
     * The context for every dialog and analytics call.
     */
    public Activity activity;
    /**
     * May be null; both calls on it are guarded.
     */
    public UnlockCallback callback;
    /**
     * Set once the video is actually shown; reset when each video is requested.
     */
    public boolean rewardGranted; // 激励视频是否已展示

    public interface UnlockCallback {
        void onTaskUnlocked();
        void onStartDetect();
    }

    /**
     * Static, so it is shared by all helper instances and holds only the most recently created
     * loading dialog, which dismissLoadingDialog acts on.
     */
    public static g_2 dialog;

    public TaskDialogHelper(Activity activity, UnlockCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public final void showRewardVideoAd(g_2 customDialog, final int type) {
        // Reset before each request, so the close callback advances only if this video's own show
        // callback ran.
        rewardGranted = false;
        showLoadingDialog();
        RewardVideoAdCallBack callBack = new RewardVideoAdCallBack() {
            @Override
            public void onErrorRewardVideo(boolean isErrorEvent, String adSdk, int adErrorCode, boolean requestAd) {
                // The loading dialog is dismissed after 300 ms on every error, even when no
                // analytics event is sent.
                new Handler().postDelayed(() -> dismissLoadingDialog(), 300);
                if (!isErrorEvent) return;
                Map<String, Object> params = new HashMap<>();
                // The error code is logged under one key when adSdk is "tt" and under the other
                // key for any other SDK.
                params.put(adSdk.equals("tt") ? "chuanshanjia" : "youlianghui", String.valueOf(adErrorCode));
                MobclickAgent.onEventObject(activity, "ad_error", params);
            }

            @Override
            public void onShowRewardVideo() {
                // 分类型记录进入广告事件
                logEvent("021_.2.1.0_ad18");
                dismissLoadingDialog();
                // The close callback checks this flag, not onGetReward, before advancing, so a
                // displayed video counts even if no reward callback arrives.
                rewardGranted = true;
                if (type == 1) {
                    logEvent("033_.2.1.0_ad30");
                } else if (type == 2) {
                    logEvent("036_.2.1.0_ad33");
                } else if (type == 3) {
                    logEvent("039_.2.1.0_ad36");
                }
            }

            @Override
            public void onGetReward(boolean adClose, int requestId, String name, int times, String adSdk) {

            }

            @Override
            public void onCloseRewardVideo(boolean isFinish) {
                logEvent("022_.2.1.0_ad19");
                dismissLoadingDialog();

                // If the video never showed, a toast appears and the chain stops here;
                // customDialog is left untouched and no next dialog is scheduled.
                if (!rewardGranted) {
                    ToastUtils.showShort(R.string.toast_ad_error);
                    return;
                }

                // customDialog is the dialog whose handler started this request; its h() runs
                // before the next step is posted.
                customDialog.h();
                switch (type) {
                    case 1: // 第一次任务
                        // The next dialog is posted 500 ms later rather than shown at once.
                        new Handler().postDelayed(() -> showSecondTaskDialog(), 500);
                        logEvent("034_.2.1.0_ad31");
                        break;
                    case 2: // 第二次任务
                    // Types 4 and 5 come from the give-up dialog and resume the chain at the same
                    // step as 2 and 3.
                    case 4:
                        new Handler().postDelayed(() -> showThirdTaskDialog(), 500);
                        logEvent("037_.2.1.0_ad34");
                        break;
                    case 3: // 第三次任务
                    case 5:
                        // The completed state is saved in the default SPUtils store before the
                        // unlock dialog is posted.
                        SPUtils.getInstance().put("isWatchTaskAd", true);
                        new Handler().postDelayed(() -> showUnlockDialog(), 500);
                        logEvent("040_.2.1.0_ad37");
                        break;
                }
            }
        };
        // The flow continues only through the callbacks above; the ad JSON comes from BFYConfig,
        // with an empty string as the default.
        BFYAdMethod.showTaskRewardVideoAd(activity, true, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson",""), callBack);
    }

    public void logEvent(String eventId) {
        if (eventId == null) {
            return;
        }
        // The event id serves as both the event name and its label; null ids are ignored.
        MobclickAgent.onEvent(activity, eventId, eventId);
    }

    public void dismissLoadingDialog() {
        // Does nothing when no loading dialog has been created yet.
        if (dialog != null) {
            dialog.h();
        }
    }

    public void showTaskDialog() {
        logEvent("show_task_dialog");
        g_2 customDialog = g_2.t(activity);
        customDialog.f(R.layout.dialog_first_task);
        customDialog.d(false);
        customDialog.c(false);
        customDialog.a(ContextCompat.getColor(activity, R.color.bg_90000));
        // The handler for clRootView starts the first video with type 1.
        customDialog.l(R.id.clRootView, (dialog, itemView) -> {
            logEvent("032_.2.1.0_ad29");
            showRewardVideoAd(dialog, 1);
        });
        // The ivDismiss handler only logs; it starts no video.
        customDialog.n(R.id.ivDismiss, (dialog, v) -> logEvent("click_close_task_dialog"));
        customDialog.s();
    }

    public final void showGiveUpDialog(final int type) {
        g_2 customDialog = g_2.t(activity);
        customDialog.f(R.layout.dialog_task_give_up);
        customDialog.d(false);
        customDialog.c(false);
        customDialog.a(ContextCompat.getColor(activity, R.color.bg_90000));
        customDialog.b(dialog -> {
            TextView tvLastTask = (TextView) dialog.i(R.id.tvLastTask);
            // Type 1 means the second task was left; any other value means the third.
            tvLastTask.setText(type == 1 ? R.string.continue_second_task : R.string.continue_third_task);
        });
        customDialog.l(R.id.flRootView, (dialog, itemView) -> {
            logEvent(type == 1 ? "click_pull_second_video_ad" : "click_pull_third_video_ad");
            // Maps to the retry codes 4 and 5, which showRewardVideoAd handles like 2 and 3.
            showRewardVideoAd(dialog, type == 1 ? 4 : 5);
        });
        customDialog.n(R.id.tvGiveUp, (dialog, v) -> logEvent("click_give_up"));
        customDialog.s();
    }

    public void showLoadingDialog() {
        g_2 customDialog = g_2.t(activity);
        customDialog.f(R.layout.dialog_loading);
        customDialog.d(false);
        customDialog.c(false);
        customDialog.a(activity.getResources().getColor(R.color.bg_90000));
        customDialog.b(dialog -> {
            ImageView ivLoading = (ImageView) dialog.i(R.id.ivLoading);
            // Spins around its own center from 0 to 360 degrees once per second, at linear speed,
            // repeating without end.
            RotateAnimation anim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            anim.setDuration(1000);
            anim.setInterpolator(new LinearInterpolator());
            anim.setRepeatCount(Animation.INFINITE);
            anim.setRepeatMode(Animation.RESTART);
            ivLoading.startAnimation(anim);
        });
        // Stored in the static field before it is shown, so the ad callbacks can reach it.
        dialog = customDialog;
        customDialog.s();
    }

    public final void showSecondTaskDialog() {
        g_2 customDialog = g_2.t(activity);
        customDialog.f(R.layout.dialog_second_task);
        customDialog.d(false);
        customDialog.c(false);
        customDialog.a(ContextCompat.getColor(activity, R.color.bg_90000));
        // The give-up dialog is posted 500 ms after the ivDismiss handler runs, with 1 marking the
        // second task.
        customDialog.n(R.id.ivDismiss, (dialog, v) -> new Handler().postDelayed(() -> {
            showGiveUpDialog(1);
        }, 500));
        customDialog.l(R.id.flRootView, (dialog, itemView) -> {
            logEvent("035_.2.1.0_ad32");
            showRewardVideoAd(dialog, 2);
        });
        customDialog.s();
    }

    public final void showThirdTaskDialog() {
        g_2 customDialog = g_2.t(activity);
        customDialog.f(R.layout.dialog_third_task);
        customDialog.d(false);
        customDialog.c(false);
        customDialog.a(ContextCompat.getColor(activity, R.color.bg_90000));
        // Same as the second dialog, but 2 marks the third task, so the give-up dialog retries
        // with type 5.
        customDialog.n(R.id.ivDismiss, (dialog, v) -> new Handler().postDelayed(() -> {
            showGiveUpDialog(2);
        }, 500));
        customDialog.l(R.id.flRootView, (dialog, itemView) -> {
            logEvent("038_.2.1.0_ad35");
            showRewardVideoAd(dialog, 3);
        });
        customDialog.s();
    }

    public final void showUnlockDialog() {
        if (callback != null) {
            // The unlock callback runs before the dialog is built, so the unlock happens even if
            // tvStartDetect is never tapped.
            callback.onTaskUnlocked();
        }
        g_2 customDialog = g_2.t(activity);
        customDialog.f(R.layout.dialog_task_unlock);
        customDialog.d(false);
        customDialog.c(false);
        customDialog.a(ContextCompat.getColor(activity, R.color.bg_90000));
        customDialog.o(R.id.ivDismiss);
        customDialog.l(R.id.tvStartDetect, (dialog, itemView) -> {
            logEvent("click_unlock_battery_detect");
            if (callback != null) {
                // onStartDetect fires before h() is called on the dialog passed to this handler.
                callback.onStartDetect();
            }
            dialog.h();
        });
        customDialog.s();
    }
}
