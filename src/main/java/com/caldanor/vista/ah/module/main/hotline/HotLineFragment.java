/*
 * Runs the hot-line tab: every resume loads the per-type message list and the unread count, and
 * pulling the header reloads the list. Returned rows are filtered against a locally saved copy of
 * the rows the user kept, with an extra "timm" chat row for users who pass Utils.isMilitary.
 * Closing a row saves the rows left and posts a mark-as-read that, on code "P00000", writes "0"
 * for that type into a per-user map; tapping a row opens the chat list or, after a confirmed
 * mark-as-read, that type's message page. Every callback first checks that the host activity is
 * not finishing.
 */
package com.caldanor.vista.ah.module.main.hotline;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.util.Utils;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.fragment.LazyBaseFragment;
import com.caldanor.vista.ah.module.main.main.activity.MainActivity;
import com.caldanor.vista.ah.module.main.main.message.SystemNoReadBean;
import com.caldanor.vista.ah.module.main.my.font.DataBaseCURD;
import com.caldanor.vista.ah.module.military.service.friends.ChartListActivity;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotLineFragment extends LazyBaseFragment {


    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.rl_chart)
    RelativeLayout rlChart;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_tel_call)
    ImageView ivTelCall;
    @BindView(R.id.iv_video_call)
    ImageView ivVideoCall;
    @BindView(R.id.materal_header)
    MaterialHeader materalHeader;
    @BindView(R.id.classicsFooter)
    ClassicsFooter classicsFooter;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;



    /**
     * Set in onAttach by casting the host, so the fragment can only be attached to a MainActivity;
     * callbacks use it for isFinishing checks and for the unread dot.
     */
    private MainActivity activity;
    /**
     * True until the first onResume, which is the only resume that creates and shows the progress
     * dialog.
     */
    private boolean isFirst = true;
    private ImmersionBar immersionBar;


    //消息
    private List<MessageNumBean.DataBean> systemMessage = new ArrayList<>();
    private HotLineMessageAdapter noticeListAdapter;

    /**
     * Null until the first onResume, hence the null check before each dismiss.
     */
    private ProgressDialog dialog;

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        activity = (MainActivity) context;
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_hotline;
    }

    @Override
    public void initView() {
        // Reset and applied here, and applied again in onHiddenChanged whenever the tab is shown,
        // so these status bar settings are reapplied each time.
        immersionBar = ImmersionBar.with(activity);
        immersionBar
                .reset()
                .statusBarColor(R.color.red_eb0f0f)
                .fitsSystemWindows(true)
                .init();
        //刷新头部颜色
        materalHeader.setColorSchemeColors(getResources().getColor(R.color.red_e60012));
        smartRefresh.setEnableLoadMore(false);
        smartRefresh.setEnableRefresh(true);
        smartRefresh.setOnRefreshListener(refreshLayout -> {
            // The header is closed after 1500 ms even if the request is still running; the request
            // callbacks also call finishRefresh, and whichever comes first ends it.
            refreshLayout.finishRefresh(1500);
            getMessageData();
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        noticeListAdapter = new HotLineMessageAdapter();
        recyclerView.setAdapter(noticeListAdapter);

        noticeListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()){
                case R.id.item_hot_close://移除消息
                    // The skip type is read before remove, because afterwards the same position
                    // belongs to the next row.
                    String s = noticeListAdapter.getItem(position).getSkipType();
                    //刷新适配器
                    noticeListAdapter.remove(position);
                    // Saves the rows left after removal; the next getMessageData filters the
                    // server list against this saved list, which is how a closed row can stay out
                    // (see the example at the merge loop).
                    deleteStatus(noticeListAdapter.getData());
                    setMessageRead(s,1);
                    break;
                case R.id.item_hot://跳转最新消息页面
                    MessageNumBean.DataBean item = noticeListAdapter.getItem(position);
                    // The "timm" row records "0" under "rx_hdtz" and opens ChartListActivity.
                    // Every other type records the same entry and calls setMessageRead with marks
                    // 2, so its message page opens only after the server accepts the read.
                    if (item.getSkipType().equals("timm")) {
                        if (TextUtil.isEmpty(UserInfoManager.getTencentAccount(activity)) || TextUtil.isEmpty(UserInfoManager.getUserSig(activity))) {
                            DataBaseCURD.getInstance().getContext(activity).insert("0", "rx_hdtz");

                            startAty(ChartListActivity.class);

                        } else {
                            DataBaseCURD.getInstance().getContext(activity).insert("0", "rx_hdtz");

                            startAty(ChartListActivity.class);
                        }
                    } else {
                        DataBaseCURD.getInstance().getContext(activity).insert("0", "rx_hdtz");
                        String s1 = noticeListAdapter.getItem(position).getSkipType();
                        setMessageRead(s1,2);
                    }
                    break;
                    default:
                        break;
            }
        });
    }

    /**
     * 将红点状态存到本地
     * @param stringList
     */
    private void deleteStatus(List<MessageNumBean.DataBean> stringList){
        // Wraps the adapter's current rows in a NoticeDeleteStatusBean and stores it through
        // UserInfoManager, from where getMessageData reads it back with getHotLineUser.
        NoticeDeleteStatusBean statusBean = new NoticeDeleteStatusBean();
        statusBean.setBeans(stringList);
        UserInfoManager.setHotLineUserStatus(getContext(),statusBean);

    }


    /**
     * Starts empty for each fragment instance and gains a "0" entry for each type closed and
     * confirmed here; the whole map is saved under the current user id after each such
     * confirmation.
     */
    private Map<String, String> hotLineUserMap = new HashMap<>();
    /**
     * Shared by all setMessageRead calls: set when a token error triggers the single retry,
     * cleared on any success response and after a second token error.
     */
    private boolean tokenRetried;

    /**
     * 设置为已读
     */
    private void setMessageRead(String type,int marks) {
        // marks selects what happens once the server returns code "P00000": 1 (a row was closed)
        // stores "0" for the type, 2 (a row was tapped) opens HotLineMessageActivity with the type
        // under "type". A null parse result or any other code does nothing, and the loading, error
        // and network-error callbacks are empty.
        OkGoUtils okGoUtils = OkGoUtils.getInstance();
        Map<String, Object> request = new HashMap<>();
        request.put("skipType", type);
        okGoUtils.POST("http://203.0.113.10:8001/tyjr-app-api/application/message/setIsRead"
                , "READ_HOT_LINE_MESSAGE", null, request, () -> {
                }, json -> {
                    if (activity.isFinishing()) return;
                    tokenRetried = false;
                    SystemNoReadBean messageBean = new Gson().fromJson(json, SystemNoReadBean.class);
                    if (messageBean == null)return;
                    if (!"P00000".equals(messageBean.getCode()))return;
                    if (marks==1){
                        // The two switches map a type to an index and back to the same key, so
                        // "meeting" gives i = 1 and puts ("meeting", "0"); a type outside the five
                        // leaves i at -1 and puts nothing, but the map is still saved.
                        int i = -1;
                        switch (type) {
                            case "feedback":
                                i=3;
                                break;
                            case "activity":
                                i=2;
                                break;
                            case "meeting":
                                i=1;
                                break;
                            case "information":
                                i=4;
                                break;
                            case "works":
                                i=0;
                                break;
                        }
                        switch (i) {
                            case 0:
                                hotLineUserMap.put("works", "0");
                                break;
                            case 1:
                                hotLineUserMap.put("meeting", "0");
                                break;
                            case 2:
                                hotLineUserMap.put("activity", "0");
                                break;
                            case 3:
                                hotLineUserMap.put("feedback", "0");
                                break;
                            case 4:
                                hotLineUserMap.put("information", "0");
                                break;
                        }
                        UserInfoManager.setHotLineUserMap(activity, UserInfoManager.getUserId(activity), hotLineUserMap);
                    }else if (marks==2){
                        HashMap<String,Object> hashMap = new HashMap<>();
                        hashMap.put("type",type);
                        startAty(HotLineMessageActivity.class,hashMap);
                    }


                }, errorMsg -> {
                }, () -> {
                }, () -> {
                    // The last callback calls the same request again with the same arguments, once;
                    // a repeated token error ends it.
                    if (activity.isFinishing()) return;
                    if (!tokenRetried) {
                        tokenRetried = true;
                        setMessageRead(type,marks);
                        return;
                    }
                    // Cleared after the second token error so a later call can retry once again.
                    tokenRetried = false;

                });
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // immersionBar is null until initView has run.
        if (!hidden && null != immersionBar) {
            immersionBar.init();
        }
    }


    /**
     * Empty: loading is driven by onResume instead, so the list and the count are fetched again on
     * every resume.
     */
    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Both branches load the list; the first resume also creates the progress dialog that the
        // list callbacks dismiss.
        if (isFirst) {
            isFirst = false;
            dialog = new ProgressDialog(activity);
            dialog.show(activity, "", true, null);
            getMessageData();
        } else {
            getMessageData();
        }

        //记录语音电话时间
        if (mIsResumeCall) {
            fRxTimer.cancel();
            DataBaseCURD.getInstance().getContext(activity).insert(fStrTime, "rx_dhhj");
            mIsResumeCall = false;
        }

        //记录视频电话时间
        if (mIsResumeVideo) {
            fRxTimer.cancel();
            DataBaseCURD.getInstance().getContext(activity).insert(fStrTime, "rx_sphj");
            mIsResumeVideo = false;
        }
        // The unread count is requested on every resume, after the list request is sent.
        getSystemCount();
    }

    /**
     * 消息数据
     */
    private void getMessageData() {

        // Sends a GET with no parameters; the dialog, the empty-page layout and the refresh header
        // are settled before parsing, so they end even when the payload is rejected.
        OkGoUtils okGoUtils = OkGoUtils.getInstance();
        Map<String, Object> params = new HashMap<>();

        okGoUtils.Get("http://203.0.113.10:8001/tyjr-app-api/application/message/messageListByType"
                , "HOTLINE_MESSAGE", null, params,
                () -> {
                }, json -> {
                    if (activity.isFinishing()) return;
                    if (null != dialog) {
                        dialog.dialogDismiss();
                    }
                    hidePageLayout();
                    smartRefresh.finishRefresh();

                    MessageNumBean messageRecordBean = new Gson().fromJson(json, MessageNumBean.class);
                    if (messageRecordBean == null)return;
                    if (!"P00000".equals(messageRecordBean.getCode()))return;
                    // A null body, a code other than "P00000" or an empty list returns here and
                    // leaves the adapter showing its previous rows.
                    if (messageRecordBean.getData() == null||messageRecordBean.getData().isEmpty())return;
                    //获取到的消息
                    List<MessageNumBean.DataBean> bean = messageRecordBean.getData();
                    //之前存储的消息
                    List<MessageNumBean.DataBean> beanList = UserInfoManager.getHotLineUser(getContext()).getBeans();

                    List<MessageNumBean.DataBean>msgList = new ArrayList<>();
                    // A null saved list means nothing was stored yet, so every returned row is
                    // shown, after the "timm" row for users who pass Utils.isMilitary.
                    if (beanList==null){
                        if (Utils.isMilitary(activity)) {
                            msgList.add(new MessageNumBean.DataBean("timm",0));
                        }
                        msgList.addAll(messageRecordBean.getData());
                        noticeListAdapter.setNewData(msgList);
                        return;
                    }
                        // An empty saved list, left when every row was closed, returns without
                        // updating the adapter.
                        if (beanList.isEmpty())return;
                    if (Utils.isMilitary(activity)) {
                        msgList.add(new MessageNumBean.DataBean("timm",0));
                    }
                    // Each returned type is added once: when a saved entry has the same skipType,
                    // or when its number is above 0 while a saved type is not yet in msgList.
                    for (int i = 0; i <bean.size() ; i++) {
                        for (int j = 0; j <beanList.size() ; j++) {
                            //判断是否已存储过
                            if (beanList.get(j).getSkipType().equals(bean.get(i).getSkipType())){
                                msgList.add(bean.get(i));
                                break;
                            }else {
                                boolean isEquals = false;
                                for (int k = 0; k <msgList.size(); k++) {
                                    if (msgList.get(k).getSkipType().equals(beanList.get(j).getSkipType())){
                                        isEquals = true;
                                    }
                                }
                                if (!isEquals){
                                    if (bean.get(i).getNumber()>0 ){
                                        msgList.add(bean.get(i));
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // Replaces all adapter rows with the merged list.
                    noticeListAdapter.setNewData(msgList);
                }, errorMsg -> {
                    // On an error response the list keeps its rows; only users who fail
                    // Utils.isMilitary get the empty-page layout.
                    if (activity.isFinishing()) return;
                    if (null != dialog) {
                        dialog.dialogDismiss();
                    }
                    smartRefresh.finishRefresh();

                    if (!Utils.isMilitary(activity)) {
                        showPageLayout(R.drawable.icon_empty_other, "暂无数据");
                    }
                }, () -> {
                    // Network failure dismisses the dialog and ends the refresh without touching
                    // the list.
                    if (activity.isFinishing()) return;
                    if (null != dialog) {
                        dialog.dialogDismiss();
                    }
                    smartRefresh.finishRefresh();
                }, () -> {
                    // Token failure only ends the refresh; unlike setMessageRead, there is no
                    // retry here.
                    if (activity.isFinishing()) return;
                    smartRefresh.finishRefresh();
                });
    }

    /**
     * Set by the voice-call button and consumed by the next onResume.
     */
    private boolean mIsResumeCall = false;//语音电话开始标志

    @OnClick({R.id.rl_chart, R.id.iv_tel_call, R.id.iv_video_call})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_chart:
                // The chat list opens only when both the account and the signature stored in
                // UserInfoManager are non-empty; otherwise the tap does nothing.
                if (!TextUtil.isEmpty(UserInfoManager.getTencentAccount(activity)) && !TextUtil.isEmpty(UserInfoManager.getUserSig(activity))) {
                    DataBaseCURD.getInstance().getContext(activity).insert("0", "rx_hdtz");

                    startAty(ChartListActivity.class);
                }
                break;
            case R.id.iv_tel_call:
                // Only users who pass Utils.isMilitary can call; others see the manager_toast
                // string. The flag and getStartTime come before the call so the next onResume can
                // record its time.
                if (Utils.isMilitary(activity)) {
                    mIsResumeCall = true;

                    getStartTime();

                    if ("http://203.0.113.10:8001".startsWith("http://203.0.113.11:88")) {
                        //语音
                        startTelCall(true, "1576660042235252710");
                    } else {
                        //语音
                        startTelCall(true, "1576660042235252710");
                    }
                } else {
                    ToastUtils.getInstance().toast(getResources().getString(R.string.manager_toast));
                }

                break;
            case R.id.iv_video_call:

                // Same Utils.isMilitary gate as the voice call.
                if (Utils.isMilitary(activity)) {
                    startCall(true, "1576659867962636690");
                } else {
                    ToastUtils.getInstance().toast(getResources().getString(R.string.manager_toast));
                }

                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles only request code 0x1000. Any result other than 0
        // (PackageManager.PERMISSION_GRANTED) shows the toast and stops, so the video call with an
        // empty id starts only when every result is granted; an empty result array also reaches
        // the call.
        if (requestCode != 0x1000)
            return;
        for (int ret : grantResults) {
            if (ret != 0) {
                Toast.makeText(getActivity(), "用户没有允许需要的权限，使用可能会受到限制！", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        startCall(true, "");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pending list, count and mark-as-read requests are cancelled by tag so their callbacks do
        // not touch views after the fragment is destroyed.
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "HOTLINE_MESSAGE");
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "NO_READ_COUNT");
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "READ_HOT_LINE_MESSAGE");
    }

    /**
     * 获取系统未读消息数
     */
    private void getSystemCount() {

        // GETs the unread count with no parameters and, on code "P00000", hands its data to
        // MainActivity.showMessageDot. Every failure callback is empty, so a failed request leaves
        // the dot as it was.
        OkGoUtils okGoUtils = OkGoUtils.getInstance();

        okGoUtils.Get("http://203.0.113.10:8001/tyjr-app-api/application/message/notReadCount"
                , "NO_READ_COUNT", null, null,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String json) {
                        if (activity.isFinishing()) return;
                        SystemNoReadBean messageBean = new Gson().fromJson(json, SystemNoReadBean.class);
                        if (messageBean == null) return;
                        if (!"P00000".equals(messageBean.getCode())) return;

                        activity.showMessageDot(messageBean.getData());

                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String errorMsg) {
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (activity.isFinishing()) return;
                    }
                });
    }
}
