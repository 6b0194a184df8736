/*
 * Shows a grid of ten fixed scenic spots, each with a background image and a name, and a header
 * row that opens a location picker. initViews fills the spot list, binds it to the GridView
 * through SpotAdapter and wires the click listeners, and the fragment itself handles header clicks
 * in onClick. Each spot wraps a LocationInfo, and openShareActivity hands that object to the share
 * screen under the "key_location" bundle key. The adapter reads the spots field directly, so the
 * list must be filled before the adapter is set, as initViews does.
 */
package com.velbenor.sports.views.fragments;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.LocationInfo;
import com.velbenor.sports.views.activitys.CrossShareActivity;
import com.velbenor.sports.views.activitys.SelectLocationActivity;

import java.util.ArrayList;

public class CrossFragment extends BaseFragment  implements View.OnClickListener{

	private TextView searchText;
	private ImageView searchImage;
	private GridView gridView;

    private LinearLayout locationLayout;
	/***
	 * 获取当前Fragment的ResId
	 */
	@Override
	public int getLayoutId() {
		return R.layout.fragment_cross;
	}

	/***
	 * 初始化页面
	 * 
	 * @param index
	 */
	public static CrossFragment newInstance(int index) {
		Bundle args = new Bundle();
		CrossFragment fragment = new CrossFragment();
		args.putInt("index", index);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected void initViews(View rootView) {
		super.initViews(rootView);
		this.searchImage = (ImageView)rootView.findViewById(R.id.cross_search_im);
		this.searchText  = (TextView)rootView.findViewById(R.id.cross_search_ed);
		this.gridView 	 = (GridView)rootView.findViewById(R.id.cross_gridview);

        locationLayout = (LinearLayout)rootView.findViewById(R.id.cross_to_location);
        locationLayout.setOnClickListener(this);

        // The list is filled before the adapter is attached, so getCount already returns 10 on the
        // first layout pass.
        spots = new ArrayList<>();
        loadSpots(spots);

        gridView.setAdapter(new SpotAdapter());
		gridView.setOnItemClickListener(new SpotItemClickListener(this));
	}


	/**
	 * Sends the chosen spot's LocationInfo, serialized under "key_location", to
	 * CrossShareActivity.
	 */
	private void openShareActivity(LocationInfo locationInfo)
	{
		Bundle bundle = new Bundle();
		bundle.putSerializable("key_location", locationInfo);
		openActivity(CrossShareActivity.class, bundle);
	}

	/**
	 * Pairs a LocationInfo (address name plus coordinates) with the drawable used as the tile
	 * background.
	 */
	class CrossSpot
	{

		private LocationInfo location = new LocationInfo();

		private int imageRes;

		/**
		 * Longitude comes before latitude here; for example, the first entry passes 120.108532 as
		 * lon and 30.220735 as lat.
		 */
		public CrossSpot(String name, int imageRes,double lon, double lat)
		{
			this.location.setAddr(name);
			this.location.setLat(lat);
			this.location.setLon(lon);
			this.imageRes = imageRes;
		}

		public LocationInfo getLocation() {
			return location;
		}

		public int getImageRes() {
			return imageRes;
		}

		public void setImageRes(int imageRes) {
			this.imageRes = imageRes;
		}
	}

	ArrayList<CrossSpot> spots;

	/**
	 * Appends ten hardcoded spots in display order, so a grid position is the same as the list
	 * index.
	 */
	private void loadSpots(ArrayList<CrossSpot> spots )
	{

		spots.add(new CrossSpot("西湖", R.drawable.img_xihu,120.108532, 30.220735));
		spots.add(new CrossSpot("凤凰古城",R.drawable.img_fenghuanggucheng,109.603865, 27.949937));
		spots.add(new CrossSpot("拉萨",R.drawable.img_lasa,91.118473, 29.654494));
		spots.add(new CrossSpot("乌镇",R.drawable.img_wuzhen,120.483935, 30.749724));
		spots.add(new CrossSpot("洱海",R.drawable.img_erhai,100.190682, 25.716739));
		spots.add(new CrossSpot("鼓浪屿",R.drawable.img_gulangyu,118.067042, 24.444673));
		spots.add(new CrossSpot("广州塔",R.drawable.img_guangzhouta,113.324587, 23.106487));
		spots.add(new CrossSpot("东方明珠",R.drawable.img_dongfangmingzhu,121.499809, 31.239666));
		spots.add(new CrossSpot("天安门",R.drawable.img_beijingtiananmen,116.397477, 39.908692));
		spots.add(new CrossSpot("西安城墙",R.drawable.img_xianchengqiang, 108.948302, 34.251854));
	}

	/**
	 * Binds spots to the grid, and each item id equals its position.
	 */
	class SpotAdapter extends BaseAdapter
	{

		@Override
		public int getCount() {
			return spots.size();
		}

		@Override
		public Object getItem(int position) {
			return spots.get(position);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int position, View view, ViewGroup viewGroup) {

			// A holder is inflated and cached only for new views; recycled views keep their holder
			// in the tag, so the view lookups run once per view.
			if(view == null )
			{
				view = View.inflate(getContext(), R.layout.layout_item_cross, null);
				SpotViewHolder viewHolder = new SpotViewHolder();
				viewHolder.setBackground((RelativeLayout)view.findViewById(R.id.cross_background));
				viewHolder.setLocationName((TextView) view.findViewById(R.id.cross_location_name));
				view.setTag(viewHolder);
			}

			SpotViewHolder spotViewHolder = (SpotViewHolder)view.getTag();
			// Both fields are reset on every bind, otherwise a recycled tile would keep the
			// previous spot's image or name.
			spotViewHolder.getBackground().setBackgroundResource(spots.get(position).getImageRes());
			spotViewHolder.getLocationName().setText(spots.get(position).getLocation().getAddr());
			return view;
		}


		class SpotViewHolder
		{
			private RelativeLayout background;
			private TextView locationName;
			private ImageView icon;

			public RelativeLayout getBackground() {
				return background;
			}

			public void setBackground(RelativeLayout background) {
				this.background = background;
			}

			public TextView getLocationName() {
				return locationName;
			}

			public void setLocationName(TextView locationName) {
				this.locationName = locationName;
			}
		}
	}

    @Override
    public void onClick(View view) {

        // Only the location header is handled; other ids do nothing.
        switch (view.getId())
        {
            case R.id.cross_to_location:
                openActivity(SelectLocationActivity.class, null);
                break;
        }
    }
}
