/*
 * Declares that PopularFragment gets its own injector, built from PopularFragmentModule, so that
 * AndroidSupportInjection.inject can fill in its fields.
 */
package chat.rocket.android.popular.di

import chat.rocket.android.popular.ui.PopularFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class PopularFragmentProvider {

    @ContributesAndroidInjector(modules = [PopularFragmentModule::class])
    abstract fun providePopularFragment(): PopularFragment
}
