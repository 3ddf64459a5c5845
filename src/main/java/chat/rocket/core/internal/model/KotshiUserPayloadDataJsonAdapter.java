/*
 * Converts UserPayloadData to and from a JSON object with name, password, username and email.
 * Unlike the neighbouring payload adapters, fromJson enforces no required fields: absent keys and
 * JSON nulls both reach the constructor as null.
 */
package chat.rocket.core.internal.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

public final class KotshiUserPayloadDataJsonAdapter extends JsonAdapter<UserPayloadData> {
  /**
   * Each name's index in this list selects the matching case in fromJson, so the two must change
   * together.
   */
  private static final JsonReader.Options OPTIONS = JsonReader.Options.of("name",
      "password",
      "username",
      "email");

  @Override
  public void toJson(JsonWriter jsonWriter, UserPayloadData model) throws IOException {
    if (model == null) {
      jsonWriter.nullValue();
      return;
    }
    // Keys are always written in this order, while reading accepts any order.
    jsonWriter.beginObject();
    jsonWriter.name("name");
    jsonWriter.value(model.getName());
    jsonWriter.name("password");
    jsonWriter.value(model.getPassword());
    jsonWriter.name("username");
    jsonWriter.value(model.getUsername());
    jsonWriter.name("email");
    jsonWriter.value(model.getEmail());
    jsonWriter.endObject();
  }

  @Override
  public UserPayloadData fromJson(JsonReader jsonReader) throws IOException {
    if (jsonReader.peek() == JsonReader.Token.NULL) {
      return jsonReader.nextNull();
    }
    jsonReader.beginObject();
    String tmpName = null;
    String tmpPassword = null;
    String tmpUsername = null;
    String tmpEmail = null;
    while (jsonReader.hasNext()) {
      switch (jsonReader.selectName(OPTIONS)) {
        case 0: {
          // A JSON null is consumed and the field stays null. With duplicate keys, the last
          // non-null string wins.
          if (jsonReader.peek() == JsonReader.Token.NULL) {
            jsonReader.nextNull();
            break;
          }
          String tmpName_converted = (String) jsonReader.nextString();
          tmpName = tmpName_converted;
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
          if (jsonReader.peek() == JsonReader.Token.NULL) {
            jsonReader.nextNull();
            break;
          }
          String tmpUsername_converted = (String) jsonReader.nextString();
          tmpUsername = tmpUsername_converted;
          break;
        }
        case 3: {
          if (jsonReader.peek() == JsonReader.Token.NULL) {
            jsonReader.nextNull();
            break;
          }
          String tmpEmail_converted = (String) jsonReader.nextString();
          tmpEmail = tmpEmail_converted;
          break;
        }
        // selectName leaves an unknown name unread, so it is consumed here along with its whole
        // value, nested objects included.
        default: {
          jsonReader.nextName();
          jsonReader.skipValue();
        }
      }
    }
    jsonReader.endObject();
    // No presence check precedes construction, so an empty object {} produces an instance whose
    // four values are all null.
    UserPayloadData _result = new UserPayloadData(tmpName, tmpPassword, tmpUsername, tmpEmail);
    return _result;
  }
}
