/*
 * Drives the club dynamics screen. It owns one model for the dynamics list and one for the club
 * itself, both built from the fragment's context, and it routes network replies to
 * ClubDynamicHandler, ClubInfoHandler and JoinClubHandler2, which read and write its
 * package-private fields. The club stored by loadClub's reply is what openPostDynamic and
 * updateClubInfo work on, so both do nothing while clubModel holds no club.
 */
package com.velbenor.sports.presenter;

import android.os.Bundle;

import com.velbenor.sports.R;
import com.velbenor.sports.model.ClubDynamicListModel;
import com.velbenor.sports.model.ClubModel2;
import com.velbenor.sports.model.bean.ClubShowInfo;
import com.velbenor.sports.views.activitys.ClubDetialActivity;
import com.velbenor.sports.views.activitys.ClubDynamicDetailActivity;
import com.velbenor.sports.views.activitys.ClubDynamicPostActivity;
import com.velbenor.sports.views.fragments.ClubDynamicListFragment;

public class ClubDynamicListPresenter extends BasePresenter {

    ClubDynamicListModel dynamicModel;
    ClubModel2 clubModel;
    ClubDynamicListFragment view2;
    /**
     * Set and cleared by ClubDynamicHandler from onStart to onFinish; onLoadDetail returns early
     * while it is true.
     */
    boolean loadingDynamic;

    /**
     * The same guard for loadClub, set and cleared by ClubInfoHandler.
     */
    boolean loadingClub;

    public ClubDynamicListPresenter(ClubDynamicListFragment v) {
        this.view2 = v;
        this.dynamicModel = new ClubDynamicListModel(v.getContext());
        this.clubModel = new ClubModel2(v.getContext());
        // Points the fields inherited from BasePresenter at the dynamics model and the fragment,
        // not at clubModel.
        this.model = dynamicModel;
        this.view = view2;

    }

    /**
     * 显示动态列表
     */

    public void showDynamicList() {
        view2.showDynamics(dynamicModel.getDynamics());
    }

    /**
     * 加载俱乐部信息
     */

    public void loadClub(long clubId) {
        if (loadingClub)
            return;
        clubModel.loadClub(clubId, new ClubInfoHandler(this));
    }

    /**
     * 加载动态信息
     */

    @Override
    public void onLoadDetail(long clubId) {

        if (loadingDynamic)
            return;
        dynamicModel.loadDynamics(clubId, new ClubDynamicHandler(this));
    }

    /**
     * 打开俱乐部详情页
     */

    public void openClubDetail(long id, String club) {
        Bundle bundle = new Bundle();
        bundle.putLong("key_club_id", id);
        bundle.putString("key_title", club);
        view2.toActivity(ClubDetialActivity.class, bundle);
    }

    /**
     * 申请加入俱乐部
     */

    public void applyToClub(long clubId) {
        clubModel.joinClub(clubId, new JoinClubHandler2(this));
    }

    /**
     * 打开俱乐部动态发布界面
     */

    public void openPostDynamic() {
        ClubShowInfo.Club club = clubModel.getClub();
        if (club != null) {
            // Only a club whose isApply value is 1 may post; any other value shows the not-joined
            // message, and a club that is not yet loaded (null) does nothing.
            if (1 == club.isApply()) {
                Bundle bundle = new Bundle();
                bundle.putLong("key_club_id", club.getClubId());
                view2.toActivity(ClubDynamicPostActivity.class, bundle);
            } else {
                view2.showMsg(view2.getStringFromResoure(R.string.text_club_dynamic_not_join));
            }
        }
    }

    /**
     * 打开动态详情
     */

    public void openDynamicDetail(int position, long dynamicId, boolean isComment) {
        Bundle bundle = new Bundle();
        // The club id comes from the dynamic at this position in the model's list, so position
        // must index that list directly.
        bundle.putLong("key_club_id", dynamicModel.getDynamics().get(position).getClubId());
        bundle.putLong("key_club_dynamic_id", dynamicId);
        bundle.putBoolean("key_is_comment", isComment);
        view2.toActivity(ClubDynamicDetailActivity.class, bundle);
    }

    /**
     * 刷新俱乐部信息
     */

    public void updateClubInfo(ClubShowInfo.Club updatedClub) {
        // The update is applied only when it targets the loaded club; it copies the same fields
        // that ClubEditHandler fills in, and uses clubId only for matching.
        if (clubModel.getClub() != null && clubModel.getClub().getClubId() == updatedClub.getClubId()) {
            ClubShowInfo.Club club = clubModel.getClub();
            club.setClubName(updatedClub.getClubName());
            club.setClubCulture(updatedClub.getClubCulture());
            club.setClubDesc(updatedClub.getClubDesc());
            club.setClubLogo(updatedClub.getClubLogo());
            club.setParentCategory(updatedClub.getParentCategory());
            club.setCategoryCode(updatedClub.getCategoryCode());
            club.setCity(updatedClub.getCity());
            club.setDistrict(updatedClub.getDistrict());
            view2.showClubInfo(club);
        }
    }
}
