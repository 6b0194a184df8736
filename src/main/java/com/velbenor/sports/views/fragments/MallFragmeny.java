/*
 * Shows the shop screen: a banner of three bundled drawables, a search icon, three category tiles
 * and four product wall slots. initPresenter creates a MallPresenter and starts product loading at
 * once; showProducts stores the list it is given and fills the wall slots. One listener type
 * routes every tap: search opens the search screen, category tiles open GoodsDeatilActivity1 with
 * a type number, and wall taps go through onWallItemClick, which reads the stored list to pick a
 * product.
 */
package com.velbenor.sports.views.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.presenter.MallPresenter;
import com.velbenor.sports.model.bean.ProductWithOneImagesEntity;
import com.velbenor.sports.views.activitys.GoodsDeatilActivity1;
import com.velbenor.sports.views.activitys.GoodsDeatilActivty;
import com.velbenor.sports.views.activitys.SearchGoodsActivity;
import com.velbenor.sports.views.image.ImageLoadTask;
import com.velbenor.sports.views.widget.banner.Banner;
import com.velbenor.sports.views.widget.banner.loader.ImageLoaderFor;

import java.util.ArrayList;
import java.util.List;

public class MallFragmeny extends BaseFragment {

    private RelativeLayout sportEquipmentLayout, electEquipmentLayout, moneyEquipmentLayout;
    private RelativeLayout wallItem1Layout, wallItem2Layout, wallItem3Layout, wallItem4Layout;
    private ImageView historySearchView;
    private Banner banner;
    private MallPresenter presenter;
    private View contentView;
    /**
     * Last list given to showProducts; null until then, which onWallItemClick treats as nothing to
     * open.
     */
    private List<ProductWithOneImagesEntity> products;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_mall;
    }


    /**
     * The index value is kept under the key "index" in the fragment's arguments bundle.
     */
    public static MallFragmeny newInstance(int index) {
        Bundle args = new Bundle();
        MallFragmeny fragment = new MallFragmeny();
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        presenter = new MallPresenter(this);
        // Product loading begins as soon as the presenter is built; nothing else in this class
        // asks for products again.
        presenter.loadProducts();
    }

    @Override
    protected void initViews(View root) {
        super.initViews(root);
        banner = (Banner) root.findViewById(R.id.banner_mall);
        setupBanner();
        historySearchView = (ImageView) bindClick(R.id.history_search, root, new ItemClickListener());
        sportEquipmentLayout = (RelativeLayout) bindClick(R.id.sport_equipment_r, root, new ItemClickListener());
        electEquipmentLayout = (RelativeLayout) bindClick(R.id.elect_equipment_r, root, new ItemClickListener());
        moneyEquipmentLayout = (RelativeLayout) bindClick(R.id.money_equipment_r, root, new ItemClickListener());
        wallItem1Layout = (RelativeLayout) bindClick(R.id.wall_item1, root, new ItemClickListener());
        wallItem2Layout = (RelativeLayout) bindClick(R.id.wall_item2, root, new ItemClickListener());
        wallItem3Layout = (RelativeLayout) bindClick(R.id.wall_item3, root, new ItemClickListener());
        wallItem4Layout = (RelativeLayout) bindClick(R.id.wall_item4, root, new ItemClickListener());

    }

    /**
     * Sets the listener and returns the same view, cast unchecked to whatever type the caller
     * assigns it to, so a mismatched field type fails with ClassCastException at the assignment,
     * and an id not found fails with NullPointerException at setOnClickListener.
     */
    public <T extends View> T bindClick(int btnId, View root, ItemClickListener clickListener) {
        root.findViewById(btnId).setOnClickListener(clickListener);
        return (T) root.findViewById(btnId);
    }

    /**
     * Category tiles pass product_deatil_type 1, 2 or 3; the search icon passes no bundle; wall
     * slots go to onWallItemClick. Ids not listed fall through and do nothing.
     */
    public class ItemClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            Bundle args = new Bundle();
            switch (id) {
                case R.id.history_search:
                    openActivity(SearchGoodsActivity.class, null);
                    break;
                case R.id.sport_equipment_r:
                    args.putInt("product_deatil_type", 1);
                    openActivity(GoodsDeatilActivity1.class, args);
                    break;
                case R.id.elect_equipment_r:
                    args.putInt("product_deatil_type", 2);
                    openActivity(GoodsDeatilActivity1.class, args);
                    break;
                case R.id.money_equipment_r:
                    args.putInt("product_deatil_type", 3);
                    openActivity(GoodsDeatilActivity1.class, args);
                    break;
                case R.id.wall_item1:
                    onWallItemClick(R.id.wall_item1);
                    break;
                case R.id.wall_item2:
                    onWallItemClick(R.id.wall_item2);
                    break;
                case R.id.wall_item3:
                    onWallItemClick(R.id.wall_item3);
                    break;
                case R.id.wall_item4:
                    onWallItemClick(R.id.wall_item4);
                    break;
            }

        }
    }


    /**
     * Product i is drawn into wall slot i, from wallItem1 to wallItem4, so two products fill only
     * the first two slots. Each filled slot hides its cart view, loads an image only when the
     * product has one, and sets name, price and sales text.
     */
    public void showProducts(List<ProductWithOneImagesEntity> products) {
        this.products = products;
        List<RelativeLayout> rList = new ArrayList<>();
        rList.add(wallItem1Layout);
        rList.add(wallItem2Layout);
        rList.add(wallItem3Layout);
        rList.add(wallItem4Layout);
        for (int i = 0; i < products.size(); i++) {
            ImageView productImage = (ImageView) rList.get(i).findViewById(R.id.wall_image);
            TextView productName = (TextView) rList.get(i).findViewById(R.id.wall_name);
            TextView productPrice = (TextView) rList.get(i).findViewById(R.id.wall_price);
            TextView productSales = (TextView) rList.get(i).findViewById(R.id.buy_number);
            RelativeLayout buyCar = (RelativeLayout) rList.get(i).findViewById(R.id.buy_car_view);
            TextView carNumber = (TextView) rList.get(i).findViewById(R.id.buy_car_number);
            buyCar.setVisibility(View.GONE);
            if (products.get(i).getProductImage() != null) {
                // The image load is posted to the view's message queue rather than run inline,
                // using the inherited imageLoader and imageOptions along with a drawable resource.
                productImage.post(new ImageLoadTask(productImage, products.get(i).getProductImage().getImage(), R.drawable.pic_bracelet_3x, imageLoader, imageOptions));
            }
            productName.setText(products.get(i).getName());
            // Concatenating with an empty string turns the price into text; a bare int here would
            // select setText's resource-id overload instead.
            productPrice.setText("" + products.get(i).getPrice());
            productSales.setText(products.get(i).getSalesVolume() + "人购买");
        }

    }

    /**
     * Maps the slot id to a list position, 0 for wall_item1 up to 3 for wall_item4, then opens
     * GoodsDeatilActivty with the product id; a product without an image shows a toast instead.
     * Example: tapping wall_item3 with two products loaded gives position 2, which is not below
     * size 2, so nothing happens.
     */
    private void onWallItemClick(int id) {
        int position = 0;
        switch (id) {
            case R.id.wall_item1:
                position = 0;
                break;
            case R.id.wall_item2:
                position = 1;
                break;
            case R.id.wall_item3:
                position = 2;
                break;
            case R.id.wall_item4:
                position = 3;
                break;
        }
        if (products == null || position >= products.size()) {
            return;
        }
        Bundle arguments = new Bundle();
        int id1 = products.get(position).getId();
        if (products.get(position).getProductImage() == null) {
            showToast("商品暂时缺货");
        } else {
            // The id is read as int but stored with putLong, so the receiving screen has to read
            // it back as a long.
            arguments.putLong("product_Id", id1);
            openActivity(GoodsDeatilActivty.class, arguments);
        }
    }

    private void setupBanner() {
        // A raw list of drawable resource ids rather than bitmaps; start is chained last, after
        // the images and loader are set.
        List imageList = new ArrayList();
        imageList.add(R.drawable.banner_3x);
        imageList.add(R.drawable.xiangqing_3x);
        imageList.add(R.drawable.shose_banner_3x);
        banner.setImages(imageList).setImageLoader(new ImageLoaderFor()).start();

    }


}
