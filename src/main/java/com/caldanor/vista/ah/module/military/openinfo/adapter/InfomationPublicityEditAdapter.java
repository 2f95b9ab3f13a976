/*
 * Shows a list of key/value maps as rows, each with a label and an editable field, and writes what
 * the user types back into the same maps. onBindViewHolder fills a row, tags its EditText with the
 * row position and attaches a new TextWatcher. That watcher's onTextChanged finds the map through
 * the tag and overwrites its "value" entry. The list is shared with the caller through the
 * constructor and getData, so edits show up there with no separate save step.
 */
package com.caldanor.vista.ah.module.military.openinfo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.IdCardUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class InfomationPublicityEditAdapter extends RecyclerView.Adapter<InfomationPublicityEditAdapter.MilitaryViewHolder> {

    private List<Map<String, Object>> data = new ArrayList<>();
    private Context context;

    /**
     * Stores the caller's list itself, replacing the initial empty list, so typed text lands in
     * the caller's maps.
     */
    public InfomationPublicityEditAdapter(Context context, List<Map<String, Object>> data) {
        this.data = data;
        this.context = context;
    }

    public List<Map<String, Object>> getData() {
        return data;
    }

    @Override
    public MilitaryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_infomation_publicity_edit_item, null);
        MilitaryViewHolder holder = new MilitaryViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MilitaryViewHolder militaryViewHolder, int i) {
        // Key and value go through String.valueOf, so a missing entry is shown as the text null.
        final Map<String, Object> item = data.get(i);
        militaryViewHolder.tvKey.setText(String.valueOf(item.get("key")));

        // The old watcher must come off before setText: it still reads the old tag, so leaving it
        // on would copy this row's text into the row the holder showed before.
        if (militaryViewHolder.watcher != null) {
            militaryViewHolder.etValue.removeTextChangedListener(militaryViewHolder.watcher);
        }

        // For the 身份证号 key the field shows IdCardUtils.idEncrypt of the value. The stored value
        // stays the raw one until the user edits, and then the edited text replaces it.
        if (String.valueOf(item.get("key")).equals("身份证号")) {
            militaryViewHolder.etValue.setText(IdCardUtils.idEncrypt(String.valueOf(item.get("value"))));
        } else {
            militaryViewHolder.etValue.setText(String.valueOf(item.get("value")));
        }

        // The watcher reads this tag on every change, so it has to hold the current position
        // before the watcher is attached.
        militaryViewHolder.etValue.setTag(i);
        // The previous bind's watcher is removed above, so the holder's EditText keeps only this one.
        militaryViewHolder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The tag round-trips through a string, e.g. Integer 3 becomes "3" and then int 3,
                // so the map at index 3 gets the text.
                int position = Integer.parseInt(String.valueOf(militaryViewHolder.etValue.getTag()));
                Map<String, Object> itemData = data.get(position);
                itemData.put("value", charSequence.toString());
                // put has already changed the map held in the list; set stores that same object at
                // the same index again.
                data.set(position, itemData);
            }

            @Override
            public void afterTextChanged(Editable editable) {


            }
        };
        militaryViewHolder.etValue.addTextChangedListener(militaryViewHolder.watcher);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class MilitaryViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_key)
        TextView tvKey;
        @BindView(R.id.et_value)
        EditText etValue;
        /**
         * Remembers the last watcher attached so the next bind of this holder can detach it.
         */
        TextWatcher watcher;

        public MilitaryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
