/*
 * Lets the user search job positions by name and returns the tapped row's position text and id to
 * the caller. initView reads the caller's extras and attaches the adapter. When a previous
 * position was passed, it also fills the search box with that value and searches at once. Later
 * searches start from the keyboard's search action or from the button beside the box. Both paths
 * strip emoji, show a shared progress dialog and call initJob, which replaces dataJob on a
 * non-empty reply and dismisses the dialog. The same button also acts as cancel, and model tracks
 * which role it has.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.util.EmojiFilterUtils;
import com.caldanor.vista.ah.core.util.KeyBoardUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.main.main.employment.adapter.ResumeJobAdapter;
import com.caldanor.vista.ah.module.main.main.employment.bean.ResumeJobBean;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyResumeJobNameActivity extends BaseActivity {

    @BindView(R.id.ed_search_input)
    EditText edSearchInput;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * 0 while the box is empty, so the button reads cancel and closes the screen; 1 once the box
     * holds text, so the button reads search. Only the TextWatcher in btnListener changes it.
     */
    private int model = 0;
    private ResumeJobAdapter resumeJobAdapter;
    private List<ResumeJobBean.DataBean> dataJob = new ArrayList<>();
    /**
     * Filled from the tapped row just before the result is returned.
     */
    private String checkPosition = "", checkPositionId = "";
    private String expectPosition = "";
    private int tag = 0;
    /**
     * Created on the first user-started search and reused after that; it stays null for the search
     * that initView starts, which is why every dismiss checks for null.
     */
    private ProgressDialog dialog;
    /**
     * The query sent as the name parameter. It is set before each initJob call because initJob
     * reads this field, not the box.
     */
    private String searchStr;


    @Override
    public int initLayout() {
        //期望的职位列表
        return R.layout.activity_my_resume_job_name;
    }

    @Override
    public void initView() {
        expectPosition = getIntent().getStringExtra("expectPosition");//需要判断
        tag = getIntent().getIntExtra("tag", 0);//工作经历 || 求职期望
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        resumeJobAdapter = new ResumeJobAdapter(R.layout.adapter_resume_job, dataJob);
        recyclerView.setAdapter(resumeJobAdapter);

        // Tapping a row returns at once with no separate save step. Both branches put the same
        // extras, and tag only picks result code 1003 or 1004.
        resumeJobAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                checkPosition = dataJob.get(position).getPosition();
                checkPositionId = dataJob.get(position).getId();
                if (tag == 0) {
                    //工作经历保存
                    Intent intent = new Intent();
                    intent.putExtra("checkPosition", checkPosition);
                    intent.putExtra("checkPositionId", checkPositionId);
                    setResult(1003, intent);
                    finishAty();
                } else {
                    //求职期望保存
                    Intent intent = new Intent();
                    intent.putExtra("checkPosition", checkPosition);
                    intent.putExtra("checkPositionId", checkPositionId);
                    setResult(1004, intent);
                    finishAty();
                }
            }
        });

        // With a previous position, the box is filled, the cursor placed at its end and a search
        // started without the progress dialog. The TextWatcher is added later in btnListener, so
        // this preset text leaves model at 0.
        if (!TextUtil.isEmpty(expectPosition)) {
            edSearchInput.setText(expectPosition);
            edSearchInput.setSelection(expectPosition.length());
            this.searchStr = expectPosition;
            initJob();
        }
        btnListener();
    }

    /**
     * 获取职位数据
     */
    private void initJob() {
        String url = "http://203.0.113.10:8001/tyjr-employment-api/employment/support/getPosition";
        Map<String, Object> map = new HashMap<>();
        map.put("name", searchStr);
        OkGoUtils.getInstance().Get(url, "GET_JOB", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
                //加载中...
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String s) {
                if (isFinishing()) {
                    return;
                } else {
                    ResumeJobBean resumeJobBean = new Gson().fromJson(s, ResumeJobBean.class);
                    if (resumeJobBean != null && "P00000".equals(resumeJobBean.getCode())) {
                        if (resumeJobBean.getData() != null && resumeJobBean.getData().size() > 0) {
                            // A non-empty list hides the empty page and replaces the old rows; an
                            // empty list or any other code shows the empty-state page instead.
                            hidePageLayout();
                            dataJob.clear();
                            dataJob.addAll(resumeJobBean.getData());
                            resumeJobAdapter.notifyDataSetChanged();
                        } else {
                            showPageLayout(R.drawable.icon_empty_other, "暂无数据", false);
                        }
                    } else {
                        showPageLayout(R.drawable.icon_empty_other, "暂无数据", false);
                    }
                }
                // Dismissed on every reply that gets this far, matching the show in either search
                // path.
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String s) {
                if (isFinishing()) {
                    return;
                } else {
                    //失败
                    if (dialog != null) {
                        dialog.dialogDismiss();
                    }
                }
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                if (isFinishing()) {
                    return;
                } else {
                    //超时
                    if (dialog != null) {
                        dialog.dialogDismiss();
                    }
                }
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                // On a token error the same query is resent unless the screen is finishing; the
                // dialog stays up until that retry's reply.
                if (isFinishing()) {
                    return;
                } else {
                    initJob();
                }
            }
        });
    }

    /**
     * 控件内监听
     */
    private void btnListener() {
        // Opens the soft keyboard on the search box after a delay of 800.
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
                // Updates the button label and model on every edit, so clearing the box, including
                // through iv_clean, turns the button back into cancel.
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
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Unlike the button, the keyboard action searches even when the box is empty,
                // which sends an empty name.
                if (i == EditorInfo.IME_ACTION_SEARCH) {// 键盘enter == EditorInfo.IME_ACTION_SEARCH
                    searchStr = EmojiFilterUtils.filterEmoji(edSearchInput.getText().toString());
                    KeyBoardUtils.hideSoftKeyBoard(mContext, edSearchInput);
                    if (dialog == null) {
                        dialog = new ProgressDialog(mContext);
                    }
                    dialog.show(mContext,
                            null,
                            true,
                            null);
                    initJob();
                    return true;
                }
                return false;
            }
        });
    }

    @OnClick({R.id.iv_clean, R.id.tv_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clean:
                edSearchInput.setText("");
                break;
            case R.id.tv_btn:
                if (model == 0) {
                    //取消搜索
                    finishAty();
                } else if (model == 1) {
                    // Reads and filters the text fresh from the box, as the keyboard path does,
                    // but leaves the keyboard open.
                    searchStr = EmojiFilterUtils.filterEmoji(edSearchInput.getText().toString());
                    if (dialog == null) {
                        dialog = new ProgressDialog(mContext);
                    }
                    dialog.show(mContext,
                            null,
                            true,
                            null);
                    //马上搜索
                    initJob();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a search still in flight under the tag given in initJob, so no callback arrives
        // for a destroyed screen.
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "GET_JOB");
    }
}
