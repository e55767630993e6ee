/*
 * Keeps the invited member ids of each group. Both methods lock the cache, and get returns a copy
 * that later puts leave unchanged.
 */
package invitecache;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/** The invitations that the app has sent: the invited members of each group, in order of sending. */
public final class InviteCache {
    private final Map<String, Set<String>> invited = new HashMap<>();

    public synchronized void put(String groupId, Set<String> mids) {
        // A member added twice stays once, at its first position.
        invited.computeIfAbsent(groupId, id -> new LinkedHashSet<>()).addAll(mids);
    }

    public synchronized Set<String> get(String groupId) {
        Set<String> mids = invited.get(groupId);
        return mids == null ? new LinkedHashSet<>() : new LinkedHashSet<>(mids);
    }
}
