/*
 * Fetches the user's profile from the talk service client and keeps only its user id in a small
 * immutable Profile; every call asks the service again.
 */
package tonemodel;

import org.apache.thrift.TException;

import protocol.SyncReason;
import talkservice.TalkServiceProvider;

/** The signed-in user's profile as the talk server knows it; tone checks are made for this user. */
public final class ProfileProvider {
    public static final class Profile {
        public final String userId;

        public Profile(String userId) {
            this.userId = userId;
        }
    }

    public Profile getProfile() {
        try {
            // Only TException is caught here; any other exception from the lookup or the call
            // reaches the caller.
            return new Profile(TalkServiceProvider.getClient().getProfile(SyncReason.OPERATION).userid);
        } catch (TException e) {
            // Without a user id the tone checks send no request and answer null.
            return new Profile(null);
        }
    }
}
