/*
 * Reports the current orientation from the context's configuration; any value other than
 * landscape, undefined included, reports portrait.
 */
package orientation

import android.content.Context
import android.content.res.Configuration

object OrientationUtils {
    /** "landscape" or "portrait", as the creative's script names them. */
    @JvmStatic
    fun getOrientation(context: Context): String =
        if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) "landscape" else "portrait"
}
