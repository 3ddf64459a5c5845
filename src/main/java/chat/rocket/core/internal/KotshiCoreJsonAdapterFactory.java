/*
 * A Moshi adapter factory for core library models: it maps each of seven exact classes to its
 * generated adapter. It returns null for any other type, or when qualifier annotations are
 * present, so Moshi tries its other factories.
 */
package chat.rocket.core.internal;

import chat.rocket.core.internal.model.KotshiTwitterSignupPayloadJsonAdapter;
import chat.rocket.core.internal.model.KotshiUpdateMyselfDataJsonAdapter;
import chat.rocket.core.internal.model.KotshiUpdateMyselfPayloadJsonAdapter;
import chat.rocket.core.internal.model.KotshiUserPayloadDataJsonAdapter;
import chat.rocket.core.internal.model.KotshiUsernameLoginPayloadJsonAdapter;
import chat.rocket.core.internal.model.TwitterSignupPayload;
import chat.rocket.core.internal.model.UpdateMyselfData;
import chat.rocket.core.internal.model.UpdateMyselfPayload;
import chat.rocket.core.internal.model.UserPayloadData;
import chat.rocket.core.internal.model.UsernameLoginPayload;
import chat.rocket.core.model.url.KotshiMetaJsonAdapter;
import chat.rocket.core.model.url.KotshiParsedUrlJsonAdapter;
import chat.rocket.core.model.url.Meta;
import chat.rocket.core.model.url.ParsedUrl;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Set;

public final class KotshiCoreJsonAdapterFactory extends CoreJsonAdapterFactory {
  @Override
  public JsonAdapter<?> create(Type type, Set<? extends Annotation> annotations, Moshi moshi) {
    // Any qualifier annotation gives null, even for a listed class.
    if (!annotations.isEmpty()) return null;
    if (type.equals(TwitterSignupPayload.class)) return new KotshiTwitterSignupPayloadJsonAdapter();
    if (type.equals(UpdateMyselfData.class)) return new KotshiUpdateMyselfDataJsonAdapter();
    // This adapter takes moshi so that it can look up adapters for the types it contains.
    if (type.equals(UpdateMyselfPayload.class)) return new KotshiUpdateMyselfPayloadJsonAdapter(moshi);
    if (type.equals(UserPayloadData.class)) return new KotshiUserPayloadDataJsonAdapter();
    if (type.equals(UsernameLoginPayload.class)) return new KotshiUsernameLoginPayloadJsonAdapter();
    // Like UpdateMyselfPayload, Meta's adapter takes moshi for its contained types.
    if (type.equals(Meta.class)) return new KotshiMetaJsonAdapter(moshi);
    if (type.equals(ParsedUrl.class)) return new KotshiParsedUrlJsonAdapter();
    // Unlisted types, subclasses and parameterized types all fall through to here.
    return null;
  }
}
