/*
 * Shows an activity's rules as HTML in a WebView, taking the rule text from the intent and handing
 * it to HtmlLoader, under a fixed "活动规则" title.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.views.utils.HtmlLoader;

public class ActivityRuleActivity extends BaseToolBarActivity {


    private String ruleText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_rule;
    }

    @Override
    protected void readIntentExtras() {
        super.readIntentExtras();
        // Null if the caller gave no "key_rule" extra; it is passed to HtmlLoader as is.
        ruleText = getIntent().getStringExtra("key_rule");
    }

    @Override
    protected void initViews() {
        super.initViews();
        setToolbarBackground(R.color.normal_bg);
        setToolbarTitle("");
        TextView title = (TextView) findViewById(R.id.toolbar$title$text);
        title.setText("活动规则");
        title.setTextColor(getResources().getColor(R.color.color_text_default));
        title.setVisibility(View.VISIBLE);
        WebView webView = (WebView) findViewById(R.id.activity$rule$web);
        HtmlLoader.loadHtml(webView, ruleText);
    }
}
