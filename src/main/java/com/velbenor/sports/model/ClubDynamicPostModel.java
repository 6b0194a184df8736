/*
 * Sends a new club post, using the context and location handling inherited from SportFilterModel.
 */
package com.velbenor.sports.model;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velbenor.sports.api.ApiRequestClient;

import java.util.List;

public class ClubDynamicPostModel extends SportFilterModel {


    public ClubDynamicPostModel(Context context) {
        super(context);
    }

    public void postDynamic(long clubId, String topic, String content, List<String> imageList,
                            AsyncHttpResponseHandler handler) {
        // loadLocation runs before the request is sent; the post call itself takes no location
        // arguments.
        loadLocation();
        ApiRequestClient.postClubDynamic(context, clubId, topic, content, imageList, handler);
    }


}
