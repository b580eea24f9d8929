package com.wellatra.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.quaneza.viewutils.R;
import com.wellatra.rccar.activity.drive.control.DriveModel;
import com.wellatra.rccar.activity.forum.comment.Comment;
import com.wellatra.rccar.activity.info.MyInfoActivity;
import com.wellatra.rccar.bean.DIDBean;
import com.wellatra.rccar.databinding.LayoutCustomerServiceBinding;
import com.wellatra.rccar.inface.DialogItemClickListener;
import com.wellatra.rccar.inface.OnItemClickListener;
import com.wellatra.test.SelectDidAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's dialogs. Callbacks get (which, data): which 0 is the confirm (first) button and 1 the
 * other one. The three-argument forms of showDefaultDialog call back on confirm only;
 * showDefaultDialogCallBack calls back with 0 on confirm and -1 on cancel.
 */
public class DialogUtils {

    private static Dialog firmwareDialog;

    /** A dialog showing view, widthRatio of the screen wide. */
    private static Dialog create(Context context, View view, float widthRatio, boolean cancelable) {
        Dialog dialog = new Dialog(context, R.style.DialogTheme_dimamount);
        dialog.setContentView(view);
        dialog.setCancelable(cancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = (int) (PublicUtils.getScreenWidth(context) * widthRatio);
            window.setAttributes(params);
        }
        return dialog;
    }

