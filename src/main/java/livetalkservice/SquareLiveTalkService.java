/*
 * Declares the live-talk calls the app makes on a square chat, each naming the chat by its mid,
 * and the value types some of them return. KEY's resolve always throws, so ServiceLocator.get
 * fails with an IllegalStateException unless Components.lookup already finds an instance under
 * KEY, such as one put there through ServiceLocator.register.
 */
package livetalkservice;

import android.content.Context;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.apache.thrift.TException;

import failure.ServiceFailure;
import locator.ServiceProvider;

/**
 * The square live-talk service's calls that the app makes, for the signed-in user, on the live talk
 * of a square chat; a refused call throws TException. stubs/ holds the stand-in bound under KEY.
 */
public interface SquareLiveTalkService {
    /**
     * ServiceLocator.get calls this resolve only when nothing is found under KEY. It then wraps
     * the ServiceUnavailableException in an IllegalStateException.
     */
    ServiceProvider<SquareLiveTalkService> KEY = new ServiceProvider<SquareLiveTalkService>() {
        @Override
        public Object resolve(Context context) throws ServiceFailure.Resolution.ServiceUnavailableException {
            throw new ServiceFailure.Resolution.ServiceUnavailableException("no live-talk service is bound", null);
        }
    };

    /**
     * The target role that inviteToChangeRole asks for.
     */
    enum Role { HOST, SPEAKER, LISTENER }

    /**
     * One entry of fetchLiveTalkEvents' result. Being Serializable, it can be put into an intent
     * or Bundle as it is.
     */
    final class Event implements Serializable {
        public final long revision;
        public final String type;
        public final String mid;

        public Event(long revision, String type, String mid) {
            this.revision = revision;
            this.type = type;
            this.mid = mid;
        }
    }

    /**
     * The details that getSquareInfoByChatMid returns; unlike Event, it is not Serializable.
     */
    final class SquareInfo {
        public final String squareMid;
        public final String name;
        public final int memberCount;

        public SquareInfo(String squareMid, String name, int memberCount) {
            this.squareMid = squareMid;
            this.name = name;
            this.memberCount = memberCount;
        }
    }

    // Opens the live talk, as its host, when nobody is in it; subscribes to its events.
    void joinLiveTalk(String chatMid, boolean wantToSpeak, int speakerLimit) throws TException;

    // True when it grants the target's request to speak.
    boolean inviteToSpeak(String chatMid, String targetMid) throws TException;

    void inviteToListen(String chatMid, String targetMid) throws TException;

    void inviteToChangeRole(String chatMid, String targetMid, Role role) throws TException;

    void cancelToSpeak(String chatMid) throws TException;

    void rejectToSpeak(String chatMid, String targetMid) throws TException;

    /**
     * Takes a list, so several speakers are rejected in one call.
     */
    void rejectSpeakers(String chatMid, List<String> speakerMids) throws TException;

    void kickOut(String chatMid, String targetMid) throws TException;

    void kickOutNonMembers(String chatMid) throws TException;

    String getLiveTalkInvitationUrl(String chatMid) throws TException;

    /**
     * Unlike the invitation URL, a ticket is asked for per invitee.
     */
    String getLiveTalkInvitationTicket(String chatMid, String inviteeMid) throws TException;

    // The events after the revision that syncToken names (null: from the start).
    List<Event> fetchLiveTalkEvents(String chatMid, String syncToken, int limit) throws TException;

    // The speakers' mids, each with the name that the square shows a non-member.
    Map<String, String> getLiveTalkSpeakersForNonMember(String chatMid) throws TException;

    SquareInfo getSquareInfoByChatMid(String chatMid) throws TException;

    void removeLiveTalkSubscription(String chatMid) throws TException;
}
