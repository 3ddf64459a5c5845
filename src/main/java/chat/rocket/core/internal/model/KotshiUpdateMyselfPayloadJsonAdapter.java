/*
 * Wraps a single required data object. The nested UpdateMyselfData is read and written by an
 * adapter looked up from Moshi, while this class handles only the enclosing object and its data
 * key.
 */
package chat.rocket.core.internal.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;

import se.ansman.kotshi.KotshiUtils;

public final class KotshiUpdateMyselfPayloadJsonAdapter extends JsonAdapter<UpdateMyselfPayload> {
  private static final JsonReader.Options OPTIONS = JsonReader.Options.of("data");

  private final JsonAdapter<UpdateMyselfData> dataAdapter;

  /**
   * The nested adapter is resolved once per instance, so the Moshi instance passed in must already
   * be able to supply an adapter for UpdateMyselfData.
   */
  public KotshiUpdateMyselfPayloadJsonAdapter(Moshi moshi) {
    this.dataAdapter = moshi.adapter(UpdateMyselfData.class);
  }

  @Override
  public void toJson(JsonWriter jsonWriter, UpdateMyselfPayload model) throws IOException {
    if (model == null) {
      jsonWriter.nullValue();
      return;
    }
    jsonWriter.beginObject();
    jsonWriter.name("data");
    dataAdapter.toJson(jsonWriter, model.getData());
    jsonWriter.endObject();
  }

  @Override
  public UpdateMyselfPayload fromJson(JsonReader jsonReader) throws IOException {
    if (jsonReader.peek() == JsonReader.Token.NULL) {
      return jsonReader.nextNull();
    }
    jsonReader.beginObject();
    UpdateMyselfData tmpData = null;
    while (jsonReader.hasNext()) {
      switch (jsonReader.selectName(OPTIONS)) {
        case 0: {
          // Any null handling for the value is left to the nested adapter; whatever it returns,
          // including null, is stored.
          UpdateMyselfData tmpData_converted = dataAdapter.fromJson(jsonReader);
          tmpData = tmpData_converted;
          break;
        }
        default: {
          jsonReader.nextName();
          jsonReader.skipValue();
        }
      }
    }
    jsonReader.endObject();
    StringBuilder missingProperties = null;
    // Absent data, or a null from the nested adapter, fails the whole read.
    if (tmpData == null) {
      missingProperties = KotshiUtils.appendNullableError(missingProperties, "data");
    }
    if (missingProperties != null) {
      throw new NullPointerException(missingProperties.toString());
    }
    return new UpdateMyselfPayload(tmpData);
  }
}
