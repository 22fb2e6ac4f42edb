/*
 * Runs a three-step rewarded-video unlock. The guide dialog requests an ad as step 1, and a
 * completed step 1 opens the first task dialog, whose ad is step 2. Step 2 leads to the second
 * task dialog, whose ad is step 3. Every ad request goes through showRewardVideoAd, which shows a
 * loading dialog, clears adShown, and on close moves on only if the SDK reported the ad as shown.
 * Step 3 stores isWatchTaskAd in SPUtils, notifies TaskCallback and plays the unlock success
 * dialog. VIP users see close icons and get no countdowns, while non-VIP users get a timer on the
 * second task and give-up dialogs.
 */
package app.reward.task;

import android.animation.Animator;
import android.app.Activity;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.RewardVideoAdCallBack;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fadai.particlesmasher.ParticleSmasher;
import com.opc.xtcs.yca.R;
import com.quareren.pgf.whze.view.LightningView;
import com.umeng.analytics.MobclickAgent;

import f.f.a.a;

import java.util.HashMap;
import java.util.Map;

import n.a.a.f_2;
import n.a.a.g_2;
import n.a.a.i_2;

/**
 * 任务对话框控制器
 * 负责处理所有任务相关的对话框流程
 */
public class TaskDialogController {
    // 上下文引用
    public Activity activity;

    // 广告是否已展示
    public boolean adShown;

    // 当前的加载对话框
    public static g_2 currentDialog;

    // 回调接口，用于通知任务完成事件
    public TaskCallback callback;

    // 五秒倒计时
    public CountDownTimer countDownTimer;

