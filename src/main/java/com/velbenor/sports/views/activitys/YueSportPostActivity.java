/*
 * Walks the user through posting a sports meetup in three fragment steps: description, details,
 * then deposit payment. A row of four check boxes tracks progress. Steps 0 to 2 check boxes up to
 * their own index, and a successful post checks all four. The Next menu action goes to the current
 * fragment first and then, unless a fragment has switched off auto-advance, moves one step
 * forward. Fragments report back through the PostCallback methods, which carry the chosen type,
 * description and topic id into the pay fragment. After success, leaving posts this activity on
 * the EventBus so the type-selection screen closes, and opens MySportActivity.
 */
package com.velbenor.sports.views.activitys;

import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.SportsTypeInfo;
import com.velbenor.sports.model.bean.YueSportDetailInfo;
import com.velbenor.sports.util.DisplayUtils;
import com.velbenor.sports.views.PostCallback;
import com.velbenor.sports.views.fragments.BaseFragment;
import com.velbenor.sports.views.fragments.YaJinPayFragment;
import com.velbenor.sports.views.fragments.YueSportDescFragment;
import com.velbenor.sports.views.fragments.YueSportPostDetialFragment;
import com.velbenor.sports.views.widget.AppDialog;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 约运动 发布约运动界面
 */
public class YueSportPostActivity extends BaseToolBarActivity implements View.OnClickListener, PostCallback {

