/*
 * Searches the app's application catalogue by keyword and opens the entry the user taps. Typing in
 * the search box flips the right-hand button between cancel and search through the shared model
 * flag. A keyboard action or the button filters emoji out of the text into searchStr and calls
 * initData, which sends it with the intent's code, replaces appNewsData with the returned query
 * list and refreshes the adapter. A tap on a row dispatches on its app type: Native names open a
 * fixed screen, H5 names open WebLinkActivity with a link and display flags, and anything else
 * shows a toast. Pending requests are cancelled by tag in onDestroy.
 */
package com.caldanor.vista.ah.module.main.main.more;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.util.EmojiFilterUtils;
import com.caldanor.vista.ah.core.util.KeyBoardUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.common.activity.WebLinkActivity;
import com.caldanor.vista.ah.module.main.main.employment.activity.EmploymentServiceActivity;
import com.caldanor.vista.ah.module.main.main.entrepreneurial.activity.EntrepreneurialActivity;
import com.caldanor.vista.ah.module.main.main.more.adapter.MoreSearchAdapter;
import com.caldanor.vista.ah.module.main.main.more.bean.MoreSearchBean;
import com.caldanor.vista.ah.module.main.service.questionnaire.QuestionnaireListActivity;
import com.caldanor.vista.ah.module.military.military.activity.MilitaryListActivity;
import com.caldanor.vista.ah.module.military.openinfo.activity.InformationPublicityActivity;
import com.caldanor.vista.ah.module.military.service.friends.SearchFriendsActivity;
import com.caldanor.vista.ah.module.military.service.recreational.activity.RecreationalActivitiesActivity;
import com.caldanor.vista.ah.module.military.service.recuperation.activity.RecuperationListActivity;
import com.caldanor.vista.ah.module.military.step.activity.TodayStepActivity;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sdu.didi.openapi.DIOpenSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * mContext, startAty, finishAty, showPageLayout and hidePageLayout are not declared here, so they
 * come from BaseActivity.
 */