    /** A dialog along the bottom of the screen, full width. */
    private static Dialog createBottom(Context context, View view) {
        Dialog dialog = new Dialog(context, R.style.DialogTheme_dimamount);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    private static View inflate(Context context, int layout) {
        return LayoutInflater.from(context).inflate(layout, null);
    }

    private static void call(OnItemClickListener listener, int which, Object data) {
        if (listener != null) listener.onItemClick(which, data);
    }

    /**
     * The two-button dialog of layout_dialog_default. okWhich/cancelWhich are what each button
     * reports; null means the button only closes the dialog.
     */
    private static void twoButtons(Context context, String msg, String ok, String cancel, boolean cancelable,
                                   Integer okWhich, Integer cancelWhich, OnItemClickListener listener) {
        View view = inflate(context, R.layout.layout_dialog_default);
        TextView content = view.findViewById(R.id.dialog_content);
        TextView confirm = view.findViewById(R.id.dialog_confirm);
        TextView cancelView = view.findViewById(R.id.dialog_cancel);
        content.setText(msg);
        if (ok != null) confirm.setText(ok);
        if (cancel != null) cancelView.setText(cancel);
        Dialog dialog = create(context, view, 0.8f, cancelable);
        confirm.setOnClickListener(v -> {
            dialog.dismiss();
            if (okWhich != null) call(listener, okWhich, msg);
        });
        cancelView.setOnClickListener(v -> {
            dialog.dismiss();
            if (cancelWhich != null) call(listener, cancelWhich, msg);
        });
        dialog.show();
    }

    /** Confirm and cancel; only confirm calls back (which 0). */
    public static void showDefaultDialog(Context context, String msg, OnItemClickListener listener) {
        twoButtons(context, msg, null, null, true, 0, null, listener);
    }

    /** Buttons okText (which 0) and cancelText (which 1); both call back. */
    public static void showDefaultDialog(Context context, String msg, String okText, String cancelText, OnItemClickListener listener) {
        twoButtons(context, msg, okText, cancelText, true, 0, 1, listener);
    }

    /** Confirm (0) and cancel (1), both calling back; back and outside taps do not close it. */
    public static void showDefaultDialogNoCancel(Context context, String msg, OnItemClickListener listener) {
        twoButtons(context, msg, null, null, false, 0, 1, listener);
    }

    public static void showDefaultDialogNoCancel(Context context, String msg, String okText, String cancelText, OnItemClickListener listener) {
        twoButtons(context, msg, okText, cancelText, false, 0, 1, listener);
    }

    /** Confirm calls back with 0; the cancel button, back and outside taps call back with -1. */
    public static void showDefaultDialogCallBack(Context context, String msg, OnItemClickListener listener) {
        View view = inflate(context, R.layout.layout_dialog_default);
        ((TextView) view.findViewById(R.id.dialog_content)).setText(msg);
        Dialog dialog = create(context, view, 0.8f, true);
        dialog.setOnCancelListener(d -> call(listener, -1, msg));
        view.findViewById(R.id.dialog_confirm).setOnClickListener(v -> {
            dialog.dismiss();
            call(listener, 0, msg);
        });
        view.findViewById(R.id.dialog_cancel).setOnClickListener(v -> dialog.cancel());
        dialog.show();
    }

    /** A message with one button that calls back (0); it cannot be dismissed otherwise. */
    private static void oneButton(Context context, String msg, float widthRatio, OnItemClickListener listener) {
        View view = inflate(context, R.layout.layout_dialog_alert);
        ((TextView) view.findViewById(R.id.dialog_content)).setText(msg);
        Dialog dialog = create(context, view, widthRatio, false);
        view.findViewById(R.id.dialog_confirm).setOnClickListener(v -> {
            dialog.dismiss();
            call(listener, 0, msg);
        });
        dialog.show();
    }

    public static void showAlert(Context context, String msg, OnItemClickListener listener) {
        oneButton(context, msg, 0.8f, listener);
    }

    /** The drive screen's "device disconnected" notice (landscape). */
    public static void showOffLineDialog(Activity activity, String msg, OnItemClickListener listener) {
        oneButton(activity, msg, 0.4f, listener);
    }

    /** Text input with a hint; confirm hands the dialog and the text to onConfirm (which closes it), cancel closes it and calls onCancel. */
    public static void showEditDialog(Context context, String hint, DialogItemClickListener listener) {
        View view = inflate(context, R.layout.layout_dialog_edit);
        EditText input = view.findViewById(R.id.et_input);
        ((TextView) view.findViewById(R.id.dialog_title)).setText(hint);
        input.setHint(hint);
        Dialog dialog = create(context, view, 0.8f, true);
        view.findViewById(R.id.dialog_confirm).setOnClickListener(v -> listener.onConfirm(dialog, input.getText().toString().trim()));
        view.findViewById(R.id.dialog_cancel).setOnClickListener(v -> {
            dialog.dismiss();
            listener.onCancel(dialog, input.getText().toString());
        });
        dialog.show();
    }

    /** Room password input: confirm calls back (1, text), cancel (0, null). */
    public static void showEditDialog(Context context, OnItemClickListener listener) {
        View view = inflate(context, R.layout.layout_dialog_edit2);
        EditText input = view.findViewById(R.id.et_input);
        ((TextView) view.findViewById(R.id.dialog_title)).setText("请输入房间密码");
        Dialog dialog = create(context, view, 0.8f, true);
        view.findViewById(R.id.dialog_confirm).setOnClickListener(v -> {
            dialog.dismiss();
            call(listener, 1, input.getText().toString().trim());
        });
        view.findViewById(R.id.dialog_cancel).setOnClickListener(v -> {
            dialog.dismiss();
            call(listener, 0, null);
        });
        dialog.show();
    }

    /** The service e-mail and phone; a tap writes a mail or dials. */
    public static void showCustomerService(Activity activity) {
        LayoutCustomerServiceBinding binding = LayoutCustomerServiceBinding.inflate(LayoutInflater.from(activity));
        Dialog dialog = createBottom(activity, binding.getRoot());
        String email = activity.getString(com.wellatra.rccar.R.string.app_email);
        String tel = activity.getString(com.wellatra.rccar.R.string.app_tel);
        binding.viewCustomerEmail.setOnClickListener(v -> {
            dialog.dismiss();
            start(activity, new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email)));
        });
        binding.viewCustomerTel.setOnClickListener(v -> {
            dialog.dismiss();
            start(activity, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
        });
        dialog.show();
    }

