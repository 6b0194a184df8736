/*
 * Shows the user's medals in two grids, unlocked and locked, plus a detail dialog for a single
 * medal. initView binds the views and asks a MedalPresenter to load medals. showMedals hands both
 * lists to a MedalListUpdater on the UI thread, and refreshAdapters redraws the grids and reveals
 * an empty label for any list with no medals. Each MedalAdapter is built with TYPE_UNLOCK or
 * TYPE_LOCK, which picks the lit or the not-lit logo; showMedalDetail uses the same two values.
 */
package com.velbenor.sports.views.activitys;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.velbenor.sports.R;
import com.velbenor.sports.presenter.MedalPresenter;
import com.velbenor.sports.model.bean.MedalInfoList;
import com.velbenor.sports.views.adapter.BaseListAdapter;
import com.velbenor.sports.views.image.ImageLoadTask;
import com.velbenor.sports.views.widget.CustomGridView;

import java.util.List;

public class MedalActivity extends BaseToolBarActivity {

    /**
     * Values for the adapter type and for MedalState: 0 loads getLogo and 1 loads getNotLightLogo.
     */
    private static final int TYPE_UNLOCK = 0;
    private static final int TYPE_LOCK = 1;

    private TextView titleText;

    private TextView unlockEmptyText;

    private TextView lockEmptyText;

    CustomGridView unlockGrid;

    CustomGridView lockGrid;

    private MedalPresenter presenter;

    MedalAdapter unlockAdapter;

    MedalAdapter lockAdapter;

    private Dialog detailDialog;

    private RoundedImageView detailIcon;

    private TextView detailNote;


    @Override
    public int getLayoutId() {
        return R.layout.activity_medal_list;
    }

    @Override
    protected void initView() {
        super.initView();
        setToolbarBackground(R.color.white);
        setToolbarTitle("");
        titleText = (TextView) this.findViewById(R.id.toolbar$title$text);
        titleText.setText("我的勋章");
        titleText.setVisibility(View.VISIBLE);
        unlockGrid = (CustomGridView) findViewById(R.id.trophy_unlock_gv);
        lockGrid = (CustomGridView) findViewById(R.id.trophy_lock_gv);
        unlockEmptyText = (TextView) findViewById(R.id.trophy_unlock_empty_tv);
        lockEmptyText = (TextView) findViewById(R.id.trophy_lock_empty_tv);

        presenter = new MedalPresenter(this);
        presenter.init();
        presenter.loadMedals();
    }

    public void showMedals(List<MedalInfoList.Medal> unlockedMedals, List<MedalInfoList.Medal> lockedMedals) {
        // Posts the update to the UI thread, so the presenter may call this from another thread.
        this.runOnUiThread(new MedalListUpdater(this, unlockedMedals, lockedMedals));
    }

    /**
     * Both adapters must already exist. Empty labels are only ever made visible here, never hidden
     * again, and a size of zero or below counts as empty.
     */
    public void refreshAdapters(int unlockSize, int lockedSize) {
        unlockAdapter.notifyDataSetChanged();
        lockAdapter.notifyDataSetChanged();

        if (unlockSize <= 0) {
            unlockEmptyText.setVisibility(View.VISIBLE);
        }

        if (lockedSize <= 0) {
            lockEmptyText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a new dialog on each call and rebinds detailIcon and detailNote to it. A MedalState
     * other than TYPE_UNLOCK or TYPE_LOCK loads no icon, leaving the layout's default image.
     */
    public void showMedalDetail(MedalInfoList.Medal medal,int MedalState) {
        detailDialog = new Dialog(this,
                R.style.style_dialog);
        detailDialog.setContentView(R.layout.dialog_medal_detail);
        detailIcon = (RoundedImageView) detailDialog
                .findViewById(R.id.medal_detail_RoundedView);
        detailNote = (TextView) detailDialog
                .findViewById(R.id.medal_detail_tv);
        if(MedalState==TYPE_UNLOCK){
            loadMedalIcon(medal.getLogo());
        }else if(MedalState==TYPE_LOCK){
            loadMedalIcon(medal.getNotLightLogo());
        }
        detailNote.setText(medal.getNote());
        detailDialog.show();
        // The window size is set after show, so the dialog stays only as large as its content in
        // both directions.
        WindowManager.LayoutParams layoutParams = detailDialog.getWindow()
                .getAttributes();
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        detailDialog.getWindow().setAttributes(layoutParams);
    }

    /**
     * Uses detailIcon, so it works only after showMedalDetail has bound it. The memory cache is
     * searched for any bitmap stored for this URL, and the first hit is shown at once. Otherwise
     * an ImageLoadTask is posted, which shows icon_medal until the image loads.
     */
    public void loadMedalIcon(String url){
        List<Bitmap> medalIcons=MemoryCacheUtils.findCachedBitmapsForImageUri(url, imageLoader.getMemoryCache());
        if(medalIcons!=null&&medalIcons.size()>0){
            detailIcon.setImageBitmap(medalIcons.get(0));
        }else {
            detailIcon.post(new ImageLoadTask(detailIcon,url,R.drawable.icon_medal,imageLoader,displayOptions));
        }

    }

    /**
     * One adapter per grid; its type fixes which logo each cell shows.
     */
    class MedalAdapter extends BaseListAdapter {

        private List<MedalInfoList.Medal> medals;

        private int type;

        public MedalAdapter(Context context, List medals, int type) {
            super(context);
            this.medals = medals;
            this.type = type;
        }

        @Override
        public int getCount() {
            return medals != null ? medals.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return medals.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MedalHolder holder;
            // Rows are recycled through a MedalHolder stored as the view tag.
            if (convertView == null) {
                convertView = View.inflate(MedalActivity.this.getContext(), R.layout.item_medal, null);
                holder = new MedalHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (MedalHolder) convertView.getTag();
            }
            // Each bind posts a new image load for the cell, so a recycled cell is reloaded with
            // its own URL. A type other than the two constants loads nothing.
            if(type==TYPE_UNLOCK) {
                holder.icon.post(new ImageLoadTask(holder.icon, medals.get(position).getLogo(), R.drawable.icon_medal, mImageLoader, mOpt));
            }else if(type==TYPE_LOCK){
                holder.icon.post(new ImageLoadTask(holder.icon, medals.get(position).getNotLightLogo(), R.drawable.icon_medal, mImageLoader, mOpt));
            }
            holder.note.setText(medals.get(position).getNote());
            return convertView;
        }

        public class MedalHolder {

            public RoundedImageView icon;

            public TextView note;

            public MedalHolder(View itemView) {
                icon = (RoundedImageView) itemView.findViewById(R.id.medal_iv);
                note = (TextView) itemView.findViewById(R.id.medal_tv);
            }
        }
    }

}