public class MoreSearchActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.ed_search_input)
    EditText edSearchInput;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.classicsFooter)
    ClassicsFooter classicsFooter;
    /**
     * 0 while the search box is empty, so the right button closes the screen; 1 once it holds
     * text, so the button runs a search. Only afterTextChanged writes it.
     */
    private int model = 0;
    /**
     * Payload of the last accepted search response; only its query list is read.
     */
    private MoreSearchBean.DataBean data;
    /**
     * Rows shown by the list. It is handed to the adapter at construction and is only changed in
     * place with clear and addAll, never reassigned, and item-click positions index straight into
     * it.
     */
    private List<MoreSearchBean.DataBean.QueryBean> appNewsData = new ArrayList<>();
    private int REQUEST_CODE = 1001;
    private MoreSearchAdapter moreSearchAdapter;
    private RequestManager glide;
    /**
     * 1-based page for the load-more request: refresh resets it to 1, and each load-more raises it
     * before sending.
     */
    private int page = 1;
    /**
     * Rows per page sent with the load-more request.
     */
    private int limit = 10;
    /**
     * Replaced in initView by the "code" intent extra, which is null when the extra is absent. It
     * is sent as obode in searches and as regionCode in load-more.
     */
    private String code = "";
    /**
     * Emoji-filtered keyword from the last submitted search. It is null until the first
     * submission, and a pull-to-refresh reuses it rather than re-reading the box.
     */
    private String searchStr;

    @Override
    public int initLayout() {
        return R.layout.activity_more_search;
    }


    @Override
    public void initView() {
        // Installs the text watcher and a keyboard-search listener; that listener is later
        // replaced by the one set at the end of this method.
        btnListener();
        glide = Glide.with(this);
        // Must be read before any request, since both request methods send it.
        code = getIntent().getStringExtra("code");
        //初始化RecycleView
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setNestedScrollingEnabled(false);
        moreSearchAdapter = new MoreSearchAdapter(R.layout.activity_more_search_item, appNewsData, glide);
        recyclerView.setAdapter(moreSearchAdapter);
        // The tapped row is looked up in appNewsData by position. A null or empty app type ends
        // the click silently, as does an empty name inside the Native or H5 branch.
        moreSearchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String appType = appNewsData.get(position).getAppType();


                String moduleLink = appNewsData.get(position).getRedirectUri();
                String moduleName = appNewsData.get(position).getAppName();
                if (TextUtil.isEmpty(appType))
                    return;
                // "Native" maps the app name to a local screen, "H5" opens a web page, and any
                // other type only shows a short toast.
                switch (appType) {
                    case "Native":
                        if (TextUtil.isEmpty(moduleName)) {
                            return;
                        }
                        // A Native name that matches no case falls to default and nothing opens.
                        switch (moduleName) {
                            case "异地疗养":
                                startAty(RecuperationListActivity.class);
                                break;
                            case "信息公示":
                                startAty(InformationPublicityActivity.class);
                                break;
                            case "军休所地图":
                                startAty(MilitaryListActivity.class);
                                break;
                            case "调查问卷":
                                startAty(QuestionnaireListActivity.class);
                                break;
                            case "滴滴打车":
                                // The DiDi SDK page is opened with an empty map of extra
                                // parameters.
                                HashMap<String, String> extraParams = new HashMap<String, String>();
                                DIOpenSDK.showDDPage(mContext, extraParams);
                                break;
                            case "文体活动":
                                startAty(RecreationalActivitiesActivity.class);
                                break;
                            case "寻找老战友":
                                startAty(SearchFriendsActivity.class);
                                break;
                            case "就业服务":
                                startAty(EmploymentServiceActivity.class);
                                break;
                            case "创业服务":
                                startAty(EntrepreneurialActivity.class);
                                break;
                            case "计步服务":
                                startAty(TodayStepActivity.class);
                                break;
                            default:
                                break;
                        }
                        break;
                    case "H5":
                        // Every H5 case fills this map with a link, the row's name as titleName,
                        // hasShare and hasCollect false, and hasTitle true, then starts
                        // WebLinkActivity with it.
                        Map<String, Object> map = new HashMap<>();
                        if (TextUtil.isEmpty(moduleName)) {
                            return;
                        }
                        // The first five names use fixed links and ignore the row's redirectUri.
                        // The remaining cases and default pass redirectUri through, so an unlisted
                        // H5 name still opens with its own link.
                        switch (moduleName) {
                            case "医疗服务":
                                map.put("link", "http://203.0.113.10:8001/tyjr/#/medical");
                                map.put("titleName", moduleName);
                                map.put("hasShare", false);
                                map.put("hasCollect", false);
                                map.put("hasTitle", true);
                                map.put("hasClose", true);
                                startAty(WebLinkActivity.class, map);
                                break;
                            case "旅游推荐":
                                map.put("link", "http://203.0.113.10:8001/tyjr/#/news");
                                map.put("titleName", moduleName);
                                map.put("hasShare", false);
                                map.put("hasCollect", false);
                                map.put("hasTitle", true);
                                map.put("hasClose", true);
                                startAty(WebLinkActivity.class, map);
                                break;
                            // This case and the next two do not put hasClose into the map; the two
                            // preceding it set it to true.
                            case "军人e家":
                                map.put("link", "http://203.0.113.10:8001/tyjr/#/healthy");
                                map.put("titleName", moduleName);
                                map.put("hasShare", false);
                                map.put("hasCollect", false);
                                map.put("hasTitle", true);
                                startAty(WebLinkActivity.class, map);
                                break;
                            case "军人书屋":
                                map.put("link", "http://203.0.113.10:8001/tyjr/#/healthy");
                                map.put("titleName", moduleName);
                                map.put("hasShare", false);
                                map.put("hasCollect", false);
                                map.put("hasTitle", true);
                                startAty(WebLinkActivity.class, map);
                                break;
                            case "就业信息":
                                map.put("link", "http://203.0.113.10:8001/tyjr/#/employee");
                                map.put("titleName", moduleName);
                                map.put("hasShare", false);
                                map.put("hasCollect", false);
                                map.put("hasTitle", true);
                                startAty(WebLinkActivity.class, map);
                                break;
                            // From here on the link is the row's redirectUri, put into the map as
                            // is, even when null.
                            case "火车查询":
                                map.put("link", moduleLink);
                                map.put("titleName", moduleName);
                                map.put("hasShare", false);
                                map.put("hasCollect", false);
                                map.put("hasTitle", true);
                                map.put("hasClose", true);
                                startAty(WebLinkActivity.class, map);
                                break;
                            case "快递查询":
                                map.put("link", moduleLink);
                                map.put("titleName", moduleName);
                                map.put("hasShare", false);
                                map.put("hasCollect", false);
                                map.put("hasTitle", true);
                                map.put("hasClose", true);
                                startAty(WebLinkActivity.class, map);
                                break;
                            case "气象服务":
                                map.put("link", moduleLink);
                                map.put("titleName", moduleName);
                                map.put("hasShare", false);
                                map.put("hasCollect", false);
                                map.put("hasTitle", true);
                                map.put("hasClose", true);
                                startAty(WebLinkActivity.class, map);
                                break;
                            case "健康体检":
                                map.put("link", moduleLink);
                                map.put("titleName", moduleName);
                                map.put("hasShare", false);
                                map.put("hasCollect", false);
                                map.put("hasTitle", true);
                                map.put("hasClose", true);
                                startAty(WebLinkActivity.class, map);
                                break;
                            default:
                                map.put("link", moduleLink);
                                map.put("titleName", moduleName);
                                map.put("hasShare", false);
                                map.put("hasCollect", false);
                                map.put("hasTitle", true);
                                map.put("hasClose", true);
                                startAty(WebLinkActivity.class, map);
                                break;
                        }
                        break;
                    default:
                        // Reached for any app type other than Native or H5.
                        ToastUtils.getInstance().displayToastShort("正在研发中...");
                        break;
                }
            }
        });

        //Refresh
        smartRefresh.setEnableLoadMore(false);
        // Load-more was switched off just above, so in practice only pull-to-refresh reaches this
        // listener; onLoadMore stays wired to onLoadMoreData.
        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is advanced before the request, so the next page is asked for. For
                // example, after a refresh page is 1 and the first load-more sends page 2.
                page++;
                onLoadMoreData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh resets paging and repeats the search with the current searchStr.
                // initData replaces the list rather than appending to it.
                page = 1;
                initData();
            }
        });

        // A TextView keeps a single editor-action listener, so this replaces the one from
        // btnListener. Any editor action now re-reads and filters the text and searches. Returning
        // false lets the input method go on with its own handling of the action.
        edSearchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Emoji are stripped, so only the filtered text is sent as keyWord.
                searchStr = EmojiFilterUtils.filterEmoji(edSearchInput.getText().toString());
                initData();
                return false;
            }
        });


    }


    /**
     * The clear icon empties the box. That triggers afterTextChanged, which switches back to
     * cancel mode and drops the results. The right button acts on model.
     */
    @OnClick({R.id.iv_clean,R.id.tv_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clean:
                edSearchInput.setText("");
                break;
            case R.id.tv_btn:
                // With model 0 the box is empty, so the button closes the screen. With model 1 it
                // submits the filtered text, just like the keyboard action.
                if(model == 0){
                    finishAty();
                }else if(model == 1){
                    searchStr = EmojiFilterUtils.filterEmoji(edSearchInput.getText().toString());
                    initData();
                }
                break;

        }
    }

    /******************************
     * 函数介绍：输入框监听、键盘搜索事件
     * 输入参数：无
     ******************************/
    private void btnListener() {
        // Requests the soft keyboard for the search box after the delay passed to KeyBoardUtils.
        KeyBoardUtils.showSoftKeyBoardDelay(edSearchInput, 800);
        edSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty box clears the rows and hides any empty-state page, so deleting the
                // text by hand or with the clear icon returns to a blank list in cancel mode.
                if (TextUtil.isEmpty(s.toString())) {
                    //设置为取消状态
                    tvBtn.setText(R.string.cancel);
                    model = 0;
                    //清除当前数据
                    appNewsData.clear();
                    // The adapter must be told of the in-place clear, or it would still draw the
                    // old rows.
                    moreSearchAdapter.notifyDataSetChanged();
                    hidePageLayout();
                } else {
                    //设置为搜索状态
                    tvBtn.setText(R.string.search);
                    model = 1;
                }
            }
        });

        // Consumes only IME_ACTION_SEARCH and returns false for other actions. Unlike the later
        // listener, it resets page but does not update searchStr before searching.
        edSearchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                switch (i) {
                    case EditorInfo.IME_ACTION_SEARCH:   //处理事件
                        page = 1;
                        initData();
                        return true;
                    default:
                        break;
                }
                return false;
            }
        });

    }

    /**
     * Runs the keyword search. It hides the keyboard, sends keyWord and obode under the tag
     * GET_APP_SEARCH, and on success swaps in the whole result list. Every outcome ends the
     * refresh animation, so a pull-to-refresh never stays spinning.
     */
    private void initData() {
        KeyBoardUtils.hideSoftKeyBoard(mContext, edSearchInput);
        Map<String, Object> map = new HashMap<>();
        map.put("keyWord", searchStr);
        map.put("obode", code);

        String url = "http://203.0.113.10:8001/tyjr-app-api/application/index/queryApplication";
        // The tag is what lets onDestroy cancel this request.
        OkGoUtils.getInstance().Get(url, "GET_APP_SEARCH", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String result) {
                // A response that arrives after the activity has started finishing is dropped
                // before any view is touched.
                if(isFinishing())
                    return;
                MoreSearchBean bean = new Gson().fromJson(result, MoreSearchBean.class);
                // A response is accepted only if the bean is non-null, its code equals "P00000"
                // and its data is non-null. Anything else just stops the refresh, leaving the list
                // and page layout as they were.
                if (bean == null || !"P00000".equals(bean.getCode()) || bean.getData() == null) {
                    smartRefresh.finishRefresh();
                    return;
                }
                // Hides an earlier empty-state page before deciding what to show for this result.
                hidePageLayout();
                data = bean.getData();
                List<MoreSearchBean.DataBean.QueryBean> appNews = data.getQuery();
                // A null or empty query list shows the empty-state page. In that case appNewsData
                // and the adapter are left as they were.
                if (appNews == null || appNews.size() <= 0) {
                    showPageLayout(R.drawable.icon_empty_other, "暂无相关数据", false);
                } else {
                    // Clear followed by addAll keeps the same list instance that the adapter and
                    // the click handler read.
                    appNewsData.clear();
                    appNewsData.addAll(appNews);
                    moreSearchAdapter.notifyDataSetChanged();
                }
                smartRefresh.finishRefresh();
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String error) {
                smartRefresh.finishRefresh();
                // Server error text is shown only when it is non-empty. Network and token failures
                // below just stop the refresh.
                if (!TextUtil.isEmpty(error))
                    ToastUtils.getInstance().displayToastShort(error);
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                smartRefresh.finishRefresh();
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                smartRefresh.finishRefresh();
            }
        });


    }

    /**
     * Requests page number page of limit rows. It sends searchStr as title and code as regionCode,
     * under the tag GET_MAIN_SEARCH so onDestroy can cancel it.
     */
    private void onLoadMoreData() {
        Map<String, Object> map = new HashMap<>();
        map.put("title", searchStr);
        map.put("limit", limit);
        map.put("page", page);
        map.put("regionCode", code);
        String url = "http://203.0.113.10:8001/tyjr-app-api/application/information/title";
        OkGoUtils.getInstance().Get(url, "GET_MAIN_SEARCH", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String result) {
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String error) {
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any in-flight requests from both request methods through their tags on the
        // shared OkGo client.
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "GET_MAIN_SEARCH");
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "GET_APP_SEARCH");
    }
}
