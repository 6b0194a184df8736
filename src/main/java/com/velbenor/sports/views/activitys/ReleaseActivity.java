/*
 * Abstract base for a post-publishing screen that gathers text, a sport type, a place and
 * pictures, and passes every user action to the ReleasePresenter3 in the protected presenter
 * field. The presenter answers through the public show, refresh and footer methods, which fill the
 * views. A subclass must set presenter before initViews runs, because initViews calls
 * presenter.showPicList, and it must supply loadData, which initDatas calls. Location updates run
 * only between onResume and onPause. The place dialog's list also pages: both its footer click and
 * scrolling to the bottom ask the presenter for another search.
 */
package com.velbenor.sports.views.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.velbenor.sports.R;
import com.velbenor.sports.model.LocationModel2;
import com.velbenor.sports.model.bean.PicInfo;
import com.velbenor.sports.model.bean.SportsTypeInfo;
import com.velbenor.sports.presenter.ReleasePresenter3;
import com.velbenor.sports.util.DensityUtil;
import com.velbenor.sports.views.SportsTypeDialog;
import com.velbenor.sports.views.adapter.PicUploadAdapter;
import com.velbenor.sports.views.adapter.PoiAdapter;
import com.velbenor.sports.views.adapter.SelectListAdapter;
import com.velbenor.sports.views.callback.SportTypeListener;
import com.velbenor.sports.views.widget.AppDialog;
import com.velbenor.sports.views.widget.LoadMoreFooterView;

import java.util.Arrays;
import java.util.List;

/**
 * 发布界面
 */
