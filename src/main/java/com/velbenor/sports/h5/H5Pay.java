/*
 * Plugin for page-driven payment. handle dispatches on params.method, and payActivity builds an
 * activity summary and an order from the page's values, then opens the pay preparation screen with
 * both in a bundle. Every branch returns an empty string, and an unknown method does nothing.
 */
package com.velbenor.sports.h5;

import android.os.Bundle;
import android.util.Log;

import com.velbenor.sports.model.bean.ActivityRecommendInfo;
import com.velbenor.sports.model.bean.ImageInfo;
import com.velbenor.sports.model.bean.OrderInfo;
import com.velbenor.sports.views.activitys.PreparePayActivity;
import com.velbenor.sports.views.activitys.WebActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class H5Pay extends H5Plugin{
    private static final String LOG_TAG = "H5Bridge";

    public String handle(WebActivity activity, Map<String, Object> params) {
        Log.i(LOG_TAG, "Pay is start params = [" + params + "]");
        init(params,activity);
        Log.i(LOG_TAG, "params:" + this.params);

        String method = String.valueOf(params.get("method"));
        if ("payActivity".equals(method)) {
            payActivity();
        }else if("weiXinPayWithPage".equals(method)){
            weiXinPayWithPage();
        }else if("payAlipay".equals(method)){
            payAlipay();
        }
        return "";
    }

    private void payAlipay() {
    }

    /**
     * Goes through BigDecimal because Gson hands numbers over as Double. For example,
     * 1620000000000 arrives as 1.62E12, and BigDecimal reads that text back as 1620000000000. A
     * missing value throws on toString.
     */
    private static Long toLong(Object value) {
        return new BigDecimal(value.toString()).longValue();
    }

    private void payActivity() {
        Log.i(LOG_TAG, "params:" + params);
        // activityId, beginTime, orderId, createTime and payAmount must all be present. The string
        // fields become the text null when absent.
        Long activityId=toLong(params.get("activityId"));
        String activityTitle= String.valueOf(params.get("activityTitle"));
        String activityImg=String.valueOf(params.get("activityImg"));
        Long beginTime=toLong(params.get("beginTime"));
        String address= String.valueOf(params.get("address"));
        ActivityRecommendInfo.ActivityInfo entity=new ActivityRecommendInfo.ActivityInfo();
        entity.setActivityId(activityId);
        entity.setActivityTitle(activityTitle);
        entity.setBeginTime(beginTime);
        entity.setAddress(address);
        // The single activity image URL becomes the only entry in the image list.
        List<ImageInfo>list=new ArrayList<ImageInfo>();
        ImageInfo activityImgInfo=new ImageInfo();
        activityImgInfo.setImgUrl(activityImg);
        list.add(activityImgInfo);
        entity.setImagesList(list);

        Long orderId=toLong(params.get("orderId"));
        String orderNumber= String.valueOf(params.get("orderNumber"));
        // payAmount is parsed from its text, so 12.5 gives 12.5f.
        Float payAmount=Float.valueOf(params.get("payAmount").toString());
        Long createTime=toLong(params.get("createTime"));
        OrderInfo order=new OrderInfo();
        order.setOrderId(orderId);
        order.setOrderNumber(orderNumber);
        order.setPayAmount(payAmount);
        order.setCreateTime(createTime);

        Bundle mBundle = new Bundle();
        // The order goes under key_order and the activity under key_entity, both as Serializable.
        mBundle.putSerializable("key_order", order);
        mBundle.putSerializable("key_entity",entity);
        activity.toActivity(PreparePayActivity.class, mBundle);
    }

    private void weiXinPayWithPage() {
    }




}
