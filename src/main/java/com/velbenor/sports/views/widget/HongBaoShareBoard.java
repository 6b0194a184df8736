/*
 * A full-screen popup that offers sharing to five platforms and, once given a lottery win, lets
 * the user open a red-packet prize. Share taps go to the supplied ShareModel and log an analytics
 * event keyed by share type and platform. Calling setmData binds the win to the layout and arms
 * the open button, which sends an open request through LotteryModel. A success response posts a
 * coupon event on the default EventBus and swaps in the prize details, while any failure shows a
 * network error toast.
 */
package com.velbenor.sports.views.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.TextHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.velbenor.sports.R;
import com.velbenor.sports.json.JsonParser;
import com.velbenor.sports.util.DateUtils;
import com.velbenor.sports.model.LotteryModel;
import com.velbenor.sports.model.ShareModel;
import com.velbenor.sports.model.bean.DarenShare;
import com.velbenor.sports.model.bean.LotteryWin;
import com.velbenor.sports.model.bean.UserCuponBean;
import com.velbenor.sports.model.info.BaseInfo;
import com.velbenor.sports.model.info.ResultUserLotteryWin;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;

public class HongBaoShareBoard extends PopupWindow implements
        OnClickListener {

    private View rootView;

    private Activity mActivity;

    /**
     * 1：首页分享 2：穿越分享 3：室外分享 4：室内分享
     */
    private int shareType;
    /**
     * The win shown in the popup; it stays null until setmData is called, and chaiSuccess reads it
     * to fill in the prize fields.
     */
    ResultUserLotteryWin mData;

    public ResultUserLotteryWin getmData() {
        return mData;
    }

    /**
     * Must be given a win whose getUserLotteryWin() is non-null, since setDataForHongbao reads it
     * right away to wire the buttons and set the issue text.
     */
    public void setmData(ResultUserLotteryWin mData) {
        this.mData = mData;
        setDataForHongbao(mData);
    }

    /**
     * Performs the actual share for a chosen platform; the popup only picks the SHARE_MEDIA value.
     */
    private ShareModel mModel;



    /**
     * The layout is inflated and wired before the fields are stored, which works because no click
     * can arrive until the popup is shown.
     */
    public HongBaoShareBoard(Activity context, int shareType,
                             ShareModel model) {
        super(context);
        this.mActivity = context;
        this.initView(context);
        this.shareType = shareType;
        this.mModel = model;
        mLotteryModel=new LotteryModel(context);
    }

    /**
     * Every share button uses this popup as its listener, so onClick dispatches on the view id.
     */
    private void initView(Context context) {
        rootView = LayoutInflater.from(context).inflate(
                R.layout.layout_share_with_lottery_hongbao, null);
        rootView.findViewById(R.id.share_nick_friend_cricle).setOnClickListener(
                this);
        rootView.findViewById(R.id.share_nick_friend_weixin).setOnClickListener(
                this);
        rootView.findViewById(R.id.share_nick_friend_weibo).setOnClickListener(
                this);
        rootView.findViewById(R.id.share_nick_friend_qq_zone).setOnClickListener(
                this);
        rootView.findViewById(R.id.share_nick_friend_qq).setOnClickListener(
                this);
        this.setContentView(rootView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        // A background drawable is set so that, with focus enabled, the back key can dismiss the
        // popup.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setTouchable(true);
    }

    /**
     * Each share button both starts the share and records a matching analytics event for the
     * current share type.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_nick_friend_cricle:
                mModel.share(SHARE_MEDIA.WEIXIN_CIRCLE);
                setYmengData(shareType, SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.share_nick_friend_weixin:
                mModel.share(SHARE_MEDIA.WEIXIN);
                setYmengData(shareType, SHARE_MEDIA.WEIXIN);
                break;
            case R.id.share_nick_friend_weibo:
                mModel.share(SHARE_MEDIA.SINA);
                setYmengData(shareType, SHARE_MEDIA.SINA);
                break;
            case R.id.share_nick_friend_qq_zone:
                mModel.share(SHARE_MEDIA.QZONE);
                setYmengData(shareType, SHARE_MEDIA.QZONE);
                break;
            case R.id.share_nick_friend_qq:
                mModel.share(SHARE_MEDIA.QQ);
                setYmengData(shareType, SHARE_MEDIA.QQ);
                break;
            // This id posts a DarenShare event for subscribers instead of sharing through the
            // model.
            case R.id.share_nick_friend_daren:
                EventBus.getDefault().post(new DarenShare());
                break;
            default:
                break;
        }
    }

    /**
     * Maps the share type (1 to 4, as in the field comment) and the platform to a fixed event
     * name; an unknown type or platform logs nothing. For example type 3 with SHARE_MEDIA.QQ logs
     * the outdoor QQ event.
     */
    private void setYmengData(int shareType, SHARE_MEDIA share_media) {
        switch (shareType) {
            case 1:
                if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                    MobclickAgent.onEvent(mActivity, "首页分享朋友圈");
                } else if (share_media == SHARE_MEDIA.WEIXIN) {
                    MobclickAgent.onEvent(mActivity, "首页分享微信");
                } else if (share_media == SHARE_MEDIA.SINA) {
                    MobclickAgent.onEvent(mActivity, "首页分享微博");
                } else if (share_media == SHARE_MEDIA.QZONE) {
                    MobclickAgent.onEvent(mActivity, "首页分享QQ空间");
                } else if (share_media == SHARE_MEDIA.QQ) {
                    MobclickAgent.onEvent(mActivity, "首页分享QQ");
                }
                break;
            case 2:
                if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                    MobclickAgent.onEvent(mActivity, "穿越分享朋友圈");
                } else if (share_media == SHARE_MEDIA.WEIXIN) {
                    MobclickAgent.onEvent(mActivity, "穿越分享微信");
                } else if (share_media == SHARE_MEDIA.SINA) {
                    MobclickAgent.onEvent(mActivity, "穿越分享微博");
                } else if (share_media == SHARE_MEDIA.QZONE) {
                    MobclickAgent.onEvent(mActivity, "穿越分享QQ空间");
                } else if (share_media == SHARE_MEDIA.QQ) {
                    MobclickAgent.onEvent(mActivity, "穿越分享QQ");
                }
                break;
            case 3:
                if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                    MobclickAgent.onEvent(mActivity, "室外分享朋友圈");
                } else if (share_media == SHARE_MEDIA.WEIXIN) {
                    MobclickAgent.onEvent(mActivity, "室外分享微信");
                } else if (share_media == SHARE_MEDIA.SINA) {
                    MobclickAgent.onEvent(mActivity, "室外分享微博");
                } else if (share_media == SHARE_MEDIA.QZONE) {
                    MobclickAgent.onEvent(mActivity, "室外分享QQ空间");
                } else if (share_media == SHARE_MEDIA.QQ) {
                    MobclickAgent.onEvent(mActivity, "室外分享QQ");
                }
                break;
            case 4:
                if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                    MobclickAgent.onEvent(mActivity, "室内分享朋友圈");
                } else if (share_media == SHARE_MEDIA.WEIXIN) {
                    MobclickAgent.onEvent(mActivity, "室内分享微信");
                } else if (share_media == SHARE_MEDIA.SINA) {
                    MobclickAgent.onEvent(mActivity, "室内分享微博");
                } else if (share_media == SHARE_MEDIA.QZONE) {
                    MobclickAgent.onEvent(mActivity, "室内分享QQ空间");
                } else if (share_media == SHARE_MEDIA.QQ) {
                    MobclickAgent.onEvent(mActivity, "室内分享QQ");
                }
                break;
            default:
                break;
        }
    }

    LotteryModel mLotteryModel;
    /**
     * True between the request's onStart and onFinish callbacks; openHongbao ignores taps while it
     * is set.
     */
    boolean isLoadding;
    /**
     * Wires the open and close buttons and shows the issue number; it runs on each setmData call,
     * replacing the earlier listeners.
     */
    private void setDataForHongbao(final ResultUserLotteryWin win){

        rootView.findViewById(R.id.hongbao$chai$layout).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mData!=null){
                    // The null check reads the field while the id comes from the win passed in;
                    // both are set by the same setmData call.
                    openHongbao(win.getUserLotteryWin().getId());
                }
            }
        });
        BoldTextView textView=(BoldTextView)rootView.findViewById(R.id.hongbao$num$text);
        // Puts the issue number into the header, e.g. lottery number 12 gives 第12期.
        textView.setText("第"+win.getUserLotteryWin().getLotteryNum()+"期");
        rootView.findViewById(R.id.hongbao$close$img).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                HongBaoShareBoard.this.dismiss();
            }
        });
    }

    /**
     * Starts the open request unless one is already running; the response handler decides between
     * chaiSuccess and chaiFaild.
     */
    final void openHongbao(long lottory_id){
        if(isLoadding){

        }else{
            mLotteryModel.openLottery(lottory_id,new TextHttpResponseHandler() {
                @Override
                public void onStart() {
                    // The flag is set in the callback, so it turns true once the request has
                    // started.
                    isLoadding=true;
                }

                @Override
                public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                    // Transport failures and rejected responses both end in the same network error
                    // toast.
                    chaiFaild();
                }

                @Override
                public void onSuccess(int i, Header[] headers, String s) {
                    JsonParser<BaseInfo> parser= new JsonParser<>();
                    // The body is parsed as a plain BaseInfo, and LotteryModel's isNetSucceed
                    // decides whether the open was accepted.
                    BaseInfo info=parser.parse(s,BaseInfo.class);
                    if(mLotteryModel.isNetSucceed(info)){
                        // Posted before the layout update, so subscribers hear of the new coupon
                        // even when the popup has since been closed.
                        EventBus.getDefault().post(new UserCuponBean());
                        chaiSuccess();
                    }else{
                        chaiFaild();
                    }
                }

                @Override
                public void onFinish() {
                    // Cleared after success and failure alike, which lets the open button send a
                    // new request.
                    isLoadding=false;
                }
            });
        }
    }

    /**
     * Shows the opened prize; it returns early when the popup is no longer showing, since the
     * response can arrive after the user closed it.
     */
    final void chaiSuccess(){
        if(!isShowing()){
            return;
        }
        rootView.findViewById(R.id.hongbao$chai$layout).setVisibility(View.GONE);
        rootView.findViewById(R.id.hongbao$open$layout).setVisibility(View.VISIBLE);
        // Without a nested LotteryWin the open layout is still shown, but its text fields keep
        // their layout defaults.
        if(mData.getUserLotteryWin()!=null
                &&mData.getUserLotteryWin().getLotteryWin()!=null){
            LotteryWin result = mData.getUserLotteryWin().getLotteryWin();
            TextView textView=(TextView)rootView.findViewById(R.id.hongbao$win_level$text);
            // returnSring turns the level into a Chinese numeral, so level 2 reads 二等奖; levels
            // outside 1 to 5 leave just 等奖.
            textView.setText(returnSring(result.getLevel())+"等奖");
            textView=(TextView)rootView.findViewById(R.id.hongbao$win_times$text);
            textView.setText(mData.getCount() +"注");
            // The gold value is truncated to a whole number and multiplied by the win count: 50
            // gold per win and a count of 3 show 150.
            long gold=(long)mData.getUserLotteryWin().getLotteryWin().getGoldBean();
            long eveGold=gold*mData.getCount();
            textView=(TextView)rootView.findViewById(R.id.hongbao$gold$text);
            textView.setText(eveGold+"");
            textView=(TextView)rootView.findViewById(R.id.hongbao$date$text);
            // Shows the expiry as a date only, in yyyy-MM-dd form after the 有效期至 prefix.
            String times=DateUtils.formatDate(mData.getExpiryTime(), "yyyy-MM-dd");
            textView.setText("有效期至"+times);
        }


    }

    /**
     * Handles only levels 1 through 5; any other value maps to an empty string.
     */
    private String returnSring(int column){
        return column==1?"一":column==2?"二":column==3?"三":column==4?"四":column==5?"五":"";
    }

    /**
     * Shows a short toast through the activity and leaves the layout as is, so the open button
     * stays available for another try.
     */
    final void chaiFaild(){
        Toast.makeText(mActivity,"网络错误！请检查网络设置。",Toast.LENGTH_SHORT).show();
    }

}
