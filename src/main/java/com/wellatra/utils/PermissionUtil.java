/*
 * Wraps Android runtime permission checks and the explanation UI shown around them. Each check
 * method tests the current grant state and, if something is missing, starts a system request. The
 * answer comes back later through the activity's permission-result callback, keyed by the request
 * code passed here, so a false return means "not granted yet, request or prompt started" rather
 * than "denied". recordPermissions chains the two halves: it shows showRuleTipsDialog first and
 * requests the microphone only once that dialog is cancelled. selectedPicturePermisstion only
 * inspects grants and never prompts.
 */
package com.wellatra.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellatra.rccar.R;
import com.wellatra.rccar.adapter.RuleTipsRecyclerAdapter;
import com.wellatra.rccar.bean.HomeListBean;
import com.wellatra.rccar.inface.OnItemClickListener;
import com.wellatra.utils.image.ImageUtils;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class PermissionUtil {
    /**
     * Type keys accepted by showRuleTipsDialog; STORAGE and MEDIA are matched there ignoring case,
     * CAMERA and RECORD exactly.
     */
    public static final String CAMERA = "CAMERA";
    public static final String STORAGE = "STORAGE";
    public static final String RECORD = "RECORD";
    public static final String MEDIA = "MEDIA";
    private static final int PERMISSION = 0x11;
    /**
     * Request codes passed to requestPermissions so that the activity's result callback can tell
     * which request it is answering.
     */
    public static final int PERMISSION_STORAGE_CODE = 0x12;
    public static final int PERMISSION_GEOLOCATION_CODE = 0x13;
    public static final int PERMISSION_CAMERA_CODE = 0x14;
    public static final int PERMISSION_RECORD_CODE = 0x15;

    /**
     * Both storage entries are requested together, while verifyStoragePermissions checks only the
     * write entry when deciding whether to ask.
     */
    public static final String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static final String[] PERMISSIONS_LOCATION = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
    /**
     * Camera capture here also needs the microphone, and cameraPermissions treats the pair as
     * all-or-nothing; PERMISSIONS_CAMERA_QRCode below holds the camera alone.
     */
    public static final String[] PERMISSIONS_CAMERA = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
    };
    public static final String[] PERMISSIONS_CAMERA_QRCode = {
            Manifest.permission.CAMERA
    };
    public static final String[] PERMISSION_RECORD = {
            Manifest.permission.RECORD_AUDIO
    };


    public static boolean verifyStoragePermissions(Activity activity) {
        // Check if we have write permission
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Only WRITE_EXTERNAL_STORAGE decides; if it is granted the method returns true without
        // looking at the read permission.
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    activity,
                    PERMISSIONS_STORAGE,
                    PERMISSION_STORAGE_CODE
            );
            // The request is asynchronous, so false only means the system prompt was launched; the
            // answer arrives under code 0x12.
            return false;
        }
        return true;
    }

    public static boolean verifyLocationPermissions(Activity activity) {
        // Check if we have location permission
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);
        // Fine location alone decides, so a user who granted only coarse location is asked again
        // for both.
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    activity,
                    PERMISSIONS_LOCATION,
                    PERMISSION_GEOLOCATION_CODE
            );
            return false;
        }
        return true;
    }

    public static boolean openAlbumPermissions(Activity activity) {
        // hasPermissions is true only when every listed permission is granted.
        if (EasyPermissions.hasPermissions(activity, PERMISSIONS_STORAGE)) {
            // With storage available the image picker opens immediately under request code 9206,
            // so the caller handles the picked image in its activity-result callback rather than
            // here.
            ImageUtils.openPick(activity, 9206);
            return true;
        } else {
            // The rationale argument is null, and code 100 is shared with readWritePermissions, so
            // a result handler cannot tell these two requests apart by code.
            EasyPermissions.requestPermissions(activity, null, 100, PERMISSIONS_STORAGE);
            return false;
        }
    }

    public static boolean readWritePermissions(Activity activity) {
        if (EasyPermissions.hasPermissions(activity, PERMISSIONS_STORAGE)) {
            return true;
        } else {
            EasyPermissions.requestPermissions(activity, null, 100, PERMISSIONS_STORAGE);
            return false;
        }
    }

    /**
     * Both CAMERA and RECORD_AUDIO must be granted for true; if either one is missing, the pair is
     * requested again under code 0x14.
     */
    public static boolean cameraPermissions(Activity activity) {
        if (EasyPermissions.hasPermissions(activity, PERMISSIONS_CAMERA)) {
            return true;
        } else {
            EasyPermissions.requestPermissions(activity, null, PERMISSION_CAMERA_CODE, PERMISSIONS_CAMERA);
            return false;
        }
    }

    public static boolean recordPermissions(Activity activity) {
        if (EasyPermissions.hasPermissions(activity, PERMISSION_RECORD)) {
            return true;
        } else {
            // The microphone is not requested directly; the explanation dialog is shown first, and
            // the listener runs when that dialog is cancelled, which is what its confirm button
            // does.
            showRuleTipsDialog(activity, new OnItemClickListener() {
                @Override
                public void onItemClick(int position, Object o) {
                    // Runs from the dialog's cancel callback, so backing out of the dialog also
                    // leads to the system request.
                    EasyPermissions.requestPermissions(activity, null, PERMISSION_RECORD_CODE, PERMISSION_RECORD);
                }
            }, RECORD);
        }
        // Both the missing-permission path and the dialog path end here; the caller learns the
        // outcome later from the 0x15 result.
        return false;
    }

    /**
     * Returns true as soon as any one of the five permissions is granted, checked in list order,
     * and it never prompts; a device that has only CAMERA granted, for example, yields true.
     */
    public static boolean selectedPicturePermisstion(Activity activity) {
        String permissionList[] = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.CAMERA
        };
        for (String permission : permissionList) {
            int check = ContextCompat.checkSelfPermission(activity, permission);
            if (check == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    /* -------------------------------------------权限使用规则-------------------------------------------- */
    /**
     * @param type 权限使用类型
     */
    public static void showRuleTipsDialog(Activity activity, OnItemClickListener onItemClickListener, String... type) {
        // Showing a dialog on a destroyed activity would fail when its window is added, so the
        // call is dropped instead.
        if (activity.isDestroyed())
            return;
        // With no type there is nothing to explain, so no dialog appears and no callback runs.
        if (type == null || type.length == 0)
            return;
        List<HomeListBean> ruleTips = new ArrayList<>();
        // Each type adds one entry in the order given, so a repeated type shows twice. An
        // unrecognized type adds nothing, and the dialog still opens even if the list ends up
        // empty.
        for (String param : type) {
            if (STORAGE.equalsIgnoreCase(param)) {
                HomeListBean homeListBean = new HomeListBean("存储权限使用说明", activity.getString(R.string.rule_tips_storage));
                ruleTips.add(homeListBean);
            } else if (CAMERA.equals(param)) {
                HomeListBean homeListBean = new HomeListBean("相机权限使用说明", activity.getString(R.string.rule_tips_camera));
                ruleTips.add(homeListBean);
            } else if (RECORD.equals(param)) {
                HomeListBean homeListBean = new HomeListBean("录音权限使用说明", activity.getString(R.string.rule_tips_record));
                ruleTips.add(homeListBean);
            } else if (MEDIA.equalsIgnoreCase(param)) {
                HomeListBean homeListBean = new HomeListBean("媒体文件访问说明", activity.getString(R.string.rule_tips_camera));
                ruleTips.add(homeListBean);
            }
        }

        // 创建权限说明dialog
        Dialog dialog = new Dialog(activity, com.quaneza.viewutils.R.style.DialogTheme_dimamount);
        // 加载权限说明布局
        View inflate = LayoutInflater.from(activity).inflate(com.quaneza.viewutils.R.layout.layout_dialog_rule, null);

        // confirm
        TextView dialog_confirm = inflate.findViewById(com.quaneza.viewutils.R.id.dialog_confirm);
        // Holds one title/text row per collected entry, stacked vertically by the layout manager
        // set below.
        RecyclerView rv_rule_tips = inflate.findViewById(com.quaneza.viewutils.R.id.rv_rule_tips);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_rule_tips.setLayoutManager(layoutManager);

        // 设置宽度以及遮罩层
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The dialog spans 80% of the screen width, so 1080 px becomes 864 px; the cast drops any
        // fraction.
        params.width = (int) (PublicUtils.getScreenWidth(activity) * 0.8);
        dialog.getWindow().setAttributes(params);
        // 0.4 dims the activity behind the dialog to 40% darkness.
        dialog.getWindow().setDimAmount(0.4f);

        RuleTipsRecyclerAdapter ruleTipsRecyclerAdapter = new RuleTipsRecyclerAdapter(activity, ruleTips);
        rv_rule_tips.setAdapter(ruleTipsRecyclerAdapter);

        // Confirm cancels rather than dismisses, so it goes through the same cancel listener as
        // the back key and the caller's callback fires.
        dialog_confirm.setOnClickListener(view -> {
            dialog.cancel();
        });
        dialog.setContentView(inflate);
        // The listener always receives position 0 and the string "cancel", however the dialog was
        // closed; with a null listener the dialog just closes.
        dialog.setOnCancelListener(dialog1 -> {
            if (onItemClickListener != null) onItemClickListener.onItemClick(0, "cancel");
        });
        dialog.show();
    }

    /**
     * Shows the storage explanation as a full-width popup anchored to the top of the activity's
     * window, not as a dialog.
     */
    public static void showRuleTipsStorage(Activity activity) {
        View inflate = activity.getLayoutInflater().inflate(R.layout.layout_rule_tips, null);
        TextView tv_rule_title = inflate.findViewById(R.id.tv_rule_title);
        TextView tv_rule_txt = inflate.findViewById(R.id.tv_rule_txt);
        tv_rule_title.setText("存储权限使用说明");
        tv_rule_txt.setText(activity.getString(R.string.rule_tips_storage));
        // Passing true makes the popup focusable, so it takes key input such as back until it is
        // dismissed.
        PopupWindow popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        // A tap anywhere on the popup's content closes it, and taps outside close it too because
        // of setOutsideTouchable.
        inflate.setOnClickListener(v -> popupWindow.dismiss());
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP, 0, 0);
    }

    public static void showRuleTipsCamera() {

    }

    public static void showRuleTipsRecord() {
    }

}
