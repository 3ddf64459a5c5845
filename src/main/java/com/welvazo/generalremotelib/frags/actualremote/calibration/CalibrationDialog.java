/*
 * Full-height dialog with a message, a Lottie animation and an OK button, used in two stages.
 * prepareAsyncDialog must run first to bind the views and load the animation; prepareFirstDialog
 * then shows the message with the animation and hides the button, and prepareSecondDialog swaps to
 * the message with the button. Clicking OK notifies the callback and dismisses, and dismiss drops
 * the view references.
 */
package com.welvazo.generalremotelib.frags.actualremote.calibration;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.welvazo.generalremotelib.R;
import com.welvazo.generalremotelib.tools.dialogsmain.DialogPopa;
import com.welvazo.generalremotelib.tools.views.VarelaTextView;

public class CalibrationDialog extends DialogPopa {

    private final Context context;
    private TextView loadingTV;
    private LottieAnimationView calibratingLav;
    private VarelaTextView okBtn;
    private CalibrationCallback fakeCalibratingCallback;

    public CalibrationDialog(Context context, CalibrationCallback calibrationCallback) {
        super(context, R.style.FullHeightDialog);
        setContentView(R.layout.calibration_dialog);
        this.context = context;
        this.fakeCalibratingCallback = calibrationCallback;
    }

    private void lockDialog() {
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    /**
     * Must be called before prepareFirstDialog, prepareSecondDialog, startAnim or
     * getCalibratingLav, since those use fields that setViews sets. Locking blocks back-press and
     * outside-touch cancel, so only the OK button closes the dialog.
     */
    public void prepareAsyncDialog(boolean setLocked, String lottieAnim) {
        if (setLocked) lockDialog();
        setViews(lottieAnim);
        calibratingLav.setSpeed(1.5f);
    }

    private void setViews(String lottieAnim) {
        loadingTV = findViewById(R.id.rate_us_content_tv);
        calibratingLav = findViewById(R.id.calibrating_lav);
        calibratingLav.setAnimation(lottieAnim);
        okBtn = findViewById(R.id.positive_VTV);
        okBtn.setOnClickListener(okBtnListener);

    }

    @Override
    public void show() {
        // Routes through the parent's show overload, passing this dialog.
        super.show(this);
    }

    @Override
    public void dismiss() {
        // Without a window nothing is dismissed and the view fields stay set.
        if (getWindow() == null) return;
        // After this the view fields are null, so the prepare methods need prepareAsyncDialog to
        // run again before reuse.
        loadingTV = null;
        calibratingLav = null;
        okBtn = null;
        super.dismiss(this);
    }

    public void prepareFirstDialog(String msg) {
        loadingTV.setText(msg);
        okBtn.setVisibility(View.GONE);
        calibratingLav.setVisibility(View.VISIBLE);
    }

    void prepareSecondDialog(String secondMsg) {
        loadingTV.setText(secondMsg);
        okBtn.setVisibility(View.VISIBLE);
        calibratingLav.setVisibility(View.GONE);
    }

    private View.OnClickListener okBtnListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The callback runs before the dialog is dismissed.
            fakeCalibratingCallback.onCalibrationFineClicked();
            dismiss();
        }
    };

    public LottieAnimationView getCalibratingLav() {
        return calibratingLav;
    }

    public void startAnim() {
        calibratingLav.playAnimation();
    }

    public interface CalibrationCallback {
        void onCalibrationFineClicked();
    }
}
