/*
 * Base for posting screens where the user picks images into a grid of up to nine, or picks one
 * head image. The paths live in the presenter's list, which ImageGridAdapter reads on every call.
 * onActivityResult updates that list from LocalImagesActivity (picking) and ImagePageActivity
 * (viewing and deleting). The adapter's single flag, set by the last pick or view action, decides
 * whether results replace the list and whether the head ImageView is redrawn. onBackPressed asks
 * for confirmation through AppAlertDialog while hasContent reports something unsent.
 */
package com.velbenor.sports.views.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.velbenor.sports.R;
import com.velbenor.sports.presenter.BasePostPresenter;
import com.velbenor.sports.util.DensityUtil;
import com.velbenor.sports.views.widget.AppAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布界面的父类：选图(九宫格或单张头像)、查看/删除已选图片，有内容时返回先确认
 */
public abstract class BasePostActivity extends BaseActivity {

    /**
     * The two request codes separate picking from viewing, but onActivityResult handles both
     * results the same way.
     */
    public static final int REQUEST_PICK_IMAGES = 100;
    public static final int REQUEST_EDIT_IMAGES = 101;
    /**
     * Upper limit of the grid. The picker is asked only for the free slots, and the "add" cell
     * goes away at this count.
     */
    public static final int MAX_IMAGE_COUNT = 9;

    protected BasePostPresenter presenter;
    /**
     * Created in initViews and shared by the grid and onActivityResult.
     */
    ImageGridAdapter adapter;
    private ImageView headIcon;

    protected abstract BasePostPresenter createPresenter();

    /** 九宫格的id，没有时为0 */
    protected int getImageGridId() {
        // This chain of three hooks ends in imageGridId, which returns 0, and a subclass may
        // override any of them. 0 means the screen has no grid.
        return getImageGridViewId();
    }

    protected int getImageGridViewId() {
        return imageGridId();
    }

    protected int imageGridId() {
        return 0;
    }

    /** 单张图片(头像/队徽)的id，没有时为0 */
    protected int getHeadIconId() {
        return 0;
    }

    /** 是否有未发布的内容 */
    protected boolean hasContent() {
        // Needs a presenter; onBackPressed checks for null before calling this.
        return !presenter.getImagePaths().isEmpty();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The presenter must exist before the adapter, because the adapter reads its image list on
        // every call.
        presenter = createPresenter();
        adapter = new ImageGridAdapter(this);
        // When an id is given, the layout must hold a GridView with that id.
        if (getImageGridId() != 0) {
            GridView grid = (GridView) findViewById(getImageGridId());
            grid.setAdapter(adapter);
            grid.setOnItemClickListener(new BasePostItemClickListener(this));
        }
        if (getHeadIconId() != 0) {
            headIcon = (ImageView) findViewById(getHeadIconId());
            headIcon.setOnClickListener(new BasePostSelectClickListener(this));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, cancelled results and results without an intent leave the list
        // unchanged.
        if ((requestCode != REQUEST_PICK_IMAGES && requestCode != REQUEST_EDIT_IMAGES)
                || resultCode != RESULT_OK || data == null) {
            return;
        }
        ArrayList<String> paths = data.getStringArrayListExtra("key_imgs");
        List<String> images = presenter.getImagePaths();
        // A result carrying key_imgs_del, or any result after a single pick, replaces the list
        // instead of adding to it. For example, with 3 images a grid pick of 2 gives 5, while a
        // single pick gives 1.
        if (data.getBooleanExtra("key_imgs_del", false) || adapter.single) {
            images.clear();
        }
        if (paths != null) {
            images.addAll(paths);
        }
        adapter.notifyDataSetChanged();
        if (headIcon != null && adapter.single && !images.isEmpty()) {
            imageLoader.displayImage("file://" + images.get(0), headIcon, displayOptions);
        }
    }

    @Override
    public void onBackPressed() {
        // With no presenter or nothing to lose, back works as usual; otherwise the dialog's
        // buttons decide.
        if (presenter == null || !hasContent()) {
            super.onBackPressed();
            return;
        }
        AppAlertDialog dialog = new AppAlertDialog(this);
        dialog.setWindowWidth(DensityUtil.dip2px(this, 265));
        dialog.setMessage(getString(R.string.text_post_exit_tips));
        dialog.setSureButton(getString(R.string.text_sure), new BasePostFinishClickListener(this, dialog));
        dialog.setCancelButton(getString(R.string.text_cancel), new BasePostDismissListener(this, dialog));
        dialog.show();
    }

    /**
     * 已选图片，最后一格是“添加”
     */
    static class ImageGridAdapter extends BaseAdapter {

        final BasePostActivity activity;
        /**
         * Set by onAddClick and cleared by onItemClick, so it describes the most recent action.
         */
        boolean single;

        ImageGridAdapter(BasePostActivity activity) {
            this.activity = activity;
        }

        List<String> getItems() {
            return activity.presenter.getImagePaths();
        }

        /** 选图，single 为 true 时只选一张(头像) */
        void onAddClick(boolean single) {
            this.single = single;
            Bundle b = new Bundle();
            // key_num is how many images may be picked: 1 for a head image, otherwise the free
            // slots. For example, 9 − 4 selected = 5.
            b.putInt("key_num", single ? 1 : MAX_IMAGE_COUNT - getItems().size());
            b.putBoolean("key_type", single);
            activity.toActivityForResult(LocalImagesActivity.class, b, REQUEST_PICK_IMAGES);
        }

        /** 查看已选图片，可删除 */
        void onItemClick(int position) {
            single = false;
            Intent intent = new Intent(activity, ImagePageActivity.class);
            intent.putExtra("key_img_position", position);
            intent.putExtra("key_type", ImagePageActivity.MODE_DELETE);
            intent.putExtra("key_flag", true);
            // Passes a copy of the paths, so the viewer gets its own list; changes come back only
            // through onActivityResult.
            intent.putStringArrayListExtra("key_imgs", new ArrayList<String>(getItems()));
            activity.startActivityForResult(intent, REQUEST_EDIT_IMAGES);
        }

        @Override
        public int getCount() {
            int count = getItems().size();
            // Adds one "add" cell while below the limit: 0 images give 1 cell, 8 give 9, and 9
            // give 9 with no add cell.
            return count < MAX_IMAGE_COUNT ? count + 1 : count;
        }

        @Override
        public Object getItem(int position) {
            // The "add" cell has no item and returns null.
            return position < getItems().size() ? getItems().get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView = (ImageView) convertView;
            if (imageView == null) {
                int size = DensityUtil.dip2px(activity, 80);
                imageView = new ImageView(activity);
                imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            // Views are recycled, so the add cell cancels any pending load; otherwise a late image
            // could replace the add icon.
            if (position < getItems().size()) {
                activity.imageLoader.displayImage("file://" + getItems().get(position), imageView,
                        activity.displayOptions);
            } else {
                activity.imageLoader.cancelDisplayTask(imageView);
                imageView.setImageResource(R.drawable.icon_tianjaizhaopian_add);
            }
            return imageView;
        }
    }
}
