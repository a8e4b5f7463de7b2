/*
 * Turns outgoing text into the server's emoji markup and turns incoming markup into a placeholder.
 * On the way out, sendToServer and sendToServer1 pass the message through convertBytes and
 * convert. Those rewrite each code point that has a drawable named "emoji_" plus its hex into a
 * bracketed hex token, and each token found in emojiParser.EmojiMap is then wrapped as "[e]" id
 * "[/e]". On the way in, parseServerFilter replaces each "[e]…[/e]" span with "[表情]".
 */
package com.cyritro.sport.emoji;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;

import com.cyritro.sport.MyApplication;

import java.nio.charset.Charset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Emoji处理
 */
public class EmojiParseUtils {

    /**
     * Emoji表情开始识别符
     */
    private static final String START_CHAR = "[";

    /**
     * Emoji表情结束识别符
     */
    private static final String END_CHAR = "]";


    /**
     * 检索并转换
     *
     * @param message         要转换的消息
     */
    public static String sendToServer(String message, Context context) {

        String data = convertBytes(message, MyApplication.getInstance());

        // Tokens of four or five lowercase letters or digits match, e.g. code point 0x1F600 as
        // "[1f600]" and 0x2600 as "[2600]". A token that has no name in the map is left as typed.
        Pattern p = Pattern.compile("(\\[[a-z0-9]{4,5}\\])");
        // The matcher scans the string as it was before any replacement, and replace swaps every
        // occurrence of a token at once. A later find of the same token therefore changes nothing.
        Matcher m = p.matcher(data);
        while (m.find()) {
            System.out.println(m.group());
            String emojiid = emojiParser.EmojiMap.get(m.group());
            System.out.println(emojiid);
            String a = "[e]" + emojiid + "[/e]";
            if (emojiid != null) {
                data = data.replace(m.group(), a);
            }
        }
        return data;
    }
    /**
     * Same steps as sendToServer, without a context parameter.
     */
    public static String sendToServer1(String message) {

        String data = convertBytes(message, MyApplication.getInstance());

        Pattern p = Pattern.compile("(\\[[a-z0-9]{4,5}\\])");
        Matcher m = p.matcher(data);
        while (m.find()) {
            System.out.println(m.group());
            String emojiid = emojiParser.EmojiMap.get(m.group());
            System.out.println(emojiid);
            String a = "[e]" + emojiid + "[/e]";
            if (emojiid != null) {
                data = data.replace(m.group(), a);
            }
        }
        return data;
    }

    public static String parseServerFilter(String message) {

        // Non-greedy, so "[e]a[/e][e]b[/e]" yields two matches rather than one spanning both.
        Pattern p = Pattern.compile("\\[e\\](.*?)\\[/e\\]");

        Matcher m = p.matcher(message);
        while (m.find()) {

            String text = m.group();
            if (text.contains(":")) {
                text = text.replaceAll(":", "");
            }
            // Drops the 3-character "[e]" and the 4-character "[/e]"; e.g. "[e]abc[/e]" (length
            // 10) gives substring(3, 6) = "abc".
            String emoji = text.substring(3, text.length() - 4);
            String name = emojiParser.IEmojiMap.get(emoji);
            String replaceName = "[表情]";
            message = message.replace(m.group(), replaceName);
        }

        return message;
    }

    private static String convertBytes(String data, Context mContext) {

        // getBytes uses the platform default charset and convert decodes as UTF-8; on Android the
        // default is UTF-8, so the text survives the round trip.
        byte[] bytes = data.getBytes();
        return convert(bytes, mContext);

    }

    @SuppressLint("NewApi")
    private static String convert(byte[] bytes, Context context) {

        String charset = "UTF-8";

        try {
            String data = new String(bytes, Charset.forName(charset));

            int[] codes = toCodePointArray(data);

            String te = new String();
            // 已转换为[xxxxx]的emoji数量
            int currentEmojiCount = 0;
            for (int i = 0; i < codes.length; i++) {
                // Lowercase hex without leading zeros, e.g. 0x1F600 gives "1f600", so the drawable
                // looked up is emoji_1f600.
                String unicode = Integer.toHexString(codes[i]);

                Resources resources = context.getResources();

                try {
                    //获取资源ID
                    int imageResId = resources.getIdentifier("emoji_" + unicode, "drawable", context.getPackageName());
                    // getIdentifier returns 0 when no such drawable exists, and the character is
                    // kept as is. If the lookup throws, the empty catch skips the character,
                    // leaving it out of the result.
                    if (imageResId != 0) {
                        // 当前[] emoji的编码
                        String currentCodes = "[" + unicode + "]";
                        te = te + currentCodes;
                        currentEmojiCount += 1;
                    } else {
                        // 普通字符原样拼接
                        te = te + new String(Character.toChars(codes[i]));
                    }


                } catch (Exception ex) {
                }

            }
            return te;
        } catch (Exception e) {
            e.printStackTrace();
            // A failure outside the per-character lookup yields null instead of a string.
            return null;
        }
    }



    /**
     * <p>把字符串转换为code point数组
     *
     * @param data
     *            要转换的字符串
     * @return int[]
     */
    private static int[] toCodePointArray(String data) {
        char[] charArray = data.toCharArray();
        int charLength = charArray.length, count = 0;
        // Sized by code points, not chars, so a surrogate pair such as U+1F600 takes one slot. The
        // loop advances by charCount (2 for a pair, 1 otherwise) and fills exactly that many
        // slots.
        int[] result = new int[Character.codePointCount(charArray, 0, charLength)];

        for (int i = 0; i < charLength;) {
            int temp = Character.codePointAt(charArray, i);
            result[count] = temp;
            i += Character.charCount(temp);
            count++;
        }

        return result;
    }


}
