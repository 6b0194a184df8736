package com.velbenor.sports.api;

import android.text.TextUtils;

/**
 * 接口地址：全部建在一个服务器地址上。
 * 地址取自系统属性 velbenor.api.url（运行或测试在应用启动前设置，指向本机的服务端替身），
 * 未设置时用占位地址。
 */
public class ApiUrls {

    public static final String BASE_URL = System.getProperty("velbenor.api.url", "http://api.velbenor.example/");

    /** 聊天服务器的 主机:端口，取自系统属性 velbenor.chat.server（运行或测试指向本机的 prosody）；服务名仍是 im.example。 */
    public static final String CHAT_SERVER = System.getProperty("velbenor.chat.server", "im.example:5222");

    private static String api(String path) {
        return BASE_URL + "app/" + path;
    }

    // 账号与个人资料
    public static final String addUserGpsApi = api("member/addUserGps");
    public static final String bindClientIdApi = api("member/bindClientId");
    public static final String completeInfoApi = api("member/completeInfo");
    public static final String delPhotoApi = api("member/delPhoto");
    public static final String loginApi = api("member/login");
    public static final String memberHomeApi = api("member/memberHome");
    public static final String memberInfoApi = api("member/memberInfo");
    public static final String modifyPwdApi = api("member/modifyPwd");
    public static final String myFavoriteListApi = api("member/myFavoriteList");
    public static final String myInfoApi = api("member/myInfo");
    public static final String perfectInfoApi = api("member/perfectInfo");
    public static final String registerApi = api("member/register");
    public static final String sendCodeApi = api("member/sendCode");
    public static final String thirdLoginApi = api("member/thirdLogin");
    public static final String updateBackdropApi = api("member/updateBackdrop");
    public static final String updateMemberInfoApi = api("member/updateMemberInfo");
    public static final String updatePhotoApi = api("member/updatePhoto");
    public static final String logoutApi = api("member/logout");
    public static final String verifyCodeApi = api("member/verifyCode");
    public static final String bindMobileApi = api("member/bindMobile");
    public static final String resetPwdApi = api("member/resetPwd");
    public static final String payPwdApi = api("member/payPwd");
    public static final String memberFigureApi = api("member/memberFigure");
    public static final String memberPhotoListApi = api("member/memberPhotoList");
    public static final String medalListApi = api("member/medalList");

    // 活动
    public static final String activityApplyFormApi = api("activity/activityApplyForm");
    public static final String activityApplyUserApi = api("activity/activityApplyUser");
    public static final String activityCommentsApi = api("activity/activityComments");
    public static final String activityInfoApi = api("activity/activityInfo");
    public static final String activityListApi = api("activity/activityList");
    public static final String addActivityApi = api("activity/addActivity");
    public static final String addActivityApplyApi = api("activity/addActivityApply");
    public static final String addActivityCommentsApi = api("activity/addActivityComments");
    public static final String delActivityCommentsApi = api("activity/delActivityComments");
    public static final String myActivityListApi = api("activity/myActivityList");

    // 部落
    public static final String addClubApi = api("club/addClub");
    public static final String addClubDynamicApi = api("club/addClubDynamic");
    public static final String addClubMemberApi = api("club/addClubMember");
    public static final String clubDynamicListApi = api("club/clubDynamicList");
    public static final String clubInfoApi = api("club/clubInfo");
    public static final String clubListApi = api("club/clubList");
    public static final String clubMemberApplyApi = api("club/clubMemberApply");
    public static final String clubMemberListApi = api("club/clubMemberList");
    public static final String handleClubMemberApi = api("club/handleClubMember");
    public static final String myClubApplyListApi = api("club/myClubApplyList");
    public static final String myClubListApi = api("club/myClubList");
    public static final String nearClubApi = api("club/nearClub");
    public static final String quitClubApi = api("club/quitClub");
    public static final String searchClubApi = api("club/searchClub");
    public static final String updateClubApi = api("club/updateClub");
    public static final String clubActivityListApi = api("club/clubActivityList");
    public static final String recommendClubApi = api("club/recommendClub");

    // 部落动态
    public static final String addDynamicCommentApi = api("dynamic/addDynamicComment");
    public static final String delDynamicCommentApi = api("dynamic/delDynamicComment");
    public static final String dynamicCommentReplyApi = api("dynamic/dynamicCommentReply");
    public static final String dynamicCommentsApi = api("dynamic/dynamicComments");
    public static final String dynamicInfoApi = api("dynamic/dynamicInfo");
    public static final String dynamicListApi = api("dynamic/dynamicList");
    public static final String dynamicPraiseListApi = api("dynamic/dynamicPraiseList");

