/*
 * Lays out a checkbox, a single-line text field and a send button in code. The button and the
 * keyboard's editor action both run send. send trims the text and rejects an empty line with a
 * toast. Otherwise it passes the text and the checkbox state to the registered listener, then
 * clears the field and closes the dialog. With no listener set, send still clears the field and
 * closes without delivering the text.
 */
package com.obmedex.ui.customviews;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * The chat input of a live room: a line of text, sent as a chat message or, with 弹幕 ticked,
 * as a flying comment.
 */
public class TCInputTextMsgDialog extends Dialog {

    public interface OnTextSendListener {
        void onTextSend(String msg, boolean danmuOpen);
    }

    private final EditText mInput;
    private final CheckBox mDanmu;
    private OnTextSendListener mOnTextSendListener;

    public TCInputTextMsgDialog(Context context, int theme) {
        super(context, theme);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setBackgroundColor(0xFFFFFFFF);
        mDanmu = new CheckBox(context);
        mDanmu.setText("弹幕");
        mInput = new EditText(context);
        mInput.setHint("和大家说点什么吧");
        mInput.setSingleLine(true);
        mInput.setImeOptions(EditorInfo.IME_ACTION_SEND);
        mInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Every editor action triggers send, not only IME_ACTION_SEND. Returning true
                // consumes the action so the keyboard does not handle it further.
                send();
                return true;
            }
        });
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        root.addView(mDanmu);
        // A width of 0 with weight 1 gives the text field all the space the checkbox and button
        // leave.
        root.addView(mInput, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(send);
        setContentView(root);
    }

    public void setmOnTextSendListener(OnTextSendListener listener) {
        mOnTextSendListener = listener;
    }

    private void send() {
        // Trimming first means a line of only spaces counts as empty and is never sent.
        String msg = mInput.getText().toString().trim();
        if (msg.length() == 0) {
            Toast.makeText(getContext(), "请输入内容", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mOnTextSendListener != null) {
            mOnTextSendListener.onTextSend(msg, mDanmu.isChecked());
        }
        // The field is cleared before dismiss, so the next time this dialog opens it starts empty.
        mInput.setText("");
        dismiss();
    }
}
