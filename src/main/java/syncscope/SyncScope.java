/*
 * The extent of a requested sync.
 */
package syncscope;

/** How much a sync covers. */
public enum SyncScope {
    SYNC_ALL
}
