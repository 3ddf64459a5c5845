// Stand-in for the Rocket.Chat server (REST /api/v1 of 2018) on loopback, built on okhttp3 MockWebServer:
// users with passwords, tokens and push tokens, channels with their subscriptions and messages, public settings, all in memory.
// Realtime (DDP over /websocket): a room's messages stream to its subscribers as they are posted or changed.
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
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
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
    val streams = ArrayList<Triple<WebSocket, Any?, Any?>>() // realtime subscriptions: socket, id, room id
    private val json = Moshi.Builder().build().adapter(Any::class.java)
    private val web = MockWebServer()
    private var lastId = 0
    private var lastTime = 0L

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
        if (url.encodedPath() == "/websocket") return MockResponse().withWebSocketUpgrade(Ddp())
        val body = if (request.bodySize > 0 && request.getHeader("Content-Type").startsWith("application/json"))
            json.fromJson(request.body.readUtf8()) as Map<*, *> else emptyMap<String, Any>()
        val method = url.encodedPath().removePrefix("/api/v1/")
        val token = request.getHeader("X-Auth-Token")
        val me = tokens[token]?.takeIf { it.id == request.getHeader("X-User-Id") }
        when (method) {
            "login" -> return login(body)
            "users.register" -> return createUser(body, body["pass"], listOf("user"))
            "settings.public" -> return list(url, "settings", settings.map { mapOf("_id" to it.key, "value" to it.value) })
        }
        if (me == null) return reply(401, mapOf("status" to "error", "message" to "You must be logged in to do this."))
        if (method.startsWith("rooms.upload/")) return upload(me, method.substringAfter('/'), request.body.readUtf8())
        // Permissions here come only from the admin role and the checks written below: any
        // logged-in user may edit, delete, pin or react to any message, and only an admin may
        // create users. The server instead checks permissions granted to roles, such as
        // create-user, edit-message, delete-message and pin-message.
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
            "channels.messages" -> room(url.queryParameter("roomId"))?.let { list(url, "messages", it.messages) } ?: noRoom()
            "channels.members" -> room(url.queryParameter("roomId"))?.let { list(url, "members", it.members.map { userJson(it) }) } ?: noRoom()
            "chat.sendMessage" -> (body["message"] as Map<*, *>).let { m ->
                room(m["rid"])?.let { post(it, me, m["_id"], m["msg"].toString(), null) } ?: noRoom()
            }
            "chat.update" -> change(body["msgId"]) { it + mapOf("msg" to body["text"], "editedAt" to ISO.format(now())) }
            "chat.delete" -> if (room(body["roomId"])?.messages?.removeAll { it["_id"] == body["msgId"] } == true)
                reply(200, mapOf("_id" to body["msgId"], "success" to true)) else fail("No message found", "error-message-not-found")
            "chat.pinMessage" -> change(body["messageId"]) { it + ("pinned" to true) }
            "chat.unPinMessage" -> change(body["messageId"]) { it + ("pinned" to false) }
            "chat.react" -> change(body["messageId"]) { react(it, me.username, body["emoji"].toString()) }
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

    /**
     * Status is always online, utcOffset 0 and active true here, and every e-mail address is
     * unverified. The server reports each user's real presence, offset, active flag and
     * verification state.
     */
    private fun userJson(user: User) = mapOf("_id" to user.id, "username" to user.username, "name" to user.name,
            "status" to "online", "utcOffset" to 0, "active" to true, "roles" to user.roles,
            "emails" to user.email?.let { listOf(mapOf("address" to it, "verified" to false)) })

    /**
     * Every room here is a public channel (t is always c) that is never read-only. The server also
     * has private groups and direct-message rooms, and it can make a channel read-only.
     */
    private fun roomJson(room: Room) = mapOf("_id" to room.id, "t" to "c", "name" to room.name, "fname" to room.name,
            "u" to mapOf("_id" to room.owner.id, "username" to room.owner.username), "msgs" to room.messages.size,
            "ro" to false, "_updatedAt" to ISO.format(room.updatedAt))

    // Messages: in their room's list as JSON maps; each one posted or changed goes to the room's realtime subscribers
    private fun room(id: Any?) = rooms.find { it.id == id }

    /**
     * Each message time here is at least 1 ms after the previous one; for example, two posts in
     * the same millisecond T get T and T+1. The server stamps messages with its clock as it reads
     * it.
     */
    private fun now() = maxOf(System.currentTimeMillis(), lastTime + 1).also { lastTime = it } // a message's time tells its place

    private fun noRoom() = fail("The required \"roomId\" or \"roomName\" param provided does not match any channel", "error-room-not-found")

    private fun post(room: Room, user: User, id: Any?, text: String, attachments: List<Any>?): MockResponse {
        val message = mapOf("_id" to (id ?: "m${++lastId}"), "rid" to room.id, "msg" to text, "ts" to ISO.format(now()),
                "u" to mapOf("_id" to user.id, "username" to user.username, "name" to user.name), "attachments" to attachments)
        room.messages.add(message)
        stream(room, message)
        val links = Regex("https?://\\S+").findAll(text).map { it.value }.toList()
        if (links.isNotEmpty()) Thread { previews(message["_id"], links) }.start()
        return reply(200, mapOf("message" to message, "success" to true))
    }

    private fun change(id: Any?, change: (Map<String, Any?>) -> Map<String, Any?>): MockResponse {
        val room = rooms.find { r -> r.messages.any { it["_id"] == id } } ?: return fail("No message found", "error-message-not-found")
        val index = room.messages.indexOfFirst { it["_id"] == id }
        room.messages[index] = change(room.messages[index])
        stream(room, room.messages[index])
        return reply(200, mapOf("message" to room.messages[index], "success" to true))
    }

    private fun react(message: Map<String, Any?>, username: String?, emoji: String): Map<String, Any?> {
        val reactions = LinkedHashMap(message["reactions"] as Map<*, *>? ?: emptyMap<String, Any>())
        val users = (reactions[emoji] as Map<*, *>?)?.get("usernames") as List<*>? ?: emptyList<Any>()
        val now = if (username in users) users - username else users + username
        if (now.isEmpty()) reactions.remove(emoji) else reactions[emoji] = mapOf("usernames" to now)
        return message + ("reactions" to reactions)
    }

    private fun upload(me: User, roomId: String, form: String): MockResponse {
        val room = room(roomId) ?: return noRoom()
        val name = Regex("filename=\"([^\"]*)\"").find(form)!!.groupValues[1]
        val msg = Regex("name=\"msg\"\r\n(?:.+\r\n)*\r\n(.*)\r\n").find(form)?.groupValues?.get(1) ?: ""
        post(room, me, null, msg, listOf(mapOf("title" to name, "title_link" to "/file-upload/f${++lastId}/$name")))
        return reply(200, mapOf("success" to true))
    }

    // Link previews, as the server makes them after a message is sent: each page's title and description
    private fun previews(id: Any?, links: List<String>) {
        val urls = links.map { link ->
            val page = try {
                OkHttpClient().newCall(Request.Builder().url(link).build()).execute().use { it.body()!!.string() }
            } catch (e: Exception) {
                ""
            }
            val meta = mapOf("pageTitle" to "<title>(.*?)</title>", "description" to "<meta name=\"description\" content=\"(.*?)\"")
                    .mapValues { Regex(it.value).find(page)?.groupValues?.get(1) }.filterValues { it != null }
            val parsed = HttpUrl.parse(link)!!
            mapOf("url" to link, "meta" to mapOf("title" to meta["pageTitle"], "description" to meta["description"], "raw" to meta),
                    "parsedUrl" to mapOf("host" to parsed.host(), "hostname" to parsed.host(), "pathname" to parsed.encodedPath(),
                            "protocol" to parsed.scheme() + ":"))
        }
        synchronized(this) { change(id) { it + ("urls" to urls) } }
    }

    private fun stream(room: Room, message: Map<String, Any?>) = streams.filter { it.third == room.id }.forEach {
        send(it.first, mapOf("msg" to "changed", "collection" to "stream-room-messages", "id" to "id",
                "fields" to mapOf("eventName" to room.id, "args" to listOf(message))))
    }

    private fun send(socket: WebSocket, frame: Map<String, Any?>) = socket.send(json.toJson(frame))

    // The realtime API (DDP over /websocket): connect, login with a token (resume), a room's message stream
    private inner class Ddp : WebSocketListener() {
        private var user: User? = null

        override fun onMessage(webSocket: WebSocket, text: String) {
            synchronized(this@RocketChatServer) { receive(webSocket, json.fromJson(text) as Map<*, *>) }
        }

        // Only connect, the login method, sub and unsub get handled. A ping gets no pong and any
        // other method gets no result frame, whereas a DDP server answers every ping with a pong
        // and every method call with a result.
        private fun receive(webSocket: WebSocket, frame: Map<*, *>) {
            val id = frame["id"]
            val params = frame["params"] as List<*>?
            when (frame["msg"]) {
                "connect" -> send(webSocket, mapOf("msg" to "connected", "session" to UUID.randomUUID().toString()))
                "method" -> if (frame["method"] == "login") {
                    val token = (params!![0] as Map<*, *>)["resume"]
                    user = tokens[token]
                    // The login result here holds only id and token; the server's resume login
                    // result also gives tokenExpires.
                    send(webSocket, mapOf("msg" to "result", "id" to id) + (user?.let { "result" to mapOf("id" to it.id, "token" to token) }
                            ?: "error" to mapOf("error" to 403, "reason" to "You've been logged out by the server. Please log in again.")))
                }
                "sub" -> if (user != null && frame["name"] == "stream-room-messages" && room(params!![0]) != null) {
                    streams.add(Triple(webSocket, id, params[0]))
                    send(webSocket, mapOf("msg" to "ready", "subs" to listOf(id)))
                } else {
                    send(webSocket, mapOf("msg" to "nosub", "id" to id, "error" to mapOf("error" to "not-allowed")))
                }
                "unsub" -> streams.removeAll { it.first == webSocket && it.second == id }
            }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            onFailure(webSocket, Exception(reason), null)
            webSocket.close(1000, null)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            synchronized(this@RocketChatServer) { streams.removeAll { it.first == webSocket } }
        }
    }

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
