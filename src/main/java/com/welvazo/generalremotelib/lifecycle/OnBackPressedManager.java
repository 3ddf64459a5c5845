/*
 * Decides what the back key does, checking in order. A showing loading dialog opens the exit
 * dialog, an app that is not ready ignores the key, and an open drawer is closed. An empty back
 * stack ends the process. Otherwise the top entry is popped, after the drawer is told when the
 * actual remote fragment is leaving.
 */
package com.welvazo.generalremotelib.lifecycle;

import com.welvazo.generalremotelib.MainActivityController;
import com.welvazo.generalremotelib.tools.ExitDialog;
import com.welvazo.generalremotelib.tools.crashanalytics.CrashReporter;

public class OnBackPressedManager implements ExitDialog.ExitDialogCallback {
    private final MainActivityController mainActivityController;
    private ExitDialog exitDialog;
    private OnBackPressedCallback onBackPressedCallback;

    public OnBackPressedManager(MainActivityController mainActivityController, OnBackPressedCallback onBackPressedCallback) {
        this.mainActivityController = mainActivityController;
        this.onBackPressedCallback = onBackPressedCallback;
    }

    public void onBackPressed() {
        CrashReporter.reportFabric("[Activity Main] onBackPressed");

        if (mainActivityController.isLoadingDialogShown()) {
            popExitDialog();
            return;
        }
        if (!mainActivityController.isAppReady()) {
            return;
        }
        if (mainActivityController.getDrawerManager().isDrawerOpen()) {
            mainActivityController.getDrawerManager().closeDrawer();
            return;
        }

        // An empty back stack means the current fragment is the last one, so the whole process
        // exits rather than finishing the activity.
        if (only1FragmentOpen()) {
            System.exit(0);
            return;
        }

        if (isActualFragOpen()) {
            mainActivityController.getDrawerManager().onActualRemoteExit();
        }

        if (mainActivityController.getFm().getBackStackEntryCount() > 0) {
            mainActivityController.popBackStack();
        } else {
            onBackPressedCallback.onSuperBackRequested();
        }
    }

    /**
     * Returns early while an exit dialog is already showing, so repeated presses do not stack
     * dialogs. This manager is the dialog's callback.
     */
    private void popExitDialog() {
        if (exitDialog != null && exitDialog.isShowing()) {
            return;
        }
        exitDialog = new ExitDialog(mainActivityController.getActivity(), this);
        exitDialog.show();
    }

    private boolean only1FragmentOpen() {
        return mainActivityController.getFm().getBackStackEntryCount() == 0;
    }

    @Override
    public void onCloseAppRequested() {
        System.exit(0);
    }

    private boolean isActualFragOpen() {
        return mainActivityController.getFragHandler().getCurrentFragTag().equals("actual_remote_frag");
    }

    public ExitDialog getExitDialog() {
        return exitDialog;
    }

    public interface OnBackPressedCallback{
        void onSuperBackRequested();
    }
}
