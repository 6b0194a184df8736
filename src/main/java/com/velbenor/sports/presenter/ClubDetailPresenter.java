/*
 * Drives a club detail screen. It loads the club, its first five members and its newest activity
 * through three models, joins or leaves the club, and handles sharing, editing and opening member
 * profiles. Each request has its own handler in this package, and the handlers write back through
 * the package-visible view and model fields. Several methods cast view to ClubDetialFragment or
 * ShareClickListener, so they need a view of that type.
 */
package com.velbenor.sports.presenter;

import android.os.Bundle;

import com.velbenor.sports.R;
import com.velbenor.sports.model.ActivityListModel;
import com.velbenor.sports.model.ClubMemberModel;
import com.velbenor.sports.model.ClubModel2;
import com.velbenor.sports.model.SessionManager;
import com.velbenor.sports.model.bean.ClubShowInfo;
import com.velbenor.sports.model.bean.MemberInfo;
import com.velbenor.sports.views.ActivityRecommendView;
import com.velbenor.sports.views.ShareClickListener;
import com.velbenor.sports.views.activitys.BaseTabsActivity;
import com.velbenor.sports.views.activitys.ClubDetialActivity;
import com.velbenor.sports.views.activitys.ClubEditActivity;
import com.velbenor.sports.views.fragments.ClubDetialFragment;
import com.velbenor.sports.views.fragments.MemberInfoFragment;

public class ClubDetailPresenter {
    ActivityRecommendView view;

    ClubModel2 clubModel;

    ActivityListModel activityModel;

    private ClubMemberModel memberModel;

    public ClubDetailPresenter(ActivityRecommendView view) {
        this.view = view;
        activityModel = new ActivityListModel(this.view.getContext());
        // clubModel is created only when the view is a ClubDetialFragment or a ClubDetialActivity.
        // For any other view it stays null, and every club method would then fail.
        if (this.view instanceof ClubDetialFragment) {
            clubModel = new ClubModel2(((ClubDetialFragment)this.view).getActivity());
        } else if (this.view instanceof ClubDetialActivity) {
            clubModel = new ClubModel2((ClubDetialActivity) this.view);
        }

        memberModel = new ClubMemberModel(this.view.getContext());
    }

    public void loadClubDetail(long id) {

        clubModel.loadClub(id, new ClubDetailHandler(this));
    }

    public void loadMembers(long clubId) {
        // Requests page 1 with five members per page.
        memberModel.fetchClubMembersPage(clubId, 1, 5, new ClubMembersHandler(this));
    }

    public void loadRecentActivity(long clubId) {
        // The page size of 1 means ClubActivitiesHandler receives at most one activity.
        activityModel.setPageSize(1);
        activityModel.loadActivities(clubId, new ClubActivitiesHandler(this));
    }

    public void applyToClub(long id) {
        clubModel.joinClub(id, new ApplyClubHandler(this));
    }

    public void leaveClub(long id) {
        clubModel.quitClub(id, new ExitClubHandler(this));
    }

    public void updateApplyButton() {
        // This returns quietly when no club is loaded yet or the view or its context is gone.
        if (clubModel.getClub() == null || view == null || view.getContext() == null)
            return;
        // Any isApply value other than 1 turns edit mode on. For example, 0 gives true and 1 gives
        // false.
        if (1 != clubModel.getClub().isApply()) {
            ((ClubDetialFragment) view).setEditMode(true);
        } else {
            ((ClubDetialFragment)view).setEditMode(false);
        }
    }

    public void updateOwnerButtons() {
        if (clubModel.getClub() == null)
            return;
        MemberInfo member = SessionManager.getInstance().loadMember(view.getContext());
        // The creator compared with the signed-in member's id chooses menu type 1 or 2.
        if (clubModel.getClub().getCreator() == member.getUserId()) {
            ((ClubDetialFragment)view).showMenu(clubModel.getClub().isApply(), 1);
        } else {
            ((ClubDetialFragment)view).showMenu(clubModel.getClub().isApply(), 2);
        }
    }

    public void openMemberProfile(long userId) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("key_no_titlebar", true);
        bundle.putLong("key_userid", userId);
        bundle.putString("key_tag", MemberInfoFragment.class.getName());
        view.toActivity(BaseTabsActivity.class, bundle);
    }

    public void shareClub() {
        ShareHelper shareHelper = new ShareHelper((ShareClickListener) view);
        // Needs a loaded club. The club id fills the share URL format and the club name fills the
        // share title format.
        String shareUrl = view.getString(R.string.text_share_club_url, clubModel.getClub().getClubId());

        shareHelper.share(view.getString(R.string.text_share_title), view.getString(R.string.text_share_club_title, clubModel.getClub().getClubName()), clubModel.getClub().getClubLogo(), shareUrl);
        shareHelper.showShareDialog();
    }

    public void editClub() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_club_detail", clubModel.getClub());
        view.toActivity(ClubEditActivity.class, bundle);
    }

    public void updateClubInfo(ClubShowInfo.Club club) {
        // Only a club with the same id is merged. The edited fields are copied into the held club,
        // other fields keep their values, and the view is redrawn.
        if (clubModel.getClub() != null && clubModel.getClub().getClubId() == club.getClubId()) {
            ClubShowInfo.Club c = clubModel.getClub();
            c.setClubName(club.getClubName());
            c.setClubCulture(club.getClubCulture());
            c.setClubDesc(club.getClubDesc());
            c.setClubLogo(club.getClubLogo());
            c.setParentCategory(club.getParentCategory());
            c.setCategoryCode(club.getCategoryCode());
            c.setCity(club.getCity());
            c.setDistrict(club.getDistrict());
            view.showClub(c);
        }
    }
}
