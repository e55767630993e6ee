/*
 * Runs each live-talk service call on the IO dispatcher and turns its outcome into a result
 * without letting service exceptions escape. Every public method follows the same steps: pick or
 * create its own continuation, mask the label to tell a first call (0) from a re-entry after
 * suspension (1), set the label to 1, hand the call to run, and pass run's outcome to answer. Two
 * methods also keep an argument in their continuation and post-process the answer.
 */
package voip.livetalk;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;

import failure.ServiceFailure;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import livetalkservice.SquareLiveTalkService;
import livetalkservice.SquareLiveTalkService.Role;
import locator.ServiceLocator;
import locator.ServiceProvider;
import result.ResultBox;

/**
 * The app's client of the live-talk service, registered under KEY. Each suspend method returns a
 * kotlin.Result: the answer, or a failure carrying the service's exception.
 */
public final class VoIPLiveTalkRemoteClientImpl {
    /**
     * This resolve always throws, so it never builds a client itself.
     */
    public static final ServiceProvider<VoIPLiveTalkRemoteClientImpl> KEY = new ServiceProvider<VoIPLiveTalkRemoteClientImpl>() {
        @Override
        public Object resolve(Context context) throws ServiceFailure.Resolution.ServiceUnavailableException {
            throw new ServiceFailure.Resolution.ServiceUnavailableException("the app registers the live-talk client", null);
        }
    };

    private final Context context;

    public VoIPLiveTalkRemoteClientImpl(Context context) {
        this.context = context;
    }

    /**
     * The lookup repeats on every call and runs inside the call's block on the IO dispatcher, so
     * an Exception it throws comes back as a failure like the service's own.
     */
    private SquareLiveTalkService service() {
        return ServiceLocator.get(context, SquareLiveTalkService.KEY);
    }

    public Object joinLiveTalk(String chatMid, boolean wantToSpeak, int speakerLimit, Continuation<?> cont) {
        // As in every method here, a continuation of this method's own type with its label's top
        // bit set is taken as a re-entry and reused; any other is the caller's and gets wrapped in
        // a new one.
        JoinLiveTalkContinuation c = cont instanceof JoinLiveTalkContinuation k && k.label < 0 ? k : new JoinLiveTalkContinuation(this, (ContinuationImpl) cont);
        // Masking drops the top bit: a fresh continuation gives 0, and a re-entry after c.label
        // was set to 1 gives 1.
        int label = c.label & Integer.MAX_VALUE;
        // Set before the call, so if run suspends, the re-entry on resume takes the resume branch
        // instead of calling the service twice.
        c.label = 1;
        // The service call returns nothing, so success carries Unit.
        return answer(label, run(label, c.result, c, () -> { service().joinLiveTalk(chatMid, wantToSpeak, speakerLimit); return Unit.INSTANCE; }));
    }

    public Object removeLiveTalkSubscription(String chatMid, Continuation<?> cont) {
        RemoveLiveTalkSubscriptionContinuation c = cont instanceof RemoveLiveTalkSubscriptionContinuation k && k.label < 0 ? k : new RemoveLiveTalkSubscriptionContinuation(this, (ContinuationImpl) cont);
        int label = c.label & Integer.MAX_VALUE;
        c.label = 1;
        return answer(label, run(label, c.result, c, () -> { service().removeLiveTalkSubscription(chatMid); return Unit.INSTANCE; }));
    }

    public Serializable inviteToSpeak(String chatMid, String targetMid, Continuation<?> cont) {
        InviteToSpeakContinuation c = cont instanceof InviteToSpeakContinuation k && k.label < 0 ? k : new InviteToSpeakContinuation(this, (ContinuationImpl) cont);
        int label = c.label & Integer.MAX_VALUE;
        c.label = 1;
        // Unlike the Unit calls, the service's answer itself is the success value, and the return
        // is cast to Serializable.
        return (Serializable) answer(label, run(label, c.result, c, () -> service().inviteToSpeak(chatMid, targetMid)));
    }

    public Object inviteToListen(String chatMid, String targetMid, Continuation<?> cont) {
        InviteToListenContinuation c = cont instanceof InviteToListenContinuation k && k.label < 0 ? k : new InviteToListenContinuation(this, (ContinuationImpl) cont);
        int label = c.label & Integer.MAX_VALUE;
        c.label = 1;
        return answer(label, run(label, c.result, c, () -> { service().inviteToListen(chatMid, targetMid); return Unit.INSTANCE; }));
    }

