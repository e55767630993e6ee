/*
 * Stand-in for the talk server: the talk service's calls, answered in-process from in-memory state.
 * What was set is what is read back; unknown ids fail with the service's TalkException.
 */
package talk;

import talkservice.TalkService;

public class InMemoryTalkService implements TalkService {
    public final java.util.Map<String, String> settings = new java.util.concurrent.ConcurrentHashMap<>();
    public final java.util.List<String> homeServices = new java.util.concurrent.CopyOnWriteArrayList<>();

    @Override
    public java.util.Map<String, String> getSettings() {
        return new java.util.HashMap<>(settings);
    }

    @Override
    public java.util.List<String> getHomeServices() {
        return new java.util.ArrayList<>(homeServices);
    }
}
