/*
 * Selectable hobby item with public fields for id, name, a normal and a selected icon resource id,
 * and a selection flag. clone returns a shallow copy, so isSelected can be changed on the copy
 * without affecting the original.
 */
package com.velbenor.sports.model.bean;

import java.io.Serializable;

public class HobbyEntity implements Serializable,Cloneable{

	public  HobbyEntity(String id,String name){
		this.id = id;
		this.name = name;
	}
	public  HobbyEntity(String id,String name,int imgId){
		this.id = id;
		this.name = name;
		this.imgId = imgId;
	}
	public  HobbyEntity(String id,String name,int imgId,int selectedImgId){
		this(id, name, imgId);
		this.selectedImgId = selectedImgId;
	}
	public String id;
	/** 名称 */
	public String name;
	/**是否被点击*/
	public boolean isSelected;
	public int imgId;
	/** 选中时的图标 */
	public int selectedImgId;

	/**
	 * Makes a field-by-field copy through Object.clone, and the copy shares the immutable strings.
	 * The catch branch cannot be reached because the class implements Cloneable.
	 */
	@Override
	public HobbyEntity clone() {
		HobbyEntity obj = null;
		try {
			obj = (HobbyEntity) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return obj;
	}
}
