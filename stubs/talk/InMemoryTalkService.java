/*
 * Stand-in for the talk server: the talk service's calls, answered in-process from in-memory state.
 * What was set is what is read back; unknown ids fail with the service's TalkException.
 */
package talk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.thrift.TException;

import member.MemberInfo;
import protocol.OpType;
import protocol.Message;
import protocol.Operation;
import protocol.Profile;
import protocol.SyncReason;
import protocol.TalkException;
import talkservice.TalkService;
import talkthrift.RingTone;
import talkthrift.RingbackTone;

public class InMemoryTalkService implements TalkService {
    private final Map<String, Set<String>> invitees = new HashMap<>();

    /** The groups that the server holds; an invitation into any other is refused. */
    public final Set<String> groups = new HashSet<>();

    @Override
    public synchronized void inviteIntoGroup(String groupId, Set<String> mids) throws TalkException {
        known(groups.contains(groupId) ? groupId : null, groupId);
        invitees.computeIfAbsent(groupId, id -> new LinkedHashSet<>()).addAll(mids);
    }

    /** The members invited to the group so far. */
    public synchronized Set<String> invitees(String groupId) {
        return new LinkedHashSet<>(invitees.getOrDefault(groupId, Set.of()));
    }

    public final Map<String, RingTone> ringTones = new HashMap<>();
    public final Map<String, RingbackTone> ringbackTones = new HashMap<>();

    /** The ring-tone calls act on the signed-in user's tones. */
    private String userId() {
        return profile == null ? null : profile.userid;
    }

    @Override
    public synchronized RingTone getRingTone() {
        return ringTones.get(userId());
    }

    @Override
    public synchronized RingbackTone getRingbackTone() {
        return ringbackTones.get(userId());
    }

    @Override
    public synchronized void clearRingTone(String trackId) throws TException {
        RingTone tone = ringTones.get(userId());
        if (tone == null || !tone.trackId.equals(trackId)) {
            throw new TException("no ring tone " + trackId + " for " + userId());
        }
        ringTones.remove(userId());
    }

    @Override
    public synchronized void clearRingbackTone() {
        ringbackTones.remove(userId());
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

    /** The signed-in user's profile; none until one is set. */
    public Profile profile;
    private final Set<String> userIds = new HashSet<>();
    private final List<Operation> operations = new ArrayList<>();
    /** Users by phone; the user's contacts by mid. */
    public final Map<String, MemberInfo> usersByPhone = new HashMap<>();
    public final Map<String, MemberInfo> contacts = new HashMap<>();
    public final Map<String, Profile> multiProfiles = new HashMap<>();
    private final Map<String, Message> messages = new HashMap<>();
    public int addressBookSyncs;

    /** Records an operation at the next revision, as the server does for each change. */
    public synchronized Operation record(Operation operation) {
        operation.revision = operations.size() + 1;
        operations.add(operation);
        return operation;
    }

    @Override
    public synchronized Profile getProfile(SyncReason syncReason) throws TalkException {
        if (profile == null) {
            throw new TalkException("no profile");
        }
        return profile;
    }

    @Override
    public synchronized boolean registerUserid(int reqSeq, String userid) throws TalkException {
        if (profile == null || !userIds.add(userid)) {
            throw new TalkException("user id not available: " + userid);
        }
        profile.userid = userid;
        Operation operation = new Operation(OpType.REGISTER_USERID, userid, null);
        operation.reqSeq = reqSeq;
        record(operation);
        return true;
    }

    @Override
    public synchronized List<Operation> fetchOperations(long localRevision, int count) throws TException {
        int from = (int) Math.min(Math.max(localRevision, 0), operations.size());
        return new ArrayList<>(operations.subList(from, Math.min(from + count, operations.size())));
    }

    @Override
    public synchronized Message sendMessage(int seq, Message message) {
        Message sent = message.deepCopy();
        sent.id = "m" + (messages.size() + 1);
        sent.createdTime = System.currentTimeMillis();
        messages.put(sent.id, sent);
        return sent.deepCopy();
    }

    @Override
    public synchronized String getMessageContent(String messageId) throws TalkException {
        return known(messages.get(messageId), messageId).text;
    }

    @Override
    public synchronized MemberInfo findAndAddContactByPhone(String phone) throws TalkException {
        MemberInfo user = known(usersByPhone.get(phone), phone);
        contacts.put(user.mid, user);
        return user;
    }

    @Override
    public synchronized int syncAddressBook() {
        addressBookSyncs++;
        return contacts.size();
    }

    @Override
    public synchronized Profile getMultiProfile(String mid) throws TalkException {
        return known(multiProfiles.get(mid), mid);
    }

    @Override
    public synchronized MemberInfo getContact(String mid) throws TalkException {
        return known(usersByPhone.values().stream().filter(user -> user.mid.equals(mid)).findFirst().orElse(null), mid);
    }

    private static <T> T known(T value, String id) throws TalkException {
        if (value == null) {
            throw new TalkException("unknown: " + id);
        }
        return value;
    }
}
