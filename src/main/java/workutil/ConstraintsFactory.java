/*
 * Holds one static helper that wraps an android.net.NetworkRequest in WorkManager's
 * NetworkRequestCompat.
 */
package workutil;

import android.net.NetworkRequest;

import androidx.work.NetworkType;
import androidx.work.impl.utils.NetworkRequestCompat;

public final class ConstraintsFactory {
    /** Wraps the request, null for none; the network type goes into Constraints beside it. */
    public static NetworkRequestCompat networkRequest(NetworkType type, NetworkRequest request) {
        return new NetworkRequestCompat(request);
    }
}
