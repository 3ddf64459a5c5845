package com.welvazo.generalremotelib.frags.actualremote.acremote;

import android.graphics.Rect;
import android.view.View;

import com.welvazo.generalremotelib.frags.actualremote.click.SnackBarHandler;
import com.valderen.remotemanager.ui.RemoteInteractiveController;

/**
 * the class that interacts ActualRemoteACState and the View that shows the ac remotes/
 */
public interface ACManagerState {

    /**
     * Builds the AC display inside the given bounding rectangle.
     */
    public void buildDisplay(Rect rectWindowToBitmap);

    /**
     * Reports the button under a press or release. The listener from remoteTouchListener decides
     * whether it counts as a click.
     */
    void buttonPossiblyClicked(boolean pressed, RemoteInteractiveController.Button button);

    View.OnTouchListener remoteTouchListener();

    void updateRemoteToMemory();

    void onDestroy();

    void setSnackBarHandler(SnackBarHandler snackBarHandler);
}
