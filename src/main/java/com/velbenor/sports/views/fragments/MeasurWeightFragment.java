/*
 * Second screen of the measuring flow. It reuses the height fragment's session, fields and scale
 * formula, but replaces its view setup with a horizontal slider for weight between 40 and 100 kg.
 * When the views are built, it reads the stored height and weight, shows the weight, and stretches
 * the body figure vertically for height and horizontally for weight. Two lookup tables convert
 * between slider progress and kilograms and are exact inverses over that range. The next button
 * gets WeightSaveListener, and gotoNext opens the report fragment. EventBus registration and the
 * close-on-RecommendFragment handler are inherited.
 */
package com.velbenor.sports.views.fragments;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.views.BaseView;
import com.velbenor.sports.views.activitys.BaseActivity;
import com.velbenor.sports.views.activitys.BaseTabsActivity;

public class MeasurWeightFragment extends MeasurHeightFragment implements BaseView {

  /**
   * A plain SeekBar, separate from the parent's private VerticalSeekBar field, which stays unset
   * on this screen.
   */
  private SeekBar seekBar;

  @Override
  public String getTitle() {
    return "体重测量";
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_mearsur_weight;
  }

  @Override
  public void initData() {
    super.initData();
  }

  @Override
  protected void initViews(View mainView) {
    // Does not call super.initViews, so the parent's button wiring and height slider setup never
    // run here; the private methods below take their place.
    initNextButton();
    bodyImage = (ImageView) mainView.findViewById(R.id.iv_body);
    weightText = (TextView) mainView.findViewById(R.id.tv_weight);
    seekBar = (SeekBar) mainView.findViewById(R.id.seekbar);
    initSeekBar();
  }

  private void initSeekBar() {

    // The same stored value the height screen uses as its height. It only drives the vertical
    // scale set by animateHeight.
    int width = profile.getMemberType(getActivity());
    // The inherited height field now holds the stored weight, read from getMemberLevel; the label,
    // slider and horizontal scale all use it.
    height = profile.getMemberLevel(getActivity());
    weightText.setText(height + "");
    // Because weightToProgress returns the highest progress that maps back to the same weight, the
    // thumb lands on a position that still reads as the stored value.
    seekBar.setProgress(weightToProgress(height));
    // animateHeight starts a view ScaleAnimation on Y, while animateBody changes the scaleX
    // property. The two mechanisms combine, so both stretches stay in effect.
    animateHeight(width);

    // Dispatches to this class's animateBody, which overrides the parent's. Equal start and end
    // values set scaleX for the stored weight at once.
    animateBody(height, height);
    seekBar.setOnSeekBarChangeListener(new WeightSeekListener(this));
  }

  private void initNextButton() {
    // Has the same layout requirements as the height screen: a BaseActivity host with btn_right_1
    // inside a LinearLayout placed in a RelativeLayout.
    Button btnRight = (Button) ((BaseActivity) getActivity()).findViewById(R.id.btn_right_1);
    LinearLayout layout = (LinearLayout) btnRight.getParent();
    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getLayoutParams();
    params.setMargins(0, 0, 0, 0);
    btnRight.setText("下一步");
    btnRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
    btnRight.setVisibility(View.VISIBLE);
    btnRight.setBackgroundColor(0);
    btnRight.setOnClickListener(new WeightSaveListener(this));

  }

  /**
   * Overrides the parent's gotoNext and is final here, so listeners holding this fragment reach
   * the report step instead of the weight step.
   */
  final void gotoNext() {
    Bundle args = new Bundle();
    //体重测量结束，跳到测量报告Fragment
    args.putString("key_tag", MearsurReportFragment.class.getName());
    toActivity(BaseTabsActivity.class, args);
  }

  /**
   * Animates scaleX from the weight scale of the first argument to that of the second over 100 ms,
   * while scaleY holds at 1. A property animator leaves the view at its end value, so no fill flag
   * is needed. For example, 70 kg gives scaleX 1.1.
   */
  void animateBody(int weightPro, int weightPro2) {
    AnimatorSet set = new AnimatorSet();
    ObjectAnimator weight = ObjectAnimator.ofFloat(bodyImage, "scaleX", getScale2(weightPro, 100), getScale2(weightPro2, 100));
    ObjectAnimator weight2 = ObjectAnimator.ofFloat(bodyImage, "scaleY", 1, 1);
    weight.setDuration(100);
    weight2.setDuration(100);
    set.play(weight).with(weight2);
    set.start();
  }

