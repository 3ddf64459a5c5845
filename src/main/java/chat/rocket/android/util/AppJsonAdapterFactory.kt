/*
 * A Kotshi-annotated adapter factory for app models; INSTANCE is the KotshiAppJsonAdapterFactory
 * subclass, to be added to a Moshi builder.
 */
package chat.rocket.android.util

import com.squareup.moshi.JsonAdapter
import se.ansman.kotshi.KotshiJsonAdapterFactory

@KotshiJsonAdapterFactory
abstract class AppJsonAdapterFactory : JsonAdapter.Factory {
    companion object {
        val INSTANCE: AppJsonAdapterFactory = KotshiAppJsonAdapterFactory()
    }
}
