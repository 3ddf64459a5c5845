/*
 * Non-cancelable dialog telling the user there is no network. It reuses the loading dialog's
 * layout, swaps the animation for a no-connection asset and fixes the text to the no_network
 * string.
 */
package com.welvazo.generalremotelib.tools.network;

import android.content.Context;

import com.airbnb.lottie.LottieAnimationView;
import com.welvazo.generalremotelib.R;
import com.welvazo.generalremotelib.tools.dialogsmain.DialogPopa;
import com.welvazo.generalremotelib.tools.views.VarelaTextView;

public class NetworkDialog extends DialogPopa {
    private String LOTTIE_ASSET = "no_connection.json";
    private LottieAnimationView noInternetLav;
    private VarelaTextView msgTV;

    public NetworkDialog(Context context) {
        super(context, R.style.FullHeightDialog);

        setContentView(R.layout.loading_dialog);
        prepareDialog();
        setViews();
    }

    private void setViews() {
        noInternetLav = findViewById(R.id.loading_lav);
        noInternetLav.setAnimation(LOTTIE_ASSET);
        msgTV = findViewById(R.id.loading_dialog_text);
        msgTV.setText(getContext().getString(R.string.no_network));
    }

    private void prepareDialog() {
        if (getWindow() != null)
            getWindow().setDimAmount(0.5f);

        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    public void show() {
        // The animation starts after the dialog is shown, and only while the view reference is
        // still set.
        super.show(this);
        if (noInternetLav != null) noInternetLav.playAnimation();
    }

    @Override
    public void dismiss() {
        // Clearing the reference means a later show() on this same object shows the dialog without
        // playing the animation.
        noInternetLav = null;
        super.dismiss(this);
    }
}
