/*
 * Subclass of a.c_2 whose a() override runs the superclass a() and then calls h() on the stored
 * dialog.
 */
package app.reward.task;

import f.f.a.a;

import n.a.a.g_2;

public class UnlockAnimationListener extends a.c_2 {

    public final g_2 dialog;

    public UnlockAnimationListener(TaskDialogController host, g_2 unlockTaskDialog) {
        this.dialog = unlockTaskDialog;
    }

    @Override
    public void a() {
        super.a();
        dialog.h();
    }
}
