// Stands in for Android-PickerView's OptionsPickerView: a plain AlertDialog list per level (up to three).
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
    }

    public void show() {
        showLevel(0, 0, 0);
    }

    /** Lists the items of one level; picking one opens the next level or reports the choice. */
    private void showLevel(final int level, final int o1, final int o2) {
        List<T> items = level == 0 ? options1Items : level == 1 ? options2Items.get(o1) : options3Items.get(o1).get(o2);
        CharSequence[] labels = new CharSequence[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        // Each level is a plain list dialog, and a tap on the last non-empty level reports the
        // choice at once, unlike the library's wheel picker, which reports the current wheel
        // positions only when its confirm button is pressed.
        new AlertDialog.Builder(context).setItems(labels, (dialog, which) -> {
            int p1 = level == 0 ? which : o1;
            int p2 = level == 1 ? which : o2;
            List<?> next = level == 0 && options2Items != null ? options2Items.get(p1)
                    : level == 1 && options3Items != null ? options3Items.get(p1).get(p2) : null;
            if (next != null && !next.isEmpty()) {
                showLevel(level + 1, p1, p2);
            } else {
                listener.onOptionsSelect(p1, p2, level == 2 ? which : 0, ((AlertDialog) dialog).getListView());
            }
        }).show();
    }
}
