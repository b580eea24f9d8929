package com.wellatra.utils.httpapi;

/**
 * Paths for the friend, forum, message and track requests. Only TRACK_IMG_LIST ends in a slash, so
 * anything appended to it becomes a new path segment.
 */
public class HttpConst {
    //车主/司机 好友列表
    public static final String FRIEND_LIST_DRIVE = "/drive/listFriend";
    //买家/车友/藏友 好友
    public static final String FRIEND_LIST_USER = "/user/listFriend";

    //车圈 发布的 帖子
    public static final String MSG_LISTMINE = "/formu/listMine";
    //我关注的 列表
    public static final String MSG_FOLLOW = "/formu/listMineFollow";
    //我的粉丝 列表
    public static final String MSG_FANS = "/formu/listMineFans";
    //我的收藏 列表
    public static final String MSG_COLLECT = "/formu/listMineCollect";
    //我的回复 列表
    public static final String MSG_REPLY = "/formu/listMineComment";

    //系统消息
    public static final String MSG_SYSTEM="/message/listSysMessage";
    //评论列表
    public static final String MSG_COMMENT="/message/listCommentMessage";
    //点赞列表
    public static final String MSG_LIKE="/message/listLikeMessage";
    //消息 信息 条数
    public static final String MSG_COUNT = "/message/userMessageInfo";

    //迹 分页 列表
    public static final String TRACK_LIST = "/track/list";

    //迹 附件 列表
    public static final String TRACK_IMG_LIST = "/track/listTrackImg/";
}
