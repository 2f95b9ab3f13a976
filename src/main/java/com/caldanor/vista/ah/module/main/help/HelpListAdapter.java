/*
 * Binds help rows, each a map with "Q", "A" and an optional "details" value, into a RecyclerView
 * row whose answer starts collapsed. A one-shot pre-draw listener counts the answer's laid-out
 * lines and shows a "view all" link only for long answers that are not expanded. Tapping the link
 * expands the answer and passes the row position to the listener set on the adapter, so that
 * caller decides whether a later rebind stays expanded.
 */
package com.caldanor.vista.ah.module.main.help;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.TextUtil;

import java.util.List;
import java.util.Map;

public class HelpListAdapter extends BaseQuickAdapter<Map<String, String>, BaseViewHolder> {

    private TextView tv_answer;
    private TextView tv_help_details;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public HelpListAdapter(int layoutResId, List<Map<String, String>> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Map<String, String> item) {

        tv_answer = helper.getView(R.id.tv_help_a);
        tv_help_details = helper.getView(R.id.tv_help_details);
        // 每个条目使用自己的视图，避免字段被后绑定的条目覆盖
        final TextView answer = tv_answer;
        final TextView details = tv_help_details;
        // 记录布局中的初始最大行数，复用时按本条目是否已展开重新设置，避免沿用其他条目的状态
        Object collapsedLines = answer.getTag(R.id.tv_help_a);
        // The tag is set once per view, on its first bind, so it keeps the layout's own max line
        // count even after the same view was later set to 100 lines.
        if (collapsedLines == null) {
            collapsedLines = answer.getMaxLines();
            answer.setTag(R.id.tv_help_a, collapsedLines);
        }
        answer.setMaxLines(TextUtil.isEmpty(item.get("details")) ? (Integer) collapsedLines : 100);

        helper.setText(R.id.tv_help_q, item.get("Q"));
        helper.setText(R.id.tv_help_a, item.get("A"));

        answer.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed at once so it runs for this bind only; returning false cancels the
                // current draw pass, so the row is not drawn before the link visibility is
                // settled.
                answer.getViewTreeObserver().removeOnPreDrawListener(this);

                int numLine = answer.getLineCount();

                // Five or more lines show the link, but only when "details" is empty (not
                // expanded); shorter answers hide it with GONE.
                if (numLine >= 5) {
                    // 此时展开提示
                    if (TextUtil.isEmpty(item.get("details"))) {
                        helper.setVisible(R.id.tv_help_details, true);
                    } else {
                        helper.setGone(R.id.tv_help_details, false);
                    }
                } else {
                    // 正常显示最大行数
                    helper.setGone(R.id.tv_help_details, false);
                }
                return false;
            }
        });

        // 如果点击了查看全部
        details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer.setMaxLines(100);
                details.setVisibility(View.GONE);
                // The listener is called without a null check, so setOnItemClickListener must be
                // called before any row can be tapped.
                onItemClickListener.onItemClick(helper.getAdapterPosition());
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }
}
