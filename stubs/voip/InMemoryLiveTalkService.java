/*
 * Stand-in for the square live-talk server: the calls of the user in `me`, answered in-process from
 * live talks kept in memory. An unknown chat or member, or a non-host's host call, fails.
 */
package voip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.apache.thrift.TException;

import livetalkservice.SquareLiveTalkService;

public class InMemoryLiveTalkService implements SquareLiveTalkService {
    private static final class LiveTalk {
        int speakerLimit;
        final Map<String, Role> roles = new LinkedHashMap<>();
        final Set<String> requests = new HashSet<>();
        final Set<String> subscribers = new HashSet<>();
        final List<Event> events = new ArrayList<>();
    }

    public String me;
    private final Map<String, SquareInfo> squares = new HashMap<>();
    private final Map<String, Map<String, String>> members = new HashMap<>();
    private final Map<String, LiveTalk> liveTalks = new HashMap<>();

    /** A square with one chat; memberNames maps each member's mid to the name shown in it. */
    public void addSquare(String squareMid, String name, String chatMid, Map<String, String> memberNames) {
        squares.put(chatMid, new SquareInfo(squareMid, name, memberNames.size()));
        members.put(chatMid, memberNames);
    }

    private SquareInfo square(String chatMid) throws TException {
        if (!squares.containsKey(chatMid)) {
            throw new TException("unknown chat " + chatMid);
        }
        return squares.get(chatMid);
    }

    private LiveTalk liveTalk(String chatMid) throws TException {
        if (!liveTalks.containsKey(chatMid)) {
            throw new TException("no live talk in " + chatMid);
        }
        return liveTalks.get(chatMid);
    }

    private LiveTalk hosted(String chatMid, String targetMid) throws TException {
        LiveTalk talk = liveTalk(chatMid);
        if (talk.roles.get(me) != Role.HOST || targetMid != null && !talk.roles.containsKey(targetMid)) {
            throw new TException("refused");
        }
        return talk;
    }

    private static void event(LiveTalk talk, String type, String mid) {
        talk.events.add(new Event(talk.events.size() + 1, type, mid));
    }

    private static void setRole(LiveTalk talk, String mid, Role role) throws TException {
        long speaking = talk.roles.values().stream().filter(r -> r != Role.LISTENER).count();
        if (role != Role.LISTENER && talk.roles.get(mid) == Role.LISTENER && speaking >= talk.speakerLimit) {
            throw new TException("no room for another speaker");
        }
        talk.roles.put(mid, role);
        talk.requests.remove(mid);
        event(talk, "ROLE_" + role, mid);
    }

    @Override
    public void joinLiveTalk(String chatMid, boolean wantToSpeak, int speakerLimit) throws TException {
        square(chatMid);
        LiveTalk talk = liveTalks.computeIfAbsent(chatMid, chat -> new LiveTalk());
        if (talk.roles.isEmpty()) {
            talk.speakerLimit = speakerLimit;
            talk.roles.put(me, Role.HOST);
        }
        talk.roles.putIfAbsent(me, Role.LISTENER);
        talk.subscribers.add(me);
        event(talk, "JOIN", me);
        if (wantToSpeak && talk.roles.get(me) == Role.LISTENER && talk.requests.add(me)) {
            event(talk, "REQUEST_TO_SPEAK", me);
        }
    }

    @Override
    public boolean inviteToSpeak(String chatMid, String targetMid) throws TException {
        LiveTalk talk = hosted(chatMid, targetMid);
        boolean asked = talk.requests.contains(targetMid);
        setRole(talk, targetMid, Role.SPEAKER);
        return asked;
    }

    @Override
    public void inviteToListen(String chatMid, String targetMid) throws TException {
        LiveTalk talk = hosted(chatMid, null);
        if (!members.get(chatMid).containsKey(targetMid)) {
            throw new TException("unknown member " + targetMid);
        }
        event(talk, "INVITE_TO_LISTEN", targetMid);
    }

    @Override
    public void inviteToChangeRole(String chatMid, String targetMid, Role role) throws TException {
        setRole(hosted(chatMid, targetMid), targetMid, role);
    }

    @Override
    public void cancelToSpeak(String chatMid) throws TException {
        LiveTalk talk = liveTalk(chatMid);
        if (!talk.requests.remove(me)) {
            throw new TException("no request to speak");
        }
        event(talk, "CANCEL_TO_SPEAK", me);
    }

    @Override
    public void rejectToSpeak(String chatMid, String targetMid) throws TException {
        LiveTalk talk = hosted(chatMid, targetMid);
        if (!talk.requests.remove(targetMid)) {
            throw new TException("no request to speak");
        }
        event(talk, "REJECT_TO_SPEAK", targetMid);
    }

    @Override
    public void rejectSpeakers(String chatMid, List<String> speakerMids) throws TException {
        for (String mid : speakerMids) {
            LiveTalk talk = hosted(chatMid, mid);
            if (talk.roles.get(mid) == Role.SPEAKER) {
                setRole(talk, mid, Role.LISTENER);
            }
        }
    }

    @Override
    public void kickOut(String chatMid, String targetMid) throws TException {
        LiveTalk talk = hosted(chatMid, targetMid);
        talk.roles.remove(targetMid);
        talk.requests.remove(targetMid);
        talk.subscribers.remove(targetMid);
        event(talk, "KICK_OUT", targetMid);
    }

    @Override
    public void kickOutNonMembers(String chatMid) throws TException {
        for (String mid : new ArrayList<>(hosted(chatMid, null).roles.keySet())) {
            if (!members.get(chatMid).containsKey(mid)) {
                kickOut(chatMid, mid);
            }
        }
    }

    @Override
    public String getLiveTalkInvitationUrl(String chatMid) throws TException {
        liveTalk(chatMid);
        return "https://livetalk.localhost/" + square(chatMid).squareMid + "/" + chatMid;
    }

    @Override
    public String getLiveTalkInvitationTicket(String chatMid, String inviteeMid) throws TException {
        liveTalk(chatMid);
        return UUID.randomUUID().toString();
    }

    @Override
    public List<Event> fetchLiveTalkEvents(String chatMid, String syncToken, int limit) throws TException {
        LiveTalk talk = liveTalk(chatMid);
        if (!talk.subscribers.contains(me)) {
            throw new TException("not subscribed");
        }
        int from = syncToken == null ? 0 : Integer.parseInt(syncToken);
        return new ArrayList<>(talk.events.subList(from, Math.min(talk.events.size(), from + limit)));
    }

    @Override
    public Map<String, String> getLiveTalkSpeakersForNonMember(String chatMid) throws TException {
        Map<String, String> speakers = new LinkedHashMap<>();
        for (Map.Entry<String, Role> role : liveTalk(chatMid).roles.entrySet()) {
            if (role.getValue() != Role.LISTENER) {
                speakers.put(role.getKey(), members.get(chatMid).get(role.getKey()));
            }
        }
        return speakers;
    }

    @Override
    public SquareInfo getSquareInfoByChatMid(String chatMid) throws TException {
        return square(chatMid);
    }

    @Override
    public void removeLiveTalkSubscription(String chatMid) throws TException {
        if (!liveTalk(chatMid).subscribers.remove(me)) {
            throw new TException("not subscribed");
        }
    }
}
