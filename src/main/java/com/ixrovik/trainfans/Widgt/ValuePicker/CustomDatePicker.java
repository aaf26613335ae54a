/*
 * Shows a bottom dialog with one DatePickerView wheel and hands the picked 1-based position to a
 * ResultHandler. The row texts are fixed at construction. The wheel's select listener turns a text
 * back into its position, show() seeds and clamps the start value, and the confirm button passes
 * mValue on. bottomDialog() is shared with the other pickers in this package.
 */
package com.ixrovik.trainfans.Widgt.ValuePicker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.infrastructure.utils.AppUtil;
import com.ixrovik.trainfans.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom picker of one number, 1 to 30; the confirm button hands the picked number to the
 * ResultHandler.
 */
public class CustomDatePicker {

    public interface ResultHandler {
        void handle(int value);
    }

    private static final int MAX_VALUE = 30;

    private Dialog mDialog;
    private DatePickerView mPickerView;
    private List<String> mTexts;
    // the picked value: the picked text's index plus one
    private int mValue;

    public CustomDatePicker(Context context, ResultHandler handler) {
        this(context, handler, numbers());
    }

    /**
     * @param texts the rows; the row at index i stands for the value i + 1
     */
    protected CustomDatePicker(Context context, ResultHandler handler, List<String> texts) {
        mTexts = texts;
        mDialog = bottomDialog(context, R.layout.custom_picker);
        mPickerView = (DatePickerView) mDialog.findViewById(R.id.minute_pv);
        // The wheel reports texts, not indexes, so the value is found by lookup; with duplicate
        // texts this gives the first of them.
        mPickerView.setOnSelectListener(text -> mValue = mTexts.indexOf(text) + 1);
        mDialog.findViewById(R.id.tv_cancle).setOnClickListener(v -> mDialog.dismiss());
        mDialog.findViewById(R.id.tv_select).setOnClickListener(v -> {
            // mValue is what show() set unless the wheel was moved since, so confirming without
            // touching the wheel hands back the start value.
            handler.handle(mValue);
            mDialog.dismiss();
        });
    }

    private static List<String> numbers() {
        List<String> numbers = new ArrayList<>();
        for (int i = 1; i <= MAX_VALUE; i++) {
            numbers.add(String.valueOf(i));
        }
        return numbers;
    }

    /**
     * A value outside the rows starts the picker at the nearest end.
     */
    public void show(int value) {
        // Example with 30 rows: show(45) starts on 30 and show(0) starts on 1.
        mValue = Math.max(1, Math.min(mTexts.size(), value));
        mPickerView.setData(mTexts);
        // The wheel counts rows from 0, while the value counts from 1.
        mPickerView.setSelected(mValue - 1);
        mDialog.show();
    }

    /**
     * A dialog of the given layout at the bottom of the screen, as wide as the screen.
     */
    static Dialog bottomDialog(Context context, int layout) {
        Dialog dialog = new Dialog(context, R.style.time_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        // The window is widened to the full width that AppUtil reports, and the gravity set above
        // pins it to the bottom.
        params.width = AppUtil.getWidth(context);
        window.setAttributes(params);
        return dialog;
    }
}
