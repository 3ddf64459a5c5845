/*
 * Converts ParsedUrl values to and from flat JSON objects of seven string fields: host, hash,
 * pathname, protocol, port, search and hostname. Writing emits every name in that fixed order with
 * each value as a string. Reading accepts the names in any order, consumes a JSON null for any
 * field and leaves that field null, and skips unknown names together with their values. None of
 * the seven fields is required, so an empty object yields a ParsedUrl whose fields are all null.
 */
package chat.rocket.core.model.url;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

public final class KotshiParsedUrlJsonAdapter extends JsonAdapter<ParsedUrl> {
    /**
     * The index of each name here is what selectName returns in fromJson, so 0 is host, 4 is port
     * and 6 is hostname; the switch cases depend on this exact order.
     */
    private static final JsonReader.Options OPTIONS = JsonReader.Options.of(
            "host",
            "hash",
            "pathname",
            "protocol",
            "port",
            "search",
            "hostname"
    );

    /**
     * No nested adapters are needed because every field is a plain string, so nothing is taken
     * from Moshi.
     */
    public KotshiParsedUrlJsonAdapter() {
    }

    @Override public void toJson(com.squareup.moshi.JsonWriter writer, ParsedUrl value) throws IOException {
        if (value == null) {
            writer.nullValue();
            return;
        }
        writer.beginObject();
        writer.name("host");
        writer.value(value.getHost());
        writer.name("hash");
        writer.value(value.getHash());
        writer.name("pathname");
        writer.value(value.getPathname());
        writer.name("protocol");
        writer.value(value.getProtocol());
        writer.name("port");
        // Port is written as a JSON string, not a number, so 8080 goes out as "8080".
        writer.value(value.getPort());
        writer.name("search");
        writer.value(value.getSearch());
        writer.name("hostname");
        writer.value(value.getHostname());
        writer.endObject();
    }

    @Override public ParsedUrl fromJson(com.squareup.moshi.JsonReader reader) throws IOException {
        // A JSON null produces a null ParsedUrl; nextNull consumes the token so the enclosing read
        // can continue.
        if (reader.peek() == com.squareup.moshi.JsonReader.Token.NULL) {
            return reader.nextNull();
        }

        reader.beginObject();
        java.lang.String host = null;
        java.lang.String hash = null;
        java.lang.String pathname = null;
        java.lang.String protocol = null;
        java.lang.String port = null;
        java.lang.String search = null;
        java.lang.String hostname = null;
        while (reader.hasNext()) {
            switch (reader.selectName(OPTIONS)) {
                case 0: {
                    // Each case first consumes an explicit null and continues to the next name,
                    // leaving the field at its initial null.
                    if (reader.peek() == com.squareup.moshi.JsonReader.Token.NULL) {
                        reader.nextNull();
                        continue;
                    }
                    host = reader.nextString();
                    break;
                }
                case 1: {
                    if (reader.peek() == com.squareup.moshi.JsonReader.Token.NULL) {
                        reader.nextNull();
                        continue;
                    }
                    hash = reader.nextString();
                    break;
                }
                case 2: {
                    if (reader.peek() == com.squareup.moshi.JsonReader.Token.NULL) {
                        reader.nextNull();
                        continue;
                    }
                    pathname = reader.nextString();
                    break;
                }
                case 3: {
                    if (reader.peek() == com.squareup.moshi.JsonReader.Token.NULL) {
                        reader.nextNull();
                        continue;
                    }
                    protocol = reader.nextString();
                    break;
                }
                case 4: {
                    if (reader.peek() == com.squareup.moshi.JsonReader.Token.NULL) {
                        reader.nextNull();
                        continue;
                    }
                    // Port is held as a string; nextString also accepts a numeric token and
                    // returns its text, so {"port":443} gives "443".
                    port = reader.nextString();
                    break;
                }
                case 5: {
                    if (reader.peek() == com.squareup.moshi.JsonReader.Token.NULL) {
                        reader.nextNull();
                        continue;
                    }
                    search = reader.nextString();
                    break;
                }
                case 6: {
                    if (reader.peek() == com.squareup.moshi.JsonReader.Token.NULL) {
                        reader.nextNull();
                        continue;
                    }
                    hostname = reader.nextString();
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
        return new ParsedUrl(
                host,
                hash,
                pathname,
                protocol,
                port,
                search,
                hostname
        );
    }
}
