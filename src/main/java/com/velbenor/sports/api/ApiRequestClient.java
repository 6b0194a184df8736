/*
 * Builds and sends the app's HTTP calls to its sports backend through one shared AsyncHttpClient.
 * Each public method packs its arguments into RequestParams and passes them to a small set of send
 * helpers. Most helpers first call addToken to attach the stored login token. They then wrap the
 * caller's handler in ErrorAwareHandler, which checks each success body and moves the current
 * screen to LoginActivity when the server's error message matches a fixed value. getPlain and
 * postPlain send with neither the token nor the wrapper. Every send is asynchronous: the method
 * returns at once, results arrive later through the handler, and the only state shared between
 * calls is the static client and the token AppPrefs holds at call time.
 */
package com.velbenor.sports.api;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.app.ActivityStack;
import com.velbenor.sports.dao.AppPrefs;
import com.velbenor.sports.model.bean.AddIndianaGpsRequest;
import com.velbenor.sports.model.info.BaseInfo;
import com.velbenor.sports.model.bean.MemberInfo;
import com.velbenor.sports.model.bean.SportInfo;
import com.velbenor.sports.model.bean.SportPointInfo;
import com.velbenor.sports.util.DateUtils;
import com.velbenor.sports.views.activitys.BaseActivity;
import com.velbenor.sports.views.activitys.LoginActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * All members are static, so every endpoint below goes through the single client field and the
 * same helpers. A change to a helper or to the client's settings therefore affects every request.
 */
public class ApiRequestClient {
    /**
     * Log tag shared by the two log helpers and by ErrorAwareHandler when it logs a body whose
     * error message triggered the login redirect.
     */
    public static final String TAG = "ApiRequestClient";

    /**
     * One client for the whole process. loopj's AsyncHttpClient runs requests off the calling
     * thread, so each method here returns before any response exists and must not be treated as
     * having completed the request.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();

    static {
        // Runs once when the class is loaded, before the first request can be made. Every later
        // request inherits this timeout, so editing the value changes it for all endpoints at
        // once.
        client.setTimeout(50);
    }

    /**
     * Builds a single line of the form METHOD|url and writes it at error level under TAG. For
     * example, logRequest("POST", u, p) produces "POST|" followed by u; the params argument plays
     * no part in the output.
     */
    private static void logRequest(String method, String url, RequestParams params) {
        // parameters are left out of the log because they carry tokens and passwords
        StringBuilder logParams = new StringBuilder(method);
        logParams.append("|");
        logParams.append(url);
        Log.e(TAG, logParams.toString());
    }

    /**
     * Same METHOD|url format as logRequest, for a caller that has only a method and a URL and no
     * RequestParams at hand.
     */
    private static void logPath(String method, String url) {
        StringBuilder logParams = new StringBuilder(method);
        logParams.append("|");
        logParams.append(url);
        Log.e(TAG, logParams.toString());
    }

    /**
     * Creates a new AppPrefs on each call and reads the token at that moment, so a token saved
     * after login is picked up by the next request. It writes into the caller's own params object.
     * Nothing is added when params is null, as in getCityInfo and getWeatherNow, or when the
     * stored token is null or empty; the request then goes out without a token parameter.
     */
    public static void addToken(Context context, RequestParams params) {
        AppPrefs prefs = new AppPrefs(context);
        String token = prefs.getToken();
        if (null != params && !TextUtils.isEmpty(token)) {
            params.put("token", token);
        }
    }

    /**
     * Default GET path for most endpoints here. It adds the token first, dispatches the request
     * with ErrorAwareHandler wrapped around the caller's handler, and then logs. The context is
     * handed to the client, which loopj can use to group and cancel requests per context.
     */
    public static void getWithToken(Context context, String url, RequestParams params,
            AsyncHttpResponseHandler handler) {
        // Must come before client.get, because the client builds the query string from params when
        // get is called. A token added after dispatch would not reach the server.
        addToken(context, params);
        // From here on the wrapper, not the caller's handler, receives loopj's callbacks. See
        // ErrorAwareHandler for which of them are passed on and in what form.
        client.get(context, url, params, new ErrorAwareHandler(handler));
        logRequest("GET", url, params);
    }

    /**
     * Sends without adding a token and gives the caller's handler to the client directly. No login
     * redirect can happen, and the handler gets loopj's raw callbacks whatever its type. In this
     * class only getIndianaList uses it.
     */
    public static void getPlain(Context context, String url, RequestParams params,
            AsyncHttpResponseHandler handler) {
        client.get(context, url, params, handler);
        logRequest("GET", url, params);
    }

    /**
     * POST counterpart of getWithToken. The token is added to the form fields, then the request is
     * sent through the wrapper, then it is logged.
     */
    public static void postWithToken(Context context, String url, RequestParams params,
            AsyncHttpResponseHandler handler) {
        addToken(context, params);
        client.post(context, url, params, new ErrorAwareHandler(handler));
        logRequest("POST", url, params);
    }

    /**
     * Posts without adding a token and without the wrapper, so the caller's handler receives raw
     * callbacks. uploadFiles is its only caller in this class, which means file uploads never
     * trigger the login redirect.
     */
    public static void postPlain(Context context, boolean useToken, String url, RequestParams
            params, AsyncHttpResponseHandler handler) {
        client.post(context, url, params, handler);
        logRequest("POST", url, params);
    }

    /**
     * addToken runs before the flag is checked, so params always gains the token when one is
     * stored. When useToken is true the post goes through ErrorAwareHandler. Every caller in this
     * class passes true.
     */
    public static void postOptional(Context context, String url, RequestParams params, boolean
            useToken, AsyncHttpResponseHandler handler) {
        addToken(context, params);
        if (useToken) {
            client.post(null, url, params, new ErrorAwareHandler(handler));
        }
        logRequest("POST", url, params);
    }

    /**
     * The area code is joined into a fixed weather-service path with an .html suffix, so it must
     * already be URL-safe. Params are null, so addToken adds nothing. The response still passes
     * through ErrorAwareHandler and is parsed as BaseInfo there.
     */
    public static void getCityInfo(Context context, String code, AsyncHttpResponseHandler
            handler) {
        getWithToken(context, "http://www.weather.com.cn/adat/cityinfo/" + code + ".html", null, handler);
    }

    /**
     * Same construction as getCityInfo but on the current-conditions path. No query parameters and
     * no token are sent.
     */
    public static void getWeatherNow(Context context, String code, AsyncHttpResponseHandler
            handler) {
        getWithToken(context, "http://www.weather.com.cn/adat/sk/" + code + ".html", null, handler);
    }

    /**
     * Paging values go out as decimal strings. For example, id 7, page 2 and pageSize 20 give
     * showId=7, pageIndex=2 and pageSize=20, plus the token when one is stored.
     */
    public static void getShowList(Context context, long id, int page, int pageSize,
            AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("showId", Long.toString(id));
        params.put("pageIndex", Integer.toString(page));
        params.put("pageSize", Integer.toString(pageSize));
        getWithToken(context, ApiUrls.showCommentApi, params, handler);
    }

    /**
     * workunit is left out when null or empty. activityId, applyDesc, phone and name are always
     * added. The whole form is sent as a GET, so these values travel in the query string.
     */
    public static void applyActivity(Context context, long activityId, String applyDesc, String
            phone, String name, String workunit, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("activityId", Long.toString(activityId));
        params.put("applyDesc", applyDesc);
        params.put("phone", phone);
        params.put("name", name);
        if (!TextUtils.isEmpty(workunit)) {
            params.put("workunit", workunit);
        }
        getWithToken(context, ApiUrls.addActivityApplyApi, params, handler);
    }

    /**
     * Sends mobile, pwd and code as a GET to the register endpoint, so they go in the URL's query
     * string. A token is appended as well if one is already stored.
     */
    public static void loginByMobile(Context context, String phone, String pass, String code,
            AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("mobile", phone);
        params.put("pwd", pass);
        params.put("code", code);
        getWithToken(context, ApiUrls.registerApi, params, handler);
    }

    /**
     * Uses the same endpoint as loginByMobile, adding memberLogo, memberAlias and sex.
     * recommendedCode is included only when recCode is non-empty.
     */
    public static void registerByThirdParty(Context context, String phone, String pass, String
            code, String headerUrl, String nickName, String sex, String recCode,
            AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("mobile", phone);
        params.put("pwd", pass);
        params.put("code", code);
        params.put("memberLogo", headerUrl);
        params.put("memberAlias", nickName);
        params.put("sex", sex);
        if (!TextUtils.isEmpty(recCode)) {
            params.put("recommendedCode", recCode);
        }
        getWithToken(context, ApiUrls.registerApi, params, handler);
    }

    /**
     * The phone number and useType are passed through unchanged as mobile and type. The int is
     * added directly rather than as a string.
     */
    public static void sendSmsCode(Context context, String phone, int useType,
            AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("mobile", phone);
        params.put("type", useType);
        getWithToken(context, ApiUrls.sendCodeApi, params, handler);
    }

