package chat.rocket.android.authentication.ui

/** The screen that hosts the authentication steps. */
interface AuthenticationView
