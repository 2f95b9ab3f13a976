/*
 * Help screen with a chat-style list: four fixed question and answer pairs are shown in
 * recyclerViewAsk, and tapping one, or sending a typed question that the server answers, appends a
 * map with Q and A keys to mapList, which backs recyclerView. Both kinds of append refresh
 * helpListAdapter, hide the keyboard and then scroll nestedScrollView to the bottom so the new
 * entry shows. The pending server request is cancelled by tag when the view is destroyed.
 */
package com.caldanor.vista.ah.module.main.help;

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
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.module.common.fragment.BaseFragment;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HelpFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private HelpListAdapter helpListAdapter;
    /**
     * The conversation shown in recyclerView; helpListAdapter holds this same list, so it is
     * changed in place and followed by notifyDataSetChanged. An entry gains a details key once
     * tapped.
     */
    private List<Map<String, String>> mapList = new ArrayList<>();
    @BindView(R.id.recyclerView_ask)
    RecyclerView recyclerViewAsk;
    private HelpAskAdapter helpAskAdapter;
    /**
     * The four preset pairs, rebuilt on every initAsk call.
     */
    private List<Map<String, String>> askList;
    @BindView(R.id.ed_input)
    EditText edInput;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    Handler handler = new Handler();

    @Override
    public int initLayout() {
        return R.layout.fragment_help;
    }

    @Override
    public void initView() {

        // The order is free: initAsk's listener reads helpListAdapter only when a preset is
        // tapped, after initList has set it.
        initAsk();

        initList();
    }

    private void initAsk() {
        askList = new ArrayList<>();
        // The switch fills each map by its index, so the list order is case 0, 1, 2, 3 whatever
        // order the cases are written in.
        for (int i = 0; i < 4; i++) {
            Map<String, String> map = new HashMap<>();
            switch (i) {
                case 1:
                    map.put("Q", "如何办理接收军休干部？");
                    map.put("A", "按照有关政策规定，依据省级民政部门下达的年度军休干部接收安置计划和开具的《接收安置通知书》，办理军休干部接收手续。\n接收军休干部时，应与部队移交单位、被移交人（或监护人）召开“三方”见面会，核对档案材料和军休干部各种待遇项目，签订交接协议。");
                    break;
                case 3:
                    map.put("Q", "针对军休干部的服务方式有哪些？");
                    map.put("A", "定人包户制度，通过定期联系或走访，为军休干部提供及时、方便的日常服务保障。深入开展亲情化服务，通过及时向军休干部表达生日和节日祝福、对住院和家庭发生重大变故的及时探望问候等方式，让军休干部真切感受到温暖。");
                    break;
                case 0:
                    map.put("Q", "什么是军休干部服务管理机构？");
                    map.put("A", "军休干部服务管理机构是服务和管理军休干部的专设机构，包括军休干部服务管理中心、军休干部休养所、军休干部服务管理站等，承担军休干部服务管理具体工作。");
                    break;
                case 2:
                    map.put("Q", "军休干部都能享受哪些优抚待遇？");
                    map.put("A", "按规定落实军休干部交通、探亲、住院伙食补助等待遇，帮助符合条件的军休干部落实相关优抚待遇。\n宣传国家、地方政府的社会优待和惠老政策，及时协助符合条件的军休干部办理老年优待证、乘车证等事宜。\n定期了解军休干部生活情况，对他们反映的生活待遇方面问题，严格按照文件规定及时答复。\n协助办理军休干部去世后的丧葬事宜，按照政策规定落实遗属待遇。");
                    break;
            }
            askList.add(map);
        }
        recyclerViewAsk.setLayoutManager(new LinearLayoutManager(getContext()));
        helpAskAdapter = new HelpAskAdapter(R.layout.adapter_help_ask, askList);
        recyclerViewAsk.setAdapter(helpAskAdapter);
        helpAskAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The preset is copied into a new map so that marking the conversation entry with
                // details leaves the preset unmarked; tapping the same preset twice adds two
                // separate entries.
                Map<String, String> mapAll = new HashMap<>();
                Map<String, String> map = askList.get(position);
                mapAll.putAll(map);
                mapList.add(mapAll);
                helpListAdapter.notifyDataSetChanged();
                KeyBoardUtils.hideSoftKeyBoard(getContext(), edInput);
                // The scroll to the bottom runs from a posted runnable after a 500 ms wait rather
                // than straight away.
                handler.post(new Runnable() {
                    public void run() {
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        nestedScrollView.fullScroll(NestedScrollView.FOCUS_DOWN);//滚动到底部
                    }
                });
            }
        });
    }

    private void initList() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        helpListAdapter = new HelpListAdapter(R.layout.adapter_help_list, mapList);
        recyclerView.setAdapter(helpListAdapter);
        helpListAdapter.setOnItemClickListener(new HelpListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Tapping a conversation entry stores details=hide on that entry's map; how the
                // value is displayed is up to HelpListAdapter.
                mapList.get(position).put("details", "hide");
                helpListAdapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick(R.id.iv_send)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_send) {
            // Input is trimmed first, so whitespace-only text counts as empty and is rejected with
            // a toast before any request is made.
            String input = edInput.getText().toString().trim();
            if (TextUtil.isEmpty(input)) {
                ToastUtils.getInstance().toast("输入不能为空");
                return;
            }
            submitQuestion(input);
        }
    }

    /**
     * 获取搜索结果
     */
    private void submitQuestion(final String input) {

        // The question travels in map under the HELP_SUBMIT_QUESTION_URL tag, the same tag
        // onDestroyView cancels.
        Map<String, Object> map = new HashMap<>();
        map.put("question", input);

        OkGoUtils.getInstance().Get("http://203.0.113.1:8001/tyjr-intelligence-api/intelligence/ask/askInfo", "HELP_SUBMIT_QUESTION_URL", null, map,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {

                    }
                },
                new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String successString) {
                        HelpAnswerBean answerBean = new Gson().fromJson(successString, HelpAnswerBean.class);
                        if (answerBean != null) {
                            // Only a P00000 code with non-null data adds an entry; any other
                            // parsed response is dropped without a message and the typed text
                            // stays in the box.
                            if ("P00000".equals(answerBean.getCode()) && answerBean.getData() != null) {
                                Map<String, String> map = new HashMap<>();
                                map.put("Q", input);
                                // Q is the trimmed text the user typed while A comes from the
                                // server; the box is cleared only after this succeeds.
                                map.put("A", answerBean.getData().getAnswer());
                                mapList.add(map);
                                helpListAdapter.notifyDataSetChanged();
                                KeyBoardUtils.hideSoftKeyBoard(getContext(), edInput);
                                edInput.setText("");
                                handler.post(new Runnable() {
                                    public void run() {
                                        try {
                                            Thread.sleep(500);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                        nestedScrollView.fullScroll(NestedScrollView.FOCUS_DOWN);//滚动到底部
                                    }
                                });
                            }
                        }
                    }
                },
                new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String errorMsg) {
                        // Concatenating with an empty string means the toast never receives null;
                        // a null message is shown as the text null.
                        ToastUtils.getInstance().toast("" + errorMsg);
                    }
                },
                new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        ToastUtils.getInstance().toast(getString(R.string.check_net_setting));
                    }
                },
                new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        // A token error resubmits the same question.
                        submitQuestion(input);
                    }
                });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels an in-flight question so its callbacks do not reach edInput or the adapters once
        // the views are gone; only this tag is cancelled.
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "HELP_SUBMIT_QUESTION_URL");
    }
}
