/*
 * Hosts five bottom-navigation tabs through a navigation graph built in code, served by a custom
 * fragment navigator and starting on the forum tab at position 2. Start-up links the tab bar to
 * the NavController and handles any push payload in the launch intent. It also checks for updates
 * and, for a logged-in user, fetches user info, opens a server-sent-events stream and sets the
 * push alias. The tab listener, onResume and goToLoginCancel share crrurentPage and
 * waitingForLogin to keep the bar in step with the shown page. EventBus messages open or close the
 * stream on login and logout, and stream messages are reposted to EventBus as drive, voice-call
 * and friend-invite events.
 */
package com.wellatra.rccar.activity.newversion;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.NavGraphNavigator;
import androidx.navigation.NavigatorProvider;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.NavHostFragment;

import com.quaneza.viewutils.navigationView.NewBottomNavigationView;
import com.quaneza.viewutils.notification.MessageTopNoticeView;
import com.hjq.http.EasyHttp;
import com.hjq.http.body.JsonRequestBody;
import com.hjq.http.listener.OnHttpListener;
import com.wellatra.rccar.BaseActivity;
import com.wellatra.rccar.R;
import com.wellatra.rccar.activity.coupon.CouponActivity;
import com.wellatra.rccar.activity.forum.ForumActivity;
import com.wellatra.rccar.activity.forum.ForumDetailsActivity;
import com.wellatra.rccar.activity.info.InfoFragmentActivity;
import com.wellatra.rccar.activity.info.MyInfoActivity;
import com.wellatra.rccar.activity.login.LoginActivity;
import com.wellatra.rccar.activity.mall.MallChatListActivity;
import com.wellatra.rccar.activity.mall.MallDetailsActivity;
import com.wellatra.rccar.bean.LongLinkBean;
import com.wellatra.rccar.databinding.ActivityNewmainOldBinding;
import com.wellatra.rccar.fragment.homeui.AIChatFragment;
import com.wellatra.rccar.fragment.homeui.MyFragment;
import com.wellatra.rccar.fragment.homeui.TrackFragment;
import com.wellatra.rccar.fragment.mallui.MallCarsFragment;
import com.wellatra.threesdk.PushHelper;
import com.wellatra.threesdk.push.JPushBean;
import com.wellatra.utils.CustomUpdateUtils;
import com.wellatra.utils.GsonUtil;
import com.wellatra.utils.MessageEvent;
import com.wellatra.utils.SensitiveFilter;
import com.wellatra.utils.SkipHelper;
import com.wellatra.utils.SystemUtils;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.http.SSEClientWithReconnect;
import com.wellatra.utils.httpapi.LoginApi;
import com.wellatra.utils.httpapi.bean.HttpBaseBean;
import com.wellatra.utils.log.LogUtil;
import com.wellatra.utils.user.AppUserConst;
import com.wellatra.utils.user.MsgNumber;
import com.jaeger.library.StatusBarUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

