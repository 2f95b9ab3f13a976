/*
 * Shows pickers on plain AlertDialog, DatePickerDialog and TimePickerDialog while keeping the
 * listener types of the pickerview package. showOptions builds a single-choice list and reports
 * the tapped index through OnOptionsSelectListener, and each public method turns that index or
 * date into the caller's callback. The two-level picker opens a second list after the first. The
 * time picker opens a TimePickerDialog after the date dialog, and both write into one Calendar
 * copied from selectedDate. A dismissed or cancelled dialog never calls the listener.
 */
package com.caldanor.vista.ah.core.util;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.caldanor.vista.ah.core.view.pickerview.listener.OnOptionsSelectListener;
import com.caldanor.vista.ah.core.view.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 选择器: option, region and time pickers on Android's own dialogs. An option list is a single
 * choice list (AlertDialog), a second level opens after the first; a time is picked with
 * DatePickerDialog and, when hours or minutes are asked for, TimePickerDialog after it. The choice
 * goes to the caller's listener only when the user picks; backing out picks nothing.
 */
public class PickerViewUtils {

    /** pickerview's type array: year, month, day, hours, minutes, seconds. */
    private static final boolean[] TYPE_DATE = {true, true, true, false, false, false};
    /**
     * The day is not picked, so showTimePicker sets it to the 1st: choosing 2021-07-19 in the
     * dialog yields 2021-07-01.
     */
    private static final boolean[] TYPE_YEAR_MONTH = {true, true, false, false, false, false};

    /**
     * 单项选择: list, with the item at select ticked.
     */
    public static void showPickerView(Context context, String title, final List<String> list,
                                      final onPickListenerOnePick listener, int select) {
        showOptions(context, title, list, select, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (listener != null) {
                    // options1 is the index of the tapped row that showOptions received, so it
                    // always lies inside list.
                    listener.onPick(list.get(options1));
                }
            }
        });
    }

    /**
     * 二级联动选择: an item of list1, then one of list2's list for it. options3 of the callback is
     * always "" (two levels only).
     */
    public static void showPickerView(final Context context, final String title, final List<String> list1,
                                      final List<List<String>> list2, final onPickListener listener,
                                      int select1, final int select2) {
        showOptions(context, title, list1, select1, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(final int options1, int option2, int options3, View v) {
                // A first item with no second list is reported at once, with "" as the second
                // value. That happens when list2 is shorter than list1, or when its entry is null
                // or empty.
                final List<String> second = options1 < list2.size() ? list2.get(options1) : null;
                if (second == null || second.isEmpty()) {
                    if (listener != null) {
                        listener.onPick(list1.get(options1), "", "");
                    }
                    return;
                }
                // The second dialog reuses the title. showOptions clamps select2 to 0 when it lies
                // outside the second list.
                showOptions(context, title, second, select2, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int index, int unused2, int unused3, View view) {
                        if (listener != null) {
                            listener.onPick(list1.get(options1), second.get(index), "");
                        }
                    }
                });
            }
        });
    }

    /**
     * 区划选择: names are shown, the callback gets the picked name and the code at the same index
     * of codes.
     */
    public static void showLiveRegionPickerView(Context context, String title, final List<String> names,
                                                final List<String> codes, final onPickListenerOneMapPick listener,
                                                int select) {
        showOptions(context, title, names, select, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (listener != null) {
                    // When codes is shorter than names, the code comes back as "".
                    listener.onPickOneMap(names.get(options1), options1 < codes.size() ? codes.get(options1) : "");
                }
            }
        });
    }

    /**
     * 日期选择 (year, month, day), starting at selectedDate (today when null).
     */
    public static void showTimePicker(Context context, String title, onTimePickListener listener, Calendar selectedDate) {
        showTimePicker(context, title, listener, TYPE_DATE, selectedDate);
    }

    /**
     * 时间选择: type tells which of year, month, day, hours, minutes, seconds are picked (the
     * pickerview convention). Hours and minutes not picked keep selectedDate's value, a day not
     * picked becomes the 1st; seconds are always 0, Android's pickers having none.
     */
    public static void showTimePicker(final Context context, final String title, final onTimePickListener listener,
                                      final boolean[] type, Calendar selectedDate) {
        final Calendar calendar = Calendar.getInstance();
        if (selectedDate != null) {
            // Only the millisecond value is taken, so the dialogs never change the caller's
            // Calendar.
            calendar.setTimeInMillis(selectedDate.getTimeInMillis());
        }
        // pickDay is true unless type has a third entry that is false, so a null or short array
        // picks the day. Example: TYPE_DATE gives pickDay true and pickTime false, while {true,
        // true, true, true, false, false} makes both true.
        final boolean pickDay = type == null || type.length < 3 || type[2];
        final boolean pickTime = type != null && type.length >= 5 && (type[3] || type[4]);
        // Seconds and milliseconds are zeroed once here, so every date delivered falls on a whole
        // minute.
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // An adapter of the pickerview listener type, so both dialog paths end in one place that
        // forwards the date.
        final OnTimeSelectListener onTimeSelect = new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View view) {
                if (listener != null) {
                    listener.onPick(date);
                }
            }
        };
        DatePickerDialog dateDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(final DatePicker datePicker, int year, int month, int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                // DatePickerDialog counts months from 0, as Calendar does, so the month is stored
                // without shifting.
                calendar.set(Calendar.MONTH, month);
                // The dialog still shows a day column. When the day is not asked for, the chosen
                // day is replaced by 1.
                calendar.set(Calendar.DAY_OF_MONTH, pickDay ? dayOfMonth : 1);
                if (!pickTime) {
                    onTimeSelect.onTimeSelect(calendar.getTime(), datePicker);
                    return;
                }
                // When either hours or minutes is asked for, this 24-hour dialog sets both,
                // starting from calendar's hour and minute, which are still selectedDate's.
                // Cancelling it after the date was chosen reports nothing.
                TimePickerDialog timeDialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        calendar.set(Calendar.MINUTE, minute);
                        onTimeSelect.onTimeSelect(calendar.getTime(), timePicker);
                    }
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
                timeDialog.setTitle(title);
                timeDialog.show();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dateDialog.setTitle(title);
        dateDialog.show();
    }

    /**
     * 年月选择: the date's day is set to the 1st.
     */
    public static void showTimePickerYearMonth(Context context, String title, onTimePickListener listener, Calendar selectedDate) {
        showTimePicker(context, title, listener, TYPE_YEAR_MONTH, selectedDate);
    }

    private static void showOptions(Context context, String title, List<String> list, int select,
                                    final OnOptionsSelectListener listener) {
        // A null or empty list shows no dialog and calls no listener.
        if (list == null || list.isEmpty()) {
            return;
        }
        CharSequence[] items = list.toArray(new CharSequence[0]);
        // An out-of-range select falls back to the first row, so -1 or a value past the end ticks
        // item 0.
        int checked = select >= 0 && select < items.length ? select : 0;
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setSingleChoiceItems(items, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The list view is read before dismiss and passed on as the view argument;
                        // the other two indexes are always 0.
                        View listView = ((AlertDialog) dialog).getListView();
                        dialog.dismiss();
                        listener.onOptionsSelect(which, 0, 0, listView);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public interface onPickListenerOnePick {
        void onPick(String opt1tx);
    }

    public interface onPickListener {
        void onPick(String options1, String options2, String options3);
    }

    /**
     * key is the shown name, and value is the matching code or "".
     */
    public interface onPickListenerOneMapPick {
        void onPickOneMap(String key, String value);
    }

    public interface onTimePickListener {
        void onPick(Date date);
    }
}
