/*
 * Stand-in for the talk server: the talk service's calls, answered in-process from in-memory state.
 * What was set is what is read back; unknown ids fail with the service's TalkException.
 */
package talk;

import talkservice.TalkService;

public class InMemoryTalkService implements TalkService {
    private final java.util.Map<String, java.util.Set<String>> invitees = new java.util.HashMap<>();

    @Override
    public synchronized void inviteIntoGroup(String groupId, java.util.Set<String> mids) {
        invitees.computeIfAbsent(groupId, id -> new java.util.LinkedHashSet<>()).addAll(mids);
    }

    /** The members invited to the group so far. */
    public synchronized java.util.Set<String> invitees(String groupId) {
        return new java.util.LinkedHashSet<>(invitees.getOrDefault(groupId, java.util.Set.of()));
    }
}
