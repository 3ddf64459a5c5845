/*
 * Extension functions on RocketChatClient for guest sign-up, Facebook and Twitter login, channel
 * creation, existence checks, channel listing and profile updates, plus helpers that turn raw
 * channel maps into Room objects. Most calls follow the same path: build a Moshi-serialized
 * payload or query URL, send it with handleRestCall, and unwrap the RestResult. All of them except
 * isRoomExists switch to CommonPool with withContext. listAllChannels hands its decoded list to
 * parseRoomsList, which relies on getRoomType and getUpdateAt.
 */
package chat.rocket.core.internal.rest

import chat.rocket.common.RocketChatApiException
import chat.rocket.common.model.BaseResult
import chat.rocket.common.model.ChannelCreationResult
import chat.rocket.common.model.RoomType
import chat.rocket.common.model.Token
import chat.rocket.common.model.User
import chat.rocket.common.util.CalendarISO8601Converter
import chat.rocket.core.RocketChatClient
import chat.rocket.core.internal.RestResult
import chat.rocket.core.internal.model.ChannelCreatePayload
import chat.rocket.core.internal.model.CreateUserPayloadOzvi
import chat.rocket.core.internal.model.FacebookSignupPayload
import chat.rocket.core.internal.model.TwitterSignupPayload
import chat.rocket.core.internal.model.UpdateMyselfData
import chat.rocket.core.internal.model.UpdateMyselfPayload
import chat.rocket.core.model.Room
import com.squareup.moshi.Types
import java.lang.reflect.ParameterizedType
import java.util.AbstractMap
import kotlinx.coroutines.experimental.CommonPool
import kotlinx.coroutines.experimental.withContext
import okhttp3.Request
import okhttp3.RequestBody

suspend fun RocketChatClient.createGuestUser(email: String, name: String, username: String, password: String): User {
    return withContext(CommonPool) {
        // The constructor takes username, email, password, name, which is not the order of this
        // function's parameters, and the roles array always holds the single entry "guest".
        val payload = CreateUserPayloadOzvi(username, email, password,  name, arrayOf("guest"))
        val jsonAdapter = this@createGuestUser.moshi.adapter(CreateUserPayloadOzvi::class.java)
        val bodyStr = jsonAdapter.toJson(payload)

        val body = RequestBody.create(MEDIA_TYPE_JSON, bodyStr)
        val url = requestUrl(restUrl, "users.create").build()
        val request = requestBuilder(url).post(body).build()
        val type: ParameterizedType = Types.newParameterizedType( RestResult::class.java, User::class.java)
        val result: RestResult<User> = this@createGuestUser
                .handleRestCall<RestResult<User>>(request, type)
        return@withContext result.result()
    }
}


suspend fun RocketChatClient.loginWithFacebook(accessToken: String, secret: String, expiresIn: Int): Token {
    return withContext(CommonPool) {
        val payload = FacebookSignupPayload("facebook", accessToken, secret, expiresIn)
        val jsonAdapter = this@loginWithFacebook.moshi.adapter(FacebookSignupPayload::class.java)
        val bodyStr = jsonAdapter.toJson(payload)

        val body = RequestBody.create(MEDIA_TYPE_JSON, bodyStr)
        val url = requestUrl(restUrl, "login").build()
        // The login request is built with Request.Builder directly rather than requestBuilder,
        // unlike the other calls here.
        val request = Request.Builder().url(url).post(body).build()
        val type: ParameterizedType = Types.newParameterizedType( RestResult::class.java, Token::class.java)
        val result: RestResult<Token> = this@loginWithFacebook
                .handleRestCall<RestResult<Token>>(request, type)
        val token = result.result()
        // The token is saved only after result() returns, so a failed call stores nothing.
        tokenRepository.save(token)
        return@withContext token
    }
}

