/*
 * Binds the five address-form views from the layout to AddNewAddressActivity's fields and clears
 * those fields again on unbind.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;

import butterknife.ButterKnife;

import com.velbenor.sports.R;

public class AddNewAddressActivity$$ViewBinder<T extends com.velbenor.sports.views.activitys.AddNewAddressActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView throws if the id is missing from the layout, so every one of the five
   * views is required; castView then assigns it to the matching field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.receiver_name, "field 'receiverName'");
    target.receiverName = finder.castView(view, R.id.receiver_name, "field 'receiverName'");
    view = finder.findRequiredView(source, R.id.receiver_phone, "field 'receiverPhone'");
    target.receiverPhone = finder.castView(view, R.id.receiver_phone, "field 'receiverPhone'");
    view = finder.findRequiredView(source, R.id.receiver_address_proince, "field 'receiverAddressProince'");
    target.receiverAddressProince = finder.castView(view, R.id.receiver_address_proince, "field 'receiverAddressProince'");
    view = finder.findRequiredView(source, R.id.receiver_address_deatil, "field 'receiverAddressDeatil'");
    target.receiverAddressDeatil = finder.castView(view, R.id.receiver_address_deatil, "field 'receiverAddressDeatil'");
    view = finder.findRequiredView(source, R.id.save_address, "field 'saveAddress'");
    target.saveAddress = finder.castView(view, R.id.save_address, "field 'saveAddress'");
  }

  /**
   * Drops the view references so the target no longer holds the layout's views.
   */
  @Override public void unbind(T target) {
    target.receiverName = null;
    target.receiverPhone = null;
    target.receiverAddressProince = null;
    target.receiverAddressDeatil = null;
    target.saveAddress = null;
  }
}