    /**
     * The phone argument is sent under userName and pass under userPwd. clientType is always 1,
     * and clientId is added only when non-empty, so a device with no push client id still logs in.
     */
    public static void loginByUserName(Context context, String phone, String pass, String clientId,
            AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("userName", phone);
        params.put("userPwd", pass);
        params.put("clientType", 1);
        if (!TextUtils.isEmpty(clientId)) {
            params.put("clientId", clientId);
        }
        getWithToken(context, ApiUrls.loginApi, params, handler);
    }

    /**
     * Each file goes into its own multipart part, named by its list position and typed
     * application/octet-stream. For example, a list of three files yields parts file0, file1 and
     * file2. fileList must not be null.
     */
    public static void uploadFiles(Context context, List<File> fileList, AsyncHttpResponseHandler
            handler) {
        RequestParams params = new RequestParams();
        // The try wraps the whole loop, so the first missing file ends it. The exception is only
        // printed, and the parts added before it are still posted. For example, [a, missing, c]
        // sends only file0 for a.
        try {
            for (int i = 0; i < fileList.size(); ++i) {
                File file = fileList.get(i);
                params.put("file" + i, file, "application/octet-stream");
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // Sent through postPlain, so the upload carries no token and its response is not checked
        // for an expired login.
        postPlain(context, true, ApiUrls.uploadApi, params, handler);
    }

    /**
     * district, categoryCode and parentCategory are each added only when non-empty. recommendFlag
     * is added only when it is zero or greater, so -1 leaves that filter out while 0 is still
     * sent.
     */
    public static void getActivityList(Context context, int page, int pageSize, double gpsX, double
            gpsY, String district, String categoryCode, String parentCategory, int
            recommendFlag, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("pageIndex", Integer.toString(page));
        params.put("pageSize", Integer.toString(pageSize));
        if (!TextUtils.isEmpty(district)) {
            params.put("district", district);
        }
        if (!TextUtils.isEmpty(categoryCode)) {
            params.put("categoryCode", categoryCode);
        }
        if (!TextUtils.isEmpty(parentCategory)) {
            params.put("parentCategory", parentCategory);
        }
        if (recommendFlag >= 0) {
            params.put("recommendFlag", recommendFlag);
        }
        getWithToken(context, ApiUrls.activityListApi, params, handler);
    }

    /**
     * The category argument is sent as orderBy, together with the paging values, to the show list
     * endpoint.
     */
    public static void getOrderedList(Context context, String category, double gpsX, double gpsY, int
            page, int pageSize, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("orderBy", category);
        params.put("pageIndex", Integer.toString(page));
        params.put("pageSize", Integer.toString(pageSize));
        getWithToken(context, ApiUrls.showListApi, params, handler);
    }

    /**
     * Paged GET on the club list. Only the page values and the token are sent.
     */
    public static void getPagedList(Context context, int page, int pageSize, AsyncHttpResponseHandler
            handler) {
        RequestParams params = new RequestParams();
        params.put("pageIndex", Integer.toString(page));
        params.put("pageSize", Integer.toString(pageSize));
        getWithToken(context, ApiUrls.clubListApi, params, handler);
    }

    /**
     * interest is sent as interestType, as a decimal string, together with the paging values.
     */
    public static void getInterestPage(Context context, int interest, int page, int pageSize,
            AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("interestType", Integer.toString(interest));
        params.put("pageIndex", Integer.toString(page));
        params.put("pageSize", Integer.toString(pageSize));
        getWithToken(context, ApiUrls.interestListApi, params, handler);
    }

    /**
     * Fetches a single activity by id through the token-carrying GET path.
     */
    public static void getActivityDetail(Context context, long activityId,
            AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("activityId", Long.toString(activityId));
        getWithToken(context, ApiUrls.activityInfoApi, params, handler);
    }

    /**
     * Paged comment list for one activity. The id and paging values are all converted to strings
     * before sending.
     */
    public static void getActivityComments(Context context, long activityId, int pageIndex, int
            pageSize, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("activityId", Long.toString(activityId));
        params.put("pageIndex", Integer.toString(pageIndex));
        params.put("pageSize", Integer.toString(pageSize));
        getWithToken(context, ApiUrls.activityCommentsApi, params, handler);
    }

    /**
     * A commentId of 0 marks a top-level comment and leaves parentCommentsId out; any other value
     * makes the request a reply to that comment. The fields are posted as a form body, not a query
     * string.
     */
    public static void postActivityComment(Context context, long activityId, long commentId, int
            commentType, String content, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("activityId", Long.toString(activityId));
        if (commentId != 0) {
            params.put("parentCommentsId", Long.toString(commentId));
        }
        params.put("commentType", Integer.toString(commentType));
        params.put("comments", content);
        postWithToken(context, ApiUrls.addActivityCommentsApi, params, handler);
    }

    /**
     * Fetches a single show by id with the token.
     */
    public static void getShowDetail(Context context, long showId,
            AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("showId", Long.toString(showId));
        getWithToken(context, ApiUrls.showInfoApi, params, handler);
    }

    /**
     * A category of 0 sends no category parameter, so the request then carries only the token.
     */
    public static void getByType(Context context, int category, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        if (category != 0) {
            params.put("category", Integer.toString(category));
        }
        getWithToken(context, ApiUrls.categoryApi, params, handler);
    }

    /**
     * Paged GET for one show's comments, sent to the comment-and-praise endpoint.
     */
    public static void getShowComments(Context context, long showId, int pageIndex, int
            pageSize, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("showId", Long.toString(showId));
        params.put("pageIndex", Integer.toString(pageIndex));
        params.put("pageSize", Integer.toString(pageSize));
        getWithToken(context, ApiUrls.showCommentPraiseApi, params, handler);
    }

    /**
     * Fetches a club by id with the token.
     */
    public static void getClubDetail(Context context, long id, AsyncHttpResponseHandler
            handler) {
        RequestParams params = new RequestParams();
        params.put("clubId", Long.toString(id));
        getWithToken(context, ApiUrls.clubInfoApi, params, handler);
    }

    /**
     * The page-number argument is named Index here and is sent as pageIndex.
     */
    public static void getActivityMembers(Context context, long id, int Index, int pageSize,
            AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("activityId", Long.toString(id));
        params.put("pageIndex", Integer.toString(Index));
        params.put("pageSize", Integer.toString(pageSize));
        getWithToken(context, ApiUrls.activityApplyUserApi, params, handler);
    }

    /**
     * Posted with the token, so the server can tell which user is joining the given club.
     */
    public static void joinClub(Context context, long id, AsyncHttpResponseHandler
            handler) {
        RequestParams params = new RequestParams();
        params.put("clubId", Long.toString(id));
        postWithToken(context, ApiUrls.addClubMemberApi, params, handler);
    }

    /**
     * Paged member list for one club, with the page number sent as pageIndex.
     */
    public static void getClubMembers(Context context, long id, int Index, int pageSize,
            AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("clubId", Long.toString(id));
        params.put("pageIndex", Integer.toString(Index));
        params.put("pageSize", Integer.toString(pageSize));
        getWithToken(context, ApiUrls.clubMemberListApi, params, handler);
    }

    /**
     * parentCommentsId is always sent here, even when parentId is 0. postActivityComment and
     * postShowReply instead drop it for 0.
     */
    public static void postShowComment(Context context, long parentId, long showId, int commentType,
            String content, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("parentCommentsId", Long.toString(parentId));
        params.put("showId", Long.toString(showId));
        params.put("commentType", Integer.toString(commentType));
        params.put("comments", content);
        postWithToken(context, ApiUrls.addShowCommentApi, params, handler);
    }

    /**
     * images is sent as showDesc and categoryName as parentCategory. The URL list is joined into
     * one imgUrls string, and an empty list still sends imgUrls as an empty string. urls must not
     * be null, because the loop calls size() on it.
     */
    public static void postPublishShow(Context context, String images, String categoryName, String
            category, String city, double gpsX, double gpsY, List<String> urls,
            AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("showDesc", images);
        params.put("parentCategory", categoryName);
        params.put("categoryCode", category);
        params.put("city", city);
        params.put("gpsX", Double.toString(gpsX));
        params.put("gpsY", Double.toString(gpsY));
        // Each URL is written with a leading &. For example, [a, b, c] builds "&a&b&c".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < urls.size(); ++i) {
            sb.append("&");
            sb.append(urls.get(i));
        }
        // Removes the first character, turning "&a&b&c" into "a&b&c". The length check keeps
        // deleteCharAt from failing when the list is empty.
        if (sb.length() > 0) {
            sb.deleteCharAt(0);
        }
        params.put("imgUrls", sb.toString());
        // Sent through postOptional with true, so the token is added and the response goes through
        // the login check.
        postOptional(context, ApiUrls.addShowApi, params, true, handler);
    }

    /**
     * gender is sent as sex and age as time, and each optional filter is skipped when null or
     * empty. The coordinates are put as raw doubles, whereas most methods here convert them with
     * Double.toString first.
     */
    public static void getNearbyMembers(Context context, double gpsX, double gpsY, int page,
            int pageSize, String gender, String age, String category, String parentCategory,
            AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("gpsX", gpsX);
        params.put("gpsY", gpsY);
        if (!TextUtils.isEmpty(gender)) {
            params.put("sex", gender);
        }
        if (!TextUtils.isEmpty(age)) {
            params.put("time", age);
        }
        if (!TextUtils.isEmpty(category)) {
            params.put("categoryCode", category);
        }
        if (!TextUtils.isEmpty(parentCategory)) {
            params.put("parentCategory", parentCategory);
        }
        params.put("pageIndex", Integer.toString(page));
        params.put("pageSize", Integer.toString(pageSize));
        getWithToken(context, ApiUrls.topicListApi, params, handler);
    }

    /**
     * Fetches one topic by id with the token.
     */
    public static void getTopicDetail(Context context, long topicId,
            AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("topicId", Long.toString(topicId));
        getWithToken(context, ApiUrls.topicInfoApi, params, handler);
    }

    /**
     * Paged comment list for one topic.
     */
    public static void getTopicComments(Context context, long topicId, int pageIndex, int
            pageSize, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("topicId", Long.toString(topicId));
        params.put("pageIndex", Integer.toString(pageIndex));
        params.put("pageSize", Integer.toString(pageSize));
        getWithToken(context, ApiUrls.topicCommentsApi, params, handler);
    }

    /**
     * showDesc is sent as topicContent and location as locations. The image URLs are joined with &
     * in the same way as in postPublishShow, and urls must not be null.
     */
    public static void publishTopic(Context context, String showDesc, String categoryName, String
            category, String city, double gpsX, double gpsY, List<String> urls, String
            location, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("topicContent", showDesc);
        params.put("parentCategory", categoryName);
        params.put("categoryCode", category);
        params.put("city", city);
        params.put("gpsX", Double.toString(gpsX));
        params.put("gpsY", Double.toString(gpsY));
        params.put("locations", location);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < urls.size(); ++i) {
            sb.append("&");
            sb.append(urls.get(i));
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(0);
        }
        params.put("imgUrls", sb.toString());
        postOptional(context, ApiUrls.addTopicApi, params, true, handler);
    }

