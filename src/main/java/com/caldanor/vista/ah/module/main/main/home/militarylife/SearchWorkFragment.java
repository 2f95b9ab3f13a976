/*
 * Searches a list of art and course items by keyword and shows the results in a two-column grid,
 * in one of three modes set by the isOther argument. A search from the keyboard action or the
 * search button stores the emoji-filtered keyword, resets page to 1 and calls initData, which
 * replaces artList. Pull-to-refresh does the same with the stored keyword. Load-more raises page
 * and calls loadMore, which appends. Both requests pick the endpoint and type from the mode, and
 * each response callback returns early once the host activity is finishing. Tapping a result opens
 * ArtShowDetailActivity, and the back key posts an EventBus message before finishing the activity.
 */
package com.caldanor.vista.ah.module.main.main.home.militarylife;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.core.util.EmojiFilterUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.fragment.LazyBaseFragment;
import com.caldanor.vista.ah.module.main.main.home.militaryservice.enjoy.ArtShowAdapter;
import com.caldanor.vista.ah.module.main.main.home.militaryservice.enjoy.ArtShowBean;
import com.caldanor.vista.ah.module.main.main.home.militaryservice.enjoy.ArtShowDetailActivity;
import com.caldanor.vista.ah.module.main.my.font.MessageSocket;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SearchWorkFragment extends LazyBaseFragment {
    @BindView(R.id.ed_search)
    EditText ed_search;
    @BindView(R.id.txt_search)
    TextView txt_search;
    @BindView(R.id.ll_search)
    LinearLayout ll_search;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Progress dialog created lazily by initData or lazyLoad; each response callback dismisses it
     * if it exists, and the no-network retry shows it again.
     */
    ProgressDialog dialog;
    @BindView(R.id.materal_header)
    MaterialHeader mMateralHeader;
    @BindView(R.id.rel_message)
    RelativeLayout rel_message;
    private RequestManager glide;
    /**
     * Set per instance by getInstance; the mode ("1", "2", or anything else) belongs to this
     * fragment only.
     */
    private String isOther;
    private Activity activity;
    /**
     * Backing list handed to showAdapter when the adapter is built, so initData and loadMore
     * change the grid by clearing or appending here and then calling notifyDataSetChanged.
     */
    private ArrayList<ArtShowBean.DataBean.ListBean> artList;
    private ArtShowAdapter showAdapter;
    /**
     * 1-based page sent with each request; refresh and search reset it to 1 and load-more raises
     * it by one, so after a search and three load-mores page is 4.
     */
    private int page = 1;
    private int limit = 10;
    /**
     * Guards the one-time setup in lazyLoad.
     */
    private boolean isFirst = true;
    /**
     * Null until the first search, so a pull-to-refresh before any search sends a null
     * searchParam.
     */
    private String searchStr;// 搜索关键字

    @Override
    public int initLayout() {
        return R.layout.fragment_searchwork;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for the region lookup and for the isFinishing checks in the response callbacks.
        this.activity = activity;
    }

    /**
     * The mode is kept in the fragment arguments, so it is restored if the system recreates the
     * fragment.
     */
    public static SearchWorkFragment getInstance(String isOthers) {
        SearchWorkFragment fragment = new SearchWorkFragment();
        Bundle bundle = new Bundle();
        bundle.putString("isOther", isOthers);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Focuses the field and sets the window's soft input mode to always visible, so the keyboard
     * is shown when the window gains focus.
     */
    public void showSoftInputFromWindow(EditText et) {
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        et.requestFocus();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public void initView() {
        // Null when no arguments are set; null, like any value other than "1" or "2", takes the
        // default branch in every mode check.
        isOther = getArguments() != null ? getArguments().getString("isOther") : null;
        artList = new ArrayList<>();
        glide = Glide.with(this);
        showSoftInputFromWindow(ed_search);
        mMateralHeader.setColorSchemeColors(getResources().getColor(R.color.red_e60012));
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false));
        showAdapter = new ArtShowAdapter(R.layout.adapter_thematic_education, artList, glide);
        recyclerView.setAdapter(showAdapter);
        ed_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; other actions return false so
                // their default handling runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏软键盘
                    if (!"2".equals(isOther)) {
                        InputMethodManager imm = (InputMethodManager) getContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    // Emoji are stripped from the keyword before it is stored and sent as
                    // searchParam.
                    searchStr = EmojiFilterUtils.filterEmoji(ed_search.getText().toString());
                    page = 1;
                    initData();

                    return true;
                }
                return false;
            }
        });
        showAdapter.setOnItemClickListener((adapter, view, position) -> {
            ArtShowBean.DataBean.ListBean item = artList.get(position);
            Map<String, Object> params = new HashMap<>();
            // The detail title follows the same mode mapping as the request type in initData.
            if ("1".equals(isOther)) {
                params.put("titleName", "理论辅导");
            } else if ("2".equals(isOther)) {
                params.put("titleName", "线上课堂");
            } else {
                params.put("titleName", "文艺展播");
            }
            params.put("itemId", "" + item.getId());
            params.put("itemTitle", item.getTitle());
            params.put("type", "video");
            params.put("link", "http://www.baidu.com");
            params.put("videoUrl", item.getVideoUrl());
            params.put("deleted", "" + item.getDeleted());
            // Only the first entry of a comma-separated image list is passed: "a.jpg,b.jpg" gives
            // "a.jpg", while "," splits to an empty array, so no picUrl is put.
            String imageUrl = item.getImageUrl();
            if (!TextUtil.isEmpty(imageUrl)) {
                String[] strings = imageUrl.split(",");
                if (strings.length > 0) {
                    params.put("picUrl", strings[0]);
                }
            }
            // Opens the detail screen with this map and request code 1001.
            startAtyForResult(ArtShowDetailActivity.class, 1001, params);
        });
        // Refresh reloads from page 1 with the last stored keyword.
        smartRefresh.setOnRefreshListener(refreshLayout -> {
            page = 1;
            initData();
        });
        smartRefresh.setOnLoadMoreListener(refreshLayout -> {
            // page is raised before the request and lowered again on failure, so a failed
            // load-more retries that page on the next try.
            page++;
            loadMore();
        });
    }


    /**
     * 初始化数据
     */
    final void initData() {
        // The dialog is only created here, not shown, so a search runs without a visible progress
        // dialog.
        if (dialog == null)
            dialog = new ProgressDialog(getContext());
        HashMap<String, Object> params = new HashMap<>();
        // The current region code scopes the results; projectId is sent empty.
        params.put("cantCode", UserInfoManager.getCurrentRegionCode(activity));
        params.put("page", page);
        params.put("limit", limit);
        params.put("status", "1");
        params.put("searchParam", searchStr);
        params.put("projectId", "");
        String url;
        // Mode "1" sends type ttfd and mode "2" sends onlineClass to a different list endpoint;
        // any other mode sends wyzb. loadMore repeats this mapping, so both must change together.
        if ("1".equals(isOther)) {
            url = "http://203.0.113.1:8001/tyjr-app-api/application/artshow/list";
            params.put("type", "ttfd");
        } else if ("2".equals(isOther)) {
            url = "http://203.0.113.1:8001/tyjr-app-api/application/lifeArt/list";
            params.put("type", "onlineClass");
        } else {
            url = "http://203.0.113.1:8001/tyjr-app-api/application/artshow/list";
            params.put("type", "wyzb");
        }
        OkGoUtils.getInstance().Get(url,
                "WORKS_URL", null, params, () -> {

                }, s -> {
                    // Skips all view updates once the activity is finishing, since the response
                    // can arrive while the screen is closing.
                    if (activity.isFinishing()) {
                        return;
                    }
                    smartRefresh.finishRefresh();
                    // The list is cleared on every successful response, before the code check, so
                    // a new search replaces the old results.
                    artList.clear();
                    if (dialog != null) {
                        dialog.dialogDismiss();
                    }
                    ArtShowBean showBean = new Gson().fromJson(s, ArtShowBean.class);
                    if (showBean.getCode().equals("P00000")
                            && showBean.getData() != null && showBean.getData().getList() != null) {
                        // An empty first page swaps the grid for the rel_message view and turns
                        // off load-more.
                        if (showBean.getData().getList().size() == 0) {
                            smartRefresh.setVisibility(View.GONE);
                            rel_message.setVisibility(View.VISIBLE);
                            smartRefresh.setEnableLoadMore(false);
                        } else {
                            smartRefresh.setVisibility(View.VISIBLE);
                            rel_message.setVisibility(View.GONE);
                            artList.addAll(showBean.getData().getList());
                            showAdapter.notifyDataSetChanged();
                            // Load-more stays enabled until the current page equals the total:
                            // with totalPage 3, currPage 2 enables it and currPage 3 disables it.
                            if (showBean.getData().getTotalPage() == showBean.getData().getCurrPage()) {
                                smartRefresh.setEnableLoadMore(false);
                            } else {
                                smartRefresh.setEnableLoadMore(true);
                            }
                        }
                    } else {
                        // A code other than P00000, or missing data or list, also hides the grid
                        // and shows the message view.
                        smartRefresh.setVisibility(View.GONE);
                        rel_message.setVisibility(View.VISIBLE);
                    }
                }, errorMsg -> {
                    if (activity.isFinishing()) {
                        return;
                    }
                    if (null != dialog) {
                        dialog.dialogDismiss();
                    }
                    // Each outcome ends the pull-to-refresh indicator started by a refresh.
                    smartRefresh.finishRefresh();
                    ToastUtils.getInstance().toast(errorMsg);
                }, () -> {
                    if (activity.isFinishing()) {
                        return;
                    }
                    if (null != dialog) {
                        dialog.dialogDismiss();
                    }
                    smartRefresh.finishRefresh();
                    // Shows the no-network layout; its retry shows the dialog and repeats the same
                    // request with the unchanged page.
                    showNetLayout(new OnErrorNetListener() {
                        @Override
                        public void onErrorNetClick() {
                            dialog.show(getContext(), "", true, null);
                            initData();
                        }
                    });
                }, () -> {
                    if (activity.isFinishing()) {
                        return;
                    }

                });
    }

    @Override
    protected void lazyLoad() {
        // Runs once per fragment instance. It enables refresh and sets the same refresh handler as
        // initView, but requests nothing, so results first appear after a search or a
        // pull-to-refresh.
        if (isFirst) {
            isFirst = false;
            smartRefresh.setEnableRefresh(true);
            if (dialog == null) {
                dialog = new ProgressDialog(activity);
            }
            smartRefresh.setOnRefreshListener(refreshLayout -> {
                page = 1;
                initData();
            });
        }
    }

    /**
     * Same steps as the keyboard search action: filter the keyword, maybe hide the keyboard, then
     * reload from the first page.
     */
    @OnClick({R.id.txt_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_search:
                searchStr = EmojiFilterUtils.filterEmoji(ed_search.getText().toString());
                //隐藏软键盘
                if (!"2".equals(isOther)) {
                    InputMethodManager imm = (InputMethodManager) getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // page is reset here, so a new search after paging starts from the first page.
                page = 1;
                initData();
                break;
        }
    }

    /**
     * 加载更多数据
     */
    final void loadMore() {
        // Builds the same query as initData for the page the load-more listener already raised,
        // but appends results instead of replacing them.
        HashMap<String, Object> params = new HashMap<>();
        params.put("cantCode", UserInfoManager.getCurrentRegionCode(activity));
        params.put("page", page);
        params.put("limit", limit);
        params.put("status", "1");
        params.put("searchParam", searchStr);
        String url;
        if ("1".equals(isOther)) {
            url = "http://203.0.113.1:8001/tyjr-app-api/application/artshow/list";
            params.put("type", "ttfd");
        } else if ("2".equals(isOther)) {
            url = "http://203.0.113.1:8001/tyjr-app-api/application/lifeArt/list";
            params.put("type", "onlineClass");
        } else {
            url = "http://203.0.113.1:8001/tyjr-app-api/application/artshow/list";
            params.put("type", "wyzb");
        }
        params.put("projectId", "");
        OkGoUtils.getInstance().Get(url, "WORKS_URL", null, params, () -> {

        }, s -> {
            if (activity.isFinishing()) {
                return;
            }
            smartRefresh.finishLoadMore();
            if (dialog != null) {
                dialog.dialogDismiss();
            }
            ArtShowBean showBean = new Gson().fromJson(s, ArtShowBean.class);
            if (showBean.getCode().equals("P00000")
                    && showBean.getData() != null && showBean.getData().getList() != null) {
                // An empty page means no more results, so load-more is disabled and the results
                // already shown stay.
                if (showBean.getData().getList().size() == 0) {
                    smartRefresh.setEnableLoadMore(false);
                } else {
                    artList.addAll(showBean.getData().getList());
                    showAdapter.notifyDataSetChanged();
                    if (showBean.getData().getTotalPage() == showBean.getData().getCurrPage()) {
                        smartRefresh.setEnableLoadMore(false);
                    } else {
                        smartRefresh.setEnableLoadMore(true);
                    }
                }
            } else {
                // An unsuccessful code hides the whole grid, including results already loaded.
                smartRefresh.setVisibility(View.GONE);
                rel_message.setVisibility(View.VISIBLE);
            }
        }, errorMsg -> {
            if (activity.isFinishing()) {
                return;
            }
            smartRefresh.finishLoadMore();
            // Undoes the load-more listener's page++ so the next attempt asks for the same page.
            page--;
            if (dialog != null) {
                dialog.dialogDismiss();
            }
            ToastUtils.getInstance().toast(errorMsg);
        }, () -> {
            if (activity.isFinishing()) {
                return;
            }
            smartRefresh.finishLoadMore();
            page--;
            if (dialog != null) {
                dialog.dialogDismiss();
            }
            showNetLayout(new OnErrorNetListener() {
                @Override
                public void onErrorNetClick() {
                    dialog.show(getContext(), "", true, null);
                    // The retry raises page again because the failure callback lowered it, so the
                    // failed page is requested once more.
                    page++;
                    loadMore();
                }
            });
        }, () -> {
            if (activity.isFinishing()) {
                return;
            }

        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on the fragment's root view each time the fragment resumes, replacing any earlier
        // key listener on that view.
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // 监听到返回按钮点击事件
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        MessageSocket messageSocket = new MessageSocket(1000, "0", null, null);
                        EventBus.getDefault().post(messageSocket);
                        getActivity().overridePendingTransition(0, 0);
                        getActivity().finish();
                        return true;
                    }
                }
                return false;
            }
        });
    }

}
