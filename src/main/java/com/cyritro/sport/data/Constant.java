/*
 * Collects the app's shared values in one class: server endpoint strings formed by appending paths
 * to DataPost.BASE_URL or DataPost.SHANGCHENG, intent action and storage key strings, integer
 * request and result codes, and a few mutable static fields that act as process-wide state. Each
 * URL is concatenated once, when the class is first initialized, so it keeps the base strings as
 * they stood at that moment. Nested static classes group tracking, payment, mall, order, address,
 * cache-tag, key-name and wallet values. The mutable fields keep their defaults of null, zero or
 * their initial value until some caller assigns them, so code that reads them must handle those
 * defaults. getSpecialUrl is the only method and turns a URL-like string into a token with no
 * colons, slashes or dots.
 */
package com.cyritro.sport.data;

import android.text.TextUtils;

import com.cyritro.footballlibrary.network.http.HttpHandler;
import com.cyritro.sport.bean.NewsBean;
import com.cyritro.sport.ui.BaseActivity;
import com.cyritro.sport.ui.SelectTicketActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every member is static, so all values are reached through the class name. Static initializers
 * run in textual order the first time a non-constant member is touched, which is when every
 * concatenated URL below gets its value.
 */
public class Constant {

    /**
     * Integer code with value 2, which keeps it apart from the several codes in this class that
     * share the value 1; as a compile-time constant it can serve as a switch case label.
     */
    public static final int ALTER_PRO_HOBBY = 2;
    /**
     * Prefixed with this package's name, which keeps it apart from the short unprefixed keys in
     * StateString and CachTag.
     */
    public static final String SELECTED_CAREER_HOBBY_ITEMS = "com.cyritro.sport.data.selected_career_hobby_items";
    /**
     * Shares the value 1 with POP_UP_OPTION_SUPERADDITION, CHANGE_REALTIME_SCORE and REQUEST_CODE,
     * so a handler that receives more than one of them cannot tell them apart by value alone.
     */
    public static final int JUDGE_EXIST_HOST = 1;
    /**
     * Holds exactly the same string as SAVE_CERT_STATE; if both key the same store, they read and
     * write one shared entry.
     */
    public static final String USER_HEAD_PHOTO = "com.cyritro.sport";
    /**
     * Value 1, equal to JUDGE_EXIST_HOST; only the context in which it is compared keeps the two
     * meanings apart.
     */
    public static final int POP_UP_OPTION_SUPERADDITION = 1;
    /**
     * Same string as USER_HEAD_PHOTO, so it cannot serve as a separate key within one store.
     */
    public static final String SAVE_CERT_STATE = "com.cyritro.sport";
    /**
     * Action strings are matched exactly by Android intent filters, so sender and receiver must
     * both refer to this constant; editing the text after a build breaks the match for any
     * component compiled with the old value inlined.
     */
    public static final String NEED_FINISHED_ACT = "com.cyritro.sport.data.action_finish_activity";
    /**
     * Namespaced action string in the same scheme as the finish-activity action; compile-time
     * constant, so callers inline its text.
     */
    public static final String START_PRO_HOBBY_INTENT = "com.cyritro.sport.data.action_start_profession_hobby";
    /**
     * Key string under the data package prefix; its exact text is what pairs a writer with a
     * reader.
     */
    public static final String PERSON_INFO_ALTER_TYPE = "com.cyritro.sport.data.action_update_type";
    //消息广播
    public static final String BROADCAST_ACTION = "com.cyritro.sport.ui.broadcastaction";
    /**
     * Key whose text equals its own name; since it is a literal constant, changing it needs every
     * class that uses it recompiled.
     */
    public static final String COUNTRY_VIDEO_LIST = "COUNTRY_VIDEO_LIST";
    /**
     * Same pattern as COUNTRY_VIDEO_LIST, text equal to the field name, keeping the two keys
     * distinct by one word.
     */
    public static final String All_VIDEO_LIST = "All_VIDEO_LIST";
    /**
     * User-facing share text; as a literal compile-time constant it is copied into each class that
     * uses it, so editing it means rebuilding those callers as well.
     */
    public static final String SHARE_CONTENT_FROM_POST = "帅哥球星，美女球妹，尽在建业足球APP，球迷大趴，等你加入";
    /**
     * The literal contains an embedded tab character, which appears in whatever view or share
     * sheet shows the text.
     */
    public static final String SHARE_CONTENT_FROM_GAME = "玩游戏得好礼\t，各种玩法等你来！";
    /**
     * Absolute image address with its own host and port, independent of DataPost.BASE_URL, so
     * changing the server base leaves this image where it is.
     */
    public static final String JY_LOGO_IMG = "http://files.example:8090/group1/M00/02/A5/Cqzw1FZn_FaAUWqzAAA5X27Qoqw883.jpg";
    /**
     * Second fixed image address on the same host as the logo image; also unaffected by the
     * configured server base.
     */
    public static final String JY_GAME_IMG = "http://files.example:8090/group1/M00/02/AC/Cqzw1FZoDN2AAcerAABk4PcrtPM846.jpg";
    /**
     * Key prefixed with a fragment package name rather than the data package, unlike most keys in
     * this class.
     */
    public static final String TEAM_TITLE_INDEX = "com.cyritro.fragment.jianye";
    /**
     * Another action string under the data package prefix; intent matching compares it character
     * for character.
     */
    public static final String H5_SHIP = "com.cyritro.sport.data.action_ship";
    //关闭活动
    public static final String EVENT_DELECT = DataPost.BASE_URL + "/app/auth/active/close.json";
    /**
     * Resolves to the same server path as CHECK_LANMU, so both names reach one endpoint.
     */
    public static final String EXTRA_CHANNLE_H5 = DataPost.BASE_URL + "/extraChannel/list.json";
    /**
     * Endpoint for fetching a signature used by the live-streaming features, joined onto the
     * shared base.
     */
    public static final String USER_SIGN = DataPost.BASE_URL + "live/tlsSig.json";
    /**
     * Checks whether the current user may broadcast; paired with GET_LIVE_INFO for broadcast
     * details.
     */
    public static final String IF_CAN_LIVE = DataPost.BASE_URL + "live/broadAuth.json";
    /**
     * Fetches broadcast information from the same live path group as the two fields above.
     */
    public static final String GET_LIVE_INFO = DataPost.BASE_URL + "live/broadInfo.json";
    /**
     * Alias of DataPost.BASE_URL read once at initialization; the fields below that concatenate
     * BASE_URL depend on this line running first in textual order.
     */
    public static final String BASE_URL = DataPost.BASE_URL;
    /**
     * Holds the same value as BASE_URL; both aliases are copied from DataPost.BASE_URL at the same
     * moment.
     */
    public static final String BASE_URL1 = DataPost.BASE_URL;
    /**
     * Hot-news list endpoint; its value is fixed once built, so later changes to the base do not
     * reach it.
     */
    public static final String HOTSPOT_PAGER_URL = BASE_URL + "hotnews/list.json";
    /**
     * Carousel endpoint in the same hotnews path group as the list above.
     */
    public static final String CAROUSEL_URL = BASE_URL + "hotnews/carousel.json";
    /**
     * Video list endpoint built from the class-level BASE_URL alias.
     */
    public static final String VIDEO_LIST_URL = BASE_URL + "video/list.json";
    /**
     * Process-wide mutable map from String keys to HTTP handlers, shared by every caller that uses
     * Constant; HashMap itself has no synchronization, so access from several threads needs
     * outside coordination.
     */
    public static Map<String, HttpHandler<String>> requests = new HashMap<>();
    /**
     * Non-final, so any caller may reassign it at runtime; everyone who reads it afterwards sees
     * the new address.
     */
    public static String matchround = BASE_URL + "/match/rounds.json";
    //球员名片
    public static final String TEAM_LIST = BASE_URL + "team/list.json";
    /**
     * Player list endpoint in the team path group, alongside TEAM_LIST.
     */
    public static final String TEAM_PERSON_LIST = BASE_URL + "team/playerList.json";
    /**
     * Single-player detail endpoint in the same team group.
     */
    public static final String TEAM_PLAYER_DETAIL = BASE_URL + "team/playerSelf.json";
    /**
     * Player statistics endpoint; the path differs from the detail endpoint only in its last
     * segment.
     */
    public static final String TEAM_PLAYER_DATA = BASE_URL + "team/playerData.json";
    /**
     * Player video endpoint, last of the team player group.
     */
    public static final String PLAYER_VIIDEO_URL = BASE_URL + "team/playerVideo.json";
    //中国足球协会积分
    public static final String JIFEN_LIST = BASE_URL + "/score/list.json?dataType=1";
    //联赛汇总
    public static final String YUMATCH_SCORE = BASE_URL + "/yumatch/score.json";
    //建业豆	明细
    public static final String JIANYEDOU_JIFEN = BASE_URL + "/user/jybean/detail.jhtml";
    //竞彩排行明星
    public static final String JINGCAI_PAIHANG = BASE_URL + "/quiz/matchtopInst.jhtml";
    //竞彩今日排行
    public static final String JINGCAI_PAIHANG_TODAY = BASE_URL + "/quiz/daytopInst.jhtml";

