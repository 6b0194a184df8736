// Stand-in for com.umeng.socialize.media.UMImage of the Umeng social SDK (no Maven package): the
// image of a share, by its web address or local file path.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public final String location;

    public UMImage(Context context, String location) {
        this.location = location;
    }
}
