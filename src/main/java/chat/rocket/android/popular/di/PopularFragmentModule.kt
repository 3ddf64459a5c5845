/*
 * Provides PopularFragment itself as the PopularView that PopularPresenter needs.
 */
package chat.rocket.android.popular.di

import chat.rocket.android.popular.presentation.PopularView
import chat.rocket.android.popular.ui.PopularFragment
import dagger.Module
import dagger.Provides

@Module
class PopularFragmentModule {

    @Provides
    fun popularView(frag: PopularFragment): PopularView = frag
}
