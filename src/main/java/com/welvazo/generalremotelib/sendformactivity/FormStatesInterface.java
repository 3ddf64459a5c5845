/*
 * Callbacks that a form state uses to report back to FormHandler.
 */
package com.welvazo.generalremotelib.sendformactivity;

public interface FormStatesInterface {
    void fromSendSuccess(boolean success);
    void enableSendFormBtn(boolean enable);
}
