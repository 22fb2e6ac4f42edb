/*
 * Builds a View for a given list position and item of type T, using the supplied Context.
 */
package app.ui.factory;

import android.content.Context;
import android.view.View;

public interface ViewFactory<T> {
    View createView(Context context, int position, T t);
}
