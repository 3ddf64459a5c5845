package chat.rocket.android.authentication.server.presentation.anonymous

/** The account made for a user who only chose a name. */
class AnonymousObj(val username: String, val name: String, val password: String, val email: String)
