// Stand-in for me.itangqi.waveloadingview (not served here): a circle holding a wave in the wave
// colour, filled to the progress (half by default), that moves once started.
package me.itangqi.waveloadingview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class WaveLoadingView extends View {
    public int waveColor = 0xFF00D692;
    /** Filled percent, 0..100. */
    public int progress = 50;
    public boolean running;
    /** Wave phase in radians; one period every two seconds while running. */
    public float phase;
    public long lastFrame;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path path = new Path();
    public final Path circle = new Path();

    public WaveLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWaveColor(int color) {
        waveColor = color;
        invalidate();
    }

    /** startAnimation */
    public void k() {
        running = true;
        lastFrame = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (running) {
            long now = SystemClock.uptimeMillis();
            if (lastFrame > 0) phase += (now - lastFrame) / 1000f * (float) Math.PI;
            lastFrame = now;
            postInvalidateOnAnimation();
        }
        if (w == 0 || h == 0) return;
        circle.reset();
        circle.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(circle);
        paint.setColor(waveColor);
        paint.setAlpha(40);
        canvas.drawPath(circle, paint);
        float level = h * (1 - progress / 100f);
        float amplitude = h / 20f;
        // A paler wave half a period behind the main one.
        for (int i = 0; i < 2; i++) {
            path.reset();
            path.moveTo(0, h);
            for (int x = 0; x <= w; x += 4) {
                path.lineTo(x, level + amplitude * (float) Math.sin(2 * Math.PI * x / w + phase + i * Math.PI));
            }
            path.lineTo(w, h);
            path.close();
            paint.setColor(waveColor);
            paint.setAlpha(i == 0 ? 120 : 255);
            canvas.drawPath(path, paint);
        }
        canvas.restore();
    }
}