    // 哒人秀
    public static final String addShowApi = api("show/addShow");
    public static final String addShowCommentApi = api("show/addShowComment");
    public static final String addShowReplyApi = api("show/addShowReply");
    public static final String addSimpleShowApi = api("show/addSimpleShow");
    public static final String delShowCommentsApi = api("show/delShowComments");
    public static final String delShowReplyApi = api("show/delShowReply");
    public static final String nearbyShowApi = api("activity/nearbyActivity");
    public static final String praiseShowApi = api("show/praiseShow");
    public static final String reportShowApi = api("show/reportShow");
    public static final String showCommentApi = api("show/showComment");
    public static final String showCommentPraiseApi = api("show/showCommentPraise");
    public static final String showInfoApi = api("show/showInfo");
    public static final String showListApi = api("show/showList");
    public static final String showPraiseListApi = api("show/showPraiseList");
    public static final String userShowListApi = api("show/userShowList");
    public static final String showReplyListApi = api("show/showReplyList");

    // 话题
    public static final String addTopicApi = api("topic/addTopic");
    public static final String addTopicCommentsApi = api("topic/addTopicComments");
    public static final String delTopicCommentsApi = api("topic/delTopicComments");
    public static final String hotTopicListApi = api("topic/hotTopicList");
    public static final String reportTopicApi = api("topic/reportTopic");
    public static final String topicCommentsApi = api("topic/topicComments");
    public static final String topicInfoApi = api("topic/topicInfo");
    public static final String topicListApi = api("topic/topicList");
    public static final String topicPraiseListApi = api("topic/topicPraiseList");
    public static final String topicGpsAuthApi = api("topic/topicGpsAuth");

    // 好友与关注
    public static final String addFriendApi = api("friend/addFriend");
    public static final String addInterestApi = api("friend/addInterest");
    public static final String contactMatchApi = api("friend/contactMatch");
    public static final String delFriendApi = api("friend/delFriend");
    public static final String fansListApi = api("friend/fansList");
    public static final String followListApi = api("friend/followList");
    public static final String friendListApi = api("friend/friendList");
    public static final String interestCountApi = api("friend/interestCount");
    public static final String interestListApi = api("friend/interestList");
    public static final String nearMemberApi = api("friend/nearMember");
    public static final String recommendMemberApi = api("friend/recommendMember");
    public static final String searchMemberApi = api("friend/searchMember");
    public static final String addFollowApi = api("friend/addFollow");
    public static final String addBlackListApi = api("friend/addBlackList");

    // 趣跑
    public static final String addIndianaApi = api("indiana/addIndiana");
    public static final String addIndianaGpsApi = api("indiana/addIndianaGps");
    public static final String agreeIndianaApi = api("indiana/agreeIndiana");
    public static final String delIndianaMemberApi = api("indiana/delIndianaMember");
    public static final String endIndianaApi = api("indiana/endIndiana");
    public static final String indianaGpsMyHistoryApi = api("indiana/indianaGpsMyHistory");
    public static final String indianaInfoApi = api("indiana/indianaInfo");
    public static final String indianaListApi = api("indiana/indianaList");
    public static final String indianaMemberApi = api("indiana/indianaMember");
    public static final String indianaMyAroundApi = api("indiana/indianaMyAround");
    public static final String indianaRankApi = api("indiana/indianaRank");
    public static final String indianaStatusApi = api("indiana/indianaStatus");
    public static final String inviteIndianaApi = api("indiana/inviteIndiana");
    public static final String joinFunRunApi = api("indiana/joinFunRun");
    public static final String joinIndianaApi = api("indiana/joinIndiana");
    public static final String myIndianaListApi = api("indiana/myIndianaList");
    public static final String quitIndianaApi = api("indiana/quitIndiana");
    public static final String refuseIndianaApi = api("indiana/refuseIndiana");
    public static final String startIndianaApi = api("indiana/startIndiana");
    public static final String delIndianaApi = api("indiana/delIndiana");
    public static final String indianaGpsListApi = api("indiana/indianaGpsList");
    public static final String dataCenterApi = api("indiana/dataCenter");
    public static final String recentIndianaListApi = api("indiana/recentIndianaList");
    public static final String searchIndianaApi = api("indiana/searchIndiana");
    public static final String userIndianaListApi = api("indiana/userIndianaList");
    public static final String indianaCommentsApi = api("indiana/indianaComments");
    public static final String indianaRecordApi = api("indiana/indianaRecord");

