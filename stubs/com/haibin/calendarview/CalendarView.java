// Stand-in for com.haibin:calendarview (not served here): a drawn month grid (week bar and six
// rows), today marked, days out of range greyed; a sideways swipe changes the month within range.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class CalendarView extends View {
    /** Today. */
    public int curYear, curMonth, curDay;
    /** The month shown, month 1..12. */
    public int year, month;
    /** The range as yyyyMMdd numbers. */
    public int minDate = 19000101, maxDate = 20991231;
    /** Height of the week bar and of each of the six week rows. */
    public int itemHeight;
    public OnMonthChangeListener onMonthChangeListener;
    public float downX;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Calendar today = Calendar.getInstance();
        curYear = year = today.get(Calendar.YEAR);
        curMonth = month = today.get(Calendar.MONTH) + 1;
        curDay = today.get(Calendar.DAY_OF_MONTH);
        float dp = getResources().getDisplayMetrics().density;
        itemHeight = (int) (46 * dp);
        paint.setTextSize(14 * dp);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public int getCurYear() {
        return curYear;
    }

    /** 1..12 */
    public int getCurMonth() {
        return curMonth;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        onMonthChangeListener = listener;
    }

    public void setCalendarItemHeight(int height) {
        itemHeight = height;
        requestLayout();
        invalidate();
    }

    /** setRange: the months shown stay between the two dates. */
    public void l(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        minDate = minYear * 10000 + minMonth * 100 + minDay;
        maxDate = maxYear * 10000 + maxMonth * 100 + maxDay;
        showMonth(year, month);
        invalidate();
    }

    /** scrollToCurrent: shows today's month. */
    public void n() {
        showMonth(curYear, curMonth);
    }

    /** Shows the month (month may run past 1..12), kept in range; tells the listener on a change. */
    public void showMonth(int y, int m) {
        int index = Math.max(minDate / 10000 * 12 + minDate / 100 % 100 - 1,
                Math.min(maxDate / 10000 * 12 + maxDate / 100 % 100 - 1, y * 12 + m - 1));
        if (index == year * 12 + month - 1) return;
        year = index / 12;
        month = index % 12 + 1;
        invalidate();
        if (onMonthChangeListener != null) onMonthChangeListener.onMonthChange(year, month);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(itemHeight * 7, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX;
            // A swipe to the left shows the next month, to the right the previous one.
            if (Math.abs(dx) > getWidth() / 5f) showMonth(year, dx < 0 ? month + 1 : month - 1);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / 7f;
        float textOffset = -(paint.descent() + paint.ascent()) / 2;
        String[] weekdays = DateFormatSymbols.getInstance().getShortWeekdays();
        paint.setColor(0xFF999999);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(weekdays[i + 1], (i + 0.5f) * cellWidth, itemHeight / 2f + textOffset, paint);
        }
        Calendar first = new GregorianCalendar(year, month - 1, 1);
        int offset = first.get(Calendar.DAY_OF_WEEK) - 1;
        int days = first.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int day = 1; day <= days; day++) {
            int cell = offset + day - 1;
            float x = (cell % 7 + 0.5f) * cellWidth;
            float y = (cell / 7 + 1.5f) * itemHeight;
            int date = year * 10000 + month * 100 + day;
            if (year == curYear && month == curMonth && day == curDay) {
                paint.setColor(0xFF00D692);
                canvas.drawCircle(x, y, Math.min(cellWidth, itemHeight) * 0.4f, paint);
                paint.setColor(0xFFFFFFFF);
            } else {
                paint.setColor(date < minDate || date > maxDate ? 0xFFCCCCCC : 0xFF333333);
            }
            canvas.drawText(String.valueOf(day), x, y + textOffset, paint);
        }
    }
}
