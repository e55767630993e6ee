/*
 * Asks the tone server whether the current user's track has expired for a tone type, returning
 * TrackCheckData or null. It follows the same steps as the availability check: it captures the
 * module, track id and tone type, looks up the data source, applies the same input guard, sends
 * one query and parses the JSON "result" object. Only the path, which ends in the tone type and
 * then "expiredTrack", and the fields read, an "expired" flag and an optional landing URL, differ.
 */
package app.voip.tone;

import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import org.json.JSONObject;

import tonecheck.ToneCheckDataSource;
import tonecheck.ToneExpiry;
import tonemodel.TrackCheckData;
import toneserver.HttpRequester;
import toneserver.ToneServerClient;

@DebugMetadata(c = "jp.naver.line.androij.access.voip.feature.VoIPToneModuleImpl$checkToneExpired$2", f = "VoIPToneModuleImpl.kt", l = {}, m = "invokeSuspend", v = 2)
public final class CheckToneExpiredCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $toneType;
    public final String $trackId;
    public final VoIPToneModuleImpl this$0;

    public CheckToneExpiredCoroutine(VoIPToneModuleImpl voIPToneModuleImpl, String trackId, String toneType, Continuation<? super CheckToneExpiredCoroutine> continuation) {
        super(2, (Continuation) continuation);

        this.this$0 = voIPToneModuleImpl;
        this.$trackId = trackId;
        this.$toneType = toneType;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new CheckToneExpiredCoroutine(this.this$0, this.$trackId, this.$toneType, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((CheckToneExpiredCoroutine) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A resumed failure is rethrown before any work starts.
        ResultKt.throwOnFailure(result);
        ToneCheckDataSource dataSource = (ToneCheckDataSource) this.this$0.toneCheckDataSource.getValue();
        String trackId = this.$trackId;
        String toneType = this.$toneType;
        ToneServerClient serverClient = dataSource.serverClient;
        String userId = dataSource.profileProvider.getProfile().userId;
        int trackIdLength = trackId.length();
        TrackCheckData trackCheckData = null;
        ToneExpiry expiry;
        // Nothing is sent when the track id or tone type is empty or the user id is null or empty;
        // the result is then null.
        if (trackIdLength != 0 && toneType.length() != 0 && userId != null && userId.length() != 0) {
            HttpRequester requester = serverClient.requester;
            // The tone type comes before "expiredTrack" here, so user u1, track t9 and type ring
            // give [u1, v3, t9, ring, expiredTrack].
            List path = CollectionsKt.listOf(new String[]{userId, "v3", trackId, toneType, "expiredTrack"});
            HttpRequester.Response response = requester.execute(new HttpRequester.Request.Query(CollectionsKt.emptyList(), path));
            // Any other Response subtype gives null.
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
                    if (resultObject != null) {
                        // A missing or non-boolean "expired" throws and ends in the catch below,
                        // giving null.
                        boolean expired = resultObject.getBoolean("expired");
                        String rawLandingUrl = resultObject.optString("landingUrl");
                        // An empty landing URL is treated as absent
                        String landingUrl = rawLandingUrl.length() <= 0 ? null : rawLandingUrl;
                        // For example, {"result":{"expired":true}} gives expired true and a null
                        // landing URL, because optString returns "" for the missing key.
                        expiry = new ToneExpiry(expired, landingUrl);
                    } else {
                        expiry = null;
                    }
                } catch (Throwable e) {
                    expiry = null;
                }
            } else {
                expiry = null;
            }
        } else {
            expiry = null;
        }
        // Copies both fields as they are; a null from any branch stays null.
        if (expiry != null) {
            trackCheckData = new TrackCheckData(expiry.expired, expiry.landingUrl);
        }
        return trackCheckData;
    }
}
