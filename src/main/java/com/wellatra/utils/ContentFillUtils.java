/*
 * Builds in-memory lists and strings for the app's screens (comments, cars, rooms, shop items,
 * news, messages, filters and match rounds) from fixed arrays, a string-array resource and fresh
 * random numbers. Each public static method is independent and returns new objects on every call,
 * so no state is shared between callers. The random helpers getCount, getIcon, getContent,
 * generateNickname and getTime feed most of the builders. getContent, and every builder that calls
 * it, reads resources through MainApplication.getApp(), so they need the application to be created
 * before they run.
 */
package com.wellatra.utils;

import android.content.Context;

import com.quaneza.viewutils.R;
import com.quaneza.viewutils.bean.CommentContent;
import com.quaneza.viewutils.bean.CommentList;
import com.wellatra.rccar.MainApplication;
import com.wellatra.rccar.activity.forum.ForumDetailsActivity;
import com.wellatra.rccar.activity.info.InfoFragmentActivity;
import com.wellatra.rccar.bean.ChooseCars;
import com.wellatra.rccar.bean.GeneralDataBean;
import com.wellatra.rccar.bean.HallRoomList;
import com.wellatra.rccar.bean.HomeListBean;
import com.wellatra.rccar.bean.MallShoppingBean;
import com.wellatra.rccar.bean.UserInfoBean;
import com.wellatra.rccar.match.bean.MatchListBean;
import com.wellatra.rccar.match.bean.MatchRoundBean;
import com.wellatra.utils.user.AppUserConst;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class ContentFillUtils {
    /**
     * Image URLs used by getImg and getMallShoppingList; both index it with nextInt(img.length),
     * so adding or removing entries needs no other change.
     */
    public static  String[] img = {
        "https://b0.bdstatic.com/b66f1736811559d7a354de3fa903096a.jpeg@h_1280",
            "https://img2.baidu.com/it/u=3514020275,949141406&fm=253&fmt=auto&app=138&f=JPEG?w=1066&h=800",
            "http://img1.baidu.com/it/u=3050303288,3165680104&fm=253&app=138&f=JPEG?w=1024&h=800",
            "http://img0.baidu.com/it/u=1242822800,746349317&fm=253&app=138&f=JPEG?w=1068&h=800",
            "https://b0.bdstatic.com/f730ddd7025d0c9908f8e79969817197.jpeg@h_1280",
            "https://img14.360buyimg.com/pop/jfs/t1/249218/9/20190/161423/66fd601fFff0d0d51/e6688a0244601d61.jpg",
            "https://img1.baidu.com/it/u=2222695251,84956118&fm=253&fmt=auto&app=138&f=JPEG?w=800&h=800",
            "https://img10.360buyimg.com/imgzone/jfs/t1/125953/2/30932/102879/634fa3a3Ed8e4b49d/c19aa48eecf0597e.jpg",
            "https://cbu01.alicdn.com/img/ibank/O1CN013pQgbl1VVPhnjCIxd_!!3403452658-0-cib.jpg",
            "https://img0.baidu.com/it/u=212098717,2619406011&fm=253&fmt=auto&app=120&f=JPEG?w=800&h=500"
    };

    /**
     * Invitation texts picked by getInvite; an empty array would make nextInt(0) throw
     * IllegalArgumentException.
     */
    public static  String[] rcInvitation = {
        "场地已占好，带你的‘战车’来Battle！看谁先冲过终点～",
        "新入的越野遥控车超猛，周末去场地飙车，缺个对手切磋！",
        "场地赛车道已搭好，敢来挑战我的‘闪电号’吗？速来！",
        "遥控车漂移大赛缺人！带车来秀技术，输的请喝奶茶～",
        "发现个超刺激的越野场地，周六组队玩RC车，冲就完事了！",
        "你的‘战神号’多久没跑了？今晚场地，来场速度对决！",
        "遥控车竞速局差你一个！带装备来场地，赢的人请吃炸鸡～",
        "周末去场地玩RC车？组个车队炸场，顺便比谁爬坡更狠！",
        "我的漂移技巧练好了，敢来场地挑战吗？不见不散！",
        "新买的遥控车电池已充满，就等你带车来场地‘炸场’啦！"
    };

    /**
     * Rows of two strings, a name at index 0 and a description at index 1; code reading a row
     * expects exactly that shape.
     */
    public static  String[][] events = {
        {"全球电子竞技锦标赛", "汇集全球顶尖电竞选手的年度盛会，涵盖MOBA、FPS等多个热门游戏项目，总奖金超过千万美元。"},
        {"城市马拉松挑战赛", "穿越城市标志性建筑的42.195公里长跑赛事，分为专业组和业余组，每年吸引数万人参与。"},
        {"国际街舞大赛", "展示breaking、popping等多种街舞风格的竞技平台，评委由全球知名舞者组成。"},
        {"世界机器人足球世界杯", "自主编程机器人进行的足球比赛，考验AI算法与机械控制的完美结合。"},
        {"亚洲美食烹饪大赛", "来自亚洲各国厨师比拼传统与创新菜式，展现多元饮食文化。"},
        {"极限运动嘉年华", "包含滑板、BMX、攀岩等项目的极限运动盛会，常有惊险刺激的高难度动作表演。"},
        {"全球创新创业大赛", "为初创企业提供展示平台，优胜项目可获得投资和孵化机会。"},
        {"国际古典音乐节", "世界顶级交响乐团和音乐家齐聚，上演贝多芬、莫扎特等经典作品。"},
        {"全国青少年科技创新大赛", "鼓励青少年探索科学领域，展示发明创造和科研成果的重要平台。"},
        {"世界围棋大师赛", "邀请中日韩等国顶尖棋手参赛，采用最新围棋规则，冠军奖金丰厚。"},
        {"城市定向越野挑战赛", "在城市中设置多个打卡点，参赛者需依靠地图和指南针完成任务，考验团队协作能力。"},
        {"国际动漫创意大赛", "征集原创漫画、动画作品，优秀作品将被推荐至国际动漫展会。"},
        {"全国啦啦操锦标赛", "展示团队配合与活力的竞技赛事，分为小学、中学、大学等多个组别。"},
        {"世界葡萄酒品鉴大赛", "来自全球的酿酒师和品鉴专家参与，评选年度最佳葡萄酒。"},
        {"亚太地区辩论锦标赛", "围绕国际热点话题展开辩论，锻炼选手的逻辑思维和表达能力。"},
        {"全国武术锦标赛", "包含太极拳、长拳、南拳等多个武术门派的竞技赛事，传承中华武术文化。"},
        {"国际航空模型公开赛", "展示各种遥控飞机、直升机的飞行技巧，设有精准着陆、花式飞行等项目。"},
        {"全球环保创意设计大赛", "征集环保材料应用、节能减排等方面的创意设计，推动可持续发展理念。"},
        {"全国青少年篮球赛", "发掘篮球新星的重要赛事，采用FIBA国际篮联规则，分为多个年龄组别。"},
        {"世界魔术锦标赛", "汇聚全球顶尖魔术师，展示近景魔术、舞台魔术等精彩表演，推动魔术艺术发展。"}
    };


    /**
     * A new Random per call picks one invitation uniformly over the whole array.
     */
    public static  String getInvite(){
        return rcInvitation[new Random().nextInt(rcInvitation.length)];
    }
    public static  String getImg(){
        return img[new Random().nextInt(img.length)];
    }
    /**
     * Returns 20 top-level comments whose dates run from day 01 to day 20 via getTime(i); every
     * odd index (1, 3, …, 19) also gets 10 replies dated day 01 to day 10, so 10 of the 20 entries
     * carry a reply list and the rest leave it unset.
     */
    public static List<CommentList> getCommentList() {
        List<CommentList> resultList = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            CommentList commentList = new CommentList();
            CommentContent content = new CommentContent();
            content.setUserName(generateNickname());
            content.setRemark(getContent());
            content.setImageUrl(getIcon());
            content.setCreateDate("2024-11-"+getTime(i));
            content.setIpBelong("山东");
            // Math.random() is below 1, so the cast truncates to a like count from 0 to 99.
            content.setLikesNum((int) (Math.random()*100));
            commentList.setContent(content);
            if (i%2 == 1){
                List<CommentContent> list = new ArrayList<>();
                for (int j = 0; j < 10; j++) {
                    CommentContent reply = new CommentContent();
                    reply.setUserName(generateNickname());
                    reply.setRemark(getContent());
                    reply.setImageUrl(getIcon());
                    reply.setCreateDate("2024-11-"+getTime(j));
                    reply.setIpBelong("山东");
                    reply.setLikesNum((int) (Math.random()*100));
                    list.add(reply);
                }
                commentList.setReplyList(list);
            }
            resultList.add(commentList);
        }
        return resultList;
    }

    /**
     * Uses the signed-in user's name but a random avatar from getIcon and always day 01, so it
     * matches the format of the entries from getCommentList.
     */
    public static CommentList addCommentList(String remark) {
        CommentList commentList = new CommentList();
        CommentContent content = new CommentContent();
        content.setUserName(AppUserConst.getInstance().getUserName());
        content.setRemark(remark);
        content.setImageUrl(getIcon());
        content.setCreateDate("2024-11-"+getTime(0));
        content.setIpBelong("山东");
        content.setLikesNum((int) (Math.random()*100));
        commentList.setContent(content);

        return commentList;
    }

    /**
     * Unlike addCommentList, this takes the user's real icon and a full current timestamp from
     * getTime(), and starts with zero likes; replyName is accepted but not read.
     */
    public static CommentContent addCommentContent(String remark , String replyName) {
        CommentContent content = new CommentContent();
        content.setUserName(AppUserConst.getInstance().getUserName());
        content.setRemark(remark);
        content.setImageUrl(AppUserConst.getInstance().getUserIcon());
        content.setCreateDate(getTime());
        content.setIpBelong("山东");
        content.setLikesNum(0);

        return content;
    }

    /**
     * reply must be non-null, since its remark and user name are copied into the new content as
     * the quoted text and target name; the entry is marked loading and given an empty IP location.
     */
    public static CommentContent addCommentContent(String remark , String replyName , CommentContent reply) {
        CommentContent content = new CommentContent();
        content.setUserName(AppUserConst.getInstance().getUserName());
        content.setRemark(remark);
        content.setImageUrl(AppUserConst.getInstance().getUserIcon());
        content.setCreateDate(getTime());
        content.setIpBelong("");
        content.setLikesNum(0);
        content.setLoading(true);
        content.setReplyContent(reply.getRemark());
        content.setReplyName(reply.getUserName());
        return content;
    }

    /**
     * "ALL" goes to getCarsListALl; any other type is matched against the three car names, and a
     * type matching none keeps index 0, so an unknown type yields cars of the first kind.
     */
    public static List<ChooseCars> getCarsList(String type) {
        if ("ALL".equals(type)) {
            return getCarsListALl();

        } else {
            String[] carsArray = {"短卡车", "攀爬车", "大脚车"};
            int[] carsImg = {R.drawable.drive_car1, R.drawable.drive_car2, R.drawable.drive_car3};
            int index = 0;
            for (int i = 0; i < carsArray.length; i++) {
                if (carsArray[i].equals(type)) {
                    index = i;
                }
            }
            List<ChooseCars> data = new ArrayList<>();
            // Always 10 cars: indices 0–2 get status 0, 3–7 get status 1 with a queue count from 1
            // to 10, and 8–9 get status -1.
            for (int i = 0; i < 10; i++) {
                ChooseCars item = new ChooseCars();
                item.setCarName(carsArray[index] + (i + 1) + "号");
                item.setCarIcon(carsImg[index]);
                // nextInt(100) gives a battery level from 0 to 99.
                item.setBettry(new Random().nextInt(100));
                if (i < 3) {
                    item.setStatus(0);
                } else if (i < 8) {
                    item.setStatus(1);
                    item.setLineUp(getCount());
                } else {
                    item.setStatus(-1);
                }

                data.add(item);
            }
            return data;
        }

    }

    /**
     * Same 10-item status layout as getCarsList, but the car kind is random per item and the
     * battery is set to -1, with a text label shown instead.
     */
    private static List<ChooseCars> getCarsListALl() {
        String[] carsArray = {"短卡车", "攀爬车", "大脚车"};
        String[] areaArray = {"专用赛道", "沥青赛道", "越野赛道"};
        int[] carsImg = {R.drawable.drive_car1, R.drawable.drive_car2, R.drawable.drive_car3};

        List<ChooseCars> data = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            // The same index picks the car name, the icon and the area, so those three always
            // belong together.
            int index = new Random().nextInt(3);
            ChooseCars item = new ChooseCars();
            item.setCarName(carsArray[index] + "-场地-" + (i + 1));
            item.setCarIcon(carsImg[index]);
            item.setBettry(-1);
            int currentIndex = new Random().nextInt(2);
            // The label is the area plus a capacity of 3 or 5, chosen by a coin flip.
            item.setBettryString(areaArray[index] + "-"+(currentIndex == 0 ?3:5) +"人" );
            if (i < 3) {
                item.setStatus(0);
            } else if (i < 8) {
                item.setStatus(1);
                item.setLineUp(getCount());
            } else {
                item.setStatus(-1);
            }

            data.add(item);
        }
        return data;
    }

    /**
     * 25 rooms with ids room_0 to room_24 and a random car type from 0 to 2; capacity is 3 or 5
     * and the current count is from 1 up to that capacity, so a room is never empty or over full.
     */
    public static List<HallRoomList> getHallList() {
        List<HallRoomList> list = new ArrayList<>();
        for (int i = 0; i < 25; i++) {
            HallRoomList hall = new HallRoomList();
            hall.setRoomName(generateNickname());
            hall.setRoomId("room_" + i);
            hall.setCarType(new Random().nextInt(3));
            if (new Random().nextInt(2) == 0) {
                hall.setPeopleNum(new Random().nextInt(3) + 1);
                hall.setPeopleSum(3);
            } else {
                hall.setPeopleNum(new Random().nextInt(5) + 1);
                hall.setPeopleSum(5);

            }
            // Status follows position: 10 rooms with 0, 10 with 1, and the last 5 with 3.
            if (i < 10) {
                hall.setStatus(0);

            }else if (i < 20){
                hall.setStatus(1);
            }else {
                hall.setStatus(3);
            }

            list.add(hall);
        }

        return list;
    }

    /**
     * Builds i items titled by their index, each with a random image, price 1999, count 1 and not
     * selected; i of zero or less gives an empty list.
     */
    public static List<MallShoppingBean> getMallShoppingList(int i) {
        List<MallShoppingBean> list = new ArrayList<>();
        for (int j = 0; j < i; j++) {
            MallShoppingBean shoppingBean = new MallShoppingBean();
            shoppingBean.setTitle("商品-"+j);
            shoppingBean.setMallImg(img[new Random().nextInt(img.length)]);
            shoppingBean.setMoney(1999);
            shoppingBean.setSelected(false);
            shoppingBean.setCount(1);
            list.add(shoppingBean);
        }
        return list;
    }

    /**
     * Four fixed rows with types 0 to 3, each with a random count from 1 to 10 and
     * InfoFragmentActivity as the target; only the first row has a fixed sender, the other three
     * get random nicknames.
     */
    public static List<GeneralDataBean> getForumMessageList() {
        List<GeneralDataBean> list = new ArrayList<>();
        list.add(new GeneralDataBean("系统消息","系统提醒，您有一条审核消息。",getIcon(),0,getCount(), InfoFragmentActivity.class));
        list.add(new GeneralDataBean(generateNickname(),"点赞了你的帖子",getIcon(),1,getCount(), InfoFragmentActivity.class));
        list.add(new GeneralDataBean(generateNickname(),"回复了你的评论",getIcon(),2,getCount(), InfoFragmentActivity.class));
        list.add(new GeneralDataBean(generateNickname(),"新粉丝关注了你",getIcon(),3,getCount(), InfoFragmentActivity.class));
        return list;
    }

    /**
     * Each of the i posts uses one getContent string as both title and body; its count is the
     * product of two 1–10 values times 100, so it ranges from 100 to 10000.
     */
    public static List<GeneralDataBean> getNewsList(int i) {
        List<GeneralDataBean> list = new ArrayList<>();
        for (int j = 0; j < i; j++) {
            GeneralDataBean bean = new GeneralDataBean();
            String title = getContent();
            bean.setTitle(title);
            bean.setContent(title);
            bean.setCount(getCount()*getCount()*100);
            UserInfoBean userInfoBean = new UserInfoBean();
            userInfoBean.setUserName(generateNickname());
            userInfoBean.setUserId(String.valueOf(j));
            userInfoBean.setUserIcon(getIcon());
            int drivingCount = getCount();
            // Squaring one 1–10 draw gives a driving time from 1 to 100.
            userInfoBean.setDrivingTime(drivingCount * drivingCount);
            // VIP type is a string from "1" to "4".
            userInfoBean.setVipType(""+getCount(4));
            userInfoBean.setVipIcon("");
            bean.setUserInfoBean(userInfoBean);
            // An image list is attached only when the 1–3 draw is not 1, about two posts in three,
            // and it holds 1 to 10 icons.
            int count = getCount(3);
            if (count != 1){
                List<String> l= new ArrayList<>();
                int imgCount = getCount(10);
                for (int k = 0; k < imgCount; k++) {
                    l.add(getIcon());
                }
                bean.setImgList(l);
            }
            // getCount(2) - 1 gives an interest flag of 0 or 1.
            bean.setInterest(getCount(2)-1);
            list.add(bean);
        }
        return list;
    }

    /**
     * A positive i gives 10 plain posts of type 0; zero or negative gives 10 review notices whose
     * type matches the index used for the title and detail.
     */
    public static List<HomeListBean> getSystemMsgList(int i) {
        List<HomeListBean> list = new ArrayList<>();
        if (i > 0){
            for (int j = 0; j <10; j++) {
                String title = getContent();
                list.add(new HomeListBean(title,title,0, ForumDetailsActivity.class));
            }
        }else {
            // status and statusDes are parallel and must stay the same length as getCount(4),
            // which picks an index from 0 to 3 for both.
            String[] status = new String[]{"帖子审核通过", "帖子审核不通过", "帖子已发布", "帖子已下架"};
            String[] statusDes = new String[]{"整改审核通过", "整改审核不通过", "已发布", "因违反社区条例已下架"};
            for (int j = 0; j <10; j++) {
                int c = getCount(4)-1;
                String title = getContent();
                // Titles over 12 characters are cut to their first 11 characters plus "...";
                // shorter ones are used as they are.
                String clipTitle = title.length() > 12 ? title.substring(0, 11) + "..." : title;
                list.add(new HomeListBean(status[c], "你的帖子 " + clipTitle + " " + statusDes[c], c, ForumDetailsActivity.class));
            }
        }
        return list;
    }

    /**
     * Shorthand for a value from 1 to 10.
     */
    public static int getCount() {
        return getCount(10);
    }
    /**
     * Returns a value from 1 to count inclusive; count must be positive, since Random.nextInt
     * throws IllegalArgumentException for zero or less.
     */
    public static int getCount(int count) {
        return  new Random().nextInt(count) + 1;
    }

    public  static String getIcon() {
        String[] icons = {
                "https://img2.baidu.com/it/u=3751317455,2980380885&fm=253&fmt=auto&app=120&f=JPEG?w=800&h=800",
                "https://img0.baidu.com/it/u=1675534327,1766867370&fm=253&fmt=auto&app=120&f=JPEG?w=800&h=800",
                "https://img2.baidu.com/it/u=185078217,57462259&fm=253&fmt=auto&app=120&f=JPEG?w=800&h=800",
                "https://img1.baidu.com/it/u=364745333,2986530064&fm=253&fmt=auto&app=120&f=JPEG?w=800&h=800",
                "https://img1.baidu.com/it/u=260643524,3279104175&fm=253&fmt=auto&app=120&f=JPEG?w=800&h=800",
                "https://img0.baidu.com/it/u=4272162645,3816308572&fm=253&fmt=auto&app=120&f=JPEG?w=800&h=800",
                "https://img2.baidu.com/it/u=4284355921,1561916536&fm=253&fmt=auto&app=120&f=JPEG?w=800&h=800",
                "https://img1.baidu.com/it/u=2053857922,128172768&fm=253&fmt=auto&app=138&f=JPEG?w=380&h=380",
                "https://img2.baidu.com/it/u=2203617400,1026005030&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=500",
                "https://img0.baidu.com/it/u=1781460152,1264723816&fm=253&fmt=auto&app=138&f=JPEG?w=353&h=353",
                "https://img2.baidu.com/it/u=3997669285,2135695906&fm=253&fmt=auto&app=120&f=JPEG?w=584&h=494",
                "https://img2.baidu.com/it/u=2106976690,147228757&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=500"};
        // The bound 12 is written out rather than taken from icons.length, so it has to change
        // whenever the array does.
        return icons[new Random().nextInt(12)];
    }
    // day of month for index i, zero-padded
    public  static String getTime(int i){
        if (i < 9){
            return "0"+(i+1);
        }
        return ""+(i+1);

    }
    /**
     * Current local time as a full timestamp; a new SimpleDateFormat per call means no formatter
     * object is shared between callers.
     */
    public  static String getTime(){
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }
    /**
     * Picks one string from the comment_test1 array resource, looked up on every call through the
     * application context; an empty array would make nextInt(0) throw.
     */
    public  static String getContent(){
        String[] comment1 = MainApplication.getApp().getResources().getStringArray(com.wellatra.rccar.R.array.comment_test1);
        return comment1[new Random().nextInt(comment1.length)];
    }

    /**
     * 65 plus 0–25 covers the ASCII codes for uppercase 'A' to 'Z'.
     */
    public static char randomChar() {
        return (char) (new Random().nextInt(26) + 65);
    }
    /**
     * Nicknames are 3 to 7 random uppercase letters, so duplicates between calls are possible.
     */
    public  static String generateNickname() {
        int length = new Random().nextInt(5) + 3;
        char[] nicknameChars = new char[length];
        for (int i = 0; i < length; i++) {
            nicknameChars[i] = randomChar();
        }
        return new String(nicknameChars);
    }

    /**
     * Returns the application object as a Context, for callers that do not hold their own.
     */
    public static Context getContext() {
        return MainApplication.getApp();
    }

    /**
     * A new array is built on each call, so a caller that changes it does not affect later
     * callers.
     */
    public static String[] getTopic() {
        String[] topic = new String[]{
            "新手", "赛道", "车辆","保养", "提升", "维修","新闻"
    };return topic;
    }

    /**
     * Six fixed rows; in each row the two int arguments are equal.
     */
    public static List<HomeListBean> getPersonMessage() {
        List<HomeListBean> list = new ArrayList<>();
        list.add(new HomeListBean("论坛消息",0,0));
        list.add(new HomeListBean("商城消息",1,1));
        list.add(new HomeListBean("赛事信息",3,3));
        list.add(new HomeListBean("驾驶记录",4,4));
        list.add(new HomeListBean("充值记录",5,5));
        list.add(new HomeListBean("场地票",6,6));
        return list;
    }

    /**
     * Four fixed rows with matching int arguments from 0 to 3.
     */
    public static List<HomeListBean> getMallMessage() {
        List<HomeListBean> list = new ArrayList<>();
        list.add(new HomeListBean("你有一条待付款消息",0,0));
        list.add(new HomeListBean("你有一条物流消息",1,1));
        list.add(new HomeListBean("订单已完成",2,2));
        list.add(new HomeListBean("退货信息已提交",3,3));
        return list;
    }

    /**
     * Six fixed rows with an empty third argument; the last row's int is 1 and the others use 0.
     */
    public static List<HomeListBean> getPrivacyPolicyList() {
        List<HomeListBean> list = new ArrayList<>();
        list.add(new HomeListBean("唯一设备标识符","用于保障账号安全、服务运行安全", "",0));
        list.add(new HomeListBean("用户信息（性别、生日等）","用于社交过程中用户之间互相了解", "",0));
        list.add(new HomeListBean("手机号","用于注册账号、登录、完善网络身份标识", "",0));
        list.add(new HomeListBean("IP归属地","用于网络管理和服务优化", "",0));
        list.add(new HomeListBean("文字、照片、视频等","用于发布论坛信息", "",0));
        list.add(new HomeListBean("第三方隐私","前往查看更多", "",1));
        return list;
    }

    /**
     * Each entry is "title,value|value|…": split on the comma to get the title, then on the
     * escaped pipe, because split takes a regex and a bare | would split between every character.
     */
    public static List<HomeListBean> getMallRCTypeList() {
        List<HomeListBean> list = new ArrayList<>();

        String[] rcType = {
                "动力,电动遥控|油动遥控",
                "电机类型,有刷电机|无刷电机",
                "车体外形,房车|越野车|大脚车|拉力车|货柜车",
                "比例,1:5|1:8|1:10|1:12|1:24",
                "操控性能,竞速车|漂移车|攀爬车",
                "价格,0~500|500~1000|1000+",
                "品牌,Traxxas|Tamiya|HPIRacing|Kyosho|Axial|Arrma|HBRacing| 奥迪双钻 | 星辉玩具 | 双鹰 | 银辉玩具 | 美致智教 | 赟婵 |DUANGRC| 维茵 | 美嘉欣 | 速驰宇 | JJRC | 恒祺玩具 | RWTW | 乐能 | 健健玩具 | 信宇 | 高乐 | 佳奇 | 实丰 | 诺巴曼 | 活石 | 星域传奇 |Losi"
        };

        for (int i = 0; i < rcType.length; i++) {
            String[] parts = rcType[i].split(",");
            String title = parts[0];
            // Only parts[1] is read, so a value list must not contain a comma or the text after it
            // is lost.
            String[] values = parts[1].split("\\|");

            List<HomeListBean> homeListBeans = new ArrayList<>();
            for (int j = 0; j < values.length; j++) {
                // Values are trimmed because some of them are padded with spaces around the pipes;
                // each trimmed value is passed as both of the child's strings.
                homeListBeans.add(new HomeListBean(values[j].trim(), values[j].trim()));
            }

            // Builds one group per filter row, seven in all, each holding its child values.
            list.add(new HomeListBean(title, homeListBeans));
        }

        return list;

    }

    /**
     * Picks one of five fixed tracking codes uniformly.
     */
    public static String getExpress() {
        String expressCompanyCode = new String[]{"JDVA33252227430", "JDVA34463613264", "JDVA34565015518", "JDVA34997134342", "JDVA35143560483"}[new Random().nextInt(5)];
        return expressCompanyCode;
    }

    /**
     * Three matches, one per class description in rcType, all with the same title, venue and start
     * time.
     */
    public static List<MatchListBean> getNewMatchList() {
        List<MatchListBean> list = new ArrayList<>();
        String[] rcType = {
                "1:8 电动越野",
                "1:10 电动短卡车",
                "1:8 电动拉力车"
        };
        for (String s : rcType) {
            MatchListBean matchBean = new MatchListBean();
            matchBean.setTitle("星途杯/挑战计划V1 2025赛道相逢");
            matchBean.setDesc(s);
            matchBean.setLocation("潍坊星途赛车场");
            matchBean.setTime("2025-11-20 10:00:00");
            list.add(matchBean);
        }
        return list;
    }

    /**
     * Builds a flat list for a sectioned view: each of the 4 stages adds a type-0 header followed
     * by 4 type-1 rows, giving 20 entries, all with match id 1.
     */
    public static List<MatchRoundBean> getMatchRoundList() {
        List<MatchRoundBean> beanList = new ArrayList<>();
        String[] info = {
                "排位赛",
                "预赛",
                "决赛",
                "加时赛"
        };
        String[] round = {
                "最终成绩",
                "第1轮",
                "第2轮",
                "第3轮",
        };
        for (int i = 0; i < info.length; i++) {
            MatchRoundBean roundBean = new MatchRoundBean();
            roundBean.setMatchId(1);
            roundBean.setType(0);
            roundBean.setTitle(info[i]);
            roundBean.setTime("2025-11-20 10:00:00");
            beanList.add(roundBean);
            // Rows are added straight after their header, so list order alone ties each round to
            // its stage.
            for (int j = 0; j < round.length; j++) {
                String title = round[j];
                MatchRoundBean roundBean2 = new MatchRoundBean();
                roundBean2.setMatchId(1);
                roundBean2.setType(1);
                roundBean2.setTitle(title);
                roundBean2.setTime("2025-11-20 10:00:00");
                beanList.add(roundBean2);
            }
        }

        return beanList;
    }
}
