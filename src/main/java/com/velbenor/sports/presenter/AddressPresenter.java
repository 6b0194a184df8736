/*
 * Saves a delivery address. It builds the form parameters, posts them to the add or update
 * endpoint depending on isAdd, and returns the resulting address id to the screen. The constructor
 * flags decide which extra ids go into the request.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.RequestParams;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.api.ApiUrls;
import com.velbenor.sports.model.bean.ResultMap;
import com.velbenor.sports.views.activitys.AddNewAddressActivity;

/**
 * 新增或编辑收货地址；从商品页新增时（productId 不为 0）可设为该单的收货地址
 */
public class AddressPresenter {

    private AddNewAddressActivity activity;
    private int productId;
    private boolean isAdd;
    private boolean notAddToProduct;

    public AddressPresenter(AddNewAddressActivity activity, int productId, boolean isAdd, boolean notAddToProduct) {
        this.activity = activity;
        this.productId = productId;
        this.isAdd = isAdd;
        this.notAddToProduct = notAddToProduct;
    }

    /** addressId 为 -1 时新增 */
    public void saveAddress(String name, String mobile, String province, String city, String area,
                            String address, final long addressId) {
        RequestParams params = new RequestParams();
        params.put("name", name);
        params.put("mobile", mobile);
        params.put("province", province);
        params.put("city", city);
        params.put("area", area);
        params.put("address", address);
        // Only an edit with a real id sends addressId. An add never sends it, even when an id is
        // passed in.
        if (!isAdd && addressId > 0) {
            params.put("addressId", Long.toString(addressId));
        }
        // productId is attached only for a new address when linking is allowed and a product is
        // set, for example isAdd true, notAddToProduct false and productId 15.
        if (isAdd && !notAddToProduct && productId != 0) {
            params.put("productId", Integer.toString(productId));
        }
        ApiRequestClient.postWithToken(activity, isAdd ? ApiUrls.addAddressApi : ApiUrls.updateAddressApi, params,
                new ViewResponseHandler<ResultMap>(activity, ResultMap.class) {
                    @Override
                    void onResult(ResultMap result) {
                        // Uses the id the server returns under "iid". If that id is missing or not
                        // a number, the addressId passed in is returned instead, which is -1 for a
                        // new address.
                        Object id = result.getResultMap() == null ? null : result.getResultMap().get("iid");
                        activity.finishWithResult(id instanceof Number ? ((Number) id).longValue() : addressId);
                    }
                });
    }
}
