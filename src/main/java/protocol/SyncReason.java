/*
 * The reasons passed to the talk service when fetching data.
 */
package protocol;

/** Why the app asks the talk service for data. */
public enum SyncReason {
    OPERATION
}
