/*
 * Shows the user's recently used apps and their own app list, each as a four-column grid, and lets
 * the user drag apps between and within the grids. On start it shows a progress dialog and loads
 * the recent list; every reply to that request, except a token error, goes on to load the user's
 * list, so the two requests run one after the other. Long-pressing a recent app starts a drag that
 * can add it to the user's list. Long-pressing one of the user's apps starts a drag that can drop
 * it on the delete bar. Each add or delete is posted to the server, and the drag callbacks are
 * told from the reply whether to undo or confirm the change.
 */
package com.caldanor.vista.ah.module.main.service;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.main.main.home.HomeAppBean;
import com.caldanor.vista.ah.module.main.main.home.MainMenuLocalAdapter;
import com.caldanor.vista.ah.module.main.main.more.bean.MoreItemBean;
import com.caldanor.vista.ah.module.main.service.drag.MyCallBack;
import com.caldanor.vista.ah.module.main.service.drag.OnRecyclerItemClickListener;
import com.caldanor.vista.ah.trtc.utils.HawkUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Screen for arranging frequently used services. Both grids share the same item layout and item
 * click handling, and differ only in which drag callback and touch helper each one gets.
 */
public class OftenServiceActivity extends BaseActivity {

    @BindView(R.id.iv_menu_item)
    ImageView ivMenuItem;
    @BindView(R.id.tv_menu_item)
    TextView tvMenuItem;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recently_list)
    RecyclerView recentlyList;
    @BindView(R.id.my_list)
    RecyclerView myList;
    @BindView(R.id.classicsFooter)
    ClassicsFooter classicsFooter;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.tv_del)
    TextView tvDel;
    @BindView(R.id.view)
    LinearLayout viewContainer;
    @BindView(R.id.main_page)
    RelativeLayout mainPage;
    @BindView(R.id.ll)
    LinearLayout ll;

    /**
     * Backing list of the recent grid. It is cleared and refilled in place when the recent list
     * loads, and it is also handed to myCallBack, so a drag from the recent grid works on this
     * same object.
     */
    private ArrayList<MoreItemBean> recentlyData;
    /**
     * Backing list of the user's grid. It is shared with both drag callbacks and is cleared and
     * refilled in place by getService.
     */
    private ArrayList<MoreItemBean> myData;
    private RequestManager glide;
    private MainMenuLocalAdapter recentlyAdapter;
    private MainMenuLocalAdapter myAdapter;

    /**
     * Screen-space bounds of the user's grid and of the delete bar. They are captured at the
     * moment of each long press on the recent grid; only the top edges are passed on to the drag
     * callback.
     */
    private float my_startx;
    private float my_starty;
    private float my_endx;
    private float my_endy;

    private float del_startx;
    private float del_starty;
    private float del_endx;
    private float del_endy;
    /**
     * Drag callback for the recent grid. It is built with both adapters and both lists, so a
     * dragged recent item can be added to the user's list.
     */
    private MyCallBack myCallBack;
    /**
     * Drag callback for the user's grid. It knows only its own adapter and list, so it handles
     * reordering there and dropping on the delete bar.
     */
    private MyCallBack myCallBack2;
    /**
     * Touch helpers bound one-to-one to recentlyList and myList. Drags start only through
     * startDrag in the long-press listeners below.
     */
    private ItemTouchHelper itemTouchHelper;
    private ItemTouchHelper itemTouchHelper2;

    private View dragView;
    private MoreItemBean dragData;
    private int dragAddPos = 0;
    private float myAppLeft;
    private int re_startY;

    private float viewWidth;
    private float viewHeight;
    private float dragViewWidth = 0;
    private float dragViewHeight = 0;
    private int porationPos;
    private boolean isRecently = false;
    private ArrayList<View> touchViews = new ArrayList<View>();
    /**
     * Progress dialog shown for the first load. The first reply from either list request dismisses
     * it.
     */
    private ProgressDialog dialog;

    /**
     * Main-thread handler. For what == 2 it sets the height of the user's section to the window
     * height minus the grid's top on screen; for example, a 1920 window with myList at top 700
     * gives a height of 1220. Any other message value is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 2) {
                Rect globalRectRecently = new Rect();
                myList.getGlobalVisibleRect(globalRectRecently);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llMy.getLayoutParams();
                params.height = ScreenUtils.getWindowWH(OftenServiceActivity.this)[1] - globalRectRecently.top;
                llMy.setLayoutParams(params);
            }
        }
    };
    /**
     * Container of the user's grid. Its top margin and height are set from the recent list's row
     * count once that list loads.
     */
    @BindView(R.id.ll_my)
    LinearLayout llMy;

    @Override
    public int initLayout() {
        return R.layout.activity_often_service;
    }

    @Override
    public void initView() {
        // The title text and the two delete-bar prompts below are shown to the user as written.
        tvTitle.setText("常用服务");
        getDurationBase("jxsh_yylb");
        dialog = new ProgressDialog(mContext);
        // The dialog stays up until the first list reply, or a network failure, dismisses it.
        dialog.show(mContext, "", true, null);
        // Both pull actions are turned off, so the refresh layout here serves only as a container.
        smartRefresh.setEnableLoadMore(false);
        smartRefresh.setEnableRefresh(false);
        glide = Glide.with(this);
        recentlyData = new ArrayList<MoreItemBean>();
        myData = new ArrayList<MoreItemBean>();
        // Four columns here match the division by 4 used in getlatelyApp and in both refreshLayout
        // methods when they count rows.
        recentlyList.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        recentlyAdapter = new MainMenuLocalAdapter(mContext, R.layout.fragment_main_menu_item_new, recentlyData, glide);
        recentlyList.setAdapter(recentlyAdapter);
        //最近使用item点击事件
        recentlyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the same list the adapter shows, so the tapped item is read
                // straight from the field.
                MoreItemBean itemBean = recentlyData.get(position);
                setClickDetails(itemBean.getAppId(), itemBean.getAppType(), itemBean.getAppName(), itemBean.getRedirectUri());
            }
        });
        myList.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        myAdapter = new MainMenuLocalAdapter(mContext, R.layout.fragment_main_menu_item_new, myData, glide);
        myList.setAdapter(myAdapter);
        //我的应用item点击事件
        myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MoreItemBean itemBean = myData.get(position);
                setClickDetails(itemBean.getAppId(), itemBean.getAppType(), itemBean.getAppName(), itemBean.getRedirectUri());
            }
        });

        // The request is sent after both adapters exist, so its reply can notify them safely. The
        // user's list is fetched from inside this request's callbacks.
        getlatelyApp();

        // The touch helpers are attached after the adapters are set and before any long press can
        // call startDrag.
        myCallBack = new MyCallBack(recentlyAdapter, recentlyData, myAdapter, myData);
        itemTouchHelper = new ItemTouchHelper(myCallBack);
        itemTouchHelper.attachToRecyclerView(recentlyList);
        myCallBack2 = new MyCallBack(myAdapter, myData);
        itemTouchHelper2 = new ItemTouchHelper(myCallBack2);
        itemTouchHelper2.attachToRecyclerView(myList);

        recentlyList.addOnItemTouchListener(new OnRecyclerItemClickListener(recentlyList) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {

            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
                Rect globalRect = new Rect();
                myList.getGlobalVisibleRect(globalRect);

                my_startx = globalRect.left;
                my_endx = ScreenUtils.getWindowWH(OftenServiceActivity.this)[0];
                my_starty = globalRect.top;
                my_endy = globalRect.bottom;

                Rect globalRectDel = new Rect();
                tvDel.getGlobalVisibleRect(globalRectDel);

                del_startx = globalRectDel.left;
                // The right edge of each zone is the window width, not the view's own right edge.
                del_endx = ScreenUtils.getWindowWH(OftenServiceActivity.this)[0];
                del_starty = globalRectDel.top;
                del_endy = globalRectDel.bottom;

                Rect globalRectRecently = new Rect();
                recentlyList.getGlobalVisibleRect(globalRectRecently);
                re_startY = globalRectRecently.top;
                // Must run before startDrag, because the callback decides where a drop lands from
                // these ranges.
                myCallBack.setMyRange(my_starty, del_starty, re_startY);
                itemTouchHelper.startDrag(vh);
            }
        });

        myCallBack.setDragListener(new MyCallBack.DragListener() {
            @Override
            public void deleteState(boolean isDelete) {
            }

            @Override
            public void dragState(boolean isStart) {
            }

            // When a drag from the recent grid ends, the ll margin is recomputed from the recent
            // grid's item count.
            @Override
            public void clearView() {
                refreshLayout();
            }

            @Override
            public void addApp(MoreItemBean itemBean, int pos) {
                submitCol(itemBean, "0", pos);
            }

            @Override
            public void delApp(MoreItemBean itemBean, int pos) {
            }
        });

        myList.addOnItemTouchListener(new OnRecyclerItemClickListener(myList) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {

                itemTouchHelper2.startDrag(vh);
            }
        });

        myCallBack2.setDragListener(new MyCallBack.DragListener() {
            @Override
            public void deleteState(boolean isDelete) {
                if (isDelete) {
                    tvDel.setText("松开手指，进行删除");
                } else {
                    tvDel.setText("拖动到此处，进行删除");
                }
            }

            @Override
            public void dragState(boolean isStart) {
                // The delete bar is shown only while a drag from the user's grid is in progress.
                if (isStart) {
                    tvDel.setVisibility(View.VISIBLE);
                } else {
                    tvDel.setVisibility(View.GONE);

                }
            }

            @Override
            public void clearView() {
                refreshLayout2();
            }

            @Override
            public void addApp(MoreItemBean itemBean, int pos) {

            }

            @Override
            public void delApp(MoreItemBean itemBean, int pos) {
                submitCol(itemBean, "1", pos);
            }
        });
    }

    /**
     * Loads the user's apps with query type "wdsc". It is called from every reply path of
     * getlatelyApp except a token error, and again when the network error view is tapped.
     */
    private void getService() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("type", "wdsc");

        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/index/more", "GET_MORE_DATA", null, hashMap,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String response) {
                        // Each callback returns early once the activity is finishing, so a late
                        // reply does not touch views that are being torn down.
                        if (isFinishing()) return;
                        hidePageLayout();
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        // The list is emptied before the code is checked, so the old entries are
                        // gone even when the reply is not a success.
                        myData.clear();
                        HomeAppBean menuBean = new Gson().fromJson(response, HomeAppBean.class);
                        if (menuBean.getCode().equals("P00000")) {
                            if (menuBean.getData() != null) {
                                // The locally cached app, saved by savePhoneCallStatus, is put at
                                // index 0, ahead of the server's list, whenever it is present.
                                MoreItemBean moreItemBean = (MoreItemBean) HawkUtil.getInstance().getSaveData("COMMONLYSERVICE");
                                if (moreItemBean != null) {
                                    myData.add(moreItemBean);
                                }

                                myData.addAll(menuBean.getData());
                                myAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String error) {
                        if (isFinishing()) return;
                        ToastUtils.getInstance().toast(error);
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (isFinishing()) return;
                        hidePageLayout();
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        showNetLayout(true, new OnErrorNetListener() {
                            @Override
                            public void onErrorNetClick() {
                                getService();
                            }
                        });
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (isFinishing()) return;
                    }
                });
    }

    /**
     * Loads the recently used apps, caps them at 8, sizes the layouts from the row count, and then
     * calls getService.
     */
    private void getlatelyApp() {
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/index/latelyApp", "LATELY_APP", null, null,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String response) {
                        if (isFinishing()) return;
                        hidePageLayout();
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        recentlyData.clear();

                        HomeAppBean menuBean = new Gson().fromJson(response, HomeAppBean.class);
                        if (menuBean.getCode().equals("P00000")) {
                            if (menuBean.getData() != null) {
                                // 最近使用应用最多显示8个
                                if (menuBean.getData().size() > 8) {
                                    for (int i = 0; i < 8; i++) {
                                        recentlyData.add(menuBean.getData().get(i));
                                    }
                                } else {
                                    recentlyData.addAll(menuBean.getData());
                                }

                                recentlyAdapter.notifyDataSetChanged();

                                // v is the number of rows, at least 1. With 8 items v = ceil(8 /
                                // 4.0) = 2; with 5 items v = ceil(1.25) = 2; with 0 to 4 items v =
                                // 1.
                                double v;
                                if (recentlyData.size() <= 4) {
                                    v = 1;
                                } else {
                                    v = Math.ceil(recentlyData.size() / 4.0f);
                                }
                                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) llMy.getLayoutParams();
                                // With item height h and v = 2, the top margin becomes 3h and the
                                // height becomes 4h: one extra row of height for the margin and
                                // two for the height.
                                lp.topMargin = (int) (v * getResources().getDimension(R.dimen.often_item_height) + getResources().getDimension(R.dimen.often_item_height));
                                lp.height = (int) ((v + 1) * getResources().getDimension(R.dimen.often_item_height) + getResources().getDimension(R.dimen.often_item_height));
                                llMy.setLayoutParams(lp);
                                Rect globalRectRecently = new Rect();
                                recentlyList.getGlobalVisibleRect(globalRectRecently);
                                // The measured top is used to stretch recentlyList down to the
                                // bottom of the window, so the grid can take the drop rows added
                                // during a drag.
                                re_startY = globalRectRecently.top;
                                RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) recentlyList.getLayoutParams();
                                lp2.height = ScreenUtils.getWindowWH(OftenServiceActivity.this)[1] - re_startY;
                                recentlyList.setLayoutParams(lp2);

                                // Every branch, success or not, goes on to load the user's list,
                                // so that list does not depend on this request succeeding.
                                getService();
                            } else {
                                getService();
                            }
                        } else {
                            getService();
                        }
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String error) {
                        if (isFinishing()) return;
                        getService();
                        ToastUtils.getInstance().toast(error);
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (isFinishing()) return;
                        hidePageLayout();
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        // On a network failure the user's list is still requested, and a tap on
                        // the error view retries only the recent list.
                        getService();
                        showNetLayout(true, new OnErrorNetListener() {
                            @Override
                            public void onErrorNetClick() {
                                getlatelyApp();
                            }
                        });
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (isFinishing()) return;
                    }
                });
    }

    /**
     * Posts an add (type "0") or a delete (type "1") of one app. pos is the index the drag
     * callback reported, and it is handed back to that callback on success.
     */
    private void submitCol(MoreItemBean moreItemBean, final String type, int pos) {
        Map<String, Object> map = new HashMap<>();
        map.put("strappid", moreItemBean.getAppId());
        map.put("type", type);
        OkGoUtils.getInstance().POST("http://203.0.113.10:8001/tyjr-app-api/application/index/collection", "SUBMIT_MORE_COL_DATA", null, map,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {

                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String response) {
                        if (isFinishing()) return;
                        ServiceAddBean serviceAddBean = new Gson().fromJson(response, ServiceAddBean.class);
                        if ("P00000".equals(serviceAddBean.getCode())) {
                            // Only a success code changes local state: a delete clears the cache
                            // entry and removes the item at pos, and an add saves the cache entry.
                            if ("1".equals(type)) {
                                removePhoneCallStatus(moreItemBean);
                                myCallBack2.delUpdata(pos, moreItemBean);
                                ToastUtils.getInstance().toast("删除成功");
                            } else {
                                savePhoneCallStatus(moreItemBean);
                                ToastUtils.getInstance().toast("添加成功");
                            }
                        } else {
                            // A failed add is undone through myCallBack. A failed delete only
                            // shows a toast, because the item was never removed locally.
                            if ("0".equals(type)) {
                                ToastUtils.getInstance().toast("添加失败");
                                myCallBack.addFailUpdata(moreItemBean);
                            } else {
                                ToastUtils.getInstance().toast("删除失败");
                            }
                        }
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String error) {
                        if (isFinishing()) return;
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        ToastUtils.getInstance().toast(error);
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (isFinishing()) return;
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (isFinishing()) return;
                    }
                });
    }

    /**
     * 保存一键呼叫APPState
     * @param moreItemBean
     */
    private void savePhoneCallStatus(MoreItemBean moreItemBean){
        // Only the app with this one id is cached under "COMMONLYSERVICE"; any other app is
        // ignored. getService reads the entry back and puts it first.
        if(moreItemBean.getAppId().equals("1576660042235252710"))
            HawkUtil.getInstance().saveData("COMMONLYSERVICE", moreItemBean);
    }

    /**
     * 删除一键呼叫状态缓存
     * @param moreItemBean
     */
    private void removePhoneCallStatus(MoreItemBean moreItemBean){
        // Uses the same id check and key as savePhoneCallStatus, so deleting any other app leaves
        // the cache alone.
        if(moreItemBean.getAppId().equals("1576660042235252710"))
            HawkUtil.getInstance().remove("COMMONLYSERVICE");
    }

    /**
     * 最近使用列表改变后，刷新
     */
    private void refreshLayout() {
        // Row count is ceil(items / 4), and only a count of exactly 4 is changed, to 3. For
        // example, 6 items give 2 rows, 13 items give 4 rows and then 3, and 0 items give 0, so
        // the margin falls back to article_post_et_h plus 10 pixels.
        int count = 0;
        count = recentlyAdapter.getItemCount() / 4;
        count = recentlyAdapter.getItemCount() % 4 == 0 ? count : count + 1;
        count = 4 == count ? 3 : count;
        int top = (getResources().getDimensionPixelSize(R.dimen.article_img_margin_top) + getResources().getDimensionPixelSize(R.dimen.article_img_dimens)) * count
                + getResources().getDimensionPixelSize(R.dimen.article_post_et_h) + 10;
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) ll.getLayoutParams();
        rlp.setMargins(0, top, 0, 0);
        ll.setLayoutParams(rlp);
    }

    /**
     * Same margin rule as refreshLayout, applied to ll but counting the user's grid items. It runs
     * when a drag on that grid ends.
     */
    private void refreshLayout2() {
        int count = 0;
        count = myAdapter.getItemCount() / 4;
        count = myAdapter.getItemCount() % 4 == 0 ? count : count + 1;
        count = 4 == count ? 3 : count;
        int top = (getResources().getDimensionPixelSize(R.dimen.article_img_margin_top) + getResources().getDimensionPixelSize(R.dimen.article_img_dimens)) * count
                + getResources().getDimensionPixelSize(R.dimen.article_post_et_h) + 10;
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) ll.getLayoutParams();
        rlp.setMargins(0, top, 0, 0);
        ll.setLayoutParams(rlp);
    }

    /**
     * Builds fixed sample entries that have only a name and the type "Native" and no app id. Both
     * list fields are replaced with new lists rather than refilled.
     */
    private void getLocalData() {
        recentlyData = new ArrayList<MoreItemBean>();
        MoreItemBean moreItemBean0 = new MoreItemBean();
        moreItemBean0.setAppName("运动计步");
        moreItemBean0.setAppType("Native");
        recentlyData.add(moreItemBean0);

        MoreItemBean moreItemBean1 = new MoreItemBean();
        moreItemBean1.setAppName("一键呼叫");
        moreItemBean1.setAppType("Native");
        recentlyData.add(moreItemBean1);

        MoreItemBean moreItemBean2 = new MoreItemBean();
        moreItemBean2.setAppName("视频家访");
        moreItemBean2.setAppType("Native");
        recentlyData.add(moreItemBean2);

        MoreItemBean moreItemBean3 = new MoreItemBean();
        moreItemBean3.setAppName("信息公示");
        moreItemBean3.setAppType("Native");
        recentlyData.add(moreItemBean3);

        myData = new ArrayList<MoreItemBean>();
        MoreItemBean moreItemBean4 = new MoreItemBean();
        moreItemBean4.setAppName("信息公示");
        moreItemBean4.setAppType("Native");
        myData.add(moreItemBean4);

        MoreItemBean moreItemBean5 = new MoreItemBean();
        moreItemBean5.setAppName("附近军休所");
        moreItemBean5.setAppType("Native");
        myData.add(moreItemBean5);

        MoreItemBean moreItemBean6 = new MoreItemBean();
        moreItemBean6.setAppName("健康评估");
        moreItemBean6.setAppType("Native");
        myData.add(moreItemBean6);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        // Only the back icon is bound here, and it closes the screen through the base class.
        switch (view.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
        }
    }

    /**
     * Only calls the base teardown. Requests still in flight are not cancelled here, which is why
     * every callback above checks isFinishing() first.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
