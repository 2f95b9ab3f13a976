/*
 * Runs a help screen with four fixed sample questions and a conversation list. Tapping a sample
 * copies its question and answer into the conversation. Typing a question sends it to a remote
 * service, and a successful answer is appended the same way. Both paths add a map with keys Q and
 * A to mapList, which backs the lower list's adapter, then refresh that adapter, hide the keyboard
 * and scroll the page to the bottom. Requests share one tag so onDestroy can cancel them, and a
 * token error resends the same question at most once per send.
 */
package com.caldanor.vista.ah.module.main.my.help;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.util.KeyBoardUtils;
import com.caldanor.vista.ah.core.util.NetUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.main.help.HelpAnswerBean;
import com.caldanor.vista.ah.module.main.help.HelpAskAdapter;
import com.caldanor.vista.ah.module.main.help.HelpListAdapter;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HelpActivity extends BaseActivity {
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.ed_input)
    EditText edInput;
    @BindView(R.id.recyclerView_ask)
    RecyclerView recyclerViewAsk;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;


    /**
     * Conversation entries shown by helpListAdapter. The list starts empty and is only appended
     * to, from sample taps and successful answers. Each entry holds Q and A, and can gain a
     * details key once tapped.
     */
    private List<Map<String, String>> mapList = new ArrayList<>();
    /**
     * Sample question list built in initAsk. Its entries are never changed afterwards, because
     * taps copy them rather than sharing them.
     */
    private List<Map<String, String>> askList;
    private HelpListAdapter helpListAdapter;
    private HelpAskAdapter helpAskAdapter;
    Handler handler = new Handler();
    /**
     * Whether the current send has already been resubmitted after a token error. It is reset to
     * false on each send click.
     */
    private boolean tokenRetried;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_help;
    }

    @Override
    public void initView() {
        // The sample click listener uses helpListAdapter, which initList creates. It only reads it
        // when a sample is tapped, which is after both calls have run.
        initAsk();
        initList();
    }

    private void initAsk() {
        askList = new ArrayList<>();

        // Builds exactly four entries, one per case, and each map gets one Q string and one A
        // string.
        for (int i = 0; i < 4; i++) {
            Map<String, String> map = new HashMap<>();
            switch (i) {
                case 0:
                    map.put("Q", "什么是军休干部服务管理机构？");
                    map.put("A", "军休干部服务管理机构是服务和管理军休干部的专设机构，包括军休干部服务管理中心、军休干部休养所、军休干部服务管理站等，承担军休干部服务管理具体工作。");

                    break;
                case 1:
                    map.put("Q", "如何办理接收军休干部？");
                    map.put("A", "按照有关政策规定，依据省级民政部门下达的年度军休干部接收安置计划和开具的《接收安置通知书》，办理军休干部接收手续。\n"
                            + "接收军休干部时，应与部队移交单位、被移交人（或监护人）召开“三方”见面会，核对档案材料和军休干部各种待遇项目，签订交接协议。");
                    break;
                case 2:
                    map.put("Q", "军休干部都能享受哪些优抚待遇？");
                    map.put("A", "按规定落实军休干部交通、探亲、住院伙食补助等待遇，帮助符合条件的军休干部落实相关优抚待遇。\n"
                            + "宣传国家、地方政府的社会优待和惠老政策，及时协助符合条件的军休干部办理老年优待证、乘车证等事宜。\n"
                            + "定期了解军休干部生活情况，对他们反映的生活待遇方面问题，严格按照文件规定及时答复。\n"
                            + "协助办理军休干部去世后的丧葬事宜，按照政策规定落实遗属待遇。");
                    break;
                case 3:
                    map.put("Q", "针对军休干部的服务方式有哪些？");
                    map.put("A", "定人包户制度，通过定期联系或走访，为军休干部提供及时、方便的日常服务保障。深入开展亲情化服务，通过及时向军休干部表达生日和节日祝福、对住院和家庭发生重大变故的及时探望问候等方式，让军休干部真切感受到温暖。");
                    break;
            }

            askList.add(map);
        }

        recyclerViewAsk.setLayoutManager(new LinearLayoutManager(this));
        helpAskAdapter = new HelpAskAdapter(R.layout.adapter_help_ask, askList);
        recyclerViewAsk.setAdapter(helpAskAdapter);
        helpAskAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // The sample map is copied so that later edits to the conversation entry, such as
                // the details key set in initList, don't change askList. Tapping the same sample
                // twice adds two separate entries.
                Map<String, String> mapAll = new HashMap<>();
                Map<String, String> map = askList.get(position);
                mapAll.putAll(map);
                mapList.add(mapAll);

                helpListAdapter.notifyDataSetChanged();
                KeyBoardUtils.hideSoftKeyBoard(HelpActivity.this, edInput);
                // The scroll is posted to the handler, which was created with the activity on the
                // main thread. It runs after this click handling returns, following a 500 ms sleep
                // on that thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        nestedScrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
                    }
                });
            }
        });
    }

    private void initList() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        helpListAdapter = new HelpListAdapter(R.layout.adapter_help_list, mapList);
        recyclerView.setAdapter(helpListAdapter);
        helpListAdapter.setOnItemClickListener(new HelpListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Sets details to hide on the tapped conversation entry and redraws the list. How
                // that value changes the row is decided by HelpListAdapter, and tapping again just
                // writes the same value.
                Map<String, String> map = mapList.get(position);
                map.put("details", "hide");
                helpListAdapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.iv_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
            case R.id.iv_send:
                // Surrounding whitespace is trimmed first, so input made only of spaces counts as
                // empty and is rejected before any request is sent.
                final String input = edInput.getText().toString().trim();
                if (TextUtil.isEmpty(input)) {
                    ToastUtils.getInstance().toast("输入不能为空");
                    return;
                }
                if (NetUtils.isNetworkAvailable(this)) {
                    // Reset here so each new send gets its own single retry after a token error.
                    tokenRetried = false;
                    submitQuestion(input);
                } else {
                    ToastUtils.getInstance().toast(getString(R.string.check_net_setting));
                }

                break;
        }
    }

    private void submitQuestion(final String input) {
        Map<String, Object> map = new HashMap<>();
        map.put("question", input);
        // Sends the question as the GET parameter named question, under the tag that onDestroy
        // cancels. The loading, error and network-error callbacks are empty, so those outcomes
        // leave the input box and the list unchanged.
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-intelligence-api/intelligence/ask/askInfo", "HELP_SUBMIT_QUESTION_URL", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                // No views are touched once the activity is finishing.
                if (isFinishing()) {
                    return;
                }
                HelpAnswerBean answerBean = new Gson().fromJson(json, HelpAnswerBean.class);
                // An answer is shown only when parsing yields a bean, its code equals the literal
                // P00000, and data is present. Any other response is dropped silently, and the
                // typed text stays in the box.
                if (answerBean != null && "P00000".equals(answerBean.getCode())
                        && answerBean.getData() != null) {
                    Map<String, String> map = new HashMap<>();
                    // Uses the trimmed input captured when sending, not the box's current
                    // contents. Edits made while waiting therefore don't change the stored
                    // question, and a retry sends that same text.
                    map.put("Q", input);
                    map.put("A", answerBean.getData().getAnswer());
                    mapList.add(map);
                    helpListAdapter.notifyDataSetChanged();
                    KeyBoardUtils.hideSoftKeyBoard(HelpActivity.this, edInput);
                    edInput.setText("");
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            nestedScrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
                        }
                    });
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
                // On a token error the same question is sent again once per send; a further
                // token error is reported to the user instead of resubmitting.
                if (isFinishing()) {
                    return;
                }
                if (tokenRetried) {
                    ToastUtils.getInstance().toast("请求失败，请稍后重试");
                    return;
                }
                tokenRetried = true;
                submitQuestion(input);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still pending under the tag used in submitQuestion, including a
        // token-error resend.
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "HELP_SUBMIT_QUESTION_URL");
    }
}
