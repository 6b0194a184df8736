package com.velbenor.sports.views.fragments;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.HobbyEntity;
import com.velbenor.sports.model.bean.StarInfo;
import com.velbenor.sports.model.constants.AppConstants;
import com.velbenor.sports.presenter.RecommendPresenter;
import com.velbenor.sports.views.LoadingView;
import com.velbenor.sports.views.activitys.WebActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 测量报告之后的推荐页：推荐运动和运动明星
 */
public class RecommendFragment extends BaseFragment implements View.OnClickListener, LoadingView {

    private RecommendPresenter presenter;
    private LinearLayout starsLayout;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recommend_home;
    }

    @Override
    public String getTitle() {
        return "为你推荐";
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        presenter = new RecommendPresenter(this, getActivity());
        List<RecommendItem> items = new ArrayList<>();
        // One grid item per hobby, in HOBBY_LIST order. None starts selected.
        for (HobbyEntity hobby : AppConstants.HOBBY_LIST) {
            items.add(new RecommendItem(hobby.name, hobby.imgId));
        }
        GridView gridView = (GridView) view.findViewById(R.id.recommend$grid);
        gridView.setAdapter(new RecommendAdapter(items));
        gridView.setOnItemClickListener(new RecommendItemClickListener(this));
        starsLayout = (LinearLayout) view.findViewById(R.id.recommend$stars$layout);
        view.findViewById(R.id.recommend$more_star$text).setOnClickListener(this);
        view.findViewById(R.id.recommend$finish$btn).setOnClickListener(new RecommendFinishClickListener(this));
        presenter.loadStars();
    }

    @Override
    public void onClick(View v) {
        presenter.openStarPage();
    }

    public void showStars(List<StarInfo> stars) {
        // Results can arrive after the fragment is detached; a null list leaves the current row as
        // is.
        if (getActivity() == null || stars == null) {
            return;
        }
        // Clearing first makes a repeated call replace the stars instead of adding more.
        starsLayout.removeAllViews();
        for (StarInfo star : stars) {
            View starView = View.inflate(getActivity(), R.layout.item_recommend_star, null);
            ImageView iconView = (ImageView) starView.findViewById(R.id.recommend_star$img);
            ((TextView) starView.findViewById(R.id.recommend_star$name$text)).setText(star.getUsername());
            imageLoader.displayImage(star.getImageurl(), iconView, imageOptions);
            // The StarInfo travels with its view for the click handler.
            starView.setTag(star);
            starView.setOnClickListener(new RecommendStarClickListener(this));
            // Width 0 with weight 1 shares the row equally: four stars get a quarter each.
            starsLayout.addView(starView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    @Override
    public void showLoading() {
        showLoadding(null);
    }

    @Override
    public void hideLoading() {
        hideLoadding();
    }

    @Override
    public void showEmpty() {
        // With no stars, the whole row is hidden.
        starsLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideEmpty() {
        starsLayout.setVisibility(View.VISIBLE);
    }

    public void onStarClicked(StarInfo star) {
        Bundle bundle = new Bundle();
        // The star id fills the %s in the page URL, and the star's name becomes the page title.
        bundle.putString("key_url", String.format("http://www.app.example//user/%s/detail", star.getId()));
        bundle.putString("key_title", star.getUsername());
        toActivity(WebActivity.class, bundle);
    }

    static class RecommendItem {
        final String name;
        final int imgId;
        /**
         * Selection lives in the item rather than the view, so recycled views pick up the right
         * state in getView.
         */
        boolean selected;

        RecommendItem(String name, int imgId) {
            this.name = name;
            this.imgId = imgId;
        }
    }

    class RecommendAdapter extends BaseAdapter {
        private final List<RecommendItem> items;

        RecommendAdapter(List<RecommendItem> items) {
            this.items = items;
        }

        /**
         * Unselects every item; the grid shows the change only once it is redrawn.
         */
        void clearSelection() {
            for (RecommendItem item : items) {
                item.selected = false;
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.item_recommend_grid, null);
            }
            RecommendItem item = items.get(position);
            ((ImageView) convertView.findViewById(R.id.recommend_item$img)).setImageResource(item.imgId);
            TextView nameText = (TextView) convertView.findViewById(R.id.recommend_item$name$text);
            nameText.setText(item.name);
            nameText.setSelected(item.selected);
            return convertView;
        }
    }
}
