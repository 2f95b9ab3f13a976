/*
 * Lets the user type a city query, fetch matching regions and pick one, which then becomes the
 * app's current region. Typing toggles `model` and the right-hand button between closing the
 * screen and searching. A search (from the keyboard's search key or the button) strips emoji into
 * `searchStr`, shows a lazily created progress dialog and calls `searchCityInfo`, which fills the
 * shared `cityBeanList` behind the adapter. Tapping a row starts `getLocalApp`, whose outcome is
 * posted as a `MessageSocket` event 101 or 102. It then stores the region in `UserInfoManager`,
 * returns a `main_refresh` result intent with the region name and closes.
 */
package com.caldanor.vista.ah.module.main.main.city.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.core.util.EmojiFilterUtils;
import com.caldanor.vista.ah.core.util.KeyBoardUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.main.main.activity.bean.LocalServiceBean;
import com.caldanor.vista.ah.module.main.main.city.adapter.ChooseCityAdapter;
import com.caldanor.vista.ah.module.main.main.city.bean.ChooseCityBean;
import com.caldanor.vista.ah.module.main.my.font.MessageSocket;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SearchCityActivity extends BaseActivity {
    /**
     * Holds 0 while the input is empty (the button closes the screen) and 1 while it has text (the
     * button searches). Only `onTextChanged` sets it.
     */
    private int model = 0;
    @BindView(R.id.ed_search_input)
    EditText edSearchInput;
    @BindView(R.id.iv_clean)
    ImageView ivClean;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * The adapter holds this same list instance, so every update clears and refills it in place
     * before calling `notifyDataSetChanged`.
     */
    private List<ChooseCityBean.DataBean> cityBeanList;
    private ChooseCityAdapter chooseCityAdapter;
    private RequestManager glide;
    /**
     * Created on the first search, so it can still be null when a response callback runs; the
     * callbacks check for that.
     */
    private ProgressDialog dialog;
    /**
     * Read by `searchCityInfo`, so it must be set before each call; the network-retry path reuses
     * whatever value it last held.
     */
    private String searchStr;//查询文字


    @Override
    public int initLayout() {
        return R.layout.activity_search_city;
    }

    @Override
    public void initView() {
        btnListener();//按钮监听
        cityBeanList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        chooseCityAdapter = new ChooseCityAdapter(R.layout.item_choose_city, cityBeanList);
        recyclerView.setAdapter(chooseCityAdapter);
        chooseCityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The lookup runs asynchronously and reports only through EventBus, because this
                // activity finishes right after the tap.
                getLocalApp(cityBeanList.get(position).getRegCode());

                UserInfoManager.setCurrentRegionCode(mContext, cityBeanList.get(position).getRegCode());
                UserInfoManager.setCurrentRegionName(mContext, cityBeanList.get(position).getRegName());
                // Worked example: an item with `regParent` "000000" and `regCode` "X" stores "X"
                // as the location code; an item with `regParent` "Y" stores "Y".
                if ("000000".equals(cityBeanList.get(position).getRegParent())) {
                    //说明是省
                    UserInfoManager.setCurrentLocationRegionCode(mContext, cityBeanList.get(position).getRegCode());
                } else {
                    UserInfoManager.setCurrentLocationRegionCode(mContext, cityBeanList.get(position).getRegParent());
                }

                // The caller receives this intent with `RESULT_OK`; the "city" extra carries the
                // chosen region name.
                Intent intentMainFragment = new Intent();
                intentMainFragment.setAction("main_refresh");
                intentMainFragment.putExtra("city", cityBeanList.get(position).getRegName());
                setResult(Activity.RESULT_OK, intentMainFragment);

                finishAty();
            }
        });
    }


    /**
     * 根据所在城市获取外链应用信息
     */
    private void getLocalApp(String cityCode) {

        Map<String, Object> map = new HashMap<>();
        map.put("regionCode", cityCode);

        // Tagged "LOCAL_APP"; the loading callback does nothing.
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/index/queryTagForLocalApps", "LOCAL_APP", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String result) {

                // Any exception while parsing or reading the response falls through to event 102,
                // so each successful HTTP response yields exactly one of 101 or 102.
                try {
                    LocalServiceBean localServiceBean = new Gson().fromJson(result, LocalServiceBean.class);
                    if (localServiceBean.getData() != null) {

                        // Event 101 is posted only when data is non-null and the code equals
                        // "P00000"; every other case posts 102.
                        if ("P00000".equals(localServiceBean.getCode())) {

                            EventBus.getDefault().post(new MessageSocket(101, null, null, null));
                            localServiceBean.getData().getRedirectURL();

                        } else {
                            EventBus.getDefault().post(new MessageSocket(102, null, null, null));
                        }
                    } else {
                        EventBus.getDefault().post(new MessageSocket(102, null, null, null));
                    }
                } catch (Exception ex) {

                    EventBus.getDefault().post(new MessageSocket(102, null, null, null));
                }

            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String msg) {
                // All three failure callbacks post the same 102 event, so subscribers cannot tell
                // an HTTP error, a network failure or a token error apart.
                EventBus.getDefault().post(new MessageSocket(102, null, null, null));
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                EventBus.getDefault().post(new MessageSocket(102, null, null, null));
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                EventBus.getDefault().post(new MessageSocket(102, null, null, null));
            }
        });
    }

    /**
     * 查询城市信息
     **/
    private void searchCityInfo() {
        // Sends the filtered query under the key "city"; the tag "GET_SEARCH_CITY" is what
        // `onDestroy` cancels.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("city", searchStr);
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-uac/manager/v1/queryInfoLikeCity", "GET_SEARCH_CITY", null, hashMap, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String result) {
                // Stops the callback from touching views or the dialog once the activity is
                // closing.
                if (isFinishing()) {
                    return;
                }

                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                // Clears any earlier empty-data or network page before the new outcome is shown.
                hidePageLayout();


                Gson gson = new Gson();
                ChooseCityBean cityBean = gson.fromJson(result, ChooseCityBean.class);
                // Results are shown only when the bean is non-null, the code matches and the data
                // list is non-empty. Otherwise the empty page is shown and `cityBeanList` is left
                // as it was.
                if (cityBean != null && "P00000".equals(cityBean.getCode()) && cityBean.getData() != null && cityBean.getData().size() > 0) {
                    List<ChooseCityBean.DataBean> dataBeans = cityBean.getData();

                    // Each item's check flag becomes true when its `regCode` equals the stored
                    // value and false otherwise. When the stored value is empty, the flags keep
                    // whatever the JSON gave.
                    String cityCode = UserInfoManager.getCurrentRegionName(mContext);
                    if (!TextUtils.isEmpty(cityCode)) {
                        for (int i = 0; i < dataBeans.size(); i++) {
                            if (cityCode.equals(dataBeans.get(i).getRegCode())) {
                                dataBeans.get(i).setCheck(true);
                            } else {
                                dataBeans.get(i).setCheck(false);
                            }
                        }
                    }

                    cityBeanList.clear();
                    cityBeanList.addAll(dataBeans);
                    chooseCityAdapter.notifyDataSetChanged();
                } else {
                    showPageLayout(R.drawable.icon_empty_other, "暂无数据", false);
                }


            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String msg) {
                if (isFinishing()) {
                    return;
                }
                hidePageLayout();
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                showPageLayout(R.drawable.icon_empty_other, "暂无数据", false);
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
                // Tapping the retry layout shows the dialog again and reruns the search with the
                // unchanged `searchStr`.
                showNetLayout(false, new BaseActivity.OnErrorNetListener() {
                    @Override
                    public void onErrorNetClick() {
                        dialog.show(SearchCityActivity.this, "", true, null);
                        searchCityInfo();
                    }
                });
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                // A token error only hides the page layout; it leaves the list and the dialog as
                // they are.
                if (isFinishing()) {
                    return;
                }
                hidePageLayout();
            }
        });
    }

    /**
     * 按钮监听
     */
    private void btnListener() {
        //设置编辑框自动获取焦点并打开软键盘
        KeyBoardUtils.showSoftKeyBoardDelay(edSearchInput, 800);

        //监听编辑框输入文字
        edSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // An empty input resets the screen: the button closes again, results are cleared
                // and any page layout is removed.
                if (TextUtil.isEmpty(s.toString())) {//检测输入框是否为空
                    tvBtn.setText(R.string.cancel);//按钮文字为取消
                    ivClean.setVisibility(View.GONE);//清除按钮不可见
                    model = 0;
                    cityBeanList.clear();
                    chooseCityAdapter.notifyDataSetChanged();
                    hidePageLayout();
                } else {
                    // Typing alone never searches; a request starts only from the keyboard's
                    // search action or the button while `model` is 1.
                    tvBtn.setText(R.string.search);//按钮文字改为搜索
                    model = 1;
                    if (ivClean.getVisibility() == View.GONE) {
                        ivClean.setVisibility(View.VISIBLE);//显示清除按钮
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edSearchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed (returns true); any other action returns
                // false, so the default handling still applies.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Emoji are stripped before the text becomes the query.
                    searchStr = EmojiFilterUtils.filterEmoji(edSearchInput.getText().toString());//获取搜索文字

                    //隐藏键盘
                    KeyBoardUtils.hideSoftKeyBoard(mContext, edSearchInput);

                    // Reuses one dialog for the activity's lifetime; it is created on the first
                    // search.
                    if (dialog == null) {
                        dialog = new ProgressDialog(mContext);
                    }
                    dialog.show(mContext, null, true, null);
                    //查询内容
                    searchCityInfo();

                    return true;
                } else {
                    return false;
                }
            }
        });

    }


    /**
     * Handles both the clear icon and the cancel/search button.
     */
    @OnClick({R.id.iv_clean, R.id.tv_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clean:
                // Setting empty text fires `onTextChanged`, which sets `model` to 0, hides this
                // icon and clears the results.
                edSearchInput.setText("");
                hidePageLayout();
                break;
            case R.id.tv_btn:

                // Mode 1 runs the same steps as the keyboard search action, except that it does
                // not hide the soft keyboard.
                if (model == 0) {
                    finishAty();
                } else if (model == 1) {
                    searchStr = EmojiFilterUtils.filterEmoji(edSearchInput.getText().toString());//获取搜索文字

                    if (dialog == null) {
                        dialog = new ProgressDialog(mContext);
                    }
                    dialog.show(mContext, null, true, null);
                    //查询内容
                    searchCityInfo();
                }


                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending city search so that its callbacks do not run after the activity is
        // destroyed.
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "GET_SEARCH_CITY");
    }
}
