/*
 * Declares that ProfileFragment gets its own injector, built from ProfileFragmentModule, so that
 * AndroidSupportInjection.inject can fill in its fields.
 */
package chat.rocket.android.profile.di

import chat.rocket.android.profile.ui.ProfileFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class ProfileFragmentProvider {

    @ContributesAndroidInjector(modules = [ProfileFragmentModule::class])
    abstract fun provideProfileFragment(): ProfileFragment
}