    // 系统、分类与上传
    public static final String bannerApi = api("sys/banner");
    public static final String categoryApi = api("sys/category");
    public static final String messageListApi = api("sys/messageList");
    public static final String orderProductApi = api("sys/orderProduct");
    public static final String sportCategoryApi = api("sys/sportCategory");
    public static final String sportTypeApi = api("sys/sportType");
    public static final String subCategoryApi = api("sys/subCategory");
    public static final String unreadCountApi = api("sys/unreadCount");
    public static final String versionApi = api("sys/version");
    public static final String uploadApi = api("sys/upload");
    public static final String areaListApi = api("sys/areaList");
    public static final String serverTimeApi = api("sys/serverTime");
    public static final String feedbackApi = api("sys/feedback");
    public static final String readMessagesApi = api("sys/readMessages");

    // 订单与支付
    public static final String myOrderListApi = api("order/myOrderList");
    public static final String cancelOrderApi = api("order/cancelOrder");
    public static final String alipayParamsApi = api("order/alipayParams");
    public static final String weixinPayParamsApi = api("order/weixinPayParams");

    // 活动（新版）、会员与邀请
    public static final String activityDetailApi = api("activity/activityDetail");
    public static final String currentUserApi = api("member/currentUser");
    public static final String inviteListApi = api("member/inviteList");
    public static final String submitInviteCodeApi = api("member/submitInviteCode");

    // 朋友圈与约运动
    public static final String addFriendCircleApi = api("circle/addFriendCircle");
    public static final String friendCircleListApi = api("circle/friendCircleList");
    public static final String userCircleListApi = api("circle/userCircleList");
    public static final String friendCircleDetailApi = api("circle/friendCircleDetail");
    public static final String addYueSportApi = api("yue/addYueSport");
    public static final String yueSportListApi = api("yue/yueSportList");
    public static final String yueSportDetailApi = api("yue/yueSportDetail");
    public static final String yueSportEnrollApi = api("yue/yueSportEnroll");
    public static final String yueSportAppliesApi = api("yue/yueSportApplies");
    public static final String yueSportAuditApi = api("yue/yueSportAudit");
    public static final String yueSportSelectApi = api("yue/yueSportSelect");
    public static final String yueSportSignInApi = api("yue/yueSportSignIn");
    public static final String yueSportEvaluateApi = api("yue/yueSportEvaluate");
    public static final String yueSportReportApi = api("yue/yueSportReport");
    public static final String speedDatingMatchApi = api("shanyue/speedDatingMatch");
    public static final String shanYueReplyApi = api("shanyue/shanYueReply");

    // 商城：商品、购物车、收货地址
    public static final String mallProductsApi = api("mall/mallProducts");
    public static final String goodsListApi = api("mall/goodsList");
    public static final String searchGoodsApi = api("mall/searchGoods");
    public static final String productDetailApi = api("mall/productDetail");
    public static final String addCartApi = api("mall/addCart");
    public static final String cartListApi = api("mall/cartList");
    public static final String updateCartApi = api("mall/updateCart");
    public static final String delCartApi = api("mall/delCart");
    public static final String buyNowApi = api("mall/buyNow");
    public static final String submitGoodsOrderApi = api("mall/submitGoodsOrder");
    public static final String addAddressApi = api("mall/addAddress");
    public static final String updateAddressApi = api("mall/updateAddress");
    public static final String addressListApi = api("mall/addressList");

    // 钱包：余额、支付、金豆、红包
    public static final String moneyDetailApi = api("wallet/moneyDetail");
    public static final String sevenDayRateApi = api("wallet/sevenDayRate");
    public static final String accountPayApi = api("wallet/accountPay");
    public static final String createPayOrderApi = api("wallet/createPayOrder");
    public static final String checkPayPwdApi = api("wallet/checkPayPwd");
    public static final String alipayAccountApi = api("wallet/alipayAccount");
    public static final String bindAlipayApi = api("wallet/bindAlipay");
    public static final String exchangeGoldBeanApi = api("wallet/exchangeGoldBean");
    public static final String openRedPackageApi = api("wallet/openRedPackage");

    // 跑鞋与装备
    public static final String equipmentListApi = api("shoe/equipmentList");
    public static final String buyEquipmentApi = api("shoe/buyEquipment");
    public static final String shoeOrderListApi = api("shoe/shoeOrderList");

