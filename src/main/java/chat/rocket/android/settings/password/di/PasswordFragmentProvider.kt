/*
 * Declares, for Dagger's Android injection, a subcomponent that injects PasswordFragment using the
 * bindings of PasswordFragmentModule.
 */
package chat.rocket.android.settings.password.di

import chat.rocket.android.settings.password.ui.PasswordFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class PasswordFragmentProvider {

    @ContributesAndroidInjector(modules = [PasswordFragmentModule::class])
    abstract fun providePasswordFragment(): PasswordFragment
}
