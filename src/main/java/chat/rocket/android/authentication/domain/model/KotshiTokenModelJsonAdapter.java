/*
 * Converts a TokenModel to and from a JSON object with the string fields userId and authToken,
 * both required when reading.
 */
package chat.rocket.android.authentication.domain.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

import se.ansman.kotshi.KotshiUtils;

public final class KotshiTokenModelJsonAdapter extends JsonAdapter<TokenModel> {
  /**
   * selectName returns 0 for userId and 1 for authToken, so this order must match the switch cases
   * in fromJson.
   */
  private static final JsonReader.Options OPTIONS = JsonReader.Options.of("userId", "authToken");

  @Override public void toJson(JsonWriter writer, TokenModel value) throws IOException {
    if (value == null) {
      writer.nullValue();
      return;
    }
    writer.beginObject();
    writer.name("userId");
    writer.value(value.getUserId());
    writer.name("authToken");
    writer.value(value.getAuthToken());
    writer.endObject();
  }

  @Override public TokenModel fromJson(JsonReader reader) throws IOException {
    // A JSON null reads back as a null model rather than an error.
    if (reader.peek() == JsonReader.Token.NULL) {
      return reader.nextNull();
    }
    StringBuilder error = null;
    reader.beginObject();
    java.lang.String userId = null;
    java.lang.String authToken = null;
    while (reader.hasNext()) {
      switch (reader.selectName(OPTIONS)) {
        case 0:
          // An explicit null leaves the field unset, so it is reported below exactly like an
          // absent key.
          if (reader.peek() != JsonReader.Token.NULL) {
            userId = reader.nextString();
          } else {
            reader.nextNull();
          }
          break;
        case 1:
          if (reader.peek() != JsonReader.Token.NULL) {
            authToken = reader.nextString();
          } else {
            reader.nextNull();
          }
          break;
        // Unknown keys consume their name and skip their value, so an extra field such as "x": 1
        // is ignored.
        default:
          reader.nextName();
          reader.skipValue();
      }
    }
    reader.endObject();
    // Missing fields are gathered into one message before throwing, so a body lacking both keys
    // names both in a single NullPointerException.
    if (userId == null) {
      error = KotshiUtils.appendNullableError(error, "userId");
    }
    if (authToken == null) {
      error = KotshiUtils.appendNullableError(error, "authToken");
    }
    if (error != null) {
      throw new NullPointerException(error.toString());
    }
    return new TokenModel(userId, authToken);
  }
}
