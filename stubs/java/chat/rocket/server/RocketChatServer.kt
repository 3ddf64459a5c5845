// Stand-in for the Rocket.Chat server (REST /api/v1 of 2018) on loopback, built on okhttp3 MockWebServer:
// users with passwords, tokens and push tokens, channels with their subscriptions and messages, public settings, all in memory.
package chat.rocket.server

import com.squareup.moshi.Moshi
import java.net.InetAddress
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.logging.Level
import java.util.logging.Logger
import okhttp3.HttpUrl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

class RocketChatServer {
    class User(val id: String, var username: String?, var name: String, var email: String?, var password: String?,
               val roles: List<String>) {
        var totp: String? = null // the code a user with two-factor authentication must send
    }

    class Room(val id: String, val name: String, val owner: User, val updatedAt: Long) {
        val members = LinkedHashSet<User>() // subscriptions
        val messages = ArrayList<Map<String, Any?>>()
    }

    val users = ArrayList<User>()
    val rooms = ArrayList<Room>()
    val settings = LinkedHashMap<String, Any>()
    val pushTokens = HashMap<String, String>() // user id -> the device's push token
    private val tokens = HashMap<String, User>()
    private val oauthTokens = HashMap<String, User>() // "service:accessToken" of accounts at Facebook / Twitter
    private val json = Moshi.Builder().build().adapter(Any::class.java)
    private val web = MockWebServer()
    private var lastId = 0

