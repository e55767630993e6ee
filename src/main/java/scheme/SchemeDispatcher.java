/*
 * Sends a link to whatever activity handles it, recording where the link came from.
 */
package scheme;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Opens an app link in the activity that handles it. */
public final class SchemeDispatcher {
    public static final SchemeDispatcher INSTANCE = new SchemeDispatcher();
    public static final String EXTRA_SOURCE = "scheme.source";

    private SchemeDispatcher() {
    }

    public static void dispatch(Context context, Uri uri, SchemeSource source) {
        // FLAG_ACTIVITY_NEW_TASK is needed when the context is not an activity; the extra holds
        // the source's simple class name, for example "FromOperation".
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri)
                .putExtra(EXTRA_SOURCE, source.getClass().getSimpleName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
