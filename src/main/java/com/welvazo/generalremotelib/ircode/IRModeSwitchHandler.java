/*
 * Tracks whether headphones are plugged in and applies the user's external-IR toggle. When
 * registered, the exposed receiver and headset-plug filter deliver each plug change to
 * headphonePluggedIn, which stores it in a static flag that IRHandler also reads. Turning the
 * toggle on succeeds only while that flag is set. It then saves the choice, switches IRHandler to
 * external mode and activates the screen orientation controller. Otherwise it switches the drawer
 * toggle back off, saves false, deactivates the controller and shows a toast.
 */
package com.welvazo.generalremotelib.ircode;

import android.content.Intent;
import android.content.IntentFilter;

import com.welvazo.generalremotelib.MainActivityController;
import com.welvazo.generalremotelib.R;
import com.welvazo.generalremotelib.tools.HeadphoneReceiver;
import com.welvazo.generalremotelib.tools.MyUtils;
import com.welvazo.generalremotelib.tools.crashanalytics.CrashReporter;

public class IRModeSwitchHandler implements HeadphoneReceiver.HeadphoneCallback {

    /**
     * False until the first headset broadcast arrives, so until then the toggle is refused and
     * IRHandler never takes the external route.
     */
    private static boolean headphonesPlugged;
    private final IntentFilter headphonesFilter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
    private final HeadphoneReceiver headphonesReceiver = new HeadphoneReceiver(this);
    private final MainActivityController mainActivityController;

    public IRModeSwitchHandler(MainActivityController mainActivityController) {
        this.mainActivityController = mainActivityController;
    }

    @Override
    public void headphonePluggedIn(boolean plugged) {
        CrashReporter.reportFabric("Headphones plugged? " + plugged);
        headphonesPlugged = plugged;
    }

    public void externalIrToggled(boolean isChecked) {
        System.out.print("toggle clicked: " +isChecked);
        if (isChecked) {
            if (headphonesPlugged) {
                mainActivityController.getSharedPrefs().setExternalIRChecked(true);
                IRHandler.switchToExternalIR(true);
                mainActivityController.getScreenOrientationController().setActivated(true);
            } else {
                // The drawer switch is turned back off so the UI matches the false value saved on
                // the next line.
                mainActivityController.getDrawerManager().toggleExternalIRSwitch(false);
                mainActivityController.getSharedPrefs().setExternalIRChecked(false);
                mainActivityController.getScreenOrientationController().setActivated(false);
                MyUtils.showToastMSG(mainActivityController.getContext(),
                        mainActivityController.getContext().getString(R.string.no_external_ir_detected_msg));
            }
        } else {
            // Turning external IR off needs no headphone check.
            IRHandler.switchToExternalIR(false);
            mainActivityController.getSharedPrefs().setExternalIRChecked(false);
            mainActivityController.getScreenOrientationController().setActivated(false);
        }
    }

    public static boolean getHeadphonesPlugged(){
        return headphonesPlugged;
    }

    public HeadphoneReceiver getHeadphonesReceiver() {
        return headphonesReceiver;
    }

    public IntentFilter getHeadphonesFilter() {
        return headphonesFilter;
    }
}