  // Scales the body image vertically to the stored height
  private void animateHeight(int progress) {
    // Uses the parent's formula with a wider delta of 150, so 185 gives 1.1 and 155 gives 0.9. The
    // pivot sits at 0.9 of the view's height rather than at its bottom edge.
    float pp = getScale(progress, 150);
    ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.0f, pp, pp, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.9f);
    scaleAnimation.setDuration(100);
    scaleAnimation.setFillAfter(true);
    bodyImage.startAnimation(scaleAnimation);
  }

  /**
   * Same linear rule as getScale but centred on 60. With delta 100, a weight of 50 gives 0.9 and
   * 80 gives 1.2.
   */
  private float getScale2(int height, float delta) {
    float scale = 1;
    int normalHeight = 60;
    float ratio = Math.abs(height - normalHeight) / delta;
    if (height > normalHeight) {
      scale = 1 + ratio;
    } else if (height < normalHeight) {
      scale = 1 - ratio;
    }
    return scale;
  }

  /**
   * Fixed table mapping progress 0..100 onto 40..100 kg at about 0.6 kg per step, with uneven step
   * widths. Progress 33 gives 60 and 50 gives 70; negative progress gives 40, and 100 or more
   * gives 100.
   */
  int progressToWeight(int progress) {
    if (progress <= 0) {
      return 40;
    } else if (progress <= 2) {
      return 41;
    } else if (progress == 3) {
      return 42;
    } else if (progress <= 5) {
      return 43;
    } else if (progress <= 6) {
      return 44;
    } else if (progress <= 9) {
      return 45;
    } else if (progress <= 10) {
      return 46;
    } else if (progress <= 12) {
      return 47;
    } else if (progress <= 13) {
      return 48;
    } else if (progress <= 16) {
      return 49;
    } else if (progress <= 17) {
      return 50;
    } else if (progress <= 19) {
      return 51;
    } else if (progress <= 20) {
      return 52;
    } else if (progress <= 21) {
      return 53;
    } else if (progress <= 23) {
      return 54;
    } else if (progress <= 25) {
      return 55;
    } else if (progress <= 27) {
      return 56;
    } else if (progress <= 29) {
      return 57;
    } else if (progress <= 30) {
      return 58;
    } else if (progress <= 32) {
      return 59;
    } else if (progress == 33) {
      return 60;
    } else if (progress <= 35) {
      return 61;
    } else if (progress <= 36) {
      return 62;
    } else if (progress <= 38) {
      return 63;
    } else if (progress <= 40) {
      return 64;
    } else if (progress <= 42) {
      return 65;
    } else if (progress <= 44) {
      return 66;
    } else if (progress <= 45) {
      return 67;
    } else if (progress <= 46) {
      return 68;
    } else if (progress <= 48) {
      return 69;
    } else if (progress <= 50) {
      return 70;
    } else if (progress <= 52) {
      return 71;
    } else if (progress <= 53) {
      return 72;
    } else if (progress <= 55) {
      return 73;
    } else if (progress <= 57) {
      return 74;
    } else if (progress <= 59) {
      return 75;
    } else if (progress <= 60) {
      return 76;
    } else if (progress <= 61) {
      return 77;
    } else if (progress <= 63) {
      return 78;
    } else if (progress <= 65) {
      return 79;
    } else if (progress <= 67) {
      return 80;
    } else if (progress <= 68) {
      return 81;
    } else if (progress <= 70) {
      return 82;
    } else if (progress <= 71) {
      return 83;
    } else if (progress <= 73) {
      return 84;
    } else if (progress <= 75) {
      return 85;
    } else if (progress <= 77) {
      return 86;
    } else if (progress <= 78) {
      return 87;
    } else if (progress <= 80) {
      return 88;
    } else if (progress <= 82) {
      return 89;
    } else if (progress <= 84) {
      return 90;
    } else if (progress <= 85) {
      return 91;
    } else if (progress <= 86) {
      return 92;
    } else if (progress <= 88) {
      return 93;
    } else if (progress <= 90) {
      return 94;
    } else if (progress <= 92) {
      return 95;
    } else if (progress <= 94) {
      return 96;
    } else if (progress <= 95) {
      return 97;
    } else if (progress <= 96) {
      return 98;
    } else if (progress <= 99) {
      return 99;
    } else if (progress >= 100) {
      return 100;
    } else {
      return 40;
    }
  }

  /**
   * Inverse table: for each weight from 40 to 100 it returns the highest progress that
   * progressToWeight maps back to that weight, so the round trip keeps the value. For example, 45
   * gives 9 and 9 gives 45. Weights below 40 give 0, and weights above 100 give 100.
   */
  private int weightToProgress(int weight) {
    if (weight <= 40) {
      return 0;
    } else if (weight <= 41) {
      return 2;
    } else if (weight == 42) {
      return 3;
    } else if (weight <= 43) {
      return 5;
    } else if (weight <= 44) {
      return 6;
    } else if (weight <= 45) {
      return 9;
    } else if (weight <= 46) {
      return 10;
    } else if (weight <= 47) {
      return 12;
    } else if (weight <= 48) {
      return 13;
    } else if (weight <= 49) {
      return 16;
    } else if (weight <= 50) {
      return 17;
    } else if (weight <= 51) {
      return 19;
    } else if (weight <= 52) {
      return 20;
    } else if (weight <= 53) {
      return 21;
    } else if (weight <= 54) {
      return 23;
    } else if (weight <= 55) {
      return 25;
    } else if (weight <= 56) {
      return 27;
    } else if (weight <= 57) {
      return 29;
    } else if (weight <= 58) {
      return 30;
    } else if (weight <= 59) {
      return 32;
    } else if (weight == 60) {
      return 33;
    } else if (weight <= 61) {
      return 35;
    } else if (weight <= 62) {
      return 36;
    } else if (weight <= 63) {
      return 38;
    } else if (weight <= 64) {
      return 40;
    } else if (weight <= 65) {
      return 42;
    } else if (weight <= 66) {
      return 44;
    } else if (weight <= 67) {
      return 45;
    } else if (weight <= 68) {
      return 46;
    } else if (weight <= 69) {
      return 48;
    } else if (weight <= 70) {
      return 50;
    } else if (weight <= 71) {
      return 52;
    } else if (weight <= 72) {
      return 53;
    } else if (weight <= 73) {
      return 55;
    } else if (weight <= 74) {
      return 57;
    } else if (weight <= 75) {
      return 59;
    } else if (weight <= 76) {
      return 60;
    } else if (weight <= 77) {
      return 61;
    } else if (weight <= 78) {
      return 63;
    } else if (weight <= 79) {
      return 65;
    } else if (weight <= 80) {
      return 67;
    } else if (weight <= 81) {
      return 68;
    } else if (weight <= 82) {
      return 70;
    } else if (weight <= 83) {
      return 71;
    } else if (weight <= 84) {
      return 73;
    } else if (weight <= 85) {
      return 75;
    } else if (weight <= 86) {
      return 77;
    } else if (weight <= 87) {
      return 78;
    } else if (weight <= 88) {
      return 80;
    } else if (weight <= 89) {
      return 82;
    } else if (weight <= 90) {
      return 84;
    } else if (weight <= 91) {
      return 85;
    } else if (weight <= 92) {
      return 86;
    } else if (weight <= 93) {
      return 88;
    } else if (weight <= 94) {
      return 90;
    } else if (weight <= 95) {
      return 92;
    } else if (weight <= 96) {
      return 94;
    } else if (weight <= 97) {
      return 95;
    } else if (weight <= 98) {
      return 96;
    } else if (weight <= 99) {
      return 99;
    } else if (weight >= 100) {
      return 100;
    } else {
      return 0;
    }
  }
}
