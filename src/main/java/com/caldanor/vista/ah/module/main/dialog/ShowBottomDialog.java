/*
 * Shows a bottom-anchored authorization sheet for a third-party service and, when the user allows
 * it, records the grant on the server and opens the matching web page. BottomDialog builds and
 * shows the dialog, then starts getUserInfo, whose response fills the portrait, the name and the
 * phone field. getAllow later sends that phone with the service type and id, and on success
 * dismisses the dialog and opens pages through startAty, which turns a map into Intent extras.
 */
package com.caldanor.vista.ah.module.main.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.util.GlideShowUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.module.common.activity.JingDongWebLinkActivity;
import com.caldanor.vista.ah.module.common.bean.NormalBean;
import com.caldanor.vista.ah.module.main.localservice.activity.LocalServiceWebLinkActivity;
import com.caldanor.vista.ah.module.main.my.font.MessageSocket;
import com.caldanor.vista.ah.module.main.my.userinfo.UserInfoBean;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class ShowBottomDialog {
    private Activity context;
    /**
     * 顶部图标
     */
    private ImageView image_portrait;
    private TextView txt_name;//用户姓名
    /**
     * Set only by a successful getUserInfo response; getAllow reads it on the allow tap, so a tap
     * before that response sends a null phone.
     */
    private String phone;
    private TextView tv_take_message;
    private TextView txt_author_name;//授权企业名称
    private ImageView image_icon;//授权企业图标
    private View view;
    private RequestManager glide;
    /**
     * Replaced on each BottomDialog call; every getAllow outcome, success or any error, dismisses
     * it.
     */
    Dialog dialog;

    /**
     * Each call builds a fresh dialog and overwrites every field, so one instance tracks only the
     * latest sheet. The service arguments are captured by the allow listener and passed unchanged
     * to getAllow, where authorName becomes the opened page's title.
     */
    public void BottomDialog(final Activity context, final String serverType, final String serverId, String message, final String isHw, final String authorName, final String strIcon, final String urlName, final String link) {
        this.context = context;
        glide = Glide.with(context);
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle1);
        view = View.inflate(context, R.layout.dialog_showbottom, null);
        image_portrait = (ImageView) view.findViewById(R.id.image_portrait);
        txt_name = (TextView) view.findViewById(R.id.txt_name);
        tv_take_message = (TextView) view.findViewById(R.id.tv_take_message);
        txt_author_name = (TextView) view.findViewById(R.id.txt_author_name);
        image_icon = (ImageView) view.findViewById(R.id.image_icon);
        // The label appends a fixed suffix to authorName, so a null name is shown as the text
        // null.
        txt_author_name.setText(authorName + "    授权申请");
        tv_take_message.setText(message);
        GlideShowUtils.GlidePicture(glide, strIcon, image_icon, R.drawable.registry_base_info, true);
        // Touches outside leave the sheet open; it closes through the cancel button, the back key
        // or a getAllow result.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // Content and attributes are applied after show: the inflated layout replaces the dialog
        // content and the transparent background lets the layout's own shape show.
        Window window = dialog.getWindow();
        window.setContentView(view);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager manager = context.getWindowManager();
        Display display = manager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();

        // Full width, content height and BOTTOM gravity make the dialog sit as a sheet along the
        // bottom edge of the screen.
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        dialog.getWindow().setAttributes(lp);
        // Runs after the layout is in place because its success callback writes into
        // image_portrait and txt_name.
        getUserInfo();

        dialog.findViewById(R.id.tv_allow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAllow(serverType, serverId, isHw, authorName, urlName, link);
            }
        });
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    /**
     * 获取授权
     */
    private void getAllow(final String serverType, String serverId, final String isHw, final String remake, final String urlName, final String link) {

        // The body carries the phone from getUserInfo plus the service type and id; remake is the
        // authorName from BottomDialog and becomes the title of the page opened.
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("serverType", serverType);
        map.put("serverId", serverId);


        // Posted as JSON under the GET_ALLOW tag; every failure path only dismisses the dialog,
        // with no message.
        OkGoUtils.getInstance().UpJson("http://203.0.113.1:8001/tyjr-app-api/application/thirdPartyAuth/insert", "GET_ALLOW", map,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {

                    }
                },
                new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String successString) {
                        // A response that parses to null or carries any code other than P00000
                        // falls to the failure branch with a toast.
                        NormalBean authBean = new Gson().fromJson(successString, NormalBean.class);
                        if (authBean != null && "P00000".equals(authBean.getCode())) {
                            ToastUtils.getInstance().toast("获取授权成功");
                            dialog.dismiss();
                            // Extras shared by both urlName destinations: a titled page with a
                            // close button and share and collect turned off.
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("titleName", remake);
                            map.put("hasShare", false);
                            map.put("hasCollect", false);
                            map.put("hasTitle", true);
                            map.put("hasClose", true);
                            // Worked case: urlName shop with serverType 1 opens
                            // JingDongWebLinkActivity and then, from the check below,
                            // LocalServiceWebLinkActivity with only link and serverType 1; an
                            // empty urlName with serverType 2 opens nothing after the toast.
                            if ("shop".equals(urlName)) {
                                map.put("link", link);
                                map.put("serverType", "2");
                                startAty(JingDongWebLinkActivity.class, map);
                            } else if (!TextUtil.isEmpty(urlName)) {
                                map.put("link", link);
                                map.put("serverType", "2");
                                startAty(LocalServiceWebLinkActivity.class, map);
                            }
                            if ("1".equals(serverType)) {
                                Map<String, Object> mapLocal = new HashMap<>();
                                mapLocal.put("link", link);
                                mapLocal.put("serverType", "1");
                                startAty(LocalServiceWebLinkActivity.class, mapLocal);
                            }
                            // Only when serverType and isHw are both 1 is a MessageSocket with
                            // first argument 1 posted on the default EventBus.
                            if ("1".equals(serverType) && "1".equals(isHw)) {
                                EventBus.getDefault().post(new MessageSocket(1, null, null, null));
                            }
                        } else {
                            ToastUtils.getInstance().toast("获取数据失败");
                            dialog.dismiss();
                        }
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String errorMsg) {
                        dialog.dismiss();
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        dialog.dismiss();
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Copies each entry into the Intent by its runtime type; only String, Integer, Boolean, Float
     * and Long are copied, and anything else, null included, is skipped silently. For example
     * hasShare false becomes a boolean extra, while a Double would be dropped.
     */
    public void startAty(Class<?> tClass, Map<String, Object> putExtra) {
        Intent intent = new Intent(context, tClass);
        Set<Map.Entry<String, Object>> entrySet = putExtra.entrySet();
        for (Map.Entry<String, Object> kv : entrySet) {
            if (kv.getValue() instanceof String) {
                intent.putExtra(kv.getKey(), (String) kv.getValue());
            } else if (kv.getValue() instanceof Integer) {
                intent.putExtra(kv.getKey(), (Integer) kv.getValue());
            } else if (kv.getValue() instanceof Boolean) {
                intent.putExtra(kv.getKey(), (Boolean) kv.getValue());
            } else if (kv.getValue() instanceof Float) {
                intent.putExtra(kv.getKey(), (Float) kv.getValue());
            } else if (kv.getValue() instanceof Long) {
                intent.putExtra(kv.getKey(), (Long) kv.getValue());
            }
        }
        context.startActivity(intent);
    }


    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        // Only a P00000 response with non-null data changes anything, filling the portrait, the
        // name and the phone that getAllow sends; other codes, errors and network failures leave
        // the fields untouched.
        OkGoUtils.getInstance().Get("http://203.0.113.1:8001/tyjr-app-api/application/user/getUserInfo", "GET_USER_INFO", null, null,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {

                    }

                },
                new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String successString) {
                        UserInfoBean userInfoBean = new Gson().fromJson(successString, UserInfoBean.class);

                        if (userInfoBean != null) {
                            if ("P00000".equals(userInfoBean.getCode())) {
                                if (userInfoBean.getData() != null) {
                                    GlideShowUtils.GlidePicture(glide, userInfoBean.getData().getHeadAvatar(), image_portrait, R.drawable.loading, true);
                                    txt_name.setText(userInfoBean.getData().getName());
                                    phone = userInfoBean.getData().getPhone();
                                }
                            }
                        }

                    }

                },
                new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String errorMsg) {

                    }
                },
                new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {

                    }
                },
                new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        // A token error repeats the same request by calling getUserInfo again.
                        getUserInfo();
                    }
                });
    }
}
