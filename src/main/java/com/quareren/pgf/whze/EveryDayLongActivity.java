/*
 * Displays a tall image inside a ConstraintLayout, sizing the image view by a width:height ratio
 * from the Intent's "width" and "height" extras, with the drawable id in "src". Below Android 8.0,
 * when height is more than five times width, the image is decoded and shrunk so its height stays
 * within the device's maximum bitmap size. Otherwise the resource is set directly.
 */
package com.quareren.pgf.whze;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;

import app.common.image.graphics.util.ImageUtils;

@SuppressLint("NonConstantResourceId")
public class EveryDayLongActivity extends BaseActivity {

    @BindView(R.id.iv_screen) public ImageView iv_screen;

    @BindView(R.id.iv_src) public ImageView iv_src;

    @Override
    public void initData(Bundle savedInstanceState) {
        BarUtils.addMarginTopEqualStatusBarHeight(iv_screen);
        if (getIntent() != null) {
            int w = getIntent().getIntExtra("width", 0);
            int h = getIntent().getIntExtra("height", 0);
            int res = getIntent().getIntExtra("src", 0);
            setupImage(w,h,res);
        }
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        if (BaseActivity.isFastClick()) {
            return;
        }
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    public final int getMaxBitmapSize() {
        // Android 7.0 and later use one ImageUtils query and earlier versions another; a result of
        // 0 means no size was reported.
        int maxSize = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) ? ImageUtils.getMaxTextureSize() : ImageUtils.getMaxTextureSizeLegacy();
        if (maxSize == 0) {
            // 获取不到时使用默认值4096
            maxSize = 4096;
        }
        return maxSize;
    }

    public final void setupImage(int width, int height, int imgRes) {
        // The cast requires iv_src's parent to be a ConstraintLayout.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) iv_src.getLayoutParams();
        int realWidth = width;
        int realHeight = height;
        // For the extras 375 and 1405 the ratio becomes "375:1405"; it keeps the Intent values
        // even when the bitmap is scaled below.
        layoutParams.dimensionRatio = realWidth + ":" + realHeight;
        // Integer division truncates, so 1405 / 375 is 3 and that image takes the else branch;
        // width must be non-zero because it is the divisor.
        if (realHeight / realWidth > 5 && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            //设备系统在8.0以下时，超高的长图按最大尺寸缩放后显示
            Bitmap realBitmap = BitmapFactory.decodeResource(getResources(), imgRes);
            int maxBitmapSize = getMaxBitmapSize();
            Bitmap destBitmap;
            if (realBitmap.getHeight() > maxBitmapSize) {
                // Multiplying before dividing keeps precision: a 1080 x 8000 bitmap with a 4096
                // limit becomes 4096 * 1080 / 8000 = 552 wide and 4096 high.
                realWidth = maxBitmapSize * realBitmap.getWidth() / realBitmap.getHeight();
                realHeight = maxBitmapSize;
                destBitmap = ImageUtils.scaleBitmap(realBitmap, realWidth, realHeight);
            } else {
                destBitmap = realBitmap;
            }
            iv_src.setImageBitmap(destBitmap);
        } else {
            iv_src.setImageResource(imgRes);
        }
        //重新设置布局参数
        iv_src.setLayoutParams(layoutParams);
    }

    @Override
    public boolean isBarVisible() {
        return false;
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_every_day_long;
    }
}
