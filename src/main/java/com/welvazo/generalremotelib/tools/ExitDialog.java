/*
 * Wraps one AlertDialog built in the constructor, so show() can be called again on the same
 * instance. Exit logs a crash-reporter event and then calls the callback; Cancel has no listener,
 * so it only closes the dialog.
 */
package com.welvazo.generalremotelib.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.welvazo.generalremotelib.R;
import com.welvazo.generalremotelib.tools.crashanalytics.CrashReporter;

/** Asks whether to close the app (Back while the app is still loading). */
public class ExitDialog {
    private final AlertDialog dialog;

    public ExitDialog(Activity activity, final ExitDialogCallback callback) {
        dialog = new AlertDialog.Builder(activity)
                .setMessage(R.string.exit_app_question)
                .setPositiveButton(R.string.exit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        CrashReporter.reportFabric("close app");
                        callback.onCloseAppRequested();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        // Lets the caller avoid showing the dialog again while it is already up.
        return dialog.isShowing();
    }

    public interface ExitDialogCallback {
        void onCloseAppRequested();
    }
}
