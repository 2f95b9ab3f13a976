/*
 * Maps four staff fields to the edit row and back: name, department and duty, working state and
 * note, in the order of the ids given to the base class.
 */
package com.caldanor.vista.ah.module.military.openinfo.adapter;

import android.content.Context;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.module.military.openinfo.bean.InformationOtherBean;

import java.util.List;

/**
 * Editable twin of MilitaryPersonNewAdapter: the staff of the institution with name, department and
 * duty, working state and remark in text fields.
 */
public class MilitaryPersonNewEditAdapter extends EditableInfoAdapter<InformationOtherBean.DataBean.StaffBean> {

    public MilitaryPersonNewEditAdapter(Context context, List<InformationOtherBean.DataBean.StaffBean> data) {
        // Four ids, matching the four texts write reads.
        super(context, data, R.layout.adapter_military_person_edit_item,
                R.id.et_name, R.id.et_dept_duty, R.id.et_working_status, R.id.et_note);
    }

    @Override
    protected String read(InformationOtherBean.DataBean.StaffBean item, int field) {
        switch (field) {
            case 0:
                return item.getName();
            case 1:
                return item.getDeptAndDuty();
            case 2:
                return item.getWorkingStatus();
            // Index 3, the note, falls to the default branch.
            default:
                return item.getNote();
        }
    }

    @Override
    protected void write(InformationOtherBean.DataBean.StaffBean item, String[] texts) {
        item.setName(texts[0]);
        item.setDeptAndDuty(texts[1]);
        item.setWorkingStatus(texts[2]);
        item.setNote(texts[3]);
        // Marks the record changed even when the new texts equal the old ones, since any text
        // change in the row leads here.
        item.setTag(1);
    }
}
