// Stand-in for com.romandanylyk:pageindicatorview (not served here): a row of count dots, the
// selected one in the selected colour.
package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Radius and gap are fixed at 3 and 8 dp, and the attributes only reach View, unlike the library,
 * which reads piv_ attributes such as radius and count from XML.
 */
public class PageIndicatorView extends View {
    public int count;
    public int selection;
    public int selectedColor = 0xFF00D692;
    public int unselectedColor = 0x6600D692;
    public final float radius;
    public final float gap;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = getResources().getDisplayMetrics().density;
        radius = 3 * dp;
        gap = 8 * dp;
    }

    public void setCount(int count) {
        this.count = count;
        requestLayout();
        invalidate();
    }

    public void setSelection(int position) {
        selection = position;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (count * 2 * radius + Math.max(count - 1, 0) * gap) + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float total = count * 2 * radius + Math.max(count - 1, 0) * gap;
        float x = (getWidth() - total) / 2 + radius;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selection ? selectedColor : unselectedColor);
            canvas.drawCircle(x, getHeight() / 2f, radius, paint);
            x += 2 * radius + gap;
        }
    }
}
