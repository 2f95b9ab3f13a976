/*
 * Searches a paged list of works by keyword and category and shows the results in a two-column
 * grid, and a tapped item opens in a web page. initView builds the category spinner from a list
 * cached as JSON in shared preferences, then wires up the search box, the search button, the
 * spinner, pull-to-refresh and load-more. initData fetches page 1 and replaces the shown items,
 * while loadMore appends later pages. Both share page, searchStr, artList (which the adapter also
 * holds) and the refresh and load-more state of smartRefresh. A back key press posts an event and
 * finishes the host activity.
 */
package com.caldanor.vista.ah.module.main.main.home.militarylife;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.core.util.EmojiFilterUtils;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.WebLinkActivity;
import com.caldanor.vista.ah.module.common.fragment.LazyBaseFragment;
import com.caldanor.vista.ah.module.main.main.home.militaryservice.enjoy.NewWorkAdapter;
import com.caldanor.vista.ah.module.main.main.home.militaryservice.enjoy.NewWorksBean;
import com.caldanor.vista.ah.module.main.main.home.militaryservice.enjoy.SearchWorkBean;
import com.caldanor.vista.ah.module.main.my.font.MessageSocket;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 作品鉴赏 搜索
 */
public class SearchWorkApprecFragment extends LazyBaseFragment {

    /**
     * Set in onAttach; every network callback checks isFinishing on it before touching views.
     */
    private Activity activity;
    /**
     * Categories decoded from shared preferences; stays null when nothing is stored, so the
     * spinner then offers only its first entry.
     */
    private List<SearchWorkBean> list;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private NewWorkAdapter showAdapter;
    @BindView(R.id.materal_header)
    MaterialHeader mMateralHeader;
    @BindView(R.id.ed_search)
    EditText ed_search;
    @BindView(R.id.txt_search)
    TextView txt_search;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    /**
     * Page index sent to the server, starting at 1; reset to 1 by each search or refresh, advanced
     * by load-more and stepped back when a load-more request fails.
     */
    private int page=1;
    private int limit=10;
    ProgressDialog dialog;
    private RequestManager glide;
    /**
     * Index i here is a spinner label and index i in codeSpinList is the matching code, so the two
     * lists must always grow together.
     */
    private List<String> spinList;
    private List<String> codeSpinList;
    /**
     * Guards lazyLoad so its setup runs only once per fragment instance.
     */
    private boolean isFirst = true;
    @BindView(R.id.spinner)
    Spinner spinner;
    private ArrayAdapter<String> spinAdapter;
    /**
     * spinStr and codeStr are written only by the spinner listener; searchStr only by the two
     * search actions.
     */
    private String spinStr;
    private String codeStr;
    private String searchStr;
    /**
     * The same instance is handed to the adapter, so results are cleared and added in place rather
     * than by assigning a new list.
     */
    private ArrayList<NewWorksBean.DataBean.ListBean> artList;
    @BindView(R.id.ll_search)
    LinearLayout ll_search;

    @BindView(R.id.rel_message)
    RelativeLayout rel_message;

