/*
 * Keeps parent–child relation rows, filtered by their parent_id and son_id columns, in an ORMLite
 * table reached through the BaseDao helper. Writes go through createOrUpdate directly, through
 * saveOrUpdate, which first looks up the pair with find, or through ParentSonBatchTask in a
 * transaction. Lookups return the first row for a pair, all rows for a son, or every row. Each
 * SQLException is printed and swallowed, so reads return null on failure.
 */
package com.velbenor.sports.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.velbenor.sports.model.bean.MemberInfo;
import com.velbenor.sports.model.bean.ParentSonInfo;

import java.sql.SQLException;
import java.util.List;

/**
 * 父子关系数据操作类
 *
 */
public class ParentSonDao extends BaseDao {

	/**
	 * Package-visible so ParentSonBatchTask can upsert through it.
	 */
	Dao<ParentSonInfo, Integer> parentSonDao;
	private Dao<MemberInfo, Integer> memberDao;
	private PreparedQuery<MemberInfo> query;


	public ParentSonDao(Context context) {
		super(context);
		try {
			parentSonDao = helper.getDao(ParentSonInfo.class);
			memberDao = helper.getDao(MemberInfo.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 保存父子关系信息(不检查是否存在)
	 * 
	 * @param parentSonInfo
	 */
	public void save(ParentSonInfo parentSonInfo) {
		try {
			// createOrUpdate matches by the object's id, not by the parent and son pair, so an
			// object without a stored id is inserted even when its pair already has a row.
			parentSonDao.createOrUpdate(parentSonInfo);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 保存父子信息
	 * @param parentSonInfo
	 */
	public void saveOrUpdate(ParentSonInfo parentSonInfo){
		try {
			
			// Both user ids are read from the nested parent and son objects, so a null parent or
			// son throws before any query runs; only SQLException is caught here.
			ParentSonInfo temInfo = find(parentSonInfo.getParent().getUserId(), parentSonInfo.getSon().getUserId());
			if ( null != temInfo ){
				// For an existing pair, an UpdateBuilder with the same parent_id and son_id filter
				// writes those two columns. A missing pair goes through save instead.
				UpdateBuilder<ParentSonInfo, Integer> builder = parentSonDao.updateBuilder();
                builder.where().eq("parent_id", parentSonInfo.getParent().getUserId()).and().eq("son_id", parentSonInfo.getSon().getUserId());
                builder.updateColumnValue("parent_id", parentSonInfo.getParent().getUserId());
                builder.updateColumnValue("son_id", parentSonInfo.getSon().getUserId());
                builder.update();
			}else{
				save(parentSonInfo);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 批量保存父子关系信息
	 * @param parentSonInfos
	 */
	public void saveAll(List<ParentSonInfo> parentSonInfos) {
		try {
			TransactionManager.callInTransaction(helper.getConnectionSource(), new ParentSonBatchTask(this, parentSonInfos));
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除parentId和sonId符合的关系信息
	 * @param parentId
	 * @param sonId
	 */
	public void delete(long parentId, long sonId) {
		try {
			DeleteBuilder<ParentSonInfo, Integer> deleteBuilder = parentSonDao.deleteBuilder();
			// Every row matching both ids is removed, including repeated rows for the same pair.
			deleteBuilder.where().eq("parent_id", parentId).and().eq("son_id", sonId);
			deleteBuilder.delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 查找相应parentId和sonId的父子关系信息
	 * @param parentId
	 * @param sonId
	 * @return
	 */
	public ParentSonInfo find(long parentId, long sonId) {
		ParentSonInfo parentSinInfo = null;
		try {
			QueryBuilder<ParentSonInfo, Integer> builder = parentSonDao.queryBuilder();
			builder.where().eq("parent_id", parentId).and().eq("son_id", sonId);
			// queryForFirst yields null when no row has this pair, which is how saveOrUpdate tells
			// an existing relation from a new one.
			parentSinInfo = builder.queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return parentSinInfo;
	}
	
	/**
	 * 根据son的Id，查找相应的父亲信息
	 * @param sonId
	 * @return
	 */
	public List<ParentSonInfo> findBySon(long sonId){
		List<ParentSonInfo> parentSonInfos = null;
		try {
			QueryBuilder<ParentSonInfo, Integer> builder = parentSonDao.queryBuilder();
			// All relation rows naming this son, one per parent row stored.
			builder.where().eq("son_id", sonId);
			parentSonInfos = builder.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return parentSonInfos;
	}

	/**
	 * 获取所有的父子关系
	 * 
	 * @return
	 */
	public List<ParentSonInfo> findAll() {
		List<ParentSonInfo> parentSinInfos = null;
		try {
			parentSinInfos = parentSonDao.queryForAll();

		} catch (SQLException e) {
			e.printStackTrace();
		}
		return parentSinInfos;
	}
}
