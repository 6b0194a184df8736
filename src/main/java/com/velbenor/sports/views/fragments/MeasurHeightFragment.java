/*
 * Shows a body figure and a vertical slider for choosing a height between 140 and 200 cm, seeded
 * from the session store when the views are built. initViews turns the host activity's right-hand
 * title button into a next button, then sets the slider, label and figure scale from the stored
 * value. The slider and button listeners are each handed this fragment. gotoNext opens the weight
 * screen in a BaseTabsActivity. While attached, the fragment listens on the default EventBus and
 * closes its activity when a RecommendFragment is posted.
 */
package com.velbenor.sports.views.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.model.SessionManager;
import com.velbenor.sports.views.BaseView;
import com.velbenor.sports.views.activitys.BaseActivity;
import com.velbenor.sports.views.activitys.BaseTabsActivity;
import com.velbenor.sports.views.widget.VerticalSeekBar;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

public class MeasurHeightFragment extends BaseFragment implements BaseView {

  /**
   * Set in initData and shared with MeasurWeightFragment, which reads its own stored values from
   * the same SessionManager instance.
   */
  protected SessionManager profile;
  private VerticalSeekBar seekBar;
  protected ImageView bodyImage;
  protected TextView weightText;
  /**
   * Current value shown on screen. initSeekBar seeds it from the session, and the weight subclass
   * reuses the same field for kilograms.
   */
  protected int height;

  @Override
  public String getTitle() {
    return "身高测量";
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_mearsur_height;
  }

  @Override
  public void initData() {
    super.initData();
    profile = SessionManager.getInstance();
  }

  @Override
  protected void initViews(View mainView) {
    super.initViews(mainView);
    initNextButton();
    bodyImage = (ImageView) mainView.findViewById(R.id.iv_body);
    weightText = (TextView) mainView.findViewById(R.id.tv_weight);
    seekBar = (VerticalSeekBar) mainView.findViewById(R.id.seekbar);
    initSeekBar();
  }

  private void initSeekBar() {
    // Seeded from the session's getMemberType value. heightToProgress clamps it, so a stored value
    // outside 140..200 pins the thumb to an end.
    height = profile.getMemberType(getActivity());
    weightText.setText(height + "");
    seekBar.setProgress(heightToProgress(height));
    // The start and end values are the same, so the figure jumps straight to the stored height's
    // size with no visible motion.
    animateBody(height, height);

    seekBar.setOnSeekBarChangeListener(new HeightSeekListener(this));
  }

  private void initNextButton() {
    // Needs the host to be a BaseActivity whose layout holds btn_right_1 inside a LinearLayout
    // placed in a RelativeLayout; otherwise the casts throw ClassCastException.
    Button btnRight = (Button) ((BaseActivity) getActivity()).findViewById(R.id.btn_right_1);
    LinearLayout layout = (LinearLayout) btnRight.getParent();
    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getLayoutParams();
    params.setMargins(0, 0, 0, 0);
    btnRight.setText("下一步");
    btnRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
    btnRight.setVisibility(View.VISIBLE);
    // Colour 0 is fully transparent, leaving only the text visible.
    btnRight.setBackgroundColor(0);
    btnRight.setOnClickListener(new HeightSaveListener(this));
  }


  void gotoNext() {
    Bundle args = new Bundle();
    //身高测量结束，跳到体重测量
    args.putString("key_tag", MeasurWeightFragment.class.getName());
    toActivity(BaseTabsActivity.class, args);
  }

  /**
   * Scales only Y, pivoting at the horizontal centre and the bottom edge so the figure grows
   * upward from its feet. For example, going from 170 to 180 animates the scale from 1.0 to 1.1
   * over 100 ms, and setFillAfter keeps the end size.
   */
  void animateBody(int oldHeight, int newHeight) {
    ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.0f,
            getScale(oldHeight, 100), getScale(newHeight, 100),
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
    scaleAnimation.setDuration(100);
    scaleAnimation.setFillAfter(true);
    bodyImage.startAnimation(scaleAnimation);
  }

  /**
   * Linear scale centred on 170: every delta units of distance adds or removes 1.0. With delta
   * 100, a height of 185 gives 1.15 and 150 gives 0.8.
   */
  protected float getScale(int height, float delta) {
    float scale = 1;
    int normalHeight = 170;
    float ratio = Math.abs(height - normalHeight) / delta;
    if (height > normalHeight) {
      scale = 1 + ratio;
    } else if (height < normalHeight) {
      scale = 1 - ratio;
    }
    return scale;
  }

  /**
   * Maps progress 0..100 linearly onto 140..200 at 0.6 per step, truncating the result. Progress
   * 50 gives 170, and values outside 0..100 clamp to the ends.
   */
  int progressToHeight(int pro) {
    int height = 0;
    int lowestHeight = 140;
    int highestHeight = 200;
    if (pro <= 0) {
      height = lowestHeight;
    } else if (pro >= 100) {
      height = highestHeight;
    } else {
      height = (int) (pro * 0.6) + lowestHeight;
    }
    return height;
  }

  /**
   * Inverse of progressToHeight with the same clamping and truncation, so 170 gives 50.
   */
  private int heightToProgress(int height) {
    int pro = 0;
    int lowestHeight = 140;
    int highestHeight = 200;
    if (height <= lowestHeight) {
      pro = 0;
    } else if (height >= highestHeight) {
      pro = 100;
    } else {
      pro = (int) ((height - lowestHeight) / 0.6);
    }
    return pro;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Paired with unregister in onDetach so the bus never keeps a reference to a detached
    // fragment.
    EventBus.getDefault().register(this);
  }

  @Override
  public void onDetach() {
    super.onDetach();
    EventBus.getDefault().unregister(this);
  }

  // Called when a RecommendFragment is posted; closes this screen
  @Subscribe
  public void onEvent(RecommendFragment mainFragment) {
    if (getActivity() != null) {
      getActivity().finish();
    }
  }

}