    /** Listens on 127.0.0.1 (port 0: any free one); returns the server's URL. */
    fun start(port: Int): String {
        web.setDispatcher(object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = synchronized(this@RocketChatServer) { handle(request) }
        })
        Logger.getLogger(MockWebServer::class.java.name).level = Level.WARNING
        web.start(InetAddress.getByName("127.0.0.1"), port)
        return "http://127.0.0.1:${web.port}"
    }

    fun shutdown() = web.shutdown()

    @Synchronized
    fun addUser(username: String?, password: String?, name: String, email: String?, vararg roles: String) =
            User("u${++lastId}", username, name, email, password, if (roles.isEmpty()) listOf("user") else roles.toList()).also { users.add(it) }

    /** An account at Facebook or Twitter whose access token logs in a user that has no username yet. */
    @Synchronized
    fun addOAuthAccount(service: String, accessToken: String, name: String, email: String) =
            addUser(null, null, name, email).also { oauthTokens["$service:$accessToken"] = it }

    private fun handle(request: RecordedRequest): MockResponse {
        val url = request.requestUrl
        val body = if (request.bodySize > 0) json.fromJson(request.body.readUtf8()) as Map<*, *> else emptyMap<String, Any>()
        val method = url.encodedPath().removePrefix("/api/v1/")
        val token = request.getHeader("X-Auth-Token")
        val me = tokens[token]?.takeIf { it.id == request.getHeader("X-User-Id") }
        when (method) {
            "login" -> return login(body)
            "users.register" -> return createUser(body, body["pass"], listOf("user"))
            "settings.public" -> return list(url, "settings", settings.map { mapOf("_id" to it.key, "value" to it.value) })
        }
        if (me == null) return reply(401, mapOf("status" to "error", "message" to "You must be logged in to do this."))
        return when (method) {
            "me" -> reply(200, userJson(me) + ("success" to true))
            "logout" -> {
                tokens.remove(token)
                reply(200, mapOf("status" to "success", "data" to mapOf("message" to "You've been logged out!")))
            }
            "users.create" -> if ("admin" !in me.roles) reply(403, mapOf("success" to false, "error" to "unauthorized"))
                else createUser(body, body["password"], (body["roles"] as List<*>?)?.map { it.toString() } ?: listOf("user"))
            "push.token" -> {
                pushTokens[me.id] = body["value"].toString()
                reply(200, mapOf("success" to true))
            }
            "users.updateOwnBasicInfo" -> updateUser(me, body["data"] as Map<*, *>)
            // the chat home: joined channels, joining one, a user's profile and password (own, or any for an admin)
            "channels.list.joined" -> list(url, "channels", rooms.filter { me in it.members }.map { roomJson(it) })
            "channels.join" -> rooms.find { it.id == body["roomId"] }?.let { it.members.add(me); reply(200, mapOf("channel" to roomJson(it), "success" to true)) }
                    ?: fail("The required \"roomId\" param provided does not match any channel", "error-room-not-found")
            "users.update" -> users.find { it.id == body["userId"] }?.takeIf { it === me || "admin" in me.roles }?.let { user ->
                val data = body["data"] as Map<*, *>
                updateUser(user, data).also { if (it.status.contains(" 200 ")) data["password"]?.let { user.password = it.toString() } }
            } ?: reply(403, mapOf("success" to false, "error" to "unauthorized"))
            "channels.create" -> createChannel(me, body["name"].toString())
            "channels.info" -> rooms.find { it.name == url.queryParameter("roomName") || it.id == url.queryParameter("roomId") }
                    ?.let { reply(200, mapOf("channel" to roomJson(it), "success" to true)) }
                    ?: fail("The required \"roomId\" or \"roomName\" param provided does not match any channel", "error-room-not-found")
            "channels.list" -> list(url, "channels", rooms.map { roomJson(it) })
            else -> reply(404, mapOf("status" to "error", "message" to "API endpoint \"${url.encodedPath()}\" does not exist!"))
        }
    }

    private fun login(body: Map<*, *>): MockResponse {
        val service = body["serviceName"]
        val user = if (service != null) oauthTokens["$service:${body["accessToken"]}"]
            else users.find { it.username == body["username"] && it.password != null && it.password == body["password"] }
        if (user == null) return reply(401, mapOf("status" to "error", "error" to "Unauthorized", "message" to "Unauthorized"))
        if (user.totp != null && user.totp != body["code"]) {
            val error = if (body["code"] == null) "totp-required" else "totp-invalid"
            return reply(401, mapOf("status" to "error", "error" to error, "message" to "TOTP ${error.substring(5)} [$error]"))
        }
        val token = UUID.randomUUID().toString()
        tokens[token] = user
        return reply(200, mapOf("status" to "success", "data" to mapOf("userId" to user.id, "authToken" to token)))
    }

    private fun createUser(body: Map<*, *>, password: Any?, roles: List<String>): MockResponse {
        val username = body["username"].toString()
        val name = body["name"].toString()
        val email = body["email"].toString()
        if (!USERNAME.matches(username)) return fail("$username is not a valid username", "error-invalid-username")
        if (!DISPLAY_NAME.matches(name)) return fail("$name is not a valid name", "error-invalid-name")
        inUse(null, username, name, email)?.let { return it }
        val user = addUser(username, password.toString(), name, email, *roles.toTypedArray())
        return reply(200, mapOf("user" to userJson(user), "success" to true))
    }

    private fun updateUser(me: User, data: Map<*, *>): MockResponse {
        val username = data["username"] as String? ?: me.username
        val name = data["name"] as String? ?: me.name
        val email = data["email"] as String? ?: me.email
        if (username != null && !USERNAME.matches(username)) return fail("$username is not a valid username", "error-invalid-username")
        inUse(me, username, name, email)?.let { return it }
        me.username = username
        me.name = name
        me.email = email
        return reply(200, mapOf("user" to userJson(me), "success" to true))
    }

    private fun createChannel(me: User, name: String): MockResponse {
        if (!USERNAME.matches(name)) return fail("$name is not a valid room name", "error-invalid-name")
        if (rooms.any { it.name == name }) return fail("A channel with name '$name' exists", "error-duplicate-channel-name")
        val room = Room("r${++lastId}", name, me, System.currentTimeMillis())
        room.members.add(me)
        rooms.add(room)
        return reply(200, mapOf("channel" to roomJson(room), "success" to true))
    }

    // Usernames, names and e-mail addresses belong to one user each
    private fun inUse(me: User?, vararg values: String?): MockResponse? {
        val taken = values.firstOrNull { v -> v != null && users.any { it !== me && (it.username == v || it.name == v || it.email == v) } }
        return taken?.let { fail("$it is already in use :(", "error-field-unavailable") }
    }

    // A page of items chosen by the query ({"field": value | {"$regex": ..} | {"$in": [..]}}), in the order of sort
    private fun list(url: HttpUrl, key: String, all: List<Map<String, Any?>>): MockResponse {
        val query = url.queryParameter("query")?.let { json.fromJson(it) as Map<*, *> } ?: emptyMap<String, Any>()
        val sort = url.queryParameter("sort")?.let { json.fromJson(it) as Map<*, *> } ?: emptyMap<String, Any>()
        val found = all.filter { item -> query.all { (k, cond) -> matches(item[k], cond) } }.sortedWith(Comparator { a, b ->
            sort.entries.map { (k, dir) -> compareValues(a[k] as Comparable<Any>?, b[k] as Comparable<Any>?) * (dir as Number).toInt() }
                    .firstOrNull { it != 0 } ?: 0
        })
        val offset = url.queryParameter("offset")?.toInt() ?: 0
        val count = url.queryParameter("count")?.toInt() ?: 50
        val page = found.drop(offset).let { if (count > 0) it.take(count) else it }
        return reply(200, mapOf(key to page, "count" to page.size, "offset" to offset, "total" to found.size, "success" to true))
    }

    private fun matches(value: Any?, cond: Any?) = if (cond !is Map<*, *>) value == cond else cond.all { (op, arg) ->
        when (op) {
            "\$regex" -> value != null && Regex(arg.toString()).containsMatchIn(value.toString())
            "\$in" -> value in arg as List<*>
            else -> false
        }
    }

    private fun userJson(user: User) = mapOf("_id" to user.id, "username" to user.username, "name" to user.name,
            "status" to "online", "utcOffset" to 0, "active" to true, "roles" to user.roles,
            "emails" to user.email?.let { listOf(mapOf("address" to it, "verified" to false)) })

    private fun roomJson(room: Room) = mapOf("_id" to room.id, "t" to "c", "name" to room.name, "fname" to room.name,
            "u" to mapOf("_id" to room.owner.id, "username" to room.owner.username), "msgs" to room.messages.size,
            "ro" to false, "_updatedAt" to ISO.format(room.updatedAt))

    private fun fail(reason: String, type: String) =
            reply(400, mapOf("success" to false, "error" to "$reason [$type]", "errorType" to type))

    private fun reply(code: Int, body: Map<String, Any?>) = MockResponse().setResponseCode(code)
            .setHeader("Content-Type", "application/json").setBody(json.toJson(body))

    companion object {
        private val USERNAME = Regex("[0-9a-zA-Z-_.]+")
        private val DISPLAY_NAME = Regex("[\\p{L}\\p{N} _.-]+")
        private val ISO = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
    }
}
