/*
 * Acts as a menu screen that shows one of two headers, chosen by
 * MyApplication.getInstance().showTop. Taps open the about screen, return to SplashActivity, close
 * this screen, or open one of five content pages. Four content rows start
 * EveryDayImageContentActivity with a drawable, a literal title and a string resource as text; the
 * third row starts EveryDayLongActivity with fixed pixel dimensions. The extra keys written in
 * openLongImage and openImageContent must match the keys those activities read.
 */
package com.quareren.pgf.whze.only_watch;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.quareren.pgf.whze.BaseActivity;
import com.quareren.pgf.whze.EveryDayImageContentActivity;
import com.quareren.pgf.whze.EveryDayLongActivity;
import com.quareren.pgf.whze.R;
import com.quareren.pgf.whze.SplashActivity;
import com.quareren.pgf.whze.app.MyApplication;

@SuppressLint("NonConstantResourceId")
public class OnlyWatchActivity extends BaseActivity {

    @BindView(R.id.cl_top) public ConstraintLayout cl_top;

    @BindView(R.id.cl_top_two) public ConstraintLayout cl_top_two;

    @Override
    public int getContentLayout() {
        return R.layout.activity_only_watch;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Disables the gesture on the layout returned by getSwipeBackLayout for this screen.
        getSwipeBackLayout().setEnableGesture(false);
        // Exactly one of the two headers is visible, chosen by MyApplication's showTop flag.
        if (MyApplication.getInstance().showTop) {
            cl_top.setVisibility(View.VISIBLE);
            cl_top_two.setVisibility(View.GONE);
        } else {
            cl_top_two.setVisibility(View.VISIBLE);
            cl_top.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.tv_base,R.id.tv_connect,R.id.iv_back,R.id.cl_function_one,R.id.cl_function_two,R.id.cl_function_three,R.id.cl_function_four,R.id.cl_function_five})
    public void onViewClicked(View view) {
        if (BaseActivity.isFastClick()) {
            return;
        }
        switch (view.getId()){
            case R.id.tv_base:
                startActivity(new Intent(this, OnlyAboutActivity.class));
                break;
            case R.id.tv_connect:
                // Calling finish after starting SplashActivity removes this screen from the back
                // stack, so going back from the splash flow does not land here.
                startActivity(new Intent(this, SplashActivity.class));
                finish();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.cl_function_one:
                openImageContent(R.mipmap.icon_tab_three_one_content, "中国体坛5大旗帜性人物，至今没有找到他们的接班人", getResources().getString(R.string.tab_three_one));
                break;
            case R.id.cl_function_two:
                openImageContent(R.mipmap.icon_tab_three_two_content, "世界十大地质奇迹", getResources().getString(R.string.tab_three_two));
                break;
            case R.id.cl_function_three:
                // 375 x 1405 gives EveryDayLongActivity a height-to-width quotient of 3 under
                // integer division, below its threshold of 5, so the resource is shown directly.
                int w = 375;
                int h = 1405;
                int res = R.mipmap.icon_tab_three_three_content;
                openLongImage(w,h,res);
                break;
            case R.id.cl_function_four:
                openImageContent(R.mipmap.icon_tab_three_four_content, "适合一岁宝宝的亲子绘本", getResources().getString(R.string.tab_three_four));
                break;
            case R.id.cl_function_five:
                openImageContent(R.mipmap.icon_tab_three_five_content, "全球十大正规投资理财APP软件平台排名", getResources().getString(R.string.tab_three_five));
                break;
        }
    }

    /**
     * Width, height and drawable id travel as the "width", "height" and "src" extras that
     * EveryDayLongActivity reads.
     */
    public final void openLongImage(int w,int h,int res) {
        Intent intent = new Intent(this, EveryDayLongActivity.class);
        intent.putExtra("width", w);
        intent.putExtra("height", h);
        intent.putExtra("src", res);
        startActivity(intent);
    }

    /**
     * title goes into the "title" extra and text into "text"; callers pass the literal as title
     * and the string resource as text.
     */
    public final void openImageContent(int res,String title,String text) {
        Intent intent = new Intent(this, EveryDayImageContentActivity.class);
        intent.putExtra("src", res);
        intent.putExtra("title", title);
        intent.putExtra("text", text);
        startActivity(intent);
    }
}