    //俱乐部
    public static final String TEAM_CLUB = BASE_URL + "/team/club.json";
    //俱乐部积分
    public static final String TEAM_CLUB_JIFEN = BASE_URL + "/user/club/score/detail.jhtml";
    //助攻榜
    public static final String ASSIST_LIST = BASE_URL + "/top/assist.json";
    //射手榜
    public static final String SHOOTERS_LIST = BASE_URL + "/top/shooters.json";
    //建业赛程
    public static final String JIANYE_LIST = BASE_URL + "/match/jianye.json";
    //中超赛程
    public static final String CHINA_LIST = BASE_URL + "/match/china.json";
    //狂热基金
    public static final String FOUNDATION_H5 = BASE_URL + "foundation/index.jhtml";
    //赛事详情
    public static final String yumatch = BASE_URL + "yumatch/current.json";
    /**
     * Guess endpoint under the yumatch path group shared with the current-match endpoint.
     */
    public static final String guess = BASE_URL + "yumatch/guess.json";
    /**
     * Generic content endpoint, separate from the yumatch group.
     */
    public static final String gen_content = BASE_URL + "gen/content.json";
    /**
     * Same path as MATCH_BASE_INFO, so both constants reach one endpoint.
     */
    public static final String YUMATCH_BASEINFO = BASE_URL + "/yumatch/matchBaseInfo.json";
    //注册、 登录、修改密码	---圈子 个人中心
    //用户名是否存在
    public static final String USER_EXIST = BASE_URL + "/user/username_exist.json";
    //注册
    public static final String USER_REGISTER = BASE_URL + "user/register.json";
    //手机号码检测
    public static final String USER_REGISTER_CHECK_MOBILE = BASE_URL + "/user/register/checkmobile.json";
    //登录
    public static final String USER_LOGIN = BASE_URL + "/user/login.json";
    //登录之后获取用户基本信息----圈子鲜花数
    public static final String USER_LOGIN_OBTAIN_USER_INFO = BASE_URL + "/user/info/mine.json";
    //比赛资料
    public static final String YUMATCH_DATA = BASE_URL + "/yumatch/data.json";
    //创建评论	原创
    public static final String COMMENTSCREATE = BASE_URL + "comments/create.json";
    //创建回复	回复评论
    public static final String COMMENTSREPLY = BASE_URL + "comments/reply.json";
    //获取评论列表
    public static final String COMMENT_LIST = BASE_URL + "comments/listWithReply.json";
    //评论返回数据
    public static final String COMMENT_REPLAY_LIST = BASE_URL + "reply/list.json";
    //修改密码
    public static final String USER_ALTER_PWD = BASE_URL + "/user/changepass.json";
    //退出登陆
    public static final String USER_IS_EXIT = BASE_URL + "/user/logout.json";
    //圈子里面的首页的板块
    public static final String DISCOVER_CIRCLE = BASE_URL + "/discover/circle.json";
    //圈子热门板块列表(获取圈子热门列表)
    public static final String DISCOVER_FORUM_HOT = BASE_URL + "/discover/hot/list.json";
    //圈子最新模块	(获取最新发布圈子列表)
    public static final String DISCOVER_FORUM_NEWEST = BASE_URL + "/discover/new/list.json";
    //关注列表
    public static final String DISCOVER_FORUM_FOCUS = BASE_URL + "/discover/focus/list.json";
    //热门帖子
    public static final String DISCOVER_FORUM_TOPICS = BASE_URL + "/discover/forum/topics.json";
    //帮助中心
    public static final String HELP_CANTER = BASE_URL + "/help/detail.jhtml";
    //圈子贴吧(获取贴吧内用户列表 被关注的用户在前面)
    public static final String DISCOVER_FORUM_PLAYER = BASE_URL + "/discover/forum/players/concerned.json";
    //用户发的帖子
    public static final String DISCOVER_PLAYER_TOPIC = BASE_URL + "/discover/user/topics.json";
    //用户移动帖子到自己的贴吧
    public static final String MOVE_POST = BASE_URL + "/discover/topic/move.json";
    //列出所有的贴吧
    public static final String QUANZI_LIST = BASE_URL + "/discover/forum/list.json";
    //是否可以发帖（成长值检测）
    public static final String SHI_FOU_KEYI_FATIE = BASE_URL + "/discover/post/check.json";
    //检查贴吧的新帖子
    public static final String CHECK_NEW_REPLAY = BASE_URL + "/discover/forum/topic/new.json";
    //获取帖子详情
    public final static String DISCOVER_USER_POST = BASE_URL + "/discover/post.json";
    //获取栏目内容列表
    public final static String CHANNER_CONTENT = BASE_URL + "/extraChannel/contentList.json";
    //点赞用户
    public static final String DISCOVER_UESR_PRAISE_POST = BASE_URL + "/discover/topic/praise.json";
    //评论帖子
    public static final String DISCOVER_USER_REPLAY_POST = BASE_URL + "/discover/repost.json";
    //查看回复信息
    public static final String DISCOVER_USER_REPLAYER_SELECT = BASE_URL + "/discover/post/comments.json";
    //删除帖子
    public static final String DISCOVER_USER_DELETE_REPLAY = BASE_URL + "/discover/topic/delete.json";
    //删除帖子评论
    public static final String DISCOVER_USER_DELETE_PINGLUN = BASE_URL + "/discover/post/delete.json";
    //获取某一个帖子的内容
    public final static String DISCOVER_USER_TOPIC_DETAIL = BASE_URL + "/discover/topic/details.json";
    /**
     * Discover list endpoint under the common path, distinct from the discover forum group.
     */
    public static final String FIND_FRAGMENT = BASE_URL + "/common/discover/list.json";
    //保存帖子评论
    public final static String DISCOVER_USER_POST_REPLAY = BASE_URL + "/discover/post/comment/save.json";
    //查看栏目
    public final static String CHECK_LANMU = BASE_URL + "/extraChannel/list.json";
    //设置栏目
    public final static String UPDATE_LANMU = BASE_URL + "/extraChannel/update.json";
    //首次运行
    public final static String FIRST_RUN = BASE_URL + "/app/firstrun.json";
    //清除所有消息
    public final static String CLEAN_ALL_MESSAGE = BASE_URL + "/me/messages/clean.json";
    //清除单个用户的所有系统消息	接口
    public final static String DELETE_MESSAGE = BASE_URL + "/user/message/delete.json";
    //友盟
    public final static String DISCOVER_YOU_MENG_PHONE_DATA = BASE_URL + "/user/login.json";
    //保存用户设置
    public final static String SAVE_SYSTEM_SETTING = BASE_URL + "/me/settings/save.json";
    //分享成功回调的接口地址
    public final static String DISCOVER_SHARE_TIEZI = BASE_URL + "shared/create.json";
    //反馈
    public final static String FAN_KUI_JIEKOU = BASE_URL + "/me/feedback.json";
    //关于我门
    public final static String ABOUT_US = BASE_URL + "/me/feedback/topic.json";
    // 置顶
    public final static String ZHI_DING = BASE_URL + "/discover/topic/uptop.json";
    //取消置顶
    public static final String QU_XIAO_ZHI_DING = BASE_URL + "/discover/topic/canceltop.json";
    //禁言
    public final static String JIN_YAN = BASE_URL + "/discover/user/nowords.json";
    //发帖成功
    public final static String FA_TIE_OK = BASE_URL + "/discover/post/check.json";
    //获取某一个圈子的用户
    public final static String QUAN_ZI_PERSONS = BASE_URL + "/discover/forum/members.json";
    //调查帖接口
    //投票
    public static final String TOU_PIAO = BASE_URL + "/discover/topic/vote.json";
    //删除评论接口
    public static final String DELETE_COMMENT = BASE_URL + "/discover/comment/delete.json";
    //检测我关注的人	（如果是关注二字就是关注他，如果是相互关注就是取消关注）
    public static final String CHCEK_GUAN_PERSONS = BASE_URL + "/me/concerned.json";
    //检测我的粉丝（没有就空着）
    public static final String CHCEK_FEN_SI = BASE_URL + "/me/fans.json";
    //接口	我去关注好友
    public static final String ME_GUAN_TA_REN = BASE_URL + "/me/concern/add.json";
    //取消关注
    public static final String CANCEL_GUANZHU = BASE_URL + "/me/concern/cancel.json";
    //取消 屏蔽
    public static final String CANCEL_PINGBI = BASE_URL + "/user/friend/request/cancelshield.json";
    //屏蔽
    public static final String PINGBI = BASE_URL + "/user/friend/request/shield.json";
    //发私信
    public static final String FA_LETTER = BASE_URL + "/user/friend/privateletter.json";
    //首页的发帖列表
    public static final String FA_POST_LIST = BASE_URL + "/discover/forum/list.json";
    //禁言
    public static final String FA_POST_JINYAN_URL = BASE_URL + "/discover/user/nowords.json";
    //添加好友的默认的数据
    public static final String GUAN_ZHU_LIST = BASE_URL + "/user/friend/request/received.json";
    //清除所有系统消息
    public static final String CLEAR_GUAN_ZHU_LIST = BASE_URL + "/user/friend/request/clean.json";
    //处理邀请
    public static final String CHULI_YAOQING = BASE_URL + "/user/friend/request/process.json";
    //查询信息
    public static final String CHAXUN_XINXI = BASE_URL + "/user/baseinfo.json";
    //用户上线的接口
    public static final String DEVICE_TOKEN = BASE_URL + "/user/device/save.json";
    //同步聊天室列表
    public static final String CHAT_ID_ROOM = BASE_URL + "/match/queryChatrooms.json";
    //进入摇摇乐
    public static final String COME_IN_DRATANOR = BASE_URL + "/matchinteraction/shake/getin.json";
    //活动指南
    public static final String HUODONG_GUIDE = BASE_URL + "/matchinteraction/shakerule.jhtml";
    //开始摇一摇
    public static final String START_DRATANOR = BASE_URL + "/matchinteraction/shake.json";
    //删除消息
    public static final String DELETE_ONE_YAOQING = BASE_URL + "/user/friend/request/delete.json";
    //搜索
    public static final String SOU_SUO = BASE_URL + "/user/search.json";
    //获取游戏列表
    public static final String GAME = BASE_URL + "/game/list.jspx";
    //游戏详情页
    public static final String GAMEDETAIL = BASE_URL +
            "/game/detail.jspx?code=2818118fde00497b97c34559401a6f13&shareCode=121a319a7e004df1851f432842f3e40d";
    //吃分享的接口
    public static final String MATCH_SHARE = BASE_URL + "/yumatch/matchLive/share.json";
    //吃游戏分享的接口
    public static final String GAME_SHARE = BASE_URL + "/game/addFootballGameChance.json";
    //找回密码--圈子 个人中心
    public static final String USER_RETRIEVE_PWD = BASE_URL + "/user/forgetpass/checkcodeAndSetpass.json";
    //找回密码--圈子 个人中心
    public static final String USER_RETRIEVE_PWD_ONE = BASE_URL + "/user/forgetpass/getcode.json";
    //个人中心的首页
    public static final String USER_MINE_INFO = BASE_URL + "/me/home.json";
    //第三方登录绑定手机号
    public static final String SANFANG_MESSAGE_JIEKOU = BASE_URL + "/app/thirdparty/info.json";
    //是否可以第三方登录
    public static final String ISSANFANG_MESSAGE_JIEKOU = BASE_URL + "/app/attrInfo.json";

