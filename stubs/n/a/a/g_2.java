// Stand-in for the dialog layer library (not served here): a layer shown over the activity's content,
// the inflated layout on a full-screen backdrop of the given colour.
package n.a.a;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class g_2 {
    public final Activity activity;
    public int layoutId;
    public int backgroundColor;
    public int gravity = Gravity.NO_GRAVITY;
    public boolean cancelOnBack = true;
    public boolean cancelOnOutside = true;
    public i_2.Binder binder;
    public i_2.m_2 animators;
    public i_2.r showListener;
    public i_2.p visibleListener;
    public final List<Runnable> clicks = new ArrayList<>();
    public FrameLayout backdrop;
    public View content;

    public g_2(Context context) {
        this.activity = (Activity) context;
    }

    /** Creates a layer over the given activity. */
    public static g_2 t(Context context) {
        return new g_2(context);
    }

    /** Content layout. */
    public g_2 f(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    /** Backdrop colour. */
    public g_2 a(int color) {
        this.backgroundColor = color;
        return this;
    }

    /** Gravity of the content in the layer. */
    public g_2 j(int gravity) {
        this.gravity = gravity;
        return this;
    }

    /** Whether the back key dismisses the layer (it is consumed either way). */
    public g_2 c(boolean cancelable) {
        this.cancelOnBack = cancelable;
        return this;
    }

    /** Whether a touch on the backdrop outside the content dismisses the layer. */
    public g_2 d(boolean cancelable) {
        this.cancelOnOutside = cancelable;
        return this;
    }

    /** Binds data once the views exist, on show. */
    public g_2 b(i_2.Binder binder) {
        this.binder = binder;
        return this;
    }

    public g_2 e(i_2.m_2 animators) {
        this.animators = animators;
        return this;
    }

    public g_2 r(i_2.r listener) {
        this.showListener = listener;
        return this;
    }

    public g_2 q(i_2.p listener) {
        this.visibleListener = listener;
        return this;
    }

    /** Click listener on the view; the layer stays. */
    public g_2 l(int id, i_2.ClickListener listener) {
        return click(id, listener, false);
    }

    /** Click listener on the view, then the layer is dismissed. */
    public g_2 n(int id, i_2.ClickListener listener) {
        return click(id, listener, true);
    }

    /** A click on the view dismisses the layer. */
    public g_2 o(int id) {
        return click(id, null, true);
    }

    g_2 click(int id, i_2.ClickListener listener, boolean dismiss) {
        // Set on the view when it exists, on show.
        clicks.add(() -> i(id).setOnClickListener(v -> {
            if (listener != null) listener.a(this, v);
            if (dismiss) h();
        }));
        return this;
    }

    /** The view with the given id in the content. */
    public View i(int id) {
        return content.findViewById(id);
    }

    /** Whether the layer is showing. */
    public boolean k() {
        return backdrop != null;
    }

    /** Shows the layer. */
    public void s() {
        if (backdrop != null) return;
        backdrop = new FrameLayout(activity);
        backdrop.setBackgroundColor(backgroundColor);
        content = LayoutInflater.from(activity).inflate(layoutId, backdrop, false);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) content.getLayoutParams();
        // The gravity set here wins, then the layout's own, then centre.
        if (gravity != Gravity.NO_GRAVITY) lp.gravity = gravity;
        else if (lp.gravity == -1) lp.gravity = Gravity.CENTER;
        // The content takes its own touches; the backdrop's are the outside ones.
        content.setClickable(true);
        backdrop.addView(content);
        backdrop.setOnClickListener(v -> {
            if (cancelOnOutside) h();
        });
        backdrop.setFocusableInTouchMode(true);
        backdrop.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK) return false;
            if (event.getAction() == KeyEvent.ACTION_UP && cancelOnBack) h();
            return true;
        });
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(backdrop,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        backdrop.requestFocus();
        for (Runnable click : clicks) click.run();
        if (binder != null) binder.a(this);
        if (visibleListener != null) visibleListener.a(this);
        if (showListener != null) showListener.a(this);
        if (animators == null) {
            if (showListener != null) showListener.b(this);
            return;
        }
        Animator in = animators.inAnim(content);
        in.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (showListener != null) showListener.b(g_2.this);
            }
        });
        in.start();
    }

    /** Dismisses the layer, after its out-animation if any. */
    public void h() {
        if (backdrop == null) return;
        FrameLayout shown = backdrop;
        backdrop = null;
        Runnable remove = () -> {
            ((ViewGroup) shown.getParent()).removeView(shown);
            if (visibleListener != null) visibleListener.b(this);
        };
        if (animators == null) {
            remove.run();
            return;
        }
        Animator out = animators.outAnim(content);
        out.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                remove.run();
            }
        });
        out.start();
    }
}
