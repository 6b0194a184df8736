/*
 * ORMLite table tb_parent_son linking a parent member to a son member, with one row per pair and a
 * database-generated id.
 */
package com.velbenor.sports.model.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 父子关系记录 parent:父亲id son:子id
 */
@DatabaseTable(tableName = "tb_parent_son")
public class ParentSonInfo {

    @DatabaseField(generatedId = true)
    private int id;

    /**
     * No columnName is given, so ORMLite names these foreign columns after the fields with its
     * default id suffix, as parent_id and son_id.
     */
    @DatabaseField(foreign = true)
    private MemberInfo parent;

    @DatabaseField(foreign = true)
    private MemberInfo son;


    public ParentSonInfo() {
    }

    /**
     * Leaves id at its default so that the database generates it when the row is created.
     */
    public ParentSonInfo(MemberInfo parent,
                         MemberInfo son) {
        super();
        this.parent = parent;
        this.son = son;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public MemberInfo getParent() {
        return parent;
    }

    public void setParent(MemberInfo parent) {
        this.parent = parent;
    }

    public MemberInfo getSon() {
        return son;
    }

    public void setSon(MemberInfo son) {
        this.son = son;
    }
}
