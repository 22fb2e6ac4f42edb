// Stand-in for the dialog layer library (not served here): its ready-made animators for the content.
package n.a.a;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public final class f_2 {

    /** Zoom and fade in. */
    public static Animator a(View v) {
        return zoom(v, 0.8f, 1f, 0f, 1f);
    }

    /** Zoom and fade out. */
    public static Animator b(View v) {
        return zoom(v, 1f, 0.8f, 1f, 0f);
    }

    /** Slide in from the bottom. */
    public static Animator c(View v) {
        return slide(v, v.getResources().getDisplayMetrics().heightPixels, 0);
    }

    /** Slide out to the bottom. */
    public static Animator d(View v) {
        return slide(v, 0, v.getResources().getDisplayMetrics().heightPixels);
    }

    static Animator zoom(View v, float fromScale, float toScale, float fromAlpha, float toAlpha) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(v, "scaleX", fromScale, toScale),
                ObjectAnimator.ofFloat(v, "scaleY", fromScale, toScale),
                ObjectAnimator.ofFloat(v, "alpha", fromAlpha, toAlpha));
        set.setDuration(300);
        return set;
    }

    static Animator slide(View v, float from, float to) {
        return ObjectAnimator.ofFloat(v, "translationY", from, to).setDuration(300);
    }
}
