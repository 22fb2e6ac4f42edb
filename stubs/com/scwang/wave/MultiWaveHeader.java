// Stand-in for com.scwang.wave:MultiWaveHeader (not served here): sine waves filled up to the
// progress, shaded from the start colour (top) to the close colour (bottom), moving while running.
package com.scwang.wave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MultiWaveHeader extends View {
    /**
     * One entry per wave line "offsetX,offsetY,scaleX,scaleY,velocity": offsets in dp, scaleX the
     * wave length in view widths, scaleY the height in units of 20 dp, velocity in dp per second.
     */
    public List<float[]> waves = new ArrayList<>();
    /** Filled share of the height, 0..1. */
    public float progress = 1f;
    public int startColor = 0xFF00F185;
    public int closeColor = 0xFF00D692;
    /** Multiplies every wave's own velocity. */
    public float velocity = 1f;
    public boolean running;
    /** Seconds the waves have moved so far. */
    public float elapsed;
    public long lastFrame;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path path = new Path();

    public MultiWaveHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWaves("0,0,1,1,25\n90,0,1,1,25");
    }

    public void setWaves(String text) {
        waves.clear();
        for (String line : text.split("\n")) {
            String[] parts = line.trim().split("\\s*,\\s*");
            float[] wave = new float[5];
            for (int i = 0; i < 5; i++) {
                wave[i] = Float.parseFloat(parts[i]);
            }
            waves.add(wave);
        }
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void setStartColor(int color) {
        startColor = color;
        invalidate();
    }

    public void setCloseColor(int color) {
        closeColor = color;
        invalidate();
    }

    public void setVelocity(float velocity) {
        this.velocity = velocity;
    }

    /** isRunning */
    public boolean a() {
        return running;
    }

    /** start: the waves move from where they stopped. */
    public void b() {
        running = true;
        lastFrame = 0;
        invalidate();
    }

    /** stop */
    public void c() {
        running = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (running) {
            long now = SystemClock.uptimeMillis();
            if (lastFrame > 0) elapsed += (now - lastFrame) / 1000f;
            lastFrame = now;
            postInvalidateOnAnimation();
        }
        if (w == 0 || h == 0) return;
        float dp = getResources().getDisplayMetrics().density;
        float level = h * (1 - progress);
        paint.setShader(new LinearGradient(0, level, 0, h, startColor, closeColor, Shader.TileMode.CLAMP));
        // Each wave is half transparent, so where they overlap the colour deepens.
        paint.setAlpha(115);
        for (float[] wave : waves) {
            float length = w * Math.max(wave[2], 0.1f);
            float shift = (wave[0] + wave[4] * velocity * elapsed) * dp;
            float amplitude = 20 * dp * wave[3];
            // At progress 1 the crests touch the top edge.
            float top = amplitude + (h - amplitude) * (1 - progress) + wave[1] * dp;
            path.reset();
            path.moveTo(0, h);
            for (int x = 0; x <= w; x += 4) {
                path.lineTo(x, top + amplitude * (float) Math.sin(2 * Math.PI * (x + shift) / length));
            }
            path.lineTo(w, h);
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}
