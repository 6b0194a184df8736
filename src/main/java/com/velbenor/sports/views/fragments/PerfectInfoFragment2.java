/*
 * Profile completion screen. It shows the avatar and nickname from the intent, offers dialogs for
 * weight, height, birthday and city, and saves the intent's MemberInfo through
 * PerfectInfoPresenter. Each picker dialog gets a callback object built around this fragment, and
 * onClickSave reads the weight, height, birthday and city strings, which stay null until set. The
 * title bar's right button skips ahead to the hobby screen with the same member. Any
 * SetHobbyFragment posted on EventBus closes the host activity. Each resume shows the login tips
 * if the user is not logged in.
 */
package com.velbenor.sports.views.fragments;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.velbenor.sports.R;
import com.velbenor.sports.presenter.MainPresenter;
import com.velbenor.sports.presenter.PerfectInfoPresenter;
import com.velbenor.sports.model.bean.MemberInfo;
import com.velbenor.sports.util.DensityUtil;
import com.velbenor.sports.views.AreaSelectDialog;
import com.velbenor.sports.views.DateSelectDialog;
import com.velbenor.sports.views.ListWheelDialog;
import com.velbenor.sports.views.activitys.BaseActivity;
import com.velbenor.sports.views.activitys.BaseTabsActivity;
import com.velbenor.sports.views.callback2.DefaultAvatarLoader;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class PerfectInfoFragment2 extends BaseFragment implements View.OnClickListener {


    private RoundedImageView avatarView;
    private TextView nickNameView;
    /**
     * These package-private views and strings are not filled in this class. Only strings that are
     * non-empty at save time reach the member.
     */
    TextView weightView;
    TextView heightView;
    TextView birthdayView;
    TextView cityView;
    private Button saveButton;
    private PerfectInfoPresenter presenter;
    private String url;
    private String name;
    /**
     * Comes from the intent. onClickSave dereferences it for each non-empty field, and it is
     * passed unchanged to the hobby screen.
     */
    private MemberInfo member;
    String weight;
    String height;
    String birthday;
    String city;

    @Override
    public String getTitle() {
        return "完善资料";
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_prefectinfo2;
    }


    @Override
    public void initData() {
        super.initData();
        presenter = new PerfectInfoPresenter(this);
        // Any of these extras may be absent, which leaves the field null.
        url = getActivity().getIntent().getStringExtra("key_url");
        name = getActivity().getIntent().getStringExtra("key_name");
        member = (MemberInfo) getActivity().
                getIntent().getSerializableExtra("key_member");
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        initTitleBar(view);
        avatarView = (RoundedImageView) view.findViewById(R.id.head_img$img);
        nickNameView = (TextView) view.findViewById(R.id.nick_name$text);
        weightView = (TextView) view.findViewById(R.id.weight$text);
        heightView = (TextView) view.findViewById(R.id.height$text);
        birthdayView = (TextView) view.findViewById(R.id.date_of_birth$text);
        cityView = (TextView) view.findViewById(R.id.city$text);
        saveButton = (Button) view.findViewById(R.id.save$btn);

        // Posted rather than run here, so run() sees the view's laid-out width and height when it
        // builds the sized image URL.
        avatarView.post(new AvatarLoader(avatarView, url, DefaultAvatarLoader.getInstance()));
        // With no name, the nickname view keeps its layout text.
        if (!TextUtils.isEmpty(name)) {
            nickNameView.setText(name);
        }

        weightView.setOnClickListener(this);
        heightView.setOnClickListener(this);
        birthdayView.setOnClickListener(this);
        cityView.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }

    private void initTitleBar(View view) {
        TextView titleView = (TextView) view.findViewById(R.id.tv_title);
        titleView.setText(getTitle());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        ((TextView) view.findViewById(R.id.btn_left)).setVisibility(View.GONE);

        Button rightBtn = (Button) view.findViewById(R.id.btn_right_1);
        rightBtn.setText("跳过");
        // Assumes the button's parent is a LinearLayout laid out inside a RelativeLayout; the cast
        // fails otherwise. Its margins are cleared.
        RelativeLayout.LayoutParams rightBtnParams = (RelativeLayout.LayoutParams) ((LinearLayout) rightBtn.getParent()).getLayoutParams();
        rightBtnParams.setMargins(0, 0, 0, 0);
        rightBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setBackgroundColor(Color.TRANSPARENT);
        rightBtn.setOnClickListener(this);
    }

    /**
     * Strips the unit suffix before parsing, e.g. "70 kg" becomes 70 and "175 cm" becomes 175. Any
     * other format makes parseInt throw. The birthday gets a midnight time appended. Empty fields
     * leave the member's value as it was.
     */
    private void onClickSave() {
        if (!TextUtils.isEmpty(weight)) {
            member.setMemberWeight(Integer.parseInt(weight.replace(" kg", "")));
        }
        if (!TextUtils.isEmpty(height)) {
            member.setMemberHeight(Integer.parseInt(height.replace(" cm", "")));
        }
        if (!TextUtils.isEmpty(birthday)) {
            member.setBirthday(birthday + " 00:00:00");
        }
        if (!TextUtils.isEmpty(city)) {
            member.setCity(city);
        }
        presenter.saveInfo(member);
    }

    @Override
    public void onClick(View v) {
        // Routes by view id, so ids not listed here do nothing.
        switch (v.getId()) {
            case R.id.weight$text:
                showWeightPicker();
                break;
            case R.id.height$text:
                showHeightPicker();
                break;
            case R.id.date_of_birth$text:
                showBirthdayPicker();
                break;
            case R.id.city$text:
                showCityPicker();
                break;
            case R.id.save$btn:
                onClickSave();
                break;
            case R.id.btn_right_1:
                jumpToHobby();
                break;
        }
    }

    /**
     * Offers 220 entries from "30 kg" to "249 kg". Selection 40 opens on "70 kg", since 30 + 40 =
     * 70.
     */
    private void showWeightPicker() {
        List<String> showUnits = new ArrayList<>();
        for (int i = 30; i < 250; i++) {
            showUnits.add(i + " kg");
        }
        ListWheelDialog wheelListDialog = new ListWheelDialog(getActivity(), showUnits, false);
        wheelListDialog.setCanceledOnTouchOutside(false);

        wheelListDialog.setSelection(40);
        wheelListDialog.setListener(new PerfectInfoNameCallback(this));
        wheelListDialog.show8();
    }

    /**
     * Offers 130 entries from "120 cm" to "249 cm". Selection 50 opens on "170 cm".
     */
    private void showHeightPicker() {
        List<String> showUnits = new ArrayList<>();
        for (int i = 120; i < 250; i++) {
            showUnits.add(i + " cm");
        }
        ListWheelDialog wheelListDialog = new ListWheelDialog(getActivity(), showUnits, false);
        wheelListDialog.setCanceledOnTouchOutside(false);

        wheelListDialog.setSelection(50);
        wheelListDialog.setListener(new PerfectInfoSecondCallback(this));
        wheelListDialog.show8();
    }

    private void showBirthdayPicker() {
        DateSelectDialog dialog = new DateSelectDialog(getActivity());
        dialog.setCanceledOnTouchOutside(false);
        dialog.setListener(new PerfectInfoDateCallback(this));
        dialog.display();
    }

    private void showCityPicker() {
        AreaSelectDialog dialog = new AreaSelectDialog(getActivity(), 1);
        dialog.setListener(new PerfectInfoCityCallback(this));
        dialog.show9();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, not just the first. The cast requires the host to be a
        // BaseActivity.
        if (!new MainPresenter(getActivity()).isLoggedIn()) {
            ((BaseActivity) getActivity()).showLoginTips();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onEvent(SetHobbyFragment fragment) {
        // Guards against a missing activity before finishing it. Receiving this event requires the
        // registration from onAttach.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Opens BaseTabsActivity without a title bar, names SetHobbyFragment as the content tag, and
     * passes the current member whether or not it was edited.
     */
    public void jumpToHobby() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("key_no_titlebar", true);
        bundle.putString("key_tag", SetHobbyFragment.class.getName());
        bundle.putSerializable("key_member", member);
        toActivity(BaseTabsActivity.class, bundle);
    }

    /**
     * Defers image loading until the view has been measured; it keeps the view, the raw path and
     * an optional display listener.
     */
    private class AvatarLoader implements Runnable {
        private ImageView imageView;
        private String url;
        private DefaultAvatarLoader displayer;

        public AvatarLoader(ImageView imageView, String path,DefaultAvatarLoader displayer) {
            this.imageView = imageView;
            this.url = path;
            this.displayer = displayer;
        }

        @Override
        public void run() {
            // Sizes the URL to the view's current width and height. Paths without an "http" prefix
            // are treated as relative and get the image host prepended.
            String imgUrl = DensityUtil.buildImageUrl(url, imageView.getWidth(), imageView.getHeight(), 1.0F);
            if (!imgUrl.startsWith("http")) {
                imgUrl = "http://image.example/" + imgUrl;
            }
            // imageLoader and imageOptions belong to the outer fragment's base class. The listener
            // overload is used only when a displayer was given.
            if(displayer != null) {
                imageLoader.displayImage(imgUrl, imageView, imageOptions, displayer);
            } else {
                imageLoader.displayImage(imgUrl, imageView, imageOptions);
            }
        }
    }
}
