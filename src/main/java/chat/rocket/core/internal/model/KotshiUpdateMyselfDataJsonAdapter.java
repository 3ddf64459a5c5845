/*
 * Reads and writes UpdateMyselfData as a JSON object whose username and email are both required.
 * fromJson takes the keys in any order, skips unknown ones, and reports every absent or null field
 * in one NullPointerException.
 */
package chat.rocket.core.internal.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

import se.ansman.kotshi.KotshiUtils;

public final class KotshiUpdateMyselfDataJsonAdapter extends JsonAdapter<UpdateMyselfData> {
  /**
   * The index order here must match cases 0 and 1 in fromJson.
   */
  private static final JsonReader.Options OPTIONS = JsonReader.Options.of("username",
      "email");

  @Override
  public void toJson(JsonWriter jsonWriter, UpdateMyselfData model) throws IOException {
    if (model == null) {
      jsonWriter.nullValue();
      return;
    }
    jsonWriter.beginObject();
    jsonWriter.name("username");
    jsonWriter.value(model.getUsername());
    jsonWriter.name("email");
    jsonWriter.value(model.getEmail());
    jsonWriter.endObject();
  }

  @Override
  public UpdateMyselfData fromJson(JsonReader jsonReader) throws IOException {
    if (jsonReader.peek() == JsonReader.Token.NULL) {
      return jsonReader.nextNull();
    }
    jsonReader.beginObject();
    String tmpUsername = null;
    String tmpEmail = null;
    while (jsonReader.hasNext()) {
      switch (jsonReader.selectName(OPTIONS)) {
        case 0: {
          // A JSON null leaves the value null, so it is rejected below exactly like an omitted
          // key.
          if (jsonReader.peek() == JsonReader.Token.NULL) {
            jsonReader.nextNull();
            break;
          }
          String tmpUsername_converted = (String) jsonReader.nextString();
          tmpUsername = tmpUsername_converted;
          break;
        }
        case 1: {
          if (jsonReader.peek() == JsonReader.Token.NULL) {
            jsonReader.nextNull();
            break;
          }
          String tmpEmail_converted = (String) jsonReader.nextString();
          tmpEmail = tmpEmail_converted;
          break;
        }
        // An unmatched name is not consumed by selectName, so nextName reads it before its value
        // is skipped.
        default: {
          jsonReader.nextName();
          jsonReader.skipValue();
        }
      }
    }
    jsonReader.endObject();
    // For example, {"username":"a"} reaches here with email null, so the exception names only
    // email; an empty object names both.
    StringBuilder missingProperties = null;
    if (tmpUsername == null) {
      missingProperties = KotshiUtils.appendNullableError(missingProperties, "username");
    }
    if (tmpEmail == null) {
      missingProperties = KotshiUtils.appendNullableError(missingProperties, "email");
    }
    if (missingProperties != null) {
      throw new NullPointerException(missingProperties.toString());
    }
    return new UpdateMyselfData(tmpUsername, tmpEmail);
  }
}