    /**
     * As in postShowComment, parentCommentsId is always included, even for a parentId of 0.
     */
    public static void postTopicComment(Context context, long parentId, long topicId, int commentType,
            String content, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("topicId", Long.toString(topicId));
        params.put("parentCommentsId", Long.toString(parentId));
        params.put("commentType", Integer.toString(commentType));
        params.put("comments", content);
        postWithToken(context, ApiUrls.addTopicCommentsApi, params, handler);
    }

    /**
     * Sends the coordinates and paging values to the recommended-member endpoint.
     */
    public static void getNearbyRuns(Context context, double gpsX, double gpsY, int page,
            int pageSize, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("gpsX", Double.toString(gpsX));
        params.put("gpsY", Double.toString(gpsY));
        params.put("pageIndex", Integer.toString(page));
        params.put("pageSize", Integer.toString(pageSize));
        getWithToken(context, ApiUrls.recommendMemberApi, params, handler);
    }

    /**
     * The deletion is sent as a GET carrying the comment id as commentsId.
     */
    public static void delShowComments(Context context, long commentId,
            AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("commentsId", Long.toString(commentId));
        getWithToken(context, ApiUrls.delShowCommentsApi, params, handler);
    }

    /**
     * district, categoryCode and parentCategory are optional filters dropped when null or empty.
     * The coordinates and paging values are always sent.
     */
    public static void getNearbyShows(Context context, double gpsX, double gpsY, int
            pageIndex, int pageSize, String category, String categoryName, String
            district, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("gpsX", Double.toString(gpsX));
        params.put("gpsY", Double.toString(gpsY));
        params.put("pageIndex", Integer.toString(pageIndex));
        params.put("pageSize", Integer.toString(pageSize));
        if (!TextUtils.isEmpty(district)) {
            params.put("district", district);
        }
        if (!TextUtils.isEmpty(category)) {
            params.put("categoryCode", category);
        }
        if (!TextUtils.isEmpty(categoryName)) {
            params.put("parentCategory", categoryName);
        }
        getWithToken(context, ApiUrls.nearbyShowApi, params, handler);
    }

    /**
     * Same shape as delShowComments, aimed at the activity-comment endpoint.
     */
    public static void delActivityComments(Context context, long commentId,
            AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("commentsId", Long.toString(commentId));
        getWithToken(context, ApiUrls.delActivityCommentsApi, params, handler);
    }

    /**
     * Same shape as delShowComments, aimed at the topic-comment endpoint.
     */
    public static void delTopicComments(Context context, long commentId,
            AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("commentsId", Long.toString(commentId));
        getWithToken(context, ApiUrls.delTopicCommentsApi, params, handler);
    }

