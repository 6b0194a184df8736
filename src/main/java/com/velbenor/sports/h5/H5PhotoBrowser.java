/*
 * Turns a web page's request into a native image gallery. Each map in the "datas" list becomes an
 * ImageInfo that carries only its image URL. That list and a start position are packed into a
 * Bundle and opened as ImagePageActivity through the calling WebActivity, and the method returns
 * an empty string.
 */
package com.velbenor.sports.h5;

import android.os.Bundle;
import android.util.Log;

import com.velbenor.sports.model.bean.ImageInfo;
import com.velbenor.sports.views.activitys.ImagePageActivity;
import com.velbenor.sports.views.activitys.WebActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class H5PhotoBrowser extends H5Plugin {
    private static final String LOG_TAG = "H5Bridge";

    public String handle(WebActivity activity, Map<String, Object> params) {
        Log.i(LOG_TAG, "Title is start params = [" + params + "]");
        this.init(params, activity);

        // The "datas" list is required, because the loop reads it without a null check.
        List<Map<String, Object>> datas = (List<Map<String, Object>>) params.get("datas");
        List<ImageInfo> imageInfos = new ArrayList<>();
        for (Map<String, Object> d : datas) {
            ImageInfo info = new ImageInfo();
            // String.valueOf turns a missing imgUrl into the text "null", not a null reference.
            info.setImgUrl(String.valueOf(d.get("imgUrl")));
            imageInfos.add(info);
        }

        Bundle bundle = new Bundle();
        String currentIndex = params.get("currentIndex") == null ? null : String.valueOf(params.get("currentIndex"));
        // Parsing through Double accepts both "2" and "2.0", so 2.0 becomes position 2. A missing
        // currentIndex starts the gallery at 0.
        bundle.putInt("key_img_position", currentIndex == null ? 0 : Double.valueOf(currentIndex).intValue());
        bundle.putSerializable("key_imgs_obj", (Serializable) imageInfos);
        activity.toActivity(ImagePageActivity.class, bundle);
        return "";
    }
}