suspend fun RocketChatClient.loginWithTwitter(accessToken: String, accessTokenSecret: String, appSecret: String, appId: String, expiresIn: Int): Token {
    return withContext(CommonPool) {
        // The provider string is fixed to "twitter", and both access-token secret and app secret
        // are sent in the same body.
        val payload = TwitterSignupPayload("twitter", accessToken, accessTokenSecret, appSecret, appId, expiresIn)
        val jsonAdapter = this@loginWithTwitter.moshi.adapter(TwitterSignupPayload::class.java)
        val bodyStr = jsonAdapter.toJson(payload)

        val body = RequestBody.create(MEDIA_TYPE_JSON, bodyStr)
        val url = requestUrl(restUrl, "login").build()
        val request = Request.Builder().url(url).post(body).build()
        val type: ParameterizedType = Types.newParameterizedType( RestResult::class.java, Token::class.java)
        val result: RestResult<Token> = this@loginWithTwitter
                .handleRestCall<RestResult<Token>>(request, type)
        val token = result.result()
        tokenRepository.save(token)
        return@withContext token
    }
}

suspend fun RocketChatClient.createChannel(appChatPrefix: String? = null, roomName: String): ChannelCreationResult {
    return withContext(CommonPool) {
        var chName: String = roomName
        // With a prefix "app" and roomName "general", the channel name becomes "app_general";
        // without a prefix the name is used unchanged.
        if(appChatPrefix != null) {
            chName = "${appChatPrefix}_${roomName}"
        }
        val ch = ChannelCreatePayload(chName)
        val jsonAdapter = this@createChannel.moshi.adapter(ChannelCreatePayload::class.java)
        val bodyStr = jsonAdapter.toJson(ch)
        val body = RequestBody.create(MEDIA_TYPE_JSON, bodyStr)
        val url = requestUrl(restUrl, "channels.create").build()
        val request = requestBuilder(url).post(body).build()

        println("it: got the request: $request")
        // The result is created up front with the final name, so callers get the name back even
        // when creation fails.
        val channelCreationRes = ChannelCreationResult(chName)
        try {
            // Any exception from the call, including decoding errors, is caught by the outer
            // handler and turned into a failed result rather than rethrown.
            val success = this@createChannel.handleRestCall<BaseResult>(request, BaseResult::class.java)
            try {
                if (success.success) {
                    channelCreationRes.success = true
                }
                else {
                    channelCreationRes.success = false
                    // A response that decodes but reports success false gets a fixed
                    // RuntimeException message instead of a parsed server error.
                    channelCreationRes.exception = RuntimeException("Channel creation failed (code 303)")
                }
            } catch (e: Exception)  {
                channelCreationRes.success = false
                channelCreationRes.exception = channelCreationRes.parseException(e)
            }
        } catch (e: Exception) {
            channelCreationRes.success = false
            channelCreationRes.exception = channelCreationRes.parseException(e)
        }
        return@withContext channelCreationRes
    }
}


/**
 * Unlike the other calls, this runs on the caller's coroutine context without switching to
 * CommonPool.
 */
suspend fun RocketChatClient.isRoomExists(roomName: String):Boolean{
    val url = requestUrl(restUrl, "channels.info")
            .addQueryParameter("roomName", roomName).build()
    val request = requestBuilder(url).get().build()

    val type: ParameterizedType = Types.newParameterizedType(RestResult::class.java, Map::class.java)
    // Only RocketChatApiException maps to false; any other exception from the call propagates to
    // the caller.
    val result: RestResult<Map<*, *>> = try { this@isRoomExists.handleRestCall<RestResult<Map<*, *>>>(request, type) } catch (e: RocketChatApiException) { return false }
    val room = result.result()
    println("result 2: $room")

    // The same request is sent again and only its success flag is reported
    val resultEmpty: BaseResult = this@isRoomExists.handleRestCall<BaseResult>(request, BaseResult::class.java)
    return resultEmpty.success
}

