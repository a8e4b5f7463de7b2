/*
 * A TextView that reads a length prefix from the front of its text, colours that many leading
 * characters, and swaps bracketed emoji names for inline images. setText strips the prefix and
 * stores the lengths and colour spans in fields. It then calls emotifySpannable, which applies
 * those spans to the HTML-parsed text and adds the images. The image size comes from the styled
 * emojiconSize attribute and falls back to the text size.
 */
package com.rockerhieu.emojicon;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import com.cyritro.footballlibrary.R;
import com.cyritro.sport.emoji.emojiParser;

import java.nio.charset.Charset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiconTextViewxuyongochao extends TextView {
    private SpannableString content;
    public int index;
    private int index2=0;

    private  ForegroundColorSpan span ;
    private  ForegroundColorSpan span1 ;
    private int mEmojiconSize;
   public boolean isShowColor=true;
    public EmojiconTextViewxuyongochao(Context context) {
        super(context);
        init(null);
    }

    public EmojiconTextViewxuyongochao(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public EmojiconTextViewxuyongochao(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    /**
     * Sets mEmojiconSize once, at construction. It reads the Emojicon_emojiconSize attribute,
     * defaulting to the current text size, and recycles the TypedArray afterwards.
     */
    private void init(AttributeSet attrs) {
        if (attrs == null) {
            mEmojiconSize = (int) getTextSize();
        } else {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.Emojicon);
            mEmojiconSize = (int) a.getDimension(R.styleable.Emojicon_emojiconSize, getTextSize());
            a.recycle();
        }
    }

    @Override
    public void append(CharSequence text, int start, int end) {
        super.append(text, start, end);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Null text or single-character text is ignored, so the view keeps its previous content.
        // For example, "s05Hello" sets index 5 and shows "Hello" with its first five characters
        // coloured. "h0304..." sets index 3 and index2 4 and drops five prefix characters. Any
        // other text uses its first two characters as index and drops them.
        if (text != null&&text.length()>1) {
            // the leading characters encode the length(s) of the highlighted parts
            String str;
            if (text.charAt(0)=='s') {
                str=text.toString().substring(3);
                 index = Integer.parseInt(text.subSequence(1,3)+"");
                 span = new ForegroundColorSpan(Color.parseColor("#ea2226"));
            } else if(text.charAt(0)=='h') {
                str=text.toString().substring(5);
                index = Integer.parseInt(text.subSequence(1,3)+"");
                index2 = Integer.parseInt(text.subSequence(3,5)+"");
                    span = new ForegroundColorSpan(Color.parseColor("#ea2226"));
                    span1 = new ForegroundColorSpan(Color.parseColor("#ea2226"));
            }else{
                str=text.toString().substring(2);
                index = Integer.parseInt(text.subSequence(0,2)+"");
                span = new ForegroundColorSpan(Color.parseColor("#406599"));
            }
            if (type != BufferType.EDITABLE) {
                String emoji = emojiParser.demojizedText(str);
                content = new SpannableString(emoji);
                // Spans are laid over the HTML-parsed text, not over content, so the prefix
                // lengths count characters after tags and entities are resolved.
                Spannable spannable = (Spannable) Html.fromHtml(emoji);

                boolean flag = emoji.contains("ygfS");

                if(flag){

                    Drawable imgError = getResources().getDrawable(R.drawable.fans_circle_fire_icon1);    //获取图片
                    imgError.setBounds(0, 0, imgError.getIntrinsicWidth(), imgError.getIntrinsicHeight());
                    // The image covers characters 0 to 4 whatever position the marker was found
                    // at.
                    spannable.setSpan(new VerticalImageSpan1(imgError), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }

                emotifySpannable(spannable);


                super.setText(spannable, BufferType.SPANNABLE);
            } else {
                super.setText(text, BufferType.SPANNABLE);
            }

        }
    }
    @TargetApi(9)
    public static String convert(byte bmp[]){
        // byte转换为string的编码为utf-8
        try {
            String text = new String(bmp, Charset.forName("UTF-8"));
            int[] codepoints = toCodePointArray(text);
            for (int value : codepoints) {
                Integer.toHexString(value);
            }
            return Integer.toHexString(text.codePointAt(0));
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
    public static int[] toCodePointArray(String str) {
        char[] ach = str.toCharArray();
        int len = ach.length;
        int[] acp = new int[Character.codePointCount(ach, 0, len)];
        int j = 0;
        // Steps by Character.charCount so that a surrogate pair gives one entry; for example, "a😀"
        // has three chars but two code points.
        for (int i = 0, cp; i < len; i += Character.charCount(cp)) {
            cp = Character.codePointAt(ach, i);
            acp[j++] = cp;
        }
        return acp;
    }
    public void emotifySpannable(Spannable spannable) {

        try {
            if(index>0) {
                spannable.setSpan(span, 0, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // The second span begins four characters after the start of "回复" and runs for index2
            // characters. It is skipped when that text is absent, and out-of-range offsets are
            // only logged.
            if(index2>0){
                int c = 0;
                if(spannable.toString().contains("回复")) {
                     c = spannable.toString().indexOf("回复");
                    spannable.setSpan(span1, c + 4, c + 4 + index2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }}catch (Exception e){
            Log.e("emjon_textview",e.toString());
        } finally {
            // Resetting index2 means a second length from an 'h' prefix never carries over to
            // later text without one.
            index2=0;
        }


        String text =spannable.toString();
        // Matches bracketed runs of ASCII letters, digits or CJK ideographs, such as "[smile]".
        String regex = "(\\[[a-zA-Z0-9\\u4e00-\\u9fa5]+\\])";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(text);


        /* 是否找到表情符 */
        while (m.find()) {

            String tempText = m.group().replace("[", "").replace("]", "");
            try {
                // The drawable "emoji_" plus the name is tried first. Otherwise the name is looked
                // up in IEmojiMap and the mapped value, with its brackets removed, is used
                // directly as the resource name.
                int resID = getContext().getResources().getIdentifier("emoji_" + tempText, "drawable", getContext().getPackageName());
                if (resID <= 0) {
                    String mappedText = emojiParser.IEmojiMap.get(tempText).replace("[", "").replace("]", "");
                    resID = getContext().getResources().getIdentifier("" + mappedText, "drawable", getContext().getPackageName());
                }
                Drawable drawable = getContext().getResources().getDrawable(resID);
                drawable.setBounds(0,0,mEmojiconSize,mEmojiconSize);
                ImageSpan span = new ImageSpan(drawable);

                VerticalImageSpan1 imageSpan = new VerticalImageSpan1(drawable);
                spannable.setSpan(imageSpan, m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception ex) {
                // A missing map entry or resource lands here, and the bracketed text stays
                // visible.
                Log.e("错了", tempText);
            }
        }
    }
}
