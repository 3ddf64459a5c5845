// Stand-in for the Rocket.Chat Kotlin SDK (chat.rocket.common, 2018): the exceptions, with the server's message.
package chat.rocket.common

open class RocketChatException(message: String, cause: Throwable? = null) : RuntimeException(message, cause)

class RocketChatAuthException(message: String) : RocketChatException(message)

class RocketChatApiException(val errorType: String, message: String) : RocketChatException(message)

class RocketChatNetworkErrorException(message: String, cause: Throwable? = null) : RocketChatException(message, cause)

class RocketChatInvalidResponseException(message: String, cause: Throwable? = null) : RocketChatException(message, cause)

class RocketChatTwoFactorException(message: String) : RocketChatException(message)
