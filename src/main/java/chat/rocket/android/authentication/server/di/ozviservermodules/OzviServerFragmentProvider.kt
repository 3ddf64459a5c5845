/*
 * Makes Dagger generate a subcomponent that injects OzviServerFragment with the bindings of
 * OzviServerFragmentModule.
 */
package chat.rocket.android.authentication.server.di.ozviservermodules

import chat.rocket.android.authentication.server.ui.OzviServerFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class OzviServerFragmentProvider {

    @ContributesAndroidInjector(modules = [OzviServerFragmentModule::class])
    abstract fun provideServerFragment(): OzviServerFragment
}
