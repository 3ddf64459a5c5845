/*
 * A Moshi adapter factory for app models: it returns the TokenModel adapter for an unannotated
 * request of TokenModel and null otherwise, so Moshi goes on to other factories.
 */
package chat.rocket.android.util;

import chat.rocket.android.authentication.domain.model.KotshiTokenModelJsonAdapter;
import chat.rocket.android.authentication.domain.model.TokenModel;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Set;

public final class KotshiAppJsonAdapterFactory extends AppJsonAdapterFactory {
  @Override
  public JsonAdapter<?> create(Type type, Set<? extends Annotation> annotations, Moshi moshi) {
    // A request with qualifier annotations gets null, even for TokenModel.
    if (!annotations.isEmpty()) return null;
    // Matches only the exact TokenModel class, not a subclass or another Type.
    if (type.equals(TokenModel.class)) return new KotshiTokenModelJsonAdapter();
    return null;
  }
}
