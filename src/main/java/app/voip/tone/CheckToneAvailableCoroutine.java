/*
 * Asks the tone server whether a track can be used as a given tone type for the current user,
 * returning TrackViewData or null. create copies the captured module, track id and tone type into
 * a fresh instance, and invoke runs its body once; nothing in the body suspends. The body takes
 * the HTTP client and user id from the module's ToneCheckDataSource, queries the server, parses
 * the JSON "result" into ToneAvailability and copies that onto the view data. Blank input, a
 * non-success response and a JSON error all end in null rather than an exception.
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

import tonecheck.ToneAvailability;
import tonecheck.ToneCheckDataSource;
import tonemodel.TrackViewData;
import toneserver.HttpRequester;
import toneserver.ToneServerClient;

@DebugMetadata(c = "jp.naver.line.androij.access.voip.feature.VoIPToneModuleImpl$checkToneAvailable$2", f = "VoIPToneModuleImpl.kt", l = {}, m = "invokeSuspend", v = 2)
public final class CheckToneAvailableCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $toneType;
    public final String $trackId;
    public final VoIPToneModuleImpl this$0;

    public CheckToneAvailableCoroutine(VoIPToneModuleImpl voIPToneModuleImpl, String trackId, String toneType, Continuation<? super CheckToneAvailableCoroutine> continuation) {
        super(2, (Continuation) continuation);

        this.this$0 = voIPToneModuleImpl;
        this.$trackId = trackId;
        this.$toneType = toneType;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // A new instance per run starts coroutine state fresh while reusing the captured
        // arguments; the scope argument is not kept.
        return (Continuation<Unit>) (Continuation) new CheckToneAvailableCoroutine(this.this$0, this.$trackId, this.$toneType, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((CheckToneAvailableCoroutine) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure; on a normal start the value is
        // Unit and nothing happens.
        ResultKt.throwOnFailure(result);
        ToneCheckDataSource dataSource = (ToneCheckDataSource) this.this$0.toneCheckDataSource.getValue();
        String trackId = this.$trackId;
        String toneType = this.$toneType;
        ToneServerClient serverClient = dataSource.serverClient;
        String userId = dataSource.profileProvider.getProfile().userId;
        int trackIdLength = trackId.length();
        TrackViewData trackViewData = null;
        ToneAvailability availability;
        // An empty track id or tone type, or a null or empty user id, returns null with no request
        // sent; trackId and toneType are assumed non-null.
        if (trackIdLength != 0 && toneType.length() != 0 && userId != null && userId.length() != 0) {
            HttpRequester requester = serverClient.requester;
            // For example, user u1, track t9 and type ring give the segments [u1, v3, t9,
            // isAvailable, ring].
            List path = CollectionsKt.listOf(new String[]{userId, "v3", trackId, "isAvailable", toneType});
            // No query parameters are sent, and any Response other than Success gives null.
            HttpRequester.Response response = requester.execute(new HttpRequester.Request.Query(CollectionsKt.emptyList(), path));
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
                        // getBoolean throws when "available" is missing or not a boolean, and the
                        // catch turns that into null. optString returns "" for a missing key, so
                        // popupType and landingUrl arrive as empty strings, never as null.
                        boolean available = resultObject.getBoolean("available");
                        String popupType = resultObject.optString("popupType");
                        String landingUrl = resultObject.optString("landingUrl");
                        availability = new ToneAvailability(available, popupType, landingUrl);
                    } else {
                        availability = null;
                    }
                } catch (Throwable e) {
                    availability = null;
                }
            } else {
                availability = null;
            }
        } else {
            availability = null;
        }
        // Copies the three fields as they are; a null from any branch stays null.
        if (availability != null) {
            trackViewData = new TrackViewData(availability.available, availability.popupType, availability.landingUrl);
        }
        return trackViewData;
    }
}
