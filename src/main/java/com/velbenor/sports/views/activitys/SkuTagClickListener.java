/*
 * Records one option choice on the goods detail screen: it marks the tag, replaces any earlier
 * choice for the same skuIndex in selectedGoods and refreshes the choice text.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;
import android.widget.TextView;

import com.velbenor.sports.model.bean.GoodDataBean;

import java.util.Iterator;

class SkuTagClickListener implements View.OnClickListener {

    final GoodsDeatilActivty.SkuChoiceAdapter adapter;
    final TextView tagView;
    final int skuIndex;
    final int skuDetailIndex;

    SkuTagClickListener(GoodsDeatilActivty.SkuChoiceAdapter adapter, TextView tagView, int skuIndex,
                        int skuDetailIndex) {
        this.adapter = adapter;
        this.tagView = tagView;
        this.skuIndex = skuIndex;
        this.skuDetailIndex = skuDetailIndex;
    }

    @Override
    public void onClick(View v) {
        // The activity comes from the tag view's context, so the view must be inflated with that
        // activity.
        GoodsDeatilActivty activity = (GoodsDeatilActivty) tagView.getContext();
        activity.setChoiceSelected(skuIndex, skuDetailIndex);
        // 每个规格只选一项
        for (Iterator<GoodDataBean> it = activity.selectedGoods.iterator(); it.hasNext(); ) {
            // Iterator.remove drops entries while looping, e.g. a new size for skuIndex 1 removes
            // the old size entry before the new one is added.
            if (it.next().getSkuId() == skuIndex) {
                it.remove();
            }
        }
        GoodDataBean selected = new GoodDataBean();
        selected.setSkuId(skuIndex);
        selected.setSkuDetailId(skuDetailIndex);
        activity.selectedGoods.add(selected);
        activity.updateSkuText();
    }
}
