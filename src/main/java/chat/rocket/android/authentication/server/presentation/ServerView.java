/*
 * Operations the server presenter calls on its screen, plus access to the hosting activity.
 */
package chat.rocket.android.authentication.server.presentation;

import android.app.Activity;

public interface ServerView {
    void showLoading();

    void hideLoading();

    void showNoInternetConnection();

    void showInvalidServerUrlMessage();

    void showMessage(String message);

    void showGenericErrorMessage();

    Activity getActivityView();
}