    /*
    
    * 以下是新闻详情的接口地址
    * */

    //新闻详情可能想看的
    public static final String NEWSDETAIL_ASSOCIATE = BASE_URL + "/content/relate.json";
    //新闻详情赞赏	“哇 理直气壮赞的数据”
    public static final String COMMENTS_PRAISE_COUNT = BASE_URL + "/content/likecount.json";
    //新闻详情点赞	“如果还能赞，赶紧赞”
    public static final String COMMENTS_PRAISE = BASE_URL + "content/like.json";

    //对别人的评论进行点赞
    public static final String COMMENTS_REPLAY_PRAISE = BASE_URL + "comment/like.json";
    //评论的数量
    public static final String COMMENTSCOUNT = BASE_URL + "comments/count.json";
    //收藏接口
    public static final String FAVORITESCREATE = BASE_URL + "favorites/create.json";
    //收藏是否存在
    public static final String FAVORITESEXIST = BASE_URL + "favorites/exist.json";
    //取消收藏接口
    public static final String FAVORITESCANCEL = BASE_URL + "favorites/cancel.json";
    //助威帮助区的接口
    public static final String YUMATCHHELPER = BASE_URL + "yumatch/helper.json";
    //红包详情
    public static final String REDPACKETDETAIL = BASE_URL + "redpacket/detail.json";
    //领取红包
    public static final String REDPACKETRESULT = BASE_URL + "redpacket/result.json";
    //获奖排行榜
    public static final String REDPACKETWINNERLIST = BASE_URL + "redpacket/winnerlist.json";
    //获取竞猜排行榜
    public static final String MATCHGUESSPRIZE = BASE_URL + "matchGuess/prize.json";
    //竞猜中奖获赠人(其他人的竞猜信息)
    public static final String MATCHGUESSWINNERS = BASE_URL + "matchGuess/winners.json";
    /*
    * 以下参数是我的部分的地址
    * */
    // 我的帖子
    public static final String ME_POSTS = BASE_URL + "/me/posts.json";
    //我的收藏
    public static final String ME_COLLECTION = BASE_URL + "/me/collection.json";
    //取消我的收藏状态
    public static final String ME_COLLECTION_DELETE = BASE_URL + "/me/collection/delete.json";
    //我的消息
    public static final String ME_MESSAGES = BASE_URL + "/me/messages.json";
    //修改消息已读状态
    public static final String ME_MESSAGE_STATE = BASE_URL + "/me/message/changeread.json";
    //我的评论
    public static final String ME_COMMNETS = BASE_URL + "/me/commnets.json";
    //我的订单
    public static final String ME_ORDERLIST = BASE_URL + "/me/orderlist.json";
    //获取用户中心的推送设置以及是否需要输入登录密码
    public static final String ME_SETTINGS = BASE_URL + "/me/settings/query.json";
    //删除订单
    public static final String ORDER_DELETE = BASE_URL + "order/delete.json";
    //检票码
    public static final String ME_TICKETS = BASE_URL + "/me/tickets.json";
    //取消检票码
    public static final String ME_TICKETS_REFUND = BASE_URL + "/me/tickets/refund.json";
    //竞猜中奖名单
    public static final String MATCHGUESSAWARDS = BASE_URL + "matchGuess/awards.json";
    //领取红包抽成功记录
    public static final String REDPACKETSHARE = BASE_URL + "redpacket/share.json";
    //获取验证码	在绑定手机的时候接口
    public static final String USER_CERT_GETCODE = BASE_URL + "/user/cert/new/getcode.json";
    //检测验证码是否可用
    public static final String USER_CERT_CHECKCODE = BASE_URL + "/user/cert/new/checkcode.json";
    //首次认证 以及以后的修改接口
    public static final String USER_CERT_CARD = BASE_URL + "/user/cert/new/card.json";
    //推荐应用列表
    public static final String RECOMMEND_APP = BASE_URL + "/me/apprecommand.json";
    //签到程序
    public static final String DISCOVERSIGNIN = BASE_URL + "discover/signin/new.json";
    //获取贴吧的按时间排序的列表（加签 或 加入 退出之后 才需要调用更新）
    public static final String DISCOVERFORUMASSOCIATIONS = BASE_URL + "discover/forum/associations.json";
    //加入俱乐部
    public static final String DISCOVERFORUMASSOCIATIONJOIN = BASE_URL + "discover/forum/association/join.json";
    /**
     * Quit counterpart of the association join endpoint; the two differ only in their last
     * segment.
     */
    public static final String DISCOVERFORUMASSOCIATIONQUIT = BASE_URL + "discover/forum/association/quit.json";
    /**
     * Lists the players of a forum; sibling of the concerned-players endpoint below.
     */
    public static final String DISCOVERFORUMPLAYERSLIST = BASE_URL + "discover/forum/players/list.json";
    /**
     * Resolves to the same path as DISCOVER_FORUM_PLAYER, so both names reach one endpoint.
     */
    public static final String DISCOVERFORUMPLAYERSCONCERNED = BASE_URL + "discover/forum/players/concerned.json";
    //圈子首页	某个贴吧的基本信息
    public static final String DISCOVERFORUMDETAILS = BASE_URL + "discover/forum/details.json";
    //取消关注俱乐部
    public static final String DISCOVERFORUMUNCONCERN = BASE_URL + "discover/forum/unconcern.json";
    //关注俱乐部
    public static final String DISCOVERFORUMCONCERN = BASE_URL + "discover/forum/concern.json";
    //判断用户是否可以发帖
    public static final String CHECK_USER_WHETHER_POST = BASE_URL + "/discover/post/check.json";
    /*-------------购票入口---------------*/
    public static final String TICKETINDEX = BASE_URL + "ticket/index.json";
    //检查更新
    public static final String APP_CHECKUODATE = BASE_URL + "/app/checkupdate.json";
    /**
     * Process-wide mutable list of BaseActivity instances; activities stay reachable for as long
     * as they remain in it, so whoever adds an entry is the one responsible for removing it.
     */
    public static List<BaseActivity> list = new ArrayList<>();
    //查询比赛详情
    public static final String TICKETDETAIL = BASE_URL + "ticket/detail.json";
    //取出常用联票人列表
    public static final String TICKETCONCACTSLIST = BASE_URL + "ticket/concactsList.json";
    //创建联系人
    public static final String TICKETCREATECONCACTS = BASE_URL + "ticket/createConcacts.json";
    //获取联系人信息
    public static final String TICKETCONCACTDATA = BASE_URL + "ticket/concactData.json";
    //购票下单
    public static final String TICKETORDER = BASE_URL + "ticket/order.json";
    //结算信息
    public final static String TICKETFIRMORDER = BASE_URL + "ticket/firmOrder.json";
    //支付信息
    public final static String TICKETPAY = BASE_URL + "ticket/pay.json";
    //更改订单状态
    public final static String TICKETORDERCONFIRM = BASE_URL + "ticket/orderConfirm.json";
    //未完成的订单
    public final static String TICKETNOTPAYORDERTICKET = BASE_URL + "ticket/notpayOrderTicket.json";
    //绑定手机获取验证码
    public final static String BINDING_PHONE = BASE_URL + "/user/verify/phone/getcode.json";
    //绑定手机校验验证码
    public final static String BINDING_PHONE_TWO = BASE_URL + "/user/verify/phone/checkcode.json";
    //---广告是否显示
    public final static String MECHANGE = BASE_URL + "me/change.json";
    /**
     * Match video endpoint in the yumatch group.
     */
    public static final String YUMATCHVIDEO = BASE_URL + "yumatch/video.json";
    //第三方登录用户首次登录判断是否需要去完善资料
    public static final String USERTHIRDPARTYLOGIN = BASE_URL + "user/thirdparty/login.json";
    //不需要输入登录密码 但是需要验证
    public static final String USERLOGINOFPERMIT = BASE_URL + "/user/loginPassIntroduce.json";
    //竞猜分享的接口
    public final static String MATCHGUESSSHARE = BASE_URL + "matchGuess/share.json";
    /**
     * Ad-fetch endpoint under the app path group.
     */
    public static final String APPFETCHADS = BASE_URL + "app/fetchads.json";
    /**
     * Endpoint in the app path group next to the ad fetch; joined onto the shared base.
     */
    public static final String APPMYNUM = BASE_URL + "app/mynum.json";

