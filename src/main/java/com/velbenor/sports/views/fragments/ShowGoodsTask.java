/*
 * Runs on the UI thread to show the goods in the owner's list. It then handles item taps itself,
 * opening the detail activity for the tapped product.
 */
package com.velbenor.sports.views.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.velbenor.sports.model.bean.ProductWithOneImagesEntity;
import com.velbenor.sports.views.activitys.GoodsDeatilActivty;
import com.velbenor.sports.views.adapter.GoodsAdapter;

import java.util.List;

/**
 * 显示商品列表，点一件看详情
 */
class ShowGoodsTask implements Runnable, AdapterView.OnItemClickListener {
    final GoodDeatilFragment owner;
    final List<ProductWithOneImagesEntity> goods;

    ShowGoodsTask(GoodDeatilFragment owner, List<ProductWithOneImagesEntity> goods) {
        this.owner = owner;
        this.goods = goods;
    }

    @Override
    public void run() {
        // A detached fragment skips the update, so no click listener is set either.
        if (owner.getActivity() == null) {
            return;
        }
        owner.adapter = new GoodsAdapter(owner.getActivity(), goods);
        owner.listView.setAdapter(owner.adapter);
        owner.listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ProductWithOneImagesEntity good = goods.get(position);
        // A product with no image is treated as out of stock: a message is shown and no detail
        // page opens.
        if (good.getProductImage() == null) {
            owner.showMsg("商品暂时缺货");
            return;
        }
        Bundle arguments = new Bundle();
        // The product id is passed under the key product_Id.
        arguments.putLong("product_Id", good.getId());
        owner.toActivity(GoodsDeatilActivty.class, arguments);
    }
}
