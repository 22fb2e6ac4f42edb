package com.quareren.pgf.whze.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * A light sweep: startLightning() moves a bright gradient band once across the view, left to right.
 */
public class LightningView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** 0..1 while the band moves, -1 when nothing is drawn. */
    private float progress = -1f;

    public LightningView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startLightning() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1200);
        animator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progress < 0) return;
        // The band is a third of the width wide and starts just outside the left edge, so at 1 it
        // has left the view on the right.
        float band = getWidth() / 3f;
        float x = -band + (getWidth() + band) * progress;
        paint.setShader(new LinearGradient(x, 0, x + band, 0, new int[]{0x0000D692, 0xAA00D692, 0x0000D692}, null, Shader.TileMode.CLAMP));
        canvas.drawRect(x, 0, x + band, getHeight(), paint);
    }
}
