/*
 * Tone service facade. Three check methods move to the IO dispatcher with withContext and run a
 * coroutine given this module and their arguments. Four talk-server methods each build or reuse
 * their own state object and pass a runner block to ioRunCatching, which runs it on the IO
 * dispatcher. The two data sources share one ToneServerClient and one ProfileProvider and are only
 * built on first use. toRingbackToneData copies a talk-server tone into the app's model.
 */
package app.voip.tone;

import android.content.Context;

import java.util.Set;

import failure.ServiceFailure;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import locator.ServiceProvider;
import result.ResultBox;
import talkthrift.RingbackTone;
import tonecheck.ToneCheckDataSource;
import tonemodel.ProfileProvider;
import tonemodel.RingbackToneData;
import toneserver.HttpRequester;
import toneserver.ToneServerClient;
import trackverify.TrackVerifyDataSource;

/**
 * The VoIP tone module: checks and verifies tracks on the tone server for the signed-in user, and
 * reads or clears the ring and ringback tones that the talk server holds. The app registers it
 * under KEY.
 */
public final class VoIPToneModuleImpl {
    public static final ServiceProvider<VoIPToneModuleImpl> KEY = new ServiceProvider<VoIPToneModuleImpl>() {
        @Override
        public Object resolve(Context context) throws ServiceFailure.Resolution.ServiceUnavailableException {
            // Resolving through this provider always throws ServiceUnavailableException; the
            // provider itself builds no module.
            throw new ServiceFailure.Resolution.ServiceUnavailableException("the app registers the tone module", null);
        }
    };

    /**
     * Both lazies are set up in the constructor, but each builds its data source only on its first
     * getValue, and then at most once.
     */
    public final Lazy<ToneCheckDataSource> toneCheckDataSource;
    public final Lazy<TrackVerifyDataSource> trackVerifyDataSource;

    public VoIPToneModuleImpl(Context context) {
        // One server client and one profile provider are made per module and captured by both lazy
        // initializers, so the two data sources share them.
        ToneServerClient serverClient = new ToneServerClient(new HttpRequester(context));
        ProfileProvider profileProvider = new ProfileProvider();
        this.toneCheckDataSource = LazyKt.lazy(() -> new ToneCheckDataSource(serverClient, profileProvider));
        this.trackVerifyDataSource = LazyKt.lazy(() -> new TrackVerifyDataSource(serverClient, profileProvider));
    }

    /**
     * Field-for-field copy of track id, title, artist and details; a null tone throws
     * NullPointerException.
     */
    public static RingbackToneData toRingbackToneData(RingbackTone tone) {
        return new RingbackToneData(tone.trackId, tone.title, tone.artist, tone.details);
    }

    public final Object checkToneAvailable(String trackId, String toneType, Continuation<Object> continuation) {
        // withContext runs the coroutine on the IO dispatcher and returns either its value or the
        // suspension marker that the caller must pass on.
        return BuildersKt.withContext(Dispatchers.getIO(), new CheckToneAvailableCoroutine(this, trackId, toneType, null), continuation);
    }

    public final Object checkToneExpired(String trackId, String toneType, Continuation<Object> continuation) {
        return BuildersKt.withContext(Dispatchers.getIO(), new CheckToneExpiredCoroutine(this, trackId, toneType, null), continuation);
    }

    public final Object filterVerifiedTracks(Set<String> trackIds, Continuation<Object> continuation) {
        return BuildersKt.withContext(Dispatchers.getIO(), new FilterVerifiedTracksCoroutine(this, trackIds, null), continuation);
    }

    public final Object getRingToneOnTalkServer(Continuation<Object> continuation) {
        GetRingToneOnTalkServerCoroutine c;
        // A state object of this type with the top bit set in its label is a re-entry, so the bit
        // is cleared and the object reused; otherwise a new one wraps the caller's continuation.
        if (continuation instanceof GetRingToneOnTalkServerCoroutine
                && (((GetRingToneOnTalkServerCoroutine) continuation).label & Integer.MIN_VALUE) != 0) {
            c = (GetRingToneOnTalkServerCoroutine) continuation;
            c.label -= Integer.MIN_VALUE;
        } else {
            c = new GetRingToneOnTalkServerCoroutine(this, (ContinuationImpl) continuation);
        }
        // The label is read before it is set to 1. ioRunCatching thus sees 0 on first entry and 1
        // when the state object re-enters after the IO block suspended.
        int label = c.label;
        c.label = 1;
        // The runner is built with this module; ioRunCatching gets c so that a suspended IO block
        // resumes into this same state object.
        return ioRunCatching(label, c.result, new GetRingToneOnTalkServerRunner(null, this), c);
    }

