/*
 * Runs the goods detail page's server calls and passes each parsed result back to the detail
 * activity, which both starts the calls and receives the results. loadProduct uses the id stored
 * by setProductId, while addToCart and buyNow take the product id and chosen specs as arguments. A
 * virtual product goes through buyVirtualProduct, which reads the bound Alipay account and lets
 * the page decide whether to confirm or bind. bindAlipay then calls buyVirtualProduct again on
 * success, so the confirm step repeats with the new account.
 */
package com.velbenor.sports.presenter;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.api.ApiUrls;
import com.velbenor.sports.model.bean.Alipay;
import com.velbenor.sports.model.bean.GoodDataBean;
import com.velbenor.sports.model.bean.ProductEntity;
import com.velbenor.sports.model.info.BaseInfo;
import com.velbenor.sports.model.info.BaseSignleInfo;
import com.velbenor.sports.model.info.BuyNowBeanInfo;
import com.velbenor.sports.views.activitys.GoodsDeatilActivty;

import java.util.List;

/**
 * 商品详情：商品、加入购物车、立即购买；虚拟商品（红包）兑换到绑定的支付宝账号
 */
public class GoodsBuyManager {

    /**
     * Typed wrapper so the response handler can parse the product detail response into a
     * ProductEntity result map.
     */
    static class ProductInfo extends BaseSignleInfo<ProductEntity> {
    }

    /**
     * Typed wrapper for the bound-account response, whose result map is an Alipay bean.
     */
    static class AlipayInfo extends BaseSignleInfo<Alipay> {
    }

    private GoodsDeatilActivty activity;
    /**
     * Only loadProduct reads this id, so setProductId must be called first; until then it stays 0.
     */
    private long productId;

    public GoodsBuyManager(GoodsDeatilActivty activity) {
        this.activity = activity;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public void loadProduct() {
        ApiRequestClient.getWithToken(activity, ApiUrls.productDetailApi, productParams(productId),
                new ViewResponseHandler<ProductInfo>(activity, ProductInfo.class) {
                    @Override
                    void onResult(ProductInfo result) {
                        // A response with no result map is ignored, so the page keeps whatever it
                        // already shows.
                        if (result.getResultMap() != null) {
                            activity.showProduct(result.getResultMap());
                        }
                    }
                });
    }

    /**
     * Builds the shared base parameters; skuParams starts from this and adds to it.
     */
    private RequestParams productParams(long productId) {
        RequestParams params = new RequestParams();
        params.put("productId", Long.toString(productId));
        return params;
    }

    /** 选中的规格（规格 id 与规格项 id） */
    private RequestParams skuParams(long productId, List<GoodDataBean> skus) {
        RequestParams params = productParams(productId);
        // The whole spec list goes to the server as one JSON string in a single field, and the
        // count is always fixed at one item.
        params.put("skus", new Gson().toJson(skus));
        params.put("count", "1");
        return params;
    }

    public void addToCart(long productId, List<GoodDataBean> skus) {
        ApiRequestClient.postWithToken(activity, ApiUrls.addCartApi, skuParams(productId, skus),
                new ViewResponseHandler<BaseInfo>(activity, BaseInfo.class) {
                    @Override
                    void onResult(BaseInfo result) {
                        activity.showAddCartSuccess();
                    }
                });
    }

    /**
     * Sends the same parameters as addToCart but to the buy-now endpoint, and hands the returned
     * result map to the activity to start checkout.
     */
    public void buyNow(long productId, List<GoodDataBean> skus) {
        ApiRequestClient.postWithToken(activity, ApiUrls.buyNowApi, skuParams(productId, skus),
                new ViewResponseHandler<BuyNowBeanInfo>(activity, BuyNowBeanInfo.class) {
                    @Override
                    void onResult(BuyNowBeanInfo result) {
                        activity.startBuyNow(result.getResultMap());
                    }
                });
    }

    /** 虚拟商品：先看绑定的支付宝账号，由界面确认兑换或去绑定 */
    public void buyVirtualProduct() {
        // Sends no parameters, so the server works out the account from the token alone.
        ApiRequestClient.getWithToken(activity, ApiUrls.alipayAccountApi, new RequestParams(),
                new ViewResponseHandler<AlipayInfo>(activity, AlipayInfo.class) {
                    @Override
                    void onResult(AlipayInfo result) {
                        activity.confirmAlipayExchange(result.getResultMap());
                    }
                });
    }

    /** 绑定支付宝后再确认兑换 */
    public void bindAlipay(String alipay, String realName) {
        RequestParams params = new RequestParams();
        params.put("alipay", alipay);
        params.put("realName", realName);
        // Sends the account and real name. On success it loads the account again rather than
        // confirming directly.
        ApiRequestClient.postWithToken(activity, ApiUrls.bindAlipayApi, params,
                new ViewResponseHandler<BaseInfo>(activity, BaseInfo.class) {
                    @Override
                    void onResult(BaseInfo result) {
                        buyVirtualProduct();
                    }
                });
    }
}
