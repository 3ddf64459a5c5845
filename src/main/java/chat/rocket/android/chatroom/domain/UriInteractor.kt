/*
 * Reads a content Uri through the app's ContentResolver. The presenter calls these methods before
 * an upload and shows an invalid-file message when it gets no name or no stream.
 */
package chat.rocket.android.chatroom.domain

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.InputStream
import javax.inject.Inject

/** What a picked file's Uri holds: its name, type and bytes. */
class UriInteractor @Inject constructor(private val context: Context) {

    /**
     * Asks only for the display-name column, and use closes the cursor. The Uri's last path
     * segment is used when the query returns null, no row, or a null name.
     */
    fun getFileName(uri: Uri): String? =
            context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
                    ?.use { if (it.moveToFirst()) it.getString(0) else null } ?: uri.lastPathSegment

    /**
     * Falls back to the generic binary type when the resolver has no type for the Uri.
     */
    fun getMimeType(uri: Uri): String = context.contentResolver.getType(uri) ?: "application/octet-stream"

    /**
     * A null result is treated by the presenter as an invalid file.
     */
    fun getInputStream(uri: Uri): InputStream? = context.contentResolver.openInputStream(uri)
}
