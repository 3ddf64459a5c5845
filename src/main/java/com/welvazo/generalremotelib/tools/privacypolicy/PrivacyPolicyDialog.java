/*
 * Shows a terms-of-service prompt whose message embeds a privacy-policy link, and reports the
 * user's answer through PrivacyPolicyCallback. Back presses and outside touches do not close it;
 * each of its exit and OK buttons calls the callback before dismissing.
 */
package com.welvazo.generalremotelib.tools.privacypolicy;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.welvazo.generalremotelib.R;

public class PrivacyPolicyDialog {
    private final Activity activity;
    private PrivacyPolicyCallback callback;

    public PrivacyPolicyDialog(@NonNull Activity activity, PrivacyPolicyCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void show() {
        AlertDialog dialog = new AlertDialog.Builder(activity, R.style.FullHeightDialog)
                .setNegativeButton(R.string.exit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.termsOfServiceNonConsented();
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.termsOfServiceConsented();
                        dialog.dismiss();
                    }
                })
                .setCancelable(false)
                .setTitle(R.string.dialog_terms_of_service_title)
                .setMessage(getFormattedMessage())
                .show();
        // The message view can be looked up only once the dialog is shown, so link handling is
        // attached after show(); without LinkMovementMethod the link would render but not respond
        // to taps.
        if (dialog.findViewById(android.R.id.message) != null) {
            ((TextView) dialog.findViewById(android.R.id.message)).setMovementMethod(
                    LinkMovementMethod.getInstance());
        }
    }

    /**
     * The one-argument Html.fromHtml is deprecated on newer API levels, and that is what the
     * suppression covers.
     */
    @SuppressWarnings("deprecation")
    protected Spanned getFormattedMessage() {
        Resources res = activity.getResources();
        String linkText = res.getString(R.string.dialog_terms_of_service_terms_policy);
        // html_link is formatted with the policy address and its link text to form the anchor,
        // which is then placed into the terms text before the whole string is parsed as HTML.
        String agreement = res.getString(R.string.html_link, "https://apps.example/en/app-privacy-policy/", linkText);
        String text = res.getString(R.string.dialog_terms_of_service_text, agreement);
        return Html.fromHtml(text);
    }
}
