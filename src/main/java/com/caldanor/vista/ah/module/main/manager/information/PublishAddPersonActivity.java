/*
 * Lets the user pick notice recipients from a list loaded over HTTP and returns the chosen entries
 * to the caller. initView wires the RecyclerView, its sticky-header decoration and the side index
 * bar around the shared mDatas list, shows the progress dialog and starts the first load. Each
 * load appends converted PersonBean entries to mDatas, marking those whose id appears in the list
 * passed in under the "selected" intent extra. The ivAdd tag, SELECTED or UNSELECTED, records
 * whether every entry is selected and decides what the select-all row does. Tapping the title-bar
 * text sends the selected entries back with result code 10001.
 */
package com.caldanor.vista.ah.module.main.manager.information;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.util.ScreenUtils;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.view.MSuspensionDecoration;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.main.main.city.decoration.DividerItemDecoration;
import com.caldanor.vista.ah.module.main.main.home.groupmetting.PersonBean;
import com.caldanor.vista.ah.module.main.main.home.groupmetting.StartMettingAddPersonAdapter;
import com.caldanor.vista.ah.module.main.main.home.groupmetting.TeamPersonBean;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PublishAddPersonActivity extends BaseActivity {

    @BindView(R.id.tv_title_text)
    TextView tvTitleText;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    private RequestManager glide;
    /**
     * The one list behind the screen: it is handed to the adapter and the decoration at
     * construction, and afterwards it is only changed in place and passed again to the index bar
     * and decoration after each load or bulk change, so all three keep showing the same rows.
     */
    private List<PersonBean> mDatas = new ArrayList<>();
    private StartMettingAddPersonAdapter addPersonAdapter;
    private MSuspensionDecoration mDecoration;
    private LinearLayoutManager mManager;
    @BindView(R.id.indexBar)
    IndexBar mIndexBar;
    @BindView(R.id.tvSideBarHint)
    TextView mTvSideBarHint;//显示当前手指所在的字母
    private String teamId;
    ProgressDialog dialog;

    /**
     * Tag values stored on ivAdd and compared in onViewClicked; until a load sets one of them, the
     * tag is null and the select-all click does nothing.
     */
    private static final String UNSELECTED = "unselected";
    private static final String SELECTED = "selected";
    private int page = 1;
    private int limit = 15;


    @Override
    public int initLayout() {
        return R.layout.activity_publish_add_person;
    }


    @Override
    public void initView() {
        tvTitle.setText("选择接收人");
        tvTitleText.setText("完成");
        tvTitleText.setTextColor(getResources().getColor(R.color.gray_666666));
        glide = Glide.with(this);


        mManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mManager);
        addPersonAdapter = new StartMettingAddPersonAdapter(R.layout.item_start_metting_add_person, mDatas, glide);
        recyclerView.setAdapter(addPersonAdapter);

        // Toggles one entry, then recounts every selection to keep the select-all box in step.
        // With three entries and two selected, selecting the third gives count 3 equal to size 3,
        // so ivAdd becomes SELECTED; unselecting any entry drops count below size and flips it
        // back.
        addPersonAdapter.setOnItemClickListener((adapter, view, position) -> {
            PersonBean personBean = mDatas.get(position);
            personBean.setSelected(!personBean.isSelected());
            mDatas.set(position, personBean);

            addPersonAdapter.notifyItemChanged(position);

            int count = 0;
            for (int i = 0; i < mDatas.size(); i++) {
                if (mDatas.get(i).isSelected()) {
                    count++;
                }
            }
            if (count == mDatas.size()) {
                ivAdd.setTag(SELECTED);
                ivAdd.setImageResource(R.drawable.check_box_selected);
            } else {
                ivAdd.setTag(UNSELECTED);
                ivAdd.setImageResource(R.drawable.check_box_unselected);
            }

        });

        // Sticky group headers drawn from mDatas: 21dp tall, 15dp text, 15dp left margin, each
        // converted from dp to pixels with the display metrics so the header looks the same on any
        // screen density.
        mDecoration = new MSuspensionDecoration(this, mDatas)
                .setmTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 21,
                        getResources().getDisplayMetrics()))
                .setColorTitleBg(getResources().getColor(R.color.gray_f7f7f7))
                .setTitleFontSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,
                        getResources().getDisplayMetrics()))
                .setColorTitleFont(mContext.getResources().getColor(R.color.gray_666666))
                .setTitleMarginLeft(ScreenUtils.dip2px(mContext, 15))
        ;
        recyclerView.addItemDecoration(mDecoration);
        // A plain vertical divider is added after the header decoration, so both draw on every
        // row.
        recyclerView.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL));

        mIndexBar.setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(mManager);//设置RecyclerView的LayoutManager
        // The dialog is shown before the first request; every response path except the final
        // callback dismisses it.
        dialog = new ProgressDialog(mContext);
        dialog.show(mContext, "", true, null);
        // teamId is used only as the request parameter of getPersonList1.
        teamId = getIntent().getStringExtra("teamId");

        // Only pull-to-refresh is enabled. The list is cleared before reloading because the
        // response handler appends to mDatas; without the clear each refresh would duplicate every
        // row.
        smartRefresh.setEnableLoadMore(false);
        smartRefresh.setOnRefreshListener(refreshLayout -> {
            mDatas.clear();
            addPersonAdapter.notifyDataSetChanged();
            getPersonList();
        });

        getPersonList();
    }

    /**
     * 加载可选的通知接收人
     */
    final void getPersonList() {
        String url = "http://203.0.113.1:8001/tyjr-manager-api/manager/workNotice/currList";
        Map<String, Object> params = new HashMap<>();
        // OkGoUtils takes the request with the tag MANAGER_CADRE_LIST and four callbacks after the
        // loading hook: success, error, network failure and a final one. Each callback first
        // returns if the activity is finishing, so no view is touched after it closes.
        OkGoUtils.getInstance().Get(url, "MANAGER_CADRE_LIST", null, params, new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                }, response -> {
                    if (isFinishing()) {
                        return;
                    }
                    smartRefresh.finishRefresh();
                    if (dialog != null) {
                        dialog.dialogDismiss();
                    }
                    Gson gson = new Gson();
                    // Gson parses the body; only code "P00000" with non-null data counts as
                    // success. Any other code toasts the server's msg, and a null parse toasts a
                    // generic load failure.
                    ChooseNoticePersonBean personBean = gson.fromJson(response, ChooseNoticePersonBean.class);
                    if (personBean != null && "P00000".equals(personBean.getCode()) && personBean.getData() != null) {
                        List<ChooseNoticePersonBean.DataBean> data = personBean.getData();
                        if (data != null && !data.isEmpty()) {
                            int count = 0;
                            for (int i = 0; i < data.size(); i++) {
                                PersonBean bean = new PersonBean();
                                // The organisation name and id returned by the server fill the
                                // person's name and id.
                                bean.setPersonName(data.get(i).getOrganName());
                                bean.setId(data.get(i).getOrganId());
                                // The previously chosen list from the intent is read again for
                                // each row; a row is marked selected when its id equals an id in
                                // that list, and count tallies those matches.
                                ArrayList<PersonBean> personBeans = (ArrayList<PersonBean>) getIntent().getSerializableExtra(SELECTED);
                                boolean isSelected = false;
                                for (int j = 0; j < personBeans.size(); j++) {
                                    if (personBeans.get(j).getId().equals(data.get(i).getOrganId())) {
                                        isSelected = true;
                                        ++count;
                                        break;
                                    }
                                }
                                bean.setSelected(isSelected);
                                mDatas.add(bean);

                            }
                            // Because refresh clears mDatas first, mDatas.size() here equals the
                            // rows just loaded. Five rows with five matches gives count 5 and a
                            // checked box; five rows with two matches leaves it unchecked.
                            if (count == mDatas.size()) {
                                ivAdd.setTag(SELECTED);
                                ivAdd.setImageResource(R.drawable.check_box_selected);
                            } else {
                                ivAdd.setTag(UNSELECTED);
                                ivAdd.setImageResource(R.drawable.check_box_unselected);
                            }
                            addPersonAdapter.notifyDataSetChanged();
                            // The index bar and decoration get the list again after it grew, so
                            // the side letters and group headers line up with the new rows.
                            mIndexBar.setmSourceDatas(mDatas)
                                    .invalidate();
                            mDecoration.setmDatas(mDatas);
                        } else {
                            // A successful response with an empty list shows the empty-page layout
                            // instead of the list.
                            showPageLayout(R.drawable.icon_empty_other, "暂无数据", false);
                        }

                    } else if (personBean != null && !"P00000".equals(personBean.getCode())) {
                        ToastUtils.getInstance().toast("" + personBean.getMsg());
                    } else {
                        ToastUtils.getInstance().toast("数据加载失败");
                    }

                }, errorMsg -> {
                    // On a request error only the refresh spinner and dialog are stopped; no
                    // message or retry view is shown.
                    if (isFinishing()) {
                        return;
                    }
                    smartRefresh.finishRefresh();
                    if (dialog != null) {
                        dialog.dialogDismiss();
                    }
                }, () -> {
                    if (isFinishing()) {
                        return;
                    }
                    smartRefresh.finishRefresh();
                    if (dialog != null) {
                        dialog.dialogDismiss();
                    }
                    // On a network failure a retry layout is shown; tapping it shows the dialog
                    // again and reruns the load. Nothing was appended by the failed call, so no
                    // clear is needed first.
                    showNetLayout(false, new OnErrorNetListener() {
                        @Override
                        public void onErrorNetClick() {
                            if (dialog != null) {
                                dialog.show(mContext, "", true, null);
                            }
                            getPersonList();
                        }
                    });
                }, () -> {
                    // The final callback only checks whether the activity is finishing and has no
                    // other effect.
                    if (isFinishing()) {
                        return;
                    }
                });

    }

    /**
     * Same flow as getPersonList, but it loads team members for teamId under the TEAM_GET_PERSON
     * tag and copies name, avatar, id and leader flag into each PersonBean. Its retry action calls
     * getPersonList.
     */
    public void getPersonList1() {
        Map<String, Object> params = new HashMap<>();
        params.put("teamId", teamId);
        String url = "http://203.0.113.1:8001/tyjr-military-api/military/team/selectPerson";
        OkGoUtils.getInstance().Get(url, "TEAM_GET_PERSON", null, params, new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                }, response -> {
                    if (isFinishing()) {
                        return;
                    }
                    smartRefresh.finishRefresh();
                    if (dialog != null) {
                        dialog.dialogDismiss();
                    }
                    Gson gson = new Gson();
                    TeamPersonBean personBean = gson.fromJson(response, TeamPersonBean.class);
                    if (personBean != null && "P00000".equals(personBean.getCode())) {
                        // Success here needs code "P00000" and a non-empty data list; an empty or
                        // null list shows the empty-page layout.
                        if (personBean.getData() != null && personBean.getData() != null && personBean.getData().size() > 0) {
                            ArrayList<PersonBean> data = personBean.getData();
                            int count = 0;
                            for (int i = 0; i < data.size(); i++) {
                                PersonBean bean = new PersonBean();
                                bean.setPersonName(data.get(i).getPersonName());
                                bean.setAvatar(data.get(i).getAvatar());
                                bean.setId(data.get(i).getId());
                                bean.setLeader(data.get(i).getLeader());
                                ArrayList<PersonBean> personBeans = (ArrayList<PersonBean>) getIntent().getSerializableExtra(SELECTED);
                                boolean isSelected = false;
                                for (int j = 0; j < personBeans.size(); j++) {
                                    if (personBeans.get(j).getId().equals(data.get(i).getId())) {
                                        isSelected = true;
                                        ++count;
                                        break;
                                    }
                                }
                                bean.setSelected(isSelected);
                                mDatas.add(bean);

                            }
                            if (count == mDatas.size()) {
                                ivAdd.setTag(SELECTED);
                                ivAdd.setImageResource(R.drawable.check_box_selected);
                            } else {
                                ivAdd.setTag(UNSELECTED);
                                ivAdd.setImageResource(R.drawable.check_box_unselected);
                            }
                            addPersonAdapter.notifyDataSetChanged();
                            mIndexBar.setmSourceDatas(mDatas)
                                    .invalidate();
                            mDecoration.setmDatas(mDatas);
                        } else {
                            showPageLayout(R.drawable.icon_empty_other, "暂无数据", false);
                        }

                    } else if (personBean != null && !"P00000".equals(personBean.getCode())) {
                        ToastUtils.getInstance().toast("" + personBean.getMsg());
                    } else {
                        ToastUtils.getInstance().toast("数据加载失败");
                    }

                }, errorMsg -> {
                    if (isFinishing()) {
                        return;
                    }
                    smartRefresh.finishRefresh();
                    if (dialog != null) {
                        dialog.dialogDismiss();
                    }
                }, () -> {
                    if (isFinishing()) {
                        return;
                    }
                    smartRefresh.finishRefresh();
                    if (dialog != null) {
                        dialog.dialogDismiss();
                    }
                    showNetLayout(false, new OnErrorNetListener() {
                        @Override
                        public void onErrorNetClick() {
                            if (dialog != null) {
                                dialog.show(mContext, "", true, null);
                            }
                            getPersonList();
                        }
                    });
                }, () -> {
                    if (isFinishing()) {
                        return;
                    }
                });
    }

    /**
     * Handles the back button, the title-bar confirm text and the select-all row.
     */
    @OnClick({R.id.iv_back, R.id.tv_title_text, R.id.ll_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
            case R.id.tv_title_text:
                // Collects selected entries in list order and returns them under the "data" extra
                // with result code 10001. The back button finishes without setting a result.
                ArrayList<PersonBean> tempList = new ArrayList<PersonBean>();
                for (int i = 0; i < mDatas.size(); i++) {
                    PersonBean bean = mDatas.get(i);
                    if (bean.isSelected()) {
                        tempList.add(bean);
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("data", tempList);
                setResult(10001, intent);
                finishAty();
                break;
            case R.id.ll_add:
                // With nothing loaded the select-all row does nothing, so the box never toggles
                // over an empty list.
                if (mDatas == null || mDatas.size() == 0) {
                    return;
                }
                // Appending "" turns a null tag into "null", which matches neither constant, so
                // neither branch runs before the first load sets the tag.
                String tag = ivAdd.getTag() + "";
                // Selects every entry, refreshes the adapter, index bar and decoration together,
                // then sets ivAdd to SELECTED so the next click clears all.
                if (UNSELECTED.equals(tag)) {
                    for (int i = 0; i < mDatas.size(); i++) {
                        PersonBean bean = mDatas.get(i);
                        bean.setSelected(true);
                        mDatas.set(i, bean);
                    }
                    addPersonAdapter.notifyDataSetChanged();
                    mIndexBar.setmSourceDatas(mDatas)
                            .invalidate();
                    mDecoration.setmDatas(mDatas);
                    ivAdd.setTag(SELECTED);
                    ivAdd.setImageResource(R.drawable.check_box_selected);

                } else if (SELECTED.equals(tag)) {
                    for (int i = 0; i < mDatas.size(); i++) {
                        PersonBean bean = mDatas.get(i);
                        bean.setSelected(false);
                        mDatas.set(i, bean);
                    }
                    addPersonAdapter.notifyDataSetChanged();
                    mIndexBar.setmSourceDatas(mDatas)
                            .invalidate();
                    mDecoration.setmDatas(mDatas);
                    ivAdd.setTag(UNSELECTED);
                    ivAdd.setImageResource(R.drawable.check_box_unselected);
                }
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests under the TEAM_GET_PERSON tag, the tag getPersonList1 uses.
        OkGoUtils.getInstance().cancel("TEAM_GET_PERSON");
    }
}
