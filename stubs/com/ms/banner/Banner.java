// Stand-in for com.ms:Banner-androidx (not served here): a ViewPager whose pages come from a list
// through a ViewFactory; once started it turns to the next page every few seconds, in a loop.
package com.ms.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.ui.DurationScroller;
import app.ui.HandlerPoster;
import app.ui.factory.ViewFactory;

public class Banner extends ViewPager {
    public List<Object> pages = new ArrayList<>();
    public ViewFactory<Object> factory;
    public int startPage;
    /** Milliseconds each page stays. */
    public int delay = 3000;
    public boolean started;
    public final HandlerPoster poster = new HandlerPoster();
    public final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (pages.size() > 1) {
                int next = (getCurrentItem() + 1) % pages.size();
                setCurrentItem(next, next != 0);
            }
            poster.postDelayed(this, delay);
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            // Page turns take the scroller's fixed 800 ms instead of the pager's short default.
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            scroller.set(this, new DurationScroller(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** setPages: one page per item, its view made by the factory. */
    @SuppressWarnings("unchecked")
    public <T> void u(List<T> list, ViewFactory<T> factory) {
        pages = new ArrayList<>(list);
        this.factory = (ViewFactory<Object>) factory;
    }

    /** The page shown on start. */
    public void r(int page) {
        startPage = page;
    }

    /** start */
    public void x() {
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = factory.createView(container.getContext(), position, pages.get(position));
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        setCurrentItem(startPage, false);
        started = true;
        poster.removeCallbacks(turn);
        poster.postDelayed(turn, delay);
    }

    /** The pages hold still while touched and while off the window. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (started) {
            poster.removeCallbacks(turn);
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                poster.postDelayed(turn, delay);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (started) {
            poster.removeCallbacks(turn);
            poster.postDelayed(turn, delay);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        poster.removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}
