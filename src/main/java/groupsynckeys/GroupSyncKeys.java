package groupsynckeys;

import jp.naver.line.androij.db.bravodor.dao.KvKey;

/** Keys of the group sync's state in the key-value store. */
public enum GroupSyncKeys implements KvKey {
    PREF_KEY_LAST_GROUP_SYNC_TIME
}
