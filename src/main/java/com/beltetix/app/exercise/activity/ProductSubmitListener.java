/*
 * Purchase button handler. It requires a selected product and runs Billing.pay on it. Only if
 * payment reports success does it ask the server action user_recharge to grant the product to the
 * logged-in mobile. The returned User_type and User_vipvalidtime replace the stored values under
 * the same keys login uses, and the new expiry date is shown.
 */
package com.beltetix.app.exercise.activity;

import android.content.Context;
import android.view.View;

import com.beltetix.app.exercise.util.DialogUtil;
import com.beltetix.kmf.android.data.bean.DaoResult;
import com.beltetix.kmf.android.data.context.DataContext;

import billing.Billing;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付所选产品；支付完成后由服务器授权为VIP用户
 */
final class ProductSubmitListener implements View.OnClickListener {
    final ProductPriceActivity activity;
    ProductSubmitListener(ProductPriceActivity productPriceActivity) { activity = productPriceActivity; }
    @Override
    public final void onClick(View v) {
        if (activity.summary == null) {
            DialogUtil.showMessage(activity, "提示", "请先选择产品");
            return;
        }
        // A false result stops here, so no server call is made and the stored user type stays as
        // it was.
        if (!Billing.pay(activity, activity.summary)) {
            DialogUtil.showDialog(activity, "提示", "支付未完成，授权状态未改变。");
            return;
        }
        Map map = new HashMap();
        map.put("mobile", activity.getSharedPreferences("user", Context.MODE_PRIVATE).getString("com.beltetix.app.exercise.activity.User_mobile", ""));
        map.put("product_id", activity.summary.get("id"));
        DaoResult result = DataContext.getContext().doBexById("user_recharge", map);
        if (result.getFlag() < 1) {
            DialogUtil.showDialog(activity, "错误提示", "授权失败，请联系客服。");
            return;
        }
        // A flag of 1 or more is taken to mean the first row is present.
        Map user = (Map) result.getItems().get(0);
        activity.getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                .putString("com.beltetix.app.exercise.activity.User_type", (String) user.get("User_type"))
                .putString("com.beltetix.app.exercise.activity.User_vipvalidtime", (String) user.get("User_vipvalidtime")).commit();
        DialogUtil.showDialog(activity, "提示", "授权成功，有效期至 " + user.get("User_vipvalidtime"));
    }
}
