/*
 * Serializable bean for one sign-up form field of an activity. The outer item ties an activity to
 * a field and its order, while the nested ActivityApplyDetailItem describes the field's name,
 * description, reminder and widget category. ItemDetails lists the entries under a field, and the
 * WIDGET_ constants give the category codes 1 to 5.
 */
package com.velbenor.sports.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * All three classes implement Serializable, so the whole item can be serialized with its nested
 * objects; being static, the nested classes hold no reference to an outer instance.
 */
public class ActivityApplyPostItem implements Serializable {
    /**
     * 编辑框
     */
    public static final int WIDGET_EDIT = 1;
    /**
     * 单项选择
     */
    public static final int WIDGET_RADIO = 2;

    /**
     * 多行编辑
     */
    public static final int WIDGET_MULTI_LINE_EDIT = 3;
    /**
     * 下拉选择
     */
    public static final int WIDGET_DROP_DOWN = 4;

    /**
     * 复选框
     */
    public static final int WIDGET_CHECK = 5;


    /**
     * 活动项ID
     */
    private long activityItemId;
    /**
     * 活动ID
     */
    private long activityId;
    /**
     * 报名选项ID
     */
    private int itemId;
    /**
     * 活动项排序
     */
    private int activityItemOrder;
    /**
     * Stored as a plain int with no constants or checks here; any value set is kept as given.
     */
    private int isEmpty;

    /**
     * 活动项实体对象
     */
    private ActivityApplyDetailItem activityApplyDetailItem;

    public long getActivityItemId() {
        return activityItemId;
    }

    public void setActivityItemId(long activityItemId) {
        this.activityItemId = activityItemId;
    }

    public long getActivityId() {
        return activityId;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    /**
     * This itemId is an int while ActivityApplyDetailItem.itemId is a long; copying a detail id
     * above Integer.MAX_VALUE into this field would need a cast that truncates it.
     */
    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public int getActivityItemOrder() {
        return activityItemOrder;
    }

    public void setActivityItemOrder(int activityItemOrder) {
        this.activityItemOrder = activityItemOrder;
    }

    public int getIsEmpty() {
        return isEmpty;
    }

    public void setIsEmpty(int isEmpty) {
        this.isEmpty = isEmpty;
    }

    /**
     * Null until set, so callers reading the field's name or category must check first.
     */
    public ActivityApplyDetailItem getActivityApplyDetailItem() {
        return activityApplyDetailItem;
    }

    public void setActivityApplyDetailItem(ActivityApplyDetailItem activityApplyDetailItem) {
        this.activityApplyDetailItem = activityApplyDetailItem;
    }

    /**
     * 活动项实体
     */
    public static class ActivityApplyDetailItem implements Serializable {
        /**
         * 报名项目ID
         */
        private long itemId;
        /**
         * 报名项名称
         */
        private String name;
        /**
         * 报名项说明
         */
        private String discription;
        /**
         * 排序顺序
         */
        private int itemOrder;
        /**
         * 报名项类别(1:编辑框,2:单项选择,3:多行编辑,4:下拉选择,5:复选框)
         */
        private int category;
        /**
         * 提醒
         */
        private String reminder;

        /**
         * 报名项目详情项
         */
        private List<ItemDetails> itemDetails;

        public long getItemId() {
            return itemId;
        }

        public void setItemId(long itemId) {
            this.itemId = itemId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDiscription() {
            return discription;
        }

        public void setDiscription(String discription) {
            this.discription = discription;
        }

        public int getItemOrder() {
            return itemOrder;
        }

        public void setItemOrder(int itemOrder) {
            this.itemOrder = itemOrder;
        }

        /**
         * Expected to match one of the WIDGET_ constants, for example 2 for a single-choice field,
         * but there is no range check and any int is stored.
         */
        public int getCategory() {
            return category;
        }

        public void setCategory(int category) {
            this.category = category;
        }

        public String getReminder() {
            return reminder;
        }

        public void setReminder(String reminder) {
            this.reminder = reminder;
        }

        /**
         * Never initialised here, so it is null until setItemDetails is called.
         */
        public List<ItemDetails> getItemDetails() {
            return itemDetails;
        }

        /**
         * The list is kept by reference, not copied.
         */
        public void setItemDetails(List<ItemDetails> itemDetails) {
            this.itemDetails = itemDetails;
        }
    }

    /**
     * 报名项目详细 实体
     */
    public static class ItemDetails implements Serializable {
        /**
         * 报名项目详细ID
         */
        private long itemDetailId;
        /**
         * 报名项目ID
         */
        private long itemId;
        /**
         * 排序顺序
         */
        private long itemDetailOrder;
        /**
         * 报名项详细项
         */
        private String itemDetailOption;
        /**
         * 报名项详细项值
         */
        private String itemDetailValue;

        /**
         * ItemDetails entries point back to their field through itemId, and itemDetailOrder is a
         * long, unlike the int itemOrder of the field.
         */
        public long getItemDetailId() {
            return itemDetailId;
        }

        public void setItemDetailId(long itemDetailId) {
            this.itemDetailId = itemDetailId;
        }

        public long getItemId() {
            return itemId;
        }

        public void setItemId(long itemId) {
            this.itemId = itemId;
        }

        public long getItemDetailOrder() {
            return itemDetailOrder;
        }

        public void setItemDetailOrder(long itemDetailOrder) {
            this.itemDetailOrder = itemDetailOrder;
        }

        public String getItemDetailOption() {
            return itemDetailOption;
        }

        public void setItemDetailOption(String itemDetailOption) {
            this.itemDetailOption = itemDetailOption;
        }

        public String getItemDetailValue() {
            return itemDetailValue;
        }

        public void setItemDetailValue(String itemDetailValue) {
            this.itemDetailValue = itemDetailValue;
        }
    }
}
