/*
 * Adds no behaviour: its one constructor passes the context to ListBottomDetailsDialog, so all
 * showing and click handling lives there.
 */
package com.caldanor.vista.ah.core.view.dialog;

import android.content.Context;

/**
 * 底部列表对话框: the list dialog that slides up from the bottom, i.e. ListBottomDetailsDialog
 * (which also shows the list and reports item clicks).
 */
public class ListBottomDialog extends ListBottomDetailsDialog {

    public ListBottomDialog(Context context) {
        super(context);
    }
}
