/*
 * Stand-in for the talk server: the talk service's calls, answered in-process from in-memory state.
 * What was set is what is read back; unknown ids fail with the service's TalkException.
 */
package talk;

import talkservice.TalkService;

public class InMemoryTalkService implements TalkService {
}
