/*
 * Back button for the product price screen, finishing it with BackListener's slide animation.
 */
package com.beltetix.app.exercise.activity;

final class ProductBackListener extends BackListener {
    ProductBackListener(ProductPriceActivity activity) { super(activity); }
}
