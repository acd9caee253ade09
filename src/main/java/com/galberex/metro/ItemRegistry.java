package com.galberex.metro;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds item details and item entries, each keyed by name.
 */
public class ItemRegistry {
    
    Map<String, SkuDetails> itemsByKey = new HashMap<String, SkuDetails>();
    Map<String, ItemEntry> entriesByName = new HashMap<String, ItemEntry>();
    

    ItemRegistry() {
    }

    /** Returns the entry stored under the given key. */
    public ItemEntry getEntry(String key) {
        // Returns null when no entry is stored under the key.
        return entriesByName.get(key);
    }

    /**
     * Collects names of entries whose type equals requestedType. Returns an empty list when none
     * match. The order follows the HashMap and is unspecified.
     */
    List<String> getNamesByType(String requestedType) {
        
        List<String> items = new ArrayList<String>();
        for (ItemEntry item : entriesByName.values()) {
            if (item.getType().equals(requestedType)) {
                items.add(item.getName());
            }
        }
        
        return items;
    }

    /** Adds a SkuDetails to the itemsByKey. */
    void addItem(SkuDetails item) {
        // A later SkuDetails with the same product id replaces the earlier one.
        itemsByKey.put(item.getProductId(), item);
    }

    /** Adds an entry to the map of entries, replacing a previous entry with the same name, if any. */
    void addEntry(ItemEntry newItem) {
        entriesByName.put(newItem.getName(), newItem);
    }
}