    //福利相关接口
    public final static String MEWEALLIST = BASE_URL + "me/weal/list.json";
    /**
     * Claims a welfare item; shares the me/weal path group with the list and delete endpoints.
     */
    public final static String MEWEALGET = BASE_URL + "me/weal/get.json";//领取
    /**
     * Deletes a welfare item; differs from the claim endpoint only in its final segment.
     */
    public final static String MEWEALDELETE = BASE_URL + "me/weal/delete.json";//删除

    /**
     * Endpoint that reports new messages, under the me/message group.
     */
    public static final String LITTLE_RED_DOT = BASE_URL + "/me/message/new.json";

    /**
     * Delete counterpart of TICKETCREATECONCACTS in the ticket path group.
     */
    public final static String TICKETDELCONCACTS = BASE_URL + "ticket/delConcacts.json";

    /**
     * Non-final shared nick name; every reader sees whatever value was last assigned, and the
     * initial value holds until the first assignment.
     */
    public static String USER_NICK_NAME = "";

    /**
     * Start of the HTML request codes 51 through 56; each value is distinct, so a switch over them
     * can hold one case per code.
     */
    public static final int HTML_REQUEST_LOGIN = 51;
    /**
     * Value 52, next in the HTML request sequence after login.
     */
    public static final int HTML_REQUEST_BIND_PHONE = 52;
    /**
     * Value 53 in the HTML request sequence.
     */
    public static final int HTML_REQUEST_IDENTIFY = 53;
    /**
     * Value 54 in the HTML request sequence.
     */
    public static final int HTML_REQUEST_GET_PIC = 54;
    /**
     * Value 55 in the HTML request sequence.
     */
    public static final int HTML_REQUEST_NAV_BAR_TITLE = 55;
    /**
     * Value 56, the last of the contiguous 51 to 56 HTML request codes.
     */
    public static final int HTML_REQUEST_GETLOCATION = 56;
    /**
     * Value 555 sits outside the 51 to 56 range, so it cannot be confused with any of the HTML
     * request codes.
     */
    public static final int HTML_NOT_LOGIN = 555;

    //一键分享的结果
    public static final int ON_ONEKEYSHARE_SHARE_SUCCESS = 123;
    /**
     * Value 456; the three share result codes 123, 456 and 789 are all distinct.
     */
    public static final int ON_ONEKEYSHARE_SHARE_CANCEL = 456;
    /**
     * Value 789, the error outcome of the three share result codes.
     */
    public static final int ON_ONEKEYSHARE_SHARE_ERROR = 789;

    /**
     * Non-final, starting at -1, which lies outside 51 to 56, so no HTML request code matches
     * before one is stored; being mutable, it cannot be a switch case label.
     */
    public static int HTML_REQUEST_ACTION = -1;

    /**
     * Non-final shared int starting at 0; callers see the last value any code stored in it.
     */
    public static int BIND_STATE_CATALOG = 0;

    /**
     * Live-video list endpoint in the yumatch group.
     */
    public static final String WATCH_LIVE_VIDEO = BASE_URL + "yumatch/matchLiveVideoList.json";

    /**
     * Same path as YUMATCH_BASEINFO; either name reaches that endpoint.
     */
    public final static String MATCH_BASE_INFO = BASE_URL + "/yumatch/matchBaseInfo.json";
    /**
     * Shared static reference to a SelectTicketActivity, null until assigned; it keeps that
     * activity reachable until it is cleared or replaced.
     */
    public static SelectTicketActivity activity;
    /**
     * News content-image endpoint joined onto the main base.
     */
    public final static String NEWSGETCONTENTIMG = BASE_URL + "news/getContentImg.json";

    /**
     * Non-final shared URL string that can be replaced at runtime; each reader gets the latest
     * value.
     */
    public static String IMAGEANDTEXT_LIVE_URL = "";
    /**
     * Picture list endpoint, paired with the picture detail endpoint below.
     */
    public final static String IMAGE_SET = BASE_URL + "/pictures/list.json";
    /**
     * Picture detail endpoint in the pictures group.
     */
    public final static String IMAGE_SET_DETAIL = BASE_URL + "/pictures/detail.json";
    /**
     * First of the endpoints built on DataPost.SHANGCHENG instead of BASE_URL, so it follows the
     * mall base.
     */
    public final static String APPGOODSLIST = DataPost.SHANGCHENG + "app/goods/list.json";
    /**
     * Ends in .htm rather than .json, so it addresses a page instead of a JSON response.
     */
    public final static String APPGOODSDETAIL = DataPost.SHANGCHENG + "app/goods/details.htm";
    /**
     * Order save endpoint on the mall base.
     */
    public final static String APPSAVEORDER = DataPost.SHANGCHENG + "app/goods/bargain/save.json";
    /**
     * Same path as MallUrl.COMMODITY_ADDRESS_SAVE on the same base; APPSAVEADRESS_BASE uses this
     * path on the main base instead.
     */
    public final static String APPSAVEADRESS = DataPost.SHANGCHENG + "app/user/address/save.json";
    /**
     * Same path as APPCOUNTRYINFOR_BASE, but on the mall base, so the two differ only in host.
     */
    public final static String APPCOUNTRYINFOR = DataPost.SHANGCHENG + "/app/common/area/tree.json";
    /**
     * Single-order submit endpoint; MallUrl has a separate submits endpoint for cart settlement.
     */
    public final static String APPSUBMITORDER = DataPost.SHANGCHENG + "app/order/submit.json";
    /**
     * Same mall path as MallUrl.COMMODITY_PROPS.
     */
    public final static String APPGOODSPARAMS = DataPost.SHANGCHENG + "app/goods/params.json";
    /**
     * Same mall path as OrderUrl.COMMODITY_ORDER_REQUEST_REJECT and ShouYeUrl.GOODSBACK.
     */
    public final static String TIJIAO_TUIHUOSHENQING = DataPost.SHANGCHENG + "/app/order/return/request.json";

    /**
     * Shared reference to one news item, null until some caller assigns it.
     */
    public static NewsBean.News currentCount;
    // 用户某个字段是否值改变
    public final static int CHANGE_REALTIME_SCORE = 1;
    /**
     * Non-final int that holds the default 0 until assigned.
     */
    public static int ORGID;