    /**
     * 构造函数
     *
     * @param activity 上下文
     * @param callback 任务完成回调
     */
    public TaskDialogController(Activity activity, TaskCallback callback) {
        // Both references are kept as given; callback may be null, which showUnlockSuccessDialog
        // checks before calling it.
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * 显示加载对话框
     */
    public void showLoadingDialog() {
        // 创建并展示加载对话框
        g_2 loadingDialog = g_2.t(activity);
        loadingDialog.f(R.layout.dialog_loading);
        loadingDialog.d(false);
        loadingDialog.c(false);
        loadingDialog.a(activity.getResources().getColor(R.color.bg_90000));
        // Stored in the static field so dismissLoadingDialog, called from the ad callbacks, can
        // reach it; because it is static, it is shared by every controller and replaced on each
        // call.
        currentDialog = loadingDialog;
        loadingDialog.s();
    }

    /**
     * 显示第一个任务对话框
     */
    public void showFirstTaskDialog() {
        g_2 firstTaskDialog = g_2.t(activity);
        firstTaskDialog.f(R.layout.dialog_vip_first_task);
        firstTaskDialog.d(false);
        firstTaskDialog.c(false);
        firstTaskDialog.a(ContextCompat.getColor(activity, R.color.bg_90000));

        firstTaskDialog.b(dialog -> {
            ImageView ivClose = (ImageView) dialog.i(R.id.ivClose);
            // INVISIBLE rather than GONE keeps the icon's space in the layout, so non-VIP users
            // get no close target while the layout does not shift.
            ivClose.setVisibility(AdRemovalUtils.isVip() ? View.VISIBLE : View.INVISIBLE);
        });

        // Step 2 tells showRewardVideoAd that a completed ad here leads on to the second task
        // dialog.
        firstTaskDialog.l(R.id.tvStartTask, (dialog, v) -> {
            reportEvent("026_.2.1.0_ad23");
            showRewardVideoAd(dialog, 2);
        });
        // For non-VIP users a tap anywhere on the root view starts the same ad as the button; for
        // VIP users the tap does nothing here.
        firstTaskDialog.l(R.id.flRootView, (dialog, v) -> {
            // 如果是会员，点击事件应该消费掉
            if (AdRemovalUtils.isVip()) return;
            reportEvent("026_.2.1.0_ad23");
            showRewardVideoAd(dialog, 2);
        });
        // Closing opens the give-up dialog for step 2, whose continue action requests the same
        // step 2 ad.
        firstTaskDialog.n(R.id.ivClose, (dialog, v) -> {
            showGiveUpDialog(2);
        });

        firstTaskDialog.s();
    }

    /**
     * 显示引导广告任务对话框
     */
    public void showGuideAdDialog() {
        g_2 guideAdDialog = g_2.t(activity);
        guideAdDialog.f(R.layout.dialog_guide_ad_task);
        guideAdDialog.d(false);
        guideAdDialog.a(ContextCompat.getColor(activity, R.color.bg_90000));
        guideAdDialog.j(Gravity.BOTTOM);
        guideAdDialog.e(new i_2.m_2() {
            @Override
            public Animator inAnim(View v) {
                return f_2.c(v);
            }

            @Override
            public Animator outAnim(View v) {
                return f_2.d(v);
            }
        });
        guideAdDialog.b(dialog -> {
            ImageView imageView = (ImageView) dialog.i(R.id.ivDismiss);
            // Unlike the task dialogs, GONE here removes the dismiss icon from the layout for
            // non-VIP users.
            imageView.setVisibility(AdRemovalUtils.isVip() ? View.VISIBLE : View.GONE);
        });
        guideAdDialog.o(R.id.ivDismiss);
        guideAdDialog.o(R.id.tvUsAd);
        guideAdDialog.l(R.id.clTag, (dialog, v) -> {
            // 如果是会员，点击事件应该消费掉
            if (AdRemovalUtils.isVip()) return;

            reportEvent("023_.2.1.0_ad20");
            // Step 1: a completed ad opens the first task dialog after a 500 ms delay.
            showRewardVideoAd(dialog, 1);
        });
        guideAdDialog.l(R.id.tvUseNoAd, (dialog, v) -> {
            reportEvent("023_.2.1.0_ad20");
            showRewardVideoAd(dialog, 1);
        });
        guideAdDialog.s();
    }

    /**
     * 显示第二个任务对话框
     */
    public final void showSecondTaskDialog() {
        g_2 secondTaskDialog = g_2.t(activity);
        secondTaskDialog.f(R.layout.dialog_vip_second_task);
        secondTaskDialog.d(false);
        secondTaskDialog.c(false);
        secondTaskDialog.a(ContextCompat.getColor(activity, R.color.bg_90000));
        secondTaskDialog.b(dialog -> {
            ImageView ivClose = (ImageView) dialog.i(R.id.ivClose);
            ivClose.setVisibility(AdRemovalUtils.isVip() ? View.VISIBLE : View.INVISIBLE);
            TextView startTaskTextView = (TextView) dialog.i(R.id.tvStartTask);
            if (!AdRemovalUtils.isVip()) {
                // With 5, the label starts as the done_last_task text followed by "(5s)"; the
                // countdown then gets 5000 ms in total with 500 ms ticks.
                startTaskTextView.setText(String.format("%s(%ss)", activity.getString(R.string.done_last_task), 5));
                // The timer is kept in the shared countDownTimer field so the click handlers below
                // can cancel it.
                countDownTimer = new SecondTaskCountdown(TaskDialogController.this, 5000, 500, startTaskTextView, dialog);
                // 开始倒计时
                countDownTimer.start();
            }
        });


        secondTaskDialog.n(R.id.ivClose, (dialog, v) -> {
            showGiveUpDialog(3);
        });

        secondTaskDialog.l(R.id.tvStartTask, (dialog, v) -> {
            reportEvent("029_.2.1.0_ad26");
            showRewardVideoAd(dialog, 3);
            // The field is null for a VIP user who never had a timer created; cancelling stops
            // further ticks and the finish callback once the ad has been requested.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        });
        secondTaskDialog.l(R.id.flRootView, (dialog, v) -> {
            // 如果是会员，点击事件应该消费掉
            if (AdRemovalUtils.isVip()) return;
            reportEvent("029_.2.1.0_ad26");
            showRewardVideoAd(dialog, 3);
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        });
        secondTaskDialog.s();
    }

    /**
     * 显示放弃任务对话框
     */
    public final void showGiveUpDialog(int currentStep) {
        // 创建并展示放弃任务对话框
        g_2 giveUpDialog = g_2.t(activity);
        // currentStep is 2 or 3 in the calls shown. It picks both the analytics event and the step
        // passed on to the ad, so continuing resumes the same task.
        giveUpDialog.f(R.layout.dialog_task_give_up_1);
        giveUpDialog.d(false);
        giveUpDialog.c(false);
        giveUpDialog.a(ContextCompat.getColor(activity, R.color.bg_90000));
        giveUpDialog.b(dialog -> {
            TextView continueTaskTextView = (TextView) dialog.i(R.id.tvContinueTask);
            ImageView ivClose = (ImageView) dialog.i(R.id.ivClose);
            ivClose.setVisibility(AdRemovalUtils.isVip() ? View.VISIBLE : View.INVISIBLE);
            if (!AdRemovalUtils.isVip()) {
                continueTaskTextView.setText(String.format("%s(%ss)", activity.getString(R.string.continue_task), 5));
                // Inside the lambda, this is still the controller, and the new timer replaces
                // whatever countDownTimer held before.
                countDownTimer = new GiveUpCountdown(this, 5000, 500, continueTaskTextView, currentStep, dialog);
                // 开始倒计时
                countDownTimer.start();
            }
        });
        giveUpDialog.l(R.id.flRootView, (dialog, v) -> {
            if (AdRemovalUtils.isVip()) return;
            String eventName;
            // Any step other than 2 reports the second task's event, matching the events the two
            // task dialogs use.
            if (currentStep == 2) {
                eventName = "026_.2.1.0_ad23";
            } else {
                eventName = "029_.2.1.0_ad26";
            }
            reportEvent(eventName);
            showRewardVideoAd(dialog, currentStep);
        });
        giveUpDialog.l(R.id.flContinueTask, (dialog, v) -> {
            String eventName;
            if (currentStep == 2) {
                eventName = "026_.2.1.0_ad23";
            } else {
                eventName = "029_.2.1.0_ad26";
            }
            reportEvent(eventName);
            showRewardVideoAd(dialog, currentStep);
        });
        giveUpDialog.o(R.id.ivClose);
        giveUpDialog.s();
    }

    /**
     * 显示广告任务奖励成功对话框
     */
    public final void showUnlockSuccessDialog() {
        // 通知回调任务完成
        if (callback != null) {
            // The callback fires before any of the success dialog is built, so completion is
            // reported apart from the animation.
            callback.onTaskCompleted();
        }

        // 创建并展示解锁成功对话框
        g_2 successDialog = g_2.t(activity);
        successDialog.f(R.layout.view_unlock_success);
        successDialog.e(new i_2.m_2() {
            @Override
            public Animator inAnim(View v) {
                return f_2.a(v);
            }

            @Override
            public Animator outAnim(View v) {
                return f_2.b(v);
            }
        });
        // The first method of this listener starts the lightning effect on lightView; the second
        // is left empty.
        successDialog.r(new i_2.r() {
            @Override
            public void a(g_2 dialog) {
                LightningView lightningView = (LightningView) dialog.i(R.id.lightView);
                lightningView.startLightning();
            }

            @Override
            public void b(g_2 dialog) {

            }
        });
        successDialog.b(dialog -> {
            ConstraintLayout clContent = (ConstraintLayout) dialog.i(R.id.clContent);
            FrameLayout frameLayout = (FrameLayout) dialog.i(R.id.clRootView);
            // After 800 ms the root background is cleared to transparent, and clContent is handed
            // to a ParticleSmasher, configured with 2 and an UnlockAnimationListener bound to this
            // controller and dialog.
            clContent.postDelayed(() -> {
                frameLayout.setBackgroundColor(Color.TRANSPARENT);
                a effect = new ParticleSmasher(activity).f(clContent);
                effect.j(2);
                effect.c(new UnlockAnimationListener(this, dialog));
                effect.l();
            }, 800);
        });

        successDialog.c(false);
        successDialog.d(false);
        successDialog.s();
    }

    /**
     * 显示奖励视频广告
     */
    public final void showRewardVideoAd(g_2 currentDialog, int step) {
        setAdShown(TaskDialogController.this, false);
        // 显示加载对话框
        showLoadingDialog();
        // 调用聚合广告SDK显示广告
        BFYAdMethod.showTaskRewardVideoAd(activity, true, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), new RewardVideoAdCallBack() {
            @Override
            public void onShowRewardVideo() {
                reportEvent("021_.2.1.0_ad18");
                dismissLoadingDialog();
                // adShown is reset when each ad is requested, so only a close after this ad
                // showed passes the check below.
                setAdShown(TaskDialogController.this, true);
                // Steps 1 to 3 each report their own show event; any other step reports nothing
                // but still marks the ad as shown.
                switch (step) {
                    case 1:
                        reportEvent("024_.2.1.0_ad21");
                        break;
                    case 2:
                        reportEvent("027_.2.1.0_ad24");
                        break;
                    case 3:
                        reportEvent("030_.2.1.0_ad27");
                        break;
                }
            }

            @Override
            public void onErrorRewardVideo(boolean isErrorEvent, String adSdk, int adErrorCode, boolean requestAd) {
                // Dismissal waits 300 ms, while the error event below is reported at once; when
                // isErrorEvent is false, nothing is reported.
                new Handler().postDelayed(() -> {
                    dismissLoadingDialog();
                }, 300);

                if (!isErrorEvent) return;
                Map<String, Object> map = new HashMap<>();
                // The key is chuanshanjia only when adSdk is exactly "tt"; any other SDK name maps
                // to youlianghui, with the error code stored as a string.
                map.put(adSdk.equals("tt") ? "chuanshanjia" : "youlianghui", String.valueOf(adErrorCode));
                MobclickAgent.onEventObject(getActivity(TaskDialogController.this), "ad_error", map);
            }

            // Rewards are not acted on here; progress depends only on the close callback after a
            // shown ad.
            @Override
            public void onGetReward(boolean adClose, int requestId, String name, int times, String adSdk) {

            }

            @Override
            public void onCloseRewardVideo(boolean isClose) {
                reportEvent("022_.2.1.0_ad19");
                dismissLoadingDialog();
                // 检查广告是否已经展示过
                if (!isAdShown(TaskDialogController.this)) {
                    ToastUtils.showShort(R.string.toast_ad_error);
                    return;
                }
                // currentDialog here is the method parameter, which shadows the static
                // loading-dialog field, so h is called on the task dialog that requested the ad.
                currentDialog.h();
                // Each next dialog is posted 500 ms later. For example, closing the step 2 ad
                // opens the second task dialog, whose own ad is step 3.
                switch (step) {
                    case 1:
                        // 进入第一个任务
                        new Handler().postDelayed(() -> showFirstTaskDialog(), 500);
                        reportEvent("025_.2.1.0_ad22");
                        break;
                    case 2:
                        // 进入第二个任务
                        new Handler().postDelayed(() -> invokeSecondTask(TaskDialogController.this), 500);
                        reportEvent("028_.2.1.0_ad25");
                        break;
                    case 3:
                        // 任务完成
                        SPUtils.getInstance().put("isWatchTaskAd", true);
                        new Handler().postDelayed(() -> invokeUnlockSuccess(TaskDialogController.this), 500);
                        reportEvent("031_.2.1.0_ad28");
                        break;
                }
            }
        });
    }

    /**
     * The event name is sent as both the event id and its label; null names are dropped.
     */
    public void reportEvent(String event) {
        if (event == null) return;
        MobclickAgent.onEvent(activity, event, event);
    }

    // 静态访问方法
    public static boolean isAdShown(TaskDialogController controller) {
        return controller.adShown;
    }

    /**
     * Returns the value it stored; the callers here ignore it and read the field back through
     * isAdShown.
     */
    public static boolean setAdShown(TaskDialogController controller, boolean value) {
        controller.adShown = value;
        return value;
    }

    public static Activity getActivity(TaskDialogController controller) {
        return controller.activity;
    }

    /**
     * Acts on the static loading dialog, not a task dialog; before any showLoadingDialog call the
     * field is null and this does nothing.
     */
    public void dismissLoadingDialog() {
        if (currentDialog != null) {
            currentDialog.h();
        }
    }

    /**
     * invokeSecondTask and invokeUnlockSuccess are what the delayed posts in onCloseRewardVideo
     * call.
     */
    public static void invokeUnlockSuccess(TaskDialogController controller) {
        controller.showUnlockSuccessDialog();
    }

    public static void invokeSecondTask(TaskDialogController controller) {
        controller.showSecondTaskDialog();
    }

    public static void invokeRewardVideo(TaskDialogController controller, g_2 dialog, int step) {
        controller.showRewardVideoAd(dialog, step);
    }

    /**
     * 回调接口，用于通知外部任务状态变化
     */
    public interface TaskCallback {
        // 任务完成时回调
        void onTaskCompleted();
    }
}
