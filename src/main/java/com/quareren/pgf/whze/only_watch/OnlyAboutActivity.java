/*
 * Shows an about screen whose back button closes it and whose two rows open web pages through
 * BFYMethod.openUrl.
 */
package com.quareren.pgf.whze.only_watch;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.util.Enum.UrlType;
import com.quareren.pgf.whze.BaseActivity;
import com.quareren.pgf.whze.R;

@SuppressLint("NonConstantResourceId")
public class OnlyAboutActivity extends BaseActivity {

    @BindView(R.id.iv_screen)
    public ImageView iv_screen;

    @Override
    public int getContentLayout() {
        return R.layout.activity_only_about;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @OnClick({R.id.iv_back, R.id.rl_test_google,R.id.rl_setting_invited})
    public void onViewClicked(View view) {
        // Taps that BaseActivity.isFastClick judges too fast are dropped before the id switch.
        if (BaseActivity.isFastClick()) {
            return;
        }
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_test_google:
               // rl_test_google opens the privacy URL type, while rl_setting_invited below opens
               // the user agreement type.
               BFYMethod.openUrl(this, UrlType.UrlTypePrivacy);
                break;
            case R.id.rl_setting_invited:
                BFYMethod.openUrl(this, UrlType.UrlTypeUserAgreement);
                break;
        }
    }

}
