/*
 * Lets the user search the people of one organ code by name, shows the matches in a paged list,
 * and opens a registry screen for a tapped person. Typing switches the right-hand button between
 * cancel and search through model. A search from that button or from the keyboard search key
 * stores the emoji-filtered text in searchStr, resets page to 1 and calls initData, which replaces
 * the list with the first page. Pull-up raises page and calls onLoadMoreData, which appends the
 * next page to manageList and copies it into personList. The adapter, the index bar and the
 * section decoration all hold personList, so each of them is refreshed after it changes.
 */
package com.caldanor.vista.ah.module.main.manager.netpower;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.util.EmojiFilterUtils;
import com.caldanor.vista.ah.core.util.KeyBoardUtils;
import com.caldanor.vista.ah.core.util.ScreenUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.view.MSuspensionDecoration;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.main.my.registry.MyRegistryActivity;
import com.lzy.okgo.OkGo;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 人员搜索界面
 */

public class SearchPersonActivity extends BaseActivity {

    @BindView(R.id.ed_search_input)
    EditText edSearchInput;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.indexBar)
    IndexBar mIndexBar;//字母索引
    @BindView(R.id.tvSideBarHint)
    TextView mTvSideBarHint;//按下时的提示字母
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.materal_header)
    MaterialHeader materalHeader;
    @BindView(R.id.iv_clean)
    ImageView ivClean;

    /**
     * Set by the text watcher: 0 while the input is empty, so the button closes the screen, and 1
     * once there is text, so the button starts a search.
     */
    private int model = 0;//0取消,1搜索
    //下一页加载
    private int page = 1;
    /**
     * Sent as pageSize and compared with the reply: a page of exactly this many rows enables
     * load-more, a shorter one disables it, e.g. 10 rows back allows more, 7 rows ends the list.
     */
    private int limit = 10;

    private RequestManager glide;
    /**
     * Created on the first submitted search and then reused; the request callbacks dismiss it when
     * it exists.
     */
    private ProgressDialog dialog;//弹窗
    /**
     * Organ code from the launching intent, sent with every request.
     */
    private String organCode;
    //分页存取
    private List<SearchPersonBean.DataBean.ListBean> manageList = new ArrayList<>();
    private SearchPersonAdapter adapter;
    private MSuspensionDecoration mDecoration;
    /**
     * Emoji-free text of the last submitted search; null until one is submitted, and initData
     * sends nothing while it is empty.
     */
    private String searchStr;

    private List<SearchPersonBean.DataBean.ListBean> searchList = new ArrayList<>();
    /**
     * The list instance the adapter, the decoration and the index bar all hold, so it is cleared
     * and refilled in place rather than replaced.
     */
    private List<SearchPersonBean.DataBean.ListBean> personList = new ArrayList<>();

    private LinearLayoutManager mManager;


    @Override
    public int initLayout() {
        return R.layout.activity_search_person;
    }

    @Override
    public void initView() {
        // Read before any request, since every request sends it.
        organCode = getIntent().getStringExtra("organCode");
        btnListener();
        glide = Glide.with(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchPersonAdapter(R.layout.item_friends_books, personList, glide);
        recyclerView.setAdapter(adapter);
        // Reads the tapped person from personList by position. The same user id goes in both
        // puserId and userId, and idCard is joined to an empty string, so a null id card becomes
        // the text "null" rather than a null value.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("type", "books");
            hashMap.put("puserId", personList.get(position).getUserId());
            hashMap.put("personName", personList.get(position).getName());
            hashMap.put("idCard", "" + personList.get(position).getIdCard());
            hashMap.put("userId", personList.get(position).getUserId());
            hashMap.put("mark", "netpower");
            startAty(MyRegistryActivity.class, hashMap);
        });
        // Title height, font size and left margin are converted from dp to pixels; the decoration
        // keeps personList, so its section titles follow the list.
        mDecoration = new MSuspensionDecoration(this, personList)
                .setmTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 21, getResources().getDisplayMetrics()))
                .setColorTitleBg(getResources().getColor(R.color.gray_f7f7f7))
                .setTitleFontSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics()))
                .setColorTitleFont(mContext.getResources().getColor(R.color.gray_666666))
                .setTitleMarginLeft(ScreenUtils.dip2px(mContext, 15));
        // On first open searchStr is still null, so this call only ends the refresh and sends no
        // request.
        initData();
        //indexbar初始化
        mIndexBar.setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(mManager);//设置RecyclerView的LayoutManager

        //刷新的监听
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-to-refresh restarts at the first page with the last submitted search
                // text, not with whatever is typed now.
                page = 1;
                initData();
            }
        });

        //加载的监听
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request. The token-error and network-error
                // paths step it back so that page can be asked for again.
                page++;
                // Sends the same organ code, page size and search text as the first page, with
                // only page changed.
                onLoadMoreData();
            }
        });
    }


    @OnClick({R.id.tv_btn, R.id.iv_clean})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_btn:
                //按钮
                if (model == 0) {
                    // Input is empty, so the button reads cancel and closes the screen.
                    finishAty();
                } else if (model == 1) {
                    //搜索按钮
                    searchStr = EmojiFilterUtils.filterEmoji(edSearchInput.getText().toString());
                    page = 1;
                    if (dialog == null) {
                        dialog = new ProgressDialog(mContext);
                    }
                    dialog.show(mContext, null, true, null);
                    initData();
                }
                break;
            case R.id.iv_clean:
                //清空按钮
                edSearchInput.setText("");
                break;
        }
    }


    private void btnListener() {
        // Opens the soft keyboard on the input after an 800 ms delay.
        KeyBoardUtils.showSoftKeyBoardDelay(edSearchInput, 800);

        edSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit. An empty input clears the results and hides the index views.
                // Any text only switches the button to search and sends no request.
                if (TextUtil.isEmpty(s.toString())) {
                    //按钮
                    tvBtn.setText(R.string.cancel);
                    ivClean.setVisibility(View.GONE);
                    model = 0;
                    //隐藏缺省页
                    hidePageLayout();
                    // Cleared in place, so the adapter, the index bar and the decoration all see
                    // the empty list.
                    personList.clear();
                    adapter.notifyDataSetChanged();
                    mIndexBar.setmSourceDatas(personList)//设置数据
                            .invalidate();
                    mDecoration.setmDatas(personList);
                    mTvSideBarHint.setVisibility(View.GONE);
                    mIndexBar.setVisibility(View.GONE);

                } else {
                    tvBtn.setText(R.string.search);
                    model = 1;
                    if (ivClean.getVisibility() == View.GONE) {
                        ivClean.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edSearchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled here; returning false for other
                // actions leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchStr = EmojiFilterUtils.filterEmoji(edSearchInput.getText().toString());
                    page = 1;
                    /*隐藏软键盘*/
                    KeyBoardUtils.hideSoftKeyBoard(mContext, edSearchInput);
                    if (dialog == null) {
                        dialog = new ProgressDialog(mContext);
                    }
                    dialog.show(mContext, null, true, null);
                    initData();
                    return true;
                }
                return false;
            }
        });


    }


    /**
     * Requests the current page of people matching searchStr and replaces the shown list with the
     * reply. Each callback ends the refresh and dismisses the dialog, so the spinner stops
     * whatever the outcome.
     */
    private void initData() {
        // Nothing is sent without search text; the refresh is still ended so the pull animation
        // does not hang.
        if (TextUtil.isEmpty(searchStr)) {
            smartRefresh.finishRefresh();
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("organCode", organCode);
        map.put("page", page);
        map.put("pageSize", limit);
        map.put("username", searchStr);
        // Query holds organCode, page, pageSize and username. The request is tagged
        // "MANAGER_PERSON_SEARCH", and the callbacks cover success, server error, network error
        // and token error.
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-manager-api/manager/organPerson/selectUser", "MANAGER_PERSON_SEARCH", null, map,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String result) {
                        // Drops the reply if the screen is already closing, so no view is touched
                        // after the user leaves.
                        if (isFinishing()) {
                            return;
                        }
                        //隐藏缺省页
                        hidePageLayout();
                        smartRefresh.finishRefresh();
                        //弹窗消失
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        // Old rows are removed before the reply is checked, so every outcome below
                        // starts from an empty list.
                        personList.clear();
                        adapter.notifyDataSetChanged();
                        // Any exception while parsing or reading the reply, including a data
                        // object without a list, falls through to the empty-state page.
                        try {
                            Gson gson = new Gson();
                            SearchPersonBean searchPersonBean = gson.fromJson(result, SearchPersonBean.class);
                            // Only a reply whose code equals "P00000" is used; any other code
                            // shows the empty-state page.
                            if (searchPersonBean != null && "P00000".equals(searchPersonBean.getCode())) {
                                if (searchPersonBean.getData() != null) {
                                    if (searchPersonBean.getData().getList().size() == 0) {
                                        showPageLayout(R.drawable.icon_empty_other, "暂无人员", false);
                                    } else {
                                        // manageList is reset to this first page, so later
                                        // load-more pages append to it.
                                        manageList.clear();
                                        manageList.addAll(searchPersonBean.getData().getList());
                                        personList.addAll(manageList);
                                        adapter.notifyDataSetChanged();
                                        mIndexBar.setmSourceDatas(personList)//设置数据
                                                .invalidate();
                                        mDecoration.setmDatas(personList);
                                        mTvSideBarHint.setVisibility(View.GONE);
                                        mIndexBar.setVisibility(View.GONE);
                                        if (searchPersonBean.getData().getList().size() == limit) {
                                            smartRefresh.setEnableLoadMore(true);
                                        } else {
                                            smartRefresh.setEnableLoadMore(false);
                                        }
                                    }
                                } else {
                                    showPageLayout(R.drawable.icon_empty_other, "暂无人员", false);
                                }
                            } else {
                                showPageLayout(R.drawable.icon_empty_other, "暂无人员", false);
                            }
                        } catch (Exception e) {
                            showPageLayout(R.drawable.icon_empty_other, "暂无人员", false);
                        }
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String msg) {
                        if (isFinishing()) {
                            return;
                        }
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        hidePageLayout();
                        showPageLayout(R.drawable.icon_empty_other, "暂无人员", false);
                        smartRefresh.finishRefresh();
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        // Shows the network error layout. Its retry click shows the dialog again
                        // and re-sends the same page.
                        smartRefresh.finishRefresh();
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        showNetLayout(false, new OnErrorNetListener() {
                            @Override
                            public void onErrorNetClick() {
                                if (dialog != null) {
                                    dialog.dialogDismiss();
                                }
                                dialog.show(mContext, "", true, null);
                                initData();
                            }
                        });
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (isFinishing()) {
                            return;
                        }
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        hidePageLayout();
                        showPageLayout(R.drawable.icon_empty_other, "暂无人员", false);
                        smartRefresh.finishRefresh();
                    }
                });

    }

    /**
     * Requests the page already raised by the load-more listener and appends it. personList is
     * rebuilt from manageList, which holds all pages so far; e.g. after pages 1 and 2 of 10 rows
     * each, both lists hold 20 rows. A reply with another code, or with no data, leaves the list
     * as it was.
     */
    private void onLoadMoreData() {
        Map<String, Object> map = new HashMap<>();
        map.put("organCode", organCode);
        map.put("page", page);
        map.put("pageSize", limit);
        map.put("username", searchStr);
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-manager-api/manager/organPerson/selectUser", "MANAGER_PERSON_SEARCH", null, map,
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
                        //隐藏缺省页
                        hidePageLayout();
                        smartRefresh.finishRefresh();
                        //弹窗消失
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        Gson gson = new Gson();
                        SearchPersonBean searchPersonBean = gson.fromJson(result, SearchPersonBean.class);
                        if (searchPersonBean != null && "P00000".equals(searchPersonBean.getCode())) {
                            if (searchPersonBean.getData() != null) {
                                // Cleared and refilled from manageList instead of appended to, so
                                // it always equals all pages loaded so far.
                                personList.clear();
                                manageList.addAll(searchPersonBean.getData().getList());
                                personList.addAll(manageList);
                                adapter.notifyDataSetChanged();
                                mIndexBar.setmSourceDatas(personList)//设置数据
                                        .invalidate();
                                mDecoration.setmDatas(personList);
                                mTvSideBarHint.setVisibility(View.GONE);
                                mIndexBar.setVisibility(View.GONE);
                                if (searchPersonBean.getData().getList().size() == limit) {
                                    smartRefresh.setEnableLoadMore(true);
                                } else {
                                    smartRefresh.setEnableLoadMore(false);
                                }
                            }
                        }
                        // Ends the loading animation for every reply that reaches this point,
                        // whatever its code.
                        smartRefresh.finishLoadMore();
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String msg) {
                        if (isFinishing()) {
                            return;
                        }
                        // Only ends the loading animation; the shown list is left unchanged.
                        smartRefresh.finishLoadMore();
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        page--;
                        smartRefresh.finishLoadMore();
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (isFinishing()) {
                            return;
                        }
                        page--;
                        smartRefresh.finishLoadMore();
                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending OkGo requests that carry the tag "GET_MAIN_SEARCH" once the screen is
        // destroyed.
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "GET_MAIN_SEARCH");
    }

}
