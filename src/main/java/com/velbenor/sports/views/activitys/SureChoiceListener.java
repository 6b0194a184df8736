/*
 * Confirms the specification dialog on the goods screen and, depending on flag, goes on to buying
 * or to the cart by reusing the screen's own button handler.
 */
package com.velbenor.sports.views.activitys;

import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.ProductSkuWithDetailsEntity;
import com.velbenor.sports.views.widget.GoodDeatilDialog;

import java.util.List;

class SureChoiceListener implements GoodDeatilDialog.SureListener {

    final GoodsDeatilActivty activity;
    final List<ProductSkuWithDetailsEntity> skus;
    final GoodDeatilDialog dialog;
    /** 0 查看规格，1 直接购买，2 加入购物车 */
    final int flag;

    SureChoiceListener(GoodsDeatilActivty activity, List<ProductSkuWithDetailsEntity> skus,
                       GoodDeatilDialog dialog, int flag) {
        this.activity = activity;
        this.skus = skus;
        this.dialog = dialog;
        this.flag = flag;
    }

    @Override
    public void clickSure() {
        // selectedGoods holds one entry per specification, so fewer entries than skus means one is
        // still unchosen; e.g. 1 of 2 chosen keeps the dialog open.
        if (activity.selectedGoods.size() < skus.size()) {
            activity.showToast("请选择完整的款式");
            return;
        }
        dialog.dismiss();
        activity.updateSkuText();
        if (flag == 1) {
            activity.onClick(activity.findViewById(R.id.go_to_buy));
        } else if (flag == 2) {
            activity.onClick(activity.findViewById(R.id.go_to_buy_car));
        }
    }
}
