/*
 * Supplies the sport-category list for the type-selection screen and remembers the user's pick.
 * loadSportTypes either shows the caller's list at once or fills that same list from the server,
 * keeping only entries whose parentId is 0. selectSportType then indexes into that list and stores
 * the choice in a static field, which getSelectedType exposes to the later publishing steps.
 */
package com.velbenor.sports.presenter;

import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.model.bean.SportsTypeInfo;
import com.velbenor.sports.views.activitys.YueSportTypeSelectActivity;

import java.util.List;

/**
 * 发布约运动第一步：选运动类别（第一次从服务端取大类并缓存），选中的类别留给后面的发布步骤
 */
public class SportTypePresenter2 {

    /**
     * Static, so the choice outlives this presenter and can be read without an instance; it stays
     * set until selectSportType replaces it.
     */
    private static SportsTypeInfo.SportType selectedType;

    private YueSportTypeSelectActivity activity;
    private List<SportsTypeInfo.SportType> categories;

    public SportTypePresenter2(YueSportTypeSelectActivity activity) {
        this.activity = activity;
    }

    /** 当前选中的运动类别，未选时为 null */
    public static SportsTypeInfo.SportType getSelectedType() {
        return selectedType;
    }

    /** categories 为类别缓存，空时从服务端取大类 */
    public void loadSportTypes(final List<SportsTypeInfo.SportType> categories) {
        // Kept before the branch so selectSportType indexes the same list the view is shown,
        // whichever path fills it. The list must be non-null, and it is filled in place, so the
        // caller's cache keeps the fetched categories.
        this.categories = categories;
        if (!categories.isEmpty()) {
            activity.showCategories(categories);
            return;
        }
        ApiRequestClient.getSubCategories(activity, 0,
                new ViewResponseHandler<SportsTypeInfo>(activity, SportsTypeInfo.class) {
                    @Override
                    void onResult(SportsTypeInfo result) {
                        if (result.getResultMap() != null && result.getResultMap().getPage() != null) {
                            for (SportsTypeInfo.SportType type : result.getResultMap().getPage()) {
                                if (type.getParentId() == 0) {
                                    categories.add(type);
                                }
                            }
                        }
                        activity.showCategories(categories);
                    }

                    @Override
                    void onError(String msg) {
                        // The default handler shows the network error, and then the view's list is
                        // cleared as well.
                        super.onError(msg);
                        activity.clearCategories();
                    }
                });
    }

    /** position 为 -1 时清除选择 */
    public void selectSportType(int position) {
        // Out-of-range positions store null, and so does any call before loadSportTypes. For
        // example, with 4 categories both -1 and 4 clear the choice.
        selectedType = categories != null && position >= 0 && position < categories.size()
                ? categories.get(position) : null;
    }
}
