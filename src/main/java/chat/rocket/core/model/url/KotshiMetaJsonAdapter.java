/*
 * Converts Meta values to and from JSON objects with string fields title, description and imageUrl
 * plus a string-to-string map under raw. Writing emits all four names in a fixed order and hands
 * raw to a map adapter resolved from Moshi in the constructor. Reading accepts names in any order,
 * skips unknown ones, treats a null string field as absent, and throws NullPointerException when
 * raw ends up null.
 */
package chat.rocket.core.model.url;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.util.Map;

import se.ansman.kotshi.KotshiUtils;

public final class KotshiMetaJsonAdapter extends JsonAdapter<Meta> {
    /**
     * The position of each name is the index selectName returns, so 0 is title and 3 is raw;
     * reordering this list without updating the switch cases would route values into the wrong
     * fields.
     */
    private static final JsonReader.Options OPTIONS = JsonReader.Options.of(
            "title",
            "description",
            "imageUrl",
            "raw"
    );

    private final JsonAdapter<Map<String, String>> rawAdapter;

    public KotshiMetaJsonAdapter(Moshi moshi) {
        // Resolved once per adapter instance and reused for every raw map read or written.
        rawAdapter = moshi.adapter(Types.newParameterizedType(Map.class, String.class, String.class));
    }

    @Override public void toJson(com.squareup.moshi.JsonWriter writer, Meta value) throws IOException {
        if (value == null) {
            writer.nullValue();
            return;
        }
        writer.beginObject();
        writer.name("title");
        writer.value(value.getTitle());
        writer.name("description");
        writer.value(value.getDescription());
        writer.name("imageUrl");
        writer.value(value.getImageUrl());
        writer.name("raw");
        rawAdapter.toJson(writer, value.getRaw());
        writer.endObject();
    }

    @Override public Meta fromJson(com.squareup.moshi.JsonReader reader) throws IOException {
        // A JSON null yields a null Meta; nextNull consumes the token so the reader stays
        // positioned correctly.
        if (reader.peek() == com.squareup.moshi.JsonReader.Token.NULL) {
            return reader.nextNull();
        }

        reader.beginObject();
        java.lang.String title = null;
        java.lang.String description = null;
        java.lang.String imageUrl = null;
        java.util.Map<java.lang.String, java.lang.String> raw = null;
        while (reader.hasNext()) {
            switch (reader.selectName(OPTIONS)) {
                case 0: {
                    // A null title is consumed and left null, and continue moves straight on to
                    // the next name.
                    if (reader.peek() == com.squareup.moshi.JsonReader.Token.NULL) {
                        reader.nextNull();
                        continue;
                    }
                    title = reader.nextString();
                    break;
                }
                case 1: {
                    if (reader.peek() == com.squareup.moshi.JsonReader.Token.NULL) {
                        reader.nextNull();
                        continue;
                    }
                    description = reader.nextString();
                    break;
                }
                case 2: {
                    if (reader.peek() == com.squareup.moshi.JsonReader.Token.NULL) {
                        reader.nextNull();
                        continue;
                    }
                    imageUrl = reader.nextString();
                    break;
                }
                case 3: {
                    // Whatever the map adapter returns is kept as is; the null check happens after
                    // the object is closed.
                    raw = rawAdapter.fromJson(reader);
                    break;
                }
                case -1: {
                    // Unknown name, skip it.
                    reader.nextName();
                    reader.skipValue();
                    break;
                }
            }
        }
        reader.endObject();
        StringBuilder missingPropertyBuilder = null;
        // Raw is required: for {"title":"x"} raw stays null, the error text naming raw is built
        // and the NullPointerException below is thrown.
        if (raw == null) {
            missingPropertyBuilder = KotshiUtils.appendNullableError(missingPropertyBuilder, "raw");
        }
        if (missingPropertyBuilder != null) {
            throw new NullPointerException(missingPropertyBuilder.toString());
        }
        // Title, description and imageUrl may still be null here.
        return new Meta(
                title,
                description,
                imageUrl,
                raw
        );
    }
}
