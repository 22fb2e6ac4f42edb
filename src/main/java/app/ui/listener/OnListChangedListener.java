/*
 * Callback receiving the whole List, untyped, plus an int type code each time the data changes.
 */
package app.ui.listener;

import java.util.List;

public interface OnListChangedListener {
    /**
     * 数据发生变化的回调
     */
    void onDataChanged(List list, int type);
}
