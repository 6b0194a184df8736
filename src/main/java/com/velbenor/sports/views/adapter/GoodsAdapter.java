/*
 * Lists products with their image, name, price and sales count. Item ids come from the product
 * ids. A product without an image gets the default icon, which also keeps recycled rows from
 * showing another product's picture.
 */
package com.velbenor.sports.views.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.ProductWithOneImagesEntity;

import java.util.List;

/**
 * 商品列表：图片、名称、价格、销量
 */
public class GoodsAdapter extends BaseImageAdapter {

    private List<ProductWithOneImagesEntity> goods;

    public GoodsAdapter(Context context, List<ProductWithOneImagesEntity> goods) {
        super(context);
        this.goods = goods;
    }

    @Override
    public int getCount() {
        return goods != null ? goods.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the product id, so ids stay stable across reordering.
        return goods.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_goods_row, null);
        }
        ProductWithOneImagesEntity good = goods.get(position);
        ((TextView) convertView.findViewById(R.id.goods$name$text)).setText(good.getName());
        ((TextView) convertView.findViewById(R.id.goods$price$text)).setText("¥ " + good.getPrice());
        ((TextView) convertView.findViewById(R.id.goods$sales$text)).setText(good.getSalesVolume() + "人购买");
        ImageView imageView = (ImageView) convertView.findViewById(R.id.goods$img);
        if (good.getProductImage() != null) {
            mImageLoader.displayImage(good.getProductImage().getImage(), imageView, mOpt);
        } else {
            // Without this reset, a recycled row would keep the previous product's image.
            imageView.setImageResource(R.drawable.default_icon);
        }
        return convertView;
    }
}
