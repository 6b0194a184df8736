/*
 * Describes a list response of areas and the ORMLite entity for tb_area, where each Area is one
 * row keyed by areaId with a parentId column.
 */
package com.velbenor.sports.model.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 行政区域列表
 */
public class AreaInfo extends BaseListInfo<AreaInfo.Area> {

    @DatabaseTable(tableName = "tb_area")
    public static class Area implements Serializable {
        /**
         * areaId is the primary key, so two areas with the same id share one row; all three fields
         * have setters, so an Area can also be filled by hand before saving.
         */
        @DatabaseField(id = true)
        private int areaId;
        @DatabaseField
        private int parentId;
        @DatabaseField
        private String name;

        public int getAreaId() {
            return areaId;
        }

        public void setAreaId(int areaId) {
            this.areaId = areaId;
        }

        public int getParentId() {
            return parentId;
        }

        public void setParentId(int parentId) {
            this.parentId = parentId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
