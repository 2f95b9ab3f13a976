/*
 * Builds the electronic ID card screen from values cached in UserInfoManager: avatar, real name, a
 * shortened card number and, for user type "1", a list of role names shown through CardJobAdapter.
 * Everything is read once in initView, so later changes to the stored values appear only when the
 * screen is opened again.
 */
package com.caldanor.vista.ah.module.main.my.card.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.core.util.GlideShowUtils;
import com.caldanor.vista.ah.core.util.IdCardUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.view.CircleImageView;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;

import java.util.ArrayList;

public class CardIdActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.main_title)
    RelativeLayout mainTitle;
    @BindView(R.id.iv_header)
    CircleImageView ivHeader;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_card_id)
    TextView tvCardId;
    @BindView(R.id.iv_qr)
    ImageView ivQr;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private CardJobAdapter adapter;

    /**
     * Bound to this activity in initView before the avatar is loaded through it.
     */
    private  RequestManager glide;

    private int type = 0;

    @Override
    public int initLayout() {
        return R.layout.activity_card_id;
    }

    @Override
    public void initView() {

        // The title bar is forced to white and given the electronic ID card title.
        mainTitle.setBackgroundColor(getResources().getColor(R.color.white));
        tvTitle.setText("电子身份卡");

        glide = Glide.with(this);
        GlideShowUtils.GlidePicture(glide,UserInfoManager.getHeadAvatar(mContext),ivHeader,R.drawable.icon_default_header_my,true);

        // With an empty stored name the view keeps its layout default.
        if (!TextUtil.isEmpty(UserInfoManager.getName(mContext))) {
            tvName.setText(UserInfoManager.getName(mContext));
        }

        if (!TextUtil.isEmpty(UserInfoManager.getCardNum(mContext))) {
            // Only the last ten characters of idEncrypt's result are displayed; an 18-character
            // result, for example, shows characters 9 through 18.
            String num = IdCardUtils.idEncrypt(UserInfoManager.getCardNum(mContext));
            tvCardId.setText(num.substring(num.length() - 10));
        }

        // Role names arrive comma-separated: "a,b" yields two rows, while "a,b," also yields two
        // because split drops trailing empty strings. Text without a comma becomes a single row
        // holding the whole string.
        if ("1".equals(UserInfoManager.getUserType(mContext))){
            String roleName = UserInfoManager.getRoleNames(mContext);
            ArrayList<String> roles = new ArrayList<>();
            if (roleName.contains(",")){
                String[] roleNames = roleName.split(",");
                for (int i = 0; i < roleNames.length; i++) {
                    roles.add(roleNames[i]);
                }
            }else{
                roles.add(roleName);
            }
            // Other user types never get an adapter, so the list stays empty for them.
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            adapter = new CardJobAdapter(R.layout.item_card_job_layout,roles);
            recyclerView.setAdapter(adapter);
        }


    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {

        if (view.getId() == R.id.iv_back){
            finishAty();
        }

    }
}