    /**
     * Set once the post succeeds; it changes the back behaviour to leave for MySportActivity.
     */
    private boolean postSucceeded;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_yue_sport_post;
    }

    private LinearLayout backLayout;
    private YueSportPostDetialFragment detailFragment;
    private YueSportDescFragment descFragment;
    private YaJinPayFragment payFragment;

    /**
     * Indexed by step number; the order of adds in initViews must match the step numbers passed to
     * newInstance.
     */
    private List<BaseFragment> fragments = new ArrayList<BaseFragment>();
    /**
     * Four boxes for three fragments; the fourth is only checked by onPostSucceeded through
     * checkSteps(3).
     */
    private List<CheckBox> stepBoxes = new ArrayList<CheckBox>();

    private CheckBox step1Box;
    private CheckBox step2Box;
    private CheckBox step3Box;
    private CheckBox step4Box;
    /**
     * Index of the visible fragment; showStep compares against it to pick the slide direction
     * before updating it.
     */
    private int currentStep = 0;
    /**
     * When false, Next still reaches the current fragment but the wizard stays on the same step.
     */
    private boolean autoAdvance = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole activity lifetime so the Bundle event below can arrive even
        // while hidden.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        step1Box = (CheckBox) findViewById(R.id.step1);
        step2Box = (CheckBox) findViewById(R.id.step2);
        step3Box = (CheckBox) findViewById(R.id.step3);
        step4Box = (CheckBox) findViewById(R.id.step4);

        backLayout = (LinearLayout) findViewById(R.id.layout_back_mine);
        backLayout.setOnClickListener(this);

        stepBoxes.add(step1Box);
        stepBoxes.add(step2Box);
        stepBoxes.add(step3Box);
        stepBoxes.add(step4Box);

        descFragment = YueSportDescFragment.newInstance(0);
        fragments.add(descFragment);
        detailFragment = YueSportPostDetialFragment.newInstance(1);
        fragments.add(detailFragment);
        payFragment = YaJinPayFragment.newInstance(2);
        fragments.add(payFragment);

        // Shows and adds the first fragment; as currentStep is already 0, no slide animation is
        // set.
        showStep(0);
    }

    public void resetSteps() {
        for (int i = 0; i < stepBoxes.size(); i++) {
            stepBoxes.get(i).setChecked(false);
        }
    }

    /**
     * Checks boxes 0 through step, e.g. step 1 checks the first two; step must be below 4 or the
     * list index fails.
     */
    public void checkSteps(int step) {
        for (int i = 0; i < step + 1; i++) {
            stepBoxes.get(i).setChecked(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
        } else if (id == R.id.action_next) {
            // On the last step the fragment's own result is returned and nothing advances.
            if (currentStep >= fragments.size() - 1) { //最后一步
                return fragments.get(currentStep).onOptionsItemSelected(item);
            } else {
                fragments.get(currentStep).onOptionsItemSelected(item);
                if (autoAdvance) {
                    // Records an analytics event for leaving steps 0 and 1 before the step
                    // changes.
                    switch (currentStep) {
                        case 0:
                            com.umeng.analytics.MobclickAgent.onEvent(this, "下一步2");
                            break;
                        case 1:
                            com.umeng.analytics.MobclickAgent.onEvent(this, "下一步3");
                            break;
                    }
                    showStep(currentStep + 1);
                }
            }
        }
        return true;
    }

    public void setAutoAdvance(boolean autoAdvance) {
        this.autoAdvance = autoAdvance;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        fragments.get(currentStep).onCreateOptionsMenu(menu, getMenuInflater());
        return true;
    }

    @Override
    public void onTopicSelected(YueSportDetailInfo.Topic topic) {
        // A topic with a deposit goes to the pay step; with none, the post is already complete.
        if (!TextUtils.isEmpty(topic.getDeposit())) {
            payFragment.loadDeposit(topic.getTopicId());
        } else {//没有选择要押金
            onPostSucceeded();
        }
    }

    @Override
    public void onPostSucceeded() {
        checkSteps(3);
        showPostSuccessDialog();
        postSucceeded = true;
        // Locks whichever fragment is visible: the details form becomes read-only, or the pay
        // controls are hidden.
        if (fragments.get(currentStep) instanceof YueSportPostDetialFragment) {
            detailFragment.setEditable(false);
        } else if (fragments.get(currentStep) instanceof YaJinPayFragment) {
            payFragment.hidePayLayout();
        }
        // Reveals the button that leaves for MySportActivity through onClick.
        backLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTopicIdAssigned(long topicId) {
        payFragment.loadDeposit(topicId);
    }

    /**
     * 显示发布成功对话框
     */
    public void showPostSuccessDialog() {

        AppDialog dialog = new AppDialog(this);
        // A transparent window background leaves only the rounded content drawable visible.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        LinearLayout contentLayout = new LinearLayout(this);
        // 200 dp wide with 30 dp side and 15 dp top and bottom padding, holding an icon above
        // white 14 sp text.
        int minWidth = DisplayUtils.dipToPx(this, 200);
        contentLayout.setLayoutParams(new LayoutParams(minWidth, LayoutParams.WRAP_CONTENT));
        contentLayout.setBackgroundResource(R.drawable.post_succeed_bg);
        contentLayout.setGravity(Gravity.CENTER);
        int margin15 = DisplayUtils.dipToPx(this, 15);
        int margin30 = DisplayUtils.dipToPx(this, 30);
        contentLayout.setPadding(margin30, margin15, margin30, margin15);
        contentLayout.setOrientation(LinearLayout.VERTICAL);

        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.ico_post_success);
        contentLayout.addView(imageView);

        TextView textView = new TextView(this);
        textView.setTextColor(Color.WHITE);
        textView.setText("发布成功");
        textView.setTextSize(14);
        LayoutParams layoutPara = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutPara.setMargins(0, margin15, 0, 0);
        contentLayout.addView(textView, layoutPara);

        dialog.setContentView(contentLayout);
        dialog.show();
    }


    @Override
    public void onSportTypeChosen(SportsTypeInfo.SportType chosenType, String address, String cost) {
        // The logo resource id is passed on as its decimal string.
        payFragment.setInfo("" + chosenType.getCategoryLogoRes(), chosenType.getCategoryName(), address, cost);
    }


    /**
     * 显示指定步骤
     *
     * @param step 规定从0开始
     */
    public void showStep(int step) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Going back slides in from the left, going forward from the right; showing the current
        // step again sets no animation.
        if (step < currentStep) {
            fragmentTransaction.setCustomAnimations(R.anim.fragment_slide_left_in, R.anim.fragment_slide_left_out);
        } else if (step > currentStep) {
            fragmentTransaction.setCustomAnimations(R.anim.fragment_slide_right_in, R.anim.fragment_slide_right_out);
        }
        // Fragments are added the first time they are shown and only hidden and shown afterwards,
        // so each keeps its state between steps.
        if (!fragments.get(step).isAdded()) {
            fragmentTransaction.add(R.id.content, fragments.get(step));
        }
        setToolbarTitle(fragments.get(step).getTitle());
        fragmentTransaction.hide(fragments.get(currentStep));
        fragmentTransaction.show(fragments.get(step)).commit();
        resetSteps();
        checkSteps(step);
        setToolbarTitle(fragments.get(step).getTitle());
        // Updated last because the animation choice and the hide above need the old step.
        currentStep = step;
    }

    /**
     * 监听返回上一步
     */
    @Override
    public void onBackPressed() {
        // Posting this activity lets YueSportTypeSelectActivity, which subscribes to this type,
        // close itself.
        if (postSucceeded) {
            EventBus.getDefault().post(this);
            finish();
            toActivity(MySportActivity.class, null);
        }

        // Before success, back walks one step toward step 0 and closes the screen only from step
        // 0.
        if (currentStep != 0) {
            showStep(currentStep - 1);
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        switch (vId) {
            case R.id.layout_back_mine:
                EventBus.getDefault().post(this);
                finish();
                toActivity(MySportActivity.class, null);
                break;
        }
    }

    /**
     * 发布成功 返回后广播
     */
    @Subscribe
    public void onEventMainThread(Bundle event) {
        onPostSucceeded();
    }

    /**
     * Passes the description to the pay fragment, which is created in initViews.
     */
    public void onDescriptionChanged(String desc) {
        payFragment.setDescription(desc);
    }
}
