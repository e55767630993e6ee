package synckeys;

import jp.naver.line.androij.db.bravodor.dao.KvKey;

/** Keys of the sync's state in the key-value store. */
public enum SyncKeys implements KvKey {
    LAST_SYNC_TIME
}
