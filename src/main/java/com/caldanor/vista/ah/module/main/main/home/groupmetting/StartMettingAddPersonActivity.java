/*
 * Lets the user pick people from a team's member list fetched over HTTP, with the people passed in
 * by the caller already ticked, and hands the ticked ones back as the activity result. initView
 * wires the adapter, the sticky letter headers and the side index bar to one shared list, mDatas,
 * then starts the first fetch. Pull-to-refresh and the network-error retry refetch the same way.
 * Each person's selected flag lives in that list, and the select-all checkbox mirrors whether
 * every row is selected through its view tag. Pressing the title-bar text collects the selected
 * rows and finishes with result code 10001.
 */
package com.caldanor.vista.ah.module.main.main.home.groupmetting;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.util.ScreenUtils;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.view.MSuspensionDecoration;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.main.main.city.decoration.DividerItemDecoration;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StartMettingAddPersonActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView           tvTitle;
    @BindView(R.id.tv_title_text)
    TextView           tvTitleText;
    @BindView(R.id.recyclerView)
    RecyclerView       recyclerView;
    @BindView(R.id.indexBar)
    IndexBar           mIndexBar;
    @BindView(R.id.tvSideBarHint)
    TextView           mTvSideBarHint;
    @BindView(R.id.iv_add)
    ImageView          ivAdd;
    @BindView(R.id.tv_all)
    TextView           tvAll;
    @BindView(R.id.ll_none)
    LinearLayout       ll_none;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;

    /**
     * These two values are stored as the tag of ivAdd, and the ll_add click reads the tag to
     * decide between selecting and clearing all, so every place that changes the checkbox image
     * also changes its tag.
     */
    private static final String SELECTED   = "selected";
    private static final String UNSELECTED = "unselected";

    private RequestManager glide;

    private LinearLayoutManager mManager;
    /**
     * One list shared by the adapter, the decoration and the index bar; the fetch clears and
     * refills it in place, so the adapter keeps pointing at the same object.
     */
    private List<PersonBean>    mDatas = new ArrayList<>();
    //titleItemDecoration
    private MSuspensionDecoration mDecoration;

    private StartMettingAddPersonAdapter addPersonAdapter;

    private String          teamId;
    private ProgressDialog  dialog;



    @Override
    public int initLayout() {
        return R.layout.activity_start_metting_add_person;
    }

    @Override
    public void initView() {
        tvTitle.setText("选择人员");
        tvTitleText.setText("完成");
        tvTitleText.setTextColor(getResources().getColor(R.color.gray_666666));

        glide = Glide.with(this);
        mManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mManager);
        addPersonAdapter = new StartMettingAddPersonAdapter(R.layout.item_start_metting_add_person, mDatas, glide);
        recyclerView.setAdapter(addPersonAdapter);
        addPersonAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //更新数据
                PersonBean personBean = mDatas.get(position);
                // The bean is toggled in place; set writes the same reference back, and
                // notifyItemChanged redraws only that row.
                personBean.setSelected(!personBean.isSelected());
                mDatas.set(position, personBean);
                adapter.notifyItemChanged(position);
                // All rows are recounted after every tap to keep select-all in step, e.g. with 3
                // people and all 3 ticked the box turns selected; unticking one gives 2 of 3 and
                // turns it back to unselected.
                int canculSelectSize = 0;
                for (int i = 0; i < mDatas.size(); i++) {
                    PersonBean bean = mDatas.get(i);
                    if (bean.isSelected()) {
                        canculSelectSize++;
                    }
                }
                if (canculSelectSize == mDatas.size()) {
                    ivAdd.setTag(SELECTED);
                    ivAdd.setImageResource(R.drawable.check_box_selected);
                } else {
                    ivAdd.setTag(UNSELECTED);
                    ivAdd.setImageResource(R.drawable.check_box_unselected);
                }
            }
        });
        // Header height and font size are converted from dp to pixels with the display metrics,
        // e.g. 21dp at a density of 2.0 gives 42px; the (int) cast drops any fraction.
        mDecoration = new MSuspensionDecoration(this, mDatas).
                setmTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 21f, getResources().getDisplayMetrics())).
                setColorTitleBg(getResources().getColor(R.color.gray_f7f7f7)).
                setTitleFontSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f, getResources().getDisplayMetrics())).
                setColorTitleFont(mContext.getResources().getColor(R.color.gray_666666))
                .setTitleMarginLeft(ScreenUtils.dip2px(mContext, 15f));
        //如果add两个，那么按照先后顺序，依次渲染。
        recyclerView.addItemDecoration(mDecoration);//悬浮框
        recyclerView.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL));//下划线
        // The index bar is given the same layout manager as the list so pressing a letter can
        // scroll it, and the pressed letter is shown in mTvSideBarHint.
        mIndexBar.setmPressedShowTextView(mTvSideBarHint)
                .setNeedRealIndex(true)
                .setmLayoutManager(mManager);

        // The dialog is shown before the first fetch; the success, error and network-error
        // callbacks each dismiss it.
        dialog = new ProgressDialog(mContext);
        dialog.show(mContext, "", true, null);

        //协作号id
        teamId = getIntent().getStringExtra("teamId");
        // Load-more is turned off; this screen fetches the list in one request and only
        // pull-to-refresh triggers another.
        smartRefresh.setEnableLoadMore(false);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getPersonList();
            }
        });
        getPersonList();
    }

    /**
     * Sends a GET with teamId tagged "TEAM_GET_PERSON", the same tag onDestroy cancels. Every
     * callback first checks isFinishing so it does not touch the views of a closing activity.
     */
    public void getPersonList() {

        Map<String, Object> map = new HashMap<>();
        map.put("teamId", teamId);
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-military-api/military/team/selectPerson", "TEAM_GET_PERSON", null, map,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String result) {
                        if (isFinishing()) {
                            return;
                        }

                        // Refresh and dialog are stopped before parsing, so both end even when the
                        // body carries an error code or parses to null.
                        smartRefresh.finishRefresh();
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }

                        Gson gson = new Gson();
                        TeamPersonBean baseBean = gson.fromJson(result, TeamPersonBean.class);
                        // "P00000" is the only code treated as success; any other code shows the
                        // server's msg and the empty view, and a null parse shows a generic
                        // failure toast.
                        if (baseBean != null && "P00000".equals(baseBean.getCode())) {
                            if (baseBean.getData() != null && baseBean.getData() != null && baseBean.getData().size() > 0) {
                                ll_none.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                                //获取数据开始
                                ArrayList<PersonBean> teamPersonList = baseBean.getData();
                                // Counts how many fetched rows matched someone in the caller's
                                // "selected" extra, to set the select-all box after the loop.
                                int calculSelectSize = 0;
                                if (mDatas != null) {
                                    mDatas.clear();
                                }
                                for (int i = 0; i < teamPersonList.size(); i++) {
                                    // A new bean is built per member, and the member's userId is
                                    // copied into id, the field the match below and the returned
                                    // result use.
                                    PersonBean teamPersonBean = new PersonBean();
                                    teamPersonBean.setPersonName(teamPersonList.get(i).getPersonName());
                                    teamPersonBean.setAvatar(teamPersonList.get(i).getAvatar());
                                    teamPersonBean.setId(teamPersonList.get(i).getUserId());
                                    teamPersonBean.setLeader(teamPersonList.get(i).getLeader());
                                    //进行匹配
                                    ArrayList<PersonBean> phonePersonList = (ArrayList<PersonBean>) getIntent().getSerializableExtra("selected");
                                    boolean isSelected = false;
                                    // Linear search of the caller's list by id; break stops at the
                                    // first match so each row is counted at most once. Example:
                                    // team A, B, C and caller passed [B] gives only B ticked, a
                                    // count of 1 against 3 rows, so select-all stays unselected.
                                    for (int j = 0; j < phonePersonList.size(); j++) {
                                        if (phonePersonList.get(j).getId().equals(teamPersonList.get(i).getUserId())) {
                                            isSelected = true;
                                            calculSelectSize++;
                                            break;
                                        }
                                    }
                                    teamPersonBean.setSelected(isSelected);
                                    mDatas.add(teamPersonBean);
                                }
                                if (calculSelectSize == mDatas.size()) {
                                    ivAdd.setTag(SELECTED);
                                    ivAdd.setImageResource(R.drawable.check_box_selected);
                                } else {
                                    ivAdd.setTag(UNSELECTED);
                                    ivAdd.setImageResource(R.drawable.check_box_unselected);
                                }
                                // After the refill, the adapter, index bar and decoration are all
                                // refreshed from the same list so letters and headers match the
                                // new rows.
                                addPersonAdapter.notifyDataSetChanged();
                                mIndexBar.setmSourceDatas(mDatas)
                                        .invalidate();
                                mDecoration.setmDatas(mDatas);
                            } else {
                                recyclerView.setVisibility(View.GONE);
                                ll_none.setVisibility(View.VISIBLE);
                            }
                        } else if (baseBean != null && !"P00000".equals(baseBean.getCode())) {
                            // Server answered with a non-success code: the list is hidden and the
                            // server's message is shown; "" + turns a null msg into the text
                            // "null".
                            ll_none.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            ToastUtils.getInstance().toast("" + baseBean.getMsg());
                        } else {
                            ll_none.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            ToastUtils.getInstance().toast("数据加载失败");
                        }

                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String msg) {
                        if (isFinishing()) {
                            return;
                        }

                        smartRefresh.finishRefresh();
                        // Any request error leaves the empty view showing; the previous rows stay
                        // in mDatas but are hidden.
                        ll_none.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (isFinishing()) {
                            return;
                        }

                        smartRefresh.finishRefresh();
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        // Network failure shows the network-error layout; its retry re-shows the
                        // progress dialog and repeats the same fetch.
                        showNetLayout(false, new OnErrorNetListener() {
                            @Override
                            public void onErrorNetClick() {
                                if (dialog != null) {
                                    dialog.show(mContext, "", true, null);
                                }
                                getPersonList();
                            }
                        });
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        // A token error only checks isFinishing; the refresh animation and dialog
                        // are not stopped on this path.
                        if (isFinishing()) {
                            return;
                        }
                    }
                });

    }

    @OnClick({R.id.iv_back, R.id.tv_title_text, R.id.ll_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
            case R.id.ll_add:
                // With no rows there is nothing to toggle, and the tag may not have been set yet.
                if (mDatas == null || mDatas.size() == 0) {
                    return;
                }
                // Appending "" turns a null tag into "null", which matches neither constant, so
                // the click does nothing until a successful load has set the tag.
                String tag = ivAdd.getTag() + "";
                if (UNSELECTED.equals(tag)) {
                    for (int i = 0; i < mDatas.size(); i++) {
                        PersonBean person = mDatas.get(i);
                        person.setSelected(true);
                        mDatas.set(i, person);
                    }
                    addPersonAdapter.notifyDataSetChanged();
                    mIndexBar.setmSourceDatas(mDatas).invalidate();
                    mDecoration.setmDatas(mDatas);
                    ivAdd.setTag(SELECTED);
                    ivAdd.setImageResource(R.drawable.check_box_selected);
                } else if (SELECTED.equals(tag)) {
                    for (int i = 0; i < mDatas.size(); i++) {
                        PersonBean person = mDatas.get(i);
                        person.setSelected(false);
                        mDatas.set(i, person);
                    }
                    addPersonAdapter.notifyDataSetChanged();
                    mIndexBar.setmSourceDatas(mDatas).invalidate();
                    mDecoration.setmDatas(mDatas);
                    ivAdd.setTag(UNSELECTED);
                    ivAdd.setImageResource(R.drawable.check_box_unselected);
                }
                break;
            case R.id.tv_title_text:
                // Selected rows are gathered in list order; the beans themselves are passed, not
                // copies.
                ArrayList<PersonBean> personList = new ArrayList<>();
                for (int i = 0; i < mDatas.size(); i++) {
                    PersonBean personBean = mDatas.get(i);
                    if (personBean.isSelected()) {
                        personList.add(personBean);
                    }
                }

                Intent intent = new Intent();
                intent.putExtra("data", personList);
                // The caller receives the selection under "data" with result code 10001; iv_back
                // finishes without setting any result here.
                setResult(10001, intent);
                finishAty();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling by the request tag keeps a late response from reaching the callbacks after
        // destroy.
        OkGoUtils.getInstance().cancel("TEAM_GET_PERSON");
    }
}
