/*
 * Checks that the key-value store reads back string, long, int and boolean values written through
 * one application after a second application has been started over the same files, and that
 * removed keys read as absent. The second application is attached to the first one's base context
 * and created, so the service locator hands it its own store instance, which sees the data only
 * through what the first store persisted.
 */
package app.bravodor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import jp.naver.line.androij.LineApplication;
import jp.naver.line.androij.db.bravodor.dao.BravoDorKey;
import locator.ServiceLocator;

@RunWith(RobolectricTestRunner.class)
public class KvStoreTest {
    @Test
    public void keepsValuesAcrossANewApplicationAndForgetsRemovedKeys() {
        Application first = RuntimeEnvironment.getApplication();
        KvStore store = ServiceLocator.get(first, KvStore.provider);
        store.setString(BravoDorKey.SEARCH_ENTRY_COLLECTION_MENU_CACHE_STORAGE_JSON, "{}");
        // `1L << 40` is beyond the range of an int, so reading it back unchanged shows that longs
        // are stored at full width.
        store.setLong(BravoDorKey.MORE_MENU_INFO_NEED_UPDATE, 1L << 40);
        store.setInt(BravoDorKey.CHATROOM_STICKER_PREVIEW, 7);
        store.setBoolean(BravoDorKey.TIMELINE_CUSTOM_LIST_MEMBER_INFOS_SETTED, true);

        // A second application over the same files, as after a restart.
        LineApplication second = new LineApplication();
        // `attach` is called by reflection, and with the first application's base context, so both
        // applications share one data directory, as after a restart.
        ReflectionHelpers.callInstanceMethod(Application.class, second, "attach",
                ReflectionHelpers.ClassParameter.from(Context.class, first.getBaseContext()));
        // `onCreate` must run before the lookup, since the lookup goes through this application
        // rather than the first one.
        second.onCreate();
        KvStore reopened = ServiceLocator.get(second, KvStore.provider);

        // A different instance, so the values below must come from storage and not from a cache in
        // the first store.
        assertNotSame(store, reopened);
        assertEquals("{}", reopened.getString(BravoDorKey.SEARCH_ENTRY_COLLECTION_MENU_CACHE_STORAGE_JSON));
        assertEquals(1L << 40, reopened.getLong(BravoDorKey.MORE_MENU_INFO_NEED_UPDATE));
        assertEquals(7, reopened.getInt(BravoDorKey.CHATROOM_STICKER_PREVIEW));
        assertTrue(reopened.getBoolean(BravoDorKey.TIMELINE_CUSTOM_LIST_MEMBER_INFOS_SETTED));

        reopened.remove(BravoDorKey.SEARCH_ENTRY_COLLECTION_MENU_CACHE_STORAGE_JSON);
        reopened.remove(BravoDorKey.TIMELINE_CUSTOM_LIST_MEMBER_INFOS_SETTED);
        // After removal the string reads as null and the boolean as false, so a removed key reads
        // like one that was never set.
        assertNull(reopened.getString(BravoDorKey.SEARCH_ENTRY_COLLECTION_MENU_CACHE_STORAGE_JSON));
        assertFalse(reopened.getBoolean(BravoDorKey.TIMELINE_CUSTOM_LIST_MEMBER_INFOS_SETTED));
    }
}
