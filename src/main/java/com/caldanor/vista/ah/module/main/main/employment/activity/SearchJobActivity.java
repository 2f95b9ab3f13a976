/*
 * Runs a job search screen with a text box, four filter tabs and a paged job list, all fed by one
 * position-list request. initView sets up the list and the refresh layout, then starts five
 * independent lookups: salary ranges, regions, education, industry and experience. Each lookup's
 * reply builds a filter popup, and a tab whose popup is still null only shows a loading toast.
 * Picking a value stores it in a field such as inputSalary, inputLocation, tradeTypeCode,
 * education or workExperience, then calls initJob, which sends every stored filter with the search
 * text and replaces the list from page 1. Pull-up calls loadMoreJob to append the next page, and
 * onDestroy cancels all requests by tag.
 */
package com.caldanor.vista.ah.module.main.main.employment.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.core.util.EmojiFilterUtils;
import com.caldanor.vista.ah.core.util.KeyBoardUtils;
import com.caldanor.vista.ah.core.util.ScreenUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.util.Utils;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.core.view.popup.PopUpWindowForDoubleList;
import com.caldanor.vista.ah.core.view.popup.PopUpWindowForIndustry;
import com.caldanor.vista.ah.core.view.popup.PopUpWindowForJobSearchMore;
import com.caldanor.vista.ah.core.view.popup.PopUpWindowForList;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.main.main.city.bean.CityListBean;
import com.caldanor.vista.ah.module.main.main.employment.adapter.EmploymentJobAdapter;
import com.caldanor.vista.ah.module.main.main.employment.adapter.InnerPopupListAdapter;
import com.caldanor.vista.ah.module.main.main.employment.adapter.InnerPopupListLeftAdapter;
import com.caldanor.vista.ah.module.main.main.employment.adapter.InnerPopupListRightAdapter;
import com.caldanor.vista.ah.module.main.main.employment.bean.EmploymentJobBean;
import com.caldanor.vista.ah.module.main.main.employment.bean.PopUpWindowItemBean;
import com.caldanor.vista.ah.module.main.main.employment.bean.QueryByTypeBean;
import com.caldanor.vista.ah.module.main.main.employment.bean.ResumeEducationBean;
import com.caldanor.vista.ah.module.main.main.employment.bean.ResumeIndustryBean;
import com.caldanor.vista.ah.module.main.main.employment.bean.ResumeSalaryBean;
import com.caldanor.vista.ah.module.main.main.employment.bean.SearchJobMoreBean;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import razerdp.basepopup.BasePopupWindow;

/**
 * 搜索职位
 */


public class SearchJobActivity extends BaseActivity {
    //   type       0：取消关闭   1：搜索
    private int model = 0;
    /**
     * Current page for paging. It starts at 1 and is reset to 1 by onRefresh and by initJob. Each
     * load-more raises it by one, and a failed load-more lowers it back.
     */
    private int page = 1;
    /**
     * Page size sent as limit with both the first-page request and every load-more request.
     */
    private int limit = 10;
    /**
     * This is the same list instance given to employmentJobAdapter. The loaders therefore edit it
     * in place and call notifyDataSetChanged, and item clicks read rows from it by position.
     */
    private List<EmploymentJobBean.DataBean.ListBean> dataAll = new ArrayList<>();
    /**
     * Id of the chosen salary row. An empty value means no salary filter, and only a non-empty
     * value adds filterStr to a list request.
     */
    private String inputSalary = "";//薪资范围 id
    /**
     * Code of the chosen right-column region, sent as cityCode. The 全部 rows carry an empty code,
     * so choosing one sends an empty cityCode.
     */
    private String inputLocation = "";//工作城市
    private String inputEducation = "";//学历 id
    /**
     * Both popups stay null until their lookup succeeds, and the tab click handlers check for that
     * null.
     */
    private PopUpWindowForList popUpWindowSalary;
    private PopUpWindowForDoubleList popUpWindowLocation;

