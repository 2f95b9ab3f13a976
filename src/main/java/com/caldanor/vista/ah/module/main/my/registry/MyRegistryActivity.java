/*
 * Shows a person's registry profile and offers visit and video-call actions. With intent extra
 * type "books" it shows someone else's record, using the ids passed in the intent. With any other
 * type, or none, it shows the signed-in user's own record from UserInfoManager. initView fills
 * what it can at once, shows the progress dialog and calls initData, whose callbacks fill the
 * personal and housing fields from the server. Clicks open detail screens or start a home-visit
 * call. The call chains account lookups through OkGoUtils, and those lookups share the one dialog
 * and the clickTime debounce.
 */
package com.caldanor.vista.ah.module.main.my.registry;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.MyApplication;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.core.util.GlideShowUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.util.Utils;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.main.main.home.WLinkAccountBean;
import com.caldanor.vista.ah.module.main.main.home.WLinkAdminAccountBean;
import com.caldanor.vista.ah.module.main.manager.visiting.PersonalVisitingListActivity;
import com.caldanor.vista.ah.module.main.my.militaryinfo.bean.MilitaryHouseRealDataBean;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.Map;

public class MyRegistryActivity extends BaseActivity {
    /**
     * Shared progress dialog: the first load, the network retry and the dialing flow all show it,
     * and their callbacks dismiss it.
     */
    private ProgressDialog dialog;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.materal_header)
    MaterialHeader materalHeader;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.tv_video)
    TextView tvVideo;
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_purchase_procedures)
    TextView tvPurchaseProcedures;
    @BindView(R.id.tv_monetary_supplement)
    TextView tvMonetarySupplement;
    @BindView(R.id.tv_place)
    TextView tvPlace;
    @BindView(R.id.tv_house_type)
    TextView tvHouseType;
    @BindView(R.id.tv_in_time)
    TextView tvInTime;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_nation)
    TextView tvNation;
    @BindView(R.id.tv_house_register)
    TextView tvHouseRegister;
    @BindView(R.id.tv_education)
    TextView tvEducation;
    @BindView(R.id.tv_isMarryed)
    TextView tvIsMarryed;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_position)
    TextView tvPosition;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.ll_base_info)
    LinearLayout ll_base_info;
    @BindView(R.id.ll_house)
    LinearLayout llHouse;
    @BindView(R.id.tv_house_none)
    TextView tvHouseNone;
    @BindView(R.id.tv_house_more)
    TextView tvHouseMore;
    /**
     * type selects the mode everywhere through "books".equals("" + type). A missing extra becomes
     * the string "null", so the comparison fails and the own-record mode is used.
     */
    private String address, type;
    /**
     * Time of the last accepted or rejected tap, shared by startHomeVisit and startCall for a
     * one-second debounce; starts at 0, so the first tap always passes.
     */
    private long clickTime;
    private RequestManager glide;
    /**
     * These are assigned only in the "books" branch of initView. In own-record mode they stay
     * null, including the userId sent by initData and the ids sent by the visit click.
     */
    private String puserId, idCard, userId, personName, politicCountenance, organName, mark;
    /**
     * Filled by callObjetHwAccountInfo from the callee lookup. They start empty, so they are never
     * null before that response arrives.
     */
    private String mCallObjectAccount = "",
            mCallObjectNum = "";

    @Override
    public int initLayout() {
        return R.layout.activity_my_registry;
    }

    @Override
    public void initView() {
        materalHeader.setColorSchemeColors(getResources().getColor(R.color.red_e60012));
        immersionBar = ImmersionBar.with(this);
        immersionBar.reset().titleBar(tvTitle).navigationBarColor(R.color.colorPrimary).statusBarDarkFont(true, 0.2f)
                .keyboardEnable(true).init();
        dialog = new ProgressDialog(mContext);
        // Pull-to-refresh and load-more are both off, so the finishRefresh paths in the callbacks
        // are reached only if initData is called with false, and the shown calls only pass true or
        // pass the flag on.
        smartRefresh.setEnableRefresh(false);
        smartRefresh.setEnableLoadMore(false);
        type = getIntent().getStringExtra("type");
        if (getIntent().hasExtra("mark")) {
            mark = getIntent().getStringExtra("mark");
        }
        // Books mode: the bottom bar is shown for military workers and hidden for managers. For
        // anyone else it keeps its layout visibility. The header photo is left for the server
        // response to fill.
        if ("books".equals("" + type)) {
            tvTitle.setText("");
            if (Utils.isMilitaryWorker(this)) {
                llBottom.setVisibility(View.VISIBLE);
            } else if (Utils.isManager(this)) {
                llBottom.setVisibility(View.GONE);
            }
            puserId = getIntent().getStringExtra("puserId");
            personName = getIntent().getStringExtra("personName");
            idCard = getIntent().getStringExtra("idCard");
            userId = getIntent().getStringExtra("userId");
            politicCountenance = getIntent().getStringExtra("politicCountenance");
            organName = getIntent().getStringExtra("organName");
            glide = Glide.with(this);
            tvName.setText(personName);
        } else {
            tvTitle.setText("");
            llBottom.setVisibility(View.GONE);
            glide = Glide.with(this);
            GlideShowUtils.GlidePicture(glide, UserInfoManager.getHeadAvatar(mContext), ivHeader, R.drawable.icon_default_header_my, true);
            // The first setText is always replaced by one of the branches below. Order: nickname;
            // real name when the nickname is the literal text "null"; real name when the nickname
            // is empty; the phone passed through TextUtil.hideStr with 3 and 4; and finally the
            // login name. Example: empty nickname, empty name, phone present gives the hideStr
            // result.
            tvName.setText(UserInfoManager.getNickName(mContext));
            if (!TextUtil.isEmpty(UserInfoManager.getNickName(mContext))) {
                if ("null".equals(UserInfoManager.getNickName(mContext))) {
                    tvName.setText(UserInfoManager.getName(mContext));
                } else {
                    tvName.setText(UserInfoManager.getNickName(mContext));
                }
            } else if (!TextUtil.isEmpty(UserInfoManager.getName(mContext))) {
                tvName.setText(UserInfoManager.getName(mContext) + "");
            } else {
                if (!TextUtil.isEmpty(UserInfoManager.getUserPhone(mContext))) {
                    tvName.setText(TextUtil.hideStr(UserInfoManager.getUserPhone(mContext), 3, 4));
                } else {
                    tvName.setText(UserInfoManager.getLoginName(mContext));
                }
            }
        }
        // The dialog is shown before initData(true), and the true flag is what tells every
        // callback to dismiss this dialog instead of finishing a refresh.
        dialog.show(mContext, "", true, null);
        initData(true);
    }

    /**
     * isLoading records which indicator the caller started: true means the progress dialog, false
     * means the pull-refresh header. Each callback stops that indicator, and each retry passes the
     * same flag on. idCard comes from the intent in books mode and from UserInfoManager otherwise.
     */
    private void initData(boolean isLoading) {
        Map<String, Object> map = new HashMap<>();
        if ("books".equals("" + type)) {
            map.put("idCard", idCard);
        } else {
            map.put("idCard", UserInfoManager.getCardNum(mContext));
        }
        map.put("userId", userId);
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-military-api/military/military/cadreHomeInfo", "CADRE_HOME_INFO",
                null, map, new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String loginBean) {
                        // The response can arrive after the activity started finishing; returning
                        // early avoids touching its views and dialog.
                        if (isFinishing()) {
                            return;
                        }
                        if (!isLoading) {
                            smartRefresh.finishRefresh();
                        } else {
                            if (dialog != null) {
                                dialog.dialogDismiss();
                            }
                        }
                        // Clears any empty or network-error page left by an earlier attempt before
                        // the new result is drawn.
                        hidePageLayout();
                        try {
                            MyRegistryBean informationBean = new Gson().fromJson(loginBean, MyRegistryBean.class);
                            // "P00000" is the success code checked throughout this class. Any
                            // other code shows the server's msg, and a null parse result shows a
                            // generic failure toast.
                            if (informationBean != null && "P00000".equals(informationBean.getCode())) {
                                if (informationBean.getData() != null) {
                                    MyRegistryBean.DataBean.CadreInfoBean data = informationBean.getData().getCadreInfo();
                                    // Every field goes through TextUtil.isEmptyConvert before
                                    // display. The nation text also has the 族 character removed
                                    // wherever it occurs.
                                    tvNation.setText(TextUtil.isEmptyConvert(data.getNation()).replace("族", ""));
                                    tvHouseRegister.setText(TextUtil.isEmptyConvert(data.getDomicile()));
                                    tvEducation.setText(TextUtil.isEmptyConvert(data.getEducationLevel()));
                                    tvIsMarryed.setText(TextUtil.isEmptyConvert(data.getMaritalStatus()));
                                    tvAddress.setText(TextUtil.isEmptyConvert(data.getAddress()));
                                    // The raw address is kept in the field as returned, without
                                    // the isEmptyConvert applied to the label above.
                                    address = data.getAddress();
                                    tvPosition.setText(TextUtil.isEmptyConvert(data.getPersonType()));
                                    // In both modes the server's avatar replaces whatever header
                                    // image initView drew, with the same default drawable.
                                    GlideShowUtils.GlidePicture(glide, data.getHeadAvatar(), ivHeader, R.drawable.icon_default_header_my, true);
                                    if (TextUtil.isEmpty("" + data.getAge())) {
                                        tvAge.setText("68岁");
                                    } else {
                                        tvAge.setText(data.getAge() + "岁");
                                    }
                                    if (TextUtil.isEmpty(data.getSex())) {
                                        tvSex.setText("男");
                                    } else {
                                        tvSex.setText("" + data.getSex());
                                    }
                                    // A missing housing object hides the housing block and shows
                                    // the no-housing text. Otherwise each housing label is built
                                    // as a fixed caption followed by the raw value, so a null
                                    // value is printed as "null".
                                    if (informationBean.getData().getHousingInfo() == null) {
                                        llHouse.setVisibility(View.GONE);
                                        tvHouseNone.setVisibility(View.VISIBLE);
                                        tvHouseNone.setText("暂无住房信息");
                                    } else {
                                        llHouse.setVisibility(View.VISIBLE);
                                        tvHouseNone.setVisibility(View.GONE);
                                        MyRegistryBean.DataBean.HousingInfoBean housingInfoBean = informationBean.getData().getHousingInfo();
                                        tvPlace.setText("是否分配安置住房：" + housingInfoBean.getIsAssignment());
                                        tvMonetarySupplement.setText("货币补差情况：" + housingInfoBean.getHbbcInfo());
                                        tvHouseType.setText("住房类型：" + housingInfoBean.getHousingType());
                                        tvInTime.setText("入住时间：" + housingInfoBean.getHousingDate());
                                        tvPurchaseProcedures.setText("是否办理购房手续：" + housingInfoBean.getIsGfsx());
                                    }
                                } else {
                                    // A success code with no data object shows the shared empty
                                    // page instead of any fields.
                                    showPageLayout(R.drawable.icon_empty_other, "暂无数据", false);
                                }
                            } else if (informationBean != null && !"P00000".equals(informationBean.getCode())) {
                                ToastUtils.getInstance().toast("" + informationBean.getMsg());
                            } else {
                                ToastUtils.getInstance().toast("数据加载失败");
                            }
                        } catch (Exception e) {
                        }
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String errorMsg) {
                        if (isFinishing()) {
                            return;
                        }
                        // Error response: only the loading indicator is stopped; no message or
                        // page is shown here.
                        if (!isLoading) {
                            smartRefresh.finishRefresh();
                        } else {
                            if (dialog != null) {
                                dialog.dialogDismiss();
                            }
                        }
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (isFinishing()) {
                            return;
                        }
                        if (!isLoading) {
                            smartRefresh.finishRefresh();
                        } else {
                            if (dialog != null) {
                                dialog.dialogDismiss();
                            }
                        }
                        // Network failure shows the error page. Its retry re-shows the dialog
                        // first, because the callbacks above dismiss it, then repeats the request
                        // with the same flag.
                        showNetLayout(false, new OnErrorNetListener() {
                            @Override
                            public void onErrorNetClick() {
                                if (dialog != null) {
                                    dialog.show(mContext, "", true, null);
                                }
                                initData(isLoading);
                            }
                        });
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (isFinishing()) {
                            return;
                        }
                        // Token failure repeats the request at once with the same flag, leaving
                        // the dialog or refresh showing until another callback ends it.
                        initData(isLoading);
                    }
                });
    }

    private void initHouseData() {
        Map<String, Object> map = new HashMap<>();
        if ("books".equals("" + type)) {
            map.put("idCard", idCard);
        } else {
            map.put("idCard", UserInfoManager.getCardNum(mContext));
        }
        map.put("type", "house");
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-military-api/military/military/getInfoList", "GET_INFORMATION_REAL_DATA",
                null, map, new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String loginBean) {
                        if (isFinishing()) {
                            return;
                        }
                        smartRefresh.finishRefresh();
                        try {
                            MilitaryHouseRealDataBean informationHouseBean = new Gson().fromJson(loginBean, MilitaryHouseRealDataBean.class);
                            if (informationHouseBean != null && "P00000".equals(informationHouseBean.getCode())) {
                                if (informationHouseBean.getData() != null) {
                                    MilitaryHouseRealDataBean.DataBean data = informationHouseBean.getData();
                                    tvPlace.setText("是否分配安置住房：" + data.getIsAssignment());
                                    tvMonetarySupplement.setText("货币补差情况：" + data.getHbbcInfo());
                                    tvHouseType.setText("现住房类型：" + data.getHousingType());
                                    tvInTime.setText("入住时间:" + TextUtil.isEmptyConvert(data.getHousingDate()));
                                    tvPurchaseProcedures.setText("是否办理购房手续：" + data.getIsGfsx());
                                    llHouse.setVisibility(View.VISIBLE);
                                    tvHouseNone.setVisibility(View.GONE);
                                    tvHouseMore.setVisibility(View.VISIBLE);
                                } else {
                                    llHouse.setVisibility(View.GONE);
                                    tvHouseMore.setVisibility(View.GONE);
                                    tvHouseNone.setVisibility(View.VISIBLE);
                                }
                            } else {
                                llHouse.setVisibility(View.GONE);
                                tvHouseMore.setVisibility(View.GONE);
                                tvHouseNone.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            llHouse.setVisibility(View.GONE);
                            tvHouseMore.setVisibility(View.GONE);
                            tvHouseNone.setVisibility(View.VISIBLE);
                        }
                    }
                }, errorMsg -> {
                    if (isFinishing()) {
                        return;
                    }
                    llHouse.setVisibility(View.GONE);
                    tvHouseMore.setVisibility(View.GONE);
                    tvHouseNone.setVisibility(View.VISIBLE);
                }, () -> {
                    if (isFinishing()) {
                        return;
                    }
                    llHouse.setVisibility(View.GONE);
                    tvHouseMore.setVisibility(View.GONE);
                    tvHouseNone.setVisibility(View.VISIBLE);
                }, () -> {
                    if (isFinishing()) {
                        return;
                    }
                    llHouse.setVisibility(View.GONE);
                    tvHouseMore.setVisibility(View.GONE);
                    tvHouseNone.setVisibility(View.VISIBLE);
                });
    }

    /**
     * The ids chosen here decide which record each detail screen shows. Outside books mode, idCard
     * is left out of the detail-screen maps.
     */
    @OnClick({R.id.iv_back, R.id.tv_video, R.id.ll_base_info, R.id.ll_house_info, R.id.tv_visit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
            case R.id.ll_base_info:
                // Base info receives idCard only in books mode, but userId is always put, so it is
                // null in own-record mode.
                HashMap<String, Object> hashMap = new HashMap<>();
                if ("books".equals("" + type)) {
                    hashMap.put("idCard", idCard);
                }
                hashMap.put("userId", userId);
                startAty(MyRegistryBaseInfoActivity.class, hashMap);
                break;
            // House info receives idCard only in books mode and receives nothing else.
            case R.id.ll_house_info:
                HashMap<String, Object> map = new HashMap<>();
                if ("books".equals("" + type)) {
                    map.put("idCard", idCard);
                }
                startAty(MyRegistryHouseInfoActivity.class, map);
                break;
            case R.id.tv_video:
                // Only military workers may start a call. Others get a toast, and a target without
                // puserId cannot be called because they have no app account.
                if (Utils.isMilitaryWorker(mContext)) {
                    if (TextUtil.isEmpty(puserId)) {
                        ToastUtils.getInstance().toast("该用户尚未注册使用退役军人服务APP！");
                    } else {
                        // videoType and mIsRollCall are set before and after the permission check.
                        // When checkPermission returns false, nothing further runs here.
                        videoType = "home_visits";
                        if (checkPermission()) {
                            MyApplication.getInstance().mIsRollCall = false;
                            startHomeVisit(puserId);
                        }
                    }
                } else {
                    ToastUtils.getInstance().toast(mContext.getResources().getString(R.string.worker_toast));
                }
                break;
            case R.id.tv_visit:
                HashMap<String, Object> hashMap1 = new HashMap<>();
                // These three extras are passed in both modes, so outside books mode they carry
                // null values.
                hashMap1.put("idCard", idCard);
                hashMap1.put("cadreName", personName);
                hashMap1.put("cadreId", puserId);
                startAty(PersonalVisitingListActivity.class, hashMap1);
                break;
        }
    }

    /**
     * Starts dialing after a one-second debounce. If MyApplication has no uuid yet, it fetches the
     * caller's own account first. Otherwise it goes straight to the callee lookup. Either way any
     * pending WLINK_USERRINFO request is cancelled so only one own-account lookup is in flight.
     */
    public void startHomeVisit(String userId) {
        if (dialog == null) {
            dialog = new ProgressDialog(this);
        }
        // Every tap resets clickTime, even a rejected one, so quick repeated taps keep the window
        // closed. Example: a tap at 0 ms is accepted; a tap at 600 ms is rejected and sets
        // clickTime to 600; a tap at 1400 ms is 800 ms later and is rejected too.
        if (System.currentTimeMillis() - clickTime > 1000) {
            clickTime = System.currentTimeMillis();
            if (TextUtil.isEmpty(MyApplication.getInstance().uuid)) {
                dialog.show(this, "拨号中...", true, null);
                OkGoUtils.getInstance().cancel("WLINK_USERRINFO");
                getWLINKAccount(userId);
            } else {
                OkGoUtils.getInstance().cancel("WLINK_USERRINFO");
                dialog.show(this, "拨号中...", true, null);
                // This uses the puserId field, not the userId parameter; the only shown caller
                // passes that same field.
                callObjetHwAccountInfo(puserId);
            }
        } else {
            clickTime = System.currentTimeMillis();
        }
    }

    //查询自己的华为账号信息
    public void getWLINKAccount(String userId) {
        // Requests the caller's own account with no parameters under the WLINK_USERRINFO tag,
        // which startHomeVisit cancels before each new attempt. The callbacks follow
        // OkGoUtils.Get's order: loading, success, error, network error, token error.
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-military-api/military/team/getHWUserInfo", "WLINK_USERRINFO",
                null, null, () -> {

                }, json -> {
                    Log.e("flag", "wlink account loaded");
                    WLinkAccountBean tencentDataBean = new Gson().fromJson(json, WLinkAccountBean.class);
                    if (tencentDataBean != null && "P00000".equals(tencentDataBean.getCode())) {
                        WLinkAccountBean.DataBean dataBean = tencentDataBean.getData();
                        if (dataBean != null) {
                            // A returned account marks login as in progress and stores the user
                            // name and password on MyApplication for later use. A success response
                            // without data moves on to the callee lookup instead.
                            MyApplication.getInstance().isWlinkLogining = true;
                            MyApplication.getInstance().loginAccount = dataBean.getUserName();
                            MyApplication.getInstance().loginPassword = dataBean.getPassword();
                        } else {
                            callObjetHwAccountInfo(puserId);
                        }
                    }
                }, s -> {
                    // Error text reaches the user only through ToastMsg, which drops it if the
                    // dialog is no longer showing.
                    ToastMsg(s);
                }, () -> {
                    // Network and token failures only close the dialog, without a toast or retry.
                    if (dialog.isShowing()) {
                        dialog.dialogDismiss();
                    }
                }, () -> {
                    if (dialog.isShowing()) {
                        dialog.dialogDismiss();
                    }
                });
    }

    //呼叫对象的华为账号信息
    public void callObjetHwAccountInfo(String userId) {
        // Looks up the callee by userId and keeps the returned name and number in
        // mCallObjectAccount and mCallObjectNum. A success response without data shows the
        // server's msg instead.
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-military-api/military/team/getHWInfoById", "WLINK_ADMIN_ACCOUNT",
                null, params, () -> {
                }, json -> {
                    Log.e("flag", "呼叫对象的华为账号信息 = " + json);
                    WLinkAdminAccountBean dataBean = new Gson().fromJson(json, WLinkAdminAccountBean.class);
                    if (dataBean != null && "P00000".equals(dataBean.getCode())) {
                        WLinkAdminAccountBean.DataBean data = dataBean.getData();
                        if (data == null) {
                            ToastUtils.getInstance().toast(dataBean.getMsg() + "");
                        } else {
                            mCallObjectAccount = data.getName();
                            mCallObjectNum = data.getNumber();
                        }
                    }
                }, s -> {
                    // Only the error callback reports anything; network and token failures are
                    // ignored here and leave the dialog as it is.
                    ToastMsg(s);
                }, () -> {

                }, () -> {

                });
    }

    /**
     * Dismisses the dialog and toasts only while the dialog is showing, so an error arriving after
     * the dialog was closed shows nothing.
     */
    private void ToastMsg(String s) {
        if (dialog.isShowing()) {
            dialog.dialogDismiss();
            ToastUtils.getInstance().toast(s);
        }
    }

    @Override
    public void startCall() {
        if (dialog == null) {
            dialog = new ProgressDialog(mContext);
        }
        if (System.currentTimeMillis() - clickTime > 1000) {
            clickTime = System.currentTimeMillis();
            tvVideo.setClickable(false);
        } else {
            clickTime = System.currentTimeMillis();
        }
    }
}
