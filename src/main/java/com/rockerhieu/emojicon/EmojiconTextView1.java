/*
 * A TextView that turns incoming non-editable text into spans. setText sends bracketed text
 * through emojiParser.demojizedText and replaces each [name] token with a VerticalImageSpan1
 * holding a drawable of mEmojiconSize pixels. The static flag isChao, shared by every instance,
 * switches to a second path that renders the string as HTML and may place a fire icon over its
 * first four characters. EDITABLE text skips all of this. convert and toCodePointArray are
 * standalone static helpers for inspecting code points.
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

public class EmojiconTextView1 extends TextView {
    /**
     * Static, so setting it changes how every instance of this class renders texts set afterwards,
     * not just one view.
     */
    public static boolean isChao = false;
    /**
     * Holds the SpannableString built from the most recent non-editable text.
     */
    private SpannableString content;
    /**
     * Emoji drawable side length in pixels; it is 0 until init runs.
     */
    private int mEmojiconSize;
    public boolean isShowColor = true;

    public EmojiconTextView1(Context context) {
        super(context);
        init(null);
    }

    public EmojiconTextView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public EmojiconTextView1(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    /**
     * Size comes from the Emojicon emojiconSize attribute, or from the text size when no
     * attributes are given or the attribute is absent.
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
    public void setText(CharSequence text, TextView.BufferType type) {
        String bl;
        if (text == null) {
            return;
        }
        // EDITABLE text (as append asks for) is passed through as it is, without emoji parsing.
        if (type != TextView.BufferType.EDITABLE) {
            text.toString().length();
            // The parser runs only when both bracket characters appear somewhere in the text, not
            // necessarily as a pair; for example, "]a[" still qualifies.
            if (text.toString().contains("[") && text.toString().contains("]")) {
                bl = emojiParser.demojizedText(text.toString());
            } else {
                bl = text.toString();
            }
            this.content = new SpannableString(bl);
            if (isChao) {
                // HTML path: Html.fromHtml renders the tags in bl, so the emoji match offsets
                // found below come from the rendered text, not from bl.
                Spannable html = (Spannable) Html.fromHtml(bl);
                // Texts marked with "ygfS" get a fire icon over their first four characters
                if (bl.contains("ygfS")) {
                    Drawable drawable1 = getResources().getDrawable(R.drawable.fans_circle_fire_icon1);
                    drawable1.setBounds(0, 0, drawable1.getIntrinsicWidth(), drawable1.getIntrinsicHeight());
                    VerticalImageSpan1 span = new VerticalImageSpan1(drawable1);
                    // The span covers characters 0 to 4 of the rendered text, so that text must be
                    // at least four characters long or setSpan throws.
                    html.setSpan(span, 0, 4, 17);
                }
                // Brackets are checked on bl, the demojized string, because its content is what
                // gets scanned.
                if (bl.contains("[") && bl.contains("]")) {
                    emotifySpannable(html);
                }
                super.setText(html, TextView.BufferType.SPANNABLE);
                return;
            }
            if (bl.contains("[") && bl.contains("]")) {
                // Plain path: emoji spans go straight onto content, which is then shown as
                // SPANNABLE.
                emotifySpannable(this.content);
            }
            super.setText(this.content, TextView.BufferType.SPANNABLE);
            return;
        }
        super.setText(text, type);
    }

    /**
     * Decodes the bytes as UTF-8 and returns the hex of the first code point, so the bytes of "A"
     * give "41". Empty input makes codePointAt(0) throw, and the catch returns null because the
     * loop never ran.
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
     * Steps through chars by Character.charCount, so a surrogate pair fills one slot. A letter
     * plus one surrogate pair is 3 chars: the array has length 2, and i goes 0, 1, 3.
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
    private void emotifySpannable(Spannable text) {
        String cc = text.toString();
        // Accepts only ASCII letters, digits and CJK ideographs from U+4E00 to U+9FA5 between the
        // brackets; empty brackets never match.
        Pattern compile = Pattern.compile("(\\[[a-zA-Z0-9\\u4e00-\\u9fa5]+\\])");
        Matcher matcher = compile.matcher(cc);
        while (matcher.find()) {
            String value_new = matcher.group();
            String key = value_new.replace("[", "").replace("]", "");
            try {
                // [smile] first looks for a drawable named emoji_smile in the app's own package; a
                // missing name gives 0.
                int iResIdImg = getContext().getResources().getIdentifier("emoji_" + key, "drawable", getContext().getPackageName());
                if (iResIdImg <= 0) {
                    // Fallback name comes from emojiParser.IEmojiMap with brackets removed; a key
                    // absent from the map throws here and is caught below.
                    iResIdImg = getContext().getResources().getIdentifier("" + emojiParser.IEmojiMap.get(key).replace("[", "").replace("]", ""), "drawable", getContext().getPackageName());
                }
                // An id that is still 0 makes getDrawable throw, so the catch logs the key and the
                // token stays as text.
                Drawable drawable = getContext().getResources().getDrawable(iResIdImg);
                drawable.setBounds(0, 0, this.mEmojiconSize, this.mEmojiconSize);
                VerticalImageSpan1 span = new VerticalImageSpan1(drawable);
                ImageSpan imageSpan = new ImageSpan(drawable, 0);
                text.setSpan(span, matcher.start(), matcher.end(), 33);
            } catch (Exception e) {
                Log.e("错了", key);
            }
        }
    }
}
