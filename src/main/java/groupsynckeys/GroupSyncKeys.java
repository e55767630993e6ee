/*
 * A KvKey enum whose one constant names the entry for the last group sync time.
 */
package groupsynckeys;

import jp.naver.line.androij.db.bravodor.dao.KvKey;

public enum GroupSyncKeys implements KvKey {
    PREF_KEY_LAST_GROUP_SYNC_TIME
}
