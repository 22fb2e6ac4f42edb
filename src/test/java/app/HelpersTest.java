/*
 * Robolectric unit tests for small helpers. They cover the scroll offset calculator on ScrollView,
 * ListView and RecyclerView; DurationScroller's duration rules; HandlerPoster ordering and
 * removal; CPU, memory, rounding and power-profile numbers; and the privacy link span. Each
 * container is laid out in a fixed 100x1000 px box, so the expected offsets follow from row
 * heights alone.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quareren.pgf.whze.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.reward.task.CpuUtils;
import app.reward.task.DeviceUtils;
import app.reward.task.PowerStats;
import app.reward.task.PrivacyUtil;
import app.scroll.ScrollOffsetCalculator;
import app.ui.DurationScroller;
import app.ui.HandlerPoster;

/**
 * The runner provides framework classes and a main looper that the poster test advances by hand.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    private final Context c = RuntimeEnvironment.getApplication();

    /**
     * Exact measure and layout give every container a 1000 px tall viewport, which all the offset
     * numbers below rely on.
     */
    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 100, 1000);
    }

    /**
     * Each list row is full width (-1 is MATCH_PARENT) and 100 px tall.
     */
    private View row() {
        View row = new View(c);
        row.setLayoutParams(new AbsListView.LayoutParams(-1, 100));
        return row;
    }

    @Test
    public void scrollOffsetPerContainer() {
        ScrollOffsetCalculator calc = new ScrollOffsetCalculator();
        ScrollView scroll = new ScrollView(c);
        View content = new View(c);
        content.setMinimumHeight(2500);
        scroll.addView(content);
        layout(scroll);
        scroll.scrollTo(0, 500);
        assertEquals(500, calc.getScrollOffset(scroll, true));
        // Content 2500 tall minus viewport 1000 minus 500 scrolled leaves 1000 below.
        assertEquals(1000, calc.getScrollOffset(scroll, false));

        // 20 rows of 100 px in a 1000 px list, scrolled to row 3 with 40 px of it above the top
        ListView list = new ListView(c);
        list.setDivider(null);
        // A list without an adapter has nothing to scroll and reports 0.
        assertEquals(0, calc.getScrollOffset(list, true));
        list.setAdapter(new BaseAdapter() {
            public int getCount() { return 20; }
            public Object getItem(int i) { return i; }
            public long getItemId(int i) { return i; }
            public View getView(int i, View v, ViewGroup p) { return row(); }
        });
        layout(list);
        assertEquals(0, calc.getScrollOffset(list, true));
        // 20 rows of 100 px make 2000 px; minus the 1000 px viewport leaves 1000 below.
        assertEquals(1000, calc.getScrollOffset(list, false));
        list.setSelectionFromTop(3, -40);
        layout(list);
        // Row 3 starts at 300 px and 40 px of it are above the top, so 300 + 40 = 340 above and
        // 2000 - 1000 - 340 = 660 below.
        assertEquals(340, calc.getScrollOffset(list, true));
        assertEquals(660, calc.getScrollOffset(list, false));
        // placed 200 px down in its parent: the distance below stays the same
        list.layout(0, 200, 100, 1200);
        assertEquals(660, calc.getScrollOffset(list, false));

        RecyclerView recycler = new RecyclerView(c);
        recycler.setLayoutManager(new LinearLayoutManager(c));
        recycler.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup p, int t) {
                View row = new View(c);
                row.setLayoutParams(new RecyclerView.LayoutParams(-1, 100));
                return new RecyclerView.ViewHolder(row) { };
            }
            public void onBindViewHolder(RecyclerView.ViewHolder h, int i) { }
            public int getItemCount() { return 20; }
        });
        layout(recycler);
        assertEquals(1000, calc.getScrollOffset(recycler, false));
        recycler.scrollBy(0, 340);
        // Scrolling by pixels gives the same 340 and 660 as the list positioned by row.
        assertEquals(340, calc.getScrollOffset(recycler, true));
        assertEquals(660, calc.getScrollOffset(recycler, false));
        recycler.layout(0, 200, 100, 1200);
        assertEquals(660, calc.getScrollOffset(recycler, false));

        // Null and a view that is not a scrolling container both give 0.
        assertEquals(0, calc.getScrollOffset(null, true));
        assertEquals(0, calc.getScrollOffset(new View(c), false));
    }

    @Test
    public void durationScrollerUsesItsOwnDuration() {
        DurationScroller scroller = new DurationScroller(c);
        scroller.startScroll(0, 0, 100, 0, 50);
        // A scroll started with an explicit 50 ms still reports 800.
        assertEquals(800, scroller.getDuration());
        scroller.setDuration(300);
        // setDuration does not change the scroll already running, which keeps its 800.
        assertEquals(800, scroller.getDuration());
        scroller.startScroll(0, 0, 100, 0);
        // Only a later four-argument startScroll picks up the 300 set earlier.
        assertEquals(300, scroller.getDuration());
    }

    @Test
    public void handlerPosterRunsInOrder_removeTakesNewestPostOnly() {
        HandlerPoster poster = new HandlerPoster();
        List<String> ran = new ArrayList<>();
        Runnable a = () -> ran.add("a"), b = () -> ran.add("b");
        Runnable late = () -> ran.add("late");
        poster.post(a);
        poster.post(b);
        poster.postDelayed(a, 100);
        poster.postDelayed(late, 50);
        // Removing a cancels only its newest post, the delayed one, so the first post of a still
        // runs.
        poster.removeCallbacks(a);
        poster.removeCallbacks(late);
        // Removing a runnable that was never posted changes nothing.
        poster.removeCallbacks(() -> { });
        // One simulated second covers both delays; only a then b remain, in posting order.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(Arrays.asList("a", "b"), ran);
    }

    @Test
    public void cpuDeviceAndPowerNumbers() {
        // Every line, the last one included, comes back followed by a newline.
        assertEquals("a\nb\n", CpuUtils.readStream(new ByteArrayInputStream("a\nb".getBytes())));
        CpuUtils.CpuSample cpu = CpuUtils.readCpuStat();
        assertTrue(cpu.idle > 0 && cpu.total > cpu.idle);
        // delta is total minus idle.
        assertEquals(cpu.total - cpu.idle, cpu.delta, 0);

        // Halves round up here: 2.25 gives 2.3 and 0.15 gives 0.2.
        assertEquals(2.3, DeviceUtils.roundToOneDecimal(2.25), 0);
        assertEquals(0.2, DeviceUtils.roundToOneDecimal(0.15), 0);
        assertEquals(6.4, DeviceUtils.roundToOneDecimal(6.44), 0);
        // 3221225472 is 3 × 1024³, giving "3.0"; 536870912 is half of 1024³, giving ".5" without a
        // leading zero.
        assertEquals("3.0", DeviceUtils.formatSize(3221225472L));
        assertEquals(".5", DeviceUtils.formatSize(536870912L));
        long memory = DeviceUtils.getTotalMemory();
        assertTrue(memory > 0 && memory % 1024 == 0);

        // read through the framework's power profile: a failed read gives -1
        assertTrue(PowerStats.getBatteryCapacity(c) > 0);
        // An item that is not in the power profile reads as 0.
        assertEquals(0, PowerStats.getAveragePower(c, "no.such.item"), 0);
    }

    @Test
    public void linkTextIsOneColouredUnderlinedLink() {
        // The whole string carries exactly one ClickableSpan.
        SpannableString link = PrivacyUtil.createLinkText(c, "《隐私政策》", 2);
        ClickableSpan[] spans = link.getSpans(0, link.length(), ClickableSpan.class);
        assertEquals(1, spans.length);
        assertEquals(0, link.getSpanStart(spans[0]));
        assertEquals(link.length(), link.getSpanEnd(spans[0]));
        TextPaint paint = new TextPaint();
        paint.setShadowLayer(1, 1, 1, 0xff000000);
        // The span's draw state sets the brand colour and an underline on the paint.
        spans[0].updateDrawState(paint);
        assertEquals(ContextCompat.getColor(c, R.color.bg_00d692), paint.getColor());
        assertTrue(paint.isUnderlineText());
    }
}
