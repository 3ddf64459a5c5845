/*
 * Converts TwitterSignupPayload to and from a JSON object using Moshi's streaming reader and
 * writer. toJson writes six keys in a fixed order. fromJson accepts them in any order by matching
 * names against OPTIONS, holds the values in locals, and builds the payload only after the object
 * closes. All six fields are required, and every missing one is gathered into a single
 * NullPointerException message.
 */
package chat.rocket.core.internal.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

import se.ansman.kotshi.KotshiUtils;

public final class KotshiTwitterSignupPayloadJsonAdapter extends JsonAdapter<TwitterSignupPayload> {
  /**
   * A name's position here is the index selectName returns, so cases 0 to 5 in fromJson must keep
   * this exact order.
   */
  private static final JsonReader.Options OPTIONS = JsonReader.Options.of("serviceName",
      "accessToken",
      "accessTokenSecret",
      "appSecret",
      "appId",
      "expiresIn");

  @Override
  public void toJson(JsonWriter jsonWriter, TwitterSignupPayload model) throws IOException {
    // A null model becomes a JSON null, which fromJson reads back as null.
    if (model == null) {
      jsonWriter.nullValue();
      return;
    }
    jsonWriter.beginObject();
    jsonWriter.name("serviceName");
    jsonWriter.value(model.getServiceName());
    jsonWriter.name("accessToken");
    jsonWriter.value(model.getAccessToken());
    jsonWriter.name("accessTokenSecret");
    jsonWriter.value(model.getAccessTokenSecret());
    jsonWriter.name("appSecret");
    jsonWriter.value(model.getAppSecret());
    jsonWriter.name("appId");
    jsonWriter.value(model.getAppId());
    jsonWriter.name("expiresIn");
    jsonWriter.value(model.getExpiresIn());
    jsonWriter.endObject();
  }

  @Override
  public TwitterSignupPayload fromJson(JsonReader jsonReader) throws IOException {
    if (jsonReader.peek() == JsonReader.Token.NULL) {
      return jsonReader.nextNull();
    }
    jsonReader.beginObject();
    String tmpServiceName = null;
    String tmpAccessToken = null;
    String tmpAccessTokenSecret = null;
    String tmpAppSecret = null;
    String tmpAppId = null;
    // expiresIn is a primitive int and cannot use null to mean absent, so bit 0x1 of the mask
    // records that a value was read. For example, {"expiresIn":0} sets the mask to 1 and passes,
    // while omitting the key leaves the mask at 0 and is reported.
    int tmpExpiresIn = 0;
    int tmpExpiresIn_mask = 0;
    while (jsonReader.hasNext()) {
      switch (jsonReader.selectName(OPTIONS)) {
        case 0: {
          // A JSON null is consumed and leaves the variable unchanged, so it counts as missing
          // unless a duplicate key supplies a value. With duplicates, the last non-null value
          // wins.
          if (jsonReader.peek() == JsonReader.Token.NULL) {
            jsonReader.nextNull();
            break;
          }
          String tmpServiceName_converted = (String) jsonReader.nextString();
          tmpServiceName = tmpServiceName_converted;
          break;
        }
        case 1: {
          if (jsonReader.peek() == JsonReader.Token.NULL) {
            jsonReader.nextNull();
            break;
          }
          String tmpAccessToken_converted = (String) jsonReader.nextString();
          tmpAccessToken = tmpAccessToken_converted;
          break;
        }
        case 2: {
          if (jsonReader.peek() == JsonReader.Token.NULL) {
            jsonReader.nextNull();
            break;
          }
          String tmpAccessTokenSecret_converted = (String) jsonReader.nextString();
          tmpAccessTokenSecret = tmpAccessTokenSecret_converted;
          break;
        }
        case 3: {
          if (jsonReader.peek() == JsonReader.Token.NULL) {
            jsonReader.nextNull();
            break;
          }
          String tmpAppSecret_converted = (String) jsonReader.nextString();
          tmpAppSecret = tmpAppSecret_converted;
          break;
        }
        case 4: {
          if (jsonReader.peek() == JsonReader.Token.NULL) {
            jsonReader.nextNull();
            break;
          }
          String tmpAppId_converted = (String) jsonReader.nextString();
          tmpAppId = tmpAppId_converted;
          break;
        }
        case 5: {
          if (jsonReader.peek() == JsonReader.Token.NULL) {
            jsonReader.nextNull();
            break;
          }
          // nextInt fails on a value that is not a whole number in int range, ending the read with
          // an exception.
          int tmpExpiresIn_converted = (int) jsonReader.nextInt();
          tmpExpiresIn = tmpExpiresIn_converted;
          tmpExpiresIn_mask |= 0x1;
          break;
        }
        // selectName returns -1 for unknown names without consuming them, so the name is read here
        // and its value is skipped whatever its shape.
        default: {
          jsonReader.nextName();
          jsonReader.skipValue();
        }
      }
    }
    jsonReader.endObject();
    // Stays null until a field is found missing; each failed check then appends that field's name,
    // so one exception lists every absent property.
    StringBuilder missingProperties = null;
    if (tmpServiceName == null) {
      missingProperties = KotshiUtils.appendNullableError(missingProperties, "serviceName");
    }
    if (tmpAccessToken == null) {
      missingProperties = KotshiUtils.appendNullableError(missingProperties, "accessToken");
    }
    if (tmpAccessTokenSecret == null) {
      missingProperties = KotshiUtils.appendNullableError(missingProperties, "accessTokenSecret");
    }
    if (tmpAppSecret == null) {
      missingProperties = KotshiUtils.appendNullableError(missingProperties, "appSecret");
    }
    if (tmpAppId == null) {
      missingProperties = KotshiUtils.appendNullableError(missingProperties, "appId");
    }
    if ((tmpExpiresIn_mask & 0x1) != 0x1) {
      missingProperties = KotshiUtils.appendNullableError(missingProperties, "expiresIn");
    }
    if (missingProperties != null) {
      throw new NullPointerException(missingProperties.toString());
    }
    return new TwitterSignupPayload(tmpServiceName, tmpAccessToken, tmpAccessTokenSecret, tmpAppSecret, tmpAppId, tmpExpiresIn);
  }
}
