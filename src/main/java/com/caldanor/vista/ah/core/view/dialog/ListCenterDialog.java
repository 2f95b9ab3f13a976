/*
 * Builds a centered dialog with a title, a message, a list of items and a cancel text. Builder's
 * chained setters configure it, and create(style) assembles it. The created dialog is kept in a
 * static field that both click handlers read, and the item listener is also static, so callbacks
 * refer to the most recently created dialog. Neither an item tap nor the cancel text dismisses the
 * dialog; the listeners receive it and must close it. The back key cancels only after
 * setCancle(true).
 */
package com.caldanor.vista.ah.core.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.TextUtil;

import java.io.Serializable;
import java.util.List;

public class ListCenterDialog extends Dialog {


    private static RecyclerView recyclerView;

    private static TextView tv_cancel;

    private static TextView tv_title;

    private static TextView tv_message;

    private static OnItemClickListener mOnItemClickListener;

    /**
     * Each create() overwrites this field, and the click handlers read it at click time.
     */
    private static ListCenterDialog dialog;

    /**
     * Stores into the static field, so it applies to every dialog of this class, including ones
     * created earlier.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(ListCenterDialog dialog, BaseQuickAdapter adapter, View view, int position);
    }

    public ListCenterDialog(Context context) {
        super(context);
    }

    public ListCenterDialog(Context context, int theme) {
        super(context, theme);
    }


    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String confirm_btnText;
        private String cancel_btnText;
        private boolean cancel;
        private android.content.DialogInterface.OnClickListener
                confirm_btnClickListener, cancel_btnClickListener;
        private int confirm_btnColor, cancel_btnColor;
        /**
         * Handed to the adapter as its data in create(), so set it before calling create().
         */
        private List<ListDialogItemBean> listData;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancle(boolean bool) {
            this.cancel = bool;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setListData(List<ListDialogItemBean> listData) {
            this.listData = listData;
            return this;
        }


        public Builder setCancelButton(String cancel_btnText, int cancel_btnColor,
                                       android.content.DialogInterface.OnClickListener listener) {
            this.cancel_btnText = cancel_btnText;
            this.cancel_btnColor = cancel_btnColor;
            this.cancel_btnClickListener = listener;
            return this;
        }

        /**
         * A style of 0 selects dialog_message_normal. Any other value is passed straight to the
         * constructor as the theme resource.
         */
        public ListCenterDialog create(int style) {
            // 通过LayoutInflater来加载一个xml的布局文件作为一个View对象
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (style == 0) {
                dialog = new ListCenterDialog(context, R.style.dialog_message_normal);
            } else {
                dialog = new ListCenterDialog(context, style);
            }
            View layout = inflater.inflate(R.layout.dialog_list_center, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // The dialogWindowAnim style sets how this dialog's window animates as it shows and
            // hides.
            dialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
            // Views are looked up on the inflated layout itself before setContentView, and each
            // create() overwrites the static view fields.
            recyclerView = (RecyclerView) layout.findViewById(R.id.recyclerView);
            tv_cancel = (TextView) layout.findViewById(R.id.tv_cancel);
            tv_title = (TextView) layout.findViewById(R.id.tv_title);
            tv_message = (TextView) layout.findViewById(R.id.tv_message);

            tv_title.setText(TextUtil.isEmptyConvert(title));
            tv_message.setText(TextUtil.isEmptyConvert(message));

            // 添加☆☆☆☆取消按钮☆☆☆☆
            tv_cancel.setText(cancel_btnText);

            // The guard skips -1 and the default 0; any other value is handed to getColor as a
            // resource id.
            if (cancel_btnColor != -1 && cancel_btnColor != 0) {
                tv_cancel.setTextColor(context.getResources().getColor(cancel_btnColor));
            }


            // 取消按钮监听
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (cancel_btnClickListener != null) {
                        // BUTTON_NEGATIVE tells the listener the cancel text was tapped. The
                        // dialog stays open unless the listener dismisses it.
                        cancel_btnClickListener.onClick(dialog, android.content.DialogInterface.BUTTON_NEGATIVE);
                    }
                }
            });

            // 将LinearLayout（其实它的子View也可以同样）作为View置入Dialog中
            dialog.setContentView(layout);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            // The adapter gets listData as given. An item tap only forwards to the static
            // listener, passing the static dialog.
            ListDialogAdapter adapter = new ListDialogAdapter(R.layout.dialog_list_item, listData);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(dialog, adapter, view, position);
                    }


                }
            });



            // cancel defaults to false, so without setCancle(true) the back key cannot close the
            // dialog.
            if (!cancel) {//如果 不让物理键取消掉，就设置 dialog.setCancelable(false)；
                dialog.setCancelable(false);
            } else {
                dialog.setCancelable(true);
            }

            return dialog;
        }
    }

    public static class ListDialogItemBean implements Serializable {
        /**
         * Kept for the caller only. The adapter never displays it, so the caller can read it back
         * from its list by the clicked position.
         */
        private String id;
        private String text;
        private int textColor;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public int getTextColor() {
            return textColor;
        }

        public void setTextColor(int textColor) {
            this.textColor = textColor;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    private static class ListDialogAdapter extends BaseQuickAdapter<ListDialogItemBean, BaseViewHolder> {

        public ListDialogAdapter(int layoutResId, List<ListDialogItemBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ListDialogItemBean item) {
            // Items whose text TextUtil.isEmpty reports empty are left unbound, so a recycled row
            // keeps its earlier content.
            if (!TextUtil.isEmpty(item.getText())) {
                helper.setText(R.id.tv_item_name, item.getText());

                // 0 means no colour was chosen and falls back to black_141414. Other values are
                // colour resource ids.
                if (item.getTextColor() != 0) {
                    helper.setTextColor(R.id.tv_item_name, mContext.getResources().getColor(item.getTextColor()));
                } else {
                    helper.setTextColor(R.id.tv_item_name, mContext.getResources().getColor(R.color.black_141414));
                }
            }
        }
    }
}