public abstract class ReleaseActivity extends BaseActivity implements View.OnClickListener
        ,AbsListView.OnScrollListener,AdapterView.OnItemClickListener ,SportTypeListener {
    //文字输入框
    protected EditText contentText;
    //运动类型图片
    private ImageView sportTypeIcon;
    //运动类型文字
    private TextView typeText;
    //地点文字
    private TextView locationText;
    //图片网格
    private GridView picGrid;
    //POI 列表
    private ListView poiList;
    //footer
    private LoadMoreFooterView loadMoreFooter;
    //适配器
    private PoiAdapter poiAdapter;
    //图片适配器
    private PicUploadAdapter picAdapter;
    //对话框
    protected AppDialog dialog;
    //选择运动对话框
    protected SportsTypeDialog sportTypeDialog;
    //定位获取类
    private LocationModel2 locationHelper;
    //发布的presenter
    protected ReleasePresenter3 presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setup order here: the image loader is prepared first, then the location helper is built,
        // so the helper already exists when onResume calls requestLocation on it.
        initImageLoader();
        //初始化定位
        locationHelper = new LocationModel2(this);
    }

    @Override
    protected void initDatas() {
        // What is fetched is left entirely to the subclass's loadData.
        loadData();
    }

    @Override
    protected void initViews() {
        super.initViews();
        //初始化文字内容输入框
        contentText = (EditText) findViewById(R.id.et_content);
        //设置右上角的发送按钮
        setRightButtonResoure1(R.drawable.right_btn_bg, getStringFromResoure(R.string.text_send));
        sportTypeIcon= (ImageView) findViewById(R.id.iv_sport_type);
        typeText= (TextView) findViewById(R.id.tv_type);
        locationText= (TextView) findViewById(R.id.tv_location);
        picGrid= (GridView) findViewById(R.id.gv_imgs);
        // Grid taps reach onItemClick, which sends every list other than poiList to openPicPreview
        // with the tapped position.
        picGrid.setOnItemClickListener(this);
        //填充图片网格
        presenter.showPicList();
    }


    /**
     * 点击选择运动项目
     */
    public void onClickSportTypes(View view){
    }

    /**
     * 请求数据
     */
    public abstract void loadData();

    /**
     * 点击获取位置信息
     */
    public void onClickGetLocation(View view){
        // Earlier search state is cleared before a new place search starts; the footer and the
        // scroll handler reuse the same searchPoi call without clearing, so they continue the
        // current search.
        presenter.clearPoiSearch();
        presenter.searchPoi();
    }

    /**
     * 显示图片网格
     */
    public void showPicGrid(List<PicInfo> picList){
        // A new adapter is built for each list, and refreshPicGrid only notifies this adapter, so
        // showPicGrid must have run before any refresh.
        picAdapter=new PicUploadAdapter(this,picList);
        picGrid.setAdapter(picAdapter);
    }

    /**
     * 显示运动类型选择的对话框
     * @param list 包含运动类型的列表
     */
    public void showSportTypeDialog(List<SportsTypeInfo.SportType> list,int winHeight,boolean is9Button){
        // A new dialog is built on each call, and onSportTypeSelected dismisses whichever instance
        // this field holds last.
        sportTypeDialog = new SportsTypeDialog(this,winHeight);
        sportTypeDialog.setTypes(list,is9Button);
        //设置对话框出现的位置，高宽
        sportTypeDialog.showDialog(0, DensityUtil.dip2px(this, 45), DensityUtil.dip2px(this, 350));
    }

    /**
     * The presenter records the choice, the header then shows the category logo and name, and the
     * dialog is closed. This assumes showSportTypeDialog opened the dialog first, since
     * sportTypeDialog is dismissed without a null check.
     */
    @Override
    public void onSportTypeSelected(SportsTypeInfo.SportType info) {
        //选中运动类型
        presenter.selectSportType(info);
        mImageLoader.displayImage(info.getCategoryLogoUrl(), sportTypeIcon,
                mOpt);
        sportTypeIcon.setVisibility(View.VISIBLE);
        // The name label is only updated if the layout provided tv_type.
        if (typeText != null) {
            typeText.setText(info.getCategoryName());
        }
        sportTypeDialog.dismiss();
    }

    /**
     * 显示图片选择的对话框
     */
    public void showPicChoiceDialog(){
        // The dialog field is shared with showPoiDialog, so onPoiSelected dismisses whichever of
        // the two dialogs was opened most recently.
        dialog=new AppDialog(this);
        ListView listView=new ListView(this);
        String[] strings = getResources().getStringArray(R.array.pic_choice);
        listView.setAdapter(new SelectListAdapter(this, Arrays.asList(strings)));
        // Row taps are handled by a separate listener class that is given this activity.
        listView.setOnItemClickListener(new ReleaseItemClickListener(this));
        dialog.setContentView(listView);
        dialog.showDialog(0, DensityUtil.dip2px(this, 45), DensityUtil.dip2px(this, 100));
    }

    /**
     * 刷新图片网格
     */
    public void refreshPicGrid(){
        picAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for every request code are handed to the presenter.
        presenter.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // poiList stays null until showPoiDialog runs, so before that every click goes to the
        // picture-preview branch.
        if(parent==poiList){
            presenter.selectPoi(position);
        }else {
            //点击预览图片
            presenter.openPicPreview(position);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //获取位置
        locationHelper.requestLocation(-1,5,false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        locationHelper.stopLocation();
    }

    /**
     * 显示POI列表对话框
     */
    public void showPoiDialog(List<PoiItem> poiItems) {
        // A fresh list, footer and adapter are built on each call, replacing the ones the footer
        // methods and refreshPoiList use.
        dialog= new AppDialog(this);
        poiList=new ListView(this);
        poiList.setBackgroundColor(Color.WHITE);
        poiList.setOnScrollListener(this);
        loadMoreFooter=new LoadMoreFooterView(this);
        loadMoreFooter.setOnClickListener(this);
        // The footer is added before setAdapter, which older Android versions require for footers
        // to show.
        poiList.addFooterView(loadMoreFooter);
        poiList.setOnItemClickListener(this);
        poiAdapter=new PoiAdapter(this,poiItems);
        poiList.setAdapter(poiAdapter);
        dialog.setContentView(poiList);
        int margin= DensityUtil.dip2px(this,45);
        // The dialog height is the screen height minus a 45dp margin at top and bottom; for
        // example, a 1920 px screen at 3x density gives a margin of 135 px and a height of 1650
        // px.
        dialog.showDialog(0, margin, mScreenHeight -2*margin);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if(poiList==view) {
            switch (scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    // getCount includes the footer. For example, 20 places plus the footer give a
                    // count of 21, so the next search starts once position 20, the footer itself,
                    // is visible when scrolling stops.
                    if (view.getLastVisiblePosition() == view.getCount() - 1) {
                        //滚动到底部时加载更多
                        presenter.searchPoi();
                    }
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    break;
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if(poiList==view){

        }
    }

    @Override
    public void onClick(View v) {
        // The footer lets the user ask for the next page, or retry, without scrolling.
        if(v==loadMoreFooter){
            presenter.searchPoi();
        }
    }

    /**
     * All four footer methods check for null, because the footer exists only after showPoiDialog
     * has run.
     */
    public void showFooterLoading() {
        if(loadMoreFooter!=null)
            loadMoreFooter.loadding();
    }

    public void showFooterLoadFail() {
        if(loadMoreFooter!=null)
            loadMoreFooter.loadFail();
    }

    public void showFooterLoadAll() {
        if(loadMoreFooter!=null)
            loadMoreFooter.loadAll();
    }

    public void showFooterLoadSucceed() {
        if(loadMoreFooter!=null)
            loadMoreFooter.loadSucceed();
    }

    public void refreshPoiList() {
        // The adapter is null until the place dialog has been shown once.
        if(poiAdapter!=null){
            poiAdapter.notifyDataSetChanged();
        }
    }

    /**
     * poi选定后回调
     */
    public void onPoiSelected(PoiItem item) {
        // The place's title is shown, and the shared dialog, normally the place list, is closed.
        locationText.setText(item.getTitle());
        if(dialog!=null)
            dialog.dismiss();
    }

}
