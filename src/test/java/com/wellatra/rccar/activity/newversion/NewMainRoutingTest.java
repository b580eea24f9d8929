package com.wellatra.rccar.activity.newversion;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.wellatra.rccar.AppTestSupport;
import com.wellatra.rccar.R;
import com.wellatra.rccar.activity.SplashActivity;
import com.wellatra.rccar.activity.forum.ForumDetailsActivity;
import com.wellatra.rccar.activity.info.MyInfoActivity;
import com.wellatra.threesdk.push.PushMessageService;
import com.wellatra.utils.SPHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import cn.jpush.android.api.NotificationMessage;

/** The five tabs (AI and My ask for a login); a shared link (rccar://open?value1=&value2=) and a tapped push notification open the screen they name. */
@RunWith(RobolectricTestRunner.class)
public class NewMainRoutingTest {

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    @Test
    public void tabsOpenAndAiAndMyAskForLogin() {
        AppTestSupport.fresh();
        NewMainActivity activity = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        BottomNavigationView nav = activity.findViewById(R.id.bottomNavigation);
        ViewPager2 pager = activity.findViewById(R.id.viewPager);
        int[] items = {R.id.bnv_title_item1, R.id.bnv_title_item2, R.id.bnv_title_item3, R.id.bnv_title_item4, R.id.bnv_title_item5};
        // Index i holds the page expected after selecting items[i]: the third and fourth tabs land
        // on pages 2 and 3, while the two refused tabs keep the page of the tab before them.
        int[] shown = {0, 0, 2, 3, 3}; // AI and My stay on the tab before and ask for a login
        for (int i = 0; i < items.length; i++) {
            nav.setSelectedItemId(items[i]);
            // The condition already holds, so this call only lets work queued by the selection run
            // before the page is read.
            AppTestSupport.waitFor(() -> true);
            assertEquals(shown[i], pager.getCurrentItem());
        }
        // The last refused tab, My, leaves the login prompt as the latest dialog.
        assertEquals("尚未登录，是否前往登录？", ((TextView) ShadowDialog.getLatestDialog().findViewById(com.quaneza.viewutils.R.id.dialog_content)).getText().toString());
    }

    @Test
    public void oldMainScreenOpensOnTheForumTab() {
        AppTestSupport.fresh();
        NewMainActivity_old activity = Robolectric.buildActivity(NewMainActivity_old.class).setup().get();
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main);
        // The nav controller must already sit on the forum destination right after setup.
        assertEquals(R.id.navigation_forum, NavHostFragment.findNavController(host).getCurrentDestination().getId());
        // The child fragment is looked up with the destination id as a string tag, and it must be
        // a NewCommunityFragment.
        assertEquals(NewCommunityFragment.class, host.getChildFragmentManager().findFragmentByTag(String.valueOf(R.id.navigation_forum)).getClass());
    }

    @Test
    public void deepLinkOpensThePostThroughSplash() {
        AppTestSupport.fresh();
        // Privacy consent is set before the splash starts so that it goes on to open the main
        // screen.
        SPHelper.getInstance().setPrivacyPolicy(true);
        Context context = ApplicationProvider.getApplicationContext();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("rccar://open?value1=COMMUNITY&value2=2")).setPackage(context.getPackageName());
        // The link resolves to SplashActivity through the manifest's intent filter for the rccar
        // scheme.
        assertEquals(SplashActivity.class.getName(), context.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        Activity splash = Robolectric.buildActivity(SplashActivity.class, link).setup().get();
        // One second on the main looper lets the splash's delayed start of the main screen fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Intent main = shadowOf(splash).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(NewMainActivity.class, main).setup().get();
        // The main screen reads value1 and value2 from the intent it was given and starts the post
        // named by value2.
        Intent post = shadowOf(activity).getNextStartedActivity();
        assertEquals(ForumDetailsActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("2", post.getStringExtra("POSTID"));
    }

    @Test
    public void openedNotificationRoutesByItsExtras() {
        AppTestSupport.fresh();
        AppTestSupport.login("13800000012", "推送");
        NotificationMessage message = new NotificationMessage();
        message.notificationTitle = "好友申请";
        // value1 picks the target; PUSH_FRIEND with an empty value2 must lead to MyInfoActivity
        // titled for friends.
        message.notificationExtras = "{\"value1\":\"PUSH_FRIEND\",\"value2\":\"\"}";
        new PushMessageService().onNotifyMessageOpened(ApplicationProvider.getApplicationContext(), message);
        // The service starts the main screen from the application context, so the intent is read
        // from the application's shadow.
        Intent main = shadowOf((android.app.Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(NewMainActivity.class, main).setup().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("好友", next.getStringExtra("TITLE"));
    }
}
