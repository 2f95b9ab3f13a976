/*
 * Binds each friend search result: name, a sex badge, age, a message button and a nested list of
 * tags. The tag string is split on commas into labels, which a new FriendsLablesAdapter shows
 * inside the row's own RecyclerView.
 */
package com.caldanor.vista.ah.module.military.service.friends.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.module.military.service.friends.bean.FriendBean;

import java.util.ArrayList;
import java.util.List;

public class SearchFriendsAdapter extends BaseQuickAdapter<FriendBean, BaseViewHolder> {
    private Context context;

    public SearchFriendsAdapter(Context context, int layoutResId, List<FriendBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendBean item) {
        helper.setText(R.id.tv_name, TextUtil.isEmptyConvert(item.getName()));
        LinearLayout sex_layout = helper.getView(R.id.ll_sex);
        // The view with id tv_sex receives the age text below.
        TextView tv_age = helper.getView(R.id.tv_sex);
        // The comparison is made against fixed literals, so a null sex does not throw. Any value
        // other than the two listed leaves the background and icon as they were.
        if ("男".equals(item.getSex())) {
            sex_layout.setBackgroundResource(R.drawable.man_shape);
            helper.setImageResource(R.id.iv_sex, R.drawable.icon_sex_man);
        } else if ("女".equals(item.getSex())) {
            sex_layout.setBackgroundResource(R.drawable.woman_shape);
            helper.setImageResource(R.id.iv_sex, R.drawable.icon_sex_woman);
        }
        tv_age.setText(TextUtil.isEmptyConvert(item.getAge()));
        // Registers tv_message for child clicks, so the host's child-click listener receives taps
        // on it along with the row position.
        helper.addOnClickListener(R.id.tv_message);

        // 战友标签
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        // A new vertical layout manager is set on every bind.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        String tag = item.getTag();
        ArrayList<String> labels = new ArrayList<>();
        // Null or empty tags produce no labels. For example, "a,b" becomes ["a","b"] and "a"
        // becomes ["a"]. String.split drops trailing empty pieces, so "a,b," also gives ["a","b"].
        if (!TextUtil.isEmpty(tag)) {
            if (tag.contains(",")) {
                String[] split = tag.split(",");
                for (int i = 0; i < split.length; i++) {
                    labels.add(split[i]);
                }
            } else {
                labels.add(tag);
            }
        }
        // A fresh adapter per bind replaces whatever labels a recycled row was showing.
        FriendsLablesAdapter adapter = new FriendsLablesAdapter(R.layout.layout_friends_lable, labels);
        recyclerView.setAdapter(adapter);
    }
}