    /**
     * Every field is added as given, with no empty checks. limitNumber, beginTime and endTime
     * arrive as strings, so the caller is responsible for their format. The image URLs are joined
     * with & and the form is posted through postOptional.
     */
    public static void publishActivity(Context context, String title, String desc, String
            parentCategory, String category, String limitFlag, String limitNumber, String feeFlag,
            String feeComments, String city, String district, String address, double gpsX, double
            gpsY, String contact, String beginTime, String endTime, List<String> urls,
            AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("activityTitle", title);
        params.put("activityDesc", desc);
        params.put("parentCategory", parentCategory);
        params.put("categoryCode", category);
        params.put("limitFlag", limitFlag);
        params.put("limitNumber", limitNumber);
        params.put("feeFlag", feeFlag);
        params.put("feeComments", feeComments);
        params.put("city", city);
        params.put("district", district);
        params.put("address", address);
        params.put("gpsX", Double.toString(gpsX));
        params.put("contact", contact);
        params.put("gpsY", Double.toString(gpsY));
        params.put("beginTime", beginTime);
        params.put("endTime", endTime);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < urls.size(); ++i) {
            sb.append("&");
            sb.append(urls.get(i));
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(0);
        }
        params.put("imgUrls", sb.toString());
        postOptional(context, ApiUrls.addActivityApi, params, true, handler);
    }

    /**
     * relationFlag is passed through as a decimal string.
     */
    public static void getFriendList(Context context, int relationFlag,
            AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("relationFlag", Integer.toString(relationFlag));
        getWithToken(context, ApiUrls.friendListApi, params, handler);
    }

    /**
     * Posted with the token. The member id is sent as memberId.
     */
    public static void addFriend(Context context, long memberId, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("memberId", Long.toString(memberId));
        postWithToken(context, ApiUrls.addFriendApi, params, handler);
    }

    /**
     * Removal is done through a GET carrying friendId.
     */
    public static void deleteFriend(Context context, long friendId, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("friendId", Long.toString(friendId));
        getWithToken(context, ApiUrls.delFriendApi, params, handler);
    }

    /**
     * A userId of 0 leaves userId out, so only the token goes to the server; any other id is sent
     * explicitly.
     */
    public static void getMemberInfo(Context context, long userId, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        if (userId != 0) {
            params.put("userId", Long.toString(userId));
        }
        getWithToken(context, ApiUrls.memberInfoApi, params, handler);
    }

    /**
     * Same zero rule as getMemberInfo, aimed at the home-page endpoint.
     */
    public static void getMemberHome(Context context, long userId, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        if (userId != 0) {
            params.put("userId", Long.toString(userId));
        }
        getWithToken(context, ApiUrls.memberHomeApi, params, handler);
    }

    /**
     * The handler comes before the paging arguments in this signature. A pageIndex of 0 drops both
     * pageIndex and pageSize. For example, (0, 20) sends neither value, while (1, 20) sends both.
     */
    public static void getMessageList(Context context, AsyncHttpResponseHandler handler, int
            pageIndex, int pageSize) {
        RequestParams params = new RequestParams();
        if (pageIndex != 0) {
            params.put("pageIndex", pageIndex);
            params.put("pageSize", pageSize);
        }
        getWithToken(context, ApiUrls.messageListApi, params, handler);
    }

    /**
     * The coordinates arrive as strings and are sent unchanged. The other fields are added without
     * empty checks, and the form is posted with the token.
     */
    public static void createClub(Context context, String clubName, String parentCategory, String
            category, String clubCulture, String clubDesc, String clubLogo, String city, String
            feeFlag, String feeComments, String district, String gpsX, String gpsY,
            AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("clubName", clubName);
        params.put("parentCategory", parentCategory);
        params.put("categoryCode", category);
        params.put("clubCulture", clubCulture);
        params.put("clubDesc", clubDesc);
        params.put("clubLogo", clubLogo);
        params.put("city", city);
        params.put("feeFlag", feeFlag);
        params.put("feeComments", feeComments);
        params.put("district", district);
        params.put("gpsX", gpsX);
        params.put("gpsY", gpsY);
        postWithToken(context, ApiUrls.addClubApi, params, handler);
    }

    /**
     * A parentId of 0 leaves the parameter out. Compare getAreasByParent, which sends 0 as well.
     */
    public static void getSubCategories(Context context, int parentId,
            AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        if (parentId != 0) {
            params.put("parentId", Integer.toString(parentId));
        }
        getWithToken(context, ApiUrls.subCategoryApi, params, handler);
    }

    /**
     * The radius is always sent, under the key raidus. pageIndex and pageSize are each dropped
     * independently when 0. For example, (1, 0) sends pageIndex but not pageSize.
     */
    public static void getNearbyRaids(Context context, double gpsX, double gpsY, int radius, int
            pageIndex, int pageSize, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("gpsX", Double.toString(gpsX));
        params.put("gpsY", Double.toString(gpsY));
        params.put("raidus", Integer.toString(radius));
        if (pageIndex != 0) {
            params.put("pageIndex", Integer.toString(pageIndex));
        }
        if (pageSize != 0) {
            params.put("pageSize", Integer.toString(pageSize));
        }
        getWithToken(context, ApiUrls.indianaMyAroundApi, params, handler);
    }


    /**
     * Posts only the two coordinates, as raw doubles, to the user-GPS endpoint, with the token
     * added.
     */
    public static void getIndianaNearby(Context context, double gpsX, double gpsY, String raidus,
            AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("gpsX", gpsX);
        params.put("gpsY", gpsY);
        postWithToken(context, ApiUrls.addUserGpsApi, params, handler);
    }

    /**
     * String filters are skipped when null or empty. recommendFlag is sent only when non-zero,
     * unlike getActivityList, which still sends 0.
     */
    public static void searchMembers(Context context, double gpsX, double gpsY, int pageIndex, int
            pageSize, String gender, String fromAge, String toAge, String category, int
            recommendFlag, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("gpsX", gpsX);
        params.put("gpsY", gpsY);
        params.put("pageIndex", Integer.toString(pageIndex));
        params.put("pageSize", Integer.toString(pageSize));
        if (!TextUtils.isEmpty(gender)) {
            params.put("sex", gender);
        }
        if (!TextUtils.isEmpty(fromAge)) {
            params.put("fromAge", fromAge);
        }
        if (!TextUtils.isEmpty(toAge)) {
            params.put("toAge", toAge);
        }
        if (!TextUtils.isEmpty(category)) {
            params.put("categoryCode", category);
        }
        if (recommendFlag != 0) {
            params.put("recommendFlag", recommendFlag);
        }
        getWithToken(context, ApiUrls.nearMemberApi, params, handler);
    }

    /**
     * pageIndex and pageSize are always sent. recommendFlag is sent under the key orderBy, and
     * only when non-zero.
     */
    public static void searchClubs(Context context, double gpsX, double gpsY, int pageIndex, int
            pageSize, String parentCategory, String category, String district, int recommendFlag,
            String search, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("pageIndex", Integer.toString(pageIndex));
        params.put("pageSize", Integer.toString(pageSize));
        if (!TextUtils.isEmpty(category)) {
            params.put("categoryCode", category);
        }
        if (!TextUtils.isEmpty(parentCategory)) {
            params.put("parentCategory", parentCategory);
        }
        if (recommendFlag != 0) {
            params.put("orderBy", recommendFlag);
        }
        if (!TextUtils.isEmpty(district)) {
            params.put("district", district);
        }
        // A non-empty search turns this into a name query: clubName is sent and the coordinates
        // are left out. Otherwise the coordinates are sent and there is no name filter.
        if (!TextUtils.isEmpty(search)) {
            params.put("clubName", search);
        } else {
            params.put("gpsX", gpsX);
            params.put("gpsY", gpsY);
        }
        getWithToken(context, ApiUrls.nearClubApi, params, handler);
    }

    /**
     * Paged list of clubs filtered by the creator's id.
     */
    public static void getClubsByCreator(Context context, long creator, int pageIndex, int pageSize,
            AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("creator", Long.toString(creator));
        params.put("pageIndex", Integer.toString(pageIndex));
        params.put("pageSize", Integer.toString(pageSize));
        getWithToken(context, ApiUrls.myClubListApi, params, handler);
    }

    /**
     * Carries no parameters beyond the token.
     */
    public static void getSportCategories(Context context, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        getWithToken(context, ApiUrls.sportCategoryApi, params, handler);
    }

    /**
     * All phone numbers travel in one phones parameter, in whatever format the caller built. They
     * are posted rather than sent as a GET.
     */
    public static void matchContacts(Context context, String phones, AsyncHttpResponseHandler
            handler) {
        RequestParams params = new RequestParams();
        params.put("phones", phones);
        postWithToken(context, ApiUrls.contactMatchApi, params, handler);
    }

    /**
     * The free-text condition is sent as is in the query string.
     */
    public static void searchMembersByCondition(Context context, String condition,
            AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("condition", condition);
        getWithToken(context, ApiUrls.searchMemberApi, params, handler);
    }

    /**
     * Sends the club name as the only search term.
     */
    public static void searchClubsByName(Context context, String clubName,
            AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("clubName", clubName);
        getWithToken(context, ApiUrls.searchClubApi, params, handler);
    }

    /**
     * Paged GET on the hot-topic list.
     */
    public static void getHotTopics(Context context, int pageIndex, int pageSize,
            AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("pageIndex", Integer.toString(pageIndex));
        params.put("pageSize", Integer.toString(pageSize));
        getWithToken(context, ApiUrls.hotTopicListApi, params, handler);
    }

    /**
     * Paged list of praises for one show.
     */
    public static void getShowPraises(Context context, long showId, int pageIndex, int pageSize,
            AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("showId", Long.toString(showId));
        params.put("pageIndex", Integer.toString(pageIndex));
        params.put("pageSize", Integer.toString(pageSize));
        getWithToken(context, ApiUrls.showPraiseListApi, params, handler);
    }

    /**
     * The parentCommentsId is left out when parentId is 0, as in postActivityComment.
     */
    public static void postShowReply(Context context, long showId, long parentId, int commentType,
            String content, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("showId", Long.toString(showId));
        if (parentId != 0) {
            params.put("parentCommentsId", Long.toString(parentId));
        }
        params.put("commentType", Integer.toString(commentType));
        params.put("comments", content);
        postWithToken(context, ApiUrls.addShowReplyApi, params, handler);
    }

    /**
     * Deletion through a GET carrying commentsId.
     */
    public static void delShowReply(Context context, long commentId,
            AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("commentsId", Long.toString(commentId));
        getWithToken(context, ApiUrls.delShowReplyApi, params, handler);
    }

    /**
     * Sent as a GET with showId and the token.
     */
    public static void praiseShow(Context context, long showId, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("showId", Long.toString(showId));
        getWithToken(context, ApiUrls.praiseShowApi, params, handler);
    }

    /**
     * Paged list of one user's shows. The userId is always sent, including 0.
     */
    public static void getUserShows(Context context, long userId, int pageIndex, int pageSize,
            AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("userId", Long.toString(userId));
        params.put("pageIndex", Integer.toString(pageIndex));
        params.put("pageSize", Integer.toString(pageSize));
        getWithToken(context, ApiUrls.userShowListApi, params, handler);
    }

    /**
     * Posts the push client id with the token so the server can associate it with the logged-in
     * user.
     */
    public static void bindClientId(Context context, String clientId,
            AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("clientId", clientId);
        postWithToken(context, ApiUrls.bindClientIdApi, params, handler);
    }

    /**
     * A shorter form of postPublishShow with only the description, city, coordinates and joined
     * image URLs. urls must not be null.
     */
    public static void publishSimpleShow(Context context, String showDesc, String city, double gpsX,
            double gpsY, List<String> urls, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("showDesc", showDesc);
        params.put("city", city);
        params.put("gpsX", Double.toString(gpsX));
        params.put("gpsY", Double.toString(gpsY));
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < urls.size(); ++i) {
            sb.append("&");
            sb.append(urls.get(i));
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(0);
        }
        params.put("imgUrls", sb.toString());
        postOptional(context, ApiUrls.addSimpleShowApi, params, true, handler);
    }

    /**
     * memberId and userId are always sent. Each string field is sent only when non-empty, and
     * height and weight only when above 0, so a MemberInfo with only some fields set updates just
     * those. info must not be null.
     */
    public static void updateMemberInfo(Context context, MemberInfo info,
            AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("memberId", Long.toString(info.getMemberId()));
        params.put("userId", Long.toString(info.getUserId()));
        if (!TextUtils.isEmpty(info.getMemberName())) {
            params.put("memberName", info.getMemberName());
        }
        if (!TextUtils.isEmpty(info.getMemberAlias())) {
            params.put("memberAlias", info.getMemberAlias());
        }
        if (!TextUtils.isEmpty(info.getMemberAlias())) {
            params.put("memberAlias", info.getMemberAlias());
        }
        if (!TextUtils.isEmpty(info.getSex())) {
            params.put("sex", info.getSex());
        }
        if (!TextUtils.isEmpty(info.getBirthday())) {
            params.put("birthday", info.getBirthday());
        }
        if (!TextUtils.isEmpty(info.getMaritalStatus())) {
            params.put("maritalStatus", info.getMaritalStatus());
        }
        if (!TextUtils.isEmpty(info.getHometown())) {
            params.put("hometown", info.getHometown());
        }
        if (!TextUtils.isEmpty(info.getCity())) {
            params.put("city", info.getCity());
        }
        if (!TextUtils.isEmpty(info.getOccupation())) {
            params.put("occupation", info.getOccupation());
        }
        if (!TextUtils.isEmpty(info.getMemberDesc())) {
            params.put("memberDesc", info.getMemberDesc());
        }
        if (!TextUtils.isEmpty(info.getMemberLogo())) {
            params.put("memberLogo", info.getMemberLogo());
        }
        if (!TextUtils.isEmpty(info.getSportCategory01())) {
            params.put("sportCategory01", info.getSportCategory01());
        }
        if (!TextUtils.isEmpty(info.getSportCategory02())) {
            params.put("sportCategory02", info.getSportCategory02());
        }
        if (!TextUtils.isEmpty(info.getSportCategory03())) {
            params.put("sportCategory03", info.getSportCategory03());
        }
        if (!TextUtils.isEmpty(info.getSportCategory04())) {
            params.put("sportCategory04", info.getSportCategory04());
        }
        if (!TextUtils.isEmpty(info.getSportCategory05())) {
            params.put("sportCategory05", info.getSportCategory05());
        }
        // A height of 0 or less is treated as unset and left out. The same rule applies to weight
        // below.
        if (info.getMemberHeight() > 0) {
            params.put("memberHeight", info.getMemberHeight());
        }
        if (info.getMemberWeight() > 0) {
            params.put("memberWeight", info.getMemberWeight());
        }
        if (!TextUtils.isEmpty(info.getWorkUnit())) {
            params.put("workUnit", info.getWorkUnit());
        }
        if (!TextUtils.isEmpty(info.getSchool())) {
            params.put("school", info.getSchool());
        }
        if (!TextUtils.isEmpty(info.getEmail())) {
            params.put("email", info.getEmail());
        }
        // Sent through postOptional with true, which adds the token and applies the login check.
        postOptional(context, ApiUrls.updateMemberInfoApi, params, true, handler);
    }

    /**
     * The URLs are joined with & as in the publish methods, but sent under the key imgUrl. urls
     * must not be null.
     */
    public static void updatePhotos(Context context, List<String> urls,
            AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < urls.size(); ++i) {
            sb.append("&");
            sb.append(urls.get(i));
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(0);
        }
        params.put("imgUrl", sb.toString());
        postOptional(context, ApiUrls.updatePhotoApi, params, true, handler);
    }

    /**
     * Carries only the token, so the server answers for whoever that token identifies.
     */
    public static void getMyInfo(Context context, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        getWithToken(context, ApiUrls.myInfoApi, params, handler);
    }

    /**
     * uId, regSource and a clientType of 1 are always sent. unId, clientId, alias, sex, logo and
     * city are each included only when non-empty.
     */
    public static void loginByThirdParty(Context context, String uId, String unId, String
            regSource, String alias, String sex, String logo, String city, String clientId,
            AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("uId", uId);
        if (!TextUtils.isEmpty(unId)) {
            params.put("unId", unId);
        }
        params.put("clientType", 1);
        params.put("regSource", regSource);
        if (!TextUtils.isEmpty(clientId)) {
            params.put("clientId", clientId);
        }
        if (!TextUtils.isEmpty(alias)) {
            params.put("alias", alias);
        }
        if (!TextUtils.isEmpty(sex)) {
            params.put("sex", sex);
        }
        if (!TextUtils.isEmpty(logo)) {
            params.put("logo", logo);
        }
        if (!TextUtils.isEmpty(city)) {
            params.put("city", city);
        }
        getWithToken(context, ApiUrls.thirdLoginApi, params, handler);
    }

    /**
     * Sends to the same endpoint as loginByThirdParty, but also passes userName and userPwd. It
     * adds every field without empty checks.
     */
    public static void bindThirdPartyAccount(Context context, String userName, String userPwd,
            String uId, String alias, String sex, String logo, String backdropImg, String city,
            AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("userName", userName);
        params.put("userPwd", userPwd);
        params.put("uId", uId);
        params.put("alias", alias);
        params.put("sex", sex);
        params.put("logo", logo);
        params.put("backdropImg", backdropImg);
        params.put("city", city);
        getWithToken(context, ApiUrls.thirdLoginApi, params, handler);
    }

    /**
     * type is always 1; the handler receives whatever the version endpoint returns for it.
     */
    public static void checkVersion(Context context, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("type", 1);
        getWithToken(context, ApiUrls.versionApi, params, handler);
    }

    /**
     * The ids are passed as one string in the caller's own format.
     */
    public static void deletePhotos(Context context, String ids, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("ids", ids);
        getWithToken(context, ApiUrls.delPhotoApi, params, handler);
    }

    /**
     * Carries only the token.
     */
    public static void getBanners(Context context, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        getWithToken(context, ApiUrls.bannerApi, params, handler);
    }

    /**
     * Posts a single backdropImg value through postOptional with true.
     */
    public static void updateBackdrop(Context context, String backdropImg,
            AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("backdropImg", backdropImg);
        postOptional(context, ApiUrls.updateBackdropApi, params, true, handler);
    }

    /**
     * Paged list of the current user's activities, resolved from the token.
     */
    public static void getMyActivities(Context context, int pageIndex, int pageSize,
            AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("pageIndex", Integer.toString(pageIndex));
        params.put("pageSize", Integer.toString(pageSize));
        getWithToken(context, ApiUrls.myActivityListApi, params, handler);
    }

    /**
     * Marked deprecated, but still sends a working paged GET to the favorites endpoint.
     */
    @Deprecated
    public static void getMyFavorites(Context context, int pageIndex, int pageSize,
            AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("pageIndex", Integer.toString(pageIndex));
        params.put("pageSize", Integer.toString(pageSize));
        getWithToken(context, ApiUrls.myFavoriteListApi, params, handler);
    }

    /**
     * The userId is turned into a string by concatenation with "", which gives the same digits as
     * Long.toString.
     */
    public static void getFollowList(Context context, long userId, int pageIndex, int pageSize,
            AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("userId", "" + userId);
        params.put("pageIndex", Integer.toString(pageIndex));
        params.put("pageSize", Integer.toString(pageSize));
        getWithToken(context, ApiUrls.followListApi, params, handler);
    }

    /**
     * Same parameters as getFollowList, sent to the fans endpoint.
     */
    public static void getFansList(Context context, long userId, int pageIndex, int pageSize,
            AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("userId", "" + userId);
        params.put("pageIndex", Integer.toString(pageIndex));
        params.put("pageSize", Integer.toString(pageSize));
        getWithToken(context, ApiUrls.fansListApi, params, handler);
    }

    /**
     * The object id is sent as objectId, alongside the numeric interestType.
     */
    public static void addInterest(Context context, int interestType, long objectId,
            AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("interestType", Integer.toString(interestType));
        params.put("objectId", "" + objectId);
        postWithToken(context, ApiUrls.addInterestApi, params, handler);
    }

    /**
     * Paged list of praises for one topic.
     */
    public static void getTopicPraises(Context context, long topicId, int pageIndex, int pageSize,
            AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("topicId", Long.toString(topicId));
        params.put("pageIndex", Integer.toString(pageIndex));
        params.put("pageSize", Integer.toString(pageSize));
        getWithToken(context, ApiUrls.topicPraiseListApi, params, handler);
    }

    /**
     * Carries only the token.
     */
    public static void getInterestCount(Context context, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        getWithToken(context, ApiUrls.interestCountApi, params, handler);
    }

    /**
     * Carries only the token.
     */
    public static void getUnreadCount(Context context, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        getWithToken(context, ApiUrls.unreadCountApi, params, handler);
    }

    /**
     * memberLogo is included only when headerUrl is non-empty. memberAlias, sex, birthday and
     * memberDesc are always sent.
     */
    public static void completeProfile(Context context, String nickName, String sex, String
            headerUrl, String birthday, String memberDesc, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("memberAlias", nickName);
        if (!TextUtils.isEmpty(headerUrl)) {
            params.put("memberLogo", headerUrl);
        }
        params.put("sex", sex);
        params.put("birthday", birthday);
        params.put("memberDesc", memberDesc);
        postWithToken(context, ApiUrls.completeInfoApi, params, handler);
    }

    /**
     * Paged list of the current user's club applications.
     */
    public static void getMyClubApplies(Context context, int pageIndex, int pageSize,
            AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("pageIndex", Integer.toString(pageIndex));
        params.put("pageSize", Integer.toString(pageSize));
        getWithToken(context, ApiUrls.myClubApplyListApi, params, handler);
    }

    /**
     * Posted with the token and the club id.
     */
    public static void quitClub(Context context, long clubId, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("clubId", Long.toString(clubId));
        postWithToken(context, ApiUrls.quitClubApi, params, handler);
    }

    /**
     * Paged GET on the current user's GPS history.
     */
    public static void getPagedIndiana(Context context, int pageIndex, int pageSize,
            AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("pageIndex", Integer.toString(pageIndex));
        params.put("pageSize", Integer.toString(pageSize));
        getWithToken(context, ApiUrls.indianaGpsMyHistoryApi, params, handler);
    }

    /**
     * Paged list of pending applications for one club. The club id is added after the paging
     * values, though order does not affect the result.
     */
    public static void getClubApplies(Context context, long clubId, int page, int pageSize,
            AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("pageIndex", Integer.toString(page));
        params.put("pageSize", Integer.toString(pageSize));
        params.put("clubId", Long.toString(clubId));
        getWithToken(context, ApiUrls.clubMemberApplyApi, params, handler);
    }

    /**
     * relationFlag is passed through as a decimal string.
     */
    public static void handleClubMember(Context context, long clubMemberId, int relationFlag,
            AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("clubMemberId", Long.toString(clubMemberId));
        params.put("relationFlag", Integer.toString(relationFlag));
        postWithToken(context, ApiUrls.handleClubMemberApi, params, handler);
    }

    /**
     * Turns each recorded point into an AddIndianaGpsRequest, serialises the list with Gson into
     * one JSON array, and posts it as the single jsons parameter. The indiana id and sport type
     * come from the point's SportInfo, the user id from that SportInfo's MemberInfo, and the time,
     * speed, distance and coordinates from the point itself. points must not be null.
     */
    public static void uploadIndianaGps(Context context, List<SportPointInfo> points,
            AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        // A raw List is used, so Gson serialises from the runtime type of each element.
        List requests = new ArrayList<>();
        for (int i = 0; i < points.size(); ++i) {
            SportPointInfo point = points.get(i);
            SportInfo sportInfo = point.getSportInfo();
            // break ends the whole loop, so the first point lacking SportInfo or MemberInfo and
            // every point after it are left out. For example, [ok, no SportInfo, ok] sends only
            // the first point.
            if (sportInfo == null) {
                break;
            }
            MemberInfo memberInfo = point.getSportInfo().getMemberInfo();
            if (memberInfo == null) {
                break;
            }
            AddIndianaGpsRequest request = new AddIndianaGpsRequest();
            request.setIndianaId(sportInfo.getIndianaId());
            // The creation time is formatted by DateUtils into a yyyy-MM-dd HH:mm:ss string before
            // serialisation, so the JSON carries text rather than a raw timestamp.
            request.setCreatedTime(DateUtils.formatTime("yyyy-MM-dd HH:mm:ss", point.getCreatedTime()));
            request.setType(sportInfo.getType());
            request.setAvspeed(point.getAvspeed());
            request.setDistance(point.getDistance());
            request.setGpsX(point.getGpsX());
            request.setGpsY(point.getGpsY());
            request.setUserId(memberInfo.getUserId());
            requests.add(request);
        }
        // An empty list, or one whose first point lacks SportInfo, still posts jsons as "[]".
        params.put("jsons", new Gson().toJson(requests));
        postWithToken(context, ApiUrls.addIndianaGpsApi, params, handler);
    }

    /**
     * Sends the sport type as a decimal string with the token.
     */
    public static void postSportType(Context context, int type, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("type", Integer.toString(type));
        postWithToken(context, ApiUrls.sportTypeApi, params, handler);
    }

    /**
     * Carries only the token.
     */
    public static void getIndianaStatus(Context context, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        getWithToken(context, ApiUrls.indianaStatusApi, params, handler);
    }

    /**
     * Sends the phone as mobile, the current password as pwd and the new one as newpwd. They are
     * posted, so they go in the body rather than the URL.
     */
    public static void changePassword(Context context, String phone, String pass, String newPass,
            AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("mobile", phone);
        params.put("pwd", pass);
        params.put("newpwd", newPass);
        postWithToken(context, ApiUrls.modifyPwdApi, params, handler);
    }

    /**
     * Adds type to the id. Compare the two-argument overload near the end of the class, which
     * sends the id alone.
     */
    public static void getIndianaDetail(Context context, long indianaId, int type,
            AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("indianaId", Long.toString(indianaId));
        params.put("type", type);
        getWithToken(context, ApiUrls.indianaInfoApi, params, handler);
    }

    /**
     * Paged list of the current user's indiana entries.
     */
    public static void getMyIndianaList(Context context, int pageIndex, int pageSize,
            AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("pageIndex", Integer.toString(pageIndex));
        params.put("pageSize", Integer.toString(pageSize));
        getWithToken(context, ApiUrls.myIndianaListApi, params, handler);
    }

    /**
     * Posted with the token and the fun-run id.
     */
    public static void joinFunRun(Context context, long funRunId, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("funRunId", Long.toString(funRunId));
        postWithToken(context, ApiUrls.joinFunRunApi, params, handler);
    }

    /**
     * A limit of 0 leaves the limit parameter out.
     */
    public static void getIndianaList(Context context, int pageIndex, int pageSize, int limit,
            AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("pageIndex", Integer.toString(pageIndex));
        params.put("pageSize", Integer.toString(pageSize));
        if (limit != 0) {
            params.put("limit", Integer.toString(limit));
        }
        // The only use of getPlain here: no token is added and the handler is not wrapped, so an
        // expired login does not redirect from this list.
        getPlain(context, ApiUrls.indianaListApi, params, handler);
    }

    /**
     * The limit is always sent here, including 0, unlike in getIndianaList.
     */
    public static void createIndiana(Context context, String title, int limit,
            AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("title", title);
        params.put("limit", Integer.toString(limit));
        postWithToken(context, ApiUrls.addIndianaApi, params, handler);
    }

    /**
     * Fetches the member list for one indiana by id.
     */
    public static void getIndianaMembers(Context context, long indianaId,
            AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("indianaId", Long.toString(indianaId));
        getWithToken(context, ApiUrls.indianaMemberApi, params, handler);
    }

    /**
     * Sends the creater id alongside the indiana id.
     */
    public static void startIndiana(Context context, long indianaId, long creater,
            AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("indianaId", Long.toString(indianaId));
        params.put("creater", Long.toString(creater));
        postWithToken(context, ApiUrls.startIndianaApi, params, handler);
    }

    /**
     * Removes one membership, identified by its own indianaMemberId.
     */
    public static void removeIndianaMember(Context context, long indianaMemberId,
            AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("indianaMemberId", Long.toString(indianaMemberId));
        postWithToken(context, ApiUrls.delIndianaMemberApi, params, handler);
    }

    /**
     * The invited users are passed as one string in the caller's format.
     */
    public static void inviteIndianaUsers(Context context, long indianaId, String users,
            AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("indianaId", Long.toString(indianaId));
        params.put("users", users);
        postWithToken(context, ApiUrls.inviteIndianaApi, params, handler);
    }

    /**
     * userId is put as a long directly rather than converted with Long.toString first.
     */
    public static void joinIndiana(Context context, long indianaId, long userId,
            AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("indianaId", Long.toString(indianaId));
        params.put("userId", userId);
        postWithToken(context, ApiUrls.joinIndianaApi, params, handler);
    }

    /**
     * Both ids are put as longs, and the request is posted with the token.
     */
    public static void agreeIndianaMember(Context context, long indianaId, long indianaMemberId,
            AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("indianaMemberId", indianaMemberId);
        params.put("indianaId", indianaId);
        postWithToken(context, ApiUrls.agreeIndianaApi, params, handler);
    }

    /**
     * Refuses one membership by its indianaMemberId.
     */
    public static void refuseIndianaMember(Context context, long indianaMemberId,
            AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("indianaMemberId", indianaMemberId);
        postWithToken(context, ApiUrls.refuseIndianaApi, params, handler);
    }

    /**
     * Posted with the token and the indiana id.
     */
    public static void endIndiana(Context context, long indianaId, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("indianaId", indianaId);
        postWithToken(context, ApiUrls.endIndianaApi, params, handler);
    }

    /**
     * Posted with the token and the indiana id.
     */
    public static void quitIndiana(Context context, long indianaId, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("indianaId", indianaId);
        postWithToken(context, ApiUrls.quitIndianaApi, params, handler);
    }

    /**
     * Paged ranking list.
     */
    public static void getIndianaRanking(Context context, int pageIndex, int pageSize,
            AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("pageIndex", Integer.toString(pageIndex));
        params.put("pageSize", Integer.toString(pageSize));
        getWithToken(context, ApiUrls.indianaRankApi, params, handler);
    }

    /**
     * Paged dynamic list for one club. getClubPosts delegates here.
     */
    public static void getClubDynamics(Context context, long clubId, int pageIndex, int pageSize,
            AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("clubId", Long.toString(clubId));
        params.put("pageIndex", Integer.toString(pageIndex));
        params.put("pageSize", Integer.toString(pageSize));
        getWithToken(context, ApiUrls.clubDynamicListApi, params, handler);
    }

    /**
     * The club id is put as a long. The image URLs are joined with & into imgUrls, empty for an
     * empty list, and posted through postOptional. urls must not be null.
     */
    public static void publishClubDynamic(Context context, long clubId, String title, String
            content, List<String> urls, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("clubId", clubId);
        params.put("dynamicTitle", title);
        params.put("dynamicContent", content);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < urls.size(); ++i) {
            sb.append("&");
            sb.append(urls.get(i));
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(0);
        }
        params.put("imgUrls", sb.toString());
        postOptional(context, ApiUrls.addClubDynamicApi, params, true, handler);
    }

    /**
     * Both the product id and the type are sent as decimal strings.
     */
    public static void orderProduct(Context context, long productId, int type,
            AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("productId", Long.toString(productId));
        params.put("type", Integer.toString(type));
        postWithToken(context, ApiUrls.orderProductApi, params, handler);
    }

    /**
     * The dynamic id is carried in the URL built by ApiUrls.praiseDynamicUrl. The form body holds
     * only the token.
     */
    public static void praiseDynamic(Context context, long dynamicId,
            AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        postWithToken(context, ApiUrls.praiseDynamicUrl(dynamicId), params, handler);
    }

    /**
     * Same as praiseDynamic, with the id in the URL from cancelPraiseDynamicUrl.
     */
    public static void cancelPraiseDynamic(Context context, long dynamicId,
            AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        postWithToken(context, ApiUrls.cancelPraiseDynamicUrl(dynamicId), params, handler);
    }

    /**
     * Paged global dynamic list.
     */
    public static void getDynamicList(Context context, int pageIndex, int pageSize,
            AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("pageIndex", Integer.toString(pageIndex));
        params.put("pageSize", Integer.toString(pageSize));
        getWithToken(context, ApiUrls.dynamicListApi, params, handler);
    }

    /**
     * Fetches one dynamic by id.
     */
    public static void getDynamicDetail(Context context, long dynamicId,
            AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("dynamicId", Long.toString(dynamicId));
        getWithToken(context, ApiUrls.dynamicInfoApi, params, handler);
    }

    /**
     * Paged comment list for one dynamic.
     */
    public static void getDynamicComments(Context context, long dynamicId, int pageIndex, int
            pageSize, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("dynamicId", Long.toString(dynamicId));
        params.put("pageIndex", Integer.toString(pageIndex));
        params.put("pageSize", Integer.toString(pageSize));
        getWithToken(context, ApiUrls.dynamicCommentsApi, params, handler);
    }

    /**
     * imgUrls is added only when urls is non-null and non-empty, so a text-only comment sends no
     * imgUrls at all. parentCommentsId and sonCommentsId are each left out when 0. For example,
     * parentId 5 with sonId 0 sends only parentCommentsId=5.
     */
    public static void postDynamicComment(Context context, long dynamicId, String content,
            List<String> urls, long parentId, long sonId, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("dynamicId", Long.toString(dynamicId));
        params.put("comments", content);
        StringBuilder sb = new StringBuilder();
        if (urls != null && urls.size() > 0) {
            for (int i = 0; i < urls.size(); ++i) {
                sb.append("&");
                sb.append(urls.get(i));
            }
            if (sb.length() > 0) {
                sb.deleteCharAt(0);
            }
            params.put("imgUrls", sb.toString());
        }
        if (parentId != 0) {
            params.put("parentCommentsId", Long.toString(parentId));
        }
        if (sonId != 0) {
            params.put("sonCommentsId", Long.toString(sonId));
        }
        postWithToken(context, ApiUrls.addDynamicCommentApi, params, handler);
    }

    /**
     * Deletion through a GET carrying commentsId.
     */
    public static void delDynamicComment(Context context, long commentId,
            AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("commentsId", Long.toString(commentId));
        getWithToken(context, ApiUrls.delDynamicCommentApi, params, handler);
    }

    /**
     * Posted with the token; the show id is the only field.
     */
    public static void reportShow(Context context, long showId, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("showId", Long.toString(showId));
        postWithToken(context, ApiUrls.reportShowApi, params, handler);
    }

    /**
     * Posted with the token; the topic id is the only field.
     */
    public static void reportTopic(Context context, long topicId, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("topicId", Long.toString(topicId));
        postWithToken(context, ApiUrls.reportTopicApi, params, handler);
    }

    /**
     * The id travels in the URL from ApiUrls.delDynamicUrl, and only the token is in the body.
     */
    public static void deleteDynamic(Context context, long dynamicId,
            AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        postWithToken(context, ApiUrls.delDynamicUrl(dynamicId), params, handler);
    }

    /**
     * The argument order is commentId and then dynamicId. Callers that swap the two longs will not
     * get a compile error.
     */
    public static void getDynamicCommentReplies(Context context, long commentId, long dynamicId,
            int pageIndex, int pageSize, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("dynamicId", Long.toString(dynamicId));
        params.put("commentsId", Long.toString(commentId));
        params.put("pageIndex", Integer.toString(pageIndex));
        params.put("pageSize", Integer.toString(pageSize));
        getWithToken(context, ApiUrls.dynamicCommentReplyApi, params, handler);
    }

    /**
     * Fetches the praise list for one dynamic, without paging.
     */
    public static void getDynamicPraises(Context context, long dynamicId,
            AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("dynamicId", Long.toString(dynamicId));
        getWithToken(context, ApiUrls.dynamicPraiseListApi, params, handler);
    }

    /**
     * invite is included only when non-empty. userId is put as a long, and the other fields are
     * sent as given.
     */
    public static void completeRegister(Context context, long userId, String headerUrl, String
            nickName, String sex, String invite, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("memberLogo", headerUrl);
        params.put("memberAlias", nickName);
        params.put("sex", sex);
        if (!TextUtils.isEmpty(invite)) {
            params.put("invite", invite);
        }
        postWithToken(context, ApiUrls.perfectInfoApi, params, handler);
    }

    /**
     * The JSON string is sent as one query parameter of a GET, so large forms make long URLs.
     */
    public static void submitActivityApplyForm(Context context, long activityId, String json,
            AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("activityId", Long.toString(activityId));
        params.put("json", json);
        getWithToken(context, ApiUrls.activityApplyFormApi, params, handler);
    }

    /**
     * Every field is sent as given, with no empty checks, and clubId is put as a long.
     */
    public static void updateClub(Context context, long clubId, String clubName, String
            parentCategory, String category, String clubCulture, String clubDesc, String clubLogo,
            String city, String district, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("clubId", clubId);
        params.put("clubName", clubName);
        params.put("clubName", clubName);
        params.put("parentCategory", parentCategory);
        params.put("categoryCode", category);
        params.put("clubCulture", clubCulture);
        params.put("clubDesc", clubDesc);
        params.put("clubLogo", clubLogo);
        params.put("city", city);
        params.put("district", district);
        postWithToken(context, ApiUrls.updateClubApi, params, handler);
    }

    /**
     * Paged list of replies for one show.
     */
    public static void getShowUpdates(Context context, long showId, int pageIndex, int pageSize,
            AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("showId", Long.toString(showId));
        params.put("pageIndex", Integer.toString(pageIndex));
        params.put("pageSize", Integer.toString(pageSize));
        getWithToken(context, ApiUrls.showReplyListApi, params, handler);
    }

    /**
     * Posted with the token; the followed user's id is sent as a string.
     */
    public static void addFollow(Context context, long userId, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("userId", Long.toString(userId));
        postWithToken(context, ApiUrls.addFollowApi, params, handler);
    }

    /**
     * Uses the same endpoint as getOrderedList but sends no orderBy value.
     */
    public static void getLegacyPage(Context context, int pageIndex, int pageSize,
            AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("pageIndex", Integer.toString(pageIndex));
        params.put("pageSize", Integer.toString(pageSize));
        getWithToken(context, ApiUrls.showListApi, params, handler);
    }

    /**
     * Unlike the other publish methods, this accepts null urls: the loop condition checks for
     * null, and imgUrls is then sent empty. The club fields are posted with the token to the
     * recommend-club endpoint.
     */
    public static void publishShow(Context context, String clubName, String clubDesc, String
            contact, String city, double gpsX, double gpsY, List<String> urls,
            AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("clubName", clubName);
        params.put("clubDesc", clubDesc);
        params.put("contact", contact);
        params.put("city", city);
        params.put("gpsX", Double.toString(gpsX));
        params.put("gpsY", Double.toString(gpsY));
        StringBuilder sb = new StringBuilder();
        for (int i = 0; urls != null && i < urls.size(); ++i) {
            sb.append("&");
            sb.append(urls.get(i));
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(0);
        }
        params.put("imgUrls", sb.toString());
        postWithToken(context, ApiUrls.recommendClubApi, params, handler);
    }

    /**
     * Delegates to submitActivityApplyForm, so the JSON still goes out in a GET query string.
     */
    public static void postActivityJson(Context context, long activityId, String json,
            AsyncHttpResponseHandler handler) {
        submitActivityApplyForm(context, activityId, json, handler);
    }

    /**
     * Paged list of one club's activities.
     */
    public static void getClubActivityPage(Context context, long clubId, int pageIndex, int pageSize,
            AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("clubId", Long.toString(clubId));
        params.put("pageIndex", Integer.toString(pageIndex));
        params.put("pageSize", Integer.toString(pageSize));
        getWithToken(context, ApiUrls.clubActivityListApi, params, handler);
    }

    /**
     * Delegates to getClubDynamics with the same arguments.
     */
    public static void getClubPosts(Context context, long clubId, int pageIndex, int pageSize,
            AsyncHttpResponseHandler handler) {
        getClubDynamics(context, clubId, pageIndex, pageSize, handler);
    }

    /**
     * Delegates to getDynamicCommentReplies, keeping the commentId-then-dynamicId order.
     */
    public static void getDynamicCommentsPage(Context context, long commentId, long dynamicId,
            int pageIndex, int pageSize, AsyncHttpResponseHandler handler) {
        getDynamicCommentReplies(context, commentId, dynamicId, pageIndex, pageSize, handler);
    }

    /**
     * Delegates to publishClubDynamic, so urls must still not be null.
     */
    public static void postClubDynamic(Context context, long clubId, String title, String
            content, List<String> urls, AsyncHttpResponseHandler handler) {
        publishClubDynamic(context, clubId, title, content, urls, handler);
    }

    /**
     * Delegates to handleClubMember.
     */
    public static void updateClubMemberRelation(Context context, long clubMemberId, int relationFlag,
            AsyncHttpResponseHandler handler) {
        handleClubMember(context, clubMemberId, relationFlag, handler);
    }

    /**
     * parentId is always sent, including 0.
     */
    public static void getAreasByParent(Context context, int parentId,
            AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("parentId", Integer.toString(parentId));
        getWithToken(context, ApiUrls.areaListApi, params, handler);
    }

    /**
     * Delegates to matchContacts, so the phones are posted.
     */
    public static void getMembersByPhones(Context context, String phones,
            AsyncHttpResponseHandler handler) {
        matchContacts(context, phones, handler);
    }

    /**
     * Carries only the token.
     */
    public static void getServerTime(Context context, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        getWithToken(context, ApiUrls.serverTimeApi, params, handler);
    }

    /**
     * Carries only the token.
     */
    public static void getAllRecords(Context context, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        getWithToken(context, ApiUrls.dataCenterApi, params, handler);
    }

    /**
     * isnew is passed through as a decimal string along with the paging values.
     */
    public static void getRecentIndiana(Context context, int pageIndex, int pageSize, int isnew,
            AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("pageIndex", Integer.toString(pageIndex));
        params.put("pageSize", Integer.toString(pageSize));
        params.put("isnew", Integer.toString(isnew));
        getWithToken(context, ApiUrls.recentIndianaListApi, params, handler);
    }

    /**
     * district is optional and left out when empty. isnew is always sent.
     */
    public static void searchIndiana(Context context, String district, int isnew,
            AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        if (!TextUtils.isEmpty(district)) {
            params.put("district", district);
        }
        params.put("isnew", Integer.toString(isnew));
        getWithToken(context, ApiUrls.searchIndianaApi, params, handler);
    }

    /**
     * status is a long and is sent as a decimal string next to userId.
     */
    public static void getIndianaByUser(Context context, long status, long userId,
            AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("status", Long.toString(status));
        params.put("userId", Long.toString(userId));
        getWithToken(context, ApiUrls.userIndianaListApi, params, handler);
    }

    /**
     * Delegates to getIndianaMembers, so it returns the same member data for the id.
     */
    public static void getIndianaItem(Context context, long indianaId,
            AsyncHttpResponseHandler handler) {
        getIndianaMembers(context, indianaId, handler);
    }

    /**
     * Sends both the indiana id and the user id.
     */
    public static void getIndianaComments(Context context, long indianaId, long userId,
            AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("indianaId", Long.toString(indianaId));
        params.put("userId", Long.toString(userId));
        getWithToken(context, ApiUrls.indianaCommentsApi, params, handler);
    }

    /**
     * Fetches the records for one indiana by id.
     */
    public static void getIndianaRecords(Context context, long indianaId,
            AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("indianaId", Long.toString(indianaId));
        getWithToken(context, ApiUrls.indianaRecordApi, params, handler);
    }

    /**
     * Overload without type: only indianaId goes to the same info endpoint as the three-argument
     * version.
     */
    public static void getIndianaDetail(Context context, long indianaId,
            AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("indianaId", Long.toString(indianaId));
        getWithToken(context, ApiUrls.indianaInfoApi, params, handler);
    }

    /**
     * Wraps a caller's handler and sends the user back to login when the server reports an invalid token.
     */
    static class ErrorAwareHandler extends AsyncHttpResponseHandler {
        /**
         * The caller's handler. It must not be null, because onStart and onFinish call it with no
         * check.
         */
        AsyncHttpResponseHandler handler;

        /**
         * A new wrapper is made for each request by the token-carrying helpers, so wrappers share
         * no state.
         */
        ErrorAwareHandler(AsyncHttpResponseHandler handler) {
            this.handler = handler;
        }

        /**
         * Forwarded unchanged, so the caller's start logic runs for every wrapped request.
         */
        @Override
        public void onStart() {
            handler.onStart();
        }

        /**
         * The failure reaches the caller only when its handler is a TextHttpResponseHandler. The
         * body is turned into a String, or "" when null, to fit that class's text signature.
         * Handlers of any other type still get onStart and onFinish, but not the failure itself.
         */
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            if (handler instanceof TextHttpResponseHandler) {
                ((TextHttpResponseHandler) handler).onFailure(statusCode, headers,
                        responseBody != null ? new String(responseBody) : "", error);
            }
        }

        /**
         * Decodes the body once, checks it for the expired-login message, and then either
         * redirects or passes the text on.
         */
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            String response;
            // A null body becomes "" so the parser and the text handler always get a String. new
            // String uses the platform default charset.
            if (responseBody != null) {
                response = new String(responseBody);
            } else {
                response = "";
            }
            // ResponseParser maps the body onto BaseInfo only to read its common error field. A
            // null result is handled by the check below and treated as an ordinary success.
            BaseInfo info = (BaseInfo) new ResponseParser<>().parse(response, BaseInfo.class, false);
            // Only an exact match with the fixed message constant counts as an expired login. Any
            // other message, or none, is passed to the caller as a normal success.
            if (info != null && !TextUtils.isEmpty(info.getErrorMsg())
                    && "\u4ee4\u724c\u9519\u8bef".equals(info.getErrorMsg())) {
                // Logs the rejected body at info level before the redirect is attempted.
                Log.i(TAG, "" + response);
                // On a match, the caller's onSuccess is never called; only its onStart and
                // onFinish run, so callers must not rely on onSuccess to clear loading state.
                try {
                    Activity activity = ActivityStack.getInstance().currentActivity();
                    // Redirects only when the top activity is a BaseActivity other than
                    // LoginActivity, so a rejection while the login screen is already showing does
                    // not open it again. Other screens are left alone. The navigation happens
                    // before the message is shown.
                    if (activity != null && activity instanceof BaseActivity && !(activity instanceof LoginActivity)) {
                        ((BaseActivity) activity).toActivity(LoginActivity.class, null);
                        ((BaseActivity) activity)
                                .showMsg("\u60a8\u7684\u767b\u5f55\u72b6\u6001\u5df2\u8fc7\u671f\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55\uff01");
                    }
                } catch (Exception e) {
                    // Any exception from the activity stack or the navigation is printed and then
                    // dropped, so it does not propagate out of the callback.
                    e.printStackTrace();
                }
            } else if (handler instanceof TextHttpResponseHandler) {
                ((TextHttpResponseHandler) handler).onSuccess(statusCode, headers, response);
            }
        }

        /**
         * Forwarded unchanged, so the caller's onFinish runs after every wrapped request,
         * including one that led to the login redirect.
         */
        @Override
        public void onFinish() {
            handler.onFinish();
        }
    }
}
