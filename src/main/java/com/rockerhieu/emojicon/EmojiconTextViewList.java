/*
 * A TextView that parses every text it receives, whatever the buffer type. Bracketed text goes
 * through emojiParser.demojizedText, then each [name] token in the result is replaced by a
 * VerticalImageSpan1 image of mEmojiconSize pixels. The result is always set as SPANNABLE. There
 * is no HTML step, so markup stays literal. convert and toCodePointArray are standalone static
 * helpers for inspecting code points.
 */
package com.rockerhieu.emojicon;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import com.cyritro.footballlibrary.R;
import com.cyritro.sport.emoji.emojiParser;

import java.nio.charset.Charset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiconTextViewList extends TextView {
    private SpannableString content;
    /**
     * Emoji side length in pixels; it is 0 until init assigns it.
     */
    private int mEmojiconSize;
    public boolean isShowColor = true;

    public EmojiconTextViewList(Context context) {
        super(context);
        init(null);
    }

    public EmojiconTextViewList(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public EmojiconTextViewList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    /**
     * The size comes from the emojiconSize attribute, or from the text size when no attributes or
     * no value are given.
     */
    private void init(AttributeSet attrs) {
        if (attrs == null) {
            this.mEmojiconSize = (int) getTextSize();
            return;
        }
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.Emojicon);
        this.mEmojiconSize = (int) a.getDimension(R.styleable.Emojicon_emojiconSize, getTextSize());
        a.recycle();
    }

    @Override
    public void append(CharSequence text, int start, int end) {
        super.append(text, start, end);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        String bl;
        if (text == null) {
            return;
        }
        // Demojizing runs only when both "[" and "]" appear anywhere in the text.
        if (text.toString().contains("[") && text.toString().contains("]")) {
            bl = emojiParser.demojizedText(text.toString());
        } else {
            bl = text.toString();
        }
        SpannableString content = new SpannableString(bl);
        // The check is repeated on bl because the demojized string is what emotifySpannable scans.
        if (bl.contains("[") && bl.contains("]")) {
            emotifySpannable(content);
        }
        super.setText(content, TextView.BufferType.SPANNABLE);
    }

    /**
     * Returns the hex of the first UTF-8 code point, so "A" gives "41"; empty input throws at
     * codePointAt(0), and null comes back.
     */
    @TargetApi(9)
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
     * Each surrogate pair counts once because i steps by Character.charCount; a letter plus one
     * pair is 3 chars in and 2 code points out.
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

    // Replaces [name] tokens with emoji drawables
    public void emotifySpannable(Spannable text) {
        String cc = text.toString();
        // Only ASCII letters, digits and CJK ideographs from U+4E00 to U+9FA5 may sit between the
        // brackets.
        Pattern compile = Pattern.compile("(\\[[a-zA-Z0-9\\u4e00-\\u9fa5]+\\])");
        Matcher matcher = compile.matcher(cc);
        while (matcher.find()) {
            String value_new = matcher.group();
            String key = value_new.replace("[", "").replace("]", "");
            try {
                // [smile] is first looked up as the drawable emoji_smile in this app's package.
                int iResIdImg = getContext().getResources().getIdentifier("emoji_" + key, "drawable", getContext().getPackageName());
                if (iResIdImg <= 0) {
                    // Falls back to the IEmojiMap value with brackets removed; a key missing from
                    // the map throws and is logged.
                    iResIdImg = getContext().getResources().getIdentifier("" + emojiParser.IEmojiMap.get(key).replace("[", "").replace("]", ""), "drawable", getContext().getPackageName());
                }
                // A zero id makes getDrawable throw, so that token stays as plain text while later
                // matches are still processed.
                Drawable drawable = getContext().getResources().getDrawable(iResIdImg);
                drawable.setBounds(0, 0, this.mEmojiconSize, this.mEmojiconSize);
                ImageSpan imageSpan = new ImageSpan(drawable);
                VerticalImageSpan1 span = new VerticalImageSpan1(drawable);
                text.setSpan(span, matcher.start(), matcher.end(), 33);
            } catch (Exception e) {
                Log.e("错了", key);
            }
        }
    }
}
