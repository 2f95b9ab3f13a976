/*
 * Binds a MeiTuanBean's city name into the tvName text of a row in the region list. It inherits
 * layout inflation, binding and click reporting from CommonAdapter, and only supplies convert. The
 * single rule it adds is stripping the sorting prefix before display.
 */
package com.caldanor.vista.ah.module.main.main.city.adapter;

import android.content.Context;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.module.main.main.city.bean.MeiTuanBean;
import com.caldanor.vista.ah.module.main.main.city.utils.CommonAdapter;
import com.caldanor.vista.ah.module.main.main.city.utils.ViewHolder;

import java.util.List;

/**
 * Rows of the region list of the city pickers. A leading "c" that the pickers add to steer the
 * pinyin sorting (重庆, 长...) is not shown.
 */
public class MeituanAdapter extends CommonAdapter<MeiTuanBean> {

    public MeituanAdapter(Context context, int layoutId, List<MeiTuanBean> datas) {
        super(context, layoutId, datas);
    }

    /**
     * Only the first character is dropped: "c重庆" shows "重庆", and any name that really begins with
     * a lowercase c loses that letter too; a null city goes to setText unchanged.
     */
    @Override
    public void convert(ViewHolder holder, MeiTuanBean cityBean) {
        String city = cityBean.getCity();
        if (city != null && city.startsWith("c")) {
            city = city.substring(1);
        }
        holder.setText(R.id.tvName, city);
    }
}
