/*
 * Supplies only a layout resource to the base fragment and adds no behaviour of its own.
 */
package com.velbenor.sports.views.fragments;

import com.velbenor.sports.R;

/**达人秀详情
 */
@Deprecated
public class DarenDetailsFragment extends BaseFragment {


    @Override
    public int getLayoutId() {
        return R.layout.fragment_layout;
    }
}
