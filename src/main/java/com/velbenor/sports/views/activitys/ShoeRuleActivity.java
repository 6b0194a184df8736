/*
 * Shows a static rules page from its layout, with a white toolbar and a centred title in the
 * default text colour.
 */
package com.velbenor.sports.views.activitys;

import com.velbenor.sports.R;

public class ShoeRuleActivity extends BaseToolBarActivity {


	@Override
	public int getLayoutId() {
		return R.layout.activity_rule_shoe;
	}

	@Override
	protected void initView() {
		super.initView();
		setToolbarTitle("");
		setToolbarColor(R.color.white);
		setCenterTitle("规则",getResources().getColor(R.color.color_text_default));
	}
}
