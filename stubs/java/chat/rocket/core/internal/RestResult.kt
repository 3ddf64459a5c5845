// Stand-in for the Rocket.Chat Kotlin SDK (chat.rocket.core.internal, 2018): REST reply wrapper, Kotshi factory.
package chat.rocket.core.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import se.ansman.kotshi.KotshiJsonAdapterFactory

// A REST reply: its one object or array field besides the status ones is the result
class RestResult<T>(private val result: T) {
    fun result(): T = result

    class JsonAdapterFactory : JsonAdapter.Factory {
        override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
            if (type !is ParameterizedType || type.rawType != RestResult::class.java) return null
            return Adapter(moshi.adapter<Any>(type.actualTypeArguments[0]))
        }
    }

    private class Adapter(private val adapter: JsonAdapter<Any>) : JsonAdapter<RestResult<Any>>() {
        override fun fromJson(reader: JsonReader): RestResult<Any> {
            var result: Any? = null
            reader.beginObject()
            while (reader.hasNext()) {
                val name = reader.nextName()
                val token = reader.peek()
                if (name !in STATUS && (token == JsonReader.Token.BEGIN_OBJECT || token == JsonReader.Token.BEGIN_ARRAY)) {
                    result = adapter.fromJson(reader)
                } else {
                    reader.skipValue()
                }
            }
            reader.endObject()
            return RestResult(result ?: throw JsonDataException("no result in the reply"))
        }

        override fun toJson(writer: JsonWriter, value: RestResult<Any>?) = throw UnsupportedOperationException()
    }

    companion object {
        private val STATUS = setOf("status", "success", "total", "offset", "count")
    }
}

@KotshiJsonAdapterFactory
abstract class CoreJsonAdapterFactory : JsonAdapter.Factory {
    companion object {
        val INSTANCE: CoreJsonAdapterFactory = KotshiCoreJsonAdapterFactory()
    }
}
