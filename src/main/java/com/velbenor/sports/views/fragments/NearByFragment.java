/*
 * A deprecated two-page pager hosting the activity list on page 0 and the member-post feed on page
 * 1. loadPage and getTitle pass through to the current page. The add button is shown only on page
 * 1 and opens the post screen only when the current page's title matches the member-post title.
 */
package com.velbenor.sports.views.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.velbenor.sports.R;
import com.velbenor.sports.views.activitys.MemberYuePostActivity;

@Deprecated
public class NearByFragment extends MultiPagerFragment implements
		View.OnClickListener {
	private ImageView addButton;

	public static NearByFragment newInstance(int pageNo) {
		NearByFragment fragment = new NearByFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("index", pageNo);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_nearby;
	}

	@Override
	public int getPageCount() {
		// Must match the two pages added in initViews.
		return 2;
	}

	@Override
	protected void initViews(View v) {
		super.initViews(v);
		addButton = (ImageView) v.findViewById(R.id.iv_add);
		addButton.setOnClickListener(this);

		// ActivityYueFragment is page 0 and MemberYueFragment is page 1; the order decides which
		// page hides the add button.
		addFragment(ActivityYueFragment.newInstance(0), 0);
		addFragment(MemberYueFragment.newInstance(1), 1);

	}

	@Override
	public void loadPage() {
		// Does not forward when the current page is itself a NearByFragment, which keeps the call
		// from forwarding to one of its own kind.
		if (!(getCurrentFragment() instanceof NearByFragment)) {
			getCurrentFragment().loadPage();
		}
	}

	@Override
	public String getTitle() {
		return getCurrentFragment() instanceof NearByFragment ? "附近" : getCurrentFragment().getTitle();
	}

	@Override
	public void onPageSelected(int i) {
		super.onPageSelected(i);
		// Page 0 (activities) has no add button; every other page shows it.
		if (i == 0) {
			addButton.setVisibility(View.GONE);
		} else {
			addButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_add:// 添加点击事件
			// Opens the post screen only if the current page's title equals the title_member_yue
			// string. MemberYueFragment returns a fixed literal, so this depends on that resource
			// matching it.
			if (getStringFromResoure(R.string.title_member_yue).equals(
					getCurrentFragment().getTitle())) {
				toActivity(MemberYuePostActivity.class, null);
			}
			break;

		default:
			break;
		}
	}

	private void addNearMemberTab() {
		addPageByName(NearMemberFragment.class.getName());
	}
}
