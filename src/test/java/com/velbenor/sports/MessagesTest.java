package com.velbenor.sports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.dao.AppPrefs;
import com.velbenor.sports.dao2.DatabaseHelper;
import com.velbenor.sports.model.HobbyModel;
import com.velbenor.sports.model.bean.MemberInfo;
import com.velbenor.sports.model.bean.MemberInfoResponse;
import com.velbenor.sports.model.constants.AppConstants;
import com.velbenor.sports.presenter.XmppManager;
import com.velbenor.sports.h5.H5View;
import com.velbenor.sports.model.bean.MessageBean;
import com.velbenor.sports.views.activitys.ChatMessageActivity;
import com.velbenor.sports.views.activitys.MemberMessageListActivity;
import com.velbenor.sports.views.activitys.MessageCenterActivity;
import com.velbenor.sports.views.fragments.DarenShowFragment;
import com.velbenor.sports.views.activitys.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** conversation list, 1:1 chat through the chat server (prosody), member and system messages, push. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @Before
    public void newPhones() {
        DATABASES.clear();
        SETTINGS.clear();
        phone = null;
    }

    @Test
    public void theConversationListShowsEachFriendsLatestMessageAndUnreadCount() throws Exception {
        long a = AppRunner.registerUser("13912000011", "secret1");
        long b = AppRunner.registerUser("13912000012", "secret2");
        long c = AppRunner.registerUser("13912000013", "secret3");
        befriend("13912000011", "secret1", b);
        befriend("13912000012", "secret2", a);
        befriend("13912000011", "secret1", c);
        befriend("13912000013", "secret3", a);
        usePhone("B");
        send(send(openChatFromMemberPage(AppRunner.logIn("13912000012", "secret2"), a), "first from B"), "latest from B");
        usePhone("C");
        send(openChatFromMemberPage(AppRunner.logIn("13912000013", "secret3"), a), "only one from C");

        usePhone("A");
        Activity list = conversations(AppRunner.logIn("13912000011", "secret1"));
        assertEquals("latest from B", row(list, "13912000012", "tv_message"));
        assertEquals("2", row(list, "13912000012", "tv_message_count"));
        assertEquals("only one from C", row(list, "13912000013", "tv_message"));
        assertEquals("1", row(list, "13912000013", "tv_message_count"));
    }

    @Test
    public void twoUsersChatFromTheirScreensThroughTheChatServer() throws Exception {
        long a = AppRunner.registerUser("13912000001", "secret1");
        long b = AppRunner.registerUser("13912000002", "secret2");
        befriend("13912000001", "secret1", b);
        befriend("13912000002", "secret2", a);

        // A, on the first phone, opens the chat from B's page; an empty message is not sent
        usePhone("A");
        Activity chat = openChatFromMemberPage(AppRunner.logIn("13912000001", "secret1"), b);
        chat = send(chat, "  ");
        assertEquals(0, messages(chat).size());
        chat = send(send(chat, "hello B"), "are you running today?");
        assertEquals("[hello B, are you running today?]", messages(chat).toString());

        // B, on the second phone, finds both in the conversation list with their count, reads them and answers
        usePhone("B");
        Activity list = conversations(AppRunner.logIn("13912000002", "secret2"));
        assertEquals("are you running today?", row(list, "13912000001", "tv_message"));
        assertEquals("2", row(list, "13912000001", "tv_message_count"));
        assertNull(row(list, "13912000001", "btn_agree")); // a conversation has nothing to agree to
        chat = AppRunner.click(list, "13912000001");
        assertEquals("[hello B, are you running today?]", messages(chat).toString());
        chat = send(chat, "yes, at six");

        // A takes up the first phone again: the answer is in the list, and the chat shows the whole talk from the phone's database
        usePhone("A");
        list = conversations(AppRunner.launch());
        assertEquals("yes, at six", row(list, "13912000002", "tv_message"));
        assertEquals("1", row(list, "13912000002", "tv_message_count"));
        chat = AppRunner.click(list, "13912000002");
        assertEquals("[hello B, are you running today?, yes, at six]", messages(chat).toString());
        list = AppRunner.back(chat);
        assertNull(row(list, "13912000002", "tv_message_count"));
    }

    @Test
    public void theMessageCenterListsTheServersNoticesAndOpensOne() throws Exception {
        long me = AppRunner.registerUser("13912000021", "secret1");
        AppRunner.registerUser("13912000022", "secret2");
        AppRunner.registerUser("13912000023", "secret3");
        befriend("13912000022", "secret2", me);
        befriend("13912000023", "secret3", me);
        Activity main = AppRunner.logIn("13912000021", "secret1");

        // a web page opens the gen-2 message center through the H5 bridge
        Activity web = AppRunner.start(new Intent(main, WebActivity.class).putExtra("key_url", "http://h5.velbenor.example/"));
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("method", "openAPPView");
        params.put("VCName", MessageCenterActivity.class.getName());
        params.put("setValues", new ArrayList<Object>());
        new H5View().handle((WebActivity) web, params);
        Activity center = AppRunner.settle(web);
        ListView list = center.findViewById(R.id.msg$lv);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("13912000023 关注了你", ((MessageBean) list.getAdapter().getItem(0)).getContent());

        Activity detail = AppRunner.click(center, "13912000022 关注了你");
        assertEquals("新的关注", ((TextView) detail.findViewById(R.id.msg$title$text)).getText().toString());
        assertEquals("13912000022 关注了你", ((TextView) detail.findViewById(R.id.msg$content$text)).getText().toString());
    }

    @Test
    public void membersNoticesPushedToTheUserAreListedUnderTheSecretaryAndOpenTheirScreen() throws Exception {
        long me = AppRunner.registerUser("13912000031", "secret1");
        long other = AppRunner.registerUser("13912000032", "secret2");
        Activity main = AppRunner.logIn("13912000031", "secret1");
        String entity = "{\"uid\":" + other + ",\"name\":\"跑友小林\",\"showId\":7}";
        push(main, "{\"type\":\"SHOW_COMMENT\",\"title\":\"跑友小林 评论了你的达人秀\",\"time\":\"" + (System.currentTimeMillis() - 60000)
                + "\",\"toUserId\":" + me + ",\"entity\":" + entity + "}");
        push(main, "{\"type\":\"SHOW_COMMENT\",\"title\":\"跑友小林 赞了你的达人秀\",\"time\":\"" + System.currentTimeMillis()
                + "\",\"toUserId\":" + me + ",\"entity\":" + entity + "}");

        Activity list = conversations(main);
        assertEquals("跑友小林 赞了你的达人秀", row(list, "小秘书", "tv_message"));
        // the secretary's and the stranger's pictures, named by number, open as the image loader opens them
        for (MemberInfo system : new MemberInfo[]{AppConstants.SECRETARY_MEMBER, AppConstants.STRANGER_MEMBER}) {
            int picture = Integer.parseInt(system.getMemberLogo().substring("drawable://".length()));
            assertNotNull(system.getMemberAlias(), BitmapFactory.decodeStream(list.getResources().openRawResource(picture)));
        }
        Activity secretary = AppRunner.click(list, "小秘书");
        Activity notices = AppRunner.click(secretary, "跑友小林");
        assertEquals(MemberMessageListActivity.class, notices.getClass());
        assertEquals("[跑友小林 赞了你的达人秀, 跑友小林 评论了你的达人秀]", texts(notices.findViewById(R.id.lv_list)).toString());
        // the notice opens the show
        ListView rows = notices.findViewById(R.id.lv_list).findViewById(android.R.id.list);
        View item = (View) AppRunner.find(notices, "跑友小林 评论了你的达人秀").getParent();
        rows.performItemClick(item, rows.getPositionForView(item), rows.getItemIdAtPosition(rows.getPositionForView(item)));
        Intent show = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DarenShowFragment.class.getName(), show.getStringExtra("key_tag"));
        assertEquals(7, show.getLongExtra("key_activity_id", 0));
    }

    @Test
    public void aPushWhileTheAppIsAwayIsNotifiedAndOpensTheListAndTheClientIdLeavesTheLogin() throws Exception {
        long me = AppRunner.registerUser("13912000041", "secret1");
        long other = AppRunner.registerUser("13912000042", "secret2");
        befriend("13912000041", "secret1", other);
        befriend("13912000042", "secret2", me);
        Activity main = AppRunner.logIn("13912000041", "secret1");

        // Getui hands over the phone's client id: it is bound to the user, and the user's login stays
        Bundle extras = new Bundle();
        extras.putInt("action", 10002);
        extras.putString("clientid", "getui-cid-41");
        main.sendBroadcast(new Intent("com.igexin.sdk.action.velbenor").putExtras(extras));
        AppRunner.settle(main);
        assertTrue(AppRunner.call("member/myInfo", "token=" + new AppPrefs(main).getToken()).contains("\"state\":\"succeed\""));

        // the user is in another app when the push comes
        ActivityManager.RunningAppProcessInfo away = new ActivityManager.RunningAppProcessInfo();
        away.pid = android.os.Process.myPid();
        away.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        Shadows.shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(away));
        push(main, "{\"type\":\"USER_FRIEND\",\"title\":\"13912000042 成了你的好友\",\"time\":\"" + System.currentTimeMillis()
                + "\",\"toUserId\":" + me + ",\"entity\":{\"id\":" + other + ",\"name\":\"13912000042\",\"relationFlag\":2}}");
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = Shadows.shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("13912000042 成了你的好友", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        Activity list = AppRunner.settle(AppRunner.start(Shadows.shadowOf(notification.contentIntent).getSavedIntent()));
        assertEquals("13912000042 成了你的好友", row(list, "13912000042", "tv_message"));
    }

    @Test
    public void theChatComesBackWhenTheNetworkDoes() throws Exception {
        AppRunner.logIn("13912000051", "secret1");
        XmppManager chat = XmppManager.getInstance();
        assertTrue(chat.isConnected2() && chat.getConnection().isAuthenticated());
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);

        // the network goes: the chat connection is lost (and its retry failed while off line); nothing to reconnect to yet
        chat.disconnect();
        Shadows.shadowOf(network).setActiveNetworkInfo(null);
        networkChanged(app);
        assertFalse(chat.isConnected2());

        // the wifi comes back: the chat logs in again
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                true, NetworkInfo.State.CONNECTED);
        Shadows.shadowOf(network).setActiveNetworkInfo(wifi);
        Shadows.shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        networkChanged(app);
        assertTrue(chat.isConnected2() && chat.getConnection().isAuthenticated());
    }

    private static void networkChanged(Context app) throws Exception {
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(1500); // the chat connects on a background thread
    }

    /** A payload as the Getui SDK hands it to the app: the broadcast com.igexin.sdk.action.<AppID> with action 10001. */
    private static void push(Activity activity, String payload) throws Exception {
        Bundle extras = new Bundle();
        extras.putInt("action", 10001);
        extras.putByteArray("payload", payload.getBytes("UTF-8"));
        activity.sendBroadcast(new Intent("com.igexin.sdk.action.velbenor").putExtras(extras));
        AppRunner.settle(activity);
    }

    /** Both users follow each other: friends. */
    private static void befriend(String mobile, String password, long other) throws Exception {
        String reply = AppRunner.call("member/login", "userName=" + mobile + "&userPwd=" + password);
        String token = (String) ((Map<?, ?>) new com.google.gson.Gson().fromJson(reply, Map.class).get("resultMap")).get("token");
        AppRunner.call("friend/addFriend", "token=" + token + "&userId=" + other);
    }

    /**
     * The member page (MemberInfoFragment) keeps the member it loads, then its talk button opens the chat with
     * them (MemberInfoPresenter.openChat): the same here.
     */
    private static Activity openChatFromMemberPage(Activity main, long userId) throws Exception {
        String answer = AppRunner.call("member/memberInfo", "token=" + new AppPrefs(main).getToken() + "&userId=" + userId);
        MemberInfo member = new ApiRequestClient2<MemberInfoResponse>().parseJson(answer, MemberInfoResponse.class)
                .getResultMap().getPage();
        member.setRelationFlag(member.getConcern());
        new HobbyModel(main).saveMember(member);
        return AppRunner.settle(AppRunner.start(new Intent(main, ChatMessageActivity.class)
                .putExtra("key_member", new HobbyModel(main).getMember(userId)).putExtra("key_userid", userId)));
    }

    /** The message list: the gen-1 main screen's clubs tab shows its entry. */
    private static Activity conversations(Activity main) throws Exception {
        AppRunner.click(AppRunner.settle(main), "tab_circle");
        return AppRunner.click(main, "layout_message");
    }

    private static Activity send(Activity chat, String text) throws Exception {
        AppRunner.type(chat, "chat$input", text);
        return AppRunner.click(chat, "chat$send");
    }

    @Test
    public void theChatsOlderPageAddsOnlyTheMessagesBeforeTheLatestTwenty() throws Exception {
        long a = AppRunner.registerUser("13912000051", "secret1");
        long b = AppRunner.registerUser("13912000052", "secret2");
        befriend("13912000051", "secret1", b);
        befriend("13912000052", "secret2", a);
        usePhone("A");
        Activity main = AppRunner.logIn("13912000051", "secret1");
        Activity chat = openChatFromMemberPage(main, b);
        List<String> sent = new ArrayList<String>();
        for (int i = 1; i <= 21; i++) {
            sent.add("run " + i);
            chat = send(chat, "run " + i);
        }
        chat = openChatFromMemberPage(main, b);
        assertEquals(sent.subList(1, 21), messages(chat));
        assertEquals(sent, messages(ClubsTest.pull(chat, R.id.chat$list)));
    }

    private static List<String> messages(Activity chat) {
        return texts(chat.findViewById(R.id.chat$list));
    }

    /** The texts (tv_message) of a pull-to-refresh list's rows. */
    private static List<String> texts(View pullList) {
        ListView list = pullList.findViewById(android.R.id.list);
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View item = list.getAdapter().getView(i, null, list);
            if (item.findViewById(R.id.tv_message) != null) {
                texts.add(((TextView) item.findViewById(R.id.tv_message)).getText().toString());
            }
        }
        return texts;
    }

    /** A shown text of the list row whose name is that, or null when it is not shown. */
    private static String row(Activity list, String name, String field) {
        View nameView = AppRunner.find(list, name);
        assertNotNull(name + " not in " + ScreenPrinter.print(list), nameView);
        View value = ((View) nameView.getParent()).findViewById(list.getResources().getIdentifier(field, "id", list.getPackageName()));
        return value.getVisibility() == View.VISIBLE ? ((TextView) value).getText().toString() : null;
    }

    private static final Map<String, Map<String, List<ContentValues>>> DATABASES = new HashMap<String, Map<String, List<ContentValues>>>();
    private static final Map<String, Map<String, ?>> SETTINGS = new HashMap<String, Map<String, ?>>();
    private static String phone;

    /**
     * Two users, two phones, one app process: each phone keeps its own rows of the app's database and its own settings. The
     * phone put down goes off line; the one taken up gets its rows and settings back (none for a new phone).
     */
    private static void usePhone(String name) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        AppRunner.close();
        Thread.sleep(500); // what the closed screens left to background tasks
        XmppManager.getInstance().disconnect();
        SQLiteDatabase db = DatabaseHelper.getInstance(app).getWritableDatabase();
        SharedPreferences prefs = app.getSharedPreferences("velbenor_prefs", Context.MODE_PRIVATE);
        Map<String, List<ContentValues>> rows = new HashMap<String, List<ContentValues>>();
        try (Cursor tables = db.rawQuery("select name from sqlite_master where type = 'table'"
                + " and name not in ('android_metadata', 'sqlite_sequence')", null)) {
            while (tables.moveToNext()) {
                List<ContentValues> tableRows = new ArrayList<ContentValues>();
                try (Cursor cursor = db.rawQuery("select * from `" + tables.getString(0) + "`", null)) {
                    while (cursor.moveToNext()) {
                        ContentValues values = new ContentValues();
                        DatabaseUtils.cursorRowToContentValues(cursor, values);
                        tableRows.add(values);
                    }
                }
                rows.put(tables.getString(0), tableRows);
                db.delete("`" + tables.getString(0) + "`", null, null);
            }
        }
        if (phone != null) {
            DATABASES.put(phone, rows);
            SETTINGS.put(phone, new HashMap<String, Object>(prefs.getAll()));
        }
        prefs.edit().clear().commit();
        for (Map.Entry<String, List<ContentValues>> table : DATABASES.getOrDefault(name, new HashMap<String, List<ContentValues>>()).entrySet()) {
            for (ContentValues values : table.getValue()) {
                List<String> columns = new ArrayList<String>(values.keySet());
                db.execSQL("insert into `" + table.getKey() + "` (`" + String.join("`, `", columns) + "`) values (?"
                        + ", ?".repeat(columns.size() - 1) + ")", columns.stream().map(values::get).toArray());
            }
        }
        SharedPreferences.Editor editor = prefs.edit();
        for (Map.Entry<String, ?> setting : SETTINGS.getOrDefault(name, new HashMap<String, Object>()).entrySet()) {
            Object value = setting.getValue();
            if (value instanceof String) {
                editor.putString(setting.getKey(), (String) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(setting.getKey(), (Boolean) value);
            } else if (value instanceof Integer) {
                editor.putInt(setting.getKey(), (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(setting.getKey(), (Long) value);
            } else if (value instanceof Float) {
                editor.putFloat(setting.getKey(), (Float) value);
            }
        }
        editor.commit();
        phone = name;
    }
}

