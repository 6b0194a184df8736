/*
 * Turns the three payment outcomes from PayModel into PayPresenter.openResult codes (success 1,
 * failure -1, pending 2), which reach PayResultActivity under key_type.
 */
package com.velbenor.sports.presenter;

import com.velbenor.sports.model.PayModel;

class PayCallbackImpl implements PayModel.PayCallback {

    final PayPresenter presenter;

    PayCallbackImpl(PayPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess() {
        presenter.openResult(1);
    }

    @Override
    public void onFailure() {
        presenter.openResult(-1);
    }

    @Override
    public void onPending() {
        presenter.openResult(2);
    }
}