@Deprecated
public class NewMainActivity_old  extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    private ActivityNewmainOldBinding binding;

    /**
     * The open event-stream client; initSSElive replaces it from a worker thread, and logout and
     * onDestroy disconnect it.
     */
    private SSEClientWithReconnect client;

    /**
     * Time in milliseconds of the last back press that showed the exit toast; starting at 0 means
     * the first press only warns.
     */
    private long mClickBackTime = 0;

    private NewBottomNavigationView navView;
    private NavController navController;

    /**
     * Maps a tab position to its destination id: 0 track, 1 AI chat (navigation_home), 2 forum, 3
     * mall, 4 my. The order must match the bar's item order, because the listener indexes this
     * array by position and initNavGraph takes index 2 as the start destination.
     */
    final int[] pageResId = new int[]{R.id.navigation_track, R.id.navigation_home, R.id.navigation_forum, R.id.navigation_mall, R.id.navigation_my};

    private CustomUpdateUtils updateUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The status bar is made translucent and dark before the content view is set.
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);

        // The layout must be set here, before initView2, so that findViewById can find nav_view
        // and the nav host fragment.
        binding = ActivityNewmainOldBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initView2();
    }


    /**
     * Steps run in a fixed order. The custom navigator is added to the provider first, because
     * initNavGraph looks it up by class, and only then is the graph built and set. The tab
     * listener is attached after that, and the start-up calls run inside one try block.
     */
    public void initView2() {
        navView = findViewById(R.id.nav_view);

        // The nav host fragment must already exist in the inflated layout; findNavController
        // throws if it is null or is not a NavHostFragment.
        Fragment navHostFragment = getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main);
        navController = NavHostFragment.findNavController(navHostFragment);
        // Uses the host's child fragment manager and the host's own id as the container, so every
        // destination built in initNavGraph is shown inside the nav host.
        CustomFragmentNavigator customNavigator = new CustomFragmentNavigator(this, navHostFragment.getChildFragmentManager(), navHostFragment.getId());
        NavigatorProvider provider = navController.getNavigatorProvider();
        provider.addNavigator(customNavigator);
        NavGraph navGraph = initNavGraph(provider);
        navController.setGraph(navGraph);


        navView.setOnItemSelectedListener((position, item) -> {
            // A repeat tap on the tab already shown does nothing, so the same fragment is not
            // navigated to again.
            if (crrurentPage == position) return;
            // Positions 1 and 4 need a logged-in user. The listener returns before navigating, so
            // the bar may already highlight a tab that is not shown; onResume restores it.
            // waitingForLogin remembers the blocked tap, and after login onResume moves to position 4
            // even when position 1 was tapped.
            if ((position == 4 || position == 1)&& !AppUserConst.getInstance().isLogin()) {
                EventBus.getDefault().post(MessageEvent.getInstance(MessageEvent.UNLOGIN, "401"));
                waitingForLogin = true;
                return;
            }
            // Navigation runs only after the login check has passed, so crrurentPage always names
            // a tab that was actually shown.
            navController.navigate(pageResId[position]);

            crrurentPage = position;
            waitingForLogin = false;
        });

        //初始化页面
        try {

            SystemUtils.processNotification(this);
            // Handles a push that launched the activity; onNewIntent handles pushes that arrive
            // while it is running.
            processPushMsg(getIntent());
            updateUtils = new CustomUpdateUtils(this);
            updateUtils.appUpdate(this, false);

            // Logged-out users get none of these now; the LOGIN_SUCCESS event later starts the
            // stream through onMessageEvent.
            if (AppUserConst.getInstance().isLogin()) {
                HttpUtils.getUserInfo(null);
                initSSElive();
                PushHelper.getInstance().setAlias();
            }

            // On the trial release channel, testLogin signs in with a password, and its
            // LOGIN_SUCCESS event then opens the stream.
            if ("trial".equals(SystemUtils.getReleaseChannel())){
                testLogin();
            }

        } catch (Exception e) {
            e.printStackTrace();
            SystemUtils.crash(e);
        }

        //启动敏感词线程
        new Thread(() -> {
            SensitiveFilter instance = SensitiveFilter.getInstance();
        }).start();

    }


    /**
     * Builds one fragment destination per tab, each with an id from pageResId, a fragment class
     * and a label from resources. Each destination comes from the CustomFragmentNavigator instance
     * registered in initView2.
     */
    private NavGraph initNavGraph(NavigatorProvider provider) {
        NavGraph graph = new NavGraph(provider.getNavigator(NavGraphNavigator.class));

        // getNavigator throws if no navigator of this class has been registered, so initView2 must
        // add it before calling this method.
        final CustomFragmentNavigator aiDestination = provider.getNavigator(CustomFragmentNavigator.class);
        FragmentNavigator.Destination homeDestination = aiDestination.createDestination();
        homeDestination.setId(R.id.navigation_home);
        homeDestination.setClassName(AIChatFragment.class.getCanonicalName());
        homeDestination.setLabel(getResources().getString(com.quaneza.viewutils.R.string.bnv_title_item3_new));
        graph.addDestination(homeDestination);


        final CustomFragmentNavigator trackDestination = provider.getNavigator(CustomFragmentNavigator.class);
        FragmentNavigator.Destination navigation_track = trackDestination.createDestination();
        navigation_track.setId(R.id.navigation_track);
        navigation_track.setClassName(TrackFragment.class.getCanonicalName());
        navigation_track.setLabel(getResources().getString(R.string.title_track));
        graph.addDestination(navigation_track);

        final CustomFragmentNavigator forumDestination = provider.getNavigator(CustomFragmentNavigator.class);
        FragmentNavigator.Destination navigation_forum = forumDestination.createDestination();
        navigation_forum.setId(R.id.navigation_forum);
        navigation_forum.setClassName(NewCommunityFragment.class.getCanonicalName());
        navigation_forum.setLabel(getResources().getString(com.quaneza.viewutils.R.string.bnv_title_item2));
        graph.addDestination(navigation_forum);

        final CustomFragmentNavigator mallDestination = provider.getNavigator(CustomFragmentNavigator.class);
        FragmentNavigator.Destination navigation_mall = mallDestination.createDestination();
        navigation_mall.setId(R.id.navigation_mall);
        navigation_mall.setClassName(MallCarsFragment.class.getCanonicalName());
        navigation_mall.setLabel(getResources().getString(com.quaneza.viewutils.R.string.bnv_title_item4));
        graph.addDestination(navigation_mall);


        final CustomFragmentNavigator myDestination = provider.getNavigator(CustomFragmentNavigator.class);
        FragmentNavigator.Destination navigation_my = myDestination.createDestination();
        navigation_my.setId(R.id.navigation_my);
        navigation_my.setClassName(MyFragment.class.getCanonicalName());
        navigation_my.setLabel(getResources().getString(R.string.title_my));
        graph.addDestination(navigation_my);

        // pageResId[2] is navigation_forum. crrurentPage also starts at 2, so the bar and the
        // first page shown agree.
        graph.setStartDestination(pageResId[2]);

        return graph;
    }

    /**
     * Only request code 100 is handled. An OK result forwards the returned intent in a
     * MessageEvent; any other result code posts type -1000 with an empty message.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                EventBus.getDefault().post(new MessageEvent(data));
            } else {
                EventBus.getDefault().post(MessageEvent.getInstance(-1000, ""));
            }
        }
    }

    /**
     * A second back press within 3000 ms finishes the activity. For example, a press at t=10000
     * shows the toast and stores 10000. A press at 12500 gives 2500 < 3000 and finishes. A press
     * at 14000 instead gives 4000, shows the toast again and resets the stored time.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - mClickBackTime < 3000) {
                finish();
            } else {
                Toast.makeText(getApplicationContext(), "再按一次返回键退出", Toast.LENGTH_SHORT).show();
                mClickBackTime = currentTime;
            }
            // Returning true consumes the back key, so the default back handling never runs; other
            // keys go to the superclass.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        LogUtil.d("onPermissionsGranted", "" + requestCode);
        // updateUtils is null if start-up failed before it was created, so permission results are
        // then dropped.
        if (updateUtils != null)
            updateUtils.callbackPermissionsResult(requestCode);

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

    }


    @Override
    protected void onResume() {
        super.onResume();

        try {

            // Logs the current user config on every resume.
            LogUtil.d("AppUserConst", "UserConfig", GsonUtil.toJson(AppUserConst.getInstance().config));

            if (waitingForLogin && AppUserConst.getInstance().isLogin()) {
                if (navView != null) navView.setNavPosition(4);
                waitingForLogin = false;
            }

            // Also runs when goToLoginCancel re-invokes onResume, which is how a cancelled login
            // puts the bar back on the last page shown.
            if (!AppUserConst.getInstance().isLogin() && navView != null) {
                navView.setNavPosition(crrurentPage);
                return;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Starts true. A LOGIN_CANCEL event sets it false, and after that onRestart no longer fetches
     * message counts.
     */
    private boolean isShowAlert = true;

    /**
     * When a logged-in user comes back to the activity, fetches message counts from
     * /customer/getTalkingInfo and stores them in AppUserConst. On failure the stored counts are
     * left unchanged.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (AppUserConst.getInstance().isLogin() && isShowAlert) {
            EasyHttp.get(this)
                    .api("/customer/getTalkingInfo")
                    .request(new OnHttpListener<HttpBaseBean<MsgNumber>>() {
                        @Override
                        public void onHttpSuccess(HttpBaseBean<MsgNumber> response) {
                            MsgNumber data = response.getData();
                            AppUserConst.getInstance().setMsgNumber(data);
                        }

                        @Override
                        public void onHttpFail(Throwable e) {

                        }
                    });
        }
    }


    /**
     * Shows at most one top banner over the content view, chosen by priority: store chat, then
     * forum, then friend requests. For example, counts of 0, 3 and 1 show the forum banner.
     * Tapping the banner opens the matching screen and hides it. A null MsgNumber shows nothing.
     */
    private void reSetMsg() {
        MsgNumber msgNumber = AppUserConst.getInstance().getMsgNumber();

        if (msgNumber != null) {

            ViewGroup decorView = findViewById(android.R.id.content);
            MessageTopNoticeView messageTopNoticeView = new MessageTopNoticeView(decorView);
            // A status counts only when it is above zero; zero or negative values fall through to
            // the next check.
            if (msgNumber.getStoreChatStatus() > 0) {
                messageTopNoticeView.show("你收到了一条商城回复，是否前往处理");
                messageTopNoticeView.setOnNotificationClickListener(() -> {
                    SkipHelper.getInstance()
                            .skip(NewMainActivity_old.this, MallChatListActivity.class);
                    messageTopNoticeView.hide();
                });

            } else if (msgNumber.getFormuStatus() > 0) {
                messageTopNoticeView.show("你收到一条论坛回复，是否前往处理");
                messageTopNoticeView.setOnNotificationClickListener(() -> {
                    Intent intent = new Intent(NewMainActivity_old.this, ForumActivity.class);
                    intent.putExtra("FRAGMENT_PAGE", 2);
                    SkipHelper.getInstance().skip(NewMainActivity_old.this, intent);
                    messageTopNoticeView.hide();
                });
            } else if (msgNumber.getApplyStatus() > 0) {
                messageTopNoticeView.show("你收到一条好友申请，是否前往处理");
                messageTopNoticeView.setOnNotificationClickListener(() -> {
                    MyInfoActivity.newInstance("好友", this);
                    messageTopNoticeView.hide();
                });
            }
        }
    }


    /**
     * Set when a logged-out user taps tab 1 or 4, and cleared once navigation succeeds or onResume
     * sees the login.
     */
    private boolean waitingForLogin = false;
    /**
     * Index into pageResId of the page currently shown; the initial 2 matches the graph's start
     * destination.
     */
    private int crrurentPage = 2;

    /**
     * After a 200 ms delay, re-runs onResume only if the inherited forgroundActivity flag is still
     * set, so the tab bar is reset once the login prompt has closed.
     */
    @Override
    public void goToLoginCancel() {
        super.goToLoginCancel();
        binding.getRoot()
                .postDelayed(() -> {
                    if (forgroundActivity) {
                        onResume();
                    }
                }, 200);
    }


    /**
     * Closes the event stream and releases the navigation view when the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        LogUtil.e("------------onDestroy-----------");

        if (client != null) client.disconnect();
        if (navView != null) navView.destroy();
    }


    /**
     * Handles the base class's events first, then reacts by type. LOGIN_SUCCESS opens the stream
     * after 1000 ms, LOGIN_OUT closes it, and USERINFO_UPDATE fetches the user info again.
     */
    @Override
    public void onMessageEvent(MessageEvent event) {
        super.onMessageEvent(event);

        if (event.getType() == MessageEvent.PUSH_DATA) {
            String msg = event.getMessage();
            if (msg != null && !msg.isEmpty()) {
            }
        } else if (event.getType() == MessageEvent.LOGIN_SUCCESS) {
            binding.getRoot()
                    .postDelayed(this::initSSElive, 1000);
        } else if (event.getType() == MessageEvent.LOGIN_OUT) {
            if (client != null) {
                client.disconnect();
            }
        } else if (event.getType() == MessageEvent.USERINFO_UPDATE) {

            HttpUtils.getUserInfo(null);

        } else if (event.getType() == MessageEvent.LOGIN_CANCEL) {

            // Stops onRestart from fetching message counts for the rest of this activity's life.
            isShowAlert = false;
        }
    }

    /**
     * Gets pushes for an instance that is already running. The new intent is passed on directly,
     * because getIntent still returns the launch intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        processPushMsg(intent);
    }

    /**
     * @param mIntent 处理消息
     */
    private void processPushMsg(Intent mIntent) {
        if (mIntent == null) return;
        try {

            Bundle bundle = mIntent.getExtras();
            if (bundle == null) return;
            String jMessageExtra = bundle.getString("JMessageExtra");
            LogUtil.d("jMessageExtra", jMessageExtra);
            if (jMessageExtra != null && !jMessageExtra.isEmpty()) {
                JPushBean jPushBean = GsonUtil.fromJson(jMessageExtra, JPushBean.class);
                if (jPushBean != null) {
                    LogUtil.d("jPushBean", jPushBean.getN_extras().getMessage());

                    if ("DriveActivity".equals(jPushBean.getN_extras().getActivity())) {
                        SkipHelper.getInstance()
                                .skipStringActivity(this, "com.wellatra.rccar.activity.drive.DriveActivity");
                    }
                }

            }
            // This inner try keeps a failure in the value1/value2 routing, such as a non-numeric
            // goods id, from reaching SystemUtils.crash in the outer catch.
            try {
                LogUtil.d("------------Bundle------------",
                        "value1",
                        bundle.getString("value1"),
                        "value2",
                        bundle.getString("value2")
                );
                String value1 = bundle.getString("value1");
                String value2 = bundle.getString("value2");

                // Both values must be non-empty. For example, value1 GOODS with value2 42 opens
                // MallDetailsActivity with activity_type GOODS and GOODSID 42. NEWS or COMMUNITY
                // opens ForumDetailsActivity with the post id as a string. Any other unknown
                // value1 does nothing.
                if (value1 != null && !value1.isEmpty() && value2 != null && !value2.isEmpty()) {
                    if (!"NEWS".equals(value1) && !"COMMUNITY".equals(value1)) {
                        if ("POINTS".equals(value1) || "GOODS".equals(value1)) {
                            Intent intent = new Intent(this, MallDetailsActivity.class);
                            intent.putExtra("activity_type", value1);
                            // Integer.valueOf throws NumberFormatException for a non-numeric
                            // value2, and the inner catch then drops the navigation.
                            intent.putExtra("GOODSID", Integer.valueOf(value2));
                            SkipHelper.getInstance().skip(this, intent);
                        } else if ("COUPON".equals(value1)) {
                            Intent intent = new Intent(this, CouponActivity.class);
                            intent.putExtra("COUPON", value2);
                            SkipHelper.getInstance().skip(this, intent);
                        } else if ("MATCH".equals(value1)) {
                            InfoFragmentActivity.newInstance("赛事详情", value2, this);
                        }
                    } else {
                        Intent intent = new Intent(this, ForumDetailsActivity.class);
                        intent.putExtra("ENTRY", value1);
                        intent.putExtra("POSTID", value2);
                        SkipHelper.getInstance().skip(this, intent);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
            SystemUtils.crash(e);
        }
    }

    /**
     * Does nothing for a logged-out user. Otherwise it builds the stream URL from the release base
     * URL, /room/user/ and the token, and connects on a new thread.
     */
    private void initSSElive() {
        if (!AppUserConst.getInstance().isLogin()) return;
        new Thread(() -> {
            String sseUrl = HttpUtils.getReleaseUrl() + "/room/user/" + AppUserConst.getInstance().getToken();
            // the token is part of the URL, so only the base is logged
            LogUtil.e("SSE_URL", HttpUtils.getReleaseUrl() + "/room/user/");

            try {
                // The client is created and connected on this worker thread, and the field is set
                // from here. A later login replaces the open stream instead of adding one.
                if (client != null) client.disconnect();
                client = new SSEClientWithReconnect();
                client.connect(sseUrl, new SSEClientWithReconnect.EventListener() {
                    @Override
                    public void onEvent(String eventType, String data) {
                        LogUtil.d("Event: " + eventType + " | Data: " + data);
                        try {
                            LongLinkBean longLinkBean = GsonUtil.fromJson(data, LongLinkBean.class);
                            if (longLinkBean != null) {
                                List<LongLinkBean.MessageListBean> messageListBeans = longLinkBean.getMessageList();
                                if (messageListBeans != null && !messageListBeans.isEmpty()) {

                                    for (LongLinkBean.MessageListBean listBean : messageListBeans) {
                                        switch (listBean.getType()) {

                                            // Posts DRIVE_QUEUE_START with the car id and the
                                            // content text.
                                            case "drive":
                                                if (listBean.getParam() != null) {
                                                    int carId = listBean.getParam().getCarId();
                                                    String content = listBean.getParam().getContent();

                                                    EventBus.getDefault()
                                                            .post(MessageEvent.getInstance(MessageEvent.DRIVE_QUEUE_START, carId, content));
                                                }
                                                break;
                                            // Posts DIALOG_VOICE_CALL with 0 as the number, then
                                            // the user name and the voice key, in that argument
                                            // order.
                                            case "voice":
                                                if (listBean.getParam() != null) {
                                                    String voiceKey = listBean.getParam().getVoiceKey();
                                                    String userName = listBean.getParam().getUserName();
                                                    EventBus.getDefault()
                                                            .post(new MessageEvent(MessageEvent.DIALOG_VOICE_CALL, 0, userName, voiceKey));
                                                }
                                                break;
                                            // Posts INVITEJOIN with the applicant's id, then the
                                            // room id, then the applicant's name; the room id
                                            // comes before the name in the constructor call.
                                            case "applyFriend":
                                                if (listBean.getParam() != null) {
                                                    int applyUserId = listBean.getParam().getApplyUserId();
                                                    String applyName = listBean.getParam().getApplyName();
                                                    String roomId = listBean.getParam().getRoomId();
                                                    EventBus.getDefault()
                                                            .post(new MessageEvent(MessageEvent.INVITEJOIN, applyUserId, roomId, applyName));

                                                }
                                                break;
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        LogUtil.e("Error: " + t.getMessage(), t.getLocalizedMessage());
                    }

                    @Override
                    public void onClosed() {
                        LogUtil.e("Connection closed");
                    }

                    @Override
                    public void onReconnecting(int attempt) {
                        LogUtil.d("Attempting reconnect #" + attempt);
                    }
                });
                Runtime.getRuntime()
                        .addShutdownHook(new Thread(client::disconnect));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }



    /**
     * Sends a password login with fixed values to loginApi.getApi() as a JSON body. On success it
     * stores the token parsed from the response data, posts LOGIN_SUCCESS (which opens the stream
     * after 1000 ms through onMessageEvent) and fetches user info. Failures are ignored.
     */
    private void testLogin() {
        LoginApi loginApi = new LoginApi();
        loginApi.setType("PSW");

        loginApi.setLoginName("demo_user");
        loginApi.setPassword("YOUR_PASSWORD");

        String json = GsonUtil.toJson(loginApi);
        JsonRequestBody body = new JsonRequestBody(json);

        EasyHttp.post(this)
                .api(loginApi.getApi())
                .body(body)
                .delay(0)
                .request(new OnHttpListener<HttpBaseBean>() {
                    @Override
                    public void onHttpSuccess(HttpBaseBean response) {
                        try {
                            // HttpUtils.isOK decides success; a response that is not OK leaves the
                            // login state unchanged.
                            if (HttpUtils.isOK(response)) {
                                LoginActivity.LoginBean loginBean = GsonUtil.fromJson(response.getData(), LoginActivity.LoginBean.class);

                                AppUserConst.getInstance().setToken(loginBean);
                                EventBus.getDefault().post(MessageEvent.getInstance(MessageEvent.LOGIN_SUCCESS, ""));
                                HttpUtils.getUserInfo(null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                    }
                });
    }

}
