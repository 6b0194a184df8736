/*
 * Holds shared lists for sport matching: the hobby filter list, a category cache and a fixed
 * profession tree. hobbyEntities is the same list object as AppConstants.HOBBY_LIST, not a copy,
 * so a change to one shows in the other. sportCategories starts empty and is shared mutable state
 * that this class does not fill. final fixes only the references, not the list contents.
 */
package com.velbenor.sports.model.constants;

import com.velbenor.sports.model.bean.HobbyEntity;
import com.velbenor.sports.model.bean.ProfessionEntity;
import com.velbenor.sports.model.bean.SportsTypeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 约运动用的运动类别、职业列表
 */
public class SportConstants {
    /** 可筛选的运动爱好 */
    public static final List<HobbyEntity> hobbyEntities = AppConstants.HOBBY_LIST;

    /** 运动类别缓存，选择运动类别的页面第一次打开时从服务器取 */
    public static final List<SportsTypeInfo.SportType> sportCategories = new ArrayList<SportsTypeInfo.SportType>();

    /** 职业：大类和其下的具体职业 */
    public static final List<ProfessionEntity> PROFESSIONS = new ArrayList<ProfessionEntity>();

    static {
        // Runs once when the class loads; the order of these calls sets the order of PROFESSIONS,
        // and each array holds that category's specific jobs.
        PROFESSIONS.add(new ProfessionEntity("IT/互联网", new String[]{"软件工程师", "产品经理", "设计师", "运营", "测试"}));
        PROFESSIONS.add(new ProfessionEntity("金融", new String[]{"银行", "证券", "保险", "投资"}));
        PROFESSIONS.add(new ProfessionEntity("教育", new String[]{"教师", "培训师", "学生"}));
        PROFESSIONS.add(new ProfessionEntity("医疗", new String[]{"医生", "护士", "药剂师"}));
        PROFESSIONS.add(new ProfessionEntity("文化传媒", new String[]{"记者", "编辑", "广告", "影视"}));
        PROFESSIONS.add(new ProfessionEntity("政府/事业单位", new String[]{"公务员", "事业单位"}));
        PROFESSIONS.add(new ProfessionEntity("制造业", new String[]{"工程师", "技术员", "工人"}));
        PROFESSIONS.add(new ProfessionEntity("商业服务", new String[]{"销售", "客服", "餐饮", "零售"}));
        PROFESSIONS.add(new ProfessionEntity("体育", new String[]{"运动员", "教练", "健身教练"}));
        PROFESSIONS.add(new ProfessionEntity("其他", new String[]{"自由职业", "其他"}));
    }
}