    /**
     * Non-final int, 0 by default until some caller stores a measured value.
     */
    public static int PX_HEAD_HIEGH;
    /**
     * Same mall path as OrderUrl.COMMODITY_ORDER_SAVE_REJECT_INFOR and
     * OrderUrl.WRITEINFOFORGOODSRETURN.
     */
    public final static String TIANXIE_WULIUINFO = DataPost.SHANGCHENG + "/app/order/return/express/save.json";
    /**
     * Same mall path as OrderUrl.COMMODITY_ORDER_RECEIVED_CONFIRM.
     */
    public final static String RECEIVEDGOOD = DataPost.SHANGCHENG + "/app/order/received.json";
    /**
     * Same mall path as OrderUrl.COMMODITY_ORDER_PREPARE_REQUEST_REJECT.
     */
    public final static String PREPARETUIGOOD = DataPost.SHANGCHENG + "/app/order/return/prepare.json";
    /**
     * Same mall path as OrderUrl.COMMODITY_ORDER_CANCEL_REJECT_REWUEST.
     */
    public final static String QUXIAOGOOD = DataPost.SHANGCHENG + "/app/order/return/cancel.json";
    /**点击去支付的请求码*/
    public final static int REQUEST_CODE =1;
    /**
     * Same mall path as OrderUrl.COMMODITY_ORDER_LIST_.
     */
    public final static String ME_MALLORDERLIST = DataPost.SHANGCHENG + "/app/order/list.json";
    /**
     * Page endpoint (.htm) on the mall base; the logout page below is its counterpart.
     */
    public final static String MALLLogin = DataPost.SHANGCHENG +"iskyshop_login.htm";
    /**
     * Logout page on the mall base, differing from the login page only in its file name.
     */
    public final static String MALLCHECKOUT = DataPost.SHANGCHENG +"iskyshop_logout.htm";
    /**
     * Same mall path as OrderUrl.COMMODITY_ORDER_CANCEL.
     */
    public final static String QUXIAOORDER= DataPost.SHANGCHENG +"/app/order/cancel.json";
    /**
     * Same mall path as OrderUrl.COMMODITY_ORDER_DELETE.
     */
    public final static String DELECTORDER= DataPost.SHANGCHENG +"/app/order/delete.json";
    /**
     * Same mall path as OrderUrl.COMMODITY_ORDER_DETAIL.
     */
    public final static String GOODDETAIL= DataPost.SHANGCHENG +"/app/order/detail.json";
    /**
     * Contact endpoint on the main base rather than the mall base.
     */
    public final static String CONTACT= DataPost.BASE_URL +"/user/service/contact.json";
    /**
     * Non-final int starting at 32344; since it is mutable it cannot be a switch case label, and a
     * caller that changes it alters the value every other reader sees.
     */
    public static int COMMODITYORDERLISTACTIVITY_JUMP_PAYALLWAYACTIVITY=32344;
    /**
     * Ends in .jspx, addressing a server page rather than a JSON endpoint.
     */
    public final static String BROWSE_COUNT = DataPost.BASE_URL +"/content_view.jspx";


/*-----------------------------------------------------竟彩玩法--------------------------------------------------------*/
    //下注
    public final static String GUESS_BET = DataPost.BASE_URL + "quiz/bet.json";
    //竟彩玩法记录
    public final static String GUESS_RECORD_LIST = DataPost.BASE_URL + "quiz/record.json";
    //竞彩赛事列表
    public final static String QUIZLIST = BASE_URL + "/quiz/list.json";
    //竟彩详情
    public final static String QUIZDETAIL = BASE_URL + "quiz/detail.json";
    //建业豆兑换道具说明,道具详情
    public final static String GUESS_CONVERT_INFO = BASE_URL + "quiz/exchangeInfo.json";
    //建业豆兑换道具并同时支持购买
    public final static String GUESS_CONVERT_GOLD_AND_JYBEAN = BASE_URL + "quiz/exchange.json";
    //竞猜选项加成操作页面
    public final static String GUESS_OPTION_INFO = BASE_URL + "quiz/option.json";
    //打开App增加建业豆
    public static final String OPEN_APP_ADD_JYBEAN = BASE_URL + "/common/openApp.json";
    /**
     * Phone-check endpoint in the user path group.
     */
    public static final String BOUND_PHONE = BASE_URL + "/user/checkphone.json";
    /**
     * Activity list endpoint outside the auth path, unlike the publishing endpoints below.
     */
    public static final String ACTION_LIST=BASE_URL+"/app/active/getList.json";  //活动列表
    /*-----------------------------------------------------发布活动--------------------------------------------------------*/
    public static final String ACTION_FABU=BASE_URL+"/app/auth/active/addactive.json"; //发布活动
    /**
     * Fetches the configuration used when publishing an activity; under the auth path like the
     * publish endpoint.
     */
    public static final String ACTION_FABU_CONFIG_DETAILS=BASE_URL+"/app/auth/active/findActiveConfList.json";//发布活动配置详情
    /**
     * Lists activities created by the current user.
     */
    public static final String ACTION_MYFABU_LIST=BASE_URL+"/app/auth/active/findMycreateActiveList.json";//我发布的活动列表
    /**
     * Lists activities the current user signed up for; differs from the created list only in its
     * last segment.
     */
    public static final String ACTION_MYSIGNUP_LIST=BASE_URL+"/app/auth/active/findMysignupActiveList.json";//我报名的活动列表



    /*-----------------------------------------------------邀请/发起约球--------------------------------------------------------*/
    public static final String YQ_ADDTEAM= DataPost.BASE_URL +"/yueqiu/team/add.json";
    /**
     * Pre-add step for a team, paired with the team add endpoint.
     */
    public static final String YQ_PREADD= DataPost.BASE_URL +"/yueqiu/team/preadd.json";
    /**
     * Pre-add step for a match, the match counterpart of YQ_PREADD.
     */
    public static final String YQ_FQPREADD= DataPost.BASE_URL +"/yueqiu/match/preadd.json";
    /**
     * Daily registration status endpoint in the user group.
     */
    public static final String MONTH_SIGN_STATUS= DataPost.BASE_URL +"/user/daily/registration.json";
    /**
     * Same path as DISCOVERSIGNIN, so both names reach one sign-in endpoint.
     */
    public static final String CLICK_TO_SIGN= DataPost.BASE_URL +"/discover/signin/new.json";
    /**
     * Reward claim endpoint for daily registration.
     */
    public static final String SIGN_REWARD= DataPost.BASE_URL +"/user/dailyreg/prize/get.json";
    /**
     * Adds a match, following the match pre-add step.
     */
    public static final String YQ_FABUYQ= DataPost.BASE_URL +"/yueqiu/match/add.json";
    /**
     * Lists all matches; the mine list below filters to the current user.
     */
    public static final String CONVENTION_ALL_INFOR_LIST= DataPost.BASE_URL +"/yueqiu/match/list/all.json";
    /**
     * Match detail endpoint in the yueqiu match group.
     */
    public static final String CONVENTION_DETAIL= DataPost.BASE_URL +"/yueqiu/match/details.json";
    /**
     * Lists the days on which matches exist.
     */
    public static final String CONVENTION_ALL_DATE_LIST= DataPost.BASE_URL +"/yueqiu/match/days.json";
    /**
     * Lists matches the current user takes part in.
     */
    public static final String CONVENTION_MY_TAKE_INFOR_LIST= DataPost.BASE_URL +"/yueqiu/match/list/mine.json";
    /**
     * Fetches the current user's team.
     */
    public static final String CONVENTION_MY_TEAM_INFOR= DataPost.BASE_URL +"/yueqiu/team/my.json";
    /**
     * Team detail endpoint in the yueqiu team group.
     */
    public static final String CONVENTION_TEAM_DETAIL= DataPost.BASE_URL +"/yueqiu/team/details.json";
    /**
     * Closes a match.
     */
    public static final String CONVENTION_CLOSE_CONVENTION= DataPost.BASE_URL +"/yueqiu/match/close.json";
    /**
     * Accepts a match.
     */
    public static final String CONVENTION_MATCH_ACCEPT= DataPost.BASE_URL +"/yueqiu/match/accept.json";

    /**
     * Activity detail endpoint outside the auth path.
     */
    public static final String ACTIVE_DETAIL= DataPost.BASE_URL +"/app/active/getInfo.json";
   //活动详情相关接口
   public static final String ACTIVE_PRAISE= DataPost.BASE_URL +"/app/auth/active/praise.json";
   /**
    * Sign-up list endpoint in the public active group.
    */
   public static final String SIGNUPS_LIST= DataPost.BASE_URL +"app/active/signups/list.json";
   /**
    * Comment list with replies for an activity.
    */
   public static final String EVENT_REPLYLIST= DataPost.BASE_URL +"app/active/comments/listWithReply.json";
   /**
    * Posts a comment on an activity; under the auth path.
    */
   public static final String EVENT_COMMENT= DataPost.BASE_URL +"/app/auth/active/comment.json";
   /**
    * Sign-up list under the auth path, separate from SIGNUPS_LIST.
    */
   public static final String EVENT_SIGNUPLIST= DataPost.BASE_URL +"/app/auth/active/findActiveSignupList.json";
   /**
    * Reply list for an activity comment.
    */
   public static final String EVENT_ALLHUIFULIST= DataPost.BASE_URL +"app/active/comments/listReply.json";
   /**
    * Sign-up action endpoint under the auth path.
    */
   public static final String EVENT_SIGUP= DataPost.BASE_URL +"/app/auth/active/signup.json";
   /**
    * Share endpoint under the auth active path.
    */
   public static final String EVENT_SHARE= DataPost.BASE_URL +"app/auth/active/share.json";
    /**
     * Shared image upload endpoint in the common group.
     */
    public static final String PUBLIC_UPLOAD_PIC= DataPost.BASE_URL +"/app/common/imgUpload.json";
    /**
     * Queries whether the current user has signed up.
     */
    public static final String EVENT_ISSIGNUP= DataPost.BASE_URL +"/app/auth/active/isSignup.json";  //当前用户活动报名状态
    /**
     * Fetches the user's bean balance.
     */
    public static final String EVENT_NOW_BEANS= DataPost.BASE_URL +"/user/jybeans.json";  //获取建业豆



