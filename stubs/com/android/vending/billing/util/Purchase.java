// Stand-in for the billing library's Purchase: the product bought.
package com.android.vending.billing.util;

public class Purchase {
    private final String sku;

    public Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
