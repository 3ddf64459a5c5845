/*
 * Receives the user's choice from PrivacyPolicyDialog: accept or exit.
 */
package com.welvazo.generalremotelib.tools.privacypolicy;

public interface PrivacyPolicyCallback {
    void termsOfServiceConsented();

    void termsOfServiceNonConsented();
}
