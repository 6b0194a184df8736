/*
 * Lists sport categories in a grid so the user can choose one before posting a meetup. The
 * presenter loads the categories from SportConstants and calls back showCategories or
 * clearCategories, which replace the grid adapter. The Next menu item starts disabled and is
 * enabled by the first grid tap. Next hands the grid's checked position to the presenter and opens
 * YueSportPostActivity. Back, or a YueSportPostActivity event on the EventBus, clears the choice
 * with -1 and closes the screen.
 */
package com.velbenor.sports.views.activitys;

import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.HobbyEntity;
import com.velbenor.sports.model.bean.SportsTypeInfo;
import com.velbenor.sports.model.constants.SportConstants;
import com.velbenor.sports.presenter.SportTypePresenter2;
import com.velbenor.sports.views.adapter.SportTypeAdapter;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class YueSportTypeSelectActivity extends BaseToolBarActivity implements SwipeRefreshLayout.OnRefreshListener,
        AdapterView.OnItemClickListener {

    private SwipeRefreshLayout refreshLayout;
    private GridView categoryGrid;

    private SportTypeAdapter categoryAdapter;
    private SportTypePresenter2 categoryPresenter;
    private MenuItem nextMenuItem;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_yue_sport_slect;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setToolbarTitle("发布运动");

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe);
        refreshLayout.setOnRefreshListener(this);
        categoryGrid = (GridView) findViewById(R.id.gv_categary);
        categoryGrid.setOnItemClickListener(this);

        categoryPresenter = new SportTypePresenter2(this);
        // Pull-to-refresh is turned off, so onRefresh below never has work to do; the layout is
        // only used for its spinner.
        refreshLayout.setEnabled(false);
        setLeftButtonResoure(R.drawable.ico_close);
        categoryPresenter.loadSportTypes(SportConstants.sportCategories);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here so the post screen's event can close this screen even while it sits
        // underneath.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Each category becomes a HobbyEntity of code, name and logo resource; a new adapter replaces
     * the old one rather than updating it.
     */
    public void showCategories(List<SportsTypeInfo.SportType> categories) {
        List<HobbyEntity> items = new ArrayList<HobbyEntity>();
        for (SportsTypeInfo.SportType type : categories) {
            items.add(new HobbyEntity(type.getCategoryCode(), type.getCategoryName(), type.getCategoryLogoRes()));
        }
        categoryAdapter = new SportTypeAdapter(this, items);
        categoryGrid.setAdapter(categoryAdapter);
    }

    public void clearCategories() {
        categoryAdapter = new SportTypeAdapter(this, new ArrayList<HobbyEntity>());
        categoryGrid.setAdapter(categoryAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_next) {
            // Android returns INVALID_POSITION (-1) unless the grid's choice mode records a
            // checked item.
            int checkedItemPosition = categoryGrid.getCheckedItemPosition();
            categoryPresenter.selectSportType(checkedItemPosition);
            toActivity(YueSportPostActivity.class, null);
            com.umeng.analytics.MobclickAgent.onEvent(this, "下一步1");
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_yue_sport_type, menu);
        // Kept so a grid tap can enable it; it stays disabled until then.
        nextMenuItem = menu.getItem(0);
        nextMenuItem.setEnabled(false);
        return true;
    }

    @Override
    public void hideLoadding() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The menu may not be created yet when an item is tapped, so the item can be null.
        if (nextMenuItem != null) {
            nextMenuItem.setEnabled(true);
        }
    }

    @Override
    public void onBackPressed() {
        // -1 tells the presenter no category is chosen, the same value a grid without a checked
        // item gives.
        categoryPresenter.selectSportType(-1);
        finish();
    }

    /**
     * 发布成功 返回后广播
     */
    @Subscribe
    public void onEventMainThread(YueSportPostActivity event) {
        onBackPressed();
    }
}
