/*
 * Keeps the watched EditText formatted as groups of four characters separated by single spaces,
 * rewriting the text and moving the cursor from inside onTextChanged.
 */
package com.cyritro.sport.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class CardTextWatcher implements TextWatcher {
    private EditText _text;

    public CardTextWatcher(EditText et) {
        _text = et;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        if (s == null || s.length() == 0)
            return;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            // Spaces are kept only at indices 4, 9, 14 and 19, where separators belong; any other
            // space is dropped.
            if (i != 4 && i != 9 && i != 14 && i != 19 && s.charAt(i) == ' ') {
                continue;
            } else {
                sb.append(s.charAt(i));
                // When the builder reaches length 5, 10, 15 or 20 and its last char is not a
                // space, a space goes in before that char, so 12345 becomes 1234 5.
                if ((sb.length() == 5 || sb.length() == 10 || sb.length() == 15 || sb.length() == 20)&&sb.charAt(sb.length()-1)!=' ') {
                    sb.insert(sb.length() - 1, ' ');
                }
            }
        }
        // Writing back only when the text changed ends the recursion, since setText fires this
        // watcher again.
        if (!sb.toString().equals(s.toString())) {
            int index = start + 1;
            // If the cursor lands on a separator, typing (before is 0) steps past it and deleting
            // steps back in front of it.
            if (sb.charAt(start) == ' ') {
                if (before == 0) {
                    index++;
                } else {
                    index--;
                }
            } else {
                if (before == 1) {
                    index--;
                }
            }
            _text.setText(sb.toString());
            _text.setSelection(index);
        }
    }
}
