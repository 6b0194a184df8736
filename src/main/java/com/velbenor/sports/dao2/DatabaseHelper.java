/*
 * Manages the app's SQLite database through ORMLite. onCreate builds every entity table. onUpgrade
 * drops them all and rebuilds them, keeping member, chat message, push message and ParentSonInfo
 * rows by reading them before the drop and saving them afterwards. getInstance hands out one
 * shared helper built on the application context. getDao caches each Dao by class simple name so
 * that repeated lookups reuse it.
 */
package com.velbenor.sports.dao2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.velbenor.sports.app.AppLog;
import com.velbenor.sports.model.HobbyModel;
import com.velbenor.sports.model.bean.ActivityRecommendInfo;
import com.velbenor.sports.model.bean.AreaInfo;
import com.velbenor.sports.model.bean.ChatMessageInfo;
import com.velbenor.sports.model.bean.ClubShowInfo;
import com.velbenor.sports.model.bean.CommentInfo;
import com.velbenor.sports.model.bean.DadaShowInfo;
import com.velbenor.sports.model.bean.FriendCircleInfo;
import com.velbenor.sports.model.bean.FriendInfo;
import com.velbenor.sports.model.bean.ImageInfo;
import com.velbenor.sports.model.bean.MemberFriendInfo;
import com.velbenor.sports.model.bean.MemberInfo;
import com.velbenor.sports.model.bean.MemberYueInfo;
import com.velbenor.sports.model.bean.ParentSonInfo;
import com.velbenor.sports.model.bean.PushChatMessageInfo;
import com.velbenor.sports.model.bean.SportInfo;
import com.velbenor.sports.model.bean.SportPointInfo;
import com.velbenor.sports.model.bean.SportsTypeInfo;
import com.velbenor.sports.model.bean.StarInfo;
import com.velbenor.sports.model.bean.WeatherCities;
import com.velbenor.sports.model.ChatManager;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>描述：数据库操作类</p>
 * <p> 1、数据库创建，版本更新操作。</p>
 * <p> 2、对象实体Dao的创建，并对Dao对象进行管理。（使用 HashMap 存放 Dao 对象，以达到避免重复创建的目的）</p>
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    /**
     * Raising DATABASE_VERSION makes the framework call onUpgrade on existing installs, which
     * rebuilds every table.
     */
    private static final String DATABASE_NAME = "DadaSport.db";
    private static final int DATABASE_VERSION = 14;

    private static DatabaseHelper instance; //线程安全
    /**
     * Holds Dao objects keyed by entity class simple name; getDao fills it lazily.
     */
    private Map<String, Dao> daoCache;
    /**
     * Kept so that the upgrade helpers can build ChatManager and HobbyModel.
     */
    private Context context;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        daoCache = new HashMap<String, Dao>();
        this.context = context;
    }

    //创建数据表
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        // All tables share one try, so the first failing createTable stops the rest and the error
        // is only logged.
        try {
            TableUtils.createTable(connectionSource, WeatherCities.class);
            TableUtils.createTable(connectionSource, ActivityRecommendInfo.ActivityInfo.class);
            TableUtils.createTable(connectionSource, DadaShowInfo.ShowInfo.class);
            TableUtils.createTable(connectionSource, ClubShowInfo.Club.class);
            TableUtils.createTable(connectionSource, MemberYueInfo.MemberYue.class);
            // The four tables made with createTableIfNotExists are the ones onUpgrade has already
            // rebuilt with their saved rows before it calls onCreate. A plain createTable would
            // fail on them and skip every table listed after.
            TableUtils.createTableIfNotExists(connectionSource, MemberInfo.class);
            TableUtils.createTable(connectionSource, FriendInfo.Friend.class);
            TableUtils.createTable(connectionSource, AreaInfo.Area.class);
            TableUtils.createTableIfNotExists(connectionSource, ChatMessageInfo.class);
            TableUtils.createTable(connectionSource, FriendCircleInfo.FriendCircle.class);
            TableUtils.createTable(connectionSource, ImageInfo.class);
            TableUtils.createTable(connectionSource, CommentInfo.Comment.class);
            TableUtils.createTable(connectionSource, SportInfo.class);
            TableUtils.createTable(connectionSource, SportPointInfo.class);
            TableUtils.createTable(connectionSource, SportsTypeInfo.SportType.class);
            TableUtils.createTable(connectionSource, StarInfo.class);
            TableUtils.createTable(connectionSource, MemberFriendInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, ParentSonInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, PushChatMessageInfo.class);
        } catch (SQLException e) {
            AppLog.error("创建数据库表失败");
            e.printStackTrace();
        }
    }

    /**
     * 1、这里需要考虑的是更新以及系统升级的问题，数据库版本升级后必须先清空原旧的数据库表，然后重新创建
     * 2、会话聊天表、推送消息表、ParentSonInfo 表以及会话列表里的用户信息表的数据先读出，重建表后再写回
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int i, int i2) {
        try {
            // The true flag makes dropTable ignore errors, such as a table that does not exist.
            TableUtils.dropTable(connectionSource, WeatherCities.class, true);
            TableUtils.dropTable(connectionSource, ActivityRecommendInfo.ActivityInfo.class, true);
            TableUtils.dropTable(connectionSource, DadaShowInfo.ShowInfo.class, true);
            TableUtils.dropTable(connectionSource, ClubShowInfo.Club.class, true);
            TableUtils.dropTable(connectionSource, MemberYueInfo.MemberYue.class, true);
            // Members must be read before the chat tables are rebuilt. loadMembers attaches each
            // member's message ids, and these are used after the rebuild to relink the newest
            // messages.
            List<MemberInfo> data = loadMembers(connectionSource);//会话列表的用户数据
            TableUtils.dropTable(connectionSource, FriendInfo.Friend.class, true);
            TableUtils.dropTable(connectionSource, AreaInfo.Area.class, true);
            rebuildChatMessages(connectionSource);//聊天记录
            TableUtils.dropTable(connectionSource, FriendCircleInfo.FriendCircle.class, true);
            TableUtils.dropTable(connectionSource, ImageInfo.class, true);
            TableUtils.dropTable(connectionSource, CommentInfo.Comment.class, true);
            TableUtils.dropTable(connectionSource, SportInfo.class, true);
            TableUtils.dropTable(connectionSource, SportPointInfo.class, true);
            TableUtils.dropTable(connectionSource, SportsTypeInfo.SportType.class, true);
            TableUtils.dropTable(connectionSource, StarInfo.class, true);
            TableUtils.dropTable(connectionSource, MemberFriendInfo.class, true);
            rebuildParentSons(connectionSource);
            rebuildPushChatMessages(connectionSource);//推送消息
            ChatManager chatManager = new ChatManager(context);
            HobbyModel model = new HobbyModel(context);
            // Relinks each saved member to its latest chat message (id[0]) and push message
            // (id[1]) in the rebuilt tables, then saves the member again. For ids {12, 7}, the
            // member gets chat message 12 and push message 7. A null list from a failed
            // loadMembers skips this step.
            for (int j = 0; data != null && j < data.size(); j++) {
                MemberInfo userTemp = data.get(j);
                if (userTemp.getMessageIds() != null) {
                    long[] id = userTemp.getMessageIds();
                    userTemp.setNewMessage(chatManager.getChatMessageById(id[0]));
                    userTemp.setNewPushMessage(chatManager.getPushMessageById(id[1]));
                    model.saveMember(userTemp);
                }
            }
            // Recreates the tables dropped above; the ones already rebuilt are left as they are.
            onCreate(sqLiteDatabase, connectionSource);
        } catch (SQLException e) {
            AppLog.error("更新数据库表失败");
            e.printStackTrace();
        }
    }

    /**
     * Reads all members with their message ids, recreates the MemberInfo table and saves the
     * members back, returning the list with ids attached. On any exception, including a null
     * member list, the table is recreated empty and null is returned.
     */
    public List<MemberInfo> loadMembers(ConnectionSource connectionSource) {
        List<MemberInfo> data = null;
        try {
            HobbyModel model = new HobbyModel(context);
            data = model.getMembers();
            for (int j = 0; j < data.size(); j++) {
                long[] id = model.getMessageIds(data.get(j).getUserId());
                data.get(j).setMessageIds(id);
            }
            // The table is dropped only after every member and id has been read, so the saved list
            // holds the old rows.
            TableUtils.dropTable(connectionSource, MemberInfo.class, true);
            TableUtils.createTableIfNotExists(connectionSource, MemberInfo.class);
            model.saveMembers(data);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                TableUtils.dropTable(connectionSource, MemberInfo.class, true);
                TableUtils.createTableIfNotExists(connectionSource, MemberInfo.class);
            } catch (SQLException e1) {
                e1.printStackTrace();
            }
            data = null;
        }
        return data;
    }

    /**
     * Runs the same read, recreate and save-back cycle for chat messages. On failure the table is
     * recreated empty and the error is only printed.
     */
    public void rebuildChatMessages(ConnectionSource connectionSource) {
        try {
            ChatManager model = new ChatManager(context);
            List<ChatMessageInfo> datas = model.getChatMessages();
            TableUtils.dropTable(connectionSource, ChatMessageInfo.class, true);
            TableUtils.createTableIfNotExists(connectionSource, ChatMessageInfo.class);
            model.saveChatMessages(datas);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                TableUtils.dropTable(connectionSource, ChatMessageInfo.class, true);
                TableUtils.createTableIfNotExists(connectionSource, ChatMessageInfo.class);
            } catch (SQLException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Runs the same cycle for push messages, with the same empty-table fallback.
     */
    public void rebuildPushChatMessages(ConnectionSource connectionSource) {
        try {
            ChatManager model = new ChatManager(context);
            List<PushChatMessageInfo> datas = model.getPushMessages();
            TableUtils.dropTable(connectionSource, PushChatMessageInfo.class, true);
            TableUtils.createTableIfNotExists(connectionSource, PushChatMessageInfo.class);
            model.savePushMessages(datas);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                TableUtils.dropTable(connectionSource, PushChatMessageInfo.class, true);
                TableUtils.createTableIfNotExists(connectionSource, PushChatMessageInfo.class);
            } catch (SQLException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Runs the same cycle for ParentSonInfo rows, with the same empty-table fallback.
     */
    public void rebuildParentSons(ConnectionSource connectionSource) {
        try {
            ChatManager model = new ChatManager(context);
            List<ParentSonInfo> datas = model.getParentSonInfos();
            TableUtils.dropTable(connectionSource, ParentSonInfo.class, true);
            TableUtils.createTableIfNotExists(connectionSource, ParentSonInfo.class);
            model.saveParentSonInfos(datas);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                TableUtils.dropTable(connectionSource, ParentSonInfo.class, true);
                TableUtils.createTableIfNotExists(connectionSource, ParentSonInfo.class);
            } catch (SQLException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * The helper always stores the application context of the caller's context. Later calls return
     * the first helper whatever context they pass.
     */
    public static synchronized DatabaseHelper getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null) {
            synchronized (DatabaseHelper.class) {
                if (instance == null) {
                    instance = new DatabaseHelper(appContext);
                }
            }
        }
        return instance;
    }

    /**
     * Returns the cached Dao for the class's simple name, or asks ORMLite for one and caches it.
     * It is synchronized so that two threads cannot both create and store one.
     */
    @Override
    @SuppressWarnings("unchecked")
    public synchronized Dao getDao(Class clazz) throws SQLException {
        Dao dao = null;
        String className = clazz.getSimpleName();
        if (daoCache.containsKey(className)) {
            dao = daoCache.get(className);
        }
        if (dao == null) {
            dao = super.getDao(clazz);
            daoCache.put(className, dao);
        }
        return dao;
    }

    @Override
    public void close() {
        // Closing goes through the parent helper. daoCache keeps its entries, so a later getDao
        // returns the Dao objects cached before closing.
        super.close();
        for (String key : daoCache.keySet()) {
            Dao dao = daoCache.get(key);
        }
    }
}