    /**不需要处理返回的action*/
    public static int MI_PUSH_SUBCRIB=-1;
    /**
     * Non-final string, so any caller may set the refresh address at runtime.
     */
    public static String ACCESS_TOKEN_REFRESH_URL="";
    /**
     * Non-final companion to ACCESS_TOKEN_REFRESH_URL, settable separately at runtime.
     */
    public static String ACCESS_TOKEN_REFRESH_URL_ADDED="";
    /**
     * Built from the class alias Constant.BASE_URL and resolves to the same path as
     * SANFANG_MESSAGE_JIEKOU.
     */
    public static final String THIRDPARTYINFO = Constant.BASE_URL +"/app/thirdparty/info.json";

    /**发现板块的消息 点击过*/
    public static final String FOUND_MASSEGE_READ = DataPost.BASE_URL + "/common/discover/read.json";
    /**拆红包，是否还有*/
    public static final String RED_PACKET_WHETHER_EXISTING = DataPost.BASE_URL + "/hongbao/check.json";
    /**这个红包是设置为已经开还是真的开了*/
    public static final String RED_PACKET_OPNE_OR_ABANDON = DataPost.BASE_URL + "/hongbao/setpage.json";
    /**国家*/
    public static final String APPCOUNTRYINFOR_BASE= DataPost.BASE_URL +"/app/common/area/tree.json";
    /**保存地址*/
    public static final String APPSAVEADRESS_BASE= DataPost.BASE_URL +"app/user/address/save.json";
    /**腰部导航*/
    public static final String WAIST_NAV= DataPost.BASE_URL +"/app/waist/nav.json";
    /**腰部导航调用接口*/
    public static final String WAIST_NAV_SELECT= DataPost.BASE_URL +"/app/waist/nav/open.json";


    /**检查是否具有资格 判断收获地址是否存在
     * state 0表示为空 1表示不为空
     * */
    public static final String MY_ADDRESS_CHECK= DataPost.BASE_URL +"/me/weal/address/view.json";
    /**保存我的收货地址
     * 参数{id(地址id),real_name,province_id,area_info,mobile,city_id}
     * */
    public static final String MY_ADDRESS_SAVE= DataPost.BASE_URL +"/me/weal/address/save.json";
    /**自提人的信息列表
     * 参数{cartId}
     * */
    public static final String BUY_TIKY_PERSON_LIST= DataPost.SHANGCHENG +"/app/ticketholder/list.json";
    /**自提点的信息列表
     * */
    public static final String SELF_ADDR_LIST= DataPost.SHANGCHENG +"/app/pickupaddr/list.json";

    /**修改自提人的信息列表
     * 参数{user_id,id(自提人ID),name}
     * */
    public static final String UPDATE_PERSON= DataPost.SHANGCHENG +"/app/ticketholder/update.json";

    /**删除自提人
     * 参数{user_id,id(自提人ID)}
     * */
    public static final String DELET_PERSON= DataPost.SHANGCHENG +"/app/ticketholder/delete.json";

   /**添加自提人
     * 参数{user_id,name}
     * */
    public static final String ADD_PERSON= DataPost.SHANGCHENG +"/app/ticketholder/add.json";

/**计算运费
 * 参数{cartId}
 * */
public static final String CALCULATE_CAST=DataPost.SHANGCHENG+"/app/goods/transfee.json";
/**
 * 球票列表
 * */
public static final String QIUPIAO_LIST=DataPost.SHANGCHENG+"/app/userticket/list.json";
/**打赏列表
 * 参数{topicId}
 * */
public static final String DA_SHANG_LIST=DataPost.BASE_URL +"/discover/topic/praisedUsers.json";
    /*--------------------联赛汇总----------*/
    /**建业主页赛事
     * 参数{matchid}
     * */
    public static final String SAISHI_LIST=DataPost.BASE_URL +"/match/list.json";
    /*-------------这个是获取聊天室的竞彩列表-------*/
    public static final String CHAT_JINCAI_LIST=DataPost.BASE_URL+"/quiz/match/detail.json";
    /*-------------这个是获取聊天室的我的竞彩记录-------*/
    public static final String CAHT_MY_JINGCAI=DataPost.BASE_URL+"/quiz/match/record.json";

    /*-------------赛事详情-------*/
    public static final String SAISHI_DETAIL=DataPost.BASE_URL+"/match/detail.json";
    /*-------------这个是提交竞彩选项-------*/
    public static final String OPTION_QUIZ=DataPost.BASE_URL+"/quiz/option.json";
    /*-------------刷新赛事详情-------*/
    public static final String JINGCAI_REFRESH=DataPost.BASE_URL+"/match/detail/refresh.json";
    /*-------------聊天室的用户状态-------*/
    public static final String ROOM_USER_STATE=DataPost.BASE_URL+"/match/chat/state.json";
    /*-------------福利帮助页-------*/
    public static final String JUMP_FULI=DataPost.BASE_URL+"/jianyeftweb/help/detail.jhtml";
    /*-------------福利说明-------*/
    public static final String WEAL_INFO=DataPost.BASE_URL+"/me/weal/info.json";
    /*-------------福利明细截图分享-------*/
    public static final String WEAL_SHARE=DataPost.BASE_URL+"/me/weal/share.json";
    /*-------------全部设置已阅-------*/
    public static final String MESSAGE_READALL=DataPost.BASE_URL+"me/message/readAll.json";
    /*-------------积分明细-------*/
    public static final String JuLeBuJiFenDetail=DataPost.BASE_URL+"user/club/score/data.json";
    /**
     * Concatenation turns DataPost.BASE_URL into a String, so this holds the same text as the main
     * base.
     */
    public static final String APP_PATCH_URL=""+DataPost.BASE_URL;

    /*-------------聊天室的点赞-------*/
    public static final String MATCH_ROOM_PRAISE_URL = DataPost.BASE_URL+"match/chat/upvote.json";
    /*-------------聊天室的是否点过赞-------*/
    public static final String MATCH_ROOM_IS_PRAISE_URL = DataPost.BASE_URL+"match/chat/userUpvote.json";
    /*-------------获取快递列表 微商城-------*/
    public static final String APP_EXPRESS_LIST = DataPost.SHANGCHENG+"/app/express/list.json";

    //-------------------------------------------------直播接口----------------------------------------------------
    /*开始直播*/
    public static final String LIVE_START = DataPost.BASE_URL+"/live/fronttitle.json";
    /*同意直播规则*/
    public static final String LIVE_START_AGREE = DataPost.BASE_URL+"/live/rules.json";
    /*获取直播列表*/
    public static final String LIVE_LIST_URL = DataPost.BASE_URL+"/live/list.json";
    /*查看我的直播列表*/
    public static final String LIVE_MY_LIST_URL = DataPost.BASE_URL+"/live/home.json";
    /*查看我的排行列表*/
    public static final String LIVE_MY_RANK_URL= DataPost.BASE_URL+"/live/diamondrankme.json";
    /*查看排行列表*/
    public static final String LIVE_RANK_URL= DataPost.BASE_URL+"/live/diamondrank.json";
    /*获取直播的参数*/
    public static final String LIVE_GET_URL= DataPost.BASE_URL+"/live/initparam.json";
    /*获取礼物列表*/
    public static final String GIFT_LIST = DataPost.BASE_URL +"/gift/list.json";
    /*获取充值列表*/
    public static final String LIVE_CHARGE_LIST = DataPost.BASE_URL +"/live/diamond/list.json";
    /*上报服务器的接口*/
    public static final String LIVE_SUB_URL = DataPost.BASE_URL+"/live/userPushInfo.json";
    /*查看用户赠送礼物到当前主播*/
    public static final String LIVE_SEND_GIFT_URL = DataPost.BASE_URL+"/live/sendgift.json";
    /*充值钻石*/
    public static final String LIVE_CHARGE_URL = DataPost.BASE_URL+"/live/diamond/quickBuy.json";
    /*查看余额*/
    public static final String LIVE_DIAMOND_URL = DataPost.BASE_URL+"/gift/diamond.json";
    /*客户端拉取推流地址*/
    public static final String ALILIVE_PUSHINFO = DataPost.BASE_URL+"/alilive/pushinfo.json";
    /*主播停止推流*/
    public static final String LIVE_DELETE = DataPost.BASE_URL+"/live/delete.json";
    /*播放地址*/
    public static final String LIVE_ALIPUSHURL= DataPost.BASE_URL+"/live/alipushurl.json";
    /*主播赞了观众*/
    public static final String LIVE_UPS = DataPost.BASE_URL+"/live/ups.json";
    /*观众列表接口*/
    public static final String LIVE_VIEWERS = DataPost.BASE_URL+"/live/viewers.json";
    /*分享*/
    public static final String LIVE_SHARE_URL = DataPost.BASE_URL+"/live/share.json";


    /**
     * Goods detail image endpoint on the mall base.
     */
    public static final String GOODS_IMG_URL= DataPost.SHANGCHENG+"/app/goods/details/imgs.json";//获取商品详情图片
    /**
     * Returns an empty string for empty input; otherwise replaces every ':', '/' and '.' with '_',
     * so "a:b/c.d" becomes "a_b_c_d".
     */
    public static String getSpecialUrl(String currentLoadImgUrl) {
        // TextUtils.isEmpty is true for both null and a zero-length string, so a null argument
        // never reaches replace.
        if ( TextUtils.isEmpty(currentLoadImgUrl)){
            // Empty and null inputs map to the same empty result, so a caller cannot tell them
            // apart from the return value.
            return "";
        }else{
            // The replacements are not reversible and can collide: "a/b" and "a.b" both yield
            // "a_b", so different inputs may share one token.
            return currentLoadImgUrl.replace(":","_").replace("/","_").replace(".","_");
        }
    }