    public Object inviteToChangeRole(String chatMid, String targetMid, Role role, Continuation<?> cont) {
        InviteToChangeRoleContinuation c = cont instanceof InviteToChangeRoleContinuation k && k.label < 0 ? k : new InviteToChangeRoleContinuation(this, (ContinuationImpl) cont);
        int label = c.label & Integer.MAX_VALUE;
        c.label = 1;
        return answer(label, run(label, c.result, c, () -> { service().inviteToChangeRole(chatMid, targetMid, role); return Unit.INSTANCE; }));
    }

    public Object cancelToSpeak(String chatMid, Continuation<?> cont) {
        CancelToSpeakContinuation c = cont instanceof CancelToSpeakContinuation k && k.label < 0 ? k : new CancelToSpeakContinuation(this, (ContinuationImpl) cont);
        int label = c.label & Integer.MAX_VALUE;
        c.label = 1;
        return answer(label, run(label, c.result, c, () -> { service().cancelToSpeak(chatMid); return Unit.INSTANCE; }));
    }

    public Object rejectToSpeak(String chatMid, String targetMid, Continuation<?> cont) {
        RejectToSpeakContinuation c = cont instanceof RejectToSpeakContinuation k && k.label < 0 ? k : new RejectToSpeakContinuation(this, (ContinuationImpl) cont);
        int label = c.label & Integer.MAX_VALUE;
        c.label = 1;
        return answer(label, run(label, c.result, c, () -> { service().rejectToSpeak(chatMid, targetMid); return Unit.INSTANCE; }));
    }

    public Object rejectSpeakers(String chatMid, List<String> speakerMids, Continuation<?> cont) {
        RejectSpeakersContinuation c = cont instanceof RejectSpeakersContinuation k && k.label < 0 ? k : new RejectSpeakersContinuation(this, (ContinuationImpl) cont);
        int label = c.label & Integer.MAX_VALUE;
        c.label = 1;
        return answer(label, run(label, c.result, c, () -> { service().rejectSpeakers(chatMid, speakerMids); return Unit.INSTANCE; }));
    }

    public Object kickOut(String chatMid, String targetMid, Continuation<?> cont) {
        KickOutContinuation c = cont instanceof KickOutContinuation k && k.label < 0 ? k : new KickOutContinuation(this, (ContinuationImpl) cont);
        int label = c.label & Integer.MAX_VALUE;
        c.label = 1;
        return answer(label, run(label, c.result, c, () -> { service().kickOut(chatMid, targetMid); return Unit.INSTANCE; }));
    }

    public Object kicOutNonMembers(String chatMid, Continuation<?> cont) {
        KicOutNonMembersContinuation c = cont instanceof KicOutNonMembersContinuation k && k.label < 0 ? k : new KicOutNonMembersContinuation(this, (ContinuationImpl) cont);
        int label = c.label & Integer.MAX_VALUE;
        c.label = 1;
        return answer(label, run(label, c.result, c, () -> { service().kickOutNonMembers(chatMid); return Unit.INSTANCE; }));
    }

    public Serializable getLiveTalkInvitationUrl(String chatMid, Continuation<?> cont) {
        GetLiveTalkInvitationUrlContinuation c = cont instanceof GetLiveTalkInvitationUrlContinuation k && k.label < 0 ? k : new GetLiveTalkInvitationUrlContinuation(this, (ContinuationImpl) cont);
        int label = c.label & Integer.MAX_VALUE;
        c.label = 1;
        return (Serializable) answer(label, run(label, c.result, c, () -> service().getLiveTalkInvitationUrl(chatMid)));
    }

    public Serializable getLiveTalkInvitationTicket(String chatMid, String inviteeMid, Continuation<?> cont) {
        GetLiveTalkInvitationTicketContinuation c = cont instanceof GetLiveTalkInvitationTicketContinuation k && k.label < 0 ? k : new GetLiveTalkInvitationTicketContinuation(this, (ContinuationImpl) cont);
        int label = c.label & Integer.MAX_VALUE;
        c.label = 1;
        return (Serializable) answer(label, run(label, c.result, c, () -> service().getLiveTalkInvitationTicket(chatMid, inviteeMid)));
    }

    public Serializable fetchLiveTalkEvents(String chatMid, String syncToken, int limit, Continuation<?> cont) {
        FetchLiveTalkEventsContinuation c = cont instanceof FetchLiveTalkEventsContinuation k && k.label < 0 ? k : new FetchLiveTalkEventsContinuation(this, (ContinuationImpl) cont);
        int label = c.label & Integer.MAX_VALUE;
        c.label = 1;
        // The events are copied into an ArrayList, so the success value is a Serializable list
        // whatever list type the service returns.
        return (Serializable) answer(label, run(label, c.result, c, () -> new ArrayList<>(service().fetchLiveTalkEvents(chatMid, syncToken, limit))));
    }