    @Override
    public int initLayout() {
        return R.layout.fragment_searchapprec;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    public static SearchWorkApprecFragment getInstance() {
        SearchWorkApprecFragment fragment = new SearchWorkApprecFragment();
        return fragment;
    }

    /**
     * 弹出键盘
     */
    public void showSoftInputFromWindow(EditText editText) {
        // Makes the field focusable and focused, then asks the window to always show the soft
        // keyboard so typing can begin at once.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);

        editText.requestFocus();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

    }
    @Override
    public void initView() {
        // Created before the adapters below, which keep these exact list instances.
        artList = new ArrayList<>();
        glide = Glide.with(this);
        spinList = new ArrayList<>();
        codeSpinList = new ArrayList<>();
        showSoftInputFromWindow(ed_search);
        // The empty default makes the isEmpty check skip parsing when no category list has been
        // cached.
        SharedPreferences sp = getContext().getSharedPreferences("SP_NewUserModel_List", Context.MODE_PRIVATE);
        String peopleListJson = sp.getString("KEY_NewUserModel_LIST_DATA", "");
        if (!peopleListJson.isEmpty()) {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass captures the generic List type so Gson builds
            // SearchWorkBean elements instead of plain maps.
            Type type = new TypeToken<List<SearchWorkBean>>() {
            }.getType();
            list = gson.fromJson(peopleListJson, type);
        }
        // Clearing first keeps the "all" entry at index 0 with no duplicates if this runs again.
        spinList.clear();
        codeSpinList.clear();
        spinList.add("全部");
        codeSpinList.add("all");
        // Example: with two stored categories A and B, spinList becomes [全部, A, B] and
        // codeSpinList becomes [all, a, b].
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                spinList.add(list.get(i).getValue());
                codeSpinList.add(list.get(i).getCode());
            }
        }
        mMateralHeader.setColorSchemeColors(getResources().getColor(R.color.red_e60012));
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2,
                GridLayoutManager.VERTICAL, false));
        showAdapter = new NewWorkAdapter(R.layout.adapter_thematic_education, artList, glide);
        recyclerView.setAdapter(showAdapter);
        // The spinner shows spinList directly, so a selected position indexes both parallel lists.
        spinAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, spinList);
        spinAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(spinAdapter);
        ed_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a query; returning false for other
                // actions leaves their default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Emoji are stripped before sending, and page goes back to 1 so the new
                    // results replace the current list.
                    searchStr = EmojiFilterUtils.filterEmoji(ed_search.getText().toString());
                    page = 1;
                    initData();
                    return true;
                }
                return false;
            }
        });
        showAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The position indexes artList directly because the adapter was built over that same
            // list.
            NewWorksBean.DataBean.ListBean listBean = artList.get(position);
            // Options read by WebLinkActivity: a fixed title, no share or collect controls, with a
            // title bar and a close control.
            Map<String, Object> map1 = new HashMap<>();
            map1.put("link", "http://203.0.113.10:8001/tyjr/#/momentDetail/" + listBean.getId());
            map1.put("titleName", "作品鉴赏");
            map1.put("hasShare", false);
            map1.put("hasCollect", false);
            map1.put("hasTitle", true);
            map1.put("hasClose", true);
            startAty(WebLinkActivity.class, map1);
        });
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Picking a category only records it; nothing is requested until the next search,
                // refresh or load-more.
                spinStr = spinList.get(position);
                codeStr = codeSpinList.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        smartRefresh.setOnRefreshListener(refreshlayout -> {
            page = 1;
            initData();
        });
        // page is incremented before the request; loadMore's error callback steps it back.
        smartRefresh.setOnLoadMoreListener(refreshlayout -> {
            page++;
            loadMore();
        });

    }

    final void initData() {
        // Created lazily and kept, because the network-retry handlers call show on it.
        if (dialog == null) {
            dialog = new ProgressDialog(getContext());
        }
        // The page size is sent as the literal 10.
        HashMap<String, Object> map = new HashMap<>();
        map.put("limit", 10);
        map.put("page", page);
        map.put("isDisplay", "0");
        map.put("searchParam", searchStr);
        map.put("cityCode", UserInfoManager.getCurrentRegionCode(getContext()));
        // The selected category code is appended to the request path.
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-workmate-api/workmate/list/" + codeStr, "WORKS_URL",
                null, map, () -> {
                }, data -> {
                    // Results arriving after the host activity starts finishing are dropped so no
                    // views are touched.
                    if (activity.isFinishing()) return;
                    smartRefresh.finishRefresh();
                    // Cleared before parsing, so a fresh search or refresh never mixes with
                    // earlier pages.
                    artList.clear();
                    if (dialog != null) {
                        dialog.dialogDismiss();
                    }
                    Gson gson = new Gson();
                    NewWorksBean showBean = gson.fromJson(data, NewWorksBean.class);
                    // Results are used only when the response code matches the expected success
                    // string and data and list are present; otherwise the message view replaces
                    // the list.
                    if (showBean.getCode().equals("P00000")
                            && showBean.getData() != null && showBean.getData().getList() != null) {
                        // An empty first page hides the list, shows rel_message and turns off
                        // load-more.
                        if (showBean.getData().getList().size() == 0) {
                            smartRefresh.setVisibility(View.GONE);
                            rel_message.setVisibility(View.VISIBLE);
                            //暂无数据
                            smartRefresh.setEnableLoadMore(false);
                        } else {
                            smartRefresh.setVisibility(View.VISIBLE);
                            rel_message.setVisibility(View.GONE);
                            artList.addAll(showBean.getData().getList());
                            showAdapter.notifyDataSetChanged();
                            // Load-more stays on only while the current page differs from the
                            // total; for example, currPage 3 of totalPage 3 turns it off.
                            if (showBean.getData().getTotalPage() == showBean.getData().getCurrPage()) {
                                smartRefresh.setEnableLoadMore(false);
                            } else {
                                smartRefresh.setEnableLoadMore(true);
                            }
                        }
                    } else {
                        smartRefresh.setVisibility(View.GONE);
                        rel_message.setVisibility(View.VISIBLE);
                    }
                }, errMsg -> {
                    if (activity.isFinishing()) return;
                    if (dialog != null) {
                        dialog.dialogDismiss();
                    }
                    // The refresh indicator is stopped on errors too, so it never keeps spinning.
                    smartRefresh.finishRefresh();
                    ToastUtils.getInstance().toast(errMsg);
                }, () -> {
                    if (activity.isFinishing()) return;
                    if (dialog != null) {
                        dialog.dialogDismiss();
                    }
                    smartRefresh.finishRefresh();
                    // On network failure, a retry layout is shown; tapping it reopens the dialog
                    // and repeats initData with the same page and query.
                    showNetLayout(new OnErrorNetListener() {
                        @Override
                        public void onErrorNetClick() {
                            dialog.show(getContext(), "", true, null);
                            initData();
                        }
                    });
                }, () -> {
                    if (activity.isFinishing()) return;

                });

    }


    @Override
    protected void lazyLoad() {
        // Runs on the first lazy load only: it enables pull-to-refresh, creates the dialog from
        // the activity if needed and sets a refresh listener that behaves like the one in
        // initView.
        if (isFirst) {
            isFirst = false;
            smartRefresh.setEnableRefresh(true);
            if (dialog == null) {
                dialog = new ProgressDialog(activity);
            }
            smartRefresh.setOnRefreshListener(refreshlayout -> {
                page = 1;
                initData();
            });
        }
    }


    @OnClick({R.id.txt_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_search:
                // Same steps as the keyboard search action, started from the search button.
                searchStr = EmojiFilterUtils.filterEmoji(ed_search.getText().toString());
                page = 1;
                initData();
                break;
        }
    }


    /**
     * Appends the next page: unlike initData, it requests the fixed "all" path, sends the spinner
     * label as wmType and never clears artList.
     */
    final void loadMore() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("limit", 10);
        map.put("page", page);
        map.put("isDisplay", "0");
        map.put("searchParam", searchStr);
        map.put("wmType", spinStr);
        map.put("cityCode", UserInfoManager.getCurrentRegionCode(getContext()));
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-workmate-api/workmate/list/all", "WORKS_URL",
                null, map, () -> {
                }, data -> {
                    if (activity.isFinishing()) return;
                    smartRefresh.finishLoadMore();
                    if (dialog != null) {
                        dialog.dialogDismiss();
                    }
                    Gson gson = new Gson();
                    NewWorksBean showBean = gson.fromJson(data, NewWorksBean.class);
                    if (showBean.getCode().equals("P00000")
                            && showBean.getData() != null && showBean.getData().getList() != null) {
                        // An empty later page only turns off load-more and keeps the items already
                        // shown.
                        if (showBean.getData().getList().size() == 0) {
                            //暂无数据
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
                        // A non-success response hides the whole list, including pages already
                        // loaded.
                        smartRefresh.setVisibility(View.GONE);
                        rel_message.setVisibility(View.VISIBLE);
                    }
                }, errMsg -> {
                    if (activity.isFinishing()) return;
                    smartRefresh.finishLoadMore();
                    if (dialog != null) {
                        dialog.dialogDismiss();
                    }
                    // Undoes the increment so the next load-more asks for the same page again; for
                    // example, page goes from 2 to 3, the request fails, and page returns to 2.
                    page--;
                    ToastUtils.getInstance().toast(errMsg);
                }, () -> {
                    if (activity.isFinishing()) return;
                    smartRefresh.finishLoadMore();
                    if (dialog != null) {
                        dialog.dialogDismiss();
                    }
                    // The retry repeats loadMore with the page value already incremented.
                    showNetLayout(new OnErrorNetListener() {
                        @Override
                        public void onErrorNetClick() {
                            dialog.show(getContext(), "", true, null);
                            loadMore();
                        }
                    });
                }, () -> {
                    if (activity.isFinishing()) return;

                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set again on every resume, replacing the previous key listener on the root view.
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                    // Only the back key's down event is handled: it posts a MessageSocket event to
                    // EventBus subscribers, turns off the exit animation and finishes the
                    // activity.
                    if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && i == KeyEvent.KEYCODE_BACK) {
                        EventBus.getDefault().post(new MessageSocket(1000, "1", null, null));
                        getActivity().overridePendingTransition(0, 0);
                        getActivity().finish();
                        return true;
                    }
                    return false;
            }
        });

    }
}
