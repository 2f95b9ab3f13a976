/*
 * Shows a chat conversation with one user whose id, name and avatar come from the launching
 * Intent, loads the message history from a server in pages, sends new messages and offers a friend
 * request. initView reads the extras, shows a progress dialog and calls getData for page 1, which
 * replaces messageList with the fetched page reversed and scrolls to its last row. A pull-down
 * refresh raises the shared page counter and calls getRefreshData, which puts messages not already
 * held at the top of the list; an empty or failed fetch steps page back through resetPage.
 * sendMessage appends the server's returned message bean, and addFriends hides the add icon once
 * the server accepts. Every network callback returns early when the activity is finishing, and
 * onDestroy cancels the chat requests by tag.
 */
package com.caldanor.vista.ah.module.military.service.friends;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.util.EmojiFilterUtils;
import com.caldanor.vista.ah.core.util.KeyBoardUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.util.Utils;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.common.bean.NormalBean;
import com.caldanor.vista.ah.module.military.service.friends.adapter.ChartMessageAdapter;
import com.caldanor.vista.ah.module.military.service.friends.bean.ChartDetailBean;
import com.caldanor.vista.ah.module.military.service.friends.bean.ChartMessageBean;
import com.caldanor.vista.ah.module.military.service.friends.bean.SendMessageBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the keyboard listener so the list can jump to its last message when the soft keyboard
 * opens.
 */
