/*
 * Row tap on the product list. It checks the row, stores the row's map in activity.summary for
 * ProductSubmitListener, and shows its money field; for example, money "30" shows as "¥30".
 */
package com.beltetix.app.exercise.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/**
 * 选中产品并显示其金额
 */
final class ProductItemClickListener implements AdapterView.OnItemClickListener {
    final ProductPriceActivity activity;
    ProductItemClickListener(ProductPriceActivity productPriceActivity) { activity = productPriceActivity; }
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.listView.setItemChecked(position, true);
        activity.summary = activity.items.get(position);
        activity.moneyView.setText("¥" + activity.summary.get("money"));
    }
}
