package chat.rocket.android.util.extensions

import android.content.Intent
import android.os.Bundle

/** Removes every extra, so that a screen shown again does not act on them twice. */
fun Intent.clearAll() {
    replaceExtras(Bundle())
}