public class ChartDetailActivity extends BaseActivity implements KeyBoardUtils.KeyboardChangeListener {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.send)
    TextView send;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    private ChartMessageAdapter adapter;
    /**
     * Passed to the adapter and changed in place; each change below is followed by
     * notifyDataSetChanged. The last index is where new and sent messages go and where the list is
     * scrolled after a full load.
     */
    private ArrayList<ChartMessageBean> messageList = new ArrayList<>();
    /**
     * These defaults are overwritten in initView with Intent extras, which are null when an extra
     * is absent.
     */
    private String userId = "";
    private String userName = "";
    private String headAvatar = "";
    private String friendCard = "";
    private RequestManager glide;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Page number sent to the server. It starts at 1. A pull-down refresh raises it by one,
     * load-more and the getData network retry set it back to 1, and resetPage lowers it after an
     * empty or failed fetch. limit is the page size, 15 messages.
     */
    private int page = 1, limit = 15;
    /**
     * Number of rows just placed in the list, used as a scroll target. After getData it is the
     * whole list size; after getRefreshData it is the count put at the top.
     */
    private int mIndex = 0;
    private ProgressDialog dialog;
    /**
     * Makes onKeyboardShow scroll only once per keyboard opening; cleared on hide and when a
     * pull-down refresh hides the keyboard.
     */
    private boolean keyShow = false;

    @Override
    public int initLayout() {
        return R.layout.layout_chart;
    }

    @Override
    public void initView() {
        userId = getIntent().getStringExtra("userId");
        userName = getIntent().getStringExtra("userName");
        headAvatar = getIntent().getStringExtra("headAvatar");
        friendCard = getIntent().getStringExtra("friendCard");
        // With no userId the method returns after the toast, so no request is made and no adapter,
        // dialog or listener is set up.
        if (TextUtil.isEmpty(userId)) {
            ToastUtils.getInstance().toast("获取不到用户");
            return;
        }
        tvTitle.setText(userName);
        glide = Glide.with(mContext);
        dialog = new ProgressDialog(this);
        // The dialog is shown before the first load; getData(true) dismisses it in its callbacks
        // because isLoading is true.
        dialog.show(mContext, "", true, null);
        // The success callback uses adapter and linearLayoutManager, which are assigned below, so
        // it depends on the response arriving after initView returns.
        getData(true);
        // 创建布局管理
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new ChartMessageAdapter(messageList, mContext, glide);
        recyclerView.setAdapter(adapter);
        new KeyBoardUtils(this).setOnKeyboardChangeListener(this);
        // A pull-down fetches the next page up (page + 1). The keyboard is hidden and keyShow
        // cleared first, so the next keyboard opening scrolls to the bottom again.
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                KeyBoardUtils.hideSoftKeyBoard(ChartDetailActivity.this);
                keyShow = false;
                page = page + 1;
                getRefreshData();
            }
        });
        // Load-more goes back to page 1 and replaces the whole list through getData(true). With
        // isLoading true the callbacks dismiss the dialog instead of finishing the refresh header,
        // and they close the load-more footer either way.
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page = 1;
                getData(true);
            }
        });
    }

    /**
     * 发送消息
     *
     * @param content
     */
    private void sendMessage(String content) {
        // The server answers with the stored message as a SendMessageBean, and that bean, not a
        // locally built one, is what gets appended.
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("headAvatar", headAvatar);
        map.put("name", userName);
        map.put("content", content);
        OkGoUtils.getInstance().UpJson("http://203.0.113.10:8001/tyjr-military-api/military/comrade/addInfo", "COMRADE_ADD",
                Utils.mapToJson(map), new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String json) {
                        // Every callback stops here once the activity is finishing, so no view or
                        // dialog of a closing screen is touched.
                        if (isFinishing()) {
                            return;
                        }
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        // Clears any empty or network page layout that an earlier failure left on
                        // screen.
                        hidePageLayout();
                        SendMessageBean detailBean = new Gson().fromJson(json, SendMessageBean.class);
                        // "P00000" is the success code checked by every request in this class; any
                        // other code, or a body that parses to null, is a failure.
                        if (detailBean != null && "P00000".equals(detailBean.getCode())) {
                            messageList.add(detailBean.getData());
                            adapter.notifyDataSetChanged();
                            // The new message is the last row, so the list scrolls there. The
                            // input is cleared only on success, which leaves the text in place
                            // after a failure.
                            recyclerView.scrollToPosition(messageList.size() - 1);
                            etContent.setText("");
                        } else {
                            // Shows the server's own msg when a bean was parsed; the generic toast
                            // covers a null parse result.
                            if (detailBean != null && !"P00000".equals(detailBean.getCode())) {
                                ToastUtils.getInstance().toast("" + detailBean.getMsg());
                            } else {
                                ToastUtils.getInstance().toast("发送失败");
                            }
                        }
                        // Re-enables the button that onViewClicked disabled before calling this
                        // method.
                        send.setClickable(true);
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String errorMsg) {
                        if (isFinishing()) {
                            return;
                        }
                        send.setClickable(true);
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        // A server error replaces the page with the empty-data layout rather than
                        // a toast.
                        showPageLayout(R.drawable.icon_empty_other, "暂无数据", false);
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (isFinishing()) {
                            return;
                        }
                        send.setClickable(true);
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        // The retry button shows the dialog again and resends the same content;
                        // send stays clickable meanwhile because it was re-enabled above.
                        showNetLayout(false, new OnErrorNetListener() {
                            @Override
                            public void onErrorNetClick() {
                                dialog.show(ChartDetailActivity.this, "", true, null);
                                sendMessage(content);
                            }
                        });
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (isFinishing()) {
                            return;
                        }
                        // Re-issues the same request with the same content; send stays disabled
                        // until one of that attempt's other callbacks re-enables it.
                        sendMessage(content);
                    }
                });
    }

    /**
     * 获取消息原有消息详情
     *
     * @param isLoading
     */
    private void getData(boolean isLoading) {
        // Query parameters: the chat partner, the current page counter and the page size.
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("page", page);
        map.put("limit", limit);
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-military-api/military/comrade/getInfoByCertNo", "COMRADE_GETINFO",
                null, map, new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String json) {
                        if (isFinishing()) {
                            return;
                        }
                        // isLoading selects which indicator to close: false finishes the refresh
                        // header, true dismisses the dialog. The load-more footer is finished in
                        // both cases.
                        if (!isLoading) {
                            smartRefresh.finishRefresh();
                        } else {
                            if (dialog != null) {
                                dialog.dialogDismiss();
                            }
                        }
                        smartRefresh.finishLoadMore();
                        hidePageLayout();
                        ChartDetailBean detailBean = new Gson().fromJson(json, ChartDetailBean.class);
                        if (detailBean != null && "P00000".equals(detailBean.getCode())) {
                            if (detailBean.getData() == null) {
                                showPageLayout(R.drawable.icon_empty_other, "暂无数据", false);
                            } else {
                                // The add icon is shown only when isFriend equals "否"; any other
                                // value, including null, hides it.
                                if ("否".equals(detailBean.getData().getIsFriend())) {
                                    ivAdd.setVisibility(View.VISIBLE);
                                } else {
                                    ivAdd.setVisibility(View.GONE);
                                }
                                // An empty page keeps the current list and only steps page back,
                                // so from page 1 the counter drops to 0.
                                if (detailBean.getData().getDataList().getList().size() == 0) {
                                    resetPage();
                                } else {
                                    // A non-empty page replaces the list. The page is reversed
                                    // before it is stored, and the view scrolls to index mIndex -
                                    // 1; with 15 messages that is position 14.
                                    messageList.clear();
                                    List<ChartMessageBean> chartList = detailBean.getData().getDataList().getList();
                                    Collections.reverse(chartList);
                                    messageList.addAll(chartList);
                                    mIndex = messageList.size();
                                    adapter.notifyDataSetChanged();
                                    linearLayoutManager.scrollToPositionWithOffset(mIndex - 1, 0);
                                }
                            }
                        } else {
                            // Both failure branches step page back; the toast shows the server's
                            // msg when a bean was parsed, otherwise a generic message.
                            if (detailBean != null && !"P00000".equals(detailBean.getCode())) {
                                ToastUtils.getInstance().toast("" + detailBean.getMsg());
                                resetPage();
                            } else {
                                resetPage();
                                ToastUtils.getInstance().toast("数据加载失败");
                            }
                        }
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String errorMsg) {
                        if (isFinishing()) {
                            return;
                        }
                        if (!isLoading) {
                            smartRefresh.finishRefresh();
                        } else {
                            if (dialog != null) {
                                dialog.dialogDismiss();
                            }
                        }
                        smartRefresh.finishLoadMore();
                        // A server error steps page back and shows the empty-data layout over the
                        // chat.
                        resetPage();
                        showPageLayout(R.drawable.icon_empty_other, "暂无数据", false);
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (isFinishing()) {
                            return;
                        }
                        resetPage();
                        if (!isLoading) {
                            smartRefresh.finishRefresh();
                        } else {
                            if (dialog != null) {
                                dialog.dialogDismiss();
                            }
                        }
                        smartRefresh.finishLoadMore();
                        // Retrying resets page to 1 and shows the dialog again only when this was
                        // a dialog-driven load.
                        showNetLayout(false, new OnErrorNetListener() {
                            @Override
                            public void onErrorNetClick() {
                                if (isLoading) {
                                    dialog.show(ChartDetailActivity.this, "", true, null);
                                }
                                page = 1;
                                getData(isLoading);
                            }
                        });
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (isFinishing()) {
                            return;
                        }
                        // Repeats the call with the same isLoading so the same indicator is closed
                        // when it finishes.
                        getData(isLoading);
                    }
                });
    }

    /**
     * Steps the page counter back after an empty or failed fetch, never going below 0. For
     * example, a failed refresh at page 3 leaves page 2, so the next pull asks for page 3 again.
     */
    private void resetPage() {
        if (page != 0) {
            page = page - 1;
        }
    }

    /**
     * 获取消息原有消息详情
     */
    private void getRefreshData() {
        // Same endpoint and tag as getData, but it uses the page already raised by the refresh
        // listener and merges into the list instead of replacing it.
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("page", page);
        map.put("limit", limit);
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-military-api/military/comrade/getInfoByCertNo", "COMRADE_GETINFO",
                null, map, new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String json) {
                        if (isFinishing()) {
                            return;
                        }
                        // Only the refresh header is finished here; this path never shows the
                        // dialog or the load-more footer.
                        smartRefresh.finishRefresh();
                        ChartDetailBean detailBean = new Gson().fromJson(json, ChartDetailBean.class);
                        if (detailBean != null && "P00000".equals(detailBean.getCode())) {
                            // A null data field or an empty list both step page back, and the list
                            // is left untouched.
                            if (detailBean.getData() == null) {
                                resetPage();
                            } else {
                                if (detailBean.getData().getDataList().getList().size() == 0) {
                                    resetPage();
                                } else {
                                    List<ChartMessageBean> itemList = detailBean.getData().getDataList().getList();
                                    List<ChartMessageBean> itemMessageList = new ArrayList<>();
                                    // 跳过已在列表中的消息
                                    for (int i = 0; i < itemList.size(); i++) {
                                        ChartMessageBean addBean = itemList.get(i);
                                        boolean needAdd = true;
                                        for (int j = 0; j < messageList.size(); j++) {
                                            ChartMessageBean messageBean = messageList.get(j);
                                            if (messageBean.getId().equals(addBean.getId())) {
                                                needAdd = false;
                                                break;
                                            }
                                        }
                                        if (needAdd) {
                                            itemMessageList.add(addBean);
                                        }
                                    }
                                    // The new messages are reversed and inserted at index 0, above
                                    // the rows already shown. For example, with 15 rows held and
                                    // 10 new ones, the new rows take positions 0 to 9 and the
                                    // previous first row moves to 10.
                                    Collections.reverse(itemMessageList);
                                    messageList.addAll(0, itemMessageList);
                                    mIndex = itemMessageList.size();
                                    adapter.notifyDataSetChanged();
                                    // The scroll target sits just below the inserted block. With
                                    // 10 inserted into 25 rows it goes to position 11. If every
                                    // fetched message was a duplicate, mIndex is 0 and the target
                                    // is position 1 when more than one row exists.
                                    if (adapter.getItemCount() > mIndex + 1) {
                                        linearLayoutManager.scrollToPositionWithOffset(mIndex + 1, 0);
                                    } else {
                                        linearLayoutManager.scrollToPositionWithOffset(mIndex - 1, 0);
                                    }

                                }
                            }
                        } else {
                            // Unlike getData, a failed refresh shows no toast; both branches only
                            // step page back.
                            if (detailBean != null && !"P00000".equals(detailBean.getCode())) {
                                resetPage();
                            } else {
                                resetPage();
                            }
                        }
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String errorMsg) {
                        if (isFinishing()) {
                            return;
                        }
                        // A server error only closes the header and steps page back; the current
                        // list stays on screen.
                        smartRefresh.finishRefresh();
                        resetPage();
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (isFinishing()) {
                            return;
                        }
                        resetPage();
                        smartRefresh.finishRefresh();
                        // The retry runs getRefreshData with page as resetPage left it, without
                        // raising it again.
                        showNetLayout(false, new OnErrorNetListener() {
                            @Override
                            public void onErrorNetClick() {
                                getRefreshData();
                            }
                        });
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (isFinishing()) {
                            return;
                        }
                        // Repeats the refresh request with the current page.
                        getRefreshData();
                    }
                });
    }

    /**
     * Single handler for the back, send and add buttons, bound by ButterKnife.
     */
    @OnClick({R.id.iv_back, R.id.send, R.id.iv_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
            case R.id.iv_add:
                addFriends();
                break;
            case R.id.send:
                // Checks run in order: empty text, more than 500 chars (String.length counts
                // UTF-16 units), then emoji. Each failure shows a toast and sends nothing.
                String content = etContent.getText().toString();
                if (TextUtil.isEmpty(content)) {
                    ToastUtils.getInstance().toast("请输入内容");
                    return;
                }
                if (content.length() > 500) {
                    ToastUtils.getInstance().toast("发送内容过长");
                    return;
                }
                if (EmojiFilterUtils.hasEmoji(content)) {
                    ToastUtils.getInstance().toast("请不要输入表情符号");
                    return;
                }
                // Disabling send before the request stops a second tap from posting the same text
                // twice; the callbacks of sendMessage re-enable it.
                send.setClickable(false);
                sendMessage(content);
                break;
            default:
                break;
        }
    }

    @Override
    public void onKeyboardShow(int keyboardHight) {
        if (!keyShow) {
            keyShow = true;
            if (adapter.getItemCount() == 0) {
                recyclerView.smoothScrollToPosition(0);
            } else {
                recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
            }
        }
    }

    @Override
    public void onKeyboardHide() {
        keyShow = false;
    }

    @Override
    protected void onDestroy() {
        // Cancels pending chat requests by tag so their callbacks do not run against this
        // destroyed activity.
        super.onDestroy();
        OkGoUtils.getInstance().cancel("COMRADE_ADD");
        OkGoUtils.getInstance().cancel("COMRADE_GETINFO");
    }

    /**
     * 添加好友
     */
    private void addFriends() {
        // Sends the chat partner's userId under the key friendCard.
        Map<String, Object> map = new HashMap<>();
        map.put("friendCard", userId);
        OkGoUtils.getInstance().UpJson("http://203.0.113.10:8001/tyjr-military-api/military/friend/addFriend", "ADD_FRIENDS",
                map, new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String json) {
                        if (isFinishing()) return;
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        hidePageLayout();
                        NormalBean normalBean = new Gson().fromJson(json, NormalBean.class);
                        // On success the add icon is hidden so the request cannot be repeated from
                        // this screen.
                        if (normalBean != null && "P00000".equals(normalBean.getCode())) {
                            ToastUtils.getInstance().toast("添加成功");
                            ivAdd.setVisibility(View.GONE);
                        } else {
                            // Shows the server's msg when the body parsed, otherwise a generic
                            // failure toast.
                            ToastUtils.getInstance().toast(normalBean != null ? "" + normalBean.getMsg() : "添加失败");
                        }
                    }

                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String errorMsg) {
                        if (isFinishing()) return;
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        // Unlike the chat requests, a server error here shows errorMsg in a toast
                        // and leaves the page layout alone.
                        ToastUtils.getInstance().toast("" + errorMsg);
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (isFinishing()) return;
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        // The retry button shows the dialog again and repeats the friend request.
                        showNetLayout(false, new OnErrorNetListener() {
                            @Override
                            public void onErrorNetClick() {
                                dialog.show(ChartDetailActivity.this, "", true, null);
                                addFriends();
                            }
                        });
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (isFinishing()) return;
                        // Repeats the friend request directly, without showing the dialog.
                        addFriends();
                    }
                });
    }
}