    /**
     * Index 0 holds the 全部 entry, followed by one entry per top-level region. cityData is filled
     * in the same order, so index i in both lists refers to the same left row.
     */
    private List<Map<String, String>> provinceData = new ArrayList<>();   //左侧数据源
    /**
     * cityData.get(i) is the right-column list for provinceData.get(i). It is never empty, because
     * a top-level region without children gets itself as its only entry.
     */
    private List<List<Map<String, String>>> cityData = new ArrayList<>();   //右侧数据源
    /**
     * Created on the first search and then reused. initJob's success, error and network handlers
     * dismiss it when it exists.
     */
    private ProgressDialog dialog;
    private List<ResumeSalaryBean.DataBean> dataSalary = new ArrayList<>();
    /**
     * Emoji-filtered search text, taken only when a search is triggered and not on each keystroke.
     * Typing alone therefore does not change what a refresh, a popup choice or a load-more sends.
     */
    private String searchStr;
    /**
     * dataEducation and dataExp are filled by their own lookups. The 'more' popup is built only
     * once both lists are non-empty.
     */
    private List<ResumeEducationBean.DataBean> dataEducation = new ArrayList<>();
    private List<QueryByTypeBean.DataBean> dataExp = new ArrayList<>();
    /**
     * Rows shown by the two columns of the location popup. dataRight is cleared and refilled in
     * place when a left row is tapped, because adapterRight keeps holding this same list.
     */
    private List<PopUpWindowItemBean> dataLeft;
    private List<PopUpWindowItemBean> dataRight;
    /**
     * Flat region list from the lookup. The parent link is an entry's regParent matching another
     * entry's regCode.
     */
    private List<CityListBean.DataBean> showData;
    /**
     * Together with defaultCity, this gives the rows checked first. defaultProvince is a
     * provinceData index and defaultCity is an index within that province's cityData list, both
     * for the user's current region code. Both stay 0, which selects the 全部 rows, when no child
     * matches that code.
     */
    private int defaultProvince = 0;
    private int defaultCity = 0;
    /**
     * Education code read from the 'more' popup each time it is dismissed, and sent as education.
     */
    private String education = "";
    private PopUpWindowForList popUpWindowEducation;
    private PopUpWindowForJobSearchMore popUpWindowForJobSearchMore;
    /**
     * Experience code read from the 'more' popup on dismiss, and sent as workExperience.
     */
    private String workExperience = ""; //工作经验
    private PopUpWindowForIndustry popUpWindowForIndustry;
    private List<ResumeIndustryBean.DataBean> dataIndustry = new ArrayList<>();
    /**
     * Industry code from the industry popup, sent as tradeTypeCode on every list request.
     */
    private String tradeTypeCode = "";//行业
    private EmploymentJobAdapter employmentJobAdapter;
    @BindView(R.id.ed_search_input)
    EditText edSearchInput;
    @BindView(R.id.iv_clean)
    ImageView ivClean;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.classicsFooter)
    ClassicsFooter classicsFooter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    /**
     * Each tab pairs a label and an arrow: xz opens the salary popup, location the region popup,
     * hy the industry popup, and more the education and experience popup. The open tab has a blue
     * label and a down arrow, and the others are gray with an up arrow.
     */
    @BindView(R.id.tv_xz)
    TextView tvXz;
    @BindView(R.id.iv_xz)
    ImageView ivXz;
    @BindView(R.id.ll_xz)
    LinearLayout llXz;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.iv_location)
    ImageView ivLocation;
    @BindView(R.id.ll_location)
    LinearLayout llLocation;
    @BindView(R.id.tv_hy)
    TextView tvHy;
    @BindView(R.id.iv_hy)
    ImageView ivHy;
    @BindView(R.id.ll_hy)
    LinearLayout llHy;
    @BindView(R.id.ll_more)
    LinearLayout llMore;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.iv_more)
    ImageView ivMore;

    @Override
    public int initLayout() {
        return R.layout.activity_search_job;
    }


    /**
     * Order matters here: the adapter must exist before btnListener runs, because btnListener
     * attaches the row click listener to it.
     */
    @Override
    public void initView() {

        Utils.hideSmartFreshFooter(classicsFooter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));//给RecyclerView 设置布局管理器
        employmentJobAdapter = new EmploymentJobAdapter(R.layout.adapter_employment_job, dataAll);
        recyclerView.setAdapter(employmentJobAdapter); //给RecyclerView 设置适配器
        btnListener();
        // Pull-down refresh and pull-up load-more share this one listener.
        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is raised before the request. loadMoreJob sends this value, and its
                // error handlers lower it again.
                page = page + 1;
                loadMoreJob();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // page is reset here and again inside initJob, so a refresh always asks for page
                // 1.
                page = 1;
                // The filter bar stays visible on refresh only if the list already has rows. With
                // an empty list, initJob(false) hides llSearch.
                if (dataAll.size() > 0) {
                    initJob(true);
                } else {
                    initJob(false);
                }
            }

        });
        // These five lookups start together and may reply in any order. Each one builds its own
        // popup, and the 'more' popup is built by whichever of initExp and initEducationRangePopup
        // replies second.
        initSalaryRangePopup();
        initLocationPopup();
        initEducationRangePopup();
        initIndustry();//初始化行业
        initExp();

    }

    /**
     * 初始化工作经验
     */
    private void initExp() {
        // Loads experience options with type=experience under tag QUERY_BY_TYPE. Failures other
        // than token errors are ignored, so the 'more' tab keeps showing its loading toast.
        Map<String, Object> map = new HashMap<>();
        map.put("type", "experience");
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-employment-api/employment/support/queryByType", "QUERY_BY_TYPE", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                if (isFinishing()) {
                    return;
                }
                QueryByTypeBean queryByTypeBean = new Gson().fromJson(json, QueryByTypeBean.class);
                if (queryByTypeBean != null) {
                    String code = queryByTypeBean.getCode();
                    if ("P00000".equals(code)) {
                        // addAll without a clear, so each successful reply appends to dataExp.
                        dataExp.addAll(queryByTypeBean.getData());
                        // If education has not arrived yet, nothing more happens here.
                        // initEducationRangePopup builds the popup later, once it finds dataExp
                        // filled.
                        if (dataEducation != null && dataEducation.size() > 0) {
                            // This return keeps the popup from being built twice when the
                            // education loader has already built it.
                            if (popUpWindowForJobSearchMore != null) {
                                return;
                            }
                            // This local dataAll shadows the job list field. It holds the popup's
                            // two groups, education first and experience second. Each group is a
                            // map with name and data, and each data row carries value, code and an
                            // isCheck flag that starts false.
                            List<Map<String, Object>> dataAll = new ArrayList<>();

                            Map<String, Object> mapDataEdu = new HashMap<>();
                            List<Map<String, Object>> dataEdu = new ArrayList<>();
                            for (int i = 0; i < dataEducation.size(); i++) {
                                Map<String, Object> child = new HashMap<>();
                                child.put("value", dataEducation.get(i).getValue());
                                child.put("code", dataEducation.get(i).getCode());
                                child.put("isCheck", false);
                                dataEdu.add(child);
                            }

                            mapDataEdu.put("name", "学历");
                            mapDataEdu.put("data", dataEdu);
                            dataAll.add(mapDataEdu);


                            Map<String, Object> mapDataExp = new HashMap<>();
                            List<Map<String, Object>> dataEX = new ArrayList<>();
                            for (int i = 0; i < dataExp.size(); i++) {
                                Map<String, Object> child = new HashMap<>();
                                child.put("value", dataExp.get(i).getValue());
                                child.put("code", dataExp.get(i).getCode());
                                child.put("isCheck", false);
                                dataEX.add(child);
                            }

                            mapDataExp.put("name", "工作经验");
                            mapDataExp.put("data", dataEX);

                            dataAll.add(mapDataExp);
                            popUpWindowForJobSearchMore = new PopUpWindowForJobSearchMore(mContext, dataAll);
                            popUpWindowForJobSearchMore.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {

                                    // getStr returns JSON that is parsed into SearchJobMoreBean.
                                    // The checked codes replace education and workExperience on
                                    // every dismiss, however the popup was closed.
                                    String str = popUpWindowForJobSearchMore.getStr();
                                    SearchJobMoreBean searchJobMoreBean = new Gson().fromJson(str, SearchJobMoreBean.class);
                                    workExperience = searchJobMoreBean.getCheckExpCode();
                                    education = searchJobMoreBean.getCheckEduCode();

                                    String checkExpName = searchJobMoreBean.getCheckExpName();
                                    String checkEduName = searchJobMoreBean.getCheckEduName();

                                    // Label example: an education name A with an experience name B
                                    // gives A、B. A single name gives just that name. With neither
                                    // name, tvMore keeps its old text.
                                    String string = "";
                                    if (!TextUtil.isEmpty(checkEduName)) {
                                        string = string + checkEduName;
                                        if (!TextUtil.isEmpty(checkExpName)) {
                                            string = string + "、" + checkExpName;
                                        }
                                    } else {
                                        if (!TextUtil.isEmpty(checkExpName)) {
                                            string = string + checkExpName;
                                        }
                                    }
                                    if (!TextUtil.isEmpty(string)) {
                                        tvMore.setText(string);
                                    }
                                    // Every dismiss returns all four tabs to a gray label with an
                                    // up arrow.
                                    tvXz.setTextColor(getResources().getColor(R.color.gray_666666));
                                    tvLocation.setTextColor(getResources().getColor(R.color.gray_666666));
                                    tvHy.setTextColor(getResources().getColor(R.color.gray_666666));
                                    tvMore.setTextColor(getResources().getColor(R.color.gray_666666));

                                    ivXz.setImageResource(R.drawable.icon_sort_arrow_gray_up);
                                    ivLocation.setImageResource(R.drawable.icon_sort_arrow_gray_up);
                                    ivHy.setImageResource(R.drawable.icon_sort_arrow_gray_up);
                                    ivMore.setImageResource(R.drawable.icon_sort_arrow_gray_up);
                                    // This reloads from the first page, because initJob resets
                                    // page to 1.
                                    initJob(true);

                                }
                            });
                        }


                    }
                }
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
                if (isFinishing()) {
                    return;
                }
                // A token error reruns the same request. Every loader follows this retry
                // pattern.
                initExp();
            }
        });
    }

    /**
     * 初始化行业
     */
    private void initIndustry() {
        // Loads industries with no parameters under tag GET_INDUSTRY. The popup is built only when
        // the reply holds at least one row, so an empty reply or an ignored error leaves the
        // industry tab showing its loading toast.
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-employment-api/employment/support/getIndustry", "GET_INDUSTRY", null, null, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                if (isFinishing()) {
                    return;
                }
                ResumeIndustryBean resumeIndustryBean = new Gson().fromJson(json, ResumeIndustryBean.class);
                if (resumeIndustryBean != null) {
                    String code = resumeIndustryBean.getCode();
                    if ("P00000".equals(code)) {
                        if (resumeIndustryBean.getData() != null && resumeIndustryBean.getData().size() > 0) {
                            // Appends rather than replaces, then hands the whole list to the
                            // popup.
                            dataIndustry.addAll(resumeIndustryBean.getData());

                            popUpWindowForIndustry = new PopUpWindowForIndustry(mContext, dataIndustry);
                            popUpWindowForIndustry.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    // Only the salary, location and industry tabs are reset on
                                    // this dismiss.
                                    tvXz.setTextColor(getResources().getColor(R.color.gray_666666));
                                    tvLocation.setTextColor(getResources().getColor(R.color.gray_666666));
                                    tvHy.setTextColor(getResources().getColor(R.color.gray_666666));

                                    ivXz.setImageResource(R.drawable.icon_sort_arrow_gray_up);
                                    ivLocation.setImageResource(R.drawable.icon_sort_arrow_gray_up);
                                    ivHy.setImageResource(R.drawable.icon_sort_arrow_gray_up);


                                }
                            });
                            popUpWindowForIndustry.setOnItemClickListener(new PopUpWindowForIndustry.OnItemClickListener() {
                                @Override
                                public void onItemClick(String checkCode, String checkName) {
                                    // Picking an industry closes the popup, shows its name on the
                                    // tab, stores its code and reloads from page 1.
                                    popUpWindowForIndustry.dismiss();
                                    tvHy.setText(checkName);
                                    tradeTypeCode = checkCode;
                                    initJob(true);
                                }
                            });


                        }
                    }
                }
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
                if (isFinishing()) {
                    return;
                }
                initIndustry();//初始化行业
            }
        });
    }

    /**
     * Describe：点击事件
     */
    private void btnListener() {

        // Shows the keyboard on the search box after a delay of 800 milliseconds.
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
                // The button label and model follow the text. Empty text turns the button into a
                // cancel that closes the screen, and any text turns it into a search. Clearing the
                // box with iv_clean also passes through here.
                if (TextUtil.isEmpty(s.toString())) {
                    tvBtn.setText(R.string.cancel);
                    model = 0;
                } else {
                    tvBtn.setText(R.string.search);
                    model = 1;
                }
            }
        });


        edSearchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {


            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is handled here. Returning false for any other action
                // leaves it to the default editor handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Runs the same steps as the search button, and also hides the keyboard.
                    searchStr = EmojiFilterUtils.filterEmoji(edSearchInput.getText().toString());
                    KeyBoardUtils.hideSoftKeyBoard(mContext, edSearchInput);
                    if (dialog == null) {
                        dialog = new ProgressDialog(mContext);
                    }

                    dialog.show(mContext, null, true, null);
                    initJob(true);
                    return true;
                }
                return false;
            }
        });


        employmentJobAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, EmploymentJobDetails.class);
                // The whole row bean goes in as a Serializable extra along with its id, so the row
                // class must implement Serializable or this cast throws.
                intent.putExtra("data", (Serializable) dataAll.get(position));
                intent.putExtra("id", dataAll.get(position).getId());
                startActivity(intent);
            }
        });
    }

    /**
     * 获取综合职位
     *
     * @param b 是否显示筛选栏
     */
    private void initJob(boolean b) {
        // b only decides whether llSearch is shown. Search, refresh and every popup selection all
        // end up here.
        if (b) {
            llSearch.setVisibility(View.VISIBLE);
        } else {
            llSearch.setVisibility(View.GONE);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("limit", limit);
        // Any new search or filter change starts again at page 1, so the next load-more asks for
        // page 2.
        page = 1;
        map.put("page", page);
        map.put("cityCode", inputLocation);
        // searchStr is still null when a refresh or a popup choice happens before the first
        // search.
        map.put("name", searchStr);
        map.put("education", education);

        // filterStr is built by Utils.mapToJson from a one-entry map holding the salary id. With
        // no salary chosen, the key is left out.
        if (!TextUtil.isEmpty(inputSalary)) {
            Map<String, Object> mapValue = new HashMap<>();
            mapValue.put("salary", inputSalary);
            String filterStr = Utils.mapToJson(mapValue);
            map.put("filterStr", filterStr);
        }

        map.put("tradeTypeCode", tradeTypeCode);

        map.put("workExperience", workExperience);

        // Tag GET_EMPLOYMENT_JOB is shared with loadMoreJob, so a single cancelTag in onDestroy
        // covers both requests.
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-employment-api/employment/position/positionList", "GET_EMPLOYMENT_JOB", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                if (isFinishing()) {
                    return;
                }
                if (dialog != null) {
                    dialog.dialogDismiss();
                }

                // The empty-state layout is removed on every reply that gets past isFinishing,
                // before the reply is parsed.
                hidePageLayout();
                EmploymentJobBean employmentJobBean = new Gson().fromJson(json, EmploymentJobBean.class);
                // The list is replaced only when the code is P00000 and there is at least one row.
                // Otherwise the empty-state layout is shown.
                if (employmentJobBean != null && "P00000".equals(employmentJobBean.getCode())
                        && employmentJobBean.getData() != null && employmentJobBean.getData().getList() != null && employmentJobBean.getData().getList().size() > 0) {
                    dataAll.clear();
                    dataAll.addAll(employmentJobBean.getData().getList());
                    employmentJobAdapter.notifyDataSetChanged();
                    // When the server reports the current page as the last one, load-more is
                    // switched off. Otherwise load-more is switched on and the no-more-data flag
                    // is cleared so paging can go on.
                    if (employmentJobBean.getData().getTotalPage() == employmentJobBean.getData().getCurrPage()) {
                        // For example, totalPage 1 with currPage 1 turns load-more off, while
                        // totalPage 4 with currPage 1 leaves it on.
                        smartRefresh.setEnableLoadMore(false);
                    } else {
                        smartRefresh.setEnableLoadMore(true);
                        smartRefresh.setNoMoreData(false);
                    }

                } else {
                    showPageLayout(R.drawable.icon_empty_other, "暂无数据", false);
                }

                // finishRefresh runs here and also in the error callbacks, which dismiss the
                // dialog as well.
                smartRefresh.finishRefresh();
            }

        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errorMsg) {
                // Errors and network failures keep the current list. They only dismiss the dialog
                // and end the refresh spinner.
                if (isFinishing()) {
                    return;
                }
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                smartRefresh.finishRefresh();


            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                if (isFinishing()) {
                    return;
                }
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                smartRefresh.finishRefresh();


            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (isFinishing()) {
                    return;
                }
                // The retry passes the same b, so the filter bar keeps the visibility this call
                // gave it.
                initJob(b);
            }
        });

    }


    /**
     * 加载更多
     */
    private void loadMoreJob() {
        // Sends the same filters as initJob, but with the page already raised by onLoadMore, and
        // appends the reply. Unlike initJob it never resets page and never shows or dismisses the
        // dialog.
        Map<String, Object> map = new HashMap<>();
        map.put("limit", limit);
        map.put("page", page);
        map.put("cityCode", inputLocation);
        map.put("name", searchStr);
        map.put("education", education);


        if (!TextUtil.isEmpty(inputSalary)) {
            Map<String, Object> mapValue = new HashMap<>();
            mapValue.put("salary", inputSalary);
            String filterStr = Utils.mapToJson(mapValue);
            map.put("filterStr", filterStr);
        }

        map.put("tradeTypeCode", tradeTypeCode);

        map.put("workExperience", workExperience);


        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-employment-api/employment/position/positionList", "GET_EMPLOYMENT_JOB", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                if (isFinishing()) {
                    return;
                }


                EmploymentJobBean employmentJobBean = new Gson().fromJson(json, EmploymentJobBean.class);
                if (employmentJobBean != null && "P00000".equals(employmentJobBean.getCode())
                        && employmentJobBean.getData() != null && employmentJobBean.getData().getList() != null && employmentJobBean.getData().getList().size() > 0) {
                    // Appends to the shared list, so earlier pages stay in place above the new
                    // rows.
                    dataAll.addAll(employmentJobBean.getData().getList());
                    employmentJobAdapter.notifyDataSetChanged();
                    if (employmentJobBean.getData().getTotalPage() == employmentJobBean.getData().getCurrPage()) {
                        // On the last page, for example currPage 3 of 3, the footer switches to
                        // its no-more-data state.
                        smartRefresh.finishLoadMoreWithNoMoreData();
                    } else {
                        smartRefresh.finishLoadMore();
                    }
                } else {
                    // An empty or rejected page ends the load and turns load-more off until a
                    // later initJob reply turns it back on.
                    smartRefresh.finishLoadMore();
                    smartRefresh.setEnableLoadMore(false);
                }

            }

        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errorMsg) {
                if (isFinishing()) {
                    return;
                }
                // This undoes the raise made in onLoadMore. For example, a failed request for page
                // 3 sets page back to 2, so the next pull asks for page 3 again.
                page = page - 1;
                smartRefresh.finishLoadMore();
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                if (isFinishing()) {
                    return;
                }
                page = page - 1;
                smartRefresh.finishLoadMore();
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (isFinishing()) {
                    return;
                }
                // The retry keeps page as already raised, so it asks for the same page again.
                loadMoreJob();
            }
        });

    }


    @OnClick({R.id.tv_btn, R.id.ll_xz, R.id.ll_location, R.id.ll_hy, R.id.ll_more, R.id.iv_clean})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clean:
                // Setting empty text fires afterTextChanged, which sets model to 0 and turns the
                // button back into a cancel.
                edSearchInput.setText("");
                break;
            case R.id.tv_btn:
                // model 0 closes the screen. model 1 reads the box, filters out emoji and searches
                // from page 1 with the dialog shown.
                if (model == 0) {
                    finishAty();
                } else if (model == 1) {
                    searchStr = EmojiFilterUtils.filterEmoji(edSearchInput.getText().toString());
                    if (dialog == null) {
                        dialog = new ProgressDialog(mContext);
                    }
                    dialog.show(mContext, null, true, null);
                    initJob(true);
                }
                break;


            case R.id.ll_hy:
                KeyBoardUtils.hideSoftKeyBoard(this);//关闭软键盘
                // The popup is null until its lookup succeeds, so a tap before then only shows the
                // loading toast.
                if (popUpWindowForIndustry != null) {
                    // Each popup is anchored to llSearch. The tapped tab turns blue with a down
                    // arrow, and the other three turn gray with an up arrow.
                    popUpWindowForIndustry.showPopupWindow(llSearch);

                    tvXz.setTextColor(getResources().getColor(R.color.gray_666666));
                    tvLocation.setTextColor(getResources().getColor(R.color.gray_666666));
                    tvHy.setTextColor(getResources().getColor(R.color.blue_0070f9));
                    tvMore.setTextColor(getResources().getColor(R.color.gray_666666));
                    ivXz.setImageResource(R.drawable.icon_sort_arrow_gray_up);
                    ivLocation.setImageResource(R.drawable.icon_sort_arrow_gray_up);
                    ivHy.setImageResource(R.drawable.icon_sort_arrow_blue_down);
                    ivMore.setImageResource(R.drawable.icon_sort_arrow_gray_up);
                } else {
                    ToastUtils.getInstance().toast("数据加载中...");
                }
                break;
            case R.id.ll_more:
                KeyBoardUtils.hideSoftKeyBoard(this);//关闭软键盘
                if (popUpWindowForJobSearchMore != null) {
                    popUpWindowForJobSearchMore.showPopupWindow(llSearch);

                    tvXz.setTextColor(getResources().getColor(R.color.gray_666666));
                    tvLocation.setTextColor(getResources().getColor(R.color.gray_666666));
                    tvHy.setTextColor(getResources().getColor(R.color.gray_666666));
                    tvMore.setTextColor(getResources().getColor(R.color.blue_0070f9));
                    ivXz.setImageResource(R.drawable.icon_sort_arrow_gray_up);
                    ivLocation.setImageResource(R.drawable.icon_sort_arrow_gray_up);
                    ivHy.setImageResource(R.drawable.icon_sort_arrow_gray_up);
                    ivMore.setImageResource(R.drawable.icon_sort_arrow_blue_down);
                } else {
                    ToastUtils.getInstance().toast("数据加载中...");
                }
                break;
            case R.id.ll_xz:
                KeyBoardUtils.hideSoftKeyBoard(this);//关闭软键盘
                if (popUpWindowSalary != null) {
                    popUpWindowSalary.showPopupWindow(llSearch);

                    tvLocation.setTextColor(getResources().getColor(R.color.gray_666666));
                    tvXz.setTextColor(getResources().getColor(R.color.blue_0070f9));
                    tvHy.setTextColor(getResources().getColor(R.color.gray_666666));
                    tvMore.setTextColor(getResources().getColor(R.color.gray_666666));
                    ivLocation.setImageResource(R.drawable.icon_sort_arrow_gray_up);
                    ivXz.setImageResource(R.drawable.icon_sort_arrow_blue_down);
                    ivHy.setImageResource(R.drawable.icon_sort_arrow_gray_up);
                    ivMore.setImageResource(R.drawable.icon_sort_arrow_gray_up);

                } else {
                    ToastUtils.getInstance().toast("数据加载中...");
                }
                break;
            case R.id.ll_location:
                KeyBoardUtils.hideSoftKeyBoard(this);//关闭软键盘
                if (popUpWindowLocation != null) {
                    popUpWindowLocation.showPopupWindow(llSearch);

                    tvXz.setTextColor(getResources().getColor(R.color.gray_666666));
                    tvLocation.setTextColor(getResources().getColor(R.color.blue_0070f9));
                    tvHy.setTextColor(getResources().getColor(R.color.gray_666666));
                    tvMore.setTextColor(getResources().getColor(R.color.gray_666666));
                    ivXz.setImageResource(R.drawable.icon_sort_arrow_gray_up);
                    ivLocation.setImageResource(R.drawable.icon_sort_arrow_blue_down);
                    ivHy.setImageResource(R.drawable.icon_sort_arrow_gray_up);
                    ivMore.setImageResource(R.drawable.icon_sort_arrow_gray_up);
                } else {
                    ToastUtils.getInstance().toast("数据加载中...");
                }
                break;

        }
    }

    private void initEducationRangePopup() {
        // Loads education options with type=education under tag GET_EDU and puts a 不限 entry with
        // an empty code in front. It then builds the 'more' popup if experience data is already
        // present.
        Map<String, Object> map = new HashMap<>();
        map.put("type", "education");
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-employment-api/employment/support/getEdu", "GET_EDU", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                if (isFinishing()) {
                    return;
                }
                ResumeEducationBean resumeEducationBean = new Gson().fromJson(json, ResumeEducationBean.class);
                if (resumeEducationBean != null) {
                    String code = resumeEducationBean.getCode();
                    if ("P00000".equals(code)) {
                        if (resumeEducationBean.getData() != null && resumeEducationBean.getData().size() > 0) {
                            // Clearing first means the list holds exactly one 不限 entry, at index
                            // 0, followed by the reply's rows.
                            dataEducation.clear();

                            ResumeEducationBean.DataBean allData = new ResumeEducationBean.DataBean();
                            allData.setValue("不限");
                            allData.setCode("");
                            dataEducation.add(allData);

                            dataEducation.addAll(resumeEducationBean.getData());
                            // If experience has not arrived yet, initExp builds the popup when its
                            // own reply comes in.
                            if (dataExp != null && dataExp.size() > 0) {
                                // This return keeps the popup from being built twice when initExp
                                // has already built it.
                                if (popUpWindowForJobSearchMore != null) {
                                    return;
                                }
                                List<Map<String, Object>> dataAll = new ArrayList<>();

                                Map<String, Object> mapDataEdu = new HashMap<>();
                                List<Map<String, Object>> dataEdu = new ArrayList<>();
                                for (int i = 0; i < dataEducation.size(); i++) {
                                    Map<String, Object> child = new HashMap<>();
                                    child.put("value", dataEducation.get(i).getValue());
                                    child.put("code", dataEducation.get(i).getCode());
                                    child.put("isCheck", false);
                                    dataEdu.add(child);
                                }

                                mapDataEdu.put("name", "edu");
                                mapDataEdu.put("data", dataEdu);
                                dataAll.add(mapDataEdu);


                                Map<String, Object> mapDataExp = new HashMap<>();
                                List<Map<String, Object>> dataEX = new ArrayList<>();
                                for (int i = 0; i < dataExp.size(); i++) {
                                    Map<String, Object> child = new HashMap<>();
                                    child.put("value", dataExp.get(i).getValue());
                                    child.put("code", dataExp.get(i).getCode());
                                    child.put("isCheck", false);
                                    dataEX.add(child);
                                }

                                mapDataExp.put("name", "exp");
                                mapDataExp.put("data", dataEX);

                                dataAll.add(mapDataExp);
                                popUpWindowForJobSearchMore = new PopUpWindowForJobSearchMore(mContext, dataAll);
                                popUpWindowForJobSearchMore.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                                    @Override
                                    public void onDismiss() {

                                        // Same dismiss handling as in initExp. It reads the
                                        // checked codes and names, updates the tab label, grays
                                        // every tab and reloads from page 1.
                                        String str = popUpWindowForJobSearchMore.getStr();
                                        SearchJobMoreBean searchJobMoreBean = new Gson().fromJson(str, SearchJobMoreBean.class);
                                        workExperience = searchJobMoreBean.getCheckExpCode();
                                        education = searchJobMoreBean.getCheckEduCode();

                                        String checkExpName = searchJobMoreBean.getCheckExpName();
                                        String checkEduName = searchJobMoreBean.getCheckEduName();

                                        String string = "";
                                        if (!TextUtil.isEmpty(checkEduName)) {
                                            string = string + checkEduName;
                                            if (!TextUtil.isEmpty(checkExpName)) {
                                                string = string + "、" + checkExpName;
                                            }
                                        } else {
                                            if (!TextUtil.isEmpty(checkExpName)) {
                                                string = string + checkExpName;
                                            }
                                        }
                                        if (!TextUtil.isEmpty(string)) {
                                            tvMore.setText(string);
                                        }
                                        tvXz.setTextColor(getResources().getColor(R.color.gray_666666));
                                        tvLocation.setTextColor(getResources().getColor(R.color.gray_666666));
                                        tvHy.setTextColor(getResources().getColor(R.color.gray_666666));
                                        tvMore.setTextColor(getResources().getColor(R.color.gray_666666));

                                        ivXz.setImageResource(R.drawable.icon_sort_arrow_gray_up);
                                        ivLocation.setImageResource(R.drawable.icon_sort_arrow_gray_up);
                                        ivHy.setImageResource(R.drawable.icon_sort_arrow_gray_up);
                                        ivMore.setImageResource(R.drawable.icon_sort_arrow_gray_up);
                                        initJob(true);

                                    }
                                });
                            }


                        }
                    }
                }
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
                if (isFinishing()) {
                    return;
                }
                initEducationRangePopup();
            }
        });
    }

    /**
     * 初始化薪资区间数据
     */
    private void initSalaryRangePopup() {
        // Loads salary ranges with no parameters under tag GET_SALARY and builds a single-column
        // popup. dataSalary keeps the reply beans, and dataSalaryShow keeps one display row per
        // bean, in the same order.
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-employment-api/employment/support/getSalaryRange", "GET_SALARY", null, null, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                if (isFinishing()) {
                    return;
                }
                ResumeSalaryBean resumeSalaryBean = new Gson().fromJson(json, ResumeSalaryBean.class);
                if (resumeSalaryBean != null) {
                    String code = resumeSalaryBean.getCode();
                    if ("P00000".equals(code)) {
                        if (resumeSalaryBean.getData() != null && resumeSalaryBean.getData().size() > 0) {
                            // Clears before adding, so dataSalary mirrors only the latest reply.
                            dataSalary.clear();
                            dataSalary.addAll(resumeSalaryBean.getData());

                            List<PopUpWindowItemBean> dataSalaryShow = new ArrayList<PopUpWindowItemBean>();

                            for (int i = 0; i < dataSalary.size(); i++) {
                                PopUpWindowItemBean popUpWindowItemBeanSalary = new PopUpWindowItemBean();
                                popUpWindowItemBeanSalary.setItemName(dataSalary.get(i).getRange());
                                popUpWindowItemBeanSalary.setCheckedStaus(false);
                                popUpWindowItemBeanSalary.setId(dataSalary.get(i).getId());
                                dataSalaryShow.add(popUpWindowItemBeanSalary);
                            }

                            // A checked row is drawn in blue with the check drawable.
                            InnerPopupListAdapter adapter = new InnerPopupListAdapter(R.layout.popup_for_list_item, dataSalaryShow);
                            adapter.setTextColor(R.color.blue_0070f9);
                            adapter.setCheckedDrawable(R.drawable.icon_blue_gou);
                            popUpWindowSalary = new PopUpWindowForList(mContext, ScreenUtils.getWindowWH(SearchJobActivity.this)[1], dataSalaryShow, adapter);

                            popUpWindowSalary.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    // Every dismiss returns all four tabs to a gray label with an
                                    // up arrow.
                                    tvXz.setTextColor(getResources().getColor(R.color.gray_666666));
                                    tvLocation.setTextColor(getResources().getColor(R.color.gray_666666));

                                    ivXz.setImageResource(R.drawable.icon_sort_arrow_gray_up);
                                    ivLocation.setImageResource(R.drawable.icon_sort_arrow_gray_up);
                                    ivHy.setImageResource(R.drawable.icon_sort_arrow_gray_up);
                                    tvHy.setTextColor(getResources().getColor(R.color.gray_666666));
                                    ivMore.setImageResource(R.drawable.icon_sort_arrow_gray_up);
                                    tvMore.setTextColor(getResources().getColor(R.color.gray_666666));

                                }
                            });

                            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    // Single selection: every row is unchecked, then the tapped
                                    // one is checked. The loop uses dataSalary's size, which
                                    // matches dataSalaryShow because each bean produced exactly
                                    // one row.
                                    for (int i = 0; i < dataSalary.size(); i++) {
                                        dataSalaryShow.get(i).setCheckedStaus(false);
                                    }
                                    dataSalaryShow.get(position).setCheckedStaus(true);
                                    adapter.notifyDataSetChanged();
                                    // The row id becomes inputSalary, which initJob turns into
                                    // filterStr before reloading from page 1.
                                    inputSalary = dataSalaryShow.get(position).getId();
                                    tvXz.setText(dataSalaryShow.get(position).getItemName());
                                    if (popUpWindowSalary != null) {
                                        popUpWindowSalary.dismiss();
                                    }


                                    initJob(true);
                                }
                            });


                        }
                    }
                }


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
                if (isFinishing()) {
                    return;
                }
                initSalaryRangePopup();
            }
        });
    }


    /**
     * 获取地区数据
     */
    private void initLocationPopup() {

        // Loads regions with level=2 under tag GET_LOCATION_LIST and builds a two-column popup.
        // The left column lists the top-level regions, and the right column lists the children of
        // the selected one.
        Map<String, Object> map = new HashMap<>();
        map.put("level", "2");
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-uac/manager/v1/getRegionInfo", "GET_LOCATION_LIST", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                if (isFinishing()) {
                    return;
                }
                CityListBean cityListBean = new Gson().fromJson(json, CityListBean.class);
                if (cityListBean != null) {
                    String code = cityListBean.getCode();
                    if ("P00000".equals(code)) {
                        if (cityListBean.getData() != null && cityListBean.getData().size() > 0) {

                            // dataLeft and dataRight are recreated here, while provinceData and
                            // cityData are appended to.
                            dataLeft = new ArrayList<PopUpWindowItemBean>();
                            dataRight = new ArrayList<PopUpWindowItemBean>();

                            showData = cityListBean.getData();

                            Map<String, String> provinceAll = new HashMap<>();

                            // Index 0 of both parallel lists is a 全部 entry with empty codes, so
                            // picking it sends an empty cityCode.
                            provinceAll.put("name", "全部");
                            provinceAll.put("code", "");
                            provinceAll.put("regParentCode", "");
                            provinceData.add(provinceAll);

                            List<Map<String, String>> cityAll = new ArrayList<>();
                            Map<String, String> map = new HashMap<>();
                            map.put("name", "全部");
                            map.put("code", "");
                            map.put("regParentCode", "");
                            cityAll.add(map);
                            cityData.add(cityAll);
                            //初始化所有的省份
                            for (int i = 0; i < showData.size(); i++) {
                                String regParent = showData.get(i).getRegParent();

                                // Entries whose regParent is 000000 become left-column rows. Their
                                // children are the entries whose regParent equals their regCode.
                                if ("000000".equals(regParent)) {
                                    //初始化各个省下面的所有城市  provinceData cityData
                                    Map<String, String> provinceMap = new HashMap<>();
                                    String regName = showData.get(i).getRegName();
                                    String regCode = showData.get(i).getRegCode();
                                    // A top-level row stores its own regCode under regParentCode.
                                    String regParentCode = showData.get(i).getRegCode();

                                    provinceMap.put("name", regName);
                                    provinceMap.put("code", regCode);
                                    provinceMap.put("regParentCode", regParentCode);
                                    provinceData.add(provinceMap);

                                    List<Map<String, String>> maps = new ArrayList<>();
                                    // Scans the whole list once for each top-level entry, so the
                                    // work grows with the square of the list size.
                                    for (int j = 0; j < showData.size(); j++) {
                                        String regParentCity = showData.get(j).getRegParent();
                                        if (regCode.equals(regParentCity)) {
                                            Map<String, String> cityMap = new HashMap<>();
                                            String regNameCity = showData.get(j).getRegName();
                                            String regCodeCity = showData.get(j).getRegCode();
                                            String regParentCodeCity = showData.get(j).getRegParent();
                                            cityMap.put("name", regNameCity);
                                            cityMap.put("code", regCodeCity);
                                            cityMap.put("regParentCode", regParentCodeCity);
                                            maps.add(cityMap);
                                            // 当前所在地区默认选中
                                            if (UserInfoManager.getCurrentRegionCode(mContext).equals(regCodeCity)) {
                                                defaultCity = maps.size() - 1;
                                                defaultProvince = provinceData.size() - 1;
                                            }
                                        }
                                    }
                                    // A top-level entry without children gets itself as its only
                                    // right row, so choosing it still yields its code.
                                    if (maps.size() == 0) {
                                        Map<String, String> cityMap = new HashMap<>();
                                        cityMap.put("name", regName);
                                        cityMap.put("code", regCode);
                                        cityMap.put("regParentCode", regParentCode);
                                        maps.add(cityMap);
                                    }
                                    cityData.add(maps);
                                }

                            }

                            // Left rows mirror provinceData, and only the row at defaultProvince
                            // starts checked.
                            for (int i = 0; i < provinceData.size(); i++) {
                                PopUpWindowItemBean popUpWindowItemBeanSalary = new PopUpWindowItemBean();
                                popUpWindowItemBeanSalary.setItemName(provinceData.get(i).get("name"));
                                if (i == defaultProvince) {
                                    popUpWindowItemBeanSalary.setCheckedStaus(true);
                                } else {
                                    popUpWindowItemBeanSalary.setCheckedStaus(false);
                                }
                                popUpWindowItemBeanSalary.setId(provinceData.get(i).get("code"));
                                dataLeft.add(popUpWindowItemBeanSalary);
                            }


                            // The right rows start as the children of defaultProvince. When no
                            // child matched the current region, this is the one-row 全部 list at
                            // index 0, and that row is checked.
                            for (int i = 0; i < cityData.get(defaultProvince).size(); i++) {
                                PopUpWindowItemBean popUpWindowItemBeanSalary = new PopUpWindowItemBean();
                                popUpWindowItemBeanSalary.setItemName(cityData.get(defaultProvince).get(i).get("name"));
                                if (i == defaultCity) {
                                    popUpWindowItemBeanSalary.setCheckedStaus(true);
                                } else {
                                    popUpWindowItemBeanSalary.setCheckedStaus(false);
                                }
                                popUpWindowItemBeanSalary.setId(cityData.get(defaultProvince).get(i).get("code"));
                                dataRight.add(popUpWindowItemBeanSalary);
                            }


                            InnerPopupListLeftAdapter adapterLeft = new InnerPopupListLeftAdapter(R.layout.popup_for_list_item_new, dataLeft);
                            adapterLeft.setTextColor(R.color.blue_0070f9);
                            InnerPopupListRightAdapter adapterRight = new InnerPopupListRightAdapter(R.layout.popup_for_list_item_new, dataRight);
                            adapterRight.setTextColor(R.color.blue_0070f9);

                            popUpWindowLocation = new PopUpWindowForDoubleList(mContext, ScreenUtils.getWindowWH(SearchJobActivity.this)[1], defaultProvince, dataLeft, dataRight, adapterLeft, adapterRight);
                            popUpWindowLocation.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    // Every dismiss returns all four tabs to a gray label with an
                                    // up arrow.
                                    tvXz.setTextColor(getResources().getColor(R.color.gray_666666));
                                    tvLocation.setTextColor(getResources().getColor(R.color.gray_666666));
                                    ivXz.setImageResource(R.drawable.icon_sort_arrow_gray_up);
                                    ivLocation.setImageResource(R.drawable.icon_sort_arrow_gray_up);
                                    ivHy.setImageResource(R.drawable.icon_sort_arrow_gray_up);
                                    tvHy.setTextColor(getResources().getColor(R.color.gray_666666));
                                    ivMore.setImageResource(R.drawable.icon_sort_arrow_gray_up);
                                    tvMore.setTextColor(getResources().getColor(R.color.gray_666666));
                                }
                            });

                            adapterLeft.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                                    // Tapping a left row only swaps the right list. The filter
                                    // changes only when a right row is tapped.
                                    // cityData.get(position) is valid because cityData is indexed
                                    // like dataLeft.
                                    for (int i = 0; i < dataLeft.size(); i++) {
                                        dataLeft.get(i).setCheckedStaus(false);
                                    }
                                    dataLeft.get(position).setCheckedStaus(true);
                                    adapter.notifyDataSetChanged();


                                    List<Map<String, String>> data = cityData.get(position);
                                    // -1 matches no index, so no right row is checked after
                                    // switching the left row.
                                    defaultCity = -1;
                                    // Cleared and refilled in place because adapterRight holds
                                    // this same list object.
                                    dataRight.clear();
                                    for (int i1 = 0; i1 < data.size(); i1++) {
                                        PopUpWindowItemBean popUpWindowItemBeanIndustry = new PopUpWindowItemBean();
                                        popUpWindowItemBeanIndustry.setItemName(data.get(i1).get("name"));
                                        if (i1 == defaultCity) {
                                            popUpWindowItemBeanIndustry.setCheckedStaus(true);
                                        } else {
                                            popUpWindowItemBeanIndustry.setCheckedStaus(false);
                                        }
                                        popUpWindowItemBeanIndustry.setId(data.get(i1).get("code"));
                                        dataRight.add(popUpWindowItemBeanIndustry);
                                    }
                                    adapterRight.notifyDataSetChanged();
                                }
                            });

                            adapterRight.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    for (int i = 0; i < dataRight.size(); i++) {
                                        dataRight.get(i).setCheckedStaus(false);
                                    }
                                    dataRight.get(position).setCheckedStaus(true);
                                    adapterRight.notifyDataSetChanged();
                                    // The right row's code becomes inputLocation, sent as
                                    // cityCode, and the list reloads from page 1 after the popup
                                    // closes.
                                    inputLocation = dataRight.get(position).getId();
                                    tvLocation.setText(dataRight.get(position).getItemName().replace("c", ""));
                                    if (popUpWindowLocation != null) {
                                        popUpWindowLocation.dismiss();
                                    }
                                    initJob(true);
                                }
                            });


                        }
                    }
                }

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
                if (isFinishing()) {
                    return;
                }
                initLocationPopup();
            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests still pending for the six tags used on this screen. One tag covers both
        // initJob and loadMoreJob.
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "GET_EMPLOYMENT_JOB");
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "GET_EDU");
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "GET_SALARY");
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "GET_LOCATION_LIST");
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "QUERY_BY_TYPE");
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "GET_INDUSTRY");

    }

}
