/*
 * An EditText that rewrites every text it is given into spans. setText sends the string through
 * emojiParser.demojizedText, then emotifySpannable swaps each bracketed [name] token for a
 * drawable of mEmojiconSize pixels. When isShowColor is set, it also colours the name parts of a
 * "name:" or "name回复name:" line. mEmojiconSize comes from the Emojicon emojiconSize attribute or
 * falls back to the text size, and init re-applies the text once that size is known. convert and
 * toCodePointArray are standalone static helpers for inspecting code points.
 */
package com.rockerhieu.emojicon;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import com.cyritro.footballlibrary.R;
import com.cyritro.sport.emoji.emojiParser;

import java.nio.charset.Charset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiconEditTextShow extends EditText {
    /**
     * Side length in pixels for each emoji drawable; it stays 0 until init runs, so it is still 0
     * while the superclass constructor executes.
     */
    private int mEmojiconSize;
    /**
     * Read only by emotifySpannable's colouring step at setText time, so changing it affects only
     * text set afterwards.
     */
    public boolean isShowColor = false;

    public EmojiconEditTextShow(Context context) {
        super(context);
        init(null);
    }

    public EmojiconEditTextShow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public EmojiconEditTextShow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    /**
     * Falls back to the current text size when no attributes are given or the attribute is absent;
     * with no attributes it returns before re-applying the text.
     */
    private void init(AttributeSet attrs) {
        if (attrs == null) {
            this.mEmojiconSize = (int) getTextSize();
            return;
        }
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.Emojicon);
        this.mEmojiconSize = (int) a.getDimension(R.styleable.Emojicon_emojiconSize, getTextSize());
        a.recycle();
        // The TextView constructor already passed the XML text through setText before
        // mEmojiconSize was assigned, giving its emoji 0x0 bounds; setting the text again rebuilds
        // the spans at the real size.
        setText(getText());
    }

    /**
     * The requested buffer type is not passed on; the parent always gets a SpannableString. Null
     * keeps the current text, and any exception during parsing or setting is swallowed, which also
     * leaves the old text in place.
     */
    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        if (text == null) {
            return;
        }
        try {
            StringBuilder sb = new StringBuilder(text.toString());
            String bl = emojiParser.demojizedText(sb.toString());
            SpannableString content = new SpannableString(bl);
            emotifySpannable(content);
            super.setText(content, TextView.BufferType.SPANNABLE);
        } catch (Exception e) {
        }
    }

    /**
     * Decodes the bytes as UTF-8 and returns the hex of the first code point; for example, the
     * bytes of "A" give "41". For empty input the loop never runs, codePointAt(0) throws, and the
     * catch returns null.
     */
    public static String convert(byte[] bytes) {
        String result = null;
        try {
            String str2 = new String(bytes, Charset.forName("UTF-8"));
            int[] codePoints = toCodePointArray(str2);
            for (int i = 0; i < codePoints.length; i++) {
                result = Integer.toHexString(codePoints[i]);
            }
            return Integer.toHexString(str2.codePointAt(0));
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        }
    }

    /**
     * The index steps by Character.charCount, so a surrogate pair advances it by two and fills one
     * slot. Example: a plain letter followed by a surrogate pair is 3 chars, the array gets length
     * 2, and i takes 0, 1, then 3 to stop.
     */
    public static int[] toCodePointArray(String str) {
        int cp;
        char[] ach = str.toCharArray();
        int len = ach.length;
        int[] acp = new int[Character.codePointCount(ach, 0, len)];
        int j = 0;
        for (int i = 0; i < len; i += Character.charCount(cp)) {
            cp = Character.codePointAt(ach, i);
            acp[j] = cp;
            j++;
        }
        return acp;
    }

    // Replaces [name] tokens with emoji drawables and optionally colours the user names
    private void emotifySpannable(Spannable text) {
        String cc = text.toString();
        // Matches brackets around one or more ASCII letters, digits or CJK ideographs from U+4E00
        // to U+9FA5; empty brackets, or spaces or punctuation inside them, do not match.
        Pattern compile = Pattern.compile("(\\[[a-zA-Z0-9\\u4e00-\\u9fa5]+\\])");
        Matcher matcher = compile.matcher(cc);
        while (matcher.find()) {
            String value_new = matcher.group();
            String key = value_new.replace("[", "").replace("]", "");
            try {
                // First tries a drawable named emoji_ plus the key, so [smile] looks up
                // emoji_smile in the app's own package; getIdentifier gives 0 when there is none.
                int iResIdImg = getContext().getResources().getIdentifier("emoji_" + key, "drawable", getContext().getPackageName());
                if (iResIdImg <= 0) {
                    // Fallback: the key is mapped through emojiParser.IEmojiMap and the brackets
                    // are stripped from the mapped value to form the drawable name. A key with no
                    // entry makes get return null, the call throws, and the catch handles it.
                    iResIdImg = getContext().getResources().getIdentifier("" + emojiParser.IEmojiMap.get(key).replace("[", "").replace("]", ""), "drawable", getContext().getPackageName());
                }
                // An id that is still 0 makes getDrawable throw, so an unresolved token stays as
                // plain text.
                Drawable drawable = getContext().getResources().getDrawable(iResIdImg);
                drawable.setBounds(0, 0, this.mEmojiconSize, this.mEmojiconSize);
                ImageSpan imageSpan = new ImageSpan(drawable, 0);
                text.setSpan(imageSpan, matcher.start(), matcher.end(), 33);
            } catch (Exception e) {
                // Logs the key and continues with the next match, so one bad token does not stop
                // the rest.
                Log.e("错了", key);
            }
        }
        // Colouring applies only when isShowColor is set and the text contains ":", which must come
        // after any "回复". Example "A回复B:hi":
        // ":" is at 4 and "回复" at 1, so "A" (0..1) and "B" (3..4) are coloured.
        if (this.isShowColor && text.toString().contains(":")) {
            // Two span objects are needed because setting the same span object again would move it
            // rather than add a second range.
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#4C6886"));
            ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#4C6886"));
            int index = text.toString().indexOf(":");
            if (!text.toString().contains("回复")) {
                // Without "回复", only the text before the first ":" is coloured.
                text.setSpan(colorSpan, 0, index, 33);
                return;
            }
            int index1 = text.toString().indexOf("回复");
            text.setSpan(colorSpan, 0, text.toString().split("回复")[0].length(), 33);
            text.setSpan(colorSpan1, index1 + 2, index, 33);
        }
    }
}
