/*
 * Rewrites server emoji tags of the form [e]name[/e] in a string. parseServer swaps each tag for
 * its IEmojiMap value when one exists and leaves unknown tags in place. parseServerFilter replaces
 * every tag with a fixed placeholder.
 */
package com.rockerhieu.emojicon;

import com.cyritro.sport.emoji.emojiParser;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShowImojiUtils {
    private final static String START_CHAR="[";
    private final static String END_CHAR="]";
    public static String parseServer(String content){
        String EMOJI_REGEX="\\[e\\](.*?)\\[/e\\]";

        Pattern EMOJI_PATTERN=Pattern.compile(EMOJI_REGEX);
        Matcher matcher=EMOJI_PATTERN.matcher(content);
        while (matcher.find()){
            String match=matcher.group();
            String group=match;
            if (group.contains(":")){
                group=group.replaceAll(":","");
            }
            // Removes the 3-character "[e]" and the 4-character "[/e]"; for example,
            // "[e]:smile:[/e]" becomes "[e]smile[/e]" and then "smile".
            String name=group.substring(3, group.length()-4);
            String face=emojiParser.IEmojiMap.get(name);
            if (face != null) {
                // The matcher keeps scanning the original string, so this replaces every copy of
                // the same tag at once and leaves later finds intact.
                content = content.replace(match, face);
            }
        }

        return content;
    }
    public static String parseServerFilter(String content){
        String EMOJI_REGEX="\\[e\\](.*?)\\[/e\\]";

        Pattern EMOJI_PATTERN=Pattern.compile(EMOJI_REGEX);
        Matcher matcher=EMOJI_PATTERN.matcher(content);
        while (matcher.find()){
            String match=matcher.group();
            String group=match;
            if (group.contains(":")){
                group=group.replaceAll(":","");
            }
            String name=group.substring(3, group.length()-4);
             String group2=emojiParser.IEmojiMap.get(name);
            // Each tag is replaced regardless of whether the map knows its name.
            content = content.replace(match, "[表情]");
        }

        return content;
    }

}
