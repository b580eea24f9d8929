package com.wellatra.rccar.fragment.mallui;

import static com.wellatra.rccar.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.bumptech.glide.Glide;
import com.wellatra.rccar.AppTestSupport;
import com.wellatra.rccar.R;
import com.wellatra.rccar.activity.info.InfoFragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** J12: the logistics host is outside; its failure path tells the user and shows the empty view. */
@RunWith(RobolectricTestRunner.class)
public class MallLogisticsFragmentTest {
    @After
    public void tearDown() {
        Glide.tearDown();
    }

    @Test
    public void trackingFailsGracefully() {
        Backend b = AppTestSupport.fresh();
        String order = MallOrderFragmentTest.order(b, 1, 5, 2).toString();
        Intent in = new Intent().setClassName("com.wellatra.rccar", InfoFragmentActivity.class.getName())
                .putExtra("TITLE", "物流详情").putExtra("CONTENT", order);
        InfoFragmentActivity a = Robolectric.buildActivity(InfoFragmentActivity.class, in).setup().get();
        waitFor(() -> "物流信息获取失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, a.findViewById(R.id.view_empty).getVisibility());
    }
}
