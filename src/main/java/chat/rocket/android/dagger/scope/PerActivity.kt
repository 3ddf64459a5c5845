/*
 * A scope that keeps one instance per activity injector.
 */
package chat.rocket.android.dagger.scope

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class PerActivity
