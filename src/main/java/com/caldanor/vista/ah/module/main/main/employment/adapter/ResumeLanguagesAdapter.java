/*
 * Shows a language with its listening-speaking and reading-writing levels, mapping codes "0" to
 * "3" to four level labels on one fixed line.
 */
package com.caldanor.vista.ah.module.main.main.employment.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.module.main.main.employment.bean.MyResumeBean;

import java.util.List;

public class ResumeLanguagesAdapter extends BaseQuickAdapter<MyResumeBean.DataBean.LanguagesBean, BaseViewHolder> {

    public ResumeLanguagesAdapter(int layoutResId, List<MyResumeBean.DataBean.LanguagesBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, MyResumeBean.DataBean.LanguagesBean item) {
        helper.setText(R.id.tv_name, TextUtil.isEmptyConvert(item.getLanguage()));

        // Starts empty, so a code outside "0" to "3" leaves nothing after its label; for example,
        // listenSay "2" with readWrite "7" shows the third label for listening and nothing for
        // reading.
        String listenSay = "";

        // A switch on a String needs a non-null value, so getListenSay and getReadWrite must not
        // return null.
        switch (item.getListenSay()) {
            case "0":
                listenSay = "一般";
                break;
            case "1":
                listenSay = "良好";
                break;
            case "2":
                listenSay = "熟练";
                break;
            case "3":
                listenSay = "精通";
                break;

        }

        String readWrite="";
        switch (item.getReadWrite()) {
            case "0":
                readWrite = "一般";
                break;
            case "1":
                readWrite = "良好";
                break;
            case "2":
                readWrite = "熟练";
                break;
            case "3":
                readWrite = "精通";
                break;

        }

        helper.setText(R.id.tv_details, "听说能力：" + listenSay + "  读写能力：" + readWrite);

    }
}
