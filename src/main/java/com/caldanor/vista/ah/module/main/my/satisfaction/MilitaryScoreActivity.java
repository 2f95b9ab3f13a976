/*
 * Runs a paged satisfaction survey. initView fetches the questions for the "questId" extra; on
 * success it builds a pager with one page per question and an mScore list of the same length.
 * Tapping star n checks stars 1 through n and records n as that page's score. The previous and
 * next buttons move pages through OnNextPageListener, which also updates the "current/total"
 * counter. On the last page, ids and scores are joined into comma-separated strings and posted,
 * and the screen closes when the expected code comes back.
 */
package com.caldanor.vista.ah.module.main.my.satisfaction;

import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.util.DrawableUtil;
import com.caldanor.vista.ah.core.util.LogUtils;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.view.ScrollViewPage;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MilitaryScoreActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.svp_viewpage)
    ScrollViewPage mSvpViewpage;
    @BindView(R.id.tv_military_score)
    TextView mTvMilitaryScore;
    private MyViewPagerAdapter mAdapter;
    private ProgressDialog dialog;
    /**
     * Index-aligned with the pages: it is filled with empty Scorebeans when questions arrive, and
     * each slot is replaced whenever a star on that page is tapped.
     */
    private List<Scorebean> mScore;
    /**
     * Kept so the retry callbacks and the final submission reuse the same questionnaire id; it
     * defaults to 0 when the extra is absent.
     */
    private int mQuestId;

    @Override
    public int initLayout() {
        return R.layout.activity_military_score;
    }

    @Override
    public void initView() {
        mTvTitle.setText("军休所评分");
        getDurationBase("wd_jxspf");
        mQuestId = getIntent().getIntExtra("questId",0);
      getQuestion(mQuestId);
    }

    private void initVp(List<QuestionBean.DataBean> dataBeans) {
        // The caller only reaches this point with a non-empty list, so the counter starts at
        // "1/n".
        mTvMilitaryScore.setText(String.format("1/%d",dataBeans.size()));
        mAdapter = new MyViewPagerAdapter(dataBeans, this::onCurrent);
        // Swiping is turned off, so pages change only through the buttons, and the next button
        // refuses to move until a score is given.
        mSvpViewpage.setScrollble(false);
        mSvpViewpage.setAdapter(mAdapter);
        // Pages within ten positions of the current one stay alive and keep their stars. Pages
        // further away are rebuilt from scratch when revisited.
        mSvpViewpage.setOffscreenPageLimit(10);
    }

    /**
     * For example, with five questions and position 2, the pager moves to the third page and the
     * counter reads "3/5".
     */
    private void onCurrent(int position) {
        mSvpViewpage.setCurrentItem(position);
        mTvMilitaryScore.setText(String.format("%d/%d",position+1,mAdapter.getCount()));

    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finishAty();
    }

    private void getQuestion(int id) {
        // Created lazily and shared with commitQuestion, so both requests reuse one dialog.
        if (dialog == null) {
            dialog = new ProgressDialog(mContext);
        }
        dialog.show(mContext, "", true, null);
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);

        OkGoUtils.getInstance().Get("http://203.0.113.1:8001/tyjr-military-api/military/ques/getQuesAppr",
                "SATISFACTION_SURVEY_QUESTION",
                null,
                map,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {

                    }
                }, result -> {
                    // The reply can arrive after the user left; returning early avoids touching
                    // the views of a finishing activity.
                    if (isFinishing()) return;
                    dialog .dialogDismiss();
                    QuestionBean questionBean = JSONObject.parseObject(result, QuestionBean.class);
                    // Only the expected code counts as success; any other code shows the server's
                    // msg as a toast.
                    if (questionBean.getCode() != null && questionBean.getCode().equals("P00000")) {
                        if (questionBean.getData() != null && !questionBean.getData().isEmpty()) {
                        // mScore is created right after this call. Pages read it only from click
                        // handlers, which cannot run before this callback returns.
                        initVp(questionBean.getData());
                            mScore = new ArrayList<>();
                            for (int i = 0; i < questionBean.getData().size(); i++) {
                                mScore.add(new Scorebean());
                            }
                        } else {
                            // A successful reply with no questions offers the same retry layout as
                            // a network failure.
                            showNetLayout(true,()->{getQuestion(mQuestId);});
                        }
                    } else {
                        ToastUtils.getInstance().toast(questionBean.getMsg());
                    }
                    LogUtils.e("我的满意度问题: " + result);
                }, errorMsg -> {
                    if (isFinishing()) return;
                    if (dialog != null) {
                        dialog .dialogDismiss();
                    }
                    ToastUtils.getInstance().toast(errorMsg);
                    showNetLayout(true,()->{getQuestion(mQuestId);});
                }, () -> {
                    if (isFinishing()) return;
                    if (dialog != null) {
                        dialog .dialogDismiss();
                    }
                    showNetLayout(true,()->{getQuestion(mQuestId);});
                }, () -> {
                    if (isFinishing()) return;
                    if (dialog != null) {
                        dialog .dialogDismiss();
                    }
                });
    }
    /**
     * appId and score are parallel comma-separated lists in page order; for example, three pages
     * give apprIds "11,12,13" with scores "7,10,3".
     */
    private void commitQuestion(int id,String appId,String score) {
        if (dialog == null) {
            dialog = new ProgressDialog(mContext);
        }
        LogUtils.e("提交问题 题号: " + appId);
        LogUtils.e("提交问题 分数: " + score);
        dialog.show(mContext, "", true, null);
        Map<String, Object> map = new HashMap<>();
        map.put("quesId", id);
        map.put("apprIds", appId);
        map.put("scores", score);
        OkGoUtils.getInstance().POST("http://203.0.113.1:8001/tyjr-military-api/military/quesrec/staffScore",
                "SATISFACTION_SURVEY_COMMIT",
                null,
                map,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {

                    }
                }, result -> {
                    if (isFinishing()) return;
                    dialog .dialogDismiss();
                    // The reply is parsed with QuestionBean only to read its code and msg.
                    QuestionBean questionBean = JSONObject.parseObject(result, QuestionBean.class);
                    if (questionBean.getCode() != null && questionBean.getCode().equals("P00000")) {
                        // On success the screen closes; the toast is still shown after finish is
                        // called.
                        finish();
                        ToastUtils.getInstance().toast("您的调查已提交");
                    } else {
                        ToastUtils.getInstance().toast(questionBean.getMsg());
                    }
                    LogUtils.e("提交问题评分: " + result);
                }, errorMsg -> {
                    if (isFinishing()) return;
                    if (dialog != null) {
                        dialog .dialogDismiss();
                    }
                    ToastUtils.getInstance().toast(errorMsg);
                }, () -> {
                    if (isFinishing()) return;
                    if (dialog != null) {
                        dialog .dialogDismiss();
                    }
                }, () -> {
                    if (isFinishing()) return;
                    if (dialog != null) {
                        dialog .dialogDismiss();
                    }
                });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling by the tags used in the two requests stops pending replies once the screen is
        // gone.
        OkGoUtils.getInstance().cancel("SATISFACTION_SURVEY_QUESTION");
        OkGoUtils.getInstance().cancel("SATISFACTION_SURVEY_COMMIT");
    }

    /**
     * Declared as an inner class because pages use the activity's inflater and resources and write
     * into its mScore.
     */
    public class MyViewPagerAdapter extends PagerAdapter {
        private OnNextPageListener mNextPageListener;
        private List<QuestionBean.DataBean> mDataBeans;

        public MyViewPagerAdapter(List<QuestionBean.DataBean> ListViews, OnNextPageListener view_list) {
            mNextPageListener = view_list;
            mDataBeans = ListViews;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem returned as its key.
            container.removeView((View) object);
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Every call inflates a fresh page, so star state on a destroyed page is not kept.
            View inflate = getLayoutInflater().inflate(R.layout.layout_military_view, null);
            initPageView(inflate,position);
            container.addView(inflate);
            return inflate;
        }

        private void initPageView(View inflate,int position) {
            TextView score = inflate.findViewById(R.id.vp_score);
            // This exact text doubles as the not-yet-scored marker tested by the next button, so
            // the two must stay in sync.
            score.setText("0.0分");
            RecyclerView rvList = inflate.findViewById(R.id.vp_list);
            TextView up = inflate.findViewById(R.id.vp_up);
            TextView down = inflate.findViewById(R.id.vp_down);
            TextView title = inflate.findViewById(R.id.vp_title);
            TextView content = inflate.findViewById(R.id.vp_content);
            title.setText(mDataBeans.get(position).getTitle());
            content.setText(mDataBeans.get(position).getContent());
            DrawableUtil.setTextStrokeTheme(up, 1, 100, getResources().getColor(R.color.red_e60012));
            DrawableUtil.setTextSolidTheme(down, 1, 100, getResources().getColor(R.color.red_e60012));
            // The first page has no previous button, and the last page's next button reads as
            // submit. With a single question only the first branch runs, but that page still
            // submits because the click handler tests the position itself.
            if (position == 0) {
                up.setVisibility(View.GONE);
            } else if (position == mDataBeans.size() - 1) {
                down.setText("提交");
            }
            // Each page gets its own list of ten stars from getData, so checking stars on one page
            // leaves the others unchanged.
            ChooseStartAdapter adapter = new ChooseStartAdapter(getData());
            rvList.setLayoutManager(new GridLayoutManager(MilitaryScoreActivity.this, 5));
            rvList.setAdapter(adapter);
            adapter.setOnItemClickListener((adapter1, view1, position1) -> {
                List<StartScoreBean> data = adapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    StartScoreBean data1 = data.get(i);
                    // Tapping index 3 checks stars 0 to 3 and clears the rest, so mScore stores
                    // "4" and the label shows that star's "4.0分".
                    if (i <= position1) {
                        data1.setChecked(true);
                    } else {
                        data1.setChecked(false);
                    }
                    data.set(i,data1);
                }
                // The stored score is the 1-based star count, while the visible label comes from
                // the tapped star's own text.
                mScore.set(position,new Scorebean(mDataBeans.get(position).getId(),String.valueOf(position1+1)));
                score.setText(data.get(position1).getScore());
                adapter.notifyDataSetChanged();
            });
            up.setOnClickListener(v -> {
                mNextPageListener.onCurrent(position - 1);
            });
            down.setOnClickListener(v -> {
                // Blocks moving on until a star on this page has been tapped.
                if (score.getText().toString().equals("0.0分")) {
                    ToastUtils.getInstance().toast("请您先打分");
                    return;
                }
                if (position == mDataBeans.size()-1) {
                    String scoreStr = "";
                    String appId = "";
                    // Joins mScore in page order, adding a comma after every entry except the
                    // last.
                    for (int i = 0; i < mScore.size(); i++) {
                        if (i == mScore.size() - 1) {
                            scoreStr = scoreStr + mScore.get(i).getScore();
                            appId = appId + mScore.get(i).getAppId();
                        }else {
                            scoreStr = scoreStr + mScore.get(i).getScore() + ",";
                            appId = appId + mScore.get(i).getAppId()  + ",";
                        }

                    }
                    commitQuestion(mQuestId, appId, scoreStr);
                }else {
                    mNextPageListener.onCurrent(position+1);
                }

                LogUtils.e("每题打分 " + mScore.toString());
            });

        }

        @Override
        public int getCount() {
            return mDataBeans.size();
        }

        /**
         * Determines whether a page View is associated with a specific key object
         * as returned by instantiateItem(ViewGroup, int).
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Ten unchecked stars scored from 1.0 to 10.0.
         */
        private List<StartScoreBean> getData() {
            ArrayList<StartScoreBean> beans = new ArrayList<>();
            for (int i = 0; i < 10; i++) {
                beans.add(new StartScoreBean(false, i + 1 + ".0分"));
            }
            return beans;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged rebuild every page instead of keeping the
            // existing views.
            return POSITION_NONE;
        }
    }
    /**
     * Implemented by the activity's onCurrent through a method reference; pages call it with the
     * index of the target page.
     */
    public interface OnNextPageListener {
        void onCurrent(int position);
    }
}
