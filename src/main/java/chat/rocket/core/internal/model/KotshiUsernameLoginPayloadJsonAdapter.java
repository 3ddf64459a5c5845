/*
 * Converts UsernameLoginPayload to and from a JSON object of username, password and code. Reading
 * accepts keys in any order and ignores unknown ones. Username and password are required, while
 * code may be absent or null.
 */
package chat.rocket.core.internal.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

import se.ansman.kotshi.KotshiUtils;

public final class KotshiUsernameLoginPayloadJsonAdapter extends JsonAdapter<UsernameLoginPayload> {
  /**
   * Index positions 0 to 2 here map to the switch cases in fromJson and must keep the same order.
   */
  private static final JsonReader.Options OPTIONS = JsonReader.Options.of("username",
      "password",
      "code");

  @Override
  public void toJson(JsonWriter jsonWriter, UsernameLoginPayload model) throws IOException {
    if (model == null) {
      jsonWriter.nullValue();
      return;
    }
    jsonWriter.beginObject();
    jsonWriter.name("username");
    jsonWriter.value(model.getUsername());
    jsonWriter.name("password");
    jsonWriter.value(model.getPassword());
    jsonWriter.name("code");
    jsonWriter.value(model.getCode());
    jsonWriter.endObject();
  }

  @Override
  public UsernameLoginPayload fromJson(JsonReader jsonReader) throws IOException {
    // A top-level JSON null returns null instead of an instance, matching how toJson writes a null
    // model.
    if (jsonReader.peek() == JsonReader.Token.NULL) {
      return jsonReader.nextNull();
    }
    jsonReader.beginObject();
    String tmpUsername = null;
    String tmpPassword = null;
    String tmpCode = null;
    while (jsonReader.hasNext()) {
      switch (jsonReader.selectName(OPTIONS)) {
        case 0: {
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
          String tmpPassword_converted = (String) jsonReader.nextString();
          tmpPassword = tmpPassword_converted;
          break;
        }
        case 2: {
          // A null code is consumed and left null; since code is not checked below, this still
          // yields a valid result.
          if (jsonReader.peek() == JsonReader.Token.NULL) {
            jsonReader.nextNull();
            break;
          }
          String tmpCode_converted = (String) jsonReader.nextString();
          tmpCode = tmpCode_converted;
          break;
        }
        default: {
          jsonReader.nextName();
          jsonReader.skipValue();
        }
      }
    }
    jsonReader.endObject();
    // Only username and password are checked. For {"username":"u","code":"1"}, the exception names
    // password alone and nothing is constructed.
    StringBuilder missingProperties = null;
    if (tmpUsername == null) {
      missingProperties = KotshiUtils.appendNullableError(missingProperties, "username");
    }
    if (tmpPassword == null) {
      missingProperties = KotshiUtils.appendNullableError(missingProperties, "password");
    }
    if (missingProperties != null) {
      throw new NullPointerException(missingProperties.toString());
    }
    // At this point username and password are non-null, while code is passed through as read,
    // possibly null.
    return new UsernameLoginPayload(tmpUsername, tmpPassword, tmpCode);
  }
}
