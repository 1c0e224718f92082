/*
 * Holds the reply's products as a string list, null when the key is absent.
 */
package com.welmelio.guudjob.android.restV1.responses;

import java.util.ArrayList;

public class AvailableGlobalProductsResponse {
    private ArrayList<String> products;

    public ArrayList<String> getProducts() {
        return products;
    }
}
