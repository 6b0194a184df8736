/*
 * Keeps the picture list for the publish page, with an "add picture" placeholder as the last item.
 * The constructor and setPics both call ensureAddItem, so the list ends with a TYPE_ADD item, and
 * addPicInfo inserts new pictures just before it. replaceFirst is a flag stored only for the
 * caller.
 */
package com.velbenor.sports.model;

import android.content.Context;

import com.velbenor.sports.model.bean.PicInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布页的图片列表，最后一项是"添加图片"按钮
 */
public class PicListModel extends BaseModel {
    private ArrayList<PicInfo> pics = new ArrayList<PicInfo>();
    private boolean replaceFirst;

    public PicListModel(Context context) {
        super(context);
        ensureAddItem();
    }

    private void ensureAddItem() {
        // The placeholder is added only when the list is empty or its last item is not TYPE_ADD,
        // so repeated calls do not duplicate it. A TYPE_ADD item sitting elsewhere in the list is
        // not moved.
        if (pics.isEmpty() || pics.get(pics.size() - 1).getType() != PicInfo.TYPE_ADD) {
            PicInfo add = new PicInfo();
            add.setType(PicInfo.TYPE_ADD);
            pics.add(add);
        }
    }

    /**
     * Returns the live list. A caller that removes the placeholder breaks the insert position used
     * by addPicInfo.
     */
    public ArrayList<PicInfo> getPics() {
        return pics;
    }

    public void setPics(List<PicInfo> list) {
        pics.clear();
        if (list != null) {
            pics.addAll(list);
        }
        ensureAddItem();
    }

    /** 本地图片 */
    public void addLocalPic(String path) {
        // Local pictures are stored as TYPE_NORMAL with imgId 0.
        addPicInfo(path, PicInfo.TYPE_NORMAL, 0);
    }

    /** 加在"添加图片"按钮前 */
    public void addPicInfo(String path, int type, long imgId) {
        PicInfo pic = new PicInfo();
        pic.setImgPath(path);
        pic.setType(type);
        pic.setImgId(imgId);
        // Inserting at size - 1 depends on the placeholder being last. For example, [a, b, ADD]
        // has size 3, so the new picture goes to index 2 and the list becomes [a, b, new, ADD].
        pics.add(pics.size() - 1, pic);
    }

    public boolean isReplaceFirst() {
        return replaceFirst;
    }

    public void setReplaceFirst(boolean replaceFirst) {
        this.replaceFirst = replaceFirst;
    }
}
