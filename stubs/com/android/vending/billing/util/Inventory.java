// Stand-in for the billing library's Inventory: the products owned.
package com.android.vending.billing.util;

import java.util.HashSet;
import java.util.Set;

public class Inventory {
    final Set<String> owned = new HashSet<>();

    public boolean hasPurchase(String sku) {
        return owned.contains(sku);
    }
}
