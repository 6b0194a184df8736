/*
 * Photo list response whose Image entries group image URLs under one createdTime.
 */
package com.velbenor.sports.model.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户相册（按日期分组）
 */
public class MemberPhoto extends BaseListInfo<MemberPhoto.Image> {

    public static class Image {
        private long createdTime;
        private List<String> imgList;

        public long getCreatedTime() {
            return createdTime;
        }

        public List<String> getImgList() {
            // Lazily swaps a null list for an empty one, so this getter never returns null.
            if (imgList == null) {
                imgList = new ArrayList<String>();
            }
            return imgList;
        }
    }
}
