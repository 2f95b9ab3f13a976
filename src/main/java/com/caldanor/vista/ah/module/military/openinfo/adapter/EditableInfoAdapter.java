/*
 * Binds a list of records to rows of EditTexts and writes every user edit straight back into the
 * matching record. Subclasses supply the layout, the field ids in a fixed order, and read and
 * write methods that map field indexes to record properties. A flag set while binding keeps the
 * filling of the fields from counting as an edit.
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

import java.util.List;

/**
 * Common part of the editable vehicle, staff and building lists of the information edit screen:
 * each row shows the fields of one record in EditTexts. When the user changes a text, all texts of
 * the row are written back into the record and the record is marked as changed (tag 1), so the
 * screen submits it and compares it with the values the server sent.
 */
abstract class EditableInfoAdapter<T> extends RecyclerView.Adapter<EditableInfoAdapter.RowHolder> {

    private final Context context;
    private final List<T> data;
    private final int layoutResId;
    /**
     * Field order here is the index order read and write use; write gets one text per id, in this
     * order.
     */
    private final int[] fieldIds;

    EditableInfoAdapter(Context context, List<T> data, int layoutResId, int... fieldIds) {
        // The list is shared with the screen, so the edits are seen there through getData().
        this.context = context;
        this.data = data;
        this.layoutResId = layoutResId;
        this.fieldIds = fieldIds;
    }

    public List<T> getData() {
        return data;
    }

    /** The text shown in field number field of the record. */
    protected abstract String read(T item, int field);

    /** Stores the texts of the row (in field order) into the record and marks it changed. */
    protected abstract void write(T item, String[] texts);

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutResId, parent, false);
        final RowHolder holder = new RowHolder(view, fieldIds);
        // Watchers are attached once per holder, not per bind, so a recycled row never collects
        // several watchers; the record is looked up from the holder's current position at edit
        // time.
        for (EditText editText : holder.fields) {
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // NO_POSITION occurs while the row is being removed or laid out; the size
                    // check covers a list that shrank before the adapter was told.
                    int position = holder.getAdapterPosition();
                    // Texts set while binding are not edits.
                    if (holder.binding || position == RecyclerView.NO_POSITION || position >= data.size()) {
                        return;
                    }
                    // All fields are written, not only the changed one: a record with a null note
                    // gets note "" once its name is edited.
                    String[] texts = new String[holder.fields.length];
                    for (int i = 0; i < texts.length; i++) {
                        texts[i] = holder.fields[i].getText().toString();
                    }
                    write(data.get(position), texts);
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        T item = data.get(position);
        // Without this flag each setText would fire the watcher while later fields still hold the
        // previous record's texts, writing a mix of two records and marking the new one changed.
        holder.binding = true;
        for (int i = 0; i < holder.fields.length; i++) {
            String text = read(item, i);
            holder.fields[i].setText(text == null ? "" : text);
        }
        holder.binding = false;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        final EditText[] fields;
        boolean binding;

        /**
         * Each id must name an EditText in the layout; any other view type fails the cast.
         */
        RowHolder(View itemView, int[] fieldIds) {
            super(itemView);
            fields = new EditText[fieldIds.length];
            for (int i = 0; i < fieldIds.length; i++) {
                fields[i] = (EditText) itemView.findViewById(fieldIds[i]);
            }
        }
    }
}
