/*
 * Shows the logged-in member's body-figure report on a dial, with the host title bar's right
 * button relabelled "下一步". initData creates the presenter, and initViews reads the stored member
 * info. It then rewrites a numeric birthday as text, overwrites weight and height from
 * SessionManager, and saves the result. Each showMsg callback then asks for the member's figure,
 * and setMemberFigureView draws it. Posting any RecommendFragment instance on the EventBus
 * finishes the host activity.
 */
package com.velbenor.sports.views.fragments;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.velbenor.sports.R;
import com.velbenor.sports.presenter.MemberInfoPresenter;
import com.velbenor.sports.model.SessionManager;
import com.velbenor.sports.model.bean.MemberFigure;
import com.velbenor.sports.model.bean.MemberInfo;
import com.velbenor.sports.model.bean.MemberPhoto;
import com.velbenor.sports.model.bean.MemberResponse;
import com.velbenor.sports.util.DateUtils;
import com.velbenor.sports.util.DensityUtil;
import com.velbenor.sports.views.activitys.BaseActivity;
import com.velbenor.sports.views.activitys.BaseTabsActivity;
import com.velbenor.sports.views.widget.AppDialog;
import com.velbenor.sports.views.widget.DialLayout;
import com.velbenor.sports.views.widget.MemberInfoView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.List;

public class MearsurReportFragment extends BaseFragment implements View.OnClickListener, MemberInfoView {
    private ImageView reportImage;
    private DialLayout figureLayout;
    private MemberInfoPresenter presenter;
    private MemberInfo memberInfo;

    @Override
    public String getTitleText() {

        return super.getTitleText();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mearsur_report;
    }

    @Override
    public void initData() {
        super.initData();
        presenter = new MemberInfoPresenter(this);
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        setupNextButton();
        reportImage = (ImageView) rootView.findViewById(R.id.iv_report);
        figureLayout = (DialLayout) rootView.findViewById(R.id.ly_figure);
        reportImage.setOnClickListener(this);
        loadMemberInfo();
    }

    private void setupNextButton() {
        // Reaches into the host activity's title bar. The host must be a BaseActivity whose
        // btn_right_1 sits in a LinearLayout with RelativeLayout params, or the casts fail.
        Button nextButton = (Button) ((BaseActivity) getActivity()).findViewById(R.id.btn_right_1);
        nextButton.setText("下一步");
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ((LinearLayout) nextButton.getParent()).getLayoutParams();
        // Zeroes the margins of the button's parent container.
        params.setMargins(0, 0, 0, 0);
        nextButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
        nextButton.setVisibility(View.VISIBLE);
        nextButton.setBackgroundColor(Color.TRANSPARENT);
        nextButton.setOnClickListener(new ReportClickListener(this));
    }

    /**
     * Opens RecommendFragment inside BaseTabsActivity by its class name under "key_tag".
     */
    final void openRecommend() {
        Bundle bundle = new Bundle();
        bundle.putString("key_tag", RecommendFragment.class.getName());
        toActivity(BaseTabsActivity.class, bundle);

    }

    private void loadMemberInfo() {
        long userId = presenter.getLoginUserId(getActivity());
        memberInfo = presenter.getMemberInfo(userId);
        // With no stored member info, nothing is shown or saved, and memberInfo stays null.
        if (memberInfo != null) {
            setMemberInfoView(memberInfo);
            fillMemberInfo(memberInfo);
        }
    }

    private void fillMemberInfo(MemberInfo memberInfo) {
        SessionManager sessionManager = SessionManager.getInstance();
        // A birthday that parses as a long is rewritten with the pattern "yyyy-MM-dd hh:mm:ss".
        // Text that does not parse is left as it is, so running this on saved data changes
        // nothing.
        if (memberInfo.getBirthday() != null) {
            try {
                memberInfo.setBirthday(DateUtils.formatDate(Long.parseLong(memberInfo.getBirthday()), "yyyy-MM-dd hh:mm:ss"));
            } catch (NumberFormatException e) {
                // birthday is already stored as a formatted date
            }
        }
        // Weight and height are overwritten from SessionManager values before saving, whatever was
        // stored.
        memberInfo.setMemberWeight(sessionManager.getMemberLevel(getActivity()));
        memberInfo.setMemberHeight(sessionManager.getMemberType(getActivity()));
        presenter.saveMemberInfo(memberInfo);
    }

    @Override
    public void showMsg(String msg) {
        // Ignores the message text. memberInfo must be non-null here, which holds only when
        // loadMemberInfo found stored info.
        presenter.loadMemberFigure(memberInfo.getUserId());
    }

    @Override
    public void setMemberInfoView(MemberInfo info) {
        ((BaseActivity) getActivity()).setTitle(info.getMemberAlias());
    }

    @Override
    public void setMemberFigureView(MemberFigure figure) {
        // A zero or negative weight is replaced with the session value. A null figure is passed to
        // the dial as is.
        if (figure != null && figure.getWeight() <= 0) {
            figure.setWeight(SessionManager.getInstance().getMemberLevel(getContext()));
        }
        figureLayout.setFigure(figure);

    }

    @Override
    public void setDynamicView(List<MemberResponse.Dynamic> list, int count) {

    }

    @Override
    public void setPhotoView(List<MemberPhoto.Image> list) {

    }

    @Override
    public void onLoadStarted() {

    }

    @Override
    public void onLoadFinished() {

    }

    @Override
    public void onLoadFailed() {

    }

    @Override
    public void onDataChanged() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_report:
                showNoticeDialog();
                break;
        }

    }

    private void showNoticeDialog() {
        AppDialog dialog = new AppDialog(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_notice, null);
        // The dialog closes only through tv_close, since outside touches are disabled; its width
        // is 265 dp.
        view.findViewById(R.id.tv_close).setOnClickListener(new ReportDismissListener(this, dialog));
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setWindowWidth(DensityUtil.dip2px(getActivity(), 265.0F));
        dialog.show();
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

    @Subscribe
    public void onEvent(RecommendFragment fragment) {
        if (this.getActivity() != null) {
            this.getActivity().finish();
        }
    }
}
