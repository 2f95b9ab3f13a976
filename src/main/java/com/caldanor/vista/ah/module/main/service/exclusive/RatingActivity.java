/*
 * Collects three star ratings and a written evaluation for the name passed in the launching
 * intent, shows their running average, and posts them to the server. initView attaches listeners
 * so each rating bar writes its own score field and then calls getScore to refresh the average.
 * The text watcher only updates the character counter. Tapping the submit text checks the text and
 * all three scores, shows the progress dialog, disables the submit view and calls rating. The
 * rating callbacks re-enable the view and dismiss the dialog, and onDestroy cancels any request
 * sent under Tag.
 */
package com.caldanor.vista.ah.module.main.service.exclusive;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.common.bean.NormalBean;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class RatingActivity extends BaseActivity {

    /**
     * Every POST from this screen is sent under this tag, so onDestroy can cancel a submission
     * that is still in flight.
     */
    private final static String Tag = "EXCLUSIVE_SCORE";
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_text)
    TextView tvTitleText;
    @BindView(R.id.ed_input)
    EditText edInput;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_score)
    TextView tvScore;
    private float fullScore = 5.0f;

    @BindView(R.id.fuwu_rating_bar)
    RatingBar fuwuRatingBar;

    @BindView(R.id.zhuanyedu_rating_bar)
    RatingBar zhuanyeduRatingBar;

    @BindView(R.id.sheshi_rating_bar)
    RatingBar sheshiRatingBar;
    private ProgressDialog dialog;
    /**
     * Each score mirrors its rating bar and is written only by that bar's listener; 0 means not
     * yet rated, which the submit checks reject.
     */
    private float fuwuScore = 0.0f;
    private float zhuanyeScore = 0.0f;
    private float sheshiScore = 0.0f;
    /**
     * Must be created before the first getScore call in initView, because getScore formats through
     * it.
     */
    private DecimalFormat df;
    private String name;

    @Override
    public int initLayout() {
        return R.layout.activity_rating;
    }

    @Override
    public void initView() {
        dialog = new ProgressDialog(mContext);
        tvTitle.setText("满意度评分");
        df = new DecimalFormat("0.0");
        // The name extra is required: when it is missing or empty a toast is shown and finishAty
        // is called, but the rest of initView still runs on this call.
        name = getIntent().getStringExtra("name");
        if (!TextUtil.isEmpty(name)) {
            tvName.setText(name);
        } else {
            ToastUtils.getInstance().toast("未获取到军休所信息");
            finishAty();
        }
        tvTitleText.setText("提交");
        tvTitleText.setTextColor(Color.parseColor("#666666"));
        // The bars are set to the zero scores before any listener is attached, so these calls fire
        // no callback; the getScore call below then shows 0.0.
        fuwuRatingBar.setRating(fuwuScore);
        zhuanyeduRatingBar.setRating(zhuanyeScore);
        sheshiRatingBar.setRating(sheshiScore);
        getScore();
        fuwuRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                fuwuScore = rating;
                getScore();
            }
        });
        zhuanyeduRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                zhuanyeScore = rating;
                getScore();
            }
        });

        sheshiRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                sheshiScore = rating;
                getScore();
            }
        });
        edInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This counts raw characters, line breaks included, so the counter can turn red
                // while a submit still passes, because submit strips newlines before its own 500
                // check.
                if (s.length() > 500) {
                    tvCount.setTextColor(getResources().getColor(R.color.redPrimary));
                } else {
                    tvCount.setTextColor(getResources().getColor(R.color.gray_666666));
                }
                // The label is "500/" followed by the current length, e.g. 120 characters shows
                // 500/120.
                tvCount.setText("500/" + s.length());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Weighs the three scores equally and formats to one decimal, e.g. 4, 3.5 and 2 give 9.5 / 3 =
     * 3.1666…, shown as 3.2.
     */
    private void getScore() {
        float score = (fuwuScore + zhuanyeScore + sheshiScore) / 3f;
        tvScore.setText(df.format(score));
    }

    @OnClick({R.id.iv_back, R.id.tv_title_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
            case R.id.tv_title_text:
                // Newlines are removed before the checks and before sending, so text made only of
                // line breaks counts as empty.
                String evaluate = edInput.getText().toString().replaceAll("\\n", "");
                // The checks run in a fixed order (text, then each score in bar order), and only
                // the first failing one shows its toast.
                if (evaluate.length() == 0) {
                    ToastUtils.getInstance().toast("请输入评价信息");
                } else if (evaluate.length() > 500) {
                    ToastUtils.getInstance().toast("评价信息文字超限");
                } else if (fuwuScore == 0) {
                    ToastUtils.getInstance().toast("请对服务状态进行评价");
                } else if (zhuanyeScore == 0) {
                    ToastUtils.getInstance().toast("请对专业度进行评价");
                } else if (sheshiScore == 0) {
                    ToastUtils.getInstance().toast("请对军休设施进行评价");
                } else {
                    if (dialog == null) {
                        dialog = new ProgressDialog(mContext);
                    }
                    dialog.show(mContext, "", true, null);
                    // The submit view stays disabled until a success, error or network callback
                    // re-enables it, which blocks a second submit while one is pending.
                    tvTitleText.setEnabled(false);
                    rating(evaluate);
                }
                break;
        }
    }

    /**
     * 提交评分
     */
    private void rating(String evaluate) {
        // The evaluation is sent with newlines already stripped by onViewClicked.
        Map<String, Object> params = new HashMap<>();
        params.put("evaluate", evaluate);                  //评价信息
        // Fractional stars are rounded, e.g. 3.5 is sent as 4, so the average shown on screen
        // can differ from what the server gets.
        params.put("serviceScore", Math.round(fuwuScore));          //服务状态评分
        params.put("professionalismScore", Math.round(zhuanyeScore));          //专业度评分
        params.put("facilitiesScore", Math.round(sheshiScore));         //军休设施评分
        OkGoUtils.getInstance().POST("http://203.0.113.10:8001/tyjr-military-api/military/organScore/saveOrganScore", Tag, null, params,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                },
                new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String json) {
                        // Once the activity is finishing, the callback returns without touching
                        // views or the dialog.
                        if (isFinishing()) {
                            return;
                        }
                        tvTitleText.setEnabled(true);
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        // A body that Gson cannot parse leaves result null, which falls through to
                        // the failure toast.
                        NormalBean result = null;
                        try {
                            result = new Gson().fromJson(json, NormalBean.class);
                        } catch (Exception e) {

                        }
                        // Only a matching code with non-null data gets this far. Data "1" shows
                        // the already-submitted toast and "0" the success toast, and both close
                        // the screen. Any other data value shows nothing and leaves the screen
                        // open with submit re-enabled.
                        if (result != null && "P00000".equals(result.getCode()) && result.getData() != null) {
                            if ("1".equals(result.getData())) {
                                ToastUtils.getInstance().toast("您已经提交过评分啦！");
                                finish();
                            } else if ("0".equals(result.getData())) {
                                ToastUtils.getInstance().toast("提交成功");
                                finish();
                            }
                        } else {
                            ToastUtils.getInstance().toast("评分提交失败");
                        }
                    }
                },
                new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String errorMsg) {
                        if (isFinishing()) {
                            return;
                        }
                        // Server and network errors only restore the submit view and the dialog;
                        // no message is shown.
                        tvTitleText.setEnabled(true);
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                    }
                },
                new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (isFinishing()) {
                            return;
                        }
                        tvTitleText.setEnabled(true);
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                    }
                },
                new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (isFinishing()) {
                            return;
                        }
                        // A token error resends the same text with the current scores. The dialog
                        // stays up and submit stays disabled until that retry's callback runs.
                        rating(evaluate);
                    }
                }
        );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGoUtils.getInstance().cancel(Tag);
    }
}
