/*
 * The contract each form state implements so that FormHandler can drive it.
 */
package com.welvazo.generalremotelib.sendformactivity;

public interface SendFormInterface {
    void initForm();
    boolean requestSendForm();
    boolean validateForm();
    void onDestroy();
    void clearForms();
}
