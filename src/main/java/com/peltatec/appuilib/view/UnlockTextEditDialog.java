/*
 * Shows a full-screen dialog for editing a short unlock text, capped at 20 characters, with a live
 * "n/20" counter. Tapping outside the content area or pressing Yes dismisses the dialog. Yes also
 * passes the trimmed text to the registered callback. The TextWatcher checks each change
 * afterwards, and when the text is too long it trims and truncates it and shows a toast.
 */
package com.peltatec.appuilib.view;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.peltatec.appuilib.R;
import com.peltatec.appuilib.util.MethodInvoke;

public class UnlockTextEditDialog extends Dialog implements View.OnClickListener, TextWatcher {
    /**
     * Receives the trimmed text on Yes. The Void result is ignored.
     */
    private MethodInvoke.Func1<String, Void> unlockTextInputListener;
    EditText editText;
    TextView inputLengthTv;

    public UnlockTextEditDialog(Context context) {
        super(context, R.style.lock_dialog_style);
        setContentView(R.layout.dialog_unlock_text_edit);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        editText = (EditText) findViewById(R.id.unlock_text_et);
        inputLengthTv = (TextView) findViewById(R.id.input_length_tips);
        // The outer area, the inner content area and the Yes button all route to onClick, which
        // tells them apart by id.
        findViewById(R.id.dialog_layout).setOnClickListener(this);
        findViewById(R.id.view_layout).setOnClickListener(this);
        findViewById(R.id.dialog_btn_yes).setOnClickListener(this);

        editText.addTextChangedListener(this);
    }

    public void setUnlockTextInputListener(MethodInvoke.Func1<String, Void> unlockTextInputListener) {
        this.unlockTextInputListener = unlockTextInputListener;
    }

    public void setUnlockText(String text) {
        editText.setText(text);
        // Moves the cursor to the end. A null text throws at length().
        editText.setSelection(text.length());
    }

    @Override
    public void onClick(View v) {
        // Clicks inside the dialog content area don't close the dialog
        if (v.getId() != R.id.view_layout) {
            dismiss();
            if (v.getId() == R.id.dialog_btn_yes && unlockTextInputListener != null) {
                unlockTextInputListener.invoke(editText.getText().toString().trim());
            }
        }

    }

    public void setCurrUnlockText(String text) {
        // Unlike setUnlockText, this does not move the cursor to the end.
        editText.setText(text);
    }
    
    @Override
    public void afterTextChanged(Editable s) {
        // Pasting 25 characters takes the long branch. The text is trimmed and cut to the first
        // 20, and setText then triggers this method again with 20, which sets the counter to
        // "20/20". The counter counts untrimmed length.
        int newTipsLength = s.toString().length();
        if (newTipsLength > 20) {
            String trimmed = editText.getText().toString().trim();
            String newTips = trimmed.length() > 20 ? trimmed.substring(0, 20) : trimmed;
            editText.setText(newTips);
            editText.setSelection(newTips.length());
            Toast.makeText(getContext(), "Must less than 20 characters!", Toast.LENGTH_SHORT).show();
        } else {
            inputLengthTv.setText(s.toString().length() + "/20");
        }
    }
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }
    
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
    
}