    //埋点
    public static class MaiDianUrl{
        /**
         * Compile-time constant in the tracking group; its text is inlined into any class that
         * uses it.
         */
        public static final String APPKEY = "YOUR_APP_KEY";
        /**
         * HTTPS upload endpoint for the tracking group, on its own host rather than either server
         * base.
         */
        public static final String UploadUrl = "https://pushdata.example/";
        /**
         * WebSocket address on a separate port from the upload endpoint.
         */
        public static final String WsUrl = "ws://pushdata.example:9091";
    }

    //支付
    public static class PayUrl{
        /**
         * Payment endpoint on the mall base; the result endpoint below reports the outcome of the
         * payment.
         */
        public static final String PAY_SERVER_INFOR = DataPost.SHANGCHENG + "/soonpay/payForOrder.json";
        //点击微信和支付宝之后的支付结果更新的接口
        public static final String PAY_RESULT_INTERFACE = DataPost.SHANGCHENG + "/soonpay/pingSuccessOrFail.json";
    }

    /**
     * Groups mall endpoints; all but COMMODITY_AROUND use DataPost.SHANGCHENG.
     */
    public static class MallUrl{
        /**
         * Non-final, but COMMODITY_AROUND copies it once when MallUrl initializes, so reassigning
         * it later does not change that endpoint.
         */
        public static String TEST_URL="http://o2o.example/jyo2o_web/";
        /**
         * Goods info endpoint on the mall base.
         */
        public static final String COMMODITY_GOODS_INFOR= DataPost.SHANGCHENG +"/app/goods/info.json";
        /**
         * Built from TEST_URL instead of the mall base, so it follows TEST_URL's value at class
         * initialization.
         */
        public static final String COMMODITY_AROUND= TEST_URL +"/app/around/getList.json";
        /**
         * Goods category list endpoint.
         */
        public static final String COMMODITY_SORT= DataPost.SHANGCHENG +"/app/goodsclass/list.json";
        /**
         * Goods list for a category.
         */
        public static final String COMMODITY_LIST= DataPost.SHANGCHENG +"/app/category/goods/list.json";
        /**
         * Same mall path as APPGOODSPARAMS.
         */
        public static final String COMMODITY_PROPS= DataPost.SHANGCHENG +"/app/goods/params.json";
        /**
         * Adds goods to the cart.
         */
        public static final String COMMODITY_CART_ADD= DataPost.SHANGCHENG +"/app/goods/cart/add.json";
        /**
         * Lists goods in the cart.
         */
        public static final String COMMODITY_CART_LIST= DataPost.SHANGCHENG +"/app/cart/goodslist.json";
        /**
         * Updates a cart line.
         */
        public static final String COMMODITY_CART_UPDATE= DataPost.SHANGCHENG +"/app/cart/goods/update.json";
        /**
         * Deletes a cart line.
         */
        public static final String COMMODITY_CART_DELETE= DataPost.SHANGCHENG +"/app/cart/goods/delete.json";
        /**
         * Settlement endpoint reached before submitting a cart order.
         */
        public static final String COMMODITY_CART_SUBMMIT= DataPost.SHANGCHENG +"/app/order/settlement.json";
        /**
         * Computes the shipping fee during cart settlement.
         */
        public static final String COMMODITY_CART_SETTLEMENT_TRANSFEE= DataPost.SHANGCHENG +"/app/order/transfee/cal.json";
        /**
         * Same path as COMMODITY_BUY_NOW, so both constants reach one endpoint.
         */
        public static final String COMMODITY_SUBMIT_WATER= DataPost.SHANGCHENG +"/app/goods/buynow.json";
        /**
         * Submits settled cart orders; differs from APPSUBMITORDER by its plural last segment.
         */
        public static final String COMMODITY_CART_SETTLEMENT_SUBMMIT= DataPost.SHANGCHENG +"/app/order/submits.json";
        /**
         * Same path as COMMODITY_SUBMIT_WATER.
         */
        public static final String COMMODITY_BUY_NOW= DataPost.SHANGCHENG +"/app/goods/buynow.json";
        /**
         * Saves the selection state of cart lines.
         */
        public static final String COMMODITY_SAVE_SELECT_STATE= DataPost.SHANGCHENG +"/app/cart/goods/select.json";
        /**
         * Same mall path as APPCOUNTRYINFOR.
         */
        public static final String COMMODITY_PROVINCE_CITY_=DataPost.SHANGCHENG+"/app/common/area/tree.json";
        /**
         * Same mall path as APPSAVEADRESS.
         */
        public static final String COMMODITY_ADDRESS_SAVE=DataPost.SHANGCHENG + "/app/user/address/save.json";
        /**
         * Fetches one saved address.
         */
        public static final String COMMODITY_ADDRESS_GET_CURRENT=DataPost.SHANGCHENG+"/app/user/address/getone.json";
        /**
         * Street tree endpoint, one level below the area tree.
         */
        public static final String COMMODITY_ADDRESS_GET_STREE=DataPost.SHANGCHENG+"/app/common/street/tree.json";
        /**
         * Lists goods evaluations.
         */
        public static final String COMMODITY_EALUATION_LOOK=DataPost.SHANGCHENG+"/app/goods/evaluation/list.json";
        //点赞
        public static final String COMMODITY_PRISE=DataPost.SHANGCHENG+"/app/goods/praise.json";
        //预约
        public static final String COMMODITY_YU_YUE=DataPost.SHANGCHENG+"/app/goods/yuyue.json";
        //查询当前建业豆的总数
        public static final String COMMODITY_TB_INFOR=DataPost.SHANGCHENG+"/app/order/jycoin.json";

    }
    //商城
    public static class GoodsUrl{
        /**
         * Home goods endpoint in the mall group.
         */
        public final static String HOMEGOODS = DataPost.SHANGCHENG+"/app/aijia/home/goods.json";
        /**
         * Home-page section endpoint in the goods/home path group.
         */
        public static final String PURCHASE= DataPost.SHANGCHENG+"/app/goods/home/qiang.json"; //抢购
        /**
         * Home-page section endpoint in the same group.
         */
        public final static String GROUP_BUY = DataPost.SHANGCHENG+"/app/goods/home/tuan.json"; //夺好礼
        /**
         * Home-page section endpoint in the same group.
         */
        public static final String CHOICE= DataPost.SHANGCHENG+"/app/goods/home/chosen.json"; //精选
        /**
         * Home-page section endpoint in the same group.
         */
        public static final String NECESSARY_GOODS = DataPost.SHANGCHENG+"/app/goods/home/life.json"; //比赛必备
        /**
         * Page (.htm) rather than JSON, unlike the other entries in this group.
         */
        public static final String TUANGOU_LINK = DataPost.SHANGCHENG+"/app/order/tuan/list.htm"; //团购链接
    }
    /**
     * Tag strings, each the lowercase form of its field name, all distinct within this class.
     */
    public static class CachTag{
        /**
         * Tag for the commodity list.
         */
        public static final String APP_COMMDITY_LIST = "app_commdity_list";
        /**
         * Tag for the commodity sort list.
         */
        public static final String APP_COMMDITY_SORT = "app_commdity_sort";
        /**
         * Tag for cart submission.
         */
        public static final String APP_COMMDITY_GOODS_CART_SUBMMIT="app_commdity_goods_cart_submmit";
        /**
         * Tag for the cart list.
         */
        public static final String APP_COMMDITY_GOODS_CART_LIST="app_commdity_goods_cart_list";
        /**
         * Tag for the order list.
         */
        public static final String APP_COMMDITY_ORDER_LIST="app_commdity_order_list";
        /**
         * Tag for the province tree.
         */
        public static final String APP_COMMDITY_PROVINCE_TREE="app_commdity_province_tree";
        /**
         * Tag for the address list.
         */
        public static final String APP_COMMDITY_HOUSE_LIST="app_commdity_house_list";
        /**
         * Tag with a short abbreviated suffix; distinct from the two below.
         */
        public static final String APP_COMMDITY_YXUAN="app_commdity_yxuan";
        /**
         * Tag with an abbreviated suffix, distinct from its neighbours.
         */
        public static final String APP_COMMDITY_QGOU="app_commdity_qgou";
        /**
         * Last abbreviated tag; all ten tags differ in text.
         */
        public static final String APP_COMMDITY_YJIANG="app_commdity_yjiang";
    }
    /**
     * Key and action names in lowercase form, all distinct within this class.
     */
    public static class StateString{
        /**
         * Action name for moving from sort to commodity.
         */
        public static final String ACTION_SORT_TO_COMMMODITY = "action_sort_to_commmodity";
        /**
         * Name for the user info file.
         */
        public static final String USER_INFOR_FILENAME = "user_infor_filename";
        /**
         * Key for the channel number.
         */
        public static final String DEVICE_CHANNELID = "device_channelid";//渠道号
        /**
         * Key for the OS version release.
         */
        public static final String DEVICE_VERSIONRELEASE = "device_versionrelease";
        /**
         * Key for the SDK version.
         */
        public static final String DEVICE_VERSIONSDK = "device_versionsdk";//版本号
        /**
         * Key for the device token.
         */
        public static final String DEVICE_DEVICETOKEN = "device_devicetoken"; //友盟
        /**
         * Key for the OS name.
         */
        public static final String DEVICE_OSNAME = "device_osname";//安卓名
        /**
         * Key text differs from DEVICE_CLIENT_ID even though both carry the same device-id
         * comment, so they store separate values.
         */
        public static final String DEVICE_MIME = "device_mime";//设备id
        /**
         * Separate key from DEVICE_MIME, despite the matching comment.
         */
        public static final String DEVICE_CLIENT_ID = "device_client_id";//设备id
        /**
         * Key for the app version.
         */
        public static final String DEVICE_APPVERSION = "device_appversion";//app版本
        /**
         * Action name for moving from search to commodity.
         */
        public static final String ACTION_SEARCH_TO_COMMMODITY="action_search_to_commmodity";
        /**
         * Key for the login activity jump.
         */
        public static final String LOGIN_ACTIVITY_JUMP="login_activity_jump";
        /**
         * Key for jumping to point info.
         */
        public static final String ACTIVITY_JUMP_POIINFO="activity_jump_poiinfo";
        /**
         * File name for offline submission data, separate from USER_INFOR_FILENAME.
         */
        public static final String USER_INFOR_OFFLINE_SUBMMIT_FILENAME="user_infor_offline_submmit_filename";
    }
    /**
     * Order endpoints on the mall base; several duplicate top-level fields of Constant path for
     * path.
     */
    public static class OrderUrl{
        /**
         * Order list endpoint, same path as ME_MALLORDERLIST.
         */
        public final static String COMMODITY_ORDER_LIST_= DataPost.SHANGCHENG +"/app/order/list.json";
        /**
         * Cancels an order, same path as QUXIAOORDER.
         */
        public final static String COMMODITY_ORDER_CANCEL= DataPost.SHANGCHENG +"/app/order/cancel.json";
        /**
         * Deletes an order, same path as DELECTORDER.
         */
        public final static String COMMODITY_ORDER_DELETE= DataPost.SHANGCHENG +"/app/order/delete.json";
        /**
         * Order detail, same path as GOODDETAIL.
         */
        public final static String COMMODITY_ORDER_DETAIL= DataPost.SHANGCHENG +"/app/order/detail.json";
        /**
         * Confirms receipt, same path as RECEIVEDGOOD.
         */
        public static final String COMMODITY_ORDER_RECEIVED_CONFIRM= DataPost.SHANGCHENG +"/app/order/received.json";
        /**
         * Prepares a return request, same path as PREPARETUIGOOD.
         */
        public static final String COMMODITY_ORDER_PREPARE_REQUEST_REJECT= DataPost.SHANGCHENG +"/app/order/return/prepare.json";
        /**
         * Files a return request, same path as TIJIAO_TUIHUOSHENQING.
         */
        public static final String COMMODITY_ORDER_REQUEST_REJECT= DataPost.SHANGCHENG +"/app/order/return/request.json";
        /**
         * Saves return shipping info, same path as TIANXIE_WULIUINFO.
         */
        public static final String COMMODITY_ORDER_SAVE_REJECT_INFOR= DataPost.SHANGCHENG +"/app/order/return/express/save.json";
        /**
         * Cancels a return request, same path as QUXIAOGOOD.
         */
        public static final String COMMODITY_ORDER_CANCEL_REJECT_REWUEST= DataPost.SHANGCHENG +"/app/order/return/cancel.json";
        /**
         * Same path as COMMODITY_ORDER_SAVE_REJECT_INFOR in this class.
         */
        public static final String WRITEINFOFORGOODSRETURN=DataPost.SHANGCHENG+"/app/order/return/express/save.json";  //商品退货--填写物流信息
        /**
         * Generic config endpoint on the mall base.
         */
        public static final String TUIHUOSHUOMING=DataPost.SHANGCHENG+"/app/config.json";

    }
    //收货地址
    public static class HouseUrl{
        /**
         * Lists saved addresses.
         */
        public static final String GETALL_ADDRESS= DataPost.SHANGCHENG +"/app/user/address/list.json";
        /**
         * Deletes a saved address.
         */
        public static final String DELETE_ADDRESS= DataPost.SHANGCHENG +"/app/user/address/del.json";
    }

