// Stand-in for the dialog layer library (not served here): the listener types of g_2.
package n.a.a;

import android.animation.Animator;
import android.view.View;

public final class i_2 {

    /** Makes the content's animators: inAnim when shown, outAnim when dismissed. */
    public interface m_2 {
        Animator inAnim(View content);

        Animator outAnim(View content);
    }

    /** Show listener: a() as the layer starts showing, b() once its in-animation has ended. */
    public interface r {
        void a(g_2 layer);

        void b(g_2 layer);
    }

    /** Visibility listener: a() when the layer is shown, b() once it is removed. */
    public interface p {
        void a(g_2 layer);

        void b(g_2 layer);
    }

    /** Binds data to the layer's views once they exist. */
    public interface Binder {
        void a(g_2 layer);
    }

    /** Click on a view of the layer. */
    public interface ClickListener {
        void a(g_2 layer, View v);
    }
}
