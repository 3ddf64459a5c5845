/*
 * A marker interface for the settings screen; it declares no methods.
 */
package chat.rocket.android.settings.presentation

interface SettingsView
