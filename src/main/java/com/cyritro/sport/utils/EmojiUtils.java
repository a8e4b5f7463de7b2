package com.cyritro.sport.utils;

import com.cyritro.sport.emoji.emojiParser;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns the server's emoji markup back into emoji: "[e]dog[/e]" (the form
 * EmojiParseUtils.sendToServer writes) becomes U+1F436. Names emojiParser does not know stay as
 * written.
 */
public class EmojiUtils {

    private static final Pattern SERVER_EMOJI = Pattern.compile("\\[e\\](.*?)\\[/e\\]");

    public static String parseServer(String message) {
        if (message == null) {
            return "";
        }
        Matcher m = SERVER_EMOJI.matcher(message);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String token = emojiParser.IEmojiMap.get(m.group(1).replace(":", ""));
            String emoji = m.group();
            if (token != null) {
                try {
                    int codePoint = Integer.parseInt(token.substring(1, token.length() - 1), 16);
                    emoji = new String(Character.toChars(codePoint));
                } catch (IllegalArgumentException e) {
                    // malformed map entry: keep the markup
                }
            }
            m.appendReplacement(sb, Matcher.quoteReplacement(emoji));
        }
        m.appendTail(sb);
        return sb.toString();
    }
}