    private static void start(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showToast("未找到可用的应用");
        }
    }

    private static final String DID_PREFS = "select_did", DID_KEY = "dids";

    /**
     * DIDs for the video test: the ones entered before are listed, and a new one can be typed in.
     * A tap (or confirm) calls back with the position and the DIDBean JSON.
     */
    public static void selectDIDAlert(Activity activity, OnItemClickListener listener) {
        SharedPreferences prefs = activity.getSharedPreferences(DID_PREFS, Context.MODE_PRIVATE);
        List<String> dids = new ArrayList<>();
        for (String d : prefs.getString(DID_KEY, "").split("\n")) if (!d.isEmpty()) dids.add(d);
        List<DIDBean> beans = new ArrayList<>();
        for (String d : dids) beans.add(didBean(d));
        View view = inflate(activity, R.layout.layout_dialog_selectdid);
        Dialog dialog = create(activity, view, 0.8f, true);
        RecyclerView rv = view.findViewById(R.id.rv_select_did);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        SelectDidAdapter adapter = new SelectDidAdapter(beans, activity);
        adapter.setOnItemClickListener((pos, object) -> {
            dialog.dismiss();
            call(listener, pos, object);
        });
        rv.setAdapter(adapter);
        EditText input = view.findViewById(R.id.et_input);
        view.findViewById(R.id.dialog_confirm).setOnClickListener(v -> {
            String did = input.getText().toString().trim();
            if (TextUtils.isEmpty(did)) {
                ToastUtils.showToast("请输入DID");
                return;
            }
            dids.remove(did);
            dids.add(0, did);
            prefs.edit().putString(DID_KEY, TextUtils.join("\n", dids)).apply();
            dialog.dismiss();
            call(listener, 0, GsonUtil.toJson(didBean(did)));
        });
        dialog.show();
    }

    private static DIDBean didBean(String did) {
        JsonObject o = new JsonObject();
        o.addProperty("did", did);
        return GsonUtil.fromJson(o.toString(), DIDBean.class);
    }

    /** Which map app to navigate with: 1 Gaode, 2 Baidu. */
    public static void showMapChooserDialog(Activity activity, OnItemClickListener listener) {
        View view = inflate(activity, R.layout.layout_dialog_select);
        Dialog dialog = createBottom(activity, view);
        view.findViewById(R.id.dialog_item1).setOnClickListener(v -> {
            dialog.dismiss();
            call(listener, 1, null);
        });
        view.findViewById(R.id.dialog_item2).setOnClickListener(v -> {
            dialog.dismiss();
            call(listener, 2, null);
        });
        view.findViewById(R.id.dialog_cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * The landscape two-button dialog of the drive screen: left calls back 0 and right 1 (null
     * leaves that button closing only). It closes only by its buttons.
     */
    private static void hori(Activity activity, String msg, String left, String right, Integer leftWhich,
                             Integer rightWhich, OnItemClickListener listener) {
        View view = inflate(activity, R.layout.layout_dialog_back);
        ((TextView) view.findViewById(R.id.dialog_content)).setText(msg);
        TextView leftView = view.findViewById(R.id.dialog_cancel);
        TextView rightView = view.findViewById(R.id.dialog_confirm);
        if (left == null) leftView.setVisibility(View.GONE);
        else leftView.setText(left);
        rightView.setText(right);
        Dialog dialog = create(activity, view, 0.4f, false);
        leftView.setOnClickListener(v -> {
            dialog.dismiss();
            if (leftWhich != null) call(listener, leftWhich, msg);
        });
        rightView.setOnClickListener(v -> {
            dialog.dismiss();
            if (rightWhich != null) call(listener, rightWhich, msg);
        });
        dialog.show();
    }

    /** "Leave driving?": only the exit button calls back. */
    public static void backHori(Activity activity, OnItemClickListener listener) {
        hori(activity, "是否退出驾驶？", "取消", "退出", null, 1, listener);
    }

    public static void backHori(Activity activity, String msg, String left, String right, OnItemClickListener listener) {
        hori(activity, msg, left, right, 0, 1, listener);
    }

    /** One exit button that calls back; no other way out. */
    public static void backHoriNoCancel(Activity activity, String msg, OnItemClickListener listener) {
        hori(activity, msg, null, "退出", null, 1, listener);
    }

    /** Asks before starting the car's firmware update; confirm calls back. */
    public static void bestSettingUpdate(Context context, OnItemClickListener listener) {
        View view = inflate(context, R.layout.layout_dialog_update_firmware);
        ((TextView) view.findViewById(R.id.dialog_content)).setText("是否将车辆固件升级到最新版本？");
        Dialog dialog = create(context, view, 0.4f, true);
        view.findViewById(R.id.dialog_confirm).setOnClickListener(v -> {
            dialog.dismiss();
            call(listener, 0, null);
        });
        view.findViewById(R.id.dialog_cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Shows (or updates) the firmware update progress: download and update percentages. "隐藏"
     * hides it while the update runs; at 100 % update it shows again and says it is done.
     */
    public static void firmwareUpdateProcess(Activity activity, int download, int update) {
        boolean created = firmwareDialog == null || firmwareDialog.getOwnerActivity() != activity;
        if (created) {
            View view = inflate(activity, R.layout.layout_dialog_update_process);
            ((TextView) view.findViewById(R.id.dialog_title)).setText("固件升级");
            firmwareDialog = create(activity, view, 0.4f, false);
            firmwareDialog.setOwnerActivity(activity);
            Dialog dialog = firmwareDialog;
            view.findViewById(R.id.dialog_confirm).setOnClickListener(v -> dialog.dismiss());
        }
        Dialog dialog = firmwareDialog;
        TextView content = dialog.findViewById(R.id.dialog_content);
        TextView button = dialog.findViewById(R.id.dialog_confirm);
        ProgressBar progressBar = dialog.findViewById(R.id.progressBar);
        boolean done = update >= 100;
        content.setText(done ? "升级完成" : "下载：" + download + "%  升级：" + update + "%");
        button.setText(done ? "完成" : "隐藏");
        progressBar.setMax(200);
        progressBar.setProgress(Math.max(0, Math.min(100, download)) + Math.max(0, Math.min(100, update)));
        if (!dialog.isShowing() && !activity.isFinishing() && (created || done)) dialog.show();
    }

    /** Fault report of a car: the typed description is sent (/drive/submitFault); then it calls back (0, text). */
    public static void showFaultWindows(Activity activity, int carId, OnItemClickListener listener) {
        View view = inflate(activity, R.layout.layout_fault_reporting);
        ((TextView) view.findViewById(R.id.dialog_title)).setText("车辆故障");
        EditText input = view.findViewById(R.id.et_input);
        input.setHint("请描述车辆故障");
        Dialog dialog = create(activity, view, 0.4f, true);
        view.findViewById(R.id.dialog_confirm).setOnClickListener(v -> {
            String remark = input.getText().toString().trim();
            if (TextUtils.isEmpty(remark)) {
                ToastUtils.showToast("请描述车辆故障");
                return;
            }
            new DriveModel().submitFault(ApplicationLifecycle.getInstance(), carId, remark);
            dialog.dismiss();
            call(listener, 0, remark);
        });
        view.findViewById(R.id.dialog_cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /** What to add to a post: 1 text, 2 picture, 3 video. */
    public static void showPublishItemDialog(Context context, OnItemClickListener listener) {
        View view = inflate(context, R.layout.layout_dialog_publish_item);
        Dialog dialog = createBottom(context, view);
        int[] items = {R.id.dialog_item1, R.id.dialog_item2, R.id.dialog_item3};
        for (int i = 0; i < items.length; i++) {
            int which = i + 1;
            view.findViewById(items[i]).setOnClickListener(v -> {
                dialog.dismiss();
                call(listener, which, null);
            });
        }
        view.findViewById(R.id.dialog_cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /** Report a forum comment: opens the report form for the comment's post, named by the comment text. */
    public static void showReportWindows(Activity activity, Comment comment) {
        View view = inflate(activity, R.layout.layout_report_bottom);
        ((TextView) view.findViewById(R.id.tv_content)).setText(comment.content);
        Dialog dialog = createBottom(activity, view);
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            dialog.dismiss();
            String id = "f|" + comment.getPostId() + "|" + comment.content;
            MyInfoActivity.newInstance("举报", id, id, activity);
        });
        view.findViewById(R.id.tv_cancle).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }
}
