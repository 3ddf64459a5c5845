/*
 * Keeps a lazily created, process-wide list of registered dialogs so they can be dismissed
 * together.
 */
package com.welvazo.generalremotelib.tools.dialogsmain;

import android.app.Dialog;

import java.util.ArrayList;
import java.util.List;

/** The dialogs on screen, so that they can all be dismissed when the activity stops. */
public class DialogsManager {
    private static DialogsManager instance;
    private final List<Dialog> dialogs = new ArrayList<>();

    public static DialogsManager getInstance() {
        if (instance == null)
            instance = new DialogsManager();
        return instance;
    }

    public void addDialog(Dialog dialog) {
        // Duplicates are ignored, so each dialog is dismissed once.
        if (!dialogs.contains(dialog))
            dialogs.add(dialog);
    }

    public void removeDialog(Dialog dialog) {
        dialogs.remove(dialog);
    }

    public void dismissAllDialogs() {
        // Iterates a copy so that dismiss() may change the list; the list is cleared afterwards.
        for (Dialog dialog : new ArrayList<>(dialogs)) {
            dialog.dismiss();
        }
        dialogs.clear();
    }
}
