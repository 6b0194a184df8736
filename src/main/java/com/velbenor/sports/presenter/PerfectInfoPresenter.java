/*
 * Updates the signed-in member's profile through HobbyModel, either from PerfectInfoFragment2 via
 * saveInfo and PerfectInfoHandler, or from PerfectInfoFragment via updateInfo with an inline
 * handler that saves the returned member.
 */
package com.velbenor.sports.presenter;

import android.content.Context;

import com.velbenor.sports.model.HobbyModel;
import com.velbenor.sports.model.SessionManager;
import com.velbenor.sports.model.bean.MemberInfo;
import com.velbenor.sports.model.bean.MyInfo;
import com.velbenor.sports.views.fragments.PerfectInfoFragment;
import com.velbenor.sports.views.fragments.PerfectInfoFragment2;

public class PerfectInfoPresenter {
    HobbyModel model;
    PerfectInfoFragment2 view;

    public PerfectInfoPresenter(PerfectInfoFragment2 view) {
        model = new HobbyModel(view.getActivity());
        this.view = view;
    }

    /**
     * Leaves view null, so saveInfo needs the other constructor.
     */
    public PerfectInfoPresenter(Context context) {
        model = new HobbyModel(context);
    }

    public long getUserId(Context context) {
        return SessionManager.getInstance().getUserId(context);
    }

    public MemberInfo getMemberInfo(long userId) {
        return model.getMemberInfo(userId);
    }

    /** 完善资料：昵称、性别、头像、生日、签名 */
    public void updateInfo(final PerfectInfoFragment fragment, String nickName, String sex, String logo,
            String birthday, String describe) {
        // Starts from the stored member of the session user so fields not edited here are sent
        // unchanged; with no stored member a blank MemberInfo is filled instead.
        MemberInfo info = getMemberInfo(getUserId(fragment.getActivity()));
        if (info == null) {
            info = new MemberInfo();
        }
        info.setMemberAlias(nickName);
        info.setSex(sex);
        info.setMemberLogo(logo);
        info.setBirthday(birthday);
        info.setMemberDesc(describe);
        model.updateMemberInfo(info, new ViewResponseHandler<MyInfo>(fragment, MyInfo.class) {
            @Override
            void onResult(MyInfo result) {
                MemberInfo member = result.getResultMap().getPage();
                // Saves only a non-null member, but onUpdateSuccess is called either way and may
                // get null.
                if (member != null) {
                    model.saveMember(member);
                }
                fragment.onUpdateSuccess(member);
            }
        });
    }

    public void saveInfo(MemberInfo info){
        model.updateMemberInfo(info,new PerfectInfoHandler(this,view));
    }
}
