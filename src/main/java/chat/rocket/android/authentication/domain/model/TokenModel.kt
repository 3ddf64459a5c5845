/*
 * User id and auth token, serialized to JSON through a Kotshi-generated adapter.
 */
package chat.rocket.android.authentication.domain.model

import se.ansman.kotshi.JsonSerializable

@JsonSerializable
data class TokenModel(val userId: String, val authToken: String)
