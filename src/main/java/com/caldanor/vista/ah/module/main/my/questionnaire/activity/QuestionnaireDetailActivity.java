/*
 * Shows one submitted feedback entry: on start it reads the entry id from the launching intent,
 * shows a progress dialog and fetches that entry by id. The success callback fills in the author,
 * times, reply text and content, putting a bracketed category label before the content. It also
 * loads the comma-separated image URLs into a three-column picture grid backed by the shared files
 * list. Error callbacks dismiss the dialog and show an empty-data page or a network-error page;
 * the network page retries the same request on tap, and a token error retries at once.
 */
package com.caldanor.vista.ah.module.main.my.questionnaire.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.main.my.questionnaire.adapter.QuestionnairePicDetailAdapter;
import com.caldanor.vista.ah.module.main.my.questionnaire.bean.QuestionnaireBean;

import java.util.ArrayList;
import java.util.HashMap;

public class QuestionnaireDetailActivity extends BaseActivity {
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_publish_time)
    TextView tvPublishTime;
    @BindView(R.id.tv_publish_content)
    TextView tvPublishContent;
    @BindView(R.id.tv_reply_content)
    TextView tvReplyContent;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    private RequestManager glide;
    /**
     * Backing list handed to the picture adapter when it is built; the success callback appends to
     * this same instance and then notifies the adapter, so it must not be replaced.
     */
    private ArrayList<String> files = new ArrayList<>();
    private String id;
    private QuestionnairePicDetailAdapter picAdapter;
    private ProgressDialog dialog;

    @Override
    public int initLayout() {
        return R.layout.activity_questionnaire_detail;
    }

    @Override
    public void initView() {
        tvTitle.setText("建议反馈");
        glide = Glide.with(this);
        // Extra set by the launching screen; it is the only query parameter getData sends, so it
        // must be read before the first request.
        id = getIntent().getStringExtra("id");
        dialog = new ProgressDialog(mContext);
        // Shown here and dismissed in the success, error and network-error callbacks; a token
        // error retries without dismissing it, so the dialog stays up across that retry.
        dialog.show(mContext, "", true, null);
        picAdapter = new QuestionnairePicDetailAdapter(R.layout.adapter_questionnaire_item, files, glide, this);
        // Three images per row: five URLs lay out as a row of three and then a row of two.
        GridLayoutManager layoutManager=new GridLayoutManager(this,3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(picAdapter);
        picAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        getData(true);
    }


    /**
     * isLoading does not change the request; it is only passed back into getData when a retry
     * happens.
     */
    private void getData(final boolean isLoading) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-military-api/military/question/info", "QUESTIONNAIRE_DETAIL", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String result) {
                // Results can arrive after the user has left; returning here keeps the callback
                // from updating views of a finishing activity.
                if (isFinishing()) return;
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                hidePageLayout();
                QuestionnaireBean bean = new Gson().fromJson(result, QuestionnaireBean.class);
                // Only code P00000 counts as success; any other code falls through to the toasts
                // below.
                if (bean != null && "P00000".equals(bean.getCode())) {
                    if (bean.getData() != null) {
                        QuestionnaireBean.DataBean item = bean.getData();
                        tvName.setText(""+item.getAuthor());
                        tvTime.setText(""+item.getUpdateTime());
                        tvReplyContent.setText(""+item.getRemark());
                        // Types 1 to 4 map to category labels; any other value leaves the prefix
                        // empty, so the content is shown without a label.
                        String type = "";
                        if (item.getFeedbackType().equals("1")) {
                            type = "【军休所】";
                        } else if (item.getFeedbackType().equals("2")) {
                            type = "【APP功能】";
                        } else if (item.getFeedbackType().equals("3")) {
                            type = "【其他】";
                        } else if (item.getFeedbackType().equals("4")) {
                            type = "【就业创业】";
                        }
                        tvPublishContent.setText(type + item.getContent());
                        if(TextUtil.isEmpty(item.getImageUrl())){
                            recyclerView.setVisibility(View.GONE);
                        }else {
                            recyclerView.setVisibility(View.VISIBLE);
                            // For example "a.jpg,b.jpg" yields two grid items; each piece is added
                            // exactly as split, with no trimming.
                            String[] strings=item.getImageUrl().split(",");
                            for(int i=0;i<strings.length;i++){
                                files.add(strings[i]);
                            }
                            picAdapter.notifyDataSetChanged();
                        }
                        tvPublishTime.setText(""+item.getCreateTime());
                    } else {
                        showPageLayout(R.drawable.icon_empty_other, "暂无数据", false);
                    }
                } else if (bean == null || "P00000".equals(bean.getCode())) {
                    ToastUtils.getInstance().toast("数据加载失败");
                } else {
                    // For a non-success code the server's own message is shown, or the text null
                    // if it sent none, because of the string concatenation.
                    ToastUtils.getInstance().toast("" + bean.getMsg());
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errorMsg) {
                if (isFinishing()) return;
                // Hides any page layout first and then shows the empty-data page below.
                hidePageLayout();
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                showPageLayout(R.drawable.icon_empty_other, "暂无数据", false);
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                if (isFinishing()) return;
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                showNetLayout(false, new OnErrorNetListener() {
                    @Override
                    public void onErrorNetClick() {
                        // Retries with the same id; the progress dialog is not shown again on this
                        // path.
                        getData(isLoading);
                    }
                });
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (isFinishing()) return;
                // Reissues the same request immediately.
                getData(isLoading);
            }
        });

    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            finishAty();
        }
    }
}