    /** Names of the speakers among speakerMids, in that order, as a non-member sees them. */
    public Serializable getLiveTalkSpeakersForNonMember(String chatMid, List<String> speakerMids, Continuation<?> cont) {
        GetLiveTalkSpeakersForNonMemberContinuation c = cont instanceof GetLiveTalkSpeakersForNonMemberContinuation k && k.label < 0 ? k : new GetLiveTalkSpeakersForNonMemberContinuation(this, (ContinuationImpl) cont);
        int label = c.label & Integer.MAX_VALUE;
        c.label = 1;
        // Kept in the continuation on the first pass because the filtering below runs after the
        // call, which may be on a re-entry.
        if (label == 0) {
            c.speakerMids = speakerMids;
        }
        Object outcome = run(label, c.result, c, () -> service().getLiveTalkSpeakersForNonMember(chatMid));
        // A suspension or a service failure skips the filtering and goes out unchanged through
        // answer.
        if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED || outcome instanceof Result.Failure) {
            return (Serializable) answer(label, outcome);
        }
        Map<?, ?> names = (Map<?, ?>) outcome;
        ArrayList<Object> speakers = new ArrayList<>();
        // Speakers keep speakerMids' order; a mid missing from the map is dropped and a repeated
        // mid repeats its name. Example: speakerMids [a, b, c] with names {a: A, c: C} gives [A,
        // C].
        for (Object mid : c.speakerMids) {
            if (names.containsKey(mid)) {
                speakers.add(names.get(mid));
            }
        }
        return (Serializable) answer(label, speakers);
    }

    public Object getSquareInfoByChatMid(String chatMid, Continuation<?> cont) {
        GetSquareInfoByChatMidContinuation c = cont instanceof GetSquareInfoByChatMidContinuation k && k.label < 0 ? k : new GetSquareInfoByChatMidContinuation(this, (ContinuationImpl) cont);
        int label = c.label & Integer.MAX_VALUE;
        c.label = 1;
        // The chat mid is saved on the first pass so the failure message can still name it after a
        // re-entry.
        if (label == 0) {
            c.chatMid = chatMid;
        }
        Object outcome = run(label, c.result, c, () -> service().getSquareInfoByChatMid(chatMid));
        // No square for the chat is a failure too, never a successful null.
        return answer(label, outcome != null ? outcome : new Result.Failure(new IllegalStateException("no square for " + c.chatMid)));
    }

    // A call that finishes at once hands its caller the boxed Result that a resumed one gets from
    // the continuation; re-entered by the continuation, the method returns the raw outcome it boxes.
    private static Object answer(int label, Object outcome) {
        // Example: a first call whose service answers at once gets the boxed value; a first call
        // that suspends passes COROUTINE_SUSPENDED up; a re-entry returns run's unboxed outcome
        // untouched.
        return label == 0 && outcome != CoroutineSingletons.COROUTINE_SUSPENDED ? ResultBox.box(outcome) : outcome;
    }

    // Label 0 makes the call on the IO dispatcher, label 1 resumes with its boxed Result.
    private static Object run(int label, Object result, ContinuationImpl c, Callable<Object> call) {
        switch (label) {
            case 0:
                // On a first pass, a failure already stored in the continuation's result is
                // rethrown before any call is made.
                ResultKt.throwOnFailure(result);
                // withContext switches to the IO dispatcher and may suspend c; either way the
                // block's value is boxed.
                result = BuildersKt.withContext(Dispatchers.getIO(), (scope, k) -> {
                    try {
                        return ResultBox.box(call.call());
                    } catch (CancellationException e) {
                        throw e;
                    } catch (Exception e) {
                        return ResultBox.box(new Result.Failure(e));
                    }
                }, c);
                // When suspended, return at once; the continuation resumes later at label 1 with
                // the block's boxed value.
                if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return result;
                }
                break;
            case 1:
                // On resume, a failure delivered to the continuation, such as cancellation, is
                // thrown here rather than returned.
                ResultKt.throwOnFailure(result);
                break;
            default:
                // Any other label means the continuation was driven out of order.
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        // Both branches end here, unwrapping the boxed value into the raw outcome that answer
        // expects.
        return ResultBox.unbox(result);
    }
}
