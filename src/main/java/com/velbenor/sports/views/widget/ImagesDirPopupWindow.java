/*
 * Popup for choosing an image folder. The constructor turns each folder into a "name (count)"
 * label, shows the labels in a plain list added to the given content view, and reports a tap
 * through the selection callback with the folder at the same index. The callback can be set after
 * construction, because the click handler reads the field only when a tap happens.
 */
package com.velbenor.sports.views.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.velbenor.sports.model.bean.ImageFloder;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地图片的相册(文件夹)选择
 */
public class ImagesDirPopupWindow extends PopupWindow {

    public interface OnImageDirSelected {
        void selected(ImageFloder folder);
    }

    private OnImageDirSelected onImageDirSelected;

    public ImagesDirPopupWindow(View contentView, int width, int height, boolean focusable,
                                final List<ImageFloder> folders) {
        super(contentView, width, height, focusable);
        setOutsideTouchable(true);
        List<String> names = new ArrayList<String>();
        for (ImageFloder folder : folders) {
            // Example: a folder named Camera with 12 images is labelled "Camera (12)". Labels keep
            // the folder list's order, so list positions line up with folder indexes.
            names.add(folder.getName() + " (" + folder.getCount() + ")");
        }
        ListView listView = new ListView(contentView.getContext());
        listView.setBackgroundColor(0xffffffff);
        listView.setAdapter(new ArrayAdapter<String>(contentView.getContext(),
                android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onImageDirSelected != null) {
                    onImageDirSelected.selected(folders.get(position));
                }
            }
        });
        // The list is attached only when the content view is a ViewGroup; otherwise the popup
        // shows the content view without the list.
        if (contentView instanceof ViewGroup) {
            ((ViewGroup) contentView).addView(listView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    public void setOnImageDirSelected(OnImageDirSelected listener) {
        this.onImageDirSelected = listener;
    }
}