    /**
     * Mixed group; GOODSBACK repeats the mall return-request path.
     */
    public static class ShouYeUrl{
        /**
         * Has no file extension, unlike most endpoints here.
         */
        public final static String APP_STATUS= DataPost.SHANGCHENG+"/app/status";
        /**
         * A bare path with no host prefix, unlike its siblings, so it is only the path part of an
         * address.
         */
        public final static String SHAOPPING_NUM= "/app/cart/count.json";
        /**
         * Same mall path as OrderUrl.COMMODITY_ORDER_REQUEST_REJECT.
         */
        public final static String GOODSBACK= DataPost.SHANGCHENG+"/app/order/return/request.json";
    }
    /**
     * Wallet group: endpoints on the main base, cache keys, and integer codes for the
     * password-setting steps.
     */
    public static class Purse {
        /**
         * Hex 0x1101, decimal 4353; a compile-time constant, so usable as a case label.
         */
        public static final int MESSAGE_TYPE_FRAGMENT_SWITCH = 0x1101;
        //建业豆
        public static final String CACHEJIANYECOIN = "cache_jianye_coin";
        //余额
        public static final String CACHERESTBALANCE = "cache_rest_balance";
        /**
         * Account info endpoint in the zzcard path group.
         */
        public static final String PURSE_INFO_URL = BASE_URL + "/zzcard/accountInfo.json";
        /**
         * Wallet info endpoint in the same group.
         */
        public static final String PURSEINTRODUCE = BASE_URL + "/zzcard/walletInfo.json";
        //校验验证码
        public static final String VERIFY_INPUT_CODE = BASE_URL+"/app/user/checkcode.json";
        //获取验证码
        public static final String VERIFY_CODE = BASE_URL+"/app/user/getcode.json";
        //判断钱包支付密码是否已设置
        public static final String PAYPSDSETSTATUS =  BASE_URL + "/zzcard/issetpaypwd.json";
        //分页查询钱包纪录
        public static final String ACCOUNTINFO =  BASE_URL + "/zzcard/getrecord.json";
        //判断钱包支付密码是否正确
        public static final String PAYPSDVERIFY = BASE_URL + "/zzcard/checkpaypwd.json";
        //钱包支付密码设置(修改)
        public static final String PAYPSDRESET = BASE_URL + "/zzcard/changepaypwd.json";
        // 重置钱包支付密码（忘记密码）
        public static final String PAYPSDSETBYPHONE = BASE_URL + "/zzcard/resetpaypwd.json";
        //钱包支付密码设置
        public static final String PAYPSDSET = BASE_URL + "/zzcard/setpaypwd.json";
        //钱包支付密码标识
        public static final String PASSWORDFLAG  = "password_flag";
        /**
         * Hex 0x0006 equals 6; codes 5 through 10 in this class are all distinct.
         */
        public static final int PSDSETAGAIN = 0x0006;
        /**
         * Value 7.
         */
        public static final int PSDSET = 0x0007;
        /**
         * Value 8.
         */
        public static final int PSDMODIFY = 0x0008;
        /**
         * Value 9.
         */
        public static final int PSDINPUTNEW = 0x0009;
        /**
         * Hex 0x000a equals 10, the highest of the wallet step codes.
         */
        public static final int PSDINPUTNEWAGAIN = 0x000a;
        /**
         * Key paired with code PSDSET.
         */
        public static final String PASSWORDSET = "password_set";
        /**
         * Key paired with code PSDSETAGAIN.
         */
        public static final String PASSWORDSETAGAIN = "password_set_again";
        /**
         * Key paired with code PSDMODIFY.
         */
        public static final String PASSWORDMODIFY  = "password_modify";
        /**
         * Key paired with code PSDINPUTNEW.
         */
        public static final String PASSWORDINPUTNEW  = "password_input_new";
        /**
         * Key paired with code PSDINPUTNEWAGAIN.
         */
        public static final String PASSWORDINPUTNEWAGAIN  = "password_inputnew_again";
        /**
         * Key for the verify flag, separate from PASSWORDFLAG.
         */
        public static final String PSD_VERIFY_FLAG = "psd_verify_flag";
        /**
         * Value 5, just below the password step codes 6 to 10, so none of them overlap.
         */
        public static final int CARDBOUND = 0x0005;
        //银行卡效验
        public static final String CARDVERIFY = BASE_URL + "/zzcard/checkcardnum.json";
        //银行卡号建业钱包与银行卡关联关系接口
        public static final String CARDRELATION = BASE_URL + "/zzcard/bindcard.json";
        //保存钱包纪录
        public static final String SAVERECORD = BASE_URL + "/zzcard/saverecord.json";
    }
}
