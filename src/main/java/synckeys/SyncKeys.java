/*
 * Keys for sync state in the key-value store.
 */
package synckeys;

import jp.naver.line.androij.db.bravodor.dao.KvKey;

public enum SyncKeys implements KvKey {
    LAST_SYNC_TIME
}