    public final Object getRingbackToneOnTalkServer(Continuation<Object> continuation) {
        GetRingbackToneOnTalkServerCoroutine c;
        if (continuation instanceof GetRingbackToneOnTalkServerCoroutine
                && (((GetRingbackToneOnTalkServerCoroutine) continuation).label & Integer.MIN_VALUE) != 0) {
            c = (GetRingbackToneOnTalkServerCoroutine) continuation;
            c.label -= Integer.MIN_VALUE;
        } else {
            c = new GetRingbackToneOnTalkServerCoroutine(this, (ContinuationImpl) continuation);
        }
        int label = c.label;
        c.label = 1;
        return ioRunCatching(label, c.result, new GetRingbackToneOnTalkServerRunner(null, this), c);
    }

    public final Object requestClearTalkServerRingTone(String trackId, Continuation<Object> continuation) {
        RequestClearTalkServerRingToneCoroutine c;
        if (continuation instanceof RequestClearTalkServerRingToneCoroutine
                && (((RequestClearTalkServerRingToneCoroutine) continuation).label & Integer.MIN_VALUE) != 0) {
            c = (RequestClearTalkServerRingToneCoroutine) continuation;
            c.label -= Integer.MIN_VALUE;
        } else {
            c = new RequestClearTalkServerRingToneCoroutine(this, (ContinuationImpl) continuation);
        }
        int label = c.label;
        c.label = 1;
        // Unlike the two getters, this runner is given the track id, not the module.
        return ioRunCatching(label, c.result, new RequestClearTalkServerRingToneRunner(trackId, null), c);
    }

    public final Object requestClearTalkServerRingbackTone(Continuation<Object> continuation) {
        RequestClearTalkServerRingbackToneCoroutine c;
        if (continuation instanceof RequestClearTalkServerRingbackToneCoroutine
                && (((RequestClearTalkServerRingbackToneCoroutine) continuation).label & Integer.MIN_VALUE) != 0) {
            c = (RequestClearTalkServerRingbackToneCoroutine) continuation;
            c.label -= Integer.MIN_VALUE;
        } else {
            c = new RequestClearTalkServerRingbackToneCoroutine(this, (ContinuationImpl) continuation);
        }
        int label = c.label;
        c.label = 1;
        return ioRunCatching(label, c.result, new RequestClearTalkServerRingbackToneRunner(2, null), c);
    }

    /**
     * The shared body of the talk-server calls: label 0 runs the block on the IO dispatcher, label 1
     * is the resume with what it returned. A block that finishes at once hands the caller its boxed
     * Result, as a resumed one reaches it through the continuation, which boxes the unboxed value.
     */
    private static Object ioRunCatching(int label, Object result, Function2<Object, Object, Object> block, ContinuationImpl c) {
        // Label 0 starts the work and label 1 finishes it, so each talk-server call passes through
        // here once per entry.
        switch (label) {
            case 0:
                // A failed result passed in on first entry is thrown before any IO work starts.
                ResultKt.throwOnFailure(result);
                // If the block completes without suspending, its value comes back directly.
                // Otherwise the suspension marker is returned straight up, and the caller suspends
                // until c is resumed.
                return BuildersKt.withContext(Dispatchers.getIO(), block, c);
            case 1:
                // On re-entry the result holds what the IO block produced; a failure is rethrown
                // here rather than returned.
                ResultKt.throwOnFailure(result);
                break;
            default:
                // Any label other than 0 or 1 means the state object was resumed out of order.
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        // Reached only through label 1, after throwOnFailure has passed.
        return ResultBox.unbox(result);
    }
}
