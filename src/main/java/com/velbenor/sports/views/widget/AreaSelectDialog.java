/*
 * Dialog with up to three linked wheels for choosing a province, city and district, with
 * AreaPresenter supplying the lists. The constructor builds the views, initialises the presenter
 * and requests the first list. setProvices, setCities and setDistract fill the wheels on the UI
 * thread, and a change on a higher wheel requests the next level down. A shared scrolling flag
 * lets a finished drag trigger a single load. Tapping the sure text passes the three chosen names
 * to the ResultCallback.
 */
package com.velbenor.sports.views.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;
import antistatic.spinnerwheel.OnWheelScrollListener;
import antistatic.spinnerwheel.WheelVerticalView;

import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.AreaInfo.Area;
import com.velbenor.sports.presenter.AreaPresenter;
import com.velbenor.sports.util.ViewUtils;
import com.velbenor.sports.views.adapter.AreaAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 地区选择dialog
 */
public class AreaSelectDialog extends AppDialog implements View.OnClickListener {
  /**
   * In this type the province wheel is hidden, loading starts with loadAreas(2, 19) instead of
   * loadAreas(1, 0), and setCities keeps only the area with id 234.
   */
  public static final int TYPE_JUST_GURANGZHOU = 1;
  AreaAdapter mAdapterPro, mAdapterCity, mAdapterDis;
  WheelVerticalView mWellProvince, mWeelCity, mWellDistract;
  AreaPresenter mPresenter;
  private TextView mTvSure;
  private Activity                      mActivity;
  private ResultCallback                mCallback;
  /**
   * Shared by both wheels: it is true between onScrollingStarted and onScrollingFinished, so
   * onChanged skips loads mid-drag and the finish handler loads once for the item the wheel
   * settled on.
   */
  boolean scrolling;

  int mType;

  public AreaSelectDialog(Activity activity, int type) {
    super(activity);
    mActivity = activity;
    mType = type;
    mPresenter = new AreaPresenter(this, mType);
    initViews();
    mPresenter.init();
    if (mType == TYPE_JUST_GURANGZHOU) {
      mPresenter.loadAreas(2, 19);
    } else {
      mPresenter.loadAreas(1, 0);
    }
  }

  private void initViews() {

    View view = View.inflate(getContext(), R.layout.layout_selected_city, null);
    mWellProvince = (WheelVerticalView) view.findViewById(R.id.wv_province);
    if (mType == TYPE_JUST_GURANGZHOU) {
      mWellProvince.setVisibility(View.GONE);
    }
    mWeelCity = (WheelVerticalView) view.findViewById(R.id.wv_city);
    mWellDistract = (WheelVerticalView) view.findViewById(R.id.wv_area);
    mTvSure = (TextView) view.findViewById(R.id.tv_sure);
    mTvSure.setOnClickListener(this);

    mWellProvince.addChangingListener(new OnWheelChangedListener() {
      @Override
      public void onChanged(AbstractWheel abstractWheel, int i, int i1) {
        if (!scrolling) {
          // i1 is the new item; a change made outside a drag loads that province's cities at once.
          mPresenter.loadAreas(2, mPresenter.getProvinceId(i1));
        }
      }
    });
    mWellProvince.addScrollingListener(new OnWheelScrollListener() {
      @Override public void onScrollingStarted(AbstractWheel abstractWheel) {
        scrolling = true;
      }

      @Override public void onScrollingFinished(AbstractWheel abstractWheel) {
        scrolling = false;
        // When a drag ends, cities are loaded for the item the wheel stopped on; stopping at item
        // 3 loads cities of getProvinceId(3).
        mPresenter.loadAreas(2, mPresenter.getProvinceId(abstractWheel.getCurrentItem()));
      }
    });

    mWeelCity.addChangingListener(new OnWheelChangedListener() {
      @Override
      public void onChanged(AbstractWheel abstractWheel, int i, int i1) {
        if (!scrolling) {
          mPresenter.loadAreas(3, mPresenter.getCityId(i1));
        }
      }
    });
    mWeelCity.addScrollingListener(new OnWheelScrollListener() {
      @Override public void onScrollingStarted(AbstractWheel abstractWheel) {
        scrolling = true;
      }

      @Override public void onScrollingFinished(AbstractWheel abstractWheel) {
        scrolling = false;
        mPresenter.loadAreas(3, mPresenter.getCityId(abstractWheel.getCurrentItem()));
      }
    });
    setContentView(view);
  }

  public void setProvices(final List<Area> list) {
    runOnUIThread(new Runnable() {
      // Wheel updates are posted to the activity's UI thread, so these setters may be called from
      // a background thread.
      @Override public void run() {
        mAdapterPro = new AreaAdapter(getContext(), list);
        mWellProvince.setViewAdapter(mAdapterPro);
        // A non-empty list loads cities for the current province, using index 0 if the wheel
        // reports a negative item. An empty list clears both lower levels instead.
        if (list.size() > 0) {
          mPresenter.loadAreas(2,
              list.get(mWellProvince.getCurrentItem() > 0 ? mWellProvince.getCurrentItem() : 0)
                  .getAreaId());
        } else {
          mPresenter.clearCities();
          mPresenter.clearDistricts();
        }
      }
    });
  }

  public void setCities(final List<Area> list) {
    runOnUIThread(new Runnable() {
      @Override public void run() {
        List<Area> cities = new ArrayList<>();
        // In the restricted type only the first area with id 234 is kept, so the city wheel shows
        // at most one entry.
        if (mType == TYPE_JUST_GURANGZHOU) {
          for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getAreaId() == 234) {
              cities.add(list.get(i));
              break;
            }
          }
        } else {
          cities.addAll(list);
        }
        mAdapterCity = new AreaAdapter(getContext(), cities);
        mWeelCity.setViewAdapter(mAdapterCity);
        // A non-empty list resets the city wheel to its first item; an empty one clears the
        // districts.
        if (list.size() > 0) {
          mWeelCity.setCurrentItem(0);
        } else {
          mPresenter.clearDistricts();
        }
      }
    });
  }

  public void setDistract(final List<Area> list) {
    runOnUIThread(new Runnable() {
      @Override public void run() {
        mAdapterDis = new AreaAdapter(getContext(), list);
        mWellDistract.setViewAdapter(mAdapterDis);
      }
    });
  }

  public void runOnUIThread(Runnable runnable) {
    mActivity.runOnUiThread(runnable);
  }

  public void showArea() {
    // Skips showing once the activity is finishing, because adding a dialog window then would
    // fail.
    if (mActivity != null && !mActivity.isFinishing()) {
      runOnUIThread(new Runnable() {
        @Override public void run() {
          showDialog(0, 0, -2, ViewUtils.dp2px(getContext(), 250));
        }
      });
    }
  }

  public void setResultCallback(ResultCallback callback) {
    mCallback = callback;
  }

  @Override public void onClick(View v) {
    // With no callback set, the tap does nothing and the dialog stays open. Names come from the
    // presenter for the three current wheel indexes, in province, city, district order.
    if (mCallback != null) {
      dismiss();
      String[] names = mPresenter.getAreaNames(mWellProvince.getCurrentItem(),
          mWeelCity.getCurrentItem(), mWellDistract.getCurrentItem());
      mCallback.onResult(this, names[0], names[1], names[2]);
    }
  }

  /**
   * Receives the dialog and the chosen province, city and district names.
   */
  public interface ResultCallback {
    void onResult(Dialog dialog, String provinces, String cities, String areas);
  }
}
