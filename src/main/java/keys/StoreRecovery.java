/*
 * Records the names of corrupted stores in a list that any thread can append to.
 */
package keys;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Keeps the names of the stores that were found corrupted and started over. */
public final class StoreRecovery {
    /**
     * Duplicates are kept. Iterating needs a lock on the list itself.
     */
    public final List<String> corruptedStores = Collections.synchronizedList(new ArrayList<>());

    public void onCorrupted(String storeName) {
        corruptedStores.add(storeName);
    }
}
