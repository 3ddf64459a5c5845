/*
 * Operations the login presenter calls on its screen: loading state, input locking, messages and
 * the network alert.
 */
package chat.rocket.android.authentication.login.presentation;

import android.content.Context;

public interface LoginView {
    void showLoading();

    void hideLoading();

    void showNoInternetConnection();

    void disableUserInput();

    void enableUserInput();

    void showMessage(String message);

    void showGenericErrorMessage();

    Context getContext();
}
