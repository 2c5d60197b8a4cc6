// Stands in for LovelyStandardDialog of com.yarolegovich:lovely-dialog (served by no registry here):
// a plain android.app.AlertDialog; the colour setters are ignored.
package com.yarolegovich.lovelydialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class LovelyStandardDialog {
    private final AlertDialog.Builder builder;

    public LovelyStandardDialog(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public LovelyStandardDialog setTopColorRes(int colorRes) {
        return this;
    }

    public LovelyStandardDialog setButtonsColorRes(int colorRes) {
        return this;
    }

    public LovelyStandardDialog setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public LovelyStandardDialog setMessage(String message) {
        builder.setMessage(message);
        return this;
    }

    public LovelyStandardDialog setCancelable(boolean cancelable) {
        builder.setCancelable(cancelable);
        return this;
    }

    public LovelyStandardDialog setPositiveButton(String text, View.OnClickListener listener) {
        builder.setPositiveButton(text, onClick(listener));
        return this;
    }

    public LovelyStandardDialog setNegativeButton(String text, View.OnClickListener listener) {
        builder.setNegativeButton(text, onClick(listener));
        return this;
    }

    public Dialog show() {
        return builder.show();
    }

    // AlertDialog dismisses itself after the click, as the library does
    private static DialogInterface.OnClickListener onClick(View.OnClickListener listener) {
        return (dialog, which) -> {
            if (listener != null) listener.onClick(((AlertDialog) dialog).getButton(which));
        };
    }
}
