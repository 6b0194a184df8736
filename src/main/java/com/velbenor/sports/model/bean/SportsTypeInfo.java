/*
 * Describes sport categories as a paged list of SportType, where a top-level category can hold its
 * subcategories in categoryList. SportType is also an ORMLite row in tb_sport_type: the annotated
 * fields are stored, while check and categoryList exist only in memory. getCategoryLogoRes picks a
 * bundled drawable by matching the category's own code or its parent's code against
 * AppConstants.HOBBY_LIST.
 */
package com.velbenor.sports.model.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.velbenor.sports.R;
import com.velbenor.sports.api.ApiUrls;
import com.velbenor.sports.model.constants.AppConstants;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 运动类别（大类带子类列表）
 */
public class SportsTypeInfo extends BasePageInfo<SportsTypeInfo.SportType> {

    @DatabaseTable(tableName = "tb_sport_type")
    public static class SportType implements Serializable {
        /**
         * The primary key comes from the object itself rather than being generated, so categories
         * with the same id map to one row.
         */
        @DatabaseField(id = true)
        private long categoryId;
        @DatabaseField
        private int parentId;
        @DatabaseField
        private String categoryCode;
        @DatabaseField
        private String categoryName;
        @DatabaseField
        private String parentCode;
        @DatabaseField
        private String parentName;
        private boolean check;

        public long getCategoryId() {
            return categoryId;
        }

        public int getParentId() {
            return parentId;
        }

        public String getCategoryCode() {
            return categoryCode;
        }

        public void setCategoryCode(String categoryCode) {
            this.categoryCode = categoryCode;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getParentCode() {
            return parentCode;
        }

        public void setParentCode(String parentCode) {
            this.parentCode = parentCode;
        }

        public String getParentName() {
            return parentName;
        }

        public void setParentName(String parentName) {
            this.parentName = parentName;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        @DatabaseField
        private String categoryLogoUrl;
        private List<SportType> categoryList; // 子类别

        public String getCategoryLogoUrl() {
            // Converts the stored value through ApiUrls.toImageUrl on each call; the field and its
            // column keep the unconverted value.
            return ApiUrls.toImageUrl(categoryLogoUrl);
        }

        public List<SportType> getCategoryList() {
            // Created on first access, so callers can add to it directly; a category read from the
            // table starts with an empty list because the field is not stored.
            if (categoryList == null) {
                categoryList = new ArrayList<SportType>();
            }
            return categoryList;
        }

        /**
         * 本地的类别图标
         */
        public int getCategoryLogoRes() {
            for (HobbyEntity hobby : AppConstants.HOBBY_LIST) {
                // Takes the first hobby in list order that matches either code, so a parent entry
                // earlier in the list wins over the category's own entry.
                if (hobby.id.equals(categoryCode) || hobby.id.equals(parentCode)) {
                    return hobby.imgId;
                }
            }
            // Also reached when both codes are null, since equals(null) is false.
            return R.drawable.sport_type_qita;
        }
    }
}
