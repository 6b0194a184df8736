/*
 * Checks the server's listing, praise and club endpoints over real HTTP against one server started
 * for the class. Every test logs in fresh users through login, which registers with the code
 * ApiServer.lastCode reports. Calls go through call, a GET with URL-encoded values whose JSON
 * reply Gson parses into a Map. Counts therefore arrive as Double. Paged results sit under
 * resultMap.page, which the page helper unwraps.
 */
package com.velbenor.sports.server;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.BeforeClass;
import org.junit.Test;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/**
 * The content rules of the API stand-in: a post is listed afterwards (newest first) and pages by pageIndex/pageSize,
 * a praise counts once per user, and a club takes a member only when its creator agrees.
 */
public class ApiServerContentTest {

    /**
     * Filled once per class by startServer, with the port the server reports.
     */
    private static String base;

    @BeforeClass
    public static void startServer() throws Exception {
        base = "http://localhost:" + ApiServer.start(0) + "/app/";
    }

    @Test
    public void postedActivitiesAreListedAndPaged() throws Exception {
        String token = login("13822220001");
        for (int i = 1; i <= 3; i++) {
            // All three posts use the same categoryCode, "paging", so the list counts only these.
            // They begin on 1 to 3 May 2030.
            assertEquals("succeed", call("activity/addActivity", "token", token, "activityTitle", "run " + i,
                    "categoryCode", "paging", "beginTime", "2030-05-0" + i + " 08:00", "endTime", "2030-05-0" + i + " 10:00").get("state"));
        }
        // With three posts, newest first and a page size of 2, page 1 holds run 3 and run 2 and
        // page 2 holds only run 1.
        Map<?, ?> page = page(call("activity/activityList", "categoryCode", "paging", "pageIndex", "2", "pageSize", "2"));
        assertEquals(3.0, page.get("totalCount"));
        assertEquals(1, ((List<?>) page.get("result")).size());
        assertEquals("run 1", ((Map<?, ?>) ((List<?>) page.get("result")).get(0)).get("activityTitle"));
    }

    @Test
    public void aPraiseCountsOncePerUser() throws Exception {
        String owner = login("13822220002");
        String fan = login("13822220003");
        call("show/addShow", "token", owner, "showDesc", "praise me");
        // Only the second show is praised; the first never is.
        Object showId = ((Map<?, ?>) call("show/addShow", "token", owner, "showDesc", "praise me too")
                .get("resultMap")).get("showId");
        String id = String.valueOf(((Number) showId).longValue());
        call("show/addShowComment", "token", fan, "showId", id, "commentType", "2");
        call("show/addShowComment", "token", owner, "showId", id, "commentType", "2");
        // The fan and the owner praise once each, a count of 2. The fan's repeat answers status D,
        // and the count ends at 1, so the repeat takes back one praise instead of adding a third.
        Map<?, ?> again = call("show/addShowComment", "token", fan, "showId", id, "commentType", "2");
        assertEquals("D", ((Map<?, ?>) ((Map<?, ?>) again.get("resultMap")).get("page")).get("status"));
        assertEquals(1.0, ((Map<?, ?>) call("show/showCommentPraise", "showId", id).get("resultMap")).get("sum"));
    }

    @Test
    public void clubTakesMembersTheCreatorAgreesTo() throws Exception {
        String creator = login("13822220004");
        String runner = login("13822220005");
        call("club/addClub", "token", creator, "clubName", "Morning Run");
        // The search answers a paged list, and its first row is the newly added club.
        Map<?, ?> club = (Map<?, ?>) ((List<?>) page(call("club/searchClub", "clubName", "Morning Run")).get("result")).get(0);
        String clubId = String.valueOf(((Number) club.get("clubId")).longValue());
        call("club/addClubMember", "token", runner, "clubId", clubId);
        // Having applied is not enough: until the creator acts, the runner cannot post in the
        // club.
        assertEquals("fail", call("club/addClubDynamic", "token", runner, "clubId", clubId, "dynamicContent", "hi").get("state"));
        // The creator's list of applications has the runner's request as its first entry.
        Map<?, ?> ask = (Map<?, ?>) ((List<?>) ((Map<?, ?>) call("club/clubMemberApply", "token", creator, "clubId", clubId)
                .get("resultMap")).get("page")).get(0);
        // The application is handled with relationFlag 2, after which the runner's post succeeds.
        call("club/handleClubMember", "token", creator, "clubMemberId",
                String.valueOf(((Number) ask.get("clubMemberId")).longValue()), "relationFlag", "2");
        assertEquals("succeed", call("club/addClubDynamic", "token", runner, "clubId", clubId, "dynamicContent", "hi").get("state"));
        // The member count is 2: the creator and the accepted runner.
        assertEquals(2.0, ((Map<?, ?>) call("club/clubMemberList", "clubId", clubId).get("resultMap")).get("sum"));
    }

    /**
     * A number registers only once, so each call must use a new mobile. The password is the same
     * for every user.
     */
    private static String login(String mobile) throws Exception {
        call("member/sendCode", "mobile", mobile, "type", "1");
        call("member/register", "mobile", mobile, "pwd", "secret1", "code", ApiServer.lastCode(mobile));
        return (String) ((Map<?, ?>) call("member/login", "userName", mobile, "userPwd", "secret1").get("resultMap")).get("token");
    }

    private static Map<?, ?> page(Map<?, ?> list) {
        return (Map<?, ?>) ((Map<?, ?>) list.get("resultMap")).get("page");
    }

    /**
     * Pairs are sent as key and value with the value URL-encoded as UTF-8, so an odd number of
     * params throws. The reply body is read as UTF-8 and parsed by Gson into a Map.
     */
    private static Map<?, ?> call(String path, String... params) throws Exception {
        StringBuilder query = new StringBuilder();
        for (int i = 0; i < params.length; i += 2) {
            query.append(i == 0 ? "?" : "&").append(params[i]).append('=')
                    .append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(base + path + query).openConnection();
        try (InputStream in = c.getInputStream()) {
            return new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), Map.class);
        }
    }
}
