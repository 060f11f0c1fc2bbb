// Stand-in for the KAlertDialog library (com.kinda.alert.KAlertDialog): not the real library; a plain
// AlertDialog with only the members this app calls (title, content, confirm button), written from its callers.
package com.kinda.alert;

import android.app.AlertDialog;
import android.content.Context;

public class KAlertDialog extends AlertDialog {

    public interface OnSweetClickListener {
        void onClick(KAlertDialog kAlertDialog);
    }

    private OnSweetClickListener confirmListener;

    /** The alert type (3: warning in the real library) chooses no look here. */
    public KAlertDialog(Context context, int alertType) {
        super(context);
    }

    public KAlertDialog setTitleText(String text) {
        setTitle(text);
        return this;
    }

    public KAlertDialog setContentText(String text) {
        setMessage(text);
        return this;
    }

    /** Without a confirm listener the button just closes the dialog. */
    public KAlertDialog setConfirmText(String text) {
        setButton(BUTTON_POSITIVE, text, (dialog, which) -> {
            if (confirmListener != null)
                confirmListener.onClick(this);
        });
        return this;
    }

    public KAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        confirmListener = listener;
        return this;
    }
}
