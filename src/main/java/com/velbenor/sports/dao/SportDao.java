/*
 * Reads and writes sport records in an ORMLite table. It offers lookups by id, creation time,
 * indianaId and type, id and type, or member, plus batch saves through SportBatchTask in a
 * transaction. The table's key is an int, so long ids are narrowed with intValue before queryForId
 * and deleteById. Member records referenced by loaded sports are reloaded through a second Dao.
 * Each SQLException is printed and swallowed, so lookups then return null and deleteById returns
 * -1.
 */
package com.velbenor.sports.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.velbenor.sports.model.bean.MemberInfo;
import com.velbenor.sports.model.bean.SportInfo;
import com.velbenor.sports.model.bean.SportPointInfo;

import java.sql.SQLException;
import java.util.List;

public class SportDao extends BaseDao {
    /**
     * Package-visible so SportBatchTask can write through it.
     */
    Dao<SportInfo, Integer> sportDao;
    private Dao<MemberInfo, Integer> memberDao;
    private Dao<SportPointInfo, Integer> pointDao;

    public SportDao(Context context) {
        super(context);
        try {
            sportDao = helper.getDao(SportInfo.class);
            memberDao = helper.getDao(MemberInfo.class);
            pointDao = helper.getDao(SportPointInfo.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 首先判断数据库中是否存在，存在返回实体，否则保存(创建)一条，直接返回这个创建的实体
     *
     * @param sport
     * @return
     */
    public SportInfo saveIfAbsent(SportInfo sport) {
        SportInfo sportInfo = null;
        try {
            // createIfNotExists returns the stored row when the object's id is already in the
            // table; otherwise it inserts the object and returns it. A null result also comes back
            // when the call throws.
            sportInfo = sportDao.createIfNotExists(sport);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return sportInfo;
    }

    public void update(SportInfo sport) {
        try {
            // update matches the row by the object's id, so sport must already carry an id that is
            // in the table.
            sportDao.update(sport);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void saveAll(List<SportInfo> sports) {
        try {
            TransactionManager.callInTransaction(helper.getConnectionSource(), new SportBatchTask(this, sports));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public int deleteById(long id) {
        int result = -1;
        try {
            // intValue keeps the low 32 bits, so 4294967297 becomes 1. The result is the number of
            // rows deleted: 0 when none matched, or -1 if the call threw.
            result = sportDao.deleteById(Long.valueOf(id).intValue());
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 根据createTime查询运动记录
     *
     * @param createTime
     * @return
     */
    public SportInfo findByCreateTime(long createTime) {
        SportInfo sport = null;
        try {
            // Returns the first row with this exact createTime, or null. Other rows with the same
            // time are ignored.
            sport = sportDao.queryBuilder().where().eq("createTime", createTime).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return sport;
    }

    public SportInfo findById(long sportId) {
        SportInfo s = null;

        try {
            int id = Long.valueOf(sportId).intValue();
            s = sportDao.queryForId(id);

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * 根据indianaId和type查询运动信息
     */
    public SportInfo findByIndianaAndType(long indianaId, int type) {
        SportInfo sport = null;
        try {
            sport = sportDao.queryBuilder().where().eq("indianaId", indianaId).and().eq("type", type).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return sport;
    }

    /**
     * 根据id和type查询运动信息(运动历史记录中)
     */
    public SportInfo findByIdAndType(long id, int type) {
        SportInfo sport = null;
        try {
            // Filters on the id column with the long value directly, without the int narrowing
            // used in findById.
            sport = sportDao.queryBuilder().where().eq("id", id).and().eq("type", type).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return sport;
    }

    public List<SportInfo> findAll() {
        List<SportInfo> sports = null;
        try {
            sports = sportDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return sports;
    }

    public List<SportInfo> findByMember(long memberId) {
        List<SportInfo> sports = null;
        try {
            // Sorted by newest createTime first. Each sport's memberInfo reference is then
            // refreshed from the member table, one query per row.
            sports = sportDao.queryBuilder().orderBy("createTime", false).where().eq("memberInfo_id", memberId).query();
            for (int i = 0; i < sports.size(); i++) {
                memberDao.refresh(sports.get(i).getMemberInfo());
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return sports;
    }
}
