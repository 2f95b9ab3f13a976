/*
 * Runs a help chat screen. On start it loads a list of recommended questions into a RecyclerView.
 * Each send adds the typed text as a right-hand row in the scrolling LinearLayout, then asks for
 * fuzzy matches on the same text, and if any come back it adds a left-hand row listing them.
 * Tapping a recommended question, or a matched one whose status is 1, opens WebLinkActivity with
 * that item's url as the link and its question as the title. askList backs the recommendation
 * adapter, while qesList holds only the latest match result and is copied into each new reply row.
 */
package com.caldanor.vista.ah.module.main.main.my;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.common.activity.WebLinkActivity;
import com.caldanor.vista.ah.module.main.main.my.bean.IntelligentAskBean;
import com.caldanor.vista.ah.module.main.my.font.DisplayUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IntelligentConsultationActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.send)
    TextView send;

    @BindView(R.id.recyclerView_ask)
    RecyclerView recyclerView_ask;
    /**
     * Backing list of askAdapter; getCommend refills it in place, so the adapter keeps the same
     * list reference and only needs notifyDataSetChanged.
     */
    private List<IntelligentAskBean.DataBean.ListBean> askList;
    IntelligentAskAdapter askAdapter;
    IntelligentQuesAdapter quesAdapter;
    /**
     * Holds only the latest fuzzy match result; getAddLeft copies it, so clearing it for the next
     * match leaves earlier reply rows unchanged.
     */
    private List<IntelligentAskBean.DataBean.ListBean> qesList;

    @BindView(R.id.lin)
    LinearLayout lin;
    /**
     * Row params for lin, shared by every user row; linParams1 plays the same role for reply rows,
     * and both are full width with wrapped height.
     */
    private LinearLayout.LayoutParams linParams;
    private LinearLayout.LayoutParams linParams1;

    @BindView(R.id.scroll_view)
    ScrollView scroll_view;

    @Override
    public int initLayout() {
        return R.layout.activity_intelligent_consultation;
    }

    @Override
    public void initView() {
        // The recommendation request starts before askList and askAdapter are assigned, and its
        // success callback uses both, so they must exist by the time that callback runs.
        getCommend();
        tv_title.setText("帮助");
        askList = new ArrayList<>();
        qesList = new ArrayList<>();
        immersionBar.reset().statusBarColor(R.color.red_eb0f0f).fitsSystemWindows(true).init();
        recyclerView_ask.setLayoutManager(new LinearLayoutManager(this));
        askAdapter = new IntelligentAskAdapter(R.layout.adapter_intelligent_ask, askList);
        recyclerView_ask.setAdapter(askAdapter);
        askAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes askList directly, which matches the rows because askList is
                // the adapter's own data list; share and collect are off, the title bar and close
                // button on.
                Map<String, Object> map = new HashMap<>();
                map.put("link", askList.get(position).getUrl());
                map.put("titleName", askList.get(position).getQuestion());
                map.put("hasShare", false);
                map.put("hasCollect", false);
                map.put("hasTitle", true);
                map.put("hasClose", true);
                map.put("isLikeCount", "1");
                startAty(WebLinkActivity.class, map);

            }
        });
        send.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        linParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        linParams1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    private void getAddRight() {
        // Builds one user row: a 40 dp avatar pinned right, with a text bubble holding the current
        // input to its left.
        RelativeLayout rel = new RelativeLayout(this);
        RelativeLayout.LayoutParams linParams = new RelativeLayout.LayoutParams(DisplayUtils.convertDip2Px(this, 40), DisplayUtils.convertDip2Px(this, 40));
        ImageView imageView = new ImageView(this);
        // Ids 1 and 2 only need to be unique within this row so that the LEFT_OF rule below can
        // find the avatar; every row reuses them.
        imageView.setId(1);
        imageView.setBackgroundResource(R.drawable.icon_intel_right);
        linParams.setMargins(0, 0, 10, 0);
        linParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
        rel.addView(imageView, linParams);

        TextView txt = new TextView(this);
        txt.setId(2);
        // Reads et_content when called, which is why onClick calls this before getFuzzyMatch,
        // whose success path clears the field.
        txt.setText(et_content.getText().toString());
        txt.setTextColor(Color.parseColor("#ffffff"));
        txt.setBackgroundResource(R.drawable.sh_all_red_6);
        txt.setPadding(20, 4, 20, 4);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, DisplayUtils.convertDip2Px(this, 10), 0);
        layoutParams.addRule(RelativeLayout.LEFT_OF, 1);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        rel.addView(txt, layoutParams);

        // this.linParams is the field; the local linParams above shadows it and only sizes the
        // avatar.
        lin.addView(rel, this.linParams);
    }

    public void getAddLeft() {
        // Builds a reply row: a 40 dp avatar pinned left and, to its right, a list of the matched
        // questions.
        RelativeLayout rel = new RelativeLayout(this);
        RelativeLayout.LayoutParams linParams = new RelativeLayout.LayoutParams(DisplayUtils.convertDip2Px(this, 40), DisplayUtils.convertDip2Px(this, 40));
        ImageView imageView = new ImageView(this);
        imageView.setId(1);
        imageView.setBackgroundResource(R.drawable.icon_intel_left);
        linParams.setMargins(10, 0, 0, 0);
        linParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 1);
        rel.addView(imageView, linParams);

        MaxRecyclerView txt = new MaxRecyclerView(this);
        txt.setId(2);
        txt.setBackgroundResource(R.drawable.sh_all_white_12);
        txt.setLayoutManager(new LinearLayoutManager(this));
        // Snapshot of qesList used by both the adapter and the click listener, so later matches do
        // not change this row. Example: if the first send matches A and B and the second matches
        // C, the first row still lists A and B.
        final List<IntelligentAskBean.DataBean.ListBean> items = new ArrayList<>(qesList);
        quesAdapter = new IntelligentQuesAdapter(R.layout.adapter_intelligent_ask, items);
        txt.setAdapter(quesAdapter);
        quesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only items with status 1 open a page; a tap on any other status does nothing.
                if (items.get(position).getStatus() == 1) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("link", items.get(position).getUrl());
                    map.put("titleName", items.get(position).getQuestion());
                    map.put("hasShare", false);
                    map.put("hasCollect", false);
                    map.put("hasTitle", true);
                    map.put("hasClose", true);
                    map.put("isLikeCount", "1");
                    startAty(WebLinkActivity.class, map);
                }
            }
        });
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The left margin is 10 raw pixels, while the top, right and bottom margins pass 10, 40
        // and 10 through DisplayUtils.convertDip2Px.
        layoutParams.setMargins(10, DisplayUtils.convertDip2Px(this, 10), DisplayUtils.convertDip2Px(this, 40), DisplayUtils.convertDip2Px(this, 10));
        layoutParams.addRule(RelativeLayout.RIGHT_OF, 1);
        rel.addView(txt, layoutParams);

        lin.addView(rel, linParams1);
        // After the next layout pass, scrolls to the bottom so the new reply is visible; post runs
        // fullScroll after that pass has finished rather than during it.
        scroll_view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                scroll_view.post(new Runnable() {
                    @Override
                    public void run() {
                        scroll_view.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
            }
        });
    }

    private void getCommend() {
        // Always asks for page 1 with at most 10 items; no later page is ever requested.
        Map<String, Object> map = new HashMap<>();
        map.put("page", 1);
        map.put("limit", 10);
        OkGoUtils.getInstance().Get(
                "http://203.0.113.10:8001/tyjr-app-api/application/consults/recommend",
                "GETRECOMMEND",
                null,
                map,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String result) {
                        // Skips all view work once the activity is finishing; every callback below
                        // does the same.
                        if (isFinishing()) {
                            return;
                        }
                        hidePageLayout();
                        IntelligentAskBean askBean = new Gson().fromJson(result, IntelligentAskBean.class);
                        // Only the code P00000 is acted on; any other code, or a null parse
                        // result, leaves the screen as it was.
                        if (askBean != null && "P00000".equals(askBean.getCode())) {
                            if (askBean.getData() != null) {
                                // An empty list keeps the previous recommendations, while a
                                // non-empty one replaces them all.
                                if (askBean.getData().getList().size() > 0) {
                                    if (askList != null) {
                                        askList.clear();
                                    }
                                    askList.addAll(askBean.getData().getList());
                                    askAdapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            if (askBean != null) {
                                if (!"P00000".equals(askBean.getCode())) {

                                }
                            }
                        }
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String code) {
                        if (isFinishing()) {
                            return;
                        }
                        hidePageLayout();
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (isFinishing()) {
                            return;
                        }
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (isFinishing()) {
                            return;
                        }
                    }
                });
    }

    private void getFuzzyMatch() {
        Map<String, Object> map = new HashMap<>();
        map.put("page", 1);
        map.put("limit", 10);
        // The query is the current input text, sent with page 1 and limit 10 like the
        // recommendation request.
        map.put("question", et_content.getText().toString());
        OkGoUtils.getInstance().Get(
                "http://203.0.113.10:8001/tyjr-app-api/application/consults/fuzzyMatching",
                "GETFUZZYMATCH",
                null,
                map,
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
                        hidePageLayout();
                        IntelligentAskBean askBean = new Gson().fromJson(result, IntelligentAskBean.class);
                        if (askBean != null && "P00000".equals(askBean.getCode())) {
                            if (askBean.getData() != null) {
                                // With no matches, no reply row is added and the input keeps its
                                // text, so the user row added by onClick has nothing below it.
                                if (askBean.getData().getList().size() > 0) {
                                    if (qesList != null) {
                                        qesList.clear();
                                    }
                                    qesList.addAll(askBean.getData().getList());
                                    getAddLeft();
                                    // The input is cleared only here, after the reply row is
                                    // built; getAddRight has already copied the text into its
                                    // bubble.
                                    et_content.setText("");
                                }
                            }
                        } else {
                            if (askBean != null) {
                                if (!"P00000".equals(askBean.getCode())) {

                                }
                            }
                        }
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String code) {
                        if (isFinishing()) {
                            return;
                        }
                        hidePageLayout();
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (isFinishing()) {
                            return;
                        }
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (isFinishing()) {
                            return;
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
            case R.id.send:
                // Empty input only shows a toast and makes no row or request.
                if (TextUtil.isEmpty(et_content.getText().toString())) {
                    ToastUtils.getInstance().toast("还未输入您想要查询的内容");
                } else {
                    // The user row is added first so it sits above the reply, and both calls read
                    // the same et_content text.
                    getAddRight();
                    getFuzzyMatch();
                }
                break;
            default:
                break;
        }
    }
}
