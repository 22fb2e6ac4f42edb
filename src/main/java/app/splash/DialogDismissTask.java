/*
 * Subclass of a.c_2 holding a MainActivity and a dialog; its a() override calls super.a() and then
 * h() on that dialog.
 */
package app.splash;

import com.quareren.pgf.whze.MainActivity;

import f.f.a.a;

import n.a.a.g_2;

/**
 * <p>
 * 回调时关闭弹窗
 */
public class DialogDismissTask extends a.c_2 {
    public final MainActivity activity;
    public final g_2 dialog;

    public DialogDismissTask(MainActivity activity, g_2 dialog) {
        super();
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void a() {
        super.a();
        dialog.h();
    }
}
