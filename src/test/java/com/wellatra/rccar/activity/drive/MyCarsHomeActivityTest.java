/*
 * A Robolectric test of the garage screen, MyCarsHomeActivity, against the in-process Backend.
 * Making car 3 the user's own must list it, hide the empty view and leave other cars out. Tapping
 * its row and confirming must request getCarVideoInfo for that car, the same request the car
 * chooser makes.
 */
package com.wellatra.rccar.activity.drive;

import static com.wellatra.rccar.AppTestSupport.findText;
import static com.wellatra.rccar.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.bumptech.glide.Glide;
import com.wellatra.rccar.AppTestSupport;
import com.wellatra.rccar.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** My garage lists the cars the user owns; 马上驾驶 confirms and asks for the car as the car chooser does. */
@RunWith(RobolectricTestRunner.class)
public class MyCarsHomeActivityTest {

    @After
    public void tearDown() {
        // Glide's singleton is reset so image loading does not carry over into the next test.
        Glide.tearDown();
    }

    @Test
    public void listsOwnCarsOnly() {
        Backend b = AppTestSupport.fresh();
        int uid = AppTestSupport.login("13800000027", "车库主人");
        // Setting ownerId to the logged-in user's id is what puts car 3 in this user's garage; no
        // other car is given an owner.
        b.find("cars", "carId", 3).addProperty("ownerId", uid);
        MyCarsHomeActivity a = Robolectric.buildActivity(MyCarsHomeActivity.class).setup().get();
        View root = a.getWindow().getDecorView();
        waitFor(() -> findText(root, "3号攀爬车") != null);
        // Car 1 exists in the Backend but has no owner set, so its row must be absent.
        assertNull(findText(root, "1号短卡车"));
        // The empty-state view must be hidden once at least one car is listed.
        assertEquals(View.GONE, a.findViewById(R.id.view_empty).getVisibility());

        AppTestSupport.clickRow(root, "3号攀爬车");
        AppTestSupport.dialogWith(com.quaneza.viewutils.R.id.dialog_confirm).findViewById(com.quaneza.viewutils.R.id.dialog_confirm).performClick();
        // The request is matched with startsWith because more query parameters follow carId=3; the
        // drive helper in VideoStreamJobsTest sends version=1 after it, for example.
        waitFor(() -> b.requests.stream().anyMatch(r -> r.startsWith("GET /prod-api/app/drive/getCarVideoInfo?carId=3&")));
    }
}
