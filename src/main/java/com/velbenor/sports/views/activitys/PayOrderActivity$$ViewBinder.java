/*
 * Wires PayOrderActivity's ten payment-screen views into its fields and sends every one of their
 * clicks to the activity's single onViewClicked handler. bind runs first. For each view id it
 * looks the view up in source, stores it in the matching target field and attaches a click
 * listener. unbind later clears the same ten fields. All ten ids share the one local variable
 * view, so the lookup, cast and listener for a given id must stay together and in that order.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velbenor.sports.R;

/**
 * The type parameter lets this binder serve PayOrderActivity or any subclass of it, writing
 * straight into the fields that class declares.
 */
public class PayOrderActivity$$ViewBinder<T extends PayOrderActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object searched for each id, and target receives both the fields and the click
   * callbacks. findRequiredView fails with the quoted description when an id is missing, so the
   * layout must contain all ten ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only names the field and the method in the error raised when this id
    // is absent from the layout.
    view = finder.findRequiredView(source, R.id.create_procesion_chose_jindou_im, "field 'createProcesionChoseJindouIm' and method 'onViewClicked'");
    // castView converts the found View to the field's declared type, ImageView here. A layout view
    // of some other type makes the binding fail instead of storing a wrong object.
    target.createProcesionChoseJindouIm = finder.castView(view, R.id.create_procesion_chose_jindou_im, "field 'createProcesionChoseJindouIm'");
    // The debouncing listener guards against rapid repeat clicks, so a quick double tap does not
    // reach onViewClicked twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          // The same handler receives clicks from all ten views and tells them apart by v.getId().
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.jindou_pay_icon, "field 'jindouPayIcon' and method 'onViewClicked'");
    target.jindouPayIcon = finder.castView(view, R.id.jindou_pay_icon, "field 'jindouPayIcon'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.create_procesion_chose_jindou, "field 'createProcesionChoseJindou' and method 'onViewClicked'");
    target.createProcesionChoseJindou = finder.castView(view, R.id.create_procesion_chose_jindou, "field 'createProcesionChoseJindou'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.create_procesion_chose_weinxin_im, "field 'createProcesionChoseWeinxinIm' and method 'onViewClicked'");
    target.createProcesionChoseWeinxinIm = finder.castView(view, R.id.create_procesion_chose_weinxin_im, "field 'createProcesionChoseWeinxinIm'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.weixin_pay_icon, "field 'weixinPayIcon' and method 'onViewClicked'");
    target.weixinPayIcon = finder.castView(view, R.id.weixin_pay_icon, "field 'weixinPayIcon'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.create_procesion_chose_weixin, "field 'createProcesionChoseWeixin' and method 'onViewClicked'");
    target.createProcesionChoseWeixin = finder.castView(view, R.id.create_procesion_chose_weixin, "field 'createProcesionChoseWeixin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.create_procesion_chose_ali_im, "field 'createProcesionChoseAliIm' and method 'onViewClicked'");
    target.createProcesionChoseAliIm = finder.castView(view, R.id.create_procesion_chose_ali_im, "field 'createProcesionChoseAliIm'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.ail_pay_icon, "field 'ailPayIcon' and method 'onViewClicked'");
    target.ailPayIcon = finder.castView(view, R.id.ail_pay_icon, "field 'ailPayIcon'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.create_procesion_chose_ali, "field 'createProcesionChoseAli' and method 'onViewClicked'");
    target.createProcesionChoseAli = finder.castView(view, R.id.create_procesion_chose_ali, "field 'createProcesionChoseAli'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    // This is the confirm Button, unlike the image and layout fields above. Its click submits the
    // order in onViewClicked.
    view = finder.findRequiredView(source, R.id.create_procesion_chose_sure, "field 'createProcesionChoseSure' and method 'onViewClicked'");
    target.createProcesionChoseSure = finder.castView(view, R.id.create_procesion_chose_sure, "field 'createProcesionChoseSure'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
  }

  /**
   * Clears the activity's references to the ten views. The listeners attached in bind are not
   * removed here.
   */
  @Override public void unbind(T target) {
    target.createProcesionChoseJindouIm = null;
    target.jindouPayIcon = null;
    target.createProcesionChoseJindou = null;
    target.createProcesionChoseWeinxinIm = null;
    target.weixinPayIcon = null;
    target.createProcesionChoseWeixin = null;
    target.createProcesionChoseAliIm = null;
    target.ailPayIcon = null;
    target.createProcesionChoseAli = null;
    target.createProcesionChoseSure = null;
  }
}
