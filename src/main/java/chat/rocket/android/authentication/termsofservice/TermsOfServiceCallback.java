/*
 * Lets a dialog report whether the user accepted or declined the terms.
 */
package chat.rocket.android.authentication.termsofservice;

public interface TermsOfServiceCallback {
  void termsOfServiceConsented();
  void termsOfServiceNonConsented();
}
