/*
 * A TextView that renders every non-editable text as HTML and swaps bracketed [name] tokens for
 * VerticalImageSpan1 images. setText first sends bracketed text through emojiParser.demojizedText,
 * then through Html.fromHtml, then through the public emotifySpannable, whose matches are located
 * in the rendered text. Drawables are squares of mEmojiconSize pixels, read from the Emojicon
 * attributes or taken from the text size. EDITABLE text goes to the parent unchanged.
 */
package com.rockerhieu.emojicon;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Html;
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

public class EmojiconTextView2 extends TextView {
    private SpannableString content;
    /**
     * Emoji side length in pixels; it is 0 until init assigns it.
     */
    private int mEmojiconSize;
    public boolean isShowColor = true;

    public EmojiconTextView2(Context context) {
        super(context);
        init(null);
    }

    public EmojiconTextView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public EmojiconTextView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    /**
     * Falls back to the text size when there are no attributes or no emojiconSize value.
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
        if (type != TextView.BufferType.EDITABLE) {
            // Demojizing runs only when both "[" and "]" occur somewhere in the text.
            if (text.toString().contains("[") && text.toString().contains("]")) {
                bl = emojiParser.demojizedText(text.toString());
            } else {
                bl = text.toString();
            }
            this.content = new SpannableString(bl);
            // Every non-editable text is HTML-rendered, so tags in it are interpreted and the
            // emoji offsets come from the rendered characters.
            Spannable html = (Spannable) Html.fromHtml(bl);
            if (bl.contains("[") && bl.contains("]")) {
                emotifySpannable(html);
            }
            super.setText(html, TextView.BufferType.SPANNABLE);
            return;
        }
        super.setText(text, type);
    }

    /**
     * Hex of the first UTF-8 code point; for example, "A" gives "41". Empty input throws at
     * codePointAt(0), and null is returned.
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
     * Advances by Character.charCount, so each surrogate pair becomes one entry; 3 chars holding a
     * letter and one pair give length 2.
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
        // Bracketed ASCII letters, digits or CJK ideographs from U+4E00 to U+9FA5; anything else
        // inside the brackets prevents a match.
        Pattern compile = Pattern.compile("(\\[[a-zA-Z0-9\\u4e00-\\u9fa5]+\\])");
        Matcher matcher = compile.matcher(cc);
        while (matcher.find()) {
            String value_new = matcher.group();
            String key = value_new.replace("[", "").replace("]", "");
            try {
                // [smile] resolves first to a drawable named emoji_smile in this app's package;
                // getIdentifier gives 0 if there is none.
                int iResIdImg = getContext().getResources().getIdentifier("emoji_" + key, "drawable", getContext().getPackageName());
                if (iResIdImg <= 0) {
                    // Second lookup through emojiParser.IEmojiMap, stripping brackets from the
                    // mapped value; an unknown key throws and is logged below.
                    iResIdImg = getContext().getResources().getIdentifier("" + emojiParser.IEmojiMap.get(key).replace("[", "").replace("]", ""), "drawable", getContext().getPackageName());
                }
                // A zero id makes getDrawable throw, leaving that token as literal text.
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
