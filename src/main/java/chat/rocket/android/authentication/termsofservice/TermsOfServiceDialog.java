/*
 * Shows a modal terms-of-service alert over an Activity and reports the user's choice to a
 * TermsOfServiceCallback. The message comes from string resources, with one link built from
 * resources and placed in the body text, then parsed as HTML. After the dialog is shown, its
 * message view gets link movement so the link can be tapped.
 */
package chat.rocket.android.authentication.termsofservice;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import chat.rocket.android.R;

public class TermsOfServiceDialog {

  private final Activity activity;
  private TermsOfServiceCallback callback;

  public TermsOfServiceDialog(@NonNull Activity activity, TermsOfServiceCallback callback) {
    this.activity = activity;
    this.callback = callback;
  }

  public void show() {
    // The dialog is not cancelable, so a back press or an outside tap cannot close it; only the
    // two buttons end it, and each one notifies the callback before dismissing.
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
        .setMessage(getFormattedMessage()).show();

    ((TextView) dialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
  }

  /**
   * Uses the single-argument Html.fromHtml, which newer platform levels deprecate; the annotation
   * suppresses that warning.
   */
  @SuppressWarnings("deprecation")
  protected Spanned getFormattedMessage() {
    Resources resources = activity.getResources();
    String policy =
        resources.getString(R.string.html_link, "http://www.policy.example",
        resources.getString(R.string.dialog_terms_of_service_terms_policy));
    String message = resources.getString(R.string.dialog_terms_of_service_text, policy);

    return Html.fromHtml(message);
  }
}
