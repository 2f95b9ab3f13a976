/*
 * Callback fired on dismissal, passing the dismissed object untyped.
 */
package com.caldanor.vista.ah.core.view.pickerview.listener;

public interface OnDismissListener {
    void onDismiss(Object o);
}
