/*
 * Builds and shows a cancelable text-input dialog that asks for a name, logs the click and the
 * entered name to the crash reporter, and hands the name to the caller's callback.
 * buildAndShowDialog rebuilds the dialog through setDialog on every call before showing it, so the
 * stored dialog belongs to the latest activity and callback.
 */
package com.welvazo.generalremotelib.frags.actualremote.favorites;

import android.app.Activity;
import android.graphics.Color;
import android.text.InputType;

import com.afollestad.materialdialogs.MaterialDialog;
import com.welvazo.generalremotelib.R;
import com.welvazo.generalremotelib.tools.crashanalytics.CrashReporter;

public class FavoritesDialogHandler {

    /**
     * Replaced on each buildAndShowDialog call and holds only the most recently built dialog.
     */
    private MaterialDialog favsDialog;

    public void buildAndShowDialog(Activity activity, FavoritesDialogHandler.FavsCallback favsCallback) {
        setDialog(activity, favsCallback);
        CrashReporter.reportFabric("clicked on add to favs");
        favsDialog.show();
    }

    private void setDialog(Activity activity, final FavoritesDialogHandler.FavsCallback favsCallback) {
        favsDialog = new MaterialDialog.Builder(activity)
                .title(activity.getResources().getString(R.string.favs_input))
                .content(R.string.favs_directions)
                .inputType(InputType.TYPE_CLASS_TEXT)
                .contentColor(Color.BLACK)
                .itemsColor(Color.BLACK)
                .titleColor(Color.BLACK)
                .widgetColor(Color.BLACK)
                .cancelable(true)
                .input(R.string.favs_hint, R.string.favs_prefill, new MaterialDialog.InputCallback() {
                    // Runs when the input is confirmed: the text is logged first, then passed to
                    // the callback as a plain String.
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        CrashReporter.reportFabric(String.format("[%s] added to favorite remotes", input.toString()));
                        favsCallback.onSaveRemoteClicked(input.toString());
                    }
                })
                .build();
    }

    /**
     * Implemented by the caller to receive the name typed into the dialog.
     */
    public interface FavsCallback {
        void onSaveRemoteClicked(String remoteName);
    }
}
