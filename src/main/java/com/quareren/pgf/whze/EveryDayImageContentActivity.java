/*
 * Shows one image with a title and body text under a header offset for the status bar. The image,
 * title and text come from the launching Intent's "src", "title" and "text" extras, and the back
 * button closes the screen.
 */
package com.quareren.pgf.whze;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;

@SuppressLint("NonConstantResourceId")
public class EveryDayImageContentActivity extends BaseActivity {

    @BindView(R.id.iv_screen) public ImageView iv_screen;

    @BindView(R.id.iv_src) public ImageView iv_src;

    @BindView(R.id.tv_text) public TextView tv_text;

    @BindView(R.id.tv_title) public TextView tv_title;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Adds a top margin the height of the status bar to iv_screen, so the header is not drawn
        // underneath it.
        BarUtils.addMarginTopEqualStatusBarHeight(iv_screen);
        if (getIntent() != null) {
        // A missing "src" extra yields 0, and missing "title" or "text" extras yield null.
        int src = getIntent().getIntExtra("src", 0);
        String text = getIntent().getStringExtra("text");
        String title = getIntent().getStringExtra("title");
            iv_src.setImageResource(src);
            tv_title.setText(title);
            tv_text.setText(text);
        }
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        // Taps that BaseActivity.isFastClick judges too fast are ignored before the id check.
        if (BaseActivity.isFastClick()) {
            return;
        }
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public boolean isBarVisible() {
        return false;
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_every_day_image_content;
    }
}
