/*
 * Sends a set of track ids to the tone server and returns, as a Set, the ids the server lists as
 * verified, or null. The body takes the client and user id from the module's
 * TrackVerifyDataSource, sends every id as a repeated "id" query parameter, and reads the
 * "trackIds" array from the JSON "result". Empty input, a missing user id, a non-success response,
 * a missing array or a parse error all give null. An empty array gives an empty set instead.
 */
package app.voip.tone;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import org.json.JSONArray;
import org.json.JSONObject;

import toneserver.HttpRequester;
import toneserver.ToneServerClient;
import trackverify.TrackVerifyDataSource;
import trackverify.VerifiedTracks;

@DebugMetadata(c = "jp.naver.line.androij.access.voip.feature.VoIPToneModuleImpl$filterVerifiedTracks$2", f = "VoIPToneModuleImpl.kt", l = {}, m = "invokeSuspend", v = 2)
public final class FilterVerifiedTracksCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Set<String> $trackIds;
    public final VoIPToneModuleImpl this$0;

    public FilterVerifiedTracksCoroutine(VoIPToneModuleImpl voIPToneModuleImpl, Set<String> trackIds, Continuation<? super FilterVerifiedTracksCoroutine> continuation) {
        super(2, (Continuation) continuation);

        this.this$0 = voIPToneModuleImpl;
        this.$trackIds = trackIds;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new FilterVerifiedTracksCoroutine(this.this$0, this.$trackIds, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((FilterVerifiedTracksCoroutine) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failure the coroutine was resumed with.
        ResultKt.throwOnFailure(result);
        TrackVerifyDataSource dataSource = (TrackVerifyDataSource) this.this$0.trackVerifyDataSource.getValue();
        Collection trackIdCollection = (Collection) this.$trackIds;
        int index = 0;
        // The set's iteration order fixes the order of the "id" parameters.
        String[] trackIds = (String[]) trackIdCollection.toArray(new String[0]);
        String userId = dataSource.profileProvider.getProfile().userId;
        ToneServerClient serverClient = dataSource.serverClient;
        int trackCount = trackIds.length;
        VerifiedTracks verifiedTracks;
        // An empty set, or a null or empty user id, returns null with no request. Single ids are
        // not checked, so an empty string id is still sent.
        if (trackCount != 0 && userId != null && userId.length() != 0) {
            HttpRequester requester = serverClient.requester;
            // The user id fills both the first and third segments, so user u1 gives [u1, v2, u1,
            // verifyTracks].
            List path = CollectionsKt.listOf(new String[]{userId, "v2", userId, "verifyTracks"});
            // Adds one ("id", trackId) pair per id, so ids a and b become two parameters that
            // share the name id.
            ArrayList params = new ArrayList<>(trackIds.length);
            for (String trackId : trackIds) {
                params.add(new Pair("id", trackId));
            }
            HttpRequester.Response response = requester.execute(new HttpRequester.Request.Query(params, path));
            if (response instanceof HttpRequester.Response.Success) {
                String body = ((HttpRequester.Response.Success) response).body;
                try {
                    JSONObject root = new JSONObject(body);
                    JSONObject resultObject;
                    if (root.has("result")) {
                        resultObject = root.getJSONObject("result");
                    } else {
                        resultObject = null;
                    }
                    // A missing "result" or a missing "trackIds" gives null, while an empty array
                    // gives an empty set.
                    if (resultObject != null && resultObject.has("trackIds")) {
                        JSONArray trackIdArray = resultObject.getJSONArray("trackIds");
                        int verifiedCount = trackIdArray.length();
                        String[] verifiedIds = new String[verifiedCount];
                        // index starts at 0 from its declaration above. Any JSON error while
                        // reading an entry is caught below and gives null.
                        for (; index < verifiedCount; index++) {
                            String verifiedId = trackIdArray.getString(index);
                            verifiedIds[index] = verifiedId;
                        }
                        Iterable iterable = ArraysKt.asList(verifiedIds);
                        verifiedTracks = new VerifiedTracks(iterable);
                    } else {
                        verifiedTracks = null;
                    }
                } catch (Throwable e) {
                    verifiedTracks = null;
                }
            } else {
                verifiedTracks = null;
            }
        } else {
            verifiedTracks = null;
        }
        // toSet drops repeats, so a response of [a, a, b] gives {a, b}.
        return verifiedTracks != null ? CollectionsKt.toSet(verifiedTracks.trackIds) : null;
    }
}
