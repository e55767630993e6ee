/*
 * Stand-in for the talk server: the talk service's calls, answered in-process from in-memory state.
 * What was set is what is read back; unknown ids fail with the service's TalkException.
 */
package talk;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.thrift.TException;

import talkservice.TalkService;
import talkthrift.RingTone;
import talkthrift.RingbackTone;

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

    /** The signed-in user; the ring-tone calls act on this user's tones. */
    public String userId;
    public final Map<String, RingTone> ringTones = new HashMap<>();
    public final Map<String, RingbackTone> ringbackTones = new HashMap<>();

    @Override
    public synchronized String getUserId() {
        return userId;
    }

    @Override
    public synchronized RingTone getRingTone() {
        return ringTones.get(userId);
    }

    @Override
    public synchronized RingbackTone getRingbackTone() {
        return ringbackTones.get(userId);
    }

    @Override
    public synchronized void clearRingTone(String trackId) throws TException {
        RingTone tone = ringTones.get(userId);
        if (tone == null || !tone.trackId.equals(trackId)) {
            throw new TException("no ring tone " + trackId + " for " + userId);
        }
        ringTones.remove(userId);
    }

    @Override
    public synchronized void clearRingbackTone() {
        ringbackTones.remove(userId);
    }

    public final Map<String, String> settings = new ConcurrentHashMap<>();
    public final List<String> homeServices = new CopyOnWriteArrayList<>();

    @Override
    public Map<String, String> getSettings() {
        return settings;
    }

    @Override
    public List<String> getHomeServices() {
        return homeServices;
    }
}
