/*
 * Builds the settings screen. initData fills the title, version line and price label, starts an
 * update check and loads the more-apps banner. One onClick method routes each bound view to
 * feedback, sharing, rating, update, purchase, terms or privacy pages. A purchase first checks
 * READ_PHONE_STATE; when the permission has to be asked for, onRequestPermissionsResult resumes
 * pay() under RC_PERMISSION_PAY. The config key "money" (default "2") feeds both the label and the
 * charge. The SPUtils flag "isCloseMore", written by the close button, keeps the banner hidden on
 * later visits, and onResume re-evaluates VIP state to show or hide the purchase row.
 */
package com.quareren.pgf.whze;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.activity.WebActivity;
import com.bafenyi.zh.bafenyilib.base.BFYBaseActivity;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.request.BFYRequest;
import com.bafenyi.zh.bafenyilib.util.Enum.ShowUpdateType;
import com.bafenyi.zh.bafenyilib.util.Enum.UrlType;
import com.bafenyi.zh.bafenyipaylib.PayUtil;
import com.ms.banner.Banner;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.request.RequestOptions;
import app.reward.task.AdRemovalUtils;
import app.splash.Constants;
import app.ui.factory.ViewFactory;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import n.a.a.g_2;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity {

    /**
     * Request code shared by the READ_PHONE_STATE request in onClick and the switch in
     * onRequestPermissionsResult; changing one side without the other stops pay() from resuming
     * after the user grants the permission.
     */
    private static final int RC_PERMISSION_PAY = 2;
    @BindView(R.id.tvPageTitle)
    public TextView tvPageTitle;
    @BindView(R.id.tvVersion)
    public TextView tvVersion;
    @BindView(R.id.flInvited)
    public FrameLayout flInvited;
    /**
     * Shows the price from config key "money" followed by the R.string.pay_money text.
     */
    @BindView(R.id.tvPayMoney)
    public TextView tvPayMoney;
    /**
     * Purchase row; onResume hides it whenever AdRemovalUtils.isVip() is true.
     */
    @BindView(R.id.flVip)
    public FrameLayout flVip;
    /**
     * Handed to privacyPolicyShowState on every onResume.
     */
    @BindView(R.id.viewTag)
    public View viewTag;

    /**
     * Passed to BFYMethod.setShowMoreApp and also routed through onClick to the same page as
     * flMoreApp.
     */
    @BindView(R.id.lnMoreApp)
    public ConstraintLayout lnMoreApp;
    @BindView(R.id.bannerMore)
    public Banner bannerMore;
    /**
     * Toggled as one unit: shown when banner images exist, hidden by ivClose.
     */
    @BindView(R.id.groupMore)
    public Group groupMore;

    @BindArray(R.array.languages)
    public String[] languages;

    @Override
    public boolean isBarVisible() {
        return false;
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_setting;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        tvPageTitle.setText(R.string.setting);

        // Shape is "<version label> <AppUtils.getAppVersionName()> / <rely version>", with one space on each side of
        // the slash.
        String version = getString(R.string.version) + " " + AppUtils.getAppVersionName() + " / " + BFYMethod.getRelyVersion(Constants.lines);
        tvVersion.setText(version);

        BFYMethod.setShowMoreApp(lnMoreApp);

        // Falls back to "2" when the key is absent, and pay() reads the same key and default, so
        // the label and the charged amount stay in step. For example, money "6" shows "6"
        // immediately followed by the pay_money text.
        String money = BFYConfig.getOtherParamsForKey("money", "2");
        tvPayMoney.setText(String.format("%s%s", money, getString(R.string.pay_money)));

        // Runs on each creation. ShowUpdateTypeNone shows nothing, and only
        // ShowUpdateTypeForceUpdate opens the dialog without its cancel button.
        BFYMethod.getUpdateType(false, false, type -> {
            if (type != ShowUpdateType.ShowUpdateTypeNone)
                showUpdateDialog(type == ShowUpdateType.ShowUpdateTypeForceUpdate);
        });

        showMoreApp();
    }

    /**
     * Supplies one banner page per image URL and keeps the activity, so a tapped image can open
     * the more-apps page from it.
     */
    public static class BannerHolder implements ViewFactory<String> {

        public BFYBaseActivity activity;

        public BannerHolder(BFYBaseActivity activity) {
            this.activity = activity;
        }

        @Override
        public View createView(Context context, int index, String url) {
            //这里组装view数据到此
            final View view = LayoutInflater.from(context).inflate(R.layout.item_banner, null);
            ImageView ivBanner = view.findViewById(R.id.ivBanner);
            // Two 4 dp corner transformations, one top-left and one top-right, are combined so
            // only the upper corners are rounded and the lower ones stay square.
            RoundedCornersTransformation transform = new RoundedCornersTransformation(SizeUtils.dp2px(4.0F), 0, RoundedCornersTransformation.CornerType.TOP_LEFT);
            RoundedCornersTransformation transform2 = new RoundedCornersTransformation(SizeUtils.dp2px(4.0F), 0, RoundedCornersTransformation.CornerType.TOP_RIGHT);
            MultiTransformation multiTransformation = new MultiTransformation<>(transform, transform2);
            Glide.with(context).load(url).apply(RequestOptions.bitmapTransform(multiTransformation)).into(ivBanner);
            ivBanner.setOnClickListener(v -> {
                // No page is opened while ActivityUtils.getTopActivity() is a WebActivity.
                if (ActivityUtils.getTopActivity() instanceof WebActivity) return;
                BFYMethod.openUrl(activity, UrlType.UrlTypeMoreApp);
            });
            return view;

        }

    }

    /**
     * Once "isCloseMore" is stored, this method returns early on every later call, because the
     * flag persists in SPUtils and nothing shown here resets it. With cached images it fills the
     * banner at once. Otherwise it requests the images and fills the banner only when the request
     * succeeds, the list is non-null and BFYMethod.isReviewState() is false.
     */
    public final void showMoreApp() {
        // 用户已关闭更多应用时不再显示
        if (SPUtils.getInstance().getBoolean("isCloseMore", false)) {
            return;
        }

        // Both checks keep a missing or empty cached list from reaching the banner; either case
        // falls through to the network request.
        if (BFYConfig.getMoreAppPics() != null && BFYConfig.getMoreAppPics().size() > 0) {
            groupMore.setVisibility(View.VISIBLE);
            bannerMore.u(BFYConfig.getMoreAppPics(), new BannerHolder(this));
            bannerMore.r(0);
            bannerMore.x();
        } else {
            BFYRequest.getMoreAppPic((success, picUrls) -> {
                if (!success) return;
                if (picUrls != null) {
                    if (BFYMethod.isReviewState()) {
                        return;
                    }
                    // View changes go through runOnUiThread because Android views may only be
                    // touched from the UI thread, and the request callback gives no such guarantee
                    // here.
                    runOnUiThread(() -> {
                        groupMore.setVisibility(View.VISIBLE);
                        bannerMore.u(BFYConfig.getMoreAppPics(), new BannerHolder(SettingActivity.this));
                        bannerMore.r(0);
                        bannerMore.x();
                    });
                }

            });
        }
    }

    /**
     * With canNotClose true the cancel button is removed, which leaves the update button as the
     * only way out. The update button calls BFYMethod.updateApk before holder.h().
     */
    public final void showUpdateDialog(boolean canNotClose) {
        g_2 dialog = g_2.t(this);
        dialog.f(R.layout.dialog_update);//绑定布局
        // 不可取消
        dialog.d(false);
        dialog.c(false);
        dialog.b(holder -> {
            TextView tvCancel = (TextView) holder.i(R.id.tvCancel);
            if (canNotClose) {
                tvCancel.setVisibility(View.GONE);
            }
        });//绑定上视图
        dialog.a(ContextCompat.getColor(this, R.color.bg_90000));//设置背景色
        dialog.o(R.id.tvCancel);
        dialog.l(R.id.tvUpdate, (holder, view) -> {
            BFYMethod.updateApk(this);
            holder.h();
        });
        dialog.s();
    }

    /***********************************************************************************************
     * onClick
     **********************************************************************************************/

    @OnClick({R.id.ivPageBack, R.id.flFeedback, R.id.flInvited, R.id.flMoreApp, R.id.flScore, R.id.flUpdate, R.id.flVip, R.id.tvUseTerms, R.id.tvPrivacyPolicy, R.id.ivClose, R.id.lnMoreApp})
    public void onClick(View view) {
        // Cases that open web pages return early while a WebActivity or NetWebActivity is already
        // on top, so repeated taps do not stack a second page.
        switch (view.getId()) {
            case R.id.flFeedback:
                if (ActivityUtils.getTopActivity() instanceof WebActivity) return;
                BFYMethod.openUrl(this, UrlType.UrlTypeFeedBack);
                break;
            // The banner container and the more-apps row lead to the same URL type.
            case R.id.lnMoreApp:
            case R.id.flMoreApp:
                if (ActivityUtils.getTopActivity() instanceof WebActivity) return;
                BFYMethod.openUrl(this, UrlType.UrlTypeMoreApp);
                break;
            case R.id.flInvited:
                BFYMethod.share(this);
                break;
            case R.id.flScore:
                BFYMethod.score(this);
                break;
            // Unlike the check in initData, this user-started check reports an up-to-date app with
            // a long toast.
            case R.id.flUpdate:
                BFYMethod.getUpdateType(false, true, type -> {
                    if (type != ShowUpdateType.ShowUpdateTypeNone)
                        showUpdateDialog(type == ShowUpdateType.ShowUpdateTypeForceUpdate);
                    else
                        Toast.makeText(this, R.string.toast_latest_version, Toast.LENGTH_LONG).show();
                });
                break;
            // Without READ_PHONE_STATE, the purchase waits for the permission result;
            // onRequestPermissionsResult calls pay() once code RC_PERMISSION_PAY is granted.
            case R.id.flVip:
                boolean selfPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
                if (!selfPermission) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, RC_PERMISSION_PAY);
                    return;
                }

                pay();
                break;
            // Hides the banner now and stores "isCloseMore" so showMoreApp skips it on later
            // visits.
            case R.id.ivClose:
                groupMore.setVisibility(View.GONE);
                SPUtils.getInstance().put("isCloseMore", true);
                break;
            case R.id.ivPageBack:
                finish();
                break;
            // pageValue selects the page NetWebActivity shows: 1 here, and 2 for the privacy
            // policy.
            case R.id.tvUseTerms:
                if (ActivityUtils.getTopActivity() instanceof NetWebActivity) return;
                startActivity(new Intent(this, NetWebActivity.class).putExtra("pageValue", 1));
                break;
            case R.id.tvPrivacyPolicy:
                // The value is the empty string when the key is missing. It is stored in SPUtils
                // under the same key before NetWebActivity starts, even when the early return
                // below opens nothing.
                String privacy = BFYConfig.getOtherParamsForKey("PrivacyPolicy", "");
                SPUtils.getInstance().put("PrivacyPolicy", privacy);
                if (ActivityUtils.getTopActivity() instanceof NetWebActivity) return;
                startActivity(new Intent(this, NetWebActivity.class).putExtra("pageValue", 2));
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissions.length <= 0 && grantResults.length <= 0) return;
        // Only the first result is examined, which matches the single permission requested for
        // purchase; a denial shows a toast and ends the flow.
        if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, R.string.toast_permission_tip, Toast.LENGTH_SHORT).show();
            return;
        }
        switch (requestCode) {
            case RC_PERMISSION_PAY:
                pay();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This is checked on every resume, so returning to the screen after VIP was granted
        // elsewhere hides the purchase row.
        flVip.setVisibility(AdRemovalUtils.isVip() ? View.GONE : View.VISIBLE);
        privacyPolicyShowState(viewTag);
    }

    /***********************************************************************************************
     * pay
     **********************************************************************************************/

    public final void pay() {
        // 弹起支付界面
        logEvent("013_.2.0.0_paid1");
        // Uses the same key and default as the price label in initData, so the amount charged
        // matches the one displayed.
        String payMoney = BFYConfig.getOtherParamsForKey("money", "2");
        // The callback logs the second event, records VIP through AdRemovalUtils, returns
        // RESULT_OK to a caller that started this screen for a result, and closes the screen.
        PayUtil.pay(this, payMoney, () -> {
            logEvent("013_.2.0.0_paid2");
            AdRemovalUtils.setVip(true);
            setResult(RESULT_OK, new Intent());
            finish();
        });
    }
}