suspend fun RocketChatClient.listAllChannels(channelPrefix: String? = null, numOfChannels:Int): ArrayList<Room> {
    return withContext(CommonPool) {
        var chPrefix = ""
        if(channelPrefix != null) {
            chPrefix = channelPrefix
        }

        var queryParams = Pair("count", "${numOfChannels}")
        // A count of 20 sends count=20, while 0 or a negative number swaps in blankParam=0, so no
        // count parameter reaches the server at all.
        if(numOfChannels<=0) {
            queryParams = Pair("blankParam", "0")
        }

        // Results are sorted by message count descending, then update time descending, then name
        // ascending. The name filter is an anchored regex, so a null prefix yields "^", which
        // matches every name.
        val url = requestUrl(restUrl, "channels.list")
                .addQueryParameter("sort", "{\"msgs\":-1,\"_updatedAt\":-1,\"name\":1}")
                .addQueryParameter(queryParams.first, queryParams.second)
                .addQueryParameter("query", "{\"name\":{\"\$regex\":\"^$chPrefix\"}}")
                .build()
        val request = requestBuilder(url).get().build()

        val type: ParameterizedType = Types.newParameterizedType(RestResult::class.java, List::class.java)
        val result: RestResult<List<*>> = this@listAllChannels.handleRestCall<RestResult<List<*>>>(request, type)
        // This unchecked cast only holds if the decoded list is an ArrayList whose elements are
        // AbstractMap instances; otherwise it throws ClassCastException.
        val channelList = result.result() as ArrayList<AbstractMap<String, String>>

        return@withContext parseRoomsList(channelList)
    }
}

fun parseRoomsList(arrayListOfTrees: ArrayList<AbstractMap<String, String>>): ArrayList<Room>{
    var rooms = ArrayList<Room>()
    for (roomJson in arrayListOfTrees) {
        // Kotlin's toString on a null value yields the text "null", so a missing _id becomes the
        // string "null" rather than failing.
        val id = roomJson.get("_id").toString()
        val tpStr = roomJson.get("t").toString()
        val type = getRoomType(tpStr)
        val userName = roomJson.get("u").toString()
        val openName = roomJson.get("name").toString()
        val fName  = roomJson.get("fname").toString()
        val roStr = roomJson.get("ro").toString()
        var ro = false
        // Only the exact text "true" sets read-only; a missing "ro" key gives "null" and therefore
        // false.
        if(roStr.equals("true")) {
            ro = true
        }
        else {
            ro = false
        }
        // A map without _updatedAt makes getUpdateAt throw, which aborts the whole list rather
        // than skipping that room.
        val ts = getUpdateAt(roomJson.get("_updatedAt"))

        val room = Room(id, type, null, openName, fName, ro, ts, null, null, null)
        rooms.add(room)
    }
    return rooms
}

/**
 * The converter is created on every call, and the timestamp comes from its toTimestamp result for
 * the given ISO 8601 string.
 */
fun getUpdateAt(dateString: String?): Long? {
    val calendarISO8601Converter = CalendarISO8601Converter()
    if (dateString != null) {
        return calendarISO8601Converter.toTimestamp(dateString)
    }
    else {
        // A null input is reported as KotlinNullPointerException instead of returning null, even
        // though the return type allows null.
        throw KotlinNullPointerException()
    }
}

/**
 * Any type letter outside l, p, c and d, such as "x" or the "null" text from a missing key, falls
 * back to CHANNEL.
 */
fun getRoomType(typeStr: String): RoomType {
    when(typeStr) {
        "l" -> return RoomType.LIVECHAT
        "p" -> return RoomType.PRIVATE_GROUP
        "c" -> return RoomType.CHANNEL
        "d" -> return RoomType.DIRECT_MESSAGE
        else -> return RoomType.CHANNEL
    }
}

suspend fun RocketChatClient.updateMyself(username: String, email: String): User {
    return withContext(CommonPool) {
        // The username and email are nested inside UpdateMyselfData, which is itself wrapped in
        // UpdateMyselfPayload before serialization.
        val upd = UpdateMyselfPayload(UpdateMyselfData(username, email))
        val jsonAdapter = this@updateMyself.moshi.adapter(UpdateMyselfPayload::class.java)
        val bodyStr = jsonAdapter.toJson(upd)
        val body = RequestBody.create(MEDIA_TYPE_JSON, bodyStr)
        // The serialized body, including the email, is written to standard output before the
        // request is sent.
        println("ozvi sdk $bodyStr")

        val url = requestUrl(restUrl, "users.updateOwnBasicInfo").build()
        val request = requestBuilder(url).post(body).build()

        val type: ParameterizedType = Types.newParameterizedType( RestResult::class.java, User::class.java)
        val result: RestResult<User> = this@updateMyself
                .handleRestCall<RestResult<User>>(request, type)
        return@withContext result.result()
    }
}

fun getRoomName(roomName: String): String{
    return ""
}
