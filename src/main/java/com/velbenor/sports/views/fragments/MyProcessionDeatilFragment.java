/*
 * Shows the detail of one "procession" entry: a header with name, avatar, blurred background and
 * two figures, above a list of members. The MyProcessionBean passed to newInstance travels through
 * the fragment arguments, and initData asks MyProcessionDetailPresenter to load details by its
 * click id. The presenter calls back onDetailLoaded, which builds the adapter and the header. The
 * mode field picks the header labels and whether the invite button is shown.
 */
package com.velbenor.sports.views.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.velbenor.sports.R;
import com.velbenor.sports.presenter.MyProcessionDetailPresenter;
import com.velbenor.sports.utils.FormatUtils;
import com.velbenor.sports.model.bean.MyProcessionBean;
import com.velbenor.sports.model.bean.MyProcessionDeatilBean;
import com.velbenor.sports.views.adapter.MyProcessionDetailAdapter;
import com.velbenor.sports.views.image.ImageLoadTask;
import com.velbenor.sports.views.iview.MyProcessionDetailView;
import com.velbenor.sports.views.widget.BlurImageView;
import com.velbenor.sports.views.widget.BoldTextView;

public class MyProcessionDeatilFragment extends BaseFragment implements View.OnClickListener,MyProcessionDetailView {

    private TextView detailText;
    private ListView listView;
    private TextView headLeftTopText;
    private TextView headLeftBottomText;
    private TextView headRightTopText;
    private TextView headRightBottomText;
    BlurImageView headBackground;
    private TextView inviteButton;
    private ImageView headAlterButton;
    private BoldTextView headNameText;
    private RoundedImageView headAvatar;
    private MyProcessionDetailAdapter adapter;
    private TextView noOneText;

    @Override
    public void onClickShare(View view) {

    }
    private MyProcessionDetailPresenter presenter;
    private MyProcessionBean bean;
    /**
     * Chooses between two layouts: 0 shows the invite button and total-count labels, any other
     * value hides the button and uses bonus and kilometre labels.
     */
    private int mode=1;





    /**
     * Arguments are attached only when bean is non-null; the key must match the one read back in
     * initData.
     */
    public static MyProcessionDeatilFragment newInstance(MyProcessionBean bean){
        Bundle arg=new Bundle();
        MyProcessionDeatilFragment fragment=new MyProcessionDeatilFragment();
        if(bean!=null) {
            arg.putSerializable("get_bang_datil", bean);
            fragment.setArguments(arg);
        }
        return fragment;

    }

    @Override
    public void initData() {
        super.initData();
        bean = (MyProcessionBean) getArguments().getSerializable("get_bang_datil");
        // The presenter is created only when the click id is non-zero, so with an id of 0 no
        // detail is loaded and onDetailLoaded never runs.
        if(bean.getCilckId() !=0){
            presenter = new MyProcessionDetailPresenter(this);
            presenter.loadDetail(bean.getCilckId());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_procssion_datail;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        listView = (ListView) view.findViewById(R.id.procession_deatail_listview);
        inviteButton = (TextView) view.findViewById(R.id.procession_deatail_invite);
        noOneText= (TextView) view.findViewById(R.id.myprocession_deatail_noone);

        inviteButton.setOnClickListener(this);
        detailText= (TextView) view.findViewById(R.id.procession_deatail_text);
        // With mode left at its initial 1, the else branch runs and both the invite button and
        // detail text start hidden.
        if (mode==0) {
            inviteButton.setVisibility(View.VISIBLE);
            detailText.setVisibility(View.GONE);
        } else {
            inviteButton.setVisibility(View.GONE);
            detailText.setVisibility(View.GONE);
        }

    }



    @Override
    public void onDetailLoaded(MyProcessionDeatilBean.MapBean bean) {
        showDetail(bean);

    }

    @Override
    public void onClick(View v) {
        // The header's back button closes the fragment; the invite button shares a fixed title and
        // text with a null third argument and an invite URL through the presenter.
        switch (v.getId()) {
            case R.id.procession_deatail_head_alter:
                finish();
                break;
            case R.id.procession_deatail_invite:
                presenter.share("走路跑步，运动赚钱，咪咪运动，不容错过！","上咪咪，运动不狗带，跑步白领钱，日赚几十元，还送3000元体验金哦！",null,"http://www.sportsapp.example/share/invitefriends?inviteCode=100010");
                break;
            default:
                break;
        }

    }

    /**
     * Copies the loaded sumBonus onto the argument bean so that setupHeader, which reads only the
     * argument bean, can show it. The adapter instead gets the loaded MapBean.
     */
    public void showDetail(MyProcessionDeatilBean.MapBean bean) {
        this.bean.setSumBonus(bean.getSumBonus());
        adapter = new MyProcessionDetailAdapter(getContext(),
                R.layout.layout_myprocession_head,bean);
        // The header is added before setAdapter is called on the list.
        setupHeader(this.bean);
        listView.setAdapter(adapter);
        // An empty member list makes the "no one" text visible; it is never hidden again here.
        if(bean.getList().size()==0){
            noOneText.setVisibility(View.VISIBLE);
        }
    }
    private void setupHeader(MyProcessionBean bean) {
        // A fresh header view is inflated and added on each call.
        View header = View.inflate(getContext(), R.layout.layout_procession_deatil_head, null);
        listView.addHeaderView(header);
        headLeftTopText = (TextView) header.findViewById(R.id.procession_deatail_head_left_top_text);
        headLeftBottomText = (TextView) header.findViewById(R.id.procession_deatail_head_left_bottom_text);
        headRightTopText = (TextView) header.findViewById(R.id.procession_deatail_head_right_top_text);
        headRightBottomText = (TextView) header.findViewById(R.id.procession_deatail_head_right_bottom_text);
        headBackground = (BlurImageView) header.findViewById(R.id.procession_deatail_head_bg);
        headAlterButton = (ImageView) header.findViewById(R.id.procession_deatail_head_alter);
        header.findViewById(R.id.procession_deatail_text).setVisibility(View.VISIBLE);
        headAlterButton.setOnClickListener(this);
        headNameText = (BoldTextView) header.findViewById(R.id.procession_deatail_head_name);
        headAvatar = (RoundedImageView) header.findViewById(R.id.procession_deatail_head);
        if (mode==0) {
            headLeftBottomText.setText("总人数");
            headRightBottomText.setText("总跑量（km）");
        }else {
            headLeftBottomText.setText("获得邀请奖励");
            headRightBottomText.setText("公里");
        }
        // The "0" format pattern is applied to the bonus, and the empty-string prefix turns the
        // result into a String.
        headLeftTopText.setText(""+ FormatUtils.formatNumber(bean.getSumBonus(), "0"));
        headNameText.setText(bean.getName());
        headRightTopText.setText(FormatUtils.formatDistance(bean.getDistance()));
        // post defers the avatar load until the view has been attached and laid out; the drawable
        // is the placeholder passed to ImageLoadTask.
        headAvatar.post(new ImageLoadTask(headAvatar, bean.getHead(), R.drawable.img_my_sport_profile, imageLoader, imageOptions));
        // blur the header background built from the avatar image
        headBackground.setMoHuDu(40, 40.0f, 40.0f);
        // imageLoader and imageOptions are inherited from BaseFragment, and the callback receives
        // this fragment to act on once the head image has loaded.
        imageLoader.loadImage(bean.getHead(), new HeadImageCallback(this));
    }
}
