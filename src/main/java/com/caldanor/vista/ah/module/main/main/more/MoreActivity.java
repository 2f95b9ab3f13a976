/*
 * Shows a screen of service entries fetched from one HTTP endpoint: a grid of collected entries, a
 * grid of recently used entries, and up to four category sections stacked in a scroll view, with a
 * tab strip that tracks them. getDataFromNet fetches the data and hands it to initList, which
 * parses it, refills the shared lists, creates each category section and its tabs the first time
 * that category appears, and refreshes existing sections on later loads. The edit button toggles
 * edit mode on both adapters; leaving edit mode sends the collected ids through submitCol, whose
 * success triggers a reload. collectItemList is the same list object handed to both adapters and
 * every section, and updateList resyncs all of them.
 */
package com.caldanor.vista.ah.module.main.main.more;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.core.util.ScreenUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.main.main.more.adapter.MoreCollectAdapter;
import com.caldanor.vista.ah.module.main.main.more.adapter.MoreUseAdapter;
import com.caldanor.vista.ah.module.main.main.more.bean.MoreDataBean;
import com.caldanor.vista.ah.module.main.main.more.bean.MoreItemBean;
import com.caldanor.vista.ah.module.main.main.more.view.AnchorView;
import com.caldanor.vista.ah.module.main.main.more.view.CustomScrollView;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoreActivity extends BaseActivity {

    /**
     * Placeholder tab strip that sits in the normal layout flow; its top is where the visible
     * strip is parked before any scrolling.
     */
    private TabLayout holderTabLayout;
    /**
     * Visible tab strip, moved with translationY; it is made visible only once the first layout
     * pass has positioned it.
     */
    private TabLayout realTabLayout;
    private CustomScrollView scrollView;
    private LinearLayout container;
    private AnchorView bmView;
    private AnchorView jtView;
    private AnchorView shView;
    private AnchorView qtView;
    /**
     * Sections in creation order. Index i matches tab i in both strips, because a tab pair and its
     * section are only ever added together in the same branch of initList.
     */
    private List<AnchorView> anchorList = new ArrayList<>();
    /**
     * Index of the tab last highlighted by scrolling, so setScrollPos moves the strip only when
     * the section changes.
     */
    private int lastPos = 0;

    /**
     * Recent entries shown by moreUseAdapter; initList clears and refills this list in place on
     * every load.
     */
    List<MoreItemBean> useNearData = new ArrayList<>();

    private RelativeLayout more_search_rt;
    private TextView more_often_edit_bt;
    private View more_divider;
    private LinearLayout more_often_ll;
    private LinearLayout more_recent_ll;
    private RecyclerView use_recycler;
    private RecyclerView use_near_recycler;
    private ImageView iv_back;
    private MoreUseAdapter moreUseAdapter;
    /**
     * Copied into both adapters' isEditMode fields whenever it flips, and passed to every
     * section's updateList.
     */
    private boolean isEditMode = false;
    private ProgressDialog dialog;// 等待加载框
    private MoreCollectAdapter moreCollectAdapter;
    /**
     * Collected entries plus a trailing placeholder of item type 2 when there are fewer than four.
     * The same list object is given to both adapters and all sections, so it is always cleared and
     * refilled, never replaced.
     */
    private List<MoreItemBean> collectItemList = new ArrayList<>();  // 收藏数据
    private List<MoreItemBean> bmBean = new ArrayList<>();
    private List<MoreItemBean> jtBean = new ArrayList<>();
    private List<MoreItemBean> shBean = new ArrayList<>();
    private List<MoreItemBean> qtBean = new ArrayList<>();
    private MoreDataBean moreDataBean;// 全部数据 bean
    /**
     * Kept in a field so the callback can unregister itself after its first run.
     */
    private ViewTreeObserver.OnGlobalLayoutListener listener;
    /**
     * Set on a finger-down in the scroll view and cleared when a tab is tapped; scroll callbacks
     * move the tab highlight only while it is true.
     */
    private boolean isScroll;
    private RequestManager glide;
    /**
     * Code from the launching intent, appended to the list URL and forwarded to the search screen.
     */
    private String code = "";


    @Override
    public int initLayout() {
        return R.layout.activity_more;
    }

    @Override
    public void initView() {
        // One Glide manager bound to this activity, shared by both adapters.
        glide = Glide.with(this);
        code = getIntent().getStringExtra("code");

        holderTabLayout = (TabLayout) findViewById(R.id.tablayout_holder);
        realTabLayout = (TabLayout) findViewById(R.id.tablayout_real);
        scrollView = (CustomScrollView) findViewById(R.id.scrollView);
        container = (LinearLayout) findViewById(R.id.container);
        use_recycler = findViewById(R.id.use_recycler);
        use_near_recycler = findViewById(R.id.near_use_recycler);
        iv_back = findViewById(R.id.iv_back);
        more_recent_ll = findViewById(R.id.more_recent_ll);
        more_often_ll = findViewById(R.id.more_often_ll);
        more_divider = findViewById(R.id.more_divider);
        more_often_edit_bt = findViewById(R.id.more_often_edit_bt);
        more_search_rt = findViewById(R.id.more_search_rt);

        moreCollectAdapter = new MoreCollectAdapter(collectItemList, glide, isEditMode, collectItemList, this);
        use_recycler.setAdapter(moreCollectAdapter);
        // Both grids use four columns and switch off their own vertical scrolling, so the outer
        // scroll view does all scrolling.
        use_recycler.setLayoutManager(new GridLayoutManager(this, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        moreCollectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                collectItemList.get(position).getAppType();
                collectItemList.get(position).getAppName();
                collectItemList.get(position).getRedirectUri();
                // The clicked entry's id, type, name and redirect URI are passed to the inherited
                // setClickDetails; the three getter calls above discard their results.
                MoreItemBean moreItemBean = collectItemList.get(position);
                setClickDetails(moreItemBean.getAppId(), moreItemBean.getAppType(), moreItemBean.getAppName(), moreItemBean.getRedirectUri());
            }
        });

        moreUseAdapter = new MoreUseAdapter(R.layout.fragment_more_menu_item, useNearData, glide, isEditMode, collectItemList, MoreActivity.this);
        use_near_recycler.setAdapter(moreUseAdapter);
        use_near_recycler.setLayoutManager(new GridLayoutManager(this, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        moreUseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MoreActivity.this.useNearData.get(position).getAppType();
                MoreActivity.this.useNearData.get(position).getAppName();
                MoreActivity.this.useNearData.get(position).getRedirectUri();
                MoreItemBean moreItemBean = MoreActivity.this.useNearData.get(position);
                setClickDetails(moreItemBean.getAppId(), moreItemBean.getAppType(), moreItemBean.getAppName(), moreItemBean.getRedirectUri());
            }
        });


        // For a guest the recent block, collected block and divider are hidden; initList repeats
        // the login check when it picks headerHeight.
        if (!UserInfoManager.getLoginState(mContext)) {
            // 没登陆
            more_recent_ll.setVisibility(View.GONE);
            more_often_ll.setVisibility(View.GONE);
            more_divider.setVisibility(View.GONE);
        } else {
            more_recent_ll.setVisibility(View.VISIBLE);
            more_often_ll.setVisibility(View.VISIBLE);
            more_divider.setVisibility(View.VISIBLE);
        }


        // 获取全部数据 显示数据适配器 获取常用数据 显示数据适配器 获取最近收藏数据 显示数据适配器
        dialog = new ProgressDialog(this);
        // This dialog is closed by whichever of getDataFromNet's success, error or network-error
        // callbacks runs.
        dialog.show(this, "", true, null);
        getDataFromNet();


        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        more_often_edit_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entering edit mode hides the visible tab strip and the recent block, sets the
                // flag on both adapters, then reloads so initList rebuilds everything in edit
                // mode.
                if (!isEditMode) {
                    // 显示编辑图标点击完成 编辑状态
                    more_often_edit_bt.setText("完成");
                    realTabLayout.setVisibility(View.GONE);
                    more_recent_ll.setVisibility(View.GONE);
                    isEditMode = true;
                    moreCollectAdapter.isEditMode = isEditMode;
                    moreUseAdapter.isEditMode = isEditMode;
                    dialog.show(MoreActivity.this, "", true, null);
                    getDataFromNet();
                } else {
                    // 显示编辑但是是编辑状态 点击编辑 数据显示 常用列表 非编辑状态
                    more_often_edit_bt.setText("编辑");
                    realTabLayout.setVisibility(View.GONE);
                    more_recent_ll.setVisibility(View.VISIBLE);
                    isEditMode = false;
                    moreCollectAdapter.isEditMode = isEditMode;
                    moreUseAdapter.isEditMode = isEditMode;
                    dialog.show(MoreActivity.this, "", true, null);
                    // Leaving edit mode sends the collection first; the reload only happens in
                    // submitCol's success callback, and that reload or one of the error callbacks
                    // closes the dialog shown here.
                    submitCol();
                }
            }
        });

        more_search_rt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search screen receives the same code this screen was opened with.
                Map<String, Object> map = new HashMap<>();
                map.put("code", code);
                startAty(MoreSearchActivity.class, map);
            }
        });

    }

    /**
     * Builds a comma-separated id string from entries of item type 1 only, so the type-2
     * placeholder is never sent. Example: entries with ids 7 and 9 plus a placeholder give "7,9,"
     * and then "7,9".
     */
    private void submitCol() {
        String colStr = "";
        for (int i = 0; i < collectItemList.size(); i++) {
            if (i < collectItemList.size()) {
                if (collectItemList.get(i).getItemType() == 1) {
                    colStr += collectItemList.get(i).getAppId();
                    colStr += ",";
                }
            }
        }
        // Trims the one trailing comma. When nothing qualifies, the loop leaves the string empty,
        // it is not trimmed, and the empty string is posted.
        if (!TextUtil.isEmpty(colStr)) {
            if (",".equals(colStr.substring(colStr.length() - 1, colStr.length()))) {
                colStr = colStr.substring(0, colStr.length() - 1);
            }
        }

        Map<String, Object> map = new HashMap<>();
        map.put("strappid", colStr);
        // The request tag lets onDestroy cancel it.
        OkGoUtils.getInstance().POST("http://203.0.113.10:8001/tyjr-app-api/application/index/collection", "SUBMIT_MORE_COL_DATA", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String result) {
                // Every callback returns early once the activity is finishing, so no views or
                // dialogs are touched after that.
                if (isFinishing()) {
                    return;
                }
                // The dialog stays open here; the reload's own callbacks dismiss it.
                getDataFromNet();
                ToastUtils.getInstance().toast("编辑成功");
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String result) {
                if (isFinishing()) {
                    return;
                }
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                ToastUtils.getInstance().toast(result);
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
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (isFinishing()) {
                    return;
                }
                // A token error re-runs submitCol, which rebuilds the id string from the current
                // collection.
                submitCol();
            }
        });
    }

    /**
     * Fetches the full data set and passes it to initList. It is called on first open, on entering
     * edit mode, after a successful submit, after a network-error retry tap, and after a token
     * error.
     */
    private void getDataFromNet() {
        // 更多业务列表
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/index/more" + code, "GET_MORE_DATA", null, null, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String result) {
                if (isFinishing()) {
                    return;
                }
                hidePageLayout();
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                // The current isEditMode is passed on, so a reload started by the edit button
                // rebuilds in the new mode.
                initList(result, isEditMode);
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String result) {
                if (isFinishing()) {
                    return;
                }
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                ToastUtils.getInstance().toast(result);
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                if (isFinishing()) {
                    return;
                }
                hidePageLayout();
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                // The retry action recreates the dialog if it was never built, shows it, and
                // fetches again.
                showNetLayout(false, new OnErrorNetListener() {
                    @Override
                    public void onErrorNetClick() {
                        if (dialog == null) {
                            dialog = new ProgressDialog(mContext);
                        }
                        dialog.show(mContext, "", true, null);
                        getDataFromNet();
                    }
                });
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (isFinishing()) {
                    return;
                }
                // A token error retries the same fetch.
                getDataFromNet();
            }
        });
    }

    /**
     * Parses the response with Gson and rebuilds every list, then (re)wires the layout, scroll and
     * tab listeners. It runs on every load, so each listener it registers is either replaced or
     * removes itself.
     */
    private void initList(String result, final boolean editMode) {

        Gson gson = new Gson();
        moreDataBean = gson.fromJson(result, MoreDataBean.class);
        // 数据刷新  collectItemList useNearData 收藏数据 最近使用数据
        collectItemList.clear();
        useNearData.clear();
        bmBean.clear();
        jtBean.clear();
        shBean.clear();
        qtBean.clear();

        if (moreDataBean.getData() != null) {

            if (moreDataBean.getData().getOften() != null) {
                collectItemList.addAll(moreDataBean.getData().getOften());
                // Adds one placeholder when fewer than four entries came back. Example: two
                // collected entries give a list of three; four or more give no placeholder.
                if (collectItemList.size() < 4) {
                    // 添加数据
                    MoreItemBean moreItemBean = new MoreItemBean();
                    moreItemBean.setItemType(2);
                    collectItemList.add(moreItemBean);
                }
                moreCollectAdapter.notifyDataSetChanged();
            } else {
                // With no collected data the list is empty after clearing, so the placeholder is
                // always added here.
                if (collectItemList.size() < 4) {
                    // 添加数据
                    MoreItemBean moreItemBean = new MoreItemBean();
                    moreItemBean.setItemType(2);
                    collectItemList.add(moreItemBean);
                }
                moreCollectAdapter.notifyDataSetChanged();
            }

            // Recent entries are loaded only for a logged-in user outside edit mode; otherwise
            // useNearData stays empty after clearing.
            if (UserInfoManager.getLoginState(mContext)) {
                if (editMode) {
                    //登陆 编辑模式
                    more_recent_ll.setVisibility(View.GONE);
                } else {
                    //登陆 非编辑模式
                    more_recent_ll.setVisibility(View.VISIBLE);
                    if (moreDataBean.getData().getRecently() != null) {
                        useNearData.addAll(moreDataBean.getData().getRecently());
                        moreUseAdapter.notifyDataSetChanged();
                    }
                }
            }

            // Without a type block the tab strips and scroll view are hidden instead of building
            // sections.
            boolean getType = moreDataBean.getData().getType() != null;
            if (getType) {

                // The first section created during this call gets true for that constructor
                // argument and later ones get false. On reloads where sections already exist, no
                // constructor runs and the flag goes unused.
                boolean isFirstTypeExist = false;
                if (moreDataBean.getData().getType().getBg() != null && moreDataBean.getData().getType().getBg().size() > 0) {
                    bmBean.addAll(moreDataBean.getData().getType().getBg());
                    // A section is created only once: its tab pair and view are added on first
                    // sight, and later loads just call updateList, so tabs are never duplicated.
                    if (bmView == null) {
                        // 添加 bm业务 tablayout title
                        holderTabLayout.addTab(holderTabLayout.newTab().setText("便民查询"));
                        realTabLayout.addTab(realTabLayout.newTab().setText("便民查询"));
                        // 添加 bm业务 list
                        bmView = new AnchorView(this, null, 0, bmBean, !isFirstTypeExist, editMode, collectItemList);
                        bmView.setAnchorTxt("便民查询");
                        anchorList.add(bmView);
                        container.addView(bmView);
                        if (!isFirstTypeExist) {
                            isFirstTypeExist = true;
                        }
                    } else {
                        bmView.updateList(editMode, collectItemList);
                    }

                    // The click listener is set again on every load; it reads bmBean at click
                    // time, which holds the latest load's entries.
                    bmView.setOnItemClickListener(new AnchorView.OnDetailItemClickListener() {
                        @Override
                        public void onItemClick(View v, int pos) {

                            bmBean.get(pos).getAppType();
                            bmBean.get(pos).getAppName();
                            bmBean.get(pos).getRedirectUri();

                            MoreItemBean moreItemBean = bmBean.get(pos);
                            setClickDetails(moreItemBean.getAppId(), moreItemBean.getAppType(), moreItemBean.getAppName(), moreItemBean.getRedirectUri());

                        }
                    });
                }

                // Same create-once-then-update pattern as the first category, applied to the
                // second.
                if (moreDataBean.getData().getType().getJt() != null && moreDataBean.getData().getType().getJt().size() > 0) {
                    jtBean.addAll(moreDataBean.getData().getType().getJt());
                    //添加 jt交通出行 list
                    if (jtView == null) {
                        // 添加 jt业务 tablayout title
                        holderTabLayout.addTab(holderTabLayout.newTab().setText("交通出行"));
                        realTabLayout.addTab(realTabLayout.newTab().setText("交通出行"));
                        jtView = new AnchorView(this, null, 0, jtBean, !isFirstTypeExist, editMode, collectItemList);
                        jtView.setAnchorTxt("交通出行");
                        anchorList.add(jtView);
                        container.addView(jtView);
                        if (!isFirstTypeExist) {
                            isFirstTypeExist = true;
                        }
                    } else {
                        jtView.updateList(editMode, collectItemList);
                    }

                    jtView.setOnItemClickListener(new AnchorView.OnDetailItemClickListener() {
                        @Override
                        public void onItemClick(View v, int pos) {

                            jtBean.get(pos).getAppType();
                            jtBean.get(pos).getAppName();
                            jtBean.get(pos).getRedirectUri();

                            MoreItemBean moreItemBean = jtBean.get(pos);
                            setClickDetails(moreItemBean.getAppId(), moreItemBean.getAppType(), moreItemBean.getAppName(), moreItemBean.getRedirectUri());

                        }
                    });
                }

                // Same pattern for the third category.
                if (moreDataBean.getData().getType().getSh() != null && moreDataBean.getData().getType().getSh().size() > 0) {
                    shBean.addAll(moreDataBean.getData().getType().getSh());
                    if (shView == null) {
                        // 添加 生活服务 tablayout title
                        holderTabLayout.addTab(holderTabLayout.newTab().setText("生活服务"));
                        realTabLayout.addTab(realTabLayout.newTab().setText("生活服务"));
                        shView = new AnchorView(this, null, 0, shBean, !isFirstTypeExist, editMode, collectItemList);
                        shView.setAnchorTxt("生活服务");
                        anchorList.add(shView);
                        container.addView(shView);
                        if (!isFirstTypeExist) {
                            isFirstTypeExist = true;
                        }
                    } else {
                        shView.updateList(editMode, collectItemList);
                    }

                    shView.setOnItemClickListener(new AnchorView.OnDetailItemClickListener() {
                        @Override
                        public void onItemClick(View v, int pos) {

                            shBean.get(pos).getAppType();
                            shBean.get(pos).getAppName();
                            shBean.get(pos).getRedirectUri();

                            MoreItemBean moreItemBean = shBean.get(pos);
                            setClickDetails(moreItemBean.getAppId(), moreItemBean.getAppType(), moreItemBean.getAppName(), moreItemBean.getRedirectUri());

                        }
                    });

                }


                // Same pattern for the fourth category; as the last one checked, it does not
                // update isFirstTypeExist.
                if (moreDataBean.getData().getType().getQt() != null && moreDataBean.getData().getType().getQt().size() > 0) {
                    qtBean.addAll(moreDataBean.getData().getType().getQt());
                    if (qtView == null) {
                        // 添加 其他服务 list title
                        holderTabLayout.addTab(holderTabLayout.newTab().setText("其他服务"));
                        realTabLayout.addTab(realTabLayout.newTab().setText("其他服务"));
                        qtView = new AnchorView(this, null, 0, qtBean, !isFirstTypeExist, editMode, collectItemList);
                        qtView.setAnchorTxt("其他服务");
                        anchorList.add(qtView);
                        container.addView(qtView);
                    } else {
                        qtView.updateList(editMode, collectItemList);
                    }
                    qtView.setOnItemClickListener(new AnchorView.OnDetailItemClickListener() {
                        @Override
                        public void onItemClick(View v, int pos) {

                            qtBean.get(pos).getAppType();
                            qtBean.get(pos).getAppName();
                            qtBean.get(pos).getRedirectUri();

                            MoreItemBean moreItemBean = qtBean.get(pos);
                            setClickDetails(moreItemBean.getAppId(), moreItemBean.getAppType(), moreItemBean.getAppName(), moreItemBean.getRedirectUri());

                        }
                    });

                }

            } else {
                // Only visibility changes here; sections created by an earlier load stay in the
                // container.
                holderTabLayout.setVisibility(View.GONE);
                realTabLayout.setVisibility(View.GONE);
                scrollView.setVisibility(View.GONE);
            }

        }
        // A dp offset picked by state: 0 for a guest, 184 in edit mode, 340 otherwise. After
        // dip2px it is added to the tab-tap scroll target and subtracted when mapping a scroll
        // offset to a section.
        final float headerHeight;
        if (!UserInfoManager.getLoginState(mContext)) {
            headerHeight = 0;
        } else if (editMode) {
            headerHeight = 184;
        } else {
            headerHeight = 340;
        }

        // Runs after the next layout pass, when view heights and tops are known.
        listener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int screenH = getScreenHeight();
                int statusBarH = getStatusBarHeight(MoreActivity.this);
                int tabH = holderTabLayout.getHeight();
                // Example: screen 1920 px, status bar 72 px, tab strip 120 px give lastH = 1920 -
                // 72 - 120 - 48 = 1680 px.
                int lastH = screenH - statusBarH - tabH - 48;
                // The last section is stretched only when at least one section exists.
                if (!anchorList.isEmpty()) {
                    AnchorView anchorView = anchorList.get(anchorList.size() - 1);
                    // The last section is only ever enlarged; one already taller than lastH keeps
                    // its height.
                    if (anchorView.getHeight() < lastH) {
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.height = lastH;
                        anchorView.setLayoutParams(params);
                    }
                }

                // Parks the visible strip at the placeholder's top, shows it, then unregisters
                // this listener so it runs once per initList call.
                realTabLayout.setTranslationY(holderTabLayout.getTop());
                realTabLayout.setVisibility(View.VISIBLE);
                container.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
            }
        };
        container.getViewTreeObserver().addOnGlobalLayoutListener(listener);

        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // With a single section every touch is consumed, so the scroll view receives no
                // touches.
                if (anchorList.size() == 1) {
                    return true;
                }
                // Only a finger-down marks user scrolling; a tab tap clears the flag so its
                // programmatic scroll does not move the highlight.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    isScroll = true;
                }
                return false;
            }
        });

        scrollView.setCallbacks(new CustomScrollView.Callbacks() {
            @Override
            public void onScrollChanged(int x, int y, int oldx, int oldy) {
                // The visible strip is offset by the larger of the scroll offset and the
                // placeholder's top. Example: top 600, y 200 gives 600; y 900 gives 900.
                int translation = Math.max(y, holderTabLayout.getTop());
                realTabLayout.setTranslationY(translation);
                if (isScroll) {
                    // Walks from the last section back and highlights the first one whose top lies
                    // above y minus the header offset. Example: header 340 dp at density 3 gives
                    // 1020 px; with y = 1500 and tops 0, 400 and 900, 480 is not above 900 but is
                    // above 400, so tab 1 is highlighted.
                    for (int i = anchorList.size() - 1; i >= 0; i--) {
                        if (y - ScreenUtils.dip2px(mContext, headerHeight) > anchorList.get(i).getTop()) {
                            setScrollPos(i);
                            break;
                        }
                    }
                }
            }
        });

        // Cleared first because initList runs on every load and would otherwise stack listeners.
        realTabLayout.clearOnTabSelectedListeners();
        realTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                isScroll = false;
                int pos = tab.getPosition();
                // pos indexes anchorList directly, since tabs and sections are added in the same
                // order; the target adds the same header pixels that the scroll mapping subtracts.
                int top = anchorList.get(pos).getTop();
                scrollView.smoothScrollTo(0, top + ScreenUtils.dip2px(mContext, headerHeight));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    /**
     * Moves the tab strip only when the section index changes, then records the new index.
     */
    private void setScrollPos(int newPos) {
        if (lastPos != newPos) {
            realTabLayout.setScrollPosition(newPos, 0, true);
        }
        lastPos = newPos;
    }

    private int getScreenHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 获取状态栏高度
     *
     * @param context context
     * @return 状态栏高度
     */
    public int getStatusBarHeight(Context context) {
        // Looks up the system status bar dimension by name and returns 0 when the resource is not
        // found.
        int result = 0;
        // 获得状态栏高度
        int resourceId = context.getResources().getIdentifier(
                "status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Re-normalises collectItemList after its contents change: it removes every placeholder,
     * appends one if fewer than four entries remain, then refreshes both adapters and each
     * existing section with the current edit flag.
     */
    public void updateList() {
        for (int i = 0; i < collectItemList.size(); i++) {
            if (collectItemList.get(i).getItemType() == 2) {
                // Stepping i back rechecks the element that shifted into slot i. Example: [A,
                // placeholder, placeholder] becomes [A], and since 1 < 4 one placeholder is added
                // back.
                collectItemList.remove(i);
                i--;
            }
        }
        if (collectItemList.size() < 4) {
            // 添加数据
            MoreItemBean moreItemBean = new MoreItemBean();
            moreItemBean.setItemType(2);
            collectItemList.add(moreItemBean);
        }
        moreUseAdapter.notifyDataSetChanged();
        moreCollectAdapter.notifyDataSetChanged();
        if (bmView != null) {
            bmView.updateList(isEditMode, collectItemList);
        }
        if (jtView != null) {
            jtView.updateList(isEditMode, collectItemList);
        }
        if (shView != null) {
            shView.updateList(isEditMode, collectItemList);
        }
        if (qtView != null) {
            qtView.updateList(isEditMode, collectItemList);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels both tagged requests so neither callback runs against this destroyed activity.
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "SUBMIT_MORE_COL_DATA");
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "GET_MORE_DATA");
    }


}
