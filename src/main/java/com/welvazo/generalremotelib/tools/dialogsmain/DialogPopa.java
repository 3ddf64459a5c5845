/*
 * Base dialog whose show and dismiss variants log the event through CrashReporter and keep
 * DialogsManager's list in step with what is on screen; subclasses pass themselves as the
 * argument.
 */
package com.welvazo.generalremotelib.tools.dialogsmain;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;

import com.welvazo.generalremotelib.tools.crashanalytics.CrashReporter;

public class DialogPopa extends Dialog {
    protected DialogPopa(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    public DialogPopa(@NonNull Context context) {
        super(context);
    }

    public void show(Dialog dialog) {
        CrashReporter.reportFabric("show dialog: " + dialog.getClass().getSimpleName());

        super.show();
        DialogsManager.getInstance().addDialog(dialog);
    }

    public void dismiss(Dialog dialog) {
        CrashReporter.reportFabric("dismiss dialog: " + dialog.getClass().getSimpleName());

        if (getWindow() != null)
            super.dismiss();

        // Runs whether or not the window check skipped super.dismiss(), so the entry is removed
        // either way.
        DialogsManager.getInstance().removeDialog(dialog);
    }
}
