// Stand-in for the particle smasher library's animator (not served here): a plain effect that makes
// the view vanish (fade and scale, moved by the style) and then calls the end listener.
package f.f.a;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public class a {

    /** End listener: a() runs when the effect has ended. */
    public static class c_2 {
        public void a() {
        }
    }

    public final View view;
    public int style;
    public c_2 listener;

    public a(View view) {
        this.view = view;
    }

    /** Style: 1 falls, 2 rises, any other value spreads in place. */
    public a j(int style) {
        this.style = style;
        return this;
    }

    /** End listener. */
    public a c(c_2 listener) {
        this.listener = listener;
        return this;
    }

    /** Starts the effect; the view is left invisible. */
    public void l() {
        float move = style == 1 ? view.getHeight() : style == 2 ? -view.getHeight() : 0;
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.3f),
                ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.3f),
                ObjectAnimator.ofFloat(view, "translationY", 0f, move));
        set.setDuration(1000);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.INVISIBLE);
                if (listener != null) listener.a();
            }
        });
        set.start();
    }
}