    // 抱大腿
    public static final String thighListApi = api("thigh/thighList");
    public static final String canApplyThighApi = api("thigh/canApplyThigh");
    public static final String applyThighApi = api("thigh/applyThigh");
    public static final String applyThighInfoApi = api("thigh/applyThighInfo");
    public static final String cancelApplyThighApi = api("thigh/cancelApplyThigh");
    public static final String beThighListApi = api("thigh/beThighList");
    public static final String hugThighApplyApi = api("thigh/hugThighApply");
    public static final String thighHugUsersApi = api("thigh/thighHugUsers");
    public static final String hugRecordsApi = api("thigh/hugRecords");
    public static final String hugSummaryApi = api("thigh/hugSummary");
    public static final String thighRankApi = api("thigh/thighRank");
    public static final String ticketListApi = api("thigh/ticketList");

    // 接力跑
    public static final String relayTeamsApi = api("relay/relayTeams");
    public static final String createRelayTeamApi = api("relay/createRelayTeam");
    public static final String relayDetailApi = api("relay/relayDetail");
    public static final String myRelayDetailApi = api("relay/myRelayDetail");
    public static final String relayTeamDetailApi = api("relay/relayTeamDetail");
    public static final String relayTeamMembersApi = api("relay/relayTeamMembers");
    public static final String relayTeamMemberStateApi = api("relay/relayTeamMemberState");
    public static final String relayInviteApi = api("relay/relayInvite");
    public static final String relayInviteUsersApi = api("relay/relayInviteUsers");
    public static final String relaySendInviteApi = api("relay/relaySendInvite");
    public static final String relayMessagesApi = api("relay/relayMessages");
    public static final String relayNewMessagesApi = api("relay/relayNewMessages");
    public static final String relaySendMessageApi = api("relay/relaySendMessage");

    // 一元夺宝与抽奖
    public static final String snatchDetailApi = api("snatch/snatchDetail");
    public static final String snatchFeesApi = api("snatch/snatchFees");
    public static final String snatchOrderApi = api("snatch/snatchOrder");
    public static final String snatchLastWinApi = api("snatch/snatchLastWin");
    public static final String snatchWinnersApi = api("snatch/snatchWinners");
    public static final String snatchWinHistoryApi = api("snatch/snatchWinHistory");
    public static final String openLotteryApi = api("lottery/openLottery");
    public static final String lotteryDetailApi = api("lottery/lotteryDetail");
    public static final String lotteryBetApi = api("lottery/lotteryBet");
    public static final String lotteryBetInfoApi = api("lottery/lotteryBetInfo");
    public static final String lotteryHistoryApi = api("lottery/lotteryHistory");

    // 室内跑、计步与运动记录
    public static final String indoorRunUploadApi = api("sport/indoorRunUpload");
    public static final String indoorRunRecheckApi = api("sport/indoorRunRecheck");
    public static final String indoorStepListApi = api("sport/indoorStepList");
    public static final String stepUploadApi = api("sport/stepUpload");
    public static final String sportRankApi = api("sport/sportRank");
    public static final String sportRecordsApi = api("sport/sportRecords");
    public static final String mySportListApi = api("sport/mySportList");
    public static final String updateUserApi = api("member/updateUser");
    public static final String useTicketApi = api("thigh/useTicket");
    public static final String delShowApi = api("show/delShow");
    public static final String goodsOrderListApi = api("mall/goodsOrderList");
    public static final String createGoodsOrderApi = api("mall/createGoodsOrder");
    public static final String goldBeanListApi = api("wallet/goldBeanList");
    public static final String walletCashApi = api("wallet/walletCash");

    public static String praiseDynamicUrl(long dynamicId) {
        return api("dynamic/praise/" + dynamicId);
    }

    public static String cancelPraiseDynamicUrl(long dynamicId) {
        return api("dynamic/cancelPraise/" + dynamicId);
    }

    public static String delDynamicUrl(long dynamicId) {
        return api("dynamic/del/" + dynamicId);
    }

    /**
     * 服务器返回的图片相对路径转成完整地址，完整地址原样返回
     */
    // 网页（关于、用户协议、找回密码、场馆）：与接口在同一个服务器上
    public static final String aboutPage = BASE_URL + "share/about";
    public static final String protocolPage = BASE_URL + "share/protocol";
    public static final String findPasswordPage = BASE_URL + "app/user/findPassword";
    public static final String venueListPage = BASE_URL + "venue/list";

    public static String toImageUrl(String path) {
        if (TextUtils.isEmpty(path) || path.contains("://")) {
            return path;
        }
        return BASE_URL + "img/" + path;
    }
}
