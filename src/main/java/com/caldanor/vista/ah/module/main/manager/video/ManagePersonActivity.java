/*
 * Lists the administrators of one organization, whose id arrives as the organId intent extra, so
 * that one can be picked for a video roll call. initView builds the list and starts a GET request.
 * On success the rows feed the adapter, the letter index bar and the group-title decoration.
 * Tapping a row stores it in mRollData. Each AddCallRecordBean then posted on the EventBus while
 * the screen is registered sends a POST that records a call for that person with the event's
 * success flag.
 */
package com.caldanor.vista.ah.module.main.manager.video;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.util.LogUtils;
import com.caldanor.vista.ah.core.util.ScreenUtils;
import com.caldanor.vista.ah.core.view.MSuspensionDecoration;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.main.main.city.decoration.DividerItemDecoration;
import com.caldanor.vista.ah.module.main.manager.video.bean.AddCallRecordBean;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ManagePersonActivity extends BaseActivity {


    @BindView(R.id.rv_manage_list)
    RecyclerView mRvManageList;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.indexBar)
    IndexBar mIndexBar;
    @BindView(R.id.tvSideBarHint)
    TextView mTvSideBarHint;
    /**
     * This list is handed to the decoration and the index bar, and rows are only ever appended to
     * it.
     */
    private List<OrganManagePersonBean.DataBean> dataList = new ArrayList<>();
    private ManagePersonAdapter mAdapter;
    private MSuspensionDecoration mDecoration;
    public static final String ORGANID = "organId";
    private String mOrganId;
    private ProgressDialog dialog;
    /**
     * The field is replaced on every tap, so a later event records the most recently tapped
     * person.
     */
    private OrganManagePersonBean.DataBean mRollData;

    @Override
    public int initLayout() {
        return R.layout.activity_manage_person;
    }

    @Override
    public void initView() {
        mTvTitle.setText("选择点名人员");
        // Without the extra, neither the list nor the request is set up, and the adapter field
        // stays null.
        if (getIntent().hasExtra(ORGANID)) {
            mOrganId = getIntent().getStringExtra(ORGANID);
            initRecy();
            manageList(mOrganId);
        }
    }

    private void initRecy() {
        // Sizes are converted from dp to pixels with the device's display metrics; for example, a
        // 21 dp title height becomes 42 px on a density-2 screen.
        mDecoration = new MSuspensionDecoration(this, dataList)
                .setmTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 21, getResources().getDisplayMetrics()))
                .setColorTitleBg(getResources().getColor(R.color.gray_f7f7f7))
                .setTitleFontSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics()))
                .setColorTitleFont(mContext.getResources().getColor(R.color.gray_666666))
                .setTitleMarginLeft(ScreenUtils.dip2px(mContext, 15));

        mRvManageList.addItemDecoration(mDecoration);
        mRvManageList.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // The index bar receives the hint view it shows on press and must get the same layout
        // manager instance that the RecyclerView is given below.
        mIndexBar.setmPressedShowTextView(mTvSideBarHint)
                .setNeedRealIndex(true)
                .setmLayoutManager(layoutManager);
        mAdapter = new ManagePersonAdapter(R.layout.item_friends_books);
        mRvManageList.setLayoutManager(layoutManager);
        mRvManageList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            mRollData = mAdapter.getItem(position);
        });
    }

    //管理人员列表
    private void manageList(String organId) {
        // The dialog is created and shown only when none exists yet; addRollRecord later reuses
        // the same field.
        if (dialog == null) {
            dialog = new ProgressDialog(this);
            dialog.show(mContext, "加载中...", false, null);
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("organId", organId);
        // The five callbacks are passed in this order: an empty one, the JSON success handler, an
        // error handler, and two more that each dismiss the dialog and show the empty view.
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-military-api/military/video/selectAdminUser", "MANAGER_MANAGEMENT_LIST", null, hashMap, () -> {

        }, (json) -> {
            // UI work is skipped when the response lands after the activity has begun finishing,
            // since its views may already be going away.
            if (isFinishing()) {
                return;
            }
            dialogDismiss();
            try {
                LogUtils.e("管理人员列表 : " + json);
                OrganManagePersonBean manageBean = new Gson().fromJson(json, OrganManagePersonBean.class);
                // "P00000" is the only code treated as success. Any other code, a null parse
                // result, null data or a parse exception all end in the empty view.
                if (manageBean != null && "P00000".equals(manageBean.getCode())) {
                    if (manageBean.getData() != null) {
                        List<OrganManagePersonBean.DataBean> data = manageBean.getData();
                        dataList.addAll(data);
                        // The adapter receives the fresh response list while the index bar and
                        // decoration receive dataList; after the single load, both hold the same
                        // rows.
                        mAdapter.setNewData(data);
                        mIndexBar.setmSourceDatas(dataList).invalidate();
                        mDecoration.setmDatas(dataList);
                    } else {
                        setEmptyView();
                    }

                } else {
                    setEmptyView();
                }
            } catch (Exception e) {
                setEmptyView();
            }
        }, (error) -> {
            dialogDismiss();
            setEmptyView();
        }, () -> {
            dialogDismiss();
            setEmptyView();
        }, () -> {
            dialogDismiss();
            setEmptyView();
        });
    }

    private void dialogDismiss() {
        if (dialog != null) {
            dialog.dialogDismiss();
        }
    }

    private void setEmptyView() {
        mAdapter.setEmptyView(R.layout.layout_empty_view, (ViewGroup) mRvManageList.getParent());
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finishAty();

    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run many times for one instance, and EventBus throws if the same subscriber
        // registers twice, so the check guards the second call.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in onStart so that the bus drops its reference to the
        // destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread. Events that arrive before a row has been tapped are ignored,
     * since mRollData is still null then.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPostData(AddCallRecordBean recordBean) {
        if (mRollData == null) {
            return;
        }
        // The tapped row supplies the name, user id and organization; only the call outcome comes
        // from the event.
        addRollRecord(mRollData.getUser_name(), mRollData.getUac_id(), mRollData.getOrgan_name(), mRollData.getOrgan_id(), recordBean.isSuccess());
    }

    //添加视频点名记录
    private void addRollRecord(String name, String userId, String organName, String organId,boolean isSuccess) {
        // When the list load has already created the dialog, it is reused here without calling
        // show again.
        if (dialog == null) {
            dialog = new ProgressDialog(this);
            dialog.show(mContext, "加载中...", false, null);
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("name", name);
        hashMap.put("userId", userId);
        hashMap.put("organName", organName);
        hashMap.put("organId", organId);
        // The outcome is sent as a string flag: "1" when the event reported success, otherwise
        // "0".
        hashMap.put("status", isSuccess?"1":"0");
        ManagePersonActivity activity = this;
        OkGoUtils.getInstance().POST("http://203.0.113.10:8001/tyjr-military-api/military/video/createVideoCall", "MANAGER_MANAGEMENT_CREATE_RECORD", null, hashMap, () -> {

        }, (json) -> {
            if (isFinishing()) {
                return;
            }
            dialogDismiss();
            try {
                LogUtils.e("添加点名记录 : " + json);
                OrganManagePersonBean manageBean = new Gson().fromJson(json, OrganManagePersonBean.class);
                if (manageBean != null && "P00000".equals(manageBean.getCode())) {
                }
            } catch (Exception e) {
            }
        }, (error) -> {
            dialogDismiss();
        }, () -> {
            activity.dialogDismiss();
        }, () -> {
            activity.dialogDismiss();
        });

    }


}
