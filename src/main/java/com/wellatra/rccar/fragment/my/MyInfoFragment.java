/*
 * Shows the signed-in user's profile as a fixed list of nine rows and lets the user edit most of
 * them. initView fills the rows from the cached user and sends each tap, by row index, to a toast,
 * to MyInfoActivity, or to a picker for sex, birthday, region or avatar. Each picker choice goes
 * through updateUserInfo, and the row text changes only in its success callback. The avatar upload
 * chains three requests. onMessageEvent writes changes made elsewhere back into rows 3 to 5. The
 * row indices are shared by every handler, so the order built in initView must stay fixed.
 */
package com.wellatra.rccar.fragment.my;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.hjq.http.EasyHttp;
import com.hjq.http.body.JsonRequestBody;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;
import com.wellatra.rccar.BaseFragment;
import com.wellatra.rccar.MainActivity;
import com.wellatra.rccar.R;
import com.wellatra.rccar.activity.info.MyInfoActivity;
import com.wellatra.rccar.adapter.MyInfoRecyclerAdapter;
import com.wellatra.rccar.bean.CitysBean;
import com.wellatra.rccar.bean.HomeListBean;
import com.wellatra.rccar.bean.LoginUser;
import com.wellatra.rccar.databinding.FragmentMyInfoBinding;
import com.wellatra.rccar.inface.OnItemClickListener;
import com.wellatra.rccar.inface.ResultCallBack;
import com.wellatra.utils.CustomUpdateUtils;
import com.wellatra.utils.GsonUtil;
import com.wellatra.utils.MessageEvent;
import com.wellatra.utils.PermissionUtil;
import com.wellatra.utils.PublicUtils;
import com.wellatra.utils.ToastUtils;
import com.wellatra.utils.html.HtmlParser;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.httpapi.SaveFileApi;
import com.wellatra.utils.httpapi.bean.HttpBaseBean;
import com.wellatra.utils.image.GlideEngine;
import com.wellatra.utils.image.PictureSelectorUtils;
import com.wellatra.utils.log.LogUtil;
import com.wellatra.utils.user.AppUserConst;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link MyInfoFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MyInfoFragment extends BaseFragment {

    /**
     * Argument keys that newInstance writes into the Bundle and onCreate reads back into mParam1
     * and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Assigned in onCreateView before initView runs, because initView reads the RecyclerView from
     * it.
     */
    private FragmentMyInfoBinding binding;

    /**
     * Each picker is kept in a field so its custom layout's button listeners can call returnData
     * and dismiss on that same instance. Every show call builds a new picker and overwrites the
     * field.
     */
    private TimePickerView pvTime;
    private OptionsPickerView pvOptions;
    private OptionsPickerView pvLocation;



    /**
     * Android recreates fragments through this no-argument constructor, so any arguments must
     * travel in the Bundle and not through constructor parameters.
     */
    public MyInfoFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MyInfoFragment.
     */
    public static MyInfoFragment newInstance(String param1, String param2) {
        // Arguments go into a Bundle so they survive the fragment being recreated, and onCreate
        // reads them back.
        MyInfoFragment fragment = new MyInfoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the fragment was made with the plain constructor there are no arguments, and both
        // params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        binding = FragmentMyInfoBinding.inflate(inflater, container, false);
        // initView may finish the host activity when no user is cached, yet the root is still
        // returned so the lifecycle completes normally.
        initView();
        return binding.getRoot();
    }

    private void initView() {
        LogUtil.d("个人信息",GsonUtil.toJson(AppUserConst.getInstance().getUser()));
        LoginUser user = AppUserConst.getInstance().getUser();
        // With no cached user the method returns before list and adapter are created, so they stay
        // null.
        if (user == null){
            ToastUtils.showToast("获取信息失败");
            getActivity().finish();
            return;
        }
        RecyclerView myPersonalRv = binding.myPersonalRv;
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        myPersonalRv.setLayoutManager(layoutManager);
        // The row order is a contract: 0 avatar, 1 ID, 2 password, 3 phone, 4 nickname, 5 intro, 6
        // sex, 7 birthday, 8 region. The click handler, showSelectIcon, upLoadUserIcon and
        // onMessageEvent all address rows by these indices.
        list = new ArrayList<>();
        // The second constructor argument is the row's displayed value, read back later through
        // getDes. For the avatar row it starts as the image URL and is later replaced by a local
        // file path.
        list.add(new HomeListBean("头像",user.getImageUrl(),0, MainActivity.class));
        list.add(new HomeListBean("账号ID",String.valueOf(user.getUserId()),0, MainActivity.class));
        // The password row always shows a fixed mask and never the real value. Tapping it opens
        // the change-password screen.
        list.add(new HomeListBean("密码","**********",0, MainActivity.class));
        list.add(new HomeListBean("手机号",String.valueOf(user.getTel()),0, MainActivity.class));
        list.add(new HomeListBean("昵称",user.getUserName(),0, MainActivity.class));
        list.add(new HomeListBean("简介",user.getRemark(),0, MainActivity.class));
        list.add(new HomeListBean("性别",user.getSexType(),0, MainActivity.class));
        list.add(new HomeListBean("生日",user.getBirthDay(),0, MainActivity.class));
        list.add(new HomeListBean("地区",user.getCity(),0, MainActivity.class));


        adapter = new MyInfoRecyclerAdapter(getContext(),list);
        myPersonalRv.setAdapter(adapter);
        // Taps are dispatched on position, not on the row's title. The clicked bean is only used
        // to read its current value.
        adapter.addListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object obj) {
                HomeListBean bean = (HomeListBean) obj;
                //点击头像
                if (position == 0){
                    // Without picture permission, the rule-tips dialog is shown with the required
                    // permission groups, and showSelectIcon runs from that dialog's callback.
                    if (PermissionUtil.selectedPicturePermisstion(getActivity())){
                        showSelectIcon();
                    }else {
                        PermissionUtil.showRuleTipsDialog(getActivity(), (code, extra) -> showSelectIcon(), "STORAGE", "CAMERA", "MEDIA");
                    }
                } else if (position == 1){//账号ID
                    ToastUtils.showToast("您的ID为："+bean.getDes());
                } else if (position == 2){//密码
                    // The password screen gets only a title. The nickname and intro screens get
                    // the current value twice.
                    MyInfoActivity.newInstance("更改密码",getActivity());
                } else if (position == 3){//手机号
                    // Reads the phone from the user object captured when the list was built, not
                    // from row 3.
                    ToastUtils.showToast("您的手机号为："+user.getTel());
                } else if (position == 4){//昵称
                    // Edits made on this screen come back through onMessageEvent, which writes
                    // rows 4 and 5 when a MYINFO event with count 4 or 5 arrives.
                    MyInfoActivity.newInstance("昵称",bean.getDes(),bean.getDes(),getActivity());
                } else if (position == 5){//简介
                    MyInfoActivity.newInstance("简介",bean.getDes(),bean.getDes(),getActivity());
                }else if (position == 6){//性别
                    showSelectSex(position);
                }else if (position == 7){//生日
                    showSelectBirthday(position);

                }else if (position == 8){//地区
                    showSelectLocation(position);

                }
            }
        });
    }
    /**
     * Created in initView and shared by all handlers below. Row values are changed in place and
     * then the adapter is told to redraw everything.
     */
    private List<HomeListBean> list;
    private MyInfoRecyclerAdapter adapter;
    /**
     * The server receives the chosen index, not the label. For example, if row 6 shows the second
     * entry, sel becomes 1. Picking the first entry then sends {sex: 0}, and after success the row
     * shows the first label.
     */
    private void showSelectSex(int position) {
        List<String> sexList = new ArrayList<>();
        sexList.add("男");
        sexList.add("女");
        int sel = 0;
        // If the row text matches neither entry, for example when it is empty, sel stays 0 and the
        // first entry is preselected.
        for (int i = 0;i < sexList.size();i++){
            if (sexList.get(i).equals(list.get(position).getDes())){
                sel = i;
            }
        }
        pvOptions = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String tx = sexList.get(options1);
                // updateUserInfo adds userId to this map before posting it.
                Map map = new HashMap<>();
                map.put("sex",options1);
                updateUserInfo(map,(bean, code) -> {
                    list.get(position).setDes(tx);
                    adapter.notifyDataSetChanged();
                });

            }
        }).setSelectOptions(sel)
                .setItemVisibleCount(5)
                .setLayoutRes(R.layout.layout_pickerview_options, new CustomListener() {

                    // Replaces the library's default header. Confirm calls returnData, which
                    // delivers the current selection to onOptionsSelect, and then dismisses.
                    // Cancel only dismisses, so nothing is sent.
                    @Override
                    public void customLayout(View v) {
                        final View cancel = v.findViewById(R.id.pv_cancle);
                        final TextView title = v.findViewById(R.id.pv_title);
                        final View ok = v.findViewById(R.id.pv_confirm);
                        title.setText("");
                        cancel.setOnClickListener(view -> pvOptions.dismiss());
                        ok.setOnClickListener(view -> {
                            pvOptions.returnData();
                            pvOptions.dismiss();
                        });
                    }
                })
                .build();
        // setPicker runs after build because the lambdas above read pvOptions only when clicked,
        // by which time the field holds the built picker.
        pvOptions.setPicker(sexList);
        pvOptions.show();
    }

    /**
     * Looks up the platform's navigation_bar_height dimension by name. getIdentifier returns 0
     * when no such resource exists, and the method then returns 0.
     */
    public int getNavigationBarHeight(Context context) {
        int result = 0;
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height","dimen", "android");
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId);
        }
        return result;
    }
    private void showSelectBirthday(int position) {
        // 选择时间
        Calendar startDate = Calendar.getInstance();
        // The selectable range runs from time 0 of the epoch to the current moment, so earlier or
        // future birthdays cannot be picked.
        startDate.setTimeInMillis(0);
        Calendar endDate =  Calendar.getInstance();
        // The picker opens on the date parsed from the row's current text.
        Calendar now = PublicUtils.stringToDate(list.get(position).getDes());

        pvTime = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The date is formatted in local time and sent with a midnight time suffix.
                // Picking 5 March 1990 sends "1990-03-05T00:00:00" and, after success, shows
                // "1990-03-05" in the row.
                String tx = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
                Map map = new HashMap<>();
                map.put("birthDay",tx+"T00:00:00");
                updateUserInfo(map,(bean, code) -> {
                    list.get(position).setDes(tx);
                    adapter.notifyDataSetChanged();
                });
            }
        }).setLayoutRes(R.layout.layout_pickerview_time, new CustomListener() {

            // Same header wiring as the sex picker. Only confirm reaches onTimeSelect.
            @Override
            public void customLayout(View v) {
                final View cancel = v.findViewById(R.id.pv_cancle);
                final TextView title = v.findViewById(R.id.pv_title);
                final View ok = v.findViewById(R.id.pv_confirm);
                title.setText("");
                cancel.setOnClickListener(view -> pvTime.dismiss());
                ok.setOnClickListener(view -> {
                    pvTime.returnData();
                    pvTime.dismiss();
                });
            }
        }).setDate(now)
                .setRangDate(startDate, endDate)
                .build();
        // setDate and setRangDate are applied before build, so the picker opens on the row's date
        // within the range.
        pvTime.show();
    }
    /**
     * Re-reads the region asset on every call and joins its lines without separators, which keeps
     * the JSON intact. If reading fails, locationJson stays null and the second try block ends in
     * its catch, which shows a parse-failure toast.
     */
    private void showSelectLocation(int position) {
        String locationJson = null;
        try {
            InputStream inputStream = getActivity().getAssets().open("citys.json");
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder stringBuilder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }
            locationJson = stringBuilder.toString();
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            CitysBean citysBean   = GsonUtil.fromJson(locationJson,CitysBean.class);
            // city is the first picker column, one entry per top-level region.
            List<CitysBean.City> city = citysBean.getCity();

            // 区/县
            List<List<CitysBean.City>> area = new ArrayList<>();
            // area is built in parallel to city and gets exactly one list per top-level entry, so
            // area.get(i) is always the second column for city.get(i).
            for (int i=0;i< city.size();i++){
                // 市
                List<CitysBean.City> city_city = city.get(i).getCity();
                if (city_city != null && city_city.size() != 0){
                    // When the first child carries this special name, the region's real second
                    // level is that child's own area list, so the intermediate level is skipped.
                    if ("市辖区".equals(city_city.get(0).getName())){
                        // 三级地区
                        area.add(city_city.get(0).getArea());
                    }else {
                        // 二级地区
                        area.add(city_city);
                    }
                }else{
                    //没有下级市时取 area
                    List<CitysBean.City> city_area = city.get(i).getArea();
                    if (city_area != null && city_area.size() != 0){
                        // 三级地区
                        area.add(city_area);
                    }else {
                        // A region with neither children nor areas gets a one-item list holding
                        // itself. onOptionsSelect then sees equal names and stores only the first.
                        List<CitysBean.City> city0 = new ArrayList<>();
                        city0.add(city.get(i));
                        area.add(city0);
                    }
                }
            }

            // Both indices default to 0 when the row text cannot be matched.
            int select_first = 0;
            int select_second = 0;
            try {
                // Row text is expected as "First Second", the same format onOptionsSelect writes.
                // A single word makes strs[1] throw, and a null value throws as well. The inner
                // catch swallows either, keeping whatever index was already found.
                String[] strs = list.get(position).getDes().split(" ");
                for (int i = 0;i < city.size();i++){
                    if (city.get(i).getName().equals(strs[0])){
                        select_first = i;
                        LogUtil.d(GsonUtil.toJson(city.get(i).getCity()));
                        // Matching here uses the area list built above, which backs the second
                        // column. The loop does not stop, so the last province with a matching name
                        // wins.
                        for (int j = 0;j < area.get(i).size();j++){
                            if (area.get(i).get(j).getName().equals(strs[1])){
                                select_second = j;
                                break;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            // options1 indexes city, and options2 indexes area.get(options1). If either name is
            // empty, the fixed fallback text is stored instead.
            pvLocation = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    HomeListBean bean = list.get(position);
                    String first = city.get(options1).getName();
                    String second = area.get(options1).get(options2).getName();
                    String tx = first;
                    if (!TextUtils.isEmpty(first) && !TextUtils.isEmpty(second)){
                        // Equal names come from the one-item self list, so the name is not
                        // doubled. For example, first "A" and second "B" give "A B", which the
                        // preselection above can split back.
                        if (!first.equals(second)){
                            tx = first + " " + second;
                        }
                    } else {
                        tx = "中国";
                    }
                    // The row object and the redraw both wait for success.
                    String des = tx;
                    Map map = new HashMap<>();
                    map.put("city",tx);
                    updateUserInfo(map,(bean1, code) -> {
                        bean.setDes(des);
                        // set stores the same bean instance back, which was already updated
                        // through setDes.
                        list.set(position,bean);
                        adapter.notifyDataSetChanged();
                    });
                }
            }).setLayoutRes(R.layout.layout_pickerview_options, new CustomListener() {

                // Same header wiring as the other pickers, but with a visible title.
                @Override
                public void customLayout(View v) {
                    final View cancel = v.findViewById(R.id.pv_cancle);
                    final TextView title = v.findViewById(R.id.pv_title);
                    final View ok = v.findViewById(R.id.pv_confirm);
                    title.setText("选择地区");
                    cancel.setOnClickListener(view -> pvLocation.dismiss());
                    ok.setOnClickListener(view -> {
                        pvLocation.returnData();
                        pvLocation.dismiss();
                    });
                }
            }).build();

            // The columns are loaded first, so the indices passed to setSelectOptions refer to
            // this data.
            pvLocation.setPicker(city,area);
            pvLocation.setSelectOptions(select_first,select_second);
            pvLocation.show();



        } catch (Exception e) {
            // Catches failures from parsing, building the columns or building the picker. The user
            // sees only a toast.
            e.printStackTrace();
            ToastUtils.showToast("数据解析失败");
        }
    }
    /**
     * Opens the gallery for one image, returning on the first pick and routing it through the crop
     * engine.
     */
    private void showSelectIcon() {
        // 进入相册
        PictureSelector.create(getActivity())
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .setMaxSelectNum(1)
                .setSelectionMode(SelectModeConfig.SINGLE)
                .isDirectReturnSingle(true)
                .setCropEngine(new PictureSelectorUtils.ImageFileCropEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        LogUtil.d(GsonUtil.toJson(result));
                        try {
                            // An empty result makes get(0) throw, and the catch below swallows it,
                            // so no upload starts.
                            LocalMedia media = result.get(0);
                            // The cropped path is used when the image was cropped, otherwise the
                            // real path. Row 0 takes the local path before uploading, and
                            // upLoadUserIcon reads that path from the row.
                            if (media.isCut()){
                                list.get(0).setBgSrcUrl(media.getCutPath());
                                list.get(0).setDes(media.getCutPath());
                            } else {
                                list.get(0).setBgSrcUrl(media.getRealPath());
                                list.get(0).setDes(media.getRealPath());
                            }
                            // 上传头像
                            upLoadUserIcon();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }
    // 上传头像
    private void upLoadUserIcon() {
        // The loading dialog opened here stays open across the chained requests and is hidden by
        // their failure branches or by the final user-info callback.
        showLoadingDialog();
        // 上传文件接口
        HttpUtils.uploadFile(list.get(0).getDes(),this, new ResultCallBack() {
            @Override
            public void onResult(HttpBaseBean bean, int code) {
                // Code 1 marks a completed upload. The server file name is turned into a full
                // image URL.
                if (bean != null && code == 1){
                    String url = HttpUtils.getImageUrl(bean.getFileName());
                    String html = HtmlParser.uploadImageForCover(url);
                    // Only the file-list registration uses the https form. The html fragment sent
                    // as the new avatar is built from the URL as returned.
                    String replace = url.replace("http:", "https:");
                    // 存放文件名接口
                    SaveFileApi api = new SaveFileApi();
                    // This local list shadows the row list field inside this callback. Here it
                    // holds only the single file entry for SaveFileApi.
                    List<SaveFileApi.FileList> list = new ArrayList<>();
                    SaveFileApi.FileList fileList = new SaveFileApi.FileList(replace);
                    fileList.setName(CustomUpdateUtils.getFileName(replace));
                    list.add(fileList);
                    api.setFileList(list);
                    EasyHttp.post(MyInfoFragment.this)
                            .api(api)
                            .request(new OnHttpListener<HttpBaseBean>() {
                                @Override
                                public void onHttpSuccess(HttpBaseBean bean) {
                                    if(HttpUtils.isOK(bean)){
                                        Map map = new HashMap<>();
                                        map.put("imageUrl",html);
                                        // The avatar change is sent only after the file
                                        // registration succeeds, and it sends the html fragment as
                                        // imageUrl.
                                        EasyHttp.post(MyInfoFragment.this).api("/user/changeImg").body(new JsonRequestBody(map)).request(new OnHttpListener<HttpBaseBean>() {
                                            @Override
                                            public void onHttpSuccess(HttpBaseBean bean) {
                                                if (HttpUtils.isOK(bean)){
                                                    ToastUtils.showToast("修改头像成功");
                                                    // Redraws row 0, which already shows the local image
                                                    // path.
                                                    adapter.notifyDataSetChanged();
                                                    HttpUtils.getUserInfo(new ResultCallBack() {
                                                        @Override
                                                        public void onResult(HttpBaseBean bean, int code) {
                                                            // The dialog closes only after the user-info refresh
                                                            // returns, whatever its result.
                                                            hideLoadingDialog();

                                                        }
                                                    });
                                                } else {
                                                    ToastUtils.showToast(bean.getMsg());
                                                    hideLoadingDialog();
                                                }
                                            }
                                            @Override
                                            public void onHttpFail(Throwable throwable) {
                                                ToastUtils.showToast("修改头像失败");
                                                hideLoadingDialog();

                                            }
                                        });
                                    } else {
                                        ToastUtils.showToast(bean.getMsg());
                                        hideLoadingDialog();
                                    }

                                }

                                @Override
                                public void onHttpFail(Throwable throwable) {
                                    hideLoadingDialog();
                                }
                            });
                } else if (bean != null || code == -1){
                    hideLoadingDialog();
                }
            }
        });
    }

    @Override
    public void loadData(boolean isOnlyLoadOne) {

    }



    @Override
    public void onMessageEvent(MessageEvent event) {
        // The base handling runs first. A null event is ignored.
        super.onMessageEvent(event);
        if (event != null){
            // 修改昵称或者简介的时候
            if (event.getType() == MessageEvent.MYINFO){
                // The count picks the row: 4 for nickname, 5 for intro. Other counts change no row
                // but still redraw.
                if (event.getCount() == 4){
                    list.get(4).setDes(event.getMessage());
                } else if (event.getCount() == 5){
                    list.get(5).setDes(event.getMessage());
                }
                if (adapter != null){
                    adapter.notifyDataSetChanged();
                }
            } else if (event.getType() == MessageEvent.CHANGEPHONE){
                // The phone is re-read from the cached user, not from the event.
                list.get(3).setDes(AppUserConst.getInstance().getUser().getTel());
                if (adapter != null){
                    adapter.notifyDataSetChanged();
                }
            } else if (event.getType() == MessageEvent.LOGIN_OUT){
                try {
                    // Exceptions while finishing the host, for example after detaching, are
                    // swallowed.
                    getActivity().finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }


    /**
     * Adds userId to the caller's map and posts it as JSON. The loading dialog spans the request
     * through onHttpStart and onHttpEnd. Only a response that HttpUtils.isOK accepts triggers a
     * user-info refresh and the callback, which receives code 0. A rejected or failed request only
     * shows a toast, so the caller's row stays unchanged.
     */
    public void updateUserInfo(Map<String, Object> map, ResultCallBack callBack){
        map.put("userId", AppUserConst.getInstance().userId);
        EasyHttp.post(this)
                .api("/user/editMyInfo")
                .body(new JsonRequestBody(map))
                .request(new OnHttpListener<HttpBaseBean>() {
                    @Override
                    public void onHttpSuccess(HttpBaseBean bean) {
                        if (HttpUtils.isOK(bean)){
                            // Passing null refreshes the cached user without waiting for it. The
                            // callback below runs at once.
                            HttpUtils.getUserInfo(null);
                            // callBack may be null, in which case only the server is updated.
                            if (callBack!=null){
                                callBack.onResult(bean,0);
                            }

                        } else {
                            ToastUtils.showToast(bean.getMsg());
                        }
                    }
                    @Override
                    public void onHttpFail(Throwable throwable) {
                        ToastUtils.showToast("修改失败");
                    }

                    @Override
                    public void onHttpStart(IRequestApi api) {
                        OnHttpListener.super.onHttpStart(api);
                        showLoadingDialog();
                    }

                    @Override
                    public void onHttpEnd(IRequestApi api) {
                        OnHttpListener.super.onHttpEnd(api);
                        hideLoadingDialog();
                    }
                });
    }
}
