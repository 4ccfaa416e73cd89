// Stand-in for the payment service (not served): no payment is ever made, so pay() answers `paid`, which is
// false; only tests flip it by reflection.
package billing;

import android.content.Context;

import java.util.Map;

public final class Billing {
    private static boolean paid = false;

    private Billing() {
    }

    /** Asks to pay for a product row of product_price_list; true when paid. */
    public static boolean pay(Context c, Map product) {
        return paid;
    }
}
