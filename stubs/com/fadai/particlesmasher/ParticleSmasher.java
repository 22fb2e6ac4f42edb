// Stand-in for the particle smasher library (not served here): hands out the vanishing effect for a view
// of the activity.
package com.fadai.particlesmasher;

import android.app.Activity;
import android.view.View;

import f.f.a.a;

public class ParticleSmasher {

    public ParticleSmasher(Activity activity) {
    }

    /** The effect for the view, started by its l(). */
    public a f(View view) {
        return new a(view);
    }
}
