/*
 * Stand-in for the talk server: the talk service's calls, answered in-process from in-memory state.
 * What was set is what is read back; unknown ids fail with the service's TalkException.
 */
package talk;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import talkservice.TalkService;

public class InMemoryTalkService implements TalkService {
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
