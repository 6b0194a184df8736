/*
 * Shows the detail page of one product and drives adding it to the cart or buying it. initData
 * reads the product id from the intent and has GoodsBuyManager load the product, which comes back
 * through showProduct to fill a list header and an image list. SKU choices made in a dialog are
 * kept in selectedGoods as list positions and turned into server SKU ids only when the cart or buy
 * button is pressed. Products of category 3 skip SKU choice and use buyVirtualProduct, and an
 * Alipay account check and bind path runs through confirmAlipayExchange and onActivityResult.
 * EventBus events registered in initData reload the product or close the page.
 */
package com.velbenor.sports.views.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velbenor.sports.R;
import com.velbenor.sports.presenter.GoodsBuyManager;
import com.velbenor.sports.model.bean.Alipay;
import com.velbenor.sports.model.bean.BuyNowBean;
import com.velbenor.sports.model.bean.BuyShoeSuccess;
import com.velbenor.sports.model.bean.GoodDataBean;
import com.velbenor.sports.model.bean.ProductEntity;
import com.velbenor.sports.model.bean.ProductImagesEntity;
import com.velbenor.sports.model.bean.ProductSkuWithDetailsEntity;
import com.velbenor.sports.model.bean.UpdateBuyCount;
import com.velbenor.sports.views.image.ImageLoadTask;
import com.velbenor.sports.views.widget.AppAlertDialog;
import com.velbenor.sports.views.widget.FlowLayout;
import com.velbenor.sports.views.widget.GoodDeatilDialog;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class GoodsDeatilActivty extends BaseToolBarActivity implements View.OnClickListener {

    /**
     * Request code for the pay-account screen; onActivityResult acts on a result only when it
     * carries this code.
     */
    private static final int REQUEST_CODE_PAY_ACCOUNT = 0x100;
    private View headerView;

    private ImageView showImageView;
    private TextView productNameText;
    private TextView productPriceText;
    private TextView saleCountText;
    private TextView freeShippingText;
    private TextView noReasonText;
    private RelativeLayout itemChoiceLayout;
    private TextView productColorText;
    private TextView productSizeText;
    private TextView productCountText;
    private ListView goodDetailList;
    /**
     * Holds every product image except the first, which goes in the header; ProductImageAdapter
     * reads this list directly.
     */
    private List<ProductImagesEntity> productImages = new ArrayList<ProductImagesEntity>();
    private TextView buyCarNumberText;
    long productId;
    GoodsBuyManager buyManager;
    private ProductEntity product;
    private RelativeLayout buyCarButtonLayout;
    Button goToBuyCarButton;
    Button goToBuyButton;

    private RelativeLayout productDetailLayout;

    /**
     * Each entry stores list positions, not ids: getSkuId indexes the product's SKU list and
     * getSkuDetailId indexes that SKU's value list.
     */
    List<GoodDataBean> selectedGoods =  new ArrayList<>();
    /**
     * One inner list per SKU row, holding that row's tag TextViews in value order, so
     * setChoiceSelected can find a tag by row and value position.
     */
    private ArrayList<ArrayList> skuChoiceViews = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_deatil;
    }

    @Override
    protected void initData() {
        super.initData();
        // Registered here and unregistered in onDestroy so the two onEventMainThread handlers
        // receive events only while the page exists.
        EventBus.getDefault().register(this);

        // A missing extra falls back to 0, which counts as bad data; in that case buyManager is
        // never created and no product is loaded.
        productId = getIntent().getLongExtra("product_Id", 0l);
        if(productId == 0l){
            showToast("数据有误");
        }else {
            buyManager = new GoodsBuyManager(this);
            buyManager.setProductId(productId);
            buyManager.loadProduct();
        }

    }

    @Override
    protected void initView() {
        super.initView();
        setupToolBar();

        goodDetailList = (ListView) findViewById(R.id.good_deatil);
        buyCarButtonLayout = (RelativeLayout) findViewById(R.id.buy_car_button);
        buyCarNumberText = (TextView) findViewById(R.id.buy_car_number);
        goToBuyCarButton = (Button) findViewById(R.id.go_to_buy_car);
        goToBuyButton = (Button) findViewById(R.id.go_to_buy);

        headerView = View.inflate(getContext(), R.layout.item_goos_daetil, null);
        showImageView = (ImageView) headerView.findViewById(R.id.show_av_ig);
        productNameText = (TextView) headerView.findViewById(R.id.product_name);
        productPriceText = (TextView) headerView.findViewById(R.id.product_price);
        saleCountText = (TextView) headerView.findViewById(R.id.sale_count);
        freeShippingText = (TextView) headerView.findViewById(R.id.free_sjiping);
        noReasonText = (TextView) headerView.findViewById(R.id.free_noreason);

        itemChoiceLayout = (RelativeLayout) headerView.findViewById(R.id.item_choice);
        productColorText = (TextView) headerView.findViewById(R.id.product_color);
        productSizeText = (TextView) headerView.findViewById(R.id.product_size);
        productCountText = (TextView) headerView.findViewById(R.id.product_count);

        productDetailLayout = (RelativeLayout) headerView.findViewById(R.id.product_deatil_rl);



        itemChoiceLayout.setOnClickListener(this);
        buyCarButtonLayout.setOnClickListener(this);
        goToBuyCarButton.setOnClickListener(this);
        goToBuyButton.setOnClickListener(this);
    }

    private void setupToolBar() {
        setToolbarSubtitle("");
        setToolbarBackground(R.color.normal_bg1);
        setToolbarTitle("商品详情", getResources().getColor(R.color.indoor_bg));

    }

    /**
     * Stores the product for the click handlers, which ignore cart and buy presses while it is
     * still null.
     */
    public void showProduct(ProductEntity product) {
        this.product = product;

        // Category 3 products have no cart, no SKU choice and no detail section, so those controls
        // are hidden; onClick sends their buy press to buyVirtualProduct.
        if (product.getCategory() == 3) {
            buyCarButtonLayout.setVisibility(View.GONE);
            goToBuyCarButton.setVisibility(View.GONE);
            itemChoiceLayout.setVisibility(View.GONE);
            productDetailLayout.setVisibility(View.GONE);
        }


        List<ProductImagesEntity> productImages = product.getProductImages();
        // With no images nothing is filled in, not even the name or price, and only an error toast
        // is shown.
        if (productImages != null && productImages.size() > 0) {

            showImageView.post(new ImageLoadTask(showImageView, productImages.get(0).getImage(), R.drawable.default_icon, imageWidth, imageHeight));

            productNameText.setText("" + product.getName());
            productPriceText.setText("" + product.getPrice());
            saleCountText.setText("月销量" + product.getSalesVolume() + "笔");
            if (product.getFreeShipping() == 1) {
                freeShippingText.setVisibility(View.VISIBLE);
            } else {
                freeShippingText.setVisibility(View.GONE);
            }

            if (product.getReturns() == 0) {
                noReasonText.setVisibility(View.VISIBLE);
            } else {
                noReasonText.setVisibility(View.GONE);
            }

            // the first image is shown in the header, the rest in the list
            this.productImages.clear();
            for (int i = 0; i < productImages.size(); i++) {
                if (i != 0) {
                    this.productImages.add(productImages.get(i));
                }
            }
            goodDetailList.setAdapter(new ProductImageAdapter());
            // showProduct runs again on every reload, so the header is added only the first time
            // to avoid stacking duplicates.
            if (goodDetailList.getHeaderViewsCount() == 0) {
                goodDetailList.addHeaderView(headerView);
            }

        } else {
            showToast("数据错误");
        }

    }

    /**
     * Builds the choice summary by resolving each selected position pair to a SKU name and value.
     */
    final void updateSkuText(){
        productColorText = (TextView) headerView.findViewById(R.id.product_color);
        String s = "";
        for (int i = 0; i < selectedGoods.size(); i++) {
            GoodDataBean goodDataBean = selectedGoods.get(i);
            ProductSkuWithDetailsEntity skuWithDetailsEntity = product.getProductSkuWithDetails().get(goodDataBean.getSkuId());
            String skuName = skuWithDetailsEntity.getSkuName();
            String value = skuWithDetailsEntity.getProductSkuDetails().get(goodDataBean.getSkuDetailId()).getValue();
            // Each pair is put in front of the text built so far, so the last selection shows
            // first: selections color:red then size:42 give "size:42   color:red   ".
            s = skuName+":"+value+"   "+s;
        }
        productColorText.setText(""+s);

    }

    @Override
    public void onClick(View v) {
        // The cart and buy branches both map the position pairs in selectedGoods to beans carrying
        // the real SKU id and detail id before calling buyManager.
        switch (v.getId()) {
            case R.id.item_choice:
                showChoiceDialog(product, 0);
                break;
            case R.id.buy_car_button:
                openActivity(BuyCarActivity.class, null);
                break;
            case R.id.go_to_buy_car:
                if (product == null) {
                    break;
                }
                // With nothing selected, the choice dialog opens with flag 2 so the user can pick
                // a style and then add to the cart.
                if(selectedGoods != null && selectedGoods.size() != 0) {
                    List<ProductSkuWithDetailsEntity> productSkuWithDetails = product.getProductSkuWithDetails();
                    List<GoodDataBean> selectedBeans = new ArrayList<>();

                    for (int i = 0; i < selectedGoods.size(); i++) {
                        ProductSkuWithDetailsEntity skuWithDetailsEntity = productSkuWithDetails.get(selectedGoods.get(i).getSkuId());
                        ProductSkuWithDetailsEntity.ProductSkuDetailsEntity skuDetailsEntity = skuWithDetailsEntity.getProductSkuDetails().get(selectedGoods.get(i).getSkuDetailId());
                        GoodDataBean selectedBean = new GoodDataBean();
                        selectedBean.setSkuId(skuDetailsEntity.getProductSkuId());
                        selectedBean.setSkuDetailId(skuDetailsEntity.getIid());
                        selectedBeans.add(selectedBean);

                    }
                    buyManager .addToCart(productId,selectedBeans );
                }else{
                    showToast("请先选择款式");
                    showChoiceDialog(product, 2);
                }

                break;
            case R.id.go_to_buy:
                if (product == null) {
                    break;
                }
                // Virtual products are bought directly, with no SKU selection.
                if(product.getCategory()==3){
                    buyManager.buyVirtualProduct();

                }else {
                    if(selectedGoods != null && selectedGoods.size() != 0) {
                        List<ProductSkuWithDetailsEntity> productSkuWithDetails = product.getProductSkuWithDetails();
                        List<GoodDataBean> selectedBeans = new ArrayList<>();
                        for (int i = 0; i < selectedGoods.size(); i++) {
                            ProductSkuWithDetailsEntity skuWithDetailsEntity = productSkuWithDetails.get(selectedGoods.get(i).getSkuId());
                            ProductSkuWithDetailsEntity.ProductSkuDetailsEntity skuDetailsEntity = skuWithDetailsEntity.getProductSkuDetails().get(selectedGoods.get(i).getSkuDetailId());
                            GoodDataBean selectedBean = new GoodDataBean();
                            selectedBean.setSkuId(skuDetailsEntity.getProductSkuId());
                            selectedBean.setSkuDetailId(skuDetailsEntity.getIid());
                            selectedBeans.add(selectedBean);
                        }

                        buyManager.buyNow(productId, selectedBeans);
                    }else{
                        showToast("请先选择款式");
                        showChoiceDialog(product, 1);
                    }
                }
                break;
        }
    }


    public void confirmAlipayExchange(Alipay alipayDefault) {
        // Both the account and the real name must be non-empty; otherwise the user is sent to set
        // up the account, and the result comes back in onActivityResult.
        if (alipayDefault == null || TextUtils.isEmpty(alipayDefault.getAlipay())
                || TextUtils.isEmpty(alipayDefault.getRealName())) {
            showToast("请先设置你的支付宝账号");
            openActivityForResult(CompilePayAccountActivity.class, null, REQUEST_CODE_PAY_ACCOUNT);
        } else {
            showAlertDialog("红包将会兑换到绑定的支付宝账号"
                    + alipayDefault.getAlipay() + "，是否兑换红包?");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the pay-account request with result code 512 is handled; its extras "alipay" and
        // "realName" are passed to buyManager to bind the account.
        if (requestCode == REQUEST_CODE_PAY_ACCOUNT && resultCode == 512) {
            String alipay = data.getStringExtra("alipay");
            String realName = data.getStringExtra("realName");
            buyManager.bindAlipay(alipay, realName);
        }
    }

    /**
     *
     * @param product
     * @param flag 0表示查看规格  1直接购买  2 加入购物车
     */
    private void showChoiceDialog(ProductEntity product,final  int flag) {
        // The dialog is non-cancelable, so it closes only through the listeners set below.
        GoodDeatilDialog dialog =new GoodDeatilDialog(getContext());
        dialog.setCancelable(false);
        // Opening the dialog discards any earlier selection and tag views and blanks the summary
        // text, so each dialog starts with nothing chosen.
        selectedGoods.clear();
        skuChoiceViews.clear();
        updateSkuText();
        View contentView = dialog.getmVContent();


        List<ProductSkuWithDetailsEntity> productSkuWithDetails = product.getProductSkuWithDetails();
        // A product with no SKUs gets a toast and the dialog is never shown.
        if(productSkuWithDetails == null || productSkuWithDetails.size() == 0){
            showToast("数据错误");
            return;
        }
        SkuChoiceAdapter adapter = new SkuChoiceAdapter(getContext(), productSkuWithDetails);

        final ListView choiceListView = (ListView) contentView.findViewById(R.id.list_choice);
        choiceListView.setAdapter(adapter);

        dialog.setCancelListener(new CancelChoiceListener(this,dialog));

        // The flag goes to the confirm listener, which decides what happens after the user
        // confirms.
        dialog.setSurelistener(new SureChoiceListener(this,productSkuWithDetails, dialog, flag));

        dialog.show();

    }
    /**
     * Shows a non-cancelable confirm dialog with centered text; its two listeners get this
     * activity and the dialog.
     */
    private void showAlertDialog(String message) {
        AppAlertDialog dialog = new AppAlertDialog(getContext());
        dialog.setCancelable(false);
        dialog.setMessage(message);
        dialog.getmTvMessage().setGravity(Gravity.CENTER);
        dialog.setCancelButton("取消", new CancelAlertListener(this,dialog));

        dialog.setSureButton("确定", new SureAlertListener(this,dialog));
        dialog.show();
    }


    public void setBuyCarNumber(int buyCarNumber) {

        buyCarNumberText.setText("" + buyCarNumber);
    }

    /**
     * Lists the product images after the first, reusing row views through a ViewHolder kept in the
     * view tag.
     */
    private class ProductImageAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return productImages.size();
        }

        @Override
        public Object getItem(int position) {
            return productImages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if(convertView == null){
                holder = new ViewHolder();
                convertView = View.inflate(getContext(), R.layout.item_goods,null);
                holder.image = (ImageView) convertView.findViewById(R.id.goods_img);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }

            // A recycled row gets a new ImageLoadTask for its current position each time it is
            // bound.
            holder.image.post(new ImageLoadTask(holder.image,productImages.get(position).getImage(), R.drawable.default_icon,
                    imageWidth,imageHeight));
            return convertView;

        }
        private class ViewHolder{
            ImageView image;
        }
    }

    /**
     * Builds one row per SKU, with its name and a flow of tappable value tags, and records those
     * tags in skuChoiceViews.
     */
    class SkuChoiceAdapter extends BaseAdapter{
        private Context context;
        private List<ProductSkuWithDetailsEntity> skus;
        public SkuChoiceAdapter(Context context, List<ProductSkuWithDetailsEntity> skus) {
            this.skus = skus;
            this.context = context;
        }

        @Override
        public int getCount() {
            return skus.size();
        }

        @Override
        public Object getItem(int position) {
            return skus.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call, and the tags from the latest call replace
            // that row's entry in skuChoiceViews.
            View view = View.inflate(context, R.layout.choice_design_item,null);
            TextView tv = (TextView) view.findViewById(R.id.sku_name);
            FlowLayout choiceLayout = (FlowLayout) view.findViewById(R.id.sku_name_choice);

            tv.setText(""+skus.get(position).getSkuName());
            List<ProductSkuWithDetailsEntity.ProductSkuDetailsEntity> productSkuDetails = skus.get(position).getProductSkuDetails();
            ArrayList singleSkuTagChoice = new ArrayList();
            for (int i = 0; i < productSkuDetails.size(); i++) {
                TextView skuTag = createSkuTag(position,i,productSkuDetails.get(i).getValue(),choiceLayout);
                singleSkuTagChoice.add(skuTag);
            }
            // Pads skuChoiceViews with empty lists so set() at this position cannot go out of
            // range when rows are bound out of order.
            while (skuChoiceViews.size() <= position) {
                skuChoiceViews.add(new ArrayList());
            }
            skuChoiceViews.set(position, singleSkuTagChoice);
            return view;
        }

        /**
         * Creates one value tag whose view tag and click listener carry its SKU row and value
         * position.
         */
        private TextView createSkuTag(int skuIndex, int skuDetailIndex,String skuName, FlowLayout choiceLayout) {
            TextView canut = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.search_label_tv2, choiceLayout, false);
            canut.setText(skuName);
            canut.setTag(skuDetailIndex);

            canut.getText().toString();

            LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Each tag gets a margin of 30 pixels on every side inside the flow layout.
            lp.setMargins(30, 30, 30, 30);
            canut.setLayoutParams(lp);
            canut.setOnClickListener(new SkuTagClickListener(this,canut,skuIndex,skuDetailIndex));
            // Inserting at index 0 puts tags on screen in reverse value order, but
            // singleSkuTagChoice still keeps them in value order, so selection stays matched by
            // position.
            choiceLayout.addView(canut, 0);
            return canut;
        }

    }
    /**
     * Marks the tapped value as selected and clears the rest of its row, so a SKU row has at most
     * one selected tag; the row must already have been built by SkuChoiceAdapter.
     */
    void setChoiceSelected(int skuIndex, int skuDetailIndex) {
        for (int i = 0; i < skuChoiceViews.get(skuIndex).size(); i++) {
            if(i == skuDetailIndex){
                ((TextView)skuChoiceViews.get(skuIndex).get(i)).setSelected(true);
            }else{
                ((TextView)skuChoiceViews.get(skuIndex).get(i)).setSelected(false);
            }
        }
    }

    public void showAddCartSuccess() {
        // Increments the cart badge locally instead of reloading, so the badge text must be an
        // integer string such as "4", which becomes 5.
        String s = buyCarNumberText.getText().toString();
        setBuyCarNumber(Integer.parseInt(""+s)+1);
        Toast.makeText(this, "添加到购物车成功", Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A buy count update reloads the whole product through buyManager.
     */
    @Subscribe
    public void onEventMainThread(UpdateBuyCount buyCount){
        buyManager.loadProduct();
    }

    /**
     * A successful purchase closes this page.
     */
    @Subscribe
    public void onEventMainThread(BuyShoeSuccess buyShoeSuccess){
        finish();
    }

    /**
     * Hands the buy-now data to SureOrderActivity under the key "product_buynow".
     */
    public void startBuyNow(BuyNowBean buyNowBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("product_buynow", buyNowBean);
        openActivity(SureOrderActivity.class, bundle);

    }
}
