/*
 * A StateHolder that keeps its entries in an insertion-ordered map.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class EntryMap extends StateHolder {
    public final LinkedHashMap entries = new LinkedHashMap();
}
