/*
 * Converts text between three emoji notations: bracketed lowercase hex codes such as [1f604], bare
 * names such as smile, and colon-wrapped UTF-16 hex such as :d83dde04:. A static initializer fills
 * five category map pairs, one keyed by code and one keyed by name, then copies them into EmojiMap
 * and IEmojiMap, which the text methods read. emojiText turns codes into names, and demojizedText
 * turns colon-wrapped names back into codes. emojiUTF16Text and demojizedUTF16Text move between
 * the bracket form and the UTF-16 form, using HexString2Bytes and bytesToHexString for the hex
 * work. No text method writes to a map.
 */
package com.cyritro.sport.emoji;

import android.annotation.TargetApi;
import android.os.Build;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every member is static, so the class is used only through its name. The first use of the class
 * runs the whole static block once, so every map is filled before any method can read it. The JVM
 * runs class initialization under a lock, so a second thread that touches the class at the same
 * moment waits and then sees the filled maps.
 */
public class emojiParser {

    /**
     * Forward table for the nature category: the key is a code in brackets with lowercase hex,
     * such as "[1f436]", and the value is the name, such as "dog". A code given a second name
     * later in the static block keeps only the last name here.
     */
    public static final Map<String, String> natureEmojiMap = new HashMap<String, String>();
    /**
     * Inverse of natureEmojiMap, from name to bracketed code. Several names can point to the same
     * code, so this map can hold more entries than the forward one: "flipper" and "dolphin" both
     * give "[1f42c]".
     */
    public static final Map<String, String> natureIEmojiMap = new HashMap<String, String>();

    /**
     * Objects category, in the same forward and inverse layout as the nature pair. These maps are
     * filled only in the static block and then copied into the combined maps by putAll. A later
     * change to a category map does not reach EmojiMap or IEmojiMap.
     */
    public static final Map<String, String> objectsEmojiMap = new HashMap<String, String>();
    public static final Map<String, String> objectsIEmojiMap = new HashMap<String, String>();
    /**
     * People category pair. It is merged after objects, so a code found in both categories takes
     * its forward name from here.
     */
    public static final Map<String, String> peopleEmojiMap = new HashMap<String, String>();
    public static final Map<String, String> peopleIEmojiMap = new HashMap<String, String>();
    /**
     * Places category pair, merged after people and before symbols.
     */
    public static final Map<String, String> placesEmojiMap = new HashMap<String, String>();
    public static final Map<String, String> placesIEmojiMap = new HashMap<String, String>();
    /**
     * Symbols category pair. It is merged last, so for a key shared with any other category, the
     * symbols value is the one that stays in the combined maps.
     */
    public static final Map<String, String> symbolsEmojiMap = new HashMap<String, String>();
    public static final Map<String, String> symbolsIEmojiMap = new HashMap<String, String>();
    /**
     * Combined code-to-name table that emojiText and demojizedUTF16Text read. It is assigned once
     * at the end of the static block. The final modifier fixes the reference, but the map itself
     * can still be changed.
     */
    public static final Map<String, String> EmojiMap;
    /**
     * Combined name-to-code table that demojizedText reads, built from the five inverse maps in
     * the same order as EmojiMap.
     */
    public static final Map<String, String> IEmojiMap;

    static {
        // Entries go in pairs: the forward map gets code to name, and the matching inverse map
        // gets name to code. Keep both lines of a pair together when you add or change a code, or
        // only one direction of conversion will know it. Keys are written in lowercase hex because
        // the bracket patterns in the text methods accept only a to z and 0 to 9, so "[1F436]"
        // would never be looked up.
        natureEmojiMap.put("[1f436]", "dog");
        natureIEmojiMap.put("dog", "[1f436]");
        natureEmojiMap.put("[1f43a]", "wolf");
        natureIEmojiMap.put("wolf", "[1f43a]");
        natureEmojiMap.put("[1f431]", "cat");
        natureIEmojiMap.put("cat", "[1f431]");
        natureEmojiMap.put("[1f42d]", "mouse");
        natureIEmojiMap.put("mouse", "[1f42d]");
        natureEmojiMap.put("[1f439]", "hamster");
        natureIEmojiMap.put("hamster", "[1f439]");
        natureEmojiMap.put("[1f430]", "rabbit");
        natureIEmojiMap.put("rabbit", "[1f430]");
        natureEmojiMap.put("[1f438]", "frog");
        natureIEmojiMap.put("frog", "[1f438]");
        natureEmojiMap.put("[1f42f]", "tiger");
        natureIEmojiMap.put("tiger", "[1f42f]");
        natureEmojiMap.put("[1f428]", "koala");
        natureIEmojiMap.put("koala", "[1f428]");
        natureEmojiMap.put("[1f43b]", "bear");
        natureIEmojiMap.put("bear", "[1f43b]");
        natureEmojiMap.put("[1f437]", "pig");
        natureIEmojiMap.put("pig", "[1f437]");
        natureEmojiMap.put("[1f43d]", "pig_nose");
        natureIEmojiMap.put("pig_nose", "[1f43d]");
        natureEmojiMap.put("[1f42e]", "cow");
        natureIEmojiMap.put("cow", "[1f42e]");
        natureEmojiMap.put("[1f417]", "boar");
        natureIEmojiMap.put("boar", "[1f417]");
        natureEmojiMap.put("[1f435]", "monkey_face");
        natureIEmojiMap.put("monkey_face", "[1f435]");
        natureEmojiMap.put("[1f412]", "monkey");
        natureIEmojiMap.put("monkey", "[1f412]");
        natureEmojiMap.put("[1f434]", "horse");
        natureIEmojiMap.put("horse", "[1f434]");
        natureEmojiMap.put("[1f411]", "sheep");
        natureIEmojiMap.put("sheep", "[1f411]");
        natureEmojiMap.put("[1f418]", "elephant");
        natureIEmojiMap.put("elephant", "[1f418]");
        natureEmojiMap.put("[1f43c]", "panda_face");
        natureIEmojiMap.put("panda_face", "[1f43c]");
        natureEmojiMap.put("[1f427]", "penguin");
        natureIEmojiMap.put("penguin", "[1f427]");
        natureEmojiMap.put("[1f426]", "bird");
        natureIEmojiMap.put("bird", "[1f426]");
        natureEmojiMap.put("[1f424]", "baby_chick");
        natureIEmojiMap.put("baby_chick", "[1f424]");
        natureEmojiMap.put("[1f425]", "hatched_chick");
        natureIEmojiMap.put("hatched_chick", "[1f425]");
        natureEmojiMap.put("[1f423]", "hatching_chick");
        natureIEmojiMap.put("hatching_chick", "[1f423]");
        natureEmojiMap.put("[1f414]", "chicken");
        natureIEmojiMap.put("chicken", "[1f414]");
        natureEmojiMap.put("[1f40d]", "snake");
        natureIEmojiMap.put("snake", "[1f40d]");
        natureEmojiMap.put("[1f422]", "turtle");
        natureIEmojiMap.put("turtle", "[1f422]");
        natureEmojiMap.put("[1f41b]", "bug");
        natureIEmojiMap.put("bug", "[1f41b]");
        natureEmojiMap.put("[1f41d]", "bee");
        natureIEmojiMap.put("bee", "[1f41d]");
        natureEmojiMap.put("[1f41c]", "ant");
        natureIEmojiMap.put("ant", "[1f41c]");
        natureEmojiMap.put("[1f41e]", "beetle");
        natureIEmojiMap.put("beetle", "[1f41e]");
        natureEmojiMap.put("[1f40c]", "snail");
        natureIEmojiMap.put("snail", "[1f40c]");
        natureEmojiMap.put("[1f419]", "octopus");
        natureIEmojiMap.put("octopus", "[1f419]");
        natureEmojiMap.put("[1f41a]", "shell");
        natureIEmojiMap.put("shell", "[1f41a]");
        natureEmojiMap.put("[1f420]", "tropical_fish");
        natureIEmojiMap.put("tropical_fish", "[1f420]");
        natureEmojiMap.put("[1f41f]", "fish");
        natureIEmojiMap.put("fish", "[1f41f]");
        // "[1f42c]" maps to "flipper" here. The later put for "dolphin" replaces that value in
        // natureEmojiMap, so emojiText gives "dolphin". natureIEmojiMap keeps both "flipper" and
        // "dolphin" pointing to "[1f42c]".
        natureEmojiMap.put("[1f42c]", "flipper");
        natureIEmojiMap.put("flipper", "[1f42c]");
        natureEmojiMap.put("[1f433]", "whale");
        natureIEmojiMap.put("whale", "[1f433]");
        natureEmojiMap.put("[1f40b]", "whale2");
        natureIEmojiMap.put("whale2", "[1f40b]");
        natureEmojiMap.put("[1f404]", "cow2");
        natureIEmojiMap.put("cow2", "[1f404]");
        natureEmojiMap.put("[1f40f]", "ram");
        natureIEmojiMap.put("ram", "[1f40f]");
        natureEmojiMap.put("[1f400]", "rat");
        natureIEmojiMap.put("rat", "[1f400]");
        natureEmojiMap.put("[1f403]", "water_buffalo");
        natureIEmojiMap.put("water_buffalo", "[1f403]");
        natureEmojiMap.put("[1f405]", "tiger2");
        natureIEmojiMap.put("tiger2", "[1f405]");
        natureEmojiMap.put("[1f407]", "rabbit2");
        natureIEmojiMap.put("rabbit2", "[1f407]");
        natureEmojiMap.put("[1f409]", "dragon");
        natureIEmojiMap.put("dragon", "[1f409]");
        natureEmojiMap.put("[1f40e]", "racehorse");
        natureIEmojiMap.put("racehorse", "[1f40e]");
        natureEmojiMap.put("[1f410]", "goat");
        natureIEmojiMap.put("goat", "[1f410]");
        natureEmojiMap.put("[1f413]", "rooster");
        natureIEmojiMap.put("rooster", "[1f413]");
        natureEmojiMap.put("[1f415]", "dog2");
        natureIEmojiMap.put("dog2", "[1f415]");
        natureEmojiMap.put("[1f416]", "pig2");
        natureIEmojiMap.put("pig2", "[1f416]");
        natureEmojiMap.put("[1f401]", "mouse2");
        natureIEmojiMap.put("mouse2", "[1f401]");
        natureEmojiMap.put("[1f402]", "ox");
        natureIEmojiMap.put("ox", "[1f402]");
        natureEmojiMap.put("[1f432]", "dragon_face");
        natureIEmojiMap.put("dragon_face", "[1f432]");
        natureEmojiMap.put("[1f421]", "blowfish");
        natureIEmojiMap.put("blowfish", "[1f421]");
        natureEmojiMap.put("[1f40a]", "crocodile");
        natureIEmojiMap.put("crocodile", "[1f40a]");
        natureEmojiMap.put("[1f42b]", "camel");
        natureIEmojiMap.put("camel", "[1f42b]");
        natureEmojiMap.put("[1f42a]", "dromedary_camel");
        natureIEmojiMap.put("dromedary_camel", "[1f42a]");
        natureEmojiMap.put("[1f406]", "leopard");
        natureIEmojiMap.put("leopard", "[1f406]");
        natureEmojiMap.put("[1f408]", "cat2");
        natureIEmojiMap.put("cat2", "[1f408]");
        natureEmojiMap.put("[1f429]", "poodle");
        natureIEmojiMap.put("poodle", "[1f429]");
        natureEmojiMap.put("[1f43e]", "feet");
        natureIEmojiMap.put("feet", "[1f43e]");
        natureEmojiMap.put("[1f490]", "bouquet");
        natureIEmojiMap.put("bouquet", "[1f490]");
        natureEmojiMap.put("[1f338]", "cherry_blossom");
        natureIEmojiMap.put("cherry_blossom", "[1f338]");
        natureEmojiMap.put("[1f337]", "tulip");
        natureIEmojiMap.put("tulip", "[1f337]");
        natureEmojiMap.put("[1f340]", "four_leaf_clover");
        natureIEmojiMap.put("four_leaf_clover", "[1f340]");
        natureEmojiMap.put("[1f339]", "rose");
        natureIEmojiMap.put("rose", "[1f339]");
        natureEmojiMap.put("[1f33b]", "sunflower");
        natureIEmojiMap.put("sunflower", "[1f33b]");
        natureEmojiMap.put("[1f33a]", "hibiscus");
        natureIEmojiMap.put("hibiscus", "[1f33a]");
        natureEmojiMap.put("[1f341]", "maple_leaf");
        natureIEmojiMap.put("maple_leaf", "[1f341]");
        natureEmojiMap.put("[1f343]", "leaves");
        natureIEmojiMap.put("leaves", "[1f343]");
        natureEmojiMap.put("[1f342]", "fallen_leaf");
        natureIEmojiMap.put("fallen_leaf", "[1f342]");
        natureEmojiMap.put("[1f33f]", "herb");
        natureIEmojiMap.put("herb", "[1f33f]");
        natureEmojiMap.put("[1f33e]", "ear_of_rice");
        natureIEmojiMap.put("ear_of_rice", "[1f33e]");
        natureEmojiMap.put("[1f344]", "mushroom");
        natureIEmojiMap.put("mushroom", "[1f344]");
        natureEmojiMap.put("[1f335]", "cactus");
        natureIEmojiMap.put("cactus", "[1f335]");
        natureEmojiMap.put("[1f334]", "palm_tree");
        natureIEmojiMap.put("palm_tree", "[1f334]");
        natureEmojiMap.put("[1f332]", "evergreen_tree");
        natureIEmojiMap.put("evergreen_tree", "[1f332]");
        natureEmojiMap.put("[1f333]", "deciduous_tree");
        natureIEmojiMap.put("deciduous_tree", "[1f333]");
        natureEmojiMap.put("[1f330]", "chestnut");
        natureIEmojiMap.put("chestnut", "[1f330]");
        natureEmojiMap.put("[1f331]", "seedling");
        natureIEmojiMap.put("seedling", "[1f331]");
        natureEmojiMap.put("[1f33c]", "blossom");
        natureIEmojiMap.put("blossom", "[1f33c]");
        natureEmojiMap.put("[1f310]", "globe_with_meridians");
        natureIEmojiMap.put("globe_with_meridians", "[1f310]");
        natureEmojiMap.put("[1f31e]", "sun_with_face");
        natureIEmojiMap.put("sun_with_face", "[1f31e]");
        natureEmojiMap.put("[1f31d]", "full_moon_with_face");
        natureIEmojiMap.put("full_moon_with_face", "[1f31d]");
        natureEmojiMap.put("[1f31a]", "new_moon_with_face");
        natureIEmojiMap.put("new_moon_with_face", "[1f31a]");
        natureEmojiMap.put("[1f311]", "new_moon");
        natureIEmojiMap.put("new_moon", "[1f311]");
        natureEmojiMap.put("[1f312]", "waxing_crescent_moon");
        natureIEmojiMap.put("waxing_crescent_moon", "[1f312]");
        natureEmojiMap.put("[1f313]", "first_quarter_moon");
        natureIEmojiMap.put("first_quarter_moon", "[1f313]");
        // "[1f314]" gets the name "waxing_gibbous_moon" near the end of the static block, and that
        // put replaces "moon" as its forward value. ":moon:" still converts back to "[1f314]"
        // through the inverse map.
        natureEmojiMap.put("[1f314]", "moon");
        natureIEmojiMap.put("moon", "[1f314]");
        natureEmojiMap.put("[1f315]", "full_moon");
        natureIEmojiMap.put("full_moon", "[1f315]");
        natureEmojiMap.put("[1f316]", "waning_gibbous_moon");
        natureIEmojiMap.put("waning_gibbous_moon", "[1f316]");
        natureEmojiMap.put("[1f317]", "last_quarter_moon");
        natureIEmojiMap.put("last_quarter_moon", "[1f317]");
        natureEmojiMap.put("[1f318]", "waning_crescent_moon");
        natureIEmojiMap.put("waning_crescent_moon", "[1f318]");
        natureEmojiMap.put("[1f31c]", "last_quarter_moon_with_face");
        natureIEmojiMap.put("last_quarter_moon_with_face", "[1f31c]");
        natureEmojiMap.put("[1f31b]", "first_quarter_moon_with_face");
        natureIEmojiMap.put("first_quarter_moon_with_face", "[1f31b]");
        natureEmojiMap.put("[1f319]", "crescent_moon");
        natureIEmojiMap.put("crescent_moon", "[1f319]");
        natureEmojiMap.put("[1f30d]", "earth_africa");
        natureIEmojiMap.put("earth_africa", "[1f30d]");
        natureEmojiMap.put("[1f30e]", "earth_americas");
        natureIEmojiMap.put("earth_americas", "[1f30e]");
        natureEmojiMap.put("[1f30f]", "earth_asia");
        natureIEmojiMap.put("earth_asia", "[1f30f]");
        natureEmojiMap.put("[1f30b]", "volcano");
        natureIEmojiMap.put("volcano", "[1f30b]");
        natureEmojiMap.put("[1f30c]", "milky_way");
        natureIEmojiMap.put("milky_way", "[1f30c]");
        natureEmojiMap.put("[2b50]", "star");
        natureIEmojiMap.put("star", "[2b50]");
        natureEmojiMap.put("[2600]", "sunny");
        natureIEmojiMap.put("sunny", "[2600]");
        natureEmojiMap.put("[26c5]", "partly_sunny");
        natureIEmojiMap.put("partly_sunny", "[26c5]");
        natureEmojiMap.put("[2601]", "cloud");
        natureIEmojiMap.put("cloud", "[2601]");
        natureEmojiMap.put("[26a1]", "zap");
        natureIEmojiMap.put("zap", "[26a1]");
        natureEmojiMap.put("[2614]", "umbrella");
        natureIEmojiMap.put("umbrella", "[2614]");
        natureEmojiMap.put("[2744]", "snowflake");
        natureIEmojiMap.put("snowflake", "[2744]");
        natureEmojiMap.put("[26c4]", "snowman");
        natureIEmojiMap.put("snowman", "[26c4]");
        natureEmojiMap.put("[1f300]", "cyclone");
        natureIEmojiMap.put("cyclone", "[1f300]");
        natureEmojiMap.put("[1f301]", "foggy");
        natureIEmojiMap.put("foggy", "[1f301]");
        natureEmojiMap.put("[1f308]", "rainbow");
        natureIEmojiMap.put("rainbow", "[1f308]");
        natureEmojiMap.put("[1f30a]", "ocean");
        natureIEmojiMap.put("ocean", "[1f30a]");

        // The objects entries start here. Some codes in them, such as "[1f45e]" and "[1f455]",
        // also appear in the people maps under other names. The merge order at the end of the
        // static block decides which name EmojiMap keeps.
        objectsEmojiMap.put("[1f38d]", "bamboo");
        objectsIEmojiMap.put("bamboo", "[1f38d]");
        objectsEmojiMap.put("[1f49d]", "gift_heart");
        objectsIEmojiMap.put("gift_heart", "[1f49d]");
        objectsEmojiMap.put("[1f38e]", "dolls");
        objectsIEmojiMap.put("dolls", "[1f38e]");

        objectsEmojiMap.put("[1f392]", "school_satchel");
        objectsIEmojiMap.put("school_satchel", "[1f392]");
        objectsEmojiMap.put("[1f393]", "mortar_board");
        objectsIEmojiMap.put("mortar_board", "[1f393]");
        objectsEmojiMap.put("[1f38f]", "flags");
        objectsIEmojiMap.put("flags", "[1f38f]");
        objectsEmojiMap.put("[1f386]", "fireworks");
        objectsIEmojiMap.put("fireworks", "[1f386]");
        objectsEmojiMap.put("[1f387]", "sparkler");
        objectsIEmojiMap.put("sparkler", "[1f387]");
        objectsEmojiMap.put("[1f390]", "wind_chime");
        objectsIEmojiMap.put("wind_chime", "[1f390]");
        objectsEmojiMap.put("[1f391]", "rice_scene");
        objectsIEmojiMap.put("rice_scene", "[1f391]");
        objectsEmojiMap.put("[1f383]", "jack_o_lantern");
        objectsIEmojiMap.put("jack_o_lantern", "[1f383]");
        objectsEmojiMap.put("[1f47b]", "ghost");
        objectsIEmojiMap.put("ghost", "[1f47b]");
        objectsEmojiMap.put("[1f385]", "santa");
        objectsIEmojiMap.put("santa", "[1f385]");
        objectsEmojiMap.put("[1f384]", "christmas_tree");
        objectsIEmojiMap.put("christmas_tree", "[1f384]");
        objectsEmojiMap.put("[1f381]", "gift");
        objectsIEmojiMap.put("gift", "[1f381]");
        objectsEmojiMap.put("[1f38b]", "tanabata_tree");
        objectsIEmojiMap.put("tanabata_tree", "[1f38b]");
        objectsEmojiMap.put("[1f389]", "tada");
        objectsIEmojiMap.put("tada", "[1f389]");
        objectsEmojiMap.put("[1f38a]", "confetti_ball");
        objectsIEmojiMap.put("confetti_ball", "[1f38a]");
        objectsEmojiMap.put("[1f388]", "balloon");
        objectsIEmojiMap.put("balloon", "[1f388]");
        objectsEmojiMap.put("[1f38c]", "crossed_flags");
        objectsIEmojiMap.put("crossed_flags", "[1f38c]");
        objectsEmojiMap.put("[1f52e]", "crystal_ball");
        objectsIEmojiMap.put("crystal_ball", "[1f52e]");
        objectsEmojiMap.put("[1f3a5]", "movie_camera");
        objectsIEmojiMap.put("movie_camera", "[1f3a5]");
        objectsEmojiMap.put("[1f4f7]", "camera");
        objectsIEmojiMap.put("camera", "[1f4f7]");
        objectsEmojiMap.put("[1f4f9]", "video_camera");
        objectsIEmojiMap.put("video_camera", "[1f4f9]");
        objectsEmojiMap.put("[1f4fc]", "vhs");
        objectsIEmojiMap.put("vhs", "[1f4fc]");
        objectsEmojiMap.put("[1f4bf]", "cd");
        objectsIEmojiMap.put("cd", "[1f4bf]");
        objectsEmojiMap.put("[1f4c0]", "dvd");
        objectsIEmojiMap.put("dvd", "[1f4c0]");
        objectsEmojiMap.put("[1f4bd]", "minidisc");
        objectsIEmojiMap.put("minidisc", "[1f4bd]");
        objectsEmojiMap.put("[1f4be]", "floppy_disk");
        objectsIEmojiMap.put("floppy_disk", "[1f4be]");
        objectsEmojiMap.put("[1f4bb]", "computer");
        objectsIEmojiMap.put("computer", "[1f4bb]");
        objectsEmojiMap.put("[1f4f1]", "iphone");
        objectsIEmojiMap.put("iphone", "[1f4f1]");
        objectsEmojiMap.put("[260e]", "phone");
        objectsIEmojiMap.put("phone", "[260e]");
        objectsEmojiMap.put("[1f4de]", "telephone_receiver");
        objectsIEmojiMap.put("telephone_receiver", "[1f4de]");
        objectsEmojiMap.put("[1f4df]", "pager");
        objectsIEmojiMap.put("pager", "[1f4df]");
        objectsEmojiMap.put("[1f4e0]", "fax");
        objectsIEmojiMap.put("fax", "[1f4e0]");
        objectsEmojiMap.put("[1f4e1]", "satellite");
        objectsIEmojiMap.put("satellite", "[1f4e1]");
        objectsEmojiMap.put("[1f4fa]", "tv");
        objectsIEmojiMap.put("tv", "[1f4fa]");
        objectsEmojiMap.put("[1f4fb]", "radio");
        objectsIEmojiMap.put("radio", "[1f4fb]");
        objectsEmojiMap.put("[1f509]", "sound");
        objectsIEmojiMap.put("sound", "[1f509]");
        objectsEmojiMap.put("[1f50a]", "speaker");
        objectsIEmojiMap.put("speaker", "[1f50a]");
        objectsEmojiMap.put("[1f507]", "mute");
        objectsIEmojiMap.put("mute", "[1f507]");
        objectsEmojiMap.put("[1f514]", "bell");
        objectsIEmojiMap.put("bell", "[1f514]");
        objectsEmojiMap.put("[1f515]", "no_bell");
        objectsIEmojiMap.put("no_bell", "[1f515]");
        objectsEmojiMap.put("[1f4e2]", "loudspeaker");
        objectsIEmojiMap.put("loudspeaker", "[1f4e2]");
        objectsEmojiMap.put("[1f4e3]", "mega");
        objectsIEmojiMap.put("mega", "[1f4e3]");
        objectsEmojiMap.put("[23f3]", "hourglass_flowing_sand");
        objectsIEmojiMap.put("hourglass_flowing_sand", "[23f3]");
        objectsEmojiMap.put("[231b]", "hourglass");
        objectsIEmojiMap.put("hourglass", "[231b]");
        objectsEmojiMap.put("[23f0]", "alarm_clock");
        objectsIEmojiMap.put("alarm_clock", "[23f0]");
        // The key has a leading zero, which gives five characters inside the brackets. That is the
        // length the bracket patterns in emojiText and emojiUTF16Text match. It is also the exact
        // string demojizedUTF16Text builds from the UTF-16 hex of this code point.
        objectsEmojiMap.put("[0231a]", "watch");
        objectsIEmojiMap.put("watch", "[0231a]");
        objectsEmojiMap.put("[1f513]", "unlock");
        objectsIEmojiMap.put("unlock", "[1f513]");
        objectsEmojiMap.put("[1f512]", "lock");
        objectsIEmojiMap.put("lock", "[1f512]");
        objectsEmojiMap.put("[1f50f]", "lock_with_ink_pen");
        objectsIEmojiMap.put("lock_with_ink_pen", "[1f50f]");
        objectsEmojiMap.put("[1f510]", "closed_lock_with_key");
        objectsIEmojiMap.put("closed_lock_with_key", "[1f510]");
        objectsEmojiMap.put("[1f511]", "key");
        objectsIEmojiMap.put("key", "[1f511]");
        objectsEmojiMap.put("[1f50e]", "mag_right");
        objectsIEmojiMap.put("mag_right", "[1f50e]");
        objectsEmojiMap.put("[1f4a1]", "bulb");
        objectsIEmojiMap.put("bulb", "[1f4a1]");
        objectsEmojiMap.put("[1f526]", "flashlight");
        objectsIEmojiMap.put("flashlight", "[1f526]");
        objectsEmojiMap.put("[1f506]", "high_brightness");
        objectsIEmojiMap.put("high_brightness", "[1f506]");
        objectsEmojiMap.put("[1f505]", "low_brightness");
        objectsIEmojiMap.put("low_brightness", "[1f505]");
        objectsEmojiMap.put("[1f50c]", "electric_plug");
        objectsIEmojiMap.put("electric_plug", "[1f50c]");
        objectsEmojiMap.put("[1f50b]", "battery");
        objectsIEmojiMap.put("battery", "[1f50b]");
        objectsEmojiMap.put("[1f50d]", "mag");
        objectsIEmojiMap.put("mag", "[1f50d]");
        objectsEmojiMap.put("[1f6c1]", "bathtub");
        objectsIEmojiMap.put("bathtub", "[1f6c1]");
        objectsEmojiMap.put("[1f6c0]", "bath");
        objectsIEmojiMap.put("bath", "[1f6c0]");
        objectsEmojiMap.put("[1f6bf]", "shower");
        objectsIEmojiMap.put("shower", "[1f6bf]");
        objectsEmojiMap.put("[1f6bd]", "toilet");
        objectsIEmojiMap.put("toilet", "[1f6bd]");
        objectsEmojiMap.put("[1f527]", "wrench");
        objectsIEmojiMap.put("wrench", "[1f527]");
        objectsEmojiMap.put("[1f529]", "nut_and_bolt");
        objectsIEmojiMap.put("nut_and_bolt", "[1f529]");
        objectsEmojiMap.put("[1f528]", "hammer");
        objectsIEmojiMap.put("hammer", "[1f528]");
        objectsEmojiMap.put("[1f6aa]", "door");
        objectsIEmojiMap.put("door", "[1f6aa]");
        objectsEmojiMap.put("[1f6ac]", "smoking");
        objectsIEmojiMap.put("smoking", "[1f6ac]");
        objectsEmojiMap.put("[1f4a3]", "bomb");
        objectsIEmojiMap.put("bomb", "[1f4a3]");
        objectsEmojiMap.put("[1f52b]", "gun");
        objectsIEmojiMap.put("gun", "[1f52b]");
        objectsEmojiMap.put("[1f52a]", "hocho");
        objectsIEmojiMap.put("hocho", "[1f52a]");
        objectsEmojiMap.put("[1f48a]", "pill");
        objectsIEmojiMap.put("pill", "[1f48a]");
        objectsEmojiMap.put("[1f489]", "syringe");
        objectsIEmojiMap.put("syringe", "[1f489]");
        objectsEmojiMap.put("[1f4b0]", "moneybag");
        objectsIEmojiMap.put("moneybag", "[1f4b0]");
        objectsEmojiMap.put("[1f4b4]", "yen");
        objectsIEmojiMap.put("yen", "[1f4b4]");
        objectsEmojiMap.put("[1f4b5]", "dollar");
        objectsIEmojiMap.put("dollar", "[1f4b5]");
        objectsEmojiMap.put("[1f4b7]", "pound");
        objectsIEmojiMap.put("pound", "[1f4b7]");
        objectsEmojiMap.put("[1f4b6]", "euro");
        objectsIEmojiMap.put("euro", "[1f4b6]");
        objectsEmojiMap.put("[1f4b3]", "credit_card");
        objectsIEmojiMap.put("credit_card", "[1f4b3]");
        objectsEmojiMap.put("[1f4b8]", "money_with_wings");
        objectsIEmojiMap.put("money_with_wings", "[1f4b8]");
        objectsEmojiMap.put("[1f4f2]", "calling");
        objectsIEmojiMap.put("calling", "[1f4f2]");
        objectsEmojiMap.put("[1f4e7]", "e-mail");
        objectsIEmojiMap.put("e-mail", "[1f4e7]");
        objectsEmojiMap.put("[1f4e5]", "inbox_tray");
        objectsIEmojiMap.put("inbox_tray", "[1f4e5]");
        objectsEmojiMap.put("[1f4e4]", "outbox_tray");
        objectsIEmojiMap.put("outbox_tray", "[1f4e4]");
        // "[2709]" is put twice, first with "email" and then with "envelope". The second put
        // replaces the value, so the forward map ends with "envelope". The inverse map holds both
        // names, and each gives "[2709]".
        objectsEmojiMap.put("[2709]", "email");
        objectsIEmojiMap.put("email", "[2709]");
        objectsEmojiMap.put("[2709]", "envelope");
        objectsIEmojiMap.put("envelope", "[2709]");
        objectsEmojiMap.put("[1f4e9]", "envelope_with_arrow");
        objectsIEmojiMap.put("envelope_with_arrow", "[1f4e9]");
        objectsEmojiMap.put("[1f4e8]", "incoming_envelope");
        objectsIEmojiMap.put("incoming_envelope", "[1f4e8]");
        objectsEmojiMap.put("[1f4ef]", "postal_horn");
        objectsIEmojiMap.put("postal_horn", "[1f4ef]");
        objectsEmojiMap.put("[1f4eb]", "mailbox");
        objectsIEmojiMap.put("mailbox", "[1f4eb]");
        objectsEmojiMap.put("[1f4ea]", "mailbox_closed");
        objectsIEmojiMap.put("mailbox_closed", "[1f4ea]");
        objectsEmojiMap.put("[1f4ec]", "mailbox_with_mail");
        objectsIEmojiMap.put("mailbox_with_mail", "[1f4ec]");
        objectsEmojiMap.put("[1f4ed]", "mailbox_with_no_mail");
        objectsIEmojiMap.put("mailbox_with_no_mail", "[1f4ed]");
        objectsEmojiMap.put("[1f4ee]", "postbox");
        objectsIEmojiMap.put("postbox", "[1f4ee]");
        objectsEmojiMap.put("[1f4e6]", "package");
        objectsIEmojiMap.put("package", "[1f4e6]");
        objectsEmojiMap.put("[1f4dd]", "memo");
        objectsIEmojiMap.put("memo", "[1f4dd]");
        objectsEmojiMap.put("[1f4c4]", "page_facing_up");
        objectsIEmojiMap.put("page_facing_up", "[1f4c4]");
        objectsEmojiMap.put("[1f4c3]", "page_with_curl");
        objectsIEmojiMap.put("page_with_curl", "[1f4c3]");
        objectsEmojiMap.put("[1f4d1]", "bookmark_tabs");
        objectsIEmojiMap.put("bookmark_tabs", "[1f4d1]");
        objectsEmojiMap.put("[1f4ca]", "bar_chart");
        objectsIEmojiMap.put("bar_chart", "[1f4ca]");
        objectsEmojiMap.put("[1f4c8]", "chart_with_upwards_trend");
        objectsIEmojiMap.put("chart_with_upwards_trend", "[1f4c8]");
        objectsEmojiMap.put("[1f4c9]", "chart_with_downwards_trend");
        objectsIEmojiMap.put("chart_with_downwards_trend", "[1f4c9]");
        objectsEmojiMap.put("[1f4dc]", "scroll");
        objectsIEmojiMap.put("scroll", "[1f4dc]");
        objectsEmojiMap.put("[1f4cb]", "clipboard");
        objectsIEmojiMap.put("clipboard", "[1f4cb]");
        objectsEmojiMap.put("[1f4c5]", "date");
        objectsIEmojiMap.put("date", "[1f4c5]");
        objectsEmojiMap.put("[1f4c6]", "calendar");
        objectsIEmojiMap.put("calendar", "[1f4c6]");
        objectsEmojiMap.put("[1f4c7]", "card_index");
        objectsIEmojiMap.put("card_index", "[1f4c7]");
        objectsEmojiMap.put("[1f4c1]", "file_folder");
        objectsIEmojiMap.put("file_folder", "[1f4c1]");
        objectsEmojiMap.put("[1f4c2]", "open_file_folder");
        objectsIEmojiMap.put("open_file_folder", "[1f4c2]");
        objectsEmojiMap.put("[2702]", "scissors");
        objectsIEmojiMap.put("scissors", "[2702]");
        objectsEmojiMap.put("[1f4cc]", "pushpin");
        objectsIEmojiMap.put("pushpin", "[1f4cc]");
        objectsEmojiMap.put("[1f4ce]", "paperclip");
        objectsIEmojiMap.put("paperclip", "[1f4ce]");
        objectsEmojiMap.put("[2712]", "black_nib");
        objectsIEmojiMap.put("black_nib", "[2712]");
        objectsEmojiMap.put("[270f]", "pencil2");
        objectsIEmojiMap.put("pencil2", "[270f]");
        objectsEmojiMap.put("[1f4cf]", "straight_ruler");
        objectsIEmojiMap.put("straight_ruler", "[1f4cf]");
        objectsEmojiMap.put("[1f4d0]", "triangular_ruler");
        objectsIEmojiMap.put("triangular_ruler", "[1f4d0]");
        objectsEmojiMap.put("[1f4d5]", "closed_book");
        objectsIEmojiMap.put("closed_book", "[1f4d5]");
        objectsEmojiMap.put("[1f4d7]", "green_book");
        objectsIEmojiMap.put("green_book", "[1f4d7]");
        objectsEmojiMap.put("[1f4d8]", "blue_book");
        objectsIEmojiMap.put("blue_book", "[1f4d8]");
        objectsEmojiMap.put("[1f4d9]", "orange_book");
        objectsIEmojiMap.put("orange_book", "[1f4d9]");
        objectsEmojiMap.put("[1f4d3]", "notebook");
        objectsIEmojiMap.put("notebook", "[1f4d3]");
        objectsEmojiMap.put("[1f4d4]", "notebook_with_decorative_cover");
        objectsIEmojiMap.put("notebook_with_decorative_cover", "[1f4d4]");
        objectsEmojiMap.put("[1f4d2]", "ledger");
        objectsIEmojiMap.put("ledger", "[1f4d2]");
        objectsEmojiMap.put("[1f4da]", "books");
        objectsIEmojiMap.put("books", "[1f4da]");
        objectsEmojiMap.put("[1f4d6]", "book");
        objectsIEmojiMap.put("book", "[1f4d6]");
        objectsEmojiMap.put("[1f516]", "bookmark");
        objectsIEmojiMap.put("bookmark", "[1f516]");
        objectsEmojiMap.put("[1f4db]", "name_badge");
        objectsIEmojiMap.put("name_badge", "[1f4db]");
        objectsEmojiMap.put("[1f52c]", "microscope");
        objectsIEmojiMap.put("microscope", "[1f52c]");
        objectsEmojiMap.put("[1f52d]", "telescope");
        objectsIEmojiMap.put("telescope", "[1f52d]");
        objectsEmojiMap.put("[1f4f0]", "newspaper");
        objectsIEmojiMap.put("newspaper", "[1f4f0]");
        objectsEmojiMap.put("[1f3a8]", "art");
        objectsIEmojiMap.put("art", "[1f3a8]");
        objectsEmojiMap.put("[1f3ac]", "clapper");
        objectsIEmojiMap.put("clapper", "[1f3ac]");
        objectsEmojiMap.put("[1f3a4]", "microphone");
        objectsIEmojiMap.put("microphone", "[1f3a4]");
        objectsEmojiMap.put("[1f3a7]", "headphones");
        objectsIEmojiMap.put("headphones", "[1f3a7]");
        objectsEmojiMap.put("[1f3bc]", "musical_score");
        objectsIEmojiMap.put("musical_score", "[1f3bc]");
        objectsEmojiMap.put("[1f3b5]", "musical_note");
        objectsIEmojiMap.put("musical_note", "[1f3b5]");
        objectsEmojiMap.put("[1f3b6]", "notes");
        objectsIEmojiMap.put("notes", "[1f3b6]");
        objectsEmojiMap.put("[1f3b9]", "musical_keyboard");
        objectsIEmojiMap.put("musical_keyboard", "[1f3b9]");
        objectsEmojiMap.put("[1f3bb]", "violin");
        objectsIEmojiMap.put("violin", "[1f3bb]");
        objectsEmojiMap.put("[1f3ba]", "trumpet");
        objectsIEmojiMap.put("trumpet", "[1f3ba]");
        objectsEmojiMap.put("[1f3b7]", "saxophone");
        objectsIEmojiMap.put("saxophone", "[1f3b7]");
        objectsEmojiMap.put("[1f3b8]", "guitar");
        objectsIEmojiMap.put("guitar", "[1f3b8]");
        objectsEmojiMap.put("[1f47e]", "space_invader");
        objectsIEmojiMap.put("space_invader", "[1f47e]");
        objectsEmojiMap.put("[1f3ae]", "video_game");
        objectsIEmojiMap.put("video_game", "[1f3ae]");
        objectsEmojiMap.put("[1f0cf]", "black_joker");
        objectsIEmojiMap.put("black_joker", "[1f0cf]");
        objectsEmojiMap.put("[1f3b4]", "flower_playing_cards");
        objectsIEmojiMap.put("flower_playing_cards", "[1f3b4]");
        objectsEmojiMap.put("[1f004]", "mahjong");
        objectsIEmojiMap.put("mahjong", "[1f004]");
        objectsEmojiMap.put("[1f3b2]", "game_die");
        objectsIEmojiMap.put("game_die", "[1f3b2]");
        objectsEmojiMap.put("[1f3af]", "dart");
        objectsIEmojiMap.put("dart", "[1f3af]");
        objectsEmojiMap.put("[1f3c8]", "football");
        objectsIEmojiMap.put("football", "[1f3c8]");
        objectsEmojiMap.put("[1f3c0]", "basketball");
        objectsIEmojiMap.put("basketball", "[1f3c0]");
        objectsEmojiMap.put("[26bd]", "soccer");
        objectsIEmojiMap.put("soccer", "[26bd]");
        objectsEmojiMap.put("[26be]", "baseball");
        objectsIEmojiMap.put("baseball", "[26be]");
        objectsEmojiMap.put("[1f3be]", "tennis");
        objectsIEmojiMap.put("tennis", "[1f3be]");
        objectsEmojiMap.put("[1f3b1]", "8ball");
        objectsIEmojiMap.put("8ball", "[1f3b1]");
        objectsEmojiMap.put("[1f3c9]", "rugby_football");
        objectsIEmojiMap.put("rugby_football", "[1f3c9]");
        objectsEmojiMap.put("[1f3b3]", "bowling");
        objectsIEmojiMap.put("bowling", "[1f3b3]");
        objectsEmojiMap.put("[26f3]", "golf");
        objectsIEmojiMap.put("golf", "[26f3]");
        objectsEmojiMap.put("[1f6b5]", "mountain_bicyclist");
        objectsIEmojiMap.put("mountain_bicyclist", "[1f6b5]");
        objectsEmojiMap.put("[1f6b4]", "bicyclist");
        objectsIEmojiMap.put("bicyclist", "[1f6b4]");
        objectsEmojiMap.put("[1f3c1]", "checkered_flag");
        objectsIEmojiMap.put("checkered_flag", "[1f3c1]");
        objectsEmojiMap.put("[1f3c7]", "horse_racing");
        objectsIEmojiMap.put("horse_racing", "[1f3c7]");
        objectsEmojiMap.put("[1f3c6]", "trophy");
        objectsIEmojiMap.put("trophy", "[1f3c6]");
        objectsEmojiMap.put("[1f3bf]", "ski");
        objectsIEmojiMap.put("ski", "[1f3bf]");
        objectsEmojiMap.put("[1f3c2]", "snowboarder");
        objectsIEmojiMap.put("snowboarder", "[1f3c2]");
        objectsEmojiMap.put("[1f3ca]", "swimmer");
        objectsIEmojiMap.put("swimmer", "[1f3ca]");
        objectsEmojiMap.put("[1f3c4]", "surfer");
        objectsIEmojiMap.put("surfer", "[1f3c4]");
        objectsEmojiMap.put("[1f3a3]", "fishing_pole_and_fish");
        objectsIEmojiMap.put("fishing_pole_and_fish", "[1f3a3]");
        objectsEmojiMap.put("[2615]", "coffee");
        objectsIEmojiMap.put("coffee", "[2615]");
        objectsEmojiMap.put("[1f375]", "tea");
        objectsIEmojiMap.put("tea", "[1f375]");
        objectsEmojiMap.put("[1f376]", "sake");
        objectsIEmojiMap.put("sake", "[1f376]");
        objectsEmojiMap.put("[1f37c]", "baby_bottle");
        objectsIEmojiMap.put("baby_bottle", "[1f37c]");
        objectsEmojiMap.put("[1f37a]", "beer");
        objectsIEmojiMap.put("beer", "[1f37a]");
        objectsEmojiMap.put("[1f37b]", "beers");
        objectsIEmojiMap.put("beers", "[1f37b]");
        objectsEmojiMap.put("[1f378]", "cocktail");
        objectsIEmojiMap.put("cocktail", "[1f378]");
        objectsEmojiMap.put("[1f379]", "tropical_drink");
        objectsIEmojiMap.put("tropical_drink", "[1f379]");
        objectsEmojiMap.put("[1f377]", "wine_glass");
        objectsIEmojiMap.put("wine_glass", "[1f377]");
        objectsEmojiMap.put("[1f374]", "fork_and_knife");
        objectsIEmojiMap.put("fork_and_knife", "[1f374]");
        objectsEmojiMap.put("[1f355]", "pizza");
        objectsIEmojiMap.put("pizza", "[1f355]");
        objectsEmojiMap.put("[1f354]", "hamburger");
        objectsIEmojiMap.put("hamburger", "[1f354]");
        objectsEmojiMap.put("[1f35f]", "fries");
        objectsIEmojiMap.put("fries", "[1f35f]");
        objectsEmojiMap.put("[1f357]", "poultry_leg");
        objectsIEmojiMap.put("poultry_leg", "[1f357]");
        objectsEmojiMap.put("[1f356]", "meat_on_bone");
        objectsIEmojiMap.put("meat_on_bone", "[1f356]");
        objectsEmojiMap.put("[1f35d]", "spaghetti");
        objectsIEmojiMap.put("spaghetti", "[1f35d]");
        objectsEmojiMap.put("[1f35b]", "curry");
        objectsIEmojiMap.put("curry", "[1f35b]");
        objectsEmojiMap.put("[1f364]", "fried_shrimp");
        objectsIEmojiMap.put("fried_shrimp", "[1f364]");
        objectsEmojiMap.put("[1f371]", "bento");
        objectsIEmojiMap.put("bento", "[1f371]");
        objectsEmojiMap.put("[1f363]", "sushi");
        objectsIEmojiMap.put("sushi", "[1f363]");
        objectsEmojiMap.put("[1f365]", "fish_cake");
        objectsIEmojiMap.put("fish_cake", "[1f365]");
        objectsEmojiMap.put("[1f359]", "rice_ball");
        objectsIEmojiMap.put("rice_ball", "[1f359]");
        objectsEmojiMap.put("[1f358]", "rice_cracker");
        objectsIEmojiMap.put("rice_cracker", "[1f358]");
        objectsEmojiMap.put("[1f35a]", "rice");
        objectsIEmojiMap.put("rice", "[1f35a]");
        objectsEmojiMap.put("[1f35c]", "ramen");
        objectsIEmojiMap.put("ramen", "[1f35c]");
        objectsEmojiMap.put("[1f372]", "stew");
        objectsIEmojiMap.put("stew", "[1f372]");
        objectsEmojiMap.put("[1f362]", "oden");
        objectsIEmojiMap.put("oden", "[1f362]");
        objectsEmojiMap.put("[1f361]", "dango");
        objectsIEmojiMap.put("dango", "[1f361]");
        objectsEmojiMap.put("[1f373]", "egg");
        objectsIEmojiMap.put("egg", "[1f373]");
        objectsEmojiMap.put("[1f35e]", "bread");
        objectsIEmojiMap.put("bread", "[1f35e]");
        objectsEmojiMap.put("[1f369]", "doughnut");
        objectsIEmojiMap.put("doughnut", "[1f369]");
        objectsEmojiMap.put("[1f36e]", "custard");
        objectsIEmojiMap.put("custard", "[1f36e]");
        objectsEmojiMap.put("[1f366]", "icecream");
        objectsIEmojiMap.put("icecream", "[1f366]");
        objectsEmojiMap.put("[1f368]", "ice_cream");
        objectsIEmojiMap.put("ice_cream", "[1f368]");
        objectsEmojiMap.put("[1f367]", "shaved_ice");
        objectsIEmojiMap.put("shaved_ice", "[1f367]");
        objectsEmojiMap.put("[1f382]", "birthday");
        objectsIEmojiMap.put("birthday", "[1f382]");
        objectsEmojiMap.put("[1f370]", "cake");
        objectsIEmojiMap.put("cake", "[1f370]");
        objectsEmojiMap.put("[1f36a]", "cookie");
        objectsIEmojiMap.put("cookie", "[1f36a]");
        objectsEmojiMap.put("[1f36b]", "chocolate_bar");
        objectsIEmojiMap.put("chocolate_bar", "[1f36b]");
        objectsEmojiMap.put("[1f36c]", "candy");
        objectsIEmojiMap.put("candy", "[1f36c]");
        objectsEmojiMap.put("[1f36d]", "lollipop");
        objectsIEmojiMap.put("lollipop", "[1f36d]");
        objectsEmojiMap.put("[1f36f]", "honey_pot");
        objectsIEmojiMap.put("honey_pot", "[1f36f]");
        objectsEmojiMap.put("[1f34e]", "apple");
        objectsIEmojiMap.put("apple", "[1f34e]");
        objectsEmojiMap.put("[1f34f]", "green_apple");
        objectsIEmojiMap.put("green_apple", "[1f34f]");
        objectsEmojiMap.put("[1f34a]", "tangerine");
        objectsIEmojiMap.put("tangerine", "[1f34a]");
        objectsEmojiMap.put("[1f34b]", "lemon");
        objectsIEmojiMap.put("lemon", "[1f34b]");
        objectsEmojiMap.put("[1f352]", "cherries");
        objectsIEmojiMap.put("cherries", "[1f352]");
        objectsEmojiMap.put("[1f347]", "grapes");
        objectsIEmojiMap.put("grapes", "[1f347]");
        objectsEmojiMap.put("[1f349]", "watermelon");
        objectsIEmojiMap.put("watermelon", "[1f349]");
        objectsEmojiMap.put("[1f353]", "strawberry");
        objectsIEmojiMap.put("strawberry", "[1f353]");
        objectsEmojiMap.put("[1f351]", "peach");
        objectsIEmojiMap.put("peach", "[1f351]");
        objectsEmojiMap.put("[1f348]", "melon");
        objectsIEmojiMap.put("melon", "[1f348]");
        objectsEmojiMap.put("[1f34c]", "banana");
        objectsIEmojiMap.put("banana", "[1f34c]");
        objectsEmojiMap.put("[1f350]", "pear");
        objectsIEmojiMap.put("pear", "[1f350]");
        objectsEmojiMap.put("[1f34d]", "pineapple");
        objectsIEmojiMap.put("pineapple", "[1f34d]");
        objectsEmojiMap.put("[1f360]", "sweet_potato");
        objectsIEmojiMap.put("sweet_potato", "[1f360]");
        objectsEmojiMap.put("[1f346]", "eggplant");
        objectsIEmojiMap.put("eggplant", "[1f346]");
        objectsEmojiMap.put("[1f345]", "tomato");
        objectsIEmojiMap.put("tomato", "[1f345]");
        objectsEmojiMap.put("[1f33d]", "corn");
        objectsIEmojiMap.put("corn", "[1f33d]");


        // The people entries start here. People is merged after nature and objects, so a code
        // found both here and in objects ends up in EmojiMap with the people name.
        peopleEmojiMap.put("[1f604]", "smile");
        peopleIEmojiMap.put("smile", "[1f604]");
        peopleEmojiMap.put("[1f603]", "smiley");
        peopleIEmojiMap.put("smiley", "[1f603]");
        peopleEmojiMap.put("[1f600]", "grinning");
        peopleIEmojiMap.put("grinning", "[1f600]");
        peopleEmojiMap.put("[1f60a]", "blush");
        peopleIEmojiMap.put("blush", "[1f60a]");
        peopleEmojiMap.put("[263a]", "relaxed");
        peopleIEmojiMap.put("relaxed", "[263a]");
        peopleEmojiMap.put("[1f609]", "wink");
        peopleIEmojiMap.put("wink", "[1f609]");
        peopleEmojiMap.put("[1f60d]", "heart_eyes");
        peopleIEmojiMap.put("heart_eyes", "[1f60d]");
        peopleEmojiMap.put("[1f618]", "kissing_heart");
        peopleIEmojiMap.put("kissing_heart", "[1f618]");
        peopleEmojiMap.put("[1f61a]", "kissing_closed_eyes");
        peopleIEmojiMap.put("kissing_closed_eyes", "[1f61a]");
        peopleEmojiMap.put("[1f617]", "kissing");
        peopleIEmojiMap.put("kissing", "[1f617]");
        peopleEmojiMap.put("[1f619]", "kissing_smiling_eyes");
        peopleIEmojiMap.put("kissing_smiling_eyes", "[1f619]");
        peopleEmojiMap.put("[1f61c]", "stuck_out_tongue_winking_eye");
        peopleIEmojiMap.put("stuck_out_tongue_winking_eye", "[1f61c]");
        peopleEmojiMap.put("[1f61d]", "stuck_out_tongue_closed_eyes");
        peopleIEmojiMap.put("stuck_out_tongue_closed_eyes", "[1f61d]");
        peopleEmojiMap.put("[1f61b]", "stuck_out_tongue");
        peopleIEmojiMap.put("stuck_out_tongue", "[1f61b]");
        peopleEmojiMap.put("[1f633]", "flushed");
        peopleIEmojiMap.put("flushed", "[1f633]");
        peopleEmojiMap.put("[1f601]", "grin");
        peopleIEmojiMap.put("grin", "[1f601]");
        peopleEmojiMap.put("[1f614]", "pensive");
        peopleIEmojiMap.put("pensive", "[1f614]");
        peopleEmojiMap.put("[1f60c]", "relieved");
        peopleIEmojiMap.put("relieved", "[1f60c]");
        peopleEmojiMap.put("[1f612]", "unamused");
        peopleIEmojiMap.put("unamused", "[1f612]");
        peopleEmojiMap.put("[1f61e]", "disappointed");
        peopleIEmojiMap.put("disappointed", "[1f61e]");
        peopleEmojiMap.put("[1f623]", "persevere");
        peopleIEmojiMap.put("persevere", "[1f623]");
        peopleEmojiMap.put("[1f622]", "cry");
        peopleIEmojiMap.put("cry", "[1f622]");
        peopleEmojiMap.put("[1f602]", "joy");
        peopleIEmojiMap.put("joy", "[1f602]");
        peopleEmojiMap.put("[1f62d]", "sob");
        peopleIEmojiMap.put("sob", "[1f62d]");
        peopleEmojiMap.put("[1f62a]", "sleepy");
        peopleIEmojiMap.put("sleepy", "[1f62a]");
        peopleEmojiMap.put("[1f625]", "disappointed_relieved");
        peopleIEmojiMap.put("disappointed_relieved", "[1f625]");
        peopleEmojiMap.put("[1f630]", "cold_sweat");
        peopleIEmojiMap.put("cold_sweat", "[1f630]");
        peopleEmojiMap.put("[1f605]", "sweat_smile");
        peopleIEmojiMap.put("sweat_smile", "[1f605]");
        peopleEmojiMap.put("[1f613]", "sweat");
        peopleIEmojiMap.put("sweat", "[1f613]");
        peopleEmojiMap.put("[1f629]", "weary");
        peopleIEmojiMap.put("weary", "[1f629]");
        peopleEmojiMap.put("[1f62b]", "tired_face");
        peopleIEmojiMap.put("tired_face", "[1f62b]");
        peopleEmojiMap.put("[1f628]", "fearful");
        peopleIEmojiMap.put("fearful", "[1f628]");
        peopleEmojiMap.put("[1f631]", "scream");
        peopleIEmojiMap.put("scream", "[1f631]");
        peopleEmojiMap.put("[1f620]", "angry");
        peopleIEmojiMap.put("angry", "[1f620]");
        peopleEmojiMap.put("[1f621]", "rage");
        peopleIEmojiMap.put("rage", "[1f621]");
        peopleEmojiMap.put("[1f624]", "triumph");
        peopleIEmojiMap.put("triumph", "[1f624]");
        peopleEmojiMap.put("[1f616]", "confounded");
        peopleIEmojiMap.put("confounded", "[1f616]");
        peopleEmojiMap.put("[1f606]", "laughing");
        peopleIEmojiMap.put("laughing", "[1f606]");
        peopleEmojiMap.put("[1f60b]", "yum");
        peopleIEmojiMap.put("yum", "[1f60b]");
        peopleEmojiMap.put("[1f637]", "mask");
        peopleIEmojiMap.put("mask", "[1f637]");
        peopleEmojiMap.put("[1f60e]", "sunglasses");
        peopleIEmojiMap.put("sunglasses", "[1f60e]");
        peopleEmojiMap.put("[1f634]", "sleeping");
        peopleIEmojiMap.put("sleeping", "[1f634]");
        peopleEmojiMap.put("[1f635]", "dizzy_face");
        peopleIEmojiMap.put("dizzy_face", "[1f635]");
        peopleEmojiMap.put("[1f632]", "astonished");
        peopleIEmojiMap.put("astonished", "[1f632]");
        peopleEmojiMap.put("[1f61f]", "worried");
        peopleIEmojiMap.put("worried", "[1f61f]");
        peopleEmojiMap.put("[1f626]", "frowning");
        peopleIEmojiMap.put("frowning", "[1f626]");
        peopleEmojiMap.put("[1f627]", "anguished");
        peopleIEmojiMap.put("anguished", "[1f627]");
        peopleEmojiMap.put("[1f608]", "smiling_imp");
        peopleIEmojiMap.put("smiling_imp", "[1f608]");
        peopleEmojiMap.put("[1f47f]", "imp");
        peopleIEmojiMap.put("imp", "[1f47f]");
        peopleEmojiMap.put("[1f62e]", "open_mouth");
        peopleIEmojiMap.put("open_mouth", "[1f62e]");
        peopleEmojiMap.put("[1f62c]", "grimacing");
        peopleIEmojiMap.put("grimacing", "[1f62c]");
        peopleEmojiMap.put("[1f610]", "neutral_face");
        peopleIEmojiMap.put("neutral_face", "[1f610]");
        peopleEmojiMap.put("[1f615]", "confused");
        peopleIEmojiMap.put("confused", "[1f615]");
        peopleEmojiMap.put("[1f62f]", "hushed");
        peopleIEmojiMap.put("hushed", "[1f62f]");
        peopleEmojiMap.put("[1f636]", "no_mouth");
        peopleIEmojiMap.put("no_mouth", "[1f636]");
        peopleEmojiMap.put("[1f607]", "innocent");
        peopleIEmojiMap.put("innocent", "[1f607]");
        peopleEmojiMap.put("[1f60f]", "smirk");
        peopleIEmojiMap.put("smirk", "[1f60f]");
        peopleEmojiMap.put("[1f611]", "expressionless");
        peopleIEmojiMap.put("expressionless", "[1f611]");
        peopleEmojiMap.put("[1f472]", "man_with_gua_pi_mao");
        peopleIEmojiMap.put("man_with_gua_pi_mao", "[1f472]");
        peopleEmojiMap.put("[1f473]", "man_with_turban");
        peopleIEmojiMap.put("man_with_turban", "[1f473]");
        peopleEmojiMap.put("[1f46e]", "cop");
        peopleIEmojiMap.put("cop", "[1f46e]");
        peopleEmojiMap.put("[1f477]", "construction_worker");
        peopleIEmojiMap.put("construction_worker", "[1f477]");
        peopleEmojiMap.put("[1f482]", "guardsman");
        peopleIEmojiMap.put("guardsman", "[1f482]");
        peopleEmojiMap.put("[1f476]", "baby");
        peopleIEmojiMap.put("baby", "[1f476]");
        peopleEmojiMap.put("[1f466]", "boy");
        peopleIEmojiMap.put("boy", "[1f466]");
        peopleEmojiMap.put("[1f467]", "girl");
        peopleIEmojiMap.put("girl", "[1f467]");
        peopleEmojiMap.put("[1f468]", "man");
        peopleIEmojiMap.put("man", "[1f468]");
        peopleEmojiMap.put("[1f469]", "woman");
        peopleIEmojiMap.put("woman", "[1f469]");
        peopleEmojiMap.put("[1f474]", "older_man");
        peopleIEmojiMap.put("older_man", "[1f474]");
        peopleEmojiMap.put("[1f475]", "older_woman");
        peopleIEmojiMap.put("older_woman", "[1f475]");
        peopleEmojiMap.put("[1f471]", "person_with_blond_hair");
        peopleIEmojiMap.put("person_with_blond_hair", "[1f471]");
        peopleEmojiMap.put("[1f47c]", "angel");
        peopleIEmojiMap.put("angel", "[1f47c]");
        peopleEmojiMap.put("[1f478]", "princess");
        peopleIEmojiMap.put("princess", "[1f478]");
        peopleEmojiMap.put("[1f63a]", "smiley_cat");
        peopleIEmojiMap.put("smiley_cat", "[1f63a]");
        peopleEmojiMap.put("[1f638]", "smile_cat");
        peopleIEmojiMap.put("smile_cat", "[1f638]");
        peopleEmojiMap.put("[1f63b]", "heart_eyes_cat");
        peopleIEmojiMap.put("heart_eyes_cat", "[1f63b]");
        peopleEmojiMap.put("[1f63d]", "kissing_cat");
        peopleIEmojiMap.put("kissing_cat", "[1f63d]");
        peopleEmojiMap.put("[1f63c]", "smirk_cat");
        peopleIEmojiMap.put("smirk_cat", "[1f63c]");
        peopleEmojiMap.put("[1f640]", "scream_cat");
        peopleIEmojiMap.put("scream_cat", "[1f640]");
        peopleEmojiMap.put("[1f63f]", "crying_cat_face");
        peopleIEmojiMap.put("crying_cat_face", "[1f63f]");
        peopleEmojiMap.put("[1f639]", "joy_cat");
        peopleIEmojiMap.put("joy_cat", "[1f639]");
        peopleEmojiMap.put("[1f63e]", "pouting_cat");
        peopleIEmojiMap.put("pouting_cat", "[1f63e]");
        peopleEmojiMap.put("[1f479]", "japanese_ogre");
        peopleIEmojiMap.put("japanese_ogre", "[1f479]");
        peopleEmojiMap.put("[1f47a]", "japanese_goblin");
        peopleIEmojiMap.put("japanese_goblin", "[1f47a]");
        peopleEmojiMap.put("[1f648]", "see_no_evil");
        peopleIEmojiMap.put("see_no_evil", "[1f648]");
        peopleEmojiMap.put("[1f649]", "hear_no_evil");
        peopleIEmojiMap.put("hear_no_evil", "[1f649]");
        peopleEmojiMap.put("[1f64a]", "speak_no_evil");
        peopleIEmojiMap.put("speak_no_evil", "[1f64a]");
        peopleEmojiMap.put("[1f480]", "skull");
        peopleIEmojiMap.put("skull", "[1f480]");
        peopleEmojiMap.put("[1f47d]", "alien");
        peopleIEmojiMap.put("alien", "[1f47d]");
        peopleEmojiMap.put("[1f4a9]", "hankey");
        peopleIEmojiMap.put("hankey", "[1f4a9]");
        peopleEmojiMap.put("[1f525]", "fire");
        peopleIEmojiMap.put("fire", "[1f525]");
        peopleEmojiMap.put("[2728]", "sparkles");
        peopleIEmojiMap.put("sparkles", "[2728]");
        peopleEmojiMap.put("[1f31f]", "star2");
        peopleIEmojiMap.put("star2", "[1f31f]");
        peopleEmojiMap.put("[1f4ab]", "dizzy");
        peopleIEmojiMap.put("dizzy", "[1f4ab]");
        peopleEmojiMap.put("[1f4a5]", "boom");
        peopleIEmojiMap.put("boom", "[1f4a5]");
        peopleEmojiMap.put("[1f4a2]", "anger");
        peopleIEmojiMap.put("anger", "[1f4a2]");
        peopleEmojiMap.put("[1f4a6]", "sweat_drops");
        peopleIEmojiMap.put("sweat_drops", "[1f4a6]");
        peopleEmojiMap.put("[1f4a7]", "droplet");
        peopleIEmojiMap.put("droplet", "[1f4a7]");
        peopleEmojiMap.put("[1f4a4]", "zzz");
        peopleIEmojiMap.put("zzz", "[1f4a4]");
        peopleEmojiMap.put("[1f4a8]", "dash");
        peopleIEmojiMap.put("dash", "[1f4a8]");
        peopleEmojiMap.put("[1f442]", "ear");
        peopleIEmojiMap.put("ear", "[1f442]");
        peopleEmojiMap.put("[1f440]", "eyes");
        peopleIEmojiMap.put("eyes", "[1f440]");
        peopleEmojiMap.put("[1f443]", "nose");
        peopleIEmojiMap.put("nose", "[1f443]");
        peopleEmojiMap.put("[1f445]", "tongue");
        peopleIEmojiMap.put("tongue", "[1f445]");
        peopleEmojiMap.put("[1f444]", "lips");
        peopleIEmojiMap.put("lips", "[1f444]");
        // "[1f44d]" and "[1f44e]" are later given the extra names "thumbsup" and "thumbsdown".
        // Those later puts win in peopleEmojiMap, so emojiText turns "[1f44d]" into "thumbsup",
        // yet ":+1:" still converts to "[1f44d]".
        peopleEmojiMap.put("[1f44d]", "+1");
        peopleIEmojiMap.put("+1", "[1f44d]");
        peopleEmojiMap.put("[1f44e]", "-1");
        peopleIEmojiMap.put("-1", "[1f44e]");
        peopleEmojiMap.put("[1f44c]", "ok_hand");
        peopleIEmojiMap.put("ok_hand", "[1f44c]");
        peopleEmojiMap.put("[1f44a]", "facepunch");
        peopleIEmojiMap.put("facepunch", "[1f44a]");
        peopleEmojiMap.put("[270a]", "fist");
        peopleIEmojiMap.put("fist", "[270a]");
        peopleEmojiMap.put("[270c]", "v");
        peopleIEmojiMap.put("v", "[270c]");
        peopleEmojiMap.put("[1f44b]", "wave");
        peopleIEmojiMap.put("wave", "[1f44b]");
        peopleEmojiMap.put("[270b]", "hand");
        peopleIEmojiMap.put("hand", "[270b]");
        peopleEmojiMap.put("[1f450]", "open_hands");
        peopleIEmojiMap.put("open_hands", "[1f450]");
        peopleEmojiMap.put("[1f446]", "point_up_2");
        peopleIEmojiMap.put("point_up_2", "[1f446]");
        peopleEmojiMap.put("[1f447]", "point_down");
        peopleIEmojiMap.put("point_down", "[1f447]");
        peopleEmojiMap.put("[1f449]", "point_right");
        peopleIEmojiMap.put("point_right", "[1f449]");
        peopleEmojiMap.put("[1f448]", "point_left");
        peopleIEmojiMap.put("point_left", "[1f448]");
        peopleEmojiMap.put("[1f64c]", "raised_hands");
        peopleIEmojiMap.put("raised_hands", "[1f64c]");
        peopleEmojiMap.put("[1f64f]", "pray");
        peopleIEmojiMap.put("pray", "[1f64f]");
        peopleEmojiMap.put("[261d]", "point_up");
        peopleIEmojiMap.put("point_up", "[261d]");
        peopleEmojiMap.put("[1f44f]", "clap");
        peopleIEmojiMap.put("clap", "[1f44f]");
        peopleEmojiMap.put("[1f4aa]", "muscle");
        peopleIEmojiMap.put("muscle", "[1f4aa]");
        peopleEmojiMap.put("[1f6b6]", "walking");
        peopleIEmojiMap.put("walking", "[1f6b6]");
        peopleEmojiMap.put("[1f3c3]", "runner");
        peopleIEmojiMap.put("runner", "[1f3c3]");
        peopleEmojiMap.put("[1f483]", "dancer");
        peopleIEmojiMap.put("dancer", "[1f483]");
        peopleEmojiMap.put("[1f46b]", "couple");
        peopleIEmojiMap.put("couple", "[1f46b]");
        peopleEmojiMap.put("[1f46a]", "family");
        peopleIEmojiMap.put("family", "[1f46a]");
        peopleEmojiMap.put("[1f46c]", "two_men_holding_hands");
        peopleIEmojiMap.put("two_men_holding_hands", "[1f46c]");
        peopleEmojiMap.put("[1f46d]", "two_women_holding_hands");
        peopleIEmojiMap.put("two_women_holding_hands", "[1f46d]");
        peopleEmojiMap.put("[1f48f]", "couplekiss");
        peopleIEmojiMap.put("couplekiss", "[1f48f]");
        peopleEmojiMap.put("[1f491]", "couple_with_heart");
        peopleIEmojiMap.put("couple_with_heart", "[1f491]");
        peopleEmojiMap.put("[1f46f]", "dancers");
        peopleIEmojiMap.put("dancers", "[1f46f]");
        peopleEmojiMap.put("[1f646]", "ok_woman");
        peopleIEmojiMap.put("ok_woman", "[1f646]");
        peopleEmojiMap.put("[1f645]", "no_good");
        peopleIEmojiMap.put("no_good", "[1f645]");
        peopleEmojiMap.put("[1f481]", "information_desk_person");
        peopleIEmojiMap.put("information_desk_person", "[1f481]");
        peopleEmojiMap.put("[1f64b]", "raising_hand");
        peopleIEmojiMap.put("raising_hand", "[1f64b]");
        peopleEmojiMap.put("[1f486]", "massage");
        peopleIEmojiMap.put("massage", "[1f486]");
        peopleEmojiMap.put("[1f487]", "haircut");
        peopleIEmojiMap.put("haircut", "[1f487]");
        peopleEmojiMap.put("[1f485]", "nail_care");
        peopleIEmojiMap.put("nail_care", "[1f485]");
        peopleEmojiMap.put("[1f470]", "bride_with_veil");
        peopleIEmojiMap.put("bride_with_veil", "[1f470]");
        peopleEmojiMap.put("[1f64e]", "person_with_pouting_face");
        peopleIEmojiMap.put("person_with_pouting_face", "[1f64e]");
        peopleEmojiMap.put("[1f64d]", "person_frowning");
        peopleIEmojiMap.put("person_frowning", "[1f64d]");
        peopleEmojiMap.put("[1f647]", "bow");
        peopleIEmojiMap.put("bow", "[1f647]");
        peopleEmojiMap.put("[1f3a9]", "tophat");
        peopleIEmojiMap.put("tophat", "[1f3a9]");
        peopleEmojiMap.put("[1f451]", "crown");
        peopleIEmojiMap.put("crown", "[1f451]");
        peopleEmojiMap.put("[1f452]", "womans_hat");
        peopleIEmojiMap.put("womans_hat", "[1f452]");
        peopleEmojiMap.put("[1f45f]", "athletic_shoe");
        peopleIEmojiMap.put("athletic_shoe", "[1f45f]");
        // "[1f45e]" is "mans_shoe" here and "shoe" in objectsEmojiMap further down. EmojiMap
        // copies objects before people, so the people value survives and EmojiMap gives
        // "mans_shoe". IEmojiMap maps both names to "[1f45e]".
        peopleEmojiMap.put("[1f45e]", "mans_shoe");
        peopleIEmojiMap.put("mans_shoe", "[1f45e]");
        peopleEmojiMap.put("[1f461]", "sandal");
        peopleIEmojiMap.put("sandal", "[1f461]");
        peopleEmojiMap.put("[1f460]", "high_heel");
        peopleIEmojiMap.put("high_heel", "[1f460]");
        peopleEmojiMap.put("[1f462]", "boot");
        peopleIEmojiMap.put("boot", "[1f462]");
        // "[1f455]" is also "tshirt" in objectsEmojiMap. The same merge order leaves "shirt" as
        // the name in EmojiMap.
        peopleEmojiMap.put("[1f455]", "shirt");
        peopleIEmojiMap.put("shirt", "[1f455]");
        peopleEmojiMap.put("[1f454]", "necktie");
        peopleIEmojiMap.put("necktie", "[1f454]");
        peopleEmojiMap.put("[1f45a]", "womans_clothes");
        peopleIEmojiMap.put("womans_clothes", "[1f45a]");
        peopleEmojiMap.put("[1f457]", "dress");
        peopleIEmojiMap.put("dress", "[1f457]");
        peopleEmojiMap.put("[1f3bd]", "running_shirt_with_sash");
        peopleIEmojiMap.put("running_shirt_with_sash", "[1f3bd]");
        peopleEmojiMap.put("[1f456]", "jeans");
        peopleIEmojiMap.put("jeans", "[1f456]");
        peopleEmojiMap.put("[1f458]", "kimono");
        peopleIEmojiMap.put("kimono", "[1f458]");
        peopleEmojiMap.put("[1f459]", "bikini");
        peopleIEmojiMap.put("bikini", "[1f459]");
        peopleEmojiMap.put("[1f4bc]", "briefcase");
        peopleIEmojiMap.put("briefcase", "[1f4bc]");
        peopleEmojiMap.put("[1f45c]", "handbag");
        peopleIEmojiMap.put("handbag", "[1f45c]");
        peopleEmojiMap.put("[1f45d]", "pouch");
        peopleIEmojiMap.put("pouch", "[1f45d]");
        peopleEmojiMap.put("[1f45b]", "purse");
        peopleIEmojiMap.put("purse", "[1f45b]");
        peopleEmojiMap.put("[1f453]", "eyeglasses");
        peopleIEmojiMap.put("eyeglasses", "[1f453]");
        peopleEmojiMap.put("[1f380]", "ribbon");
        peopleIEmojiMap.put("ribbon", "[1f380]");
        peopleEmojiMap.put("[1f302]", "closed_umbrella");
        peopleIEmojiMap.put("closed_umbrella", "[1f302]");
        peopleEmojiMap.put("[1f484]", "lipstick");
        peopleIEmojiMap.put("lipstick", "[1f484]");
        peopleEmojiMap.put("[1f49b]", "yellow_heart");
        peopleIEmojiMap.put("yellow_heart", "[1f49b]");
        peopleEmojiMap.put("[1f499]", "blue_heart");
        peopleIEmojiMap.put("blue_heart", "[1f499]");
        peopleEmojiMap.put("[1f49c]", "purple_heart");
        peopleIEmojiMap.put("purple_heart", "[1f49c]");
        peopleEmojiMap.put("[1f49a]", "green_heart");
        peopleIEmojiMap.put("green_heart", "[1f49a]");
        peopleEmojiMap.put("[2764]", "heart");
        peopleIEmojiMap.put("heart", "[2764]");
        peopleEmojiMap.put("[1f494]", "broken_heart");
        peopleIEmojiMap.put("broken_heart", "[1f494]");
        peopleEmojiMap.put("[1f497]", "heartpulse");
        peopleIEmojiMap.put("heartpulse", "[1f497]");
        peopleEmojiMap.put("[1f493]", "heartbeat");
        peopleIEmojiMap.put("heartbeat", "[1f493]");
        peopleEmojiMap.put("[1f495]", "two_hearts");
        peopleIEmojiMap.put("two_hearts", "[1f495]");
        peopleEmojiMap.put("[1f496]", "sparkling_heart");
        peopleIEmojiMap.put("sparkling_heart", "[1f496]");
        peopleEmojiMap.put("[1f49e]", "revolving_hearts");
        peopleIEmojiMap.put("revolving_hearts", "[1f49e]");
        peopleEmojiMap.put("[1f498]", "cupid");
        peopleIEmojiMap.put("cupid", "[1f498]");
        peopleEmojiMap.put("[1f48c]", "love_letter");
        peopleIEmojiMap.put("love_letter", "[1f48c]");
        peopleEmojiMap.put("[1f48b]", "kiss");
        peopleIEmojiMap.put("kiss", "[1f48b]");
        peopleEmojiMap.put("[1f48d]", "ring");
        peopleIEmojiMap.put("ring", "[1f48d]");
        peopleEmojiMap.put("[1f48e]", "gem");
        peopleIEmojiMap.put("gem", "[1f48e]");
        peopleEmojiMap.put("[1f464]", "bust_in_silhouette");
        peopleIEmojiMap.put("bust_in_silhouette", "[1f464]");
        peopleEmojiMap.put("[1f465]", "busts_in_silhouette");
        peopleIEmojiMap.put("busts_in_silhouette", "[1f465]");
        peopleEmojiMap.put("[1f4ac]", "speech_balloon");
        peopleIEmojiMap.put("speech_balloon", "[1f4ac]");
        peopleEmojiMap.put("[1f463]", "footprints");
        peopleIEmojiMap.put("footprints", "[1f463]");



        // The places entries start here. Later in the static block the aliases "lantern",
        // "red_car", "sailboat" and "train" are put for "[1f3ee]", "[1f697]", "[26f5]" and
        // "[1f683]". Those aliases replace the forward names given in this block, and the inverse
        // map keeps both names for each code.
        placesEmojiMap.put("[1f4ad]", "thought_balloon");
        placesIEmojiMap.put("thought_balloon", "[1f4ad]");

        placesEmojiMap.put("[1f3e0]", "house");
        placesIEmojiMap.put("house", "[1f3e0]");
        placesEmojiMap.put("[1f3e1]", "house_with_garden");
        placesIEmojiMap.put("house_with_garden", "[1f3e1]");
        placesEmojiMap.put("[1f3eb]", "school");
        placesIEmojiMap.put("school", "[1f3eb]");
        placesEmojiMap.put("[1f3e2]", "office");
        placesIEmojiMap.put("office", "[1f3e2]");
        placesEmojiMap.put("[1f3e3]", "post_office");
        placesIEmojiMap.put("post_office", "[1f3e3]");
        placesEmojiMap.put("[1f3e5]", "hospital");
        placesIEmojiMap.put("hospital", "[1f3e5]");
        placesEmojiMap.put("[1f3e6]", "bank");
        placesIEmojiMap.put("bank", "[1f3e6]");
        placesEmojiMap.put("[1f3ea]", "convenience_store");
        placesIEmojiMap.put("convenience_store", "[1f3ea]");
        placesEmojiMap.put("[1f3e9]", "love_hotel");
        placesIEmojiMap.put("love_hotel", "[1f3e9]");
        placesEmojiMap.put("[1f3e8]", "hotel");
        placesIEmojiMap.put("hotel", "[1f3e8]");
        placesEmojiMap.put("[1f492]", "wedding");
        placesIEmojiMap.put("wedding", "[1f492]");
        placesEmojiMap.put("[26ea]", "church");
        placesIEmojiMap.put("church", "[26ea]");
        placesEmojiMap.put("[1f3ec]", "department_store");
        placesIEmojiMap.put("department_store", "[1f3ec]");
        placesEmojiMap.put("[1f3e4]", "european_post_office");
        placesIEmojiMap.put("european_post_office", "[1f3e4]");
        placesEmojiMap.put("[1f307]", "city_sunrise");
        placesIEmojiMap.put("city_sunrise", "[1f307]");
        placesEmojiMap.put("[1f306]", "city_sunset");
        placesIEmojiMap.put("city_sunset", "[1f306]");
        placesEmojiMap.put("[1f3ef]", "japanese_castle");
        placesIEmojiMap.put("japanese_castle", "[1f3ef]");
        placesEmojiMap.put("[1f3f0]", "european_castle");
        placesIEmojiMap.put("european_castle", "[1f3f0]");
        placesEmojiMap.put("[26fa]", "tent");
        placesIEmojiMap.put("tent", "[26fa]");
        placesEmojiMap.put("[1f3ed]", "factory");
        placesIEmojiMap.put("factory", "[1f3ed]");
        placesEmojiMap.put("[1f5fc]", "tokyo_tower");
        placesIEmojiMap.put("tokyo_tower", "[1f5fc]");
        placesEmojiMap.put("[1f5fe]", "japan");
        placesIEmojiMap.put("japan", "[1f5fe]");
        placesEmojiMap.put("[1f5fb]", "mount_fuji");
        placesIEmojiMap.put("mount_fuji", "[1f5fb]");
        placesEmojiMap.put("[1f304]", "sunrise_over_mountains");
        placesIEmojiMap.put("sunrise_over_mountains", "[1f304]");
        placesEmojiMap.put("[1f305]", "sunrise");
        placesIEmojiMap.put("sunrise", "[1f305]");
        placesEmojiMap.put("[1f303]", "stars");
        placesIEmojiMap.put("stars", "[1f303]");
        placesEmojiMap.put("[1f5fd]", "statue_of_liberty");
        placesIEmojiMap.put("statue_of_liberty", "[1f5fd]");
        placesEmojiMap.put("[1f309]", "bridge_at_night");
        placesIEmojiMap.put("bridge_at_night", "[1f309]");
        placesEmojiMap.put("[1f3a0]", "carousel_horse");
        placesIEmojiMap.put("carousel_horse", "[1f3a0]");
        placesEmojiMap.put("[1f3a1]", "ferris_wheel");
        placesIEmojiMap.put("ferris_wheel", "[1f3a1]");
        placesEmojiMap.put("[26f2]", "fountain");
        placesIEmojiMap.put("fountain", "[26f2]");
        placesEmojiMap.put("[1f3a2]", "roller_coaster");
        placesIEmojiMap.put("roller_coaster", "[1f3a2]");
        placesEmojiMap.put("[1f6a2]", "ship");
        placesIEmojiMap.put("ship", "[1f6a2]");
        placesEmojiMap.put("[26f5]", "boat");
        placesIEmojiMap.put("boat", "[26f5]");
        placesEmojiMap.put("[1f6a4]", "speedboat");
        placesIEmojiMap.put("speedboat", "[1f6a4]");
        placesEmojiMap.put("[1f6a3]", "rowboat");
        placesIEmojiMap.put("rowboat", "[1f6a3]");
        placesEmojiMap.put("[2693]", "anchor");
        placesIEmojiMap.put("anchor", "[2693]");
        placesEmojiMap.put("[1f680]", "rocket");
        placesIEmojiMap.put("rocket", "[1f680]");
        placesEmojiMap.put("[2708]", "airplane");
        placesIEmojiMap.put("airplane", "[2708]");
        placesEmojiMap.put("[1f4ba]", "seat");
        placesIEmojiMap.put("seat", "[1f4ba]");
        placesEmojiMap.put("[1f681]", "helicopter");
        placesIEmojiMap.put("helicopter", "[1f681]");
        placesEmojiMap.put("[1f682]", "steam_locomotive");
        placesIEmojiMap.put("steam_locomotive", "[1f682]");
        placesEmojiMap.put("[1f68a]", "tram");
        placesIEmojiMap.put("tram", "[1f68a]");
        placesEmojiMap.put("[1f689]", "station");
        placesIEmojiMap.put("station", "[1f689]");
        placesEmojiMap.put("[1f69e]", "mountain_railway");
        placesIEmojiMap.put("mountain_railway", "[1f69e]");
        placesEmojiMap.put("[1f686]", "train2");
        placesIEmojiMap.put("train2", "[1f686]");
        placesEmojiMap.put("[1f684]", "bullettrain_side");
        placesIEmojiMap.put("bullettrain_side", "[1f684]");
        placesEmojiMap.put("[1f685]", "bullettrain_front");
        placesIEmojiMap.put("bullettrain_front", "[1f685]");
        placesEmojiMap.put("[1f688]", "light_rail");
        placesIEmojiMap.put("light_rail", "[1f688]");
        placesEmojiMap.put("[1f687]", "metro");
        placesIEmojiMap.put("metro", "[1f687]");
        placesEmojiMap.put("[1f69d]", "monorail");
        placesIEmojiMap.put("monorail", "[1f69d]");
        placesEmojiMap.put("[1f683]", "railway_car");
        placesIEmojiMap.put("railway_car", "[1f683]");
        placesEmojiMap.put("[1f68e]", "trolleybus");
        placesIEmojiMap.put("trolleybus", "[1f68e]");
        placesEmojiMap.put("[1f68c]", "bus");
        placesIEmojiMap.put("bus", "[1f68c]");
        placesEmojiMap.put("[1f68d]", "oncoming_bus");
        placesIEmojiMap.put("oncoming_bus", "[1f68d]");
        placesEmojiMap.put("[1f699]", "blue_car");
        placesIEmojiMap.put("blue_car", "[1f699]");
        placesEmojiMap.put("[1f698]", "oncoming_automobile");
        placesIEmojiMap.put("oncoming_automobile", "[1f698]");
        placesEmojiMap.put("[1f697]", "car");
        placesIEmojiMap.put("car", "[1f697]");
        placesEmojiMap.put("[1f695]", "taxi");
        placesIEmojiMap.put("taxi", "[1f695]");
        placesEmojiMap.put("[1f696]", "oncoming_taxi");
        placesIEmojiMap.put("oncoming_taxi", "[1f696]");
        placesEmojiMap.put("[1f69b]", "articulated_lorry");
        placesIEmojiMap.put("articulated_lorry", "[1f69b]");
        placesEmojiMap.put("[1f69a]", "truck");
        placesIEmojiMap.put("truck", "[1f69a]");
        placesEmojiMap.put("[1f6a8]", "rotating_light");
        placesIEmojiMap.put("rotating_light", "[1f6a8]");
        placesEmojiMap.put("[1f693]", "police_car");
        placesIEmojiMap.put("police_car", "[1f693]");
        placesEmojiMap.put("[1f694]", "oncoming_police_car");
        placesIEmojiMap.put("oncoming_police_car", "[1f694]");
        placesEmojiMap.put("[1f692]", "fire_engine");
        placesIEmojiMap.put("fire_engine", "[1f692]");
        placesEmojiMap.put("[1f691]", "ambulance");
        placesIEmojiMap.put("ambulance", "[1f691]");
        placesEmojiMap.put("[1f690]", "minibus");
        placesIEmojiMap.put("minibus", "[1f690]");
        placesEmojiMap.put("[1f6b2]", "bike");
        placesIEmojiMap.put("bike", "[1f6b2]");
        placesEmojiMap.put("[1f6a1]", "aerial_tramway");
        placesIEmojiMap.put("aerial_tramway", "[1f6a1]");
        placesEmojiMap.put("[1f69f]", "suspension_railway");
        placesIEmojiMap.put("suspension_railway", "[1f69f]");
        placesEmojiMap.put("[1f6a0]", "mountain_cableway");
        placesIEmojiMap.put("mountain_cableway", "[1f6a0]");
        placesEmojiMap.put("[1f69c]", "tractor");
        placesIEmojiMap.put("tractor", "[1f69c]");

        placesEmojiMap.put("[1f488]", "barber");
        placesIEmojiMap.put("barber", "[1f488]");

        placesEmojiMap.put("[1f68f]", "busstop");
        placesIEmojiMap.put("busstop", "[1f68f]");
        placesEmojiMap.put("[1f3ab]", "ticket");
        placesIEmojiMap.put("ticket", "[1f3ab]");
        placesEmojiMap.put("[1f6a6]", "vertical_traffic_light");
        placesIEmojiMap.put("vertical_traffic_light", "[1f6a6]");
        placesEmojiMap.put("[1f6a5]", "traffic_light");
        placesIEmojiMap.put("traffic_light", "[1f6a5]");
        placesEmojiMap.put("[26a0]", "warning");
        placesIEmojiMap.put("warning", "[26a0]");
        placesEmojiMap.put("[1f6a7]", "construction");
        placesIEmojiMap.put("construction", "[1f6a7]");
        placesEmojiMap.put("[1f530]", "beginner");
        placesIEmojiMap.put("beginner", "[1f530]");
        placesEmojiMap.put("[26fd]", "fuelpump");
        placesIEmojiMap.put("fuelpump", "[26fd]");
        placesEmojiMap.put("[1f3ee]", "izakaya_lantern");
        placesIEmojiMap.put("izakaya_lantern", "[1f3ee]");
        placesEmojiMap.put("[1f3b0]", "slot_machine");
        placesIEmojiMap.put("slot_machine", "[1f3b0]");
        placesEmojiMap.put("[2668]", "hotsprings");
        placesIEmojiMap.put("hotsprings", "[2668]");
        placesEmojiMap.put("[1f5ff]", "moyai");
        placesIEmojiMap.put("moyai", "[1f5ff]");
        placesEmojiMap.put("[1f3aa]", "circus_tent");
        placesIEmojiMap.put("circus_tent", "[1f3aa]");
        placesEmojiMap.put("[1f3ad]", "performing_arts");
        placesIEmojiMap.put("performing_arts", "[1f3ad]");
        placesEmojiMap.put("[1f4cd]", "round_pushpin");
        placesIEmojiMap.put("round_pushpin", "[1f4cd]");
        placesEmojiMap.put("[1f6a9]", "triangular_flag_on_post");
        placesIEmojiMap.put("triangular_flag_on_post", "[1f6a9]");


        // The symbols entries start here. This category is merged last into both combined maps, so
        // if a code or name here also appears in another category, the value from this block is
        // the one kept.
        symbolsEmojiMap.put("[1f51f]", "keycap_ten");
        symbolsIEmojiMap.put("keycap_ten", "[1f51f]");
        symbolsEmojiMap.put("[1f522]", "1234");
        symbolsIEmojiMap.put("1234", "[1f522]");
        symbolsEmojiMap.put("[1f523]", "symbols");
        symbolsIEmojiMap.put("symbols", "[1f523]");
        symbolsEmojiMap.put("[2b07]", "arrow_down");
        symbolsIEmojiMap.put("arrow_down", "[2b07]");
        symbolsEmojiMap.put("[2b05]", "arrow_left");
        symbolsIEmojiMap.put("arrow_left", "[2b05]");
        symbolsEmojiMap.put("[27a1]", "arrow_right");
        symbolsIEmojiMap.put("arrow_right", "[27a1]");
        symbolsEmojiMap.put("[1f520]", "capital_abcd");
        symbolsIEmojiMap.put("capital_abcd", "[1f520]");
        symbolsEmojiMap.put("[1f521]", "abcd");
        symbolsIEmojiMap.put("abcd", "[1f521]");
        symbolsEmojiMap.put("[1f524]", "abc");
        symbolsIEmojiMap.put("abc", "[1f524]");
        symbolsEmojiMap.put("[2197]", "arrow_upper_right");
        symbolsIEmojiMap.put("arrow_upper_right", "[2197]");
        symbolsEmojiMap.put("[2196]", "arrow_upper_left");
        symbolsIEmojiMap.put("arrow_upper_left", "[2196]");
        symbolsEmojiMap.put("[2198]", "arrow_lower_right");
        symbolsIEmojiMap.put("arrow_lower_right", "[2198]");
        symbolsEmojiMap.put("[2199]", "arrow_lower_left");
        symbolsIEmojiMap.put("arrow_lower_left", "[2199]");
        symbolsEmojiMap.put("[2194]", "left_right_arrow");
        symbolsIEmojiMap.put("left_right_arrow", "[2194]");
        symbolsEmojiMap.put("[2195]", "arrow_up_down");
        symbolsIEmojiMap.put("arrow_up_down", "[2195]");
        symbolsEmojiMap.put("[1f504]", "arrows_counterclockwise");
        symbolsIEmojiMap.put("arrows_counterclockwise", "[1f504]");
        symbolsEmojiMap.put("[25c0]", "arrow_backward");
        symbolsIEmojiMap.put("arrow_backward", "[25c0]");
        symbolsEmojiMap.put("[25b6]", "arrow_forward");
        symbolsIEmojiMap.put("arrow_forward", "[25b6]");
        symbolsEmojiMap.put("[1f53c]", "arrow_up_small");
        symbolsIEmojiMap.put("arrow_up_small", "[1f53c]");
        symbolsEmojiMap.put("[1f53d]", "arrow_down_small");
        symbolsIEmojiMap.put("arrow_down_small", "[1f53d]");
        symbolsEmojiMap.put("[21a9]", "leftwards_arrow_with_hook");
        symbolsIEmojiMap.put("leftwards_arrow_with_hook", "[21a9]");
        symbolsEmojiMap.put("[21aa]", "arrow_right_hook");
        symbolsIEmojiMap.put("arrow_right_hook", "[21aa]");
        symbolsEmojiMap.put("[2139]", "information_source");
        symbolsIEmojiMap.put("information_source", "[2139]");
        symbolsEmojiMap.put("[23ea]", "rewind");
        symbolsIEmojiMap.put("rewind", "[23ea]");
        symbolsEmojiMap.put("[23e9]", "fast_forward");
        symbolsIEmojiMap.put("fast_forward", "[23e9]");
        symbolsEmojiMap.put("[23eb]", "arrow_double_up");
        symbolsIEmojiMap.put("arrow_double_up", "[23eb]");
        symbolsEmojiMap.put("[23ec]", "arrow_double_down");
        symbolsIEmojiMap.put("arrow_double_down", "[23ec]");
        symbolsEmojiMap.put("[2935]", "arrow_heading_down");
        symbolsIEmojiMap.put("arrow_heading_down", "[2935]");
        symbolsEmojiMap.put("[2934]", "arrow_heading_up");
        symbolsIEmojiMap.put("arrow_heading_up", "[2934]");
        symbolsEmojiMap.put("[1f197]", "ok");
        symbolsIEmojiMap.put("ok", "[1f197]");
        symbolsEmojiMap.put("[1f500]", "twisted_rightwards_arrows");
        symbolsIEmojiMap.put("twisted_rightwards_arrows", "[1f500]");
        symbolsEmojiMap.put("[1f501]", "repeat");
        symbolsIEmojiMap.put("repeat", "[1f501]");
        symbolsEmojiMap.put("[1f502]", "repeat_one");
        symbolsIEmojiMap.put("repeat_one", "[1f502]");
        symbolsEmojiMap.put("[1f195]", "new");
        symbolsIEmojiMap.put("new", "[1f195]");
        symbolsEmojiMap.put("[1f199]", "up");
        symbolsIEmojiMap.put("up", "[1f199]");
        symbolsEmojiMap.put("[1f192]", "cool");
        symbolsIEmojiMap.put("cool", "[1f192]");
        symbolsEmojiMap.put("[1f193]", "free");
        symbolsIEmojiMap.put("free", "[1f193]");
        symbolsEmojiMap.put("[1f196]", "ng");
        symbolsIEmojiMap.put("ng", "[1f196]");
        symbolsEmojiMap.put("[1f4f6]", "signal_strength");
        symbolsIEmojiMap.put("signal_strength", "[1f4f6]");
        symbolsEmojiMap.put("[1f3a6]", "cinema");
        symbolsIEmojiMap.put("cinema", "[1f3a6]");
        symbolsEmojiMap.put("[1f201]", "koko");
        symbolsIEmojiMap.put("koko", "[1f201]");

        symbolsEmojiMap.put("[1f22f]", "u6307");
        symbolsIEmojiMap.put("u6307", "[1f22f]");
        symbolsEmojiMap.put("[1f233]", "u7a7a");
        symbolsIEmojiMap.put("u7a7a", "[1f233]");
        symbolsEmojiMap.put("[1f235]", "u6e80");
        symbolsIEmojiMap.put("u6e80", "[1f235]");
        symbolsEmojiMap.put("[1f234]", "u5408");
        symbolsIEmojiMap.put("u5408", "[1f234]");
        symbolsEmojiMap.put("[1f232]", "u7981");
        symbolsIEmojiMap.put("u7981", "[1f232]");
        symbolsEmojiMap.put("[1f250]", "ideograph_advantage");
        symbolsIEmojiMap.put("ideograph_advantage", "[1f250]");
        symbolsEmojiMap.put("[1f239]", "u5272");
        symbolsIEmojiMap.put("u5272", "[1f239]");
        symbolsEmojiMap.put("[1f23a]", "u55b6");
        symbolsIEmojiMap.put("u55b6", "[1f23a]");
        symbolsEmojiMap.put("[1f236]", "u6709");
        symbolsIEmojiMap.put("u6709", "[1f236]");
        symbolsEmojiMap.put("[1f21a]", "u7121");
        symbolsIEmojiMap.put("u7121", "[1f21a]");
        symbolsEmojiMap.put("[1f6bb]", "restroom");
        symbolsIEmojiMap.put("restroom", "[1f6bb]");
        symbolsEmojiMap.put("[1f6b9]", "mens");
        symbolsIEmojiMap.put("mens", "[1f6b9]");
        symbolsEmojiMap.put("[1f6ba]", "womens");
        symbolsIEmojiMap.put("womens", "[1f6ba]");
        symbolsEmojiMap.put("[1f6bc]", "baby_symbol");
        symbolsIEmojiMap.put("baby_symbol", "[1f6bc]");
        symbolsEmojiMap.put("[1f6be]", "wc");
        symbolsIEmojiMap.put("wc", "[1f6be]");
        symbolsEmojiMap.put("[1f6b0]", "potable_water");
        symbolsIEmojiMap.put("potable_water", "[1f6b0]");
        symbolsEmojiMap.put("[1f6ae]", "put_litter_in_its_place");
        symbolsIEmojiMap.put("put_litter_in_its_place", "[1f6ae]");
        symbolsEmojiMap.put("[1f17f]", "parking");
        symbolsIEmojiMap.put("parking", "[1f17f]");
        symbolsEmojiMap.put("[267f]", "wheelchair");
        symbolsIEmojiMap.put("wheelchair", "[267f]");
        symbolsEmojiMap.put("[1f6ad]", "no_smoking");
        symbolsIEmojiMap.put("no_smoking", "[1f6ad]");
        symbolsEmojiMap.put("[1f237]", "u6708");
        symbolsIEmojiMap.put("u6708", "[1f237]");
        symbolsEmojiMap.put("[1f238]", "u7533");
        symbolsIEmojiMap.put("u7533", "[1f238]");
        symbolsEmojiMap.put("[1f202]", "sa");
        symbolsIEmojiMap.put("sa", "[1f202]");
        symbolsEmojiMap.put("[24c2]", "m");
        symbolsIEmojiMap.put("m", "[24c2]");
        symbolsEmojiMap.put("[1f6c2]", "passport_control");
        symbolsIEmojiMap.put("passport_control", "[1f6c2]");
        symbolsEmojiMap.put("[1f6c4]", "baggage_claim");
        symbolsIEmojiMap.put("baggage_claim", "[1f6c4]");
        symbolsEmojiMap.put("[1f6c5]", "left_luggage");
        symbolsIEmojiMap.put("left_luggage", "[1f6c5]");
        symbolsEmojiMap.put("[1f6c3]", "customs");
        symbolsIEmojiMap.put("customs", "[1f6c3]");
        symbolsEmojiMap.put("[1f251]", "accept");
        symbolsIEmojiMap.put("accept", "[1f251]");
        symbolsEmojiMap.put("[3299]", "secret");
        symbolsIEmojiMap.put("secret", "[3299]");
        symbolsEmojiMap.put("[3297]", "congratulations");
        symbolsIEmojiMap.put("congratulations", "[3297]");
        symbolsEmojiMap.put("[1f191]", "cl");
        symbolsIEmojiMap.put("cl", "[1f191]");
        symbolsEmojiMap.put("[1f198]", "sos");
        symbolsIEmojiMap.put("sos", "[1f198]");
        symbolsEmojiMap.put("[1f194]", "id");
        symbolsIEmojiMap.put("id", "[1f194]");
        symbolsEmojiMap.put("[1f6ab]", "no_entry_sign");
        symbolsIEmojiMap.put("no_entry_sign", "[1f6ab]");
        symbolsEmojiMap.put("[1f51e]", "underage");
        symbolsIEmojiMap.put("underage", "[1f51e]");
        symbolsEmojiMap.put("[1f4f5]", "no_mobile_phones");
        symbolsIEmojiMap.put("no_mobile_phones", "[1f4f5]");
        symbolsEmojiMap.put("[1f6af]", "do_not_litter");
        symbolsIEmojiMap.put("do_not_litter", "[1f6af]");
        symbolsEmojiMap.put("[1f6b1]", "non-potable_water");
        symbolsIEmojiMap.put("non-potable_water", "[1f6b1]");
        symbolsEmojiMap.put("[1f6b3]", "no_bicycles");
        symbolsIEmojiMap.put("no_bicycles", "[1f6b3]");
        symbolsEmojiMap.put("[1f6b7]", "no_pedestrians");
        symbolsIEmojiMap.put("no_pedestrians", "[1f6b7]");
        symbolsEmojiMap.put("[1f6b8]", "children_crossing");
        symbolsIEmojiMap.put("children_crossing", "[1f6b8]");
        symbolsEmojiMap.put("[26d4]", "no_entry");
        symbolsIEmojiMap.put("no_entry", "[26d4]");
        symbolsEmojiMap.put("[2733]", "eight_spoked_asterisk");
        symbolsIEmojiMap.put("eight_spoked_asterisk", "[2733]");
        symbolsEmojiMap.put("[2747]", "sparkle");
        symbolsIEmojiMap.put("sparkle", "[2747]");
        symbolsEmojiMap.put("[274e]", "negative_squared_cross_mark");
        symbolsIEmojiMap.put("negative_squared_cross_mark", "[274e]");
        symbolsEmojiMap.put("[2705]", "white_check_mark");
        symbolsIEmojiMap.put("white_check_mark", "[2705]");
        symbolsEmojiMap.put("[2734]", "eight_pointed_black_star");
        symbolsIEmojiMap.put("eight_pointed_black_star", "[2734]");
        symbolsEmojiMap.put("[1f49f]", "heart_decoration");
        symbolsIEmojiMap.put("heart_decoration", "[1f49f]");
        symbolsEmojiMap.put("[1f19a]", "vs");
        symbolsIEmojiMap.put("vs", "[1f19a]");
        symbolsEmojiMap.put("[1f4f3]", "vibration_mode");
        symbolsIEmojiMap.put("vibration_mode", "[1f4f3]");
        symbolsEmojiMap.put("[1f4f4]", "mobile_phone_off");
        symbolsIEmojiMap.put("mobile_phone_off", "[1f4f4]");

        symbolsEmojiMap.put("[1f170]", "a");
        symbolsIEmojiMap.put("a", "[1f170]");
        symbolsEmojiMap.put("[1f171]", "b");
        symbolsIEmojiMap.put("b", "[1f171]");
        symbolsEmojiMap.put("[1f18e]", "ab");
        symbolsIEmojiMap.put("ab", "[1f18e]");
        symbolsEmojiMap.put("[1f17e]", "o2");
        symbolsIEmojiMap.put("o2", "[1f17e]");
        symbolsEmojiMap.put("[1f4a0]", "diamond_shape_with_a_dot_inside");
        symbolsIEmojiMap.put("diamond_shape_with_a_dot_inside", "[1f4a0]");
        symbolsEmojiMap.put("[27bf]", "loop");
        symbolsIEmojiMap.put("loop", "[27bf]");
        // "[0267b]" keeps a leading zero, as "[0264b]", "[02753]" and "[027b0]" do further on.
        // Each of these has five characters inside the brackets, which is the length both bracket
        // patterns match.
        symbolsEmojiMap.put("[0267b]", "recycle");
        symbolsIEmojiMap.put("recycle", "[0267b]");

        symbolsEmojiMap.put("[2648]", "aries");
        symbolsIEmojiMap.put("aries", "[2648]");
        symbolsEmojiMap.put("[2649]", "taurus");
        symbolsIEmojiMap.put("taurus", "[2649]");
        symbolsEmojiMap.put("[264a]", "gemini");
        symbolsIEmojiMap.put("gemini", "[264a]");
        symbolsEmojiMap.put("[0264b]", "cancer");
        symbolsIEmojiMap.put("cancer", "[0264b]");
        symbolsEmojiMap.put("[264c]", "leo");
        symbolsIEmojiMap.put("leo", "[264c]");
        symbolsEmojiMap.put("[264d]", "virgo");
        symbolsIEmojiMap.put("virgo", "[264d]");
        symbolsEmojiMap.put("[264e]", "libra");
        symbolsIEmojiMap.put("libra", "[264e]");
        symbolsEmojiMap.put("[264f]", "scorpius");
        symbolsIEmojiMap.put("scorpius", "[264f]");
        symbolsEmojiMap.put("[2650]", "sagittarius");
        symbolsIEmojiMap.put("sagittarius", "[2650]");
        symbolsEmojiMap.put("[2651]", "capricorn");
        symbolsIEmojiMap.put("capricorn", "[2651]");
        symbolsEmojiMap.put("[2652]", "aquarius");
        symbolsIEmojiMap.put("aquarius", "[2652]");
        symbolsEmojiMap.put("[2653]", "pisces");
        symbolsIEmojiMap.put("pisces", "[2653]");
        symbolsEmojiMap.put("[26ce]", "ophiuchus");
        symbolsIEmojiMap.put("ophiuchus", "[26ce]");
        symbolsEmojiMap.put("[1f52f]", "six_pointed_star");
        symbolsIEmojiMap.put("six_pointed_star", "[1f52f]");
        symbolsEmojiMap.put("[1f3e7]", "atm");
        symbolsIEmojiMap.put("atm", "[1f3e7]");
        symbolsEmojiMap.put("[1f4b9]", "chart");
        symbolsIEmojiMap.put("chart", "[1f4b9]");
        symbolsEmojiMap.put("[1f4b2]", "heavy_dollar_sign");
        symbolsIEmojiMap.put("heavy_dollar_sign", "[1f4b2]");
        symbolsEmojiMap.put("[1f4b1]", "currency_exchange");
        symbolsIEmojiMap.put("currency_exchange", "[1f4b1]");
        symbolsEmojiMap.put("[2122]", "tm");
        symbolsIEmojiMap.put("tm", "[2122]");
        symbolsEmojiMap.put("[274c]", "x");
        symbolsIEmojiMap.put("x", "[274c]");
        symbolsEmojiMap.put("[203c]", "bangbang");
        symbolsIEmojiMap.put("bangbang", "[203c]");
        symbolsEmojiMap.put("[2049]", "interrobang");
        symbolsIEmojiMap.put("interrobang", "[2049]");
        symbolsEmojiMap.put("[2757]", "exclamation");
        symbolsIEmojiMap.put("exclamation", "[2757]");
        symbolsEmojiMap.put("[02753]", "question");
        symbolsIEmojiMap.put("question", "[02753]");
        symbolsEmojiMap.put("[2755]", "grey_exclamation");
        symbolsIEmojiMap.put("grey_exclamation", "[2755]");
        symbolsEmojiMap.put("[2754]", "grey_question");
        symbolsIEmojiMap.put("grey_question", "[2754]");
        symbolsEmojiMap.put("[2b55]", "o");
        symbolsIEmojiMap.put("o", "[2b55]");
        symbolsEmojiMap.put("[1f51d]", "top");
        symbolsIEmojiMap.put("top", "[1f51d]");
        symbolsEmojiMap.put("[1f51a]", "end");
        symbolsIEmojiMap.put("end", "[1f51a]");
        symbolsEmojiMap.put("[1f519]", "back");
        symbolsIEmojiMap.put("back", "[1f519]");
        symbolsEmojiMap.put("[1f51b]", "on");
        symbolsIEmojiMap.put("on", "[1f51b]");
        symbolsEmojiMap.put("[1f51c]", "soon");
        symbolsIEmojiMap.put("soon", "[1f51c]");
        symbolsEmojiMap.put("[1f503]", "arrows_clockwise");
        symbolsIEmojiMap.put("arrows_clockwise", "[1f503]");
        symbolsEmojiMap.put("[1f55b]", "clock12");
        symbolsIEmojiMap.put("clock12", "[1f55b]");
        symbolsEmojiMap.put("[1f567]", "clock1230");
        symbolsIEmojiMap.put("clock1230", "[1f567]");
        symbolsEmojiMap.put("[1f550]", "clock1");
        symbolsIEmojiMap.put("clock1", "[1f550]");
        symbolsEmojiMap.put("[1f55c]", "clock130");
        symbolsIEmojiMap.put("clock130", "[1f55c]");
        symbolsEmojiMap.put("[1f551]", "clock2");
        symbolsIEmojiMap.put("clock2", "[1f551]");
        symbolsEmojiMap.put("[1f55d]", "clock230");
        symbolsIEmojiMap.put("clock230", "[1f55d]");
        symbolsEmojiMap.put("[1f552]", "clock3");
        symbolsIEmojiMap.put("clock3", "[1f552]");
        symbolsEmojiMap.put("[1f55e]", "clock330");
        symbolsIEmojiMap.put("clock330", "[1f55e]");
        symbolsEmojiMap.put("[1f553]", "clock4");
        symbolsIEmojiMap.put("clock4", "[1f553]");
        symbolsEmojiMap.put("[1f553]", "clock4");
        symbolsIEmojiMap.put("clock4", "[1f553]");
        symbolsEmojiMap.put("[1f55f]", "clock430");
        symbolsIEmojiMap.put("clock430", "[1f55f]");
        symbolsEmojiMap.put("[1f554]", "clock5");
        symbolsIEmojiMap.put("clock5", "[1f554]");
        symbolsEmojiMap.put("[1f560]", "clock530");
        symbolsIEmojiMap.put("clock530", "[1f560]");
        symbolsEmojiMap.put("[1f555]", "clock6");
        symbolsIEmojiMap.put("clock6", "[1f555]");
        symbolsEmojiMap.put("[1f556]", "clock7");
        symbolsIEmojiMap.put("clock7", "[1f556]");
        symbolsEmojiMap.put("[1f557]", "clock8");
        symbolsIEmojiMap.put("clock8", "[1f557]");
        symbolsEmojiMap.put("[1f558]", "clock9");
        symbolsIEmojiMap.put("clock9", "[1f558]");
        symbolsEmojiMap.put("[1f559]", "clock10");
        symbolsIEmojiMap.put("clock10", "[1f559]");
        symbolsEmojiMap.put("[1f55a]", "clock11");
        symbolsIEmojiMap.put("clock11", "[1f55a]");
        symbolsEmojiMap.put("[1f561]", "clock630");
        symbolsIEmojiMap.put("clock630", "[1f561]");
        symbolsEmojiMap.put("[1f562]", "clock730");
        symbolsIEmojiMap.put("clock730", "[1f562]");
        symbolsEmojiMap.put("[1f563]", "clock830");
        symbolsIEmojiMap.put("clock830", "[1f563]");
        symbolsEmojiMap.put("[1f564]", "clock930");
        symbolsIEmojiMap.put("clock930", "[1f564]");
        symbolsEmojiMap.put("[1f565]", "clock1030");
        symbolsIEmojiMap.put("clock1030", "[1f565]");
        symbolsEmojiMap.put("[1f566]", "clock1130");
        symbolsIEmojiMap.put("clock1130", "[1f566]");
        symbolsEmojiMap.put("[2716]", "heavy_multiplication_x");
        symbolsIEmojiMap.put("heavy_multiplication_x", "[2716]");
        symbolsEmojiMap.put("[2795]", "heavy_plus_sign");
        symbolsIEmojiMap.put("heavy_plus_sign", "[2795]");
        symbolsEmojiMap.put("[2796]", "heavy_minus_sign");
        symbolsIEmojiMap.put("heavy_minus_sign", "[2796]");
        symbolsEmojiMap.put("[2797]", "heavy_division_sign");
        symbolsIEmojiMap.put("heavy_division_sign", "[2797]");
        symbolsEmojiMap.put("[2660]", "spades");
        symbolsIEmojiMap.put("spades", "[2660]");
        symbolsEmojiMap.put("[2665]", "hearts");
        symbolsIEmojiMap.put("hearts", "[2665]");
        symbolsEmojiMap.put("[2663]", "clubs");
        symbolsIEmojiMap.put("clubs", "[2663]");
        symbolsEmojiMap.put("[2666]", "diamonds");
        symbolsIEmojiMap.put("diamonds", "[2666]");
        symbolsEmojiMap.put("[1f4ae]", "white_flower");
        symbolsIEmojiMap.put("white_flower", "[1f4ae]");
        symbolsEmojiMap.put("[1f4af]", "100");
        symbolsIEmojiMap.put("100", "[1f4af]");
        symbolsEmojiMap.put("[2714]", "heavy_check_mark");
        symbolsIEmojiMap.put("heavy_check_mark", "[2714]");
        symbolsEmojiMap.put("[2611]", "ballot_box_with_check");
        symbolsIEmojiMap.put("ballot_box_with_check", "[2611]");
        symbolsEmojiMap.put("[1f518]", "radio_button");
        symbolsIEmojiMap.put("radio_button", "[1f518]");
        symbolsEmojiMap.put("[1f517]", "link");
        symbolsIEmojiMap.put("link", "[1f517]");
        symbolsEmojiMap.put("[027b0]", "curly_loop");
        symbolsIEmojiMap.put("curly_loop", "[027b0]");
        symbolsEmojiMap.put("[3030]", "wavy_dash");
        symbolsIEmojiMap.put("wavy_dash", "[3030]");
        symbolsEmojiMap.put("[303d]", "part_alternation_mark");
        symbolsIEmojiMap.put("part_alternation_mark", "[303d]");
        symbolsEmojiMap.put("[1f531]", "trident");
        symbolsIEmojiMap.put("trident", "[1f531]");
        symbolsEmojiMap.put("[25fb]", "white_medium_square");
        symbolsIEmojiMap.put("white_medium_square", "[25fb]");
        symbolsEmojiMap.put("[25fe]", "black_medium_small_square");
        symbolsIEmojiMap.put("black_medium_small_square", "[25fe]");
        symbolsEmojiMap.put("[25fd]", "white_medium_small_square");
        symbolsIEmojiMap.put("white_medium_small_square", "[25fd]");
        symbolsEmojiMap.put("[25aa]", "black_small_square");
        symbolsIEmojiMap.put("black_small_square", "[25aa]");
        symbolsEmojiMap.put("[25ab]", "white_small_square");
        symbolsIEmojiMap.put("white_small_square", "[25ab]");
        symbolsEmojiMap.put("[1f53a]", "small_red_triangle");
        symbolsIEmojiMap.put("small_red_triangle", "[1f53a]");
        symbolsEmojiMap.put("[1f532]", "black_square_button");
        symbolsIEmojiMap.put("black_square_button", "[1f532]");
        symbolsEmojiMap.put("[1f533]", "white_square_button");
        symbolsIEmojiMap.put("white_square_button", "[1f533]");
        symbolsEmojiMap.put("[26ab]", "black_circle");
        symbolsIEmojiMap.put("black_circle", "[26ab]");
        symbolsEmojiMap.put("[26aa]", "white_circle");
        symbolsIEmojiMap.put("white_circle", "[26aa]");
        symbolsEmojiMap.put("[1f534]", "red_circle");
        symbolsIEmojiMap.put("red_circle", "[1f534]");
        symbolsEmojiMap.put("[1f535]", "large_blue_circle");
        symbolsIEmojiMap.put("large_blue_circle", "[1f535]");
        symbolsEmojiMap.put("[1f53b]", "small_red_triangle_down");
        symbolsIEmojiMap.put("small_red_triangle_down", "[1f53b]");
        symbolsEmojiMap.put("[2b1c]", "white_large_square");
        symbolsIEmojiMap.put("white_large_square", "[2b1c]");
        symbolsEmojiMap.put("[2b1b]", "black_large_square");
        symbolsIEmojiMap.put("black_large_square", "[2b1b]");
        symbolsEmojiMap.put("[1f536]", "large_orange_diamond");
        symbolsIEmojiMap.put("large_orange_diamond", "[1f536]");
        symbolsEmojiMap.put("[1f537]", "large_blue_diamond");
        symbolsIEmojiMap.put("large_blue_diamond", "[1f537]");
        symbolsEmojiMap.put("[1f538]", "small_orange_diamond");
        symbolsIEmojiMap.put("small_orange_diamond", "[1f538]");
        symbolsEmojiMap.put("[1f539]", "small_blue_diamond");
        symbolsIEmojiMap.put("small_blue_diamond", "[1f539]");


        // The entries from here on repeat codes already listed, some with the same name and some
        // with an added name. A put on an existing key replaces its value, so where a new name is
        // given, the forward map now returns it, and the inverse map adds that name alongside the
        // earlier one.
        objectsEmojiMap.put("[1f3a8]", "art");
        objectsIEmojiMap.put("art", "[1f3a8]");
        symbolsEmojiMap.put("[25fc]", "black_medium_square");
        symbolsIEmojiMap.put("black_medium_square", "[25fc]");

        objectsEmojiMap.put("[1f384]", "christmas_tree");
        objectsIEmojiMap.put("christmas_tree", "[1f384]");
        objectsEmojiMap.put("[1f302]", "closed_umbrella");
        objectsIEmojiMap.put("closed_umbrella", "[1f302]");
        peopleEmojiMap.put("[1f4a5]", "collision");
        peopleIEmojiMap.put("collision", "[1f4a5]");
        // "[000a9]" is the five-digit form of U+00A9. demojizedUTF16Text turns ":00a9:" into the
        // UTF-32 hex "000000a9", drops three zeros to get "000a9", and so finds this key.
        symbolsEmojiMap.put("[000a9]", "copyright");
        symbolsIEmojiMap.put("copyright", "[000a9]");

        natureEmojiMap.put("[1f42c]", "dolphin");
        natureIEmojiMap.put("dolphin", "[1f42c]");

        symbolsEmojiMap.put("[2757]", "heavy_exclamation_mark");
        symbolsIEmojiMap.put("heavy_exclamation_mark", "[2757]");

        natureEmojiMap.put("[1f41d]", "honeybee");
        natureIEmojiMap.put("honeybee", "[1f41d]");
        objectsEmojiMap.put("[1f383]", "jack_o_lantern");
        objectsIEmojiMap.put("jack_o_lantern", "[1f383]");
        objectsEmojiMap.put("[1f511]", "key");
        objectsIEmojiMap.put("key", "[1f511]");
        placesEmojiMap.put("[1f3ee]", "lantern");
        placesIEmojiMap.put("lantern", "[1f3ee]");
        objectsEmojiMap.put("[1f3bc]", "musical_score");
        objectsIEmojiMap.put("musical_score", "[1f3bc]");
        objectsEmojiMap.put("[1f4d6]", "open_book");
        objectsIEmojiMap.put("open_book", "[1f4d6]");
        natureEmojiMap.put("[1f43e]", "paw_prints");
        natureIEmojiMap.put("paw_prints", "[1f43e]");
        objectsEmojiMap.put("[1f4dd]", "pencil");
        objectsIEmojiMap.put("pencil", "[1f4dd]");
        peopleEmojiMap.put("[1f4a9]", "poop");
        peopleIEmojiMap.put("poop", "[1f4a9]");
        peopleEmojiMap.put("[1f44a]", "punch");
        peopleIEmojiMap.put("punch", "[1f44a]");
        // "[0270b]" is a key of its own, separate from "[270b]", which was given to "hand" above.
        // As a result, ":raised_hand:" and ":hand:" convert back to different bracket strings.
        peopleEmojiMap.put("[0270b]", "raised_hand");
        peopleIEmojiMap.put("raised_hand", "[0270b]");
        placesEmojiMap.put("[1f697]", "red_car");
        placesIEmojiMap.put("red_car", "[1f697]");
        symbolsEmojiMap.put("[000ae]", "registered");
        symbolsIEmojiMap.put("registered", "[000ae]");
        peopleEmojiMap.put("[1f3c3]", "running");
        peopleIEmojiMap.put("running", "[1f3c3]");
        placesEmojiMap.put("[26f5]", "sailboat");
        placesIEmojiMap.put("sailboat", "[26f5]");
        objectsEmojiMap.put("[1f385]", "santa");
        objectsIEmojiMap.put("santa", "[1f385]");
        peopleEmojiMap.put("[1f606]", "satisfied");
        peopleIEmojiMap.put("satisfied", "[1f606]");
        peopleEmojiMap.put("[1f4a9]", "shit");
        peopleIEmojiMap.put("shit", "[1f4a9]");
        objectsEmojiMap.put("[1f45e]", "shoe");
        objectsIEmojiMap.put("shoe", "[1f45e]");
        objectsEmojiMap.put("[1f509]", "sound");
        objectsIEmojiMap.put("sound", "[1f509]");
        peopleEmojiMap.put("[1f4ac]", "speech_balloon");
        peopleIEmojiMap.put("speech_balloon", "[1f4ac]");
        objectsEmojiMap.put("[260e]", "telephone");
        objectsIEmojiMap.put("telephone", "[260e]");
        peopleEmojiMap.put("[1f44e]", "thumbsdown");
        peopleIEmojiMap.put("thumbsdown", "[1f44e]");
        peopleEmojiMap.put("[1f44d]", "thumbsup");
        peopleIEmojiMap.put("thumbsup", "[1f44d]");
        placesEmojiMap.put("[1f683]", "train");
        placesIEmojiMap.put("train", "[1f683]");
        objectsEmojiMap.put("[1f455]", "tshirt");
        objectsIEmojiMap.put("tshirt", "[1f455]");
        natureEmojiMap.put("[1f314]", "waxing_gibbous_moon");
        natureIEmojiMap.put("waxing_gibbous_moon", "[1f314]");

        // The category maps are merged in a fixed order, and a later putAll replaces the value for
        // any key it shares with an earlier one. A code listed in several categories therefore
        // keeps the name from the last of them: "[1f45e]" is "shoe" in objects and "mans_shoe" in
        // people, so EmojiMap gives "mans_shoe". Every code from all five categories ends up as a
        // key.
        EmojiMap = new HashMap<String, String>();
        EmojiMap.putAll(natureEmojiMap);
        EmojiMap.putAll(objectsEmojiMap);
        EmojiMap.putAll(peopleEmojiMap);
        EmojiMap.putAll(placesEmojiMap);
        EmojiMap.putAll(symbolsEmojiMap);

        // Built in the same order as EmojiMap. For a name listed in more than one category, the
        // category merged last supplies the code. Names here are the exact strings demojizedText
        // looks up, so lookups are case-sensitive.
        IEmojiMap = new HashMap<String, String>();
        IEmojiMap.putAll(natureIEmojiMap);
        IEmojiMap.putAll(objectsIEmojiMap);
        IEmojiMap.putAll(peopleIEmojiMap);
        IEmojiMap.putAll(placesIEmojiMap);
        IEmojiMap.putAll(symbolsIEmojiMap);

    }

    /**
     * Returns str with each bracketed five-character code that EmojiMap holds replaced by its
     * name, which is written without colons. Codes not in the map stay as written. For "go [1f604]
     * [1f604]" the first find replaces both copies, giving "go smile smile", and the second find
     * changes nothing more. A null str throws NullPointerException from Pattern.matcher. Because
     * the names come out bare, demojizedText only reverses them if the caller puts colons around
     * them.
     */
    public static String emojiText(String str) {

        // Matches "[", exactly five lowercase letters or digits, and "]", such as "[1f604]" or
        // "[0231a]". Uppercase hex such as "[1F604]" does not match, so the map keys must stay in
        // lowercase for lookups to succeed.
        String regEx = "(\\[[a-z0-9]{5}\\])";
        Pattern pattern = Pattern.compile(regEx);
        // The matcher scans the original str, not result, so a name written in by a replacement is
        // never scanned again. Match positions also stay valid while result changes length.
        Matcher matcher = pattern.matcher(str);
        // If no replacement happens, the method returns the same String object it was given.
        String result = str;
        while (matcher.find()) {
            // group() is the whole match, brackets included, which is exactly the form of the keys
            // stored in EmojiMap.
            String group = matcher.group();
            // A code that fits the pattern but is not a key, such as "[1f999]", is skipped and
            // stays in the text unchanged.
            if ((EmojiMap.get(group)) == null) {
                continue;
            } else {
                // String.replace swaps every occurrence of the literal group, not only the one
                // just found, so a repeated code is fully handled on its first hit. The
                // replacement is literal rather than a regex, so the brackets need no escaping.
                result = result.replace(group, EmojiMap.get(group));
            }

        }
        return result;
    }

    /**
     * Rewrites each bracketed five-character code as its UTF-16BE code units in hex between
     * colons: "[1f604]" becomes ":d83dde04:" and "[0231a]" becomes ":231a:". Unlike emojiText, it
     * does not consult EmojiMap, so every five-character match is converted whether or not it is a
     * listed code. demojizedUTF16Text does the reverse for codes that EmojiMap holds. The
     * annotation tells Android lint to treat the method as built for Gingerbread and later.
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static String emojiUTF16Text(String str) {
        String regEx = "(\\[[a-z0-9]{5}\\])";
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(str);
        String result = str;
        while (matcher.find()) {
            String group = matcher.group();
            // After the brackets are stripped, HexString2Bytes pads the five digits to eight. So
            // "1f604" becomes "0001f604" and then the bytes 00 01 f6 04, one big-endian 32-bit
            // code point.
            byte[] bFr = HexString2Bytes(group.replace("[", "").replace("]", ""));
            // Decoding those four bytes as UTF-32 gives the single code point U+1F604. Java stores
            // it as two chars, a high and a low surrogate.
            String uri = new String(bFr, Charset.forName("UTF-32"));
            // The array starts empty so that the variable is assigned even when the encoding call
            // below throws.
            byte[] utf16bFr = new byte[0];
            try {
                // Encodes as UTF-16 big-endian with no byte-order mark: U+1F604 gives d8 3d de 04,
                // and a code point below 0x10000 such as U+231A gives the two bytes 23 1a. Every
                // Java platform must support UTF-16BE, so the catch branch is not expected to run.
                utf16bFr = uri.getBytes("UTF-16BE");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // bytesToHexString writes the bytes as lowercase hex pairs, and the colons around them
            // are what the colon pattern in demojizedUTF16Text looks for. As in emojiText, every
            // copy of the same code is replaced at once.
            result = result.replace(group, ":" + emojiParser.bytesToHexString(utf16bFr) + ":");
        }
        return result;
    }


    /**
     * Replaces each colon-wrapped group whose inner name is a key of IEmojiMap with the value
     * stored for that name, leaving other groups and all other text as they are. str must not be
     * null.
     */
    public static String demojizedText(String str) {
        // Matches a colon, one or more characters that are not colons, and a closing colon, such
        // as ":smile:" in "hi :smile:". Matches do not overlap, so in ":smile::cry:" the two
        // groups are found one after the other, each with its own pair of colons.
        String regEx = "(\\:[^\\:]+\\:)";
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(str);
        String result = str;
        while (matcher.find()) {
            String group = matcher.group();
            // The lookup key is the match with both colons removed, for example "smile".
            String name = group.substring(1, group.length() - 1);
            // A name with no entry, such as ":nope:", is left as written, colons included. The
            // lookup is case-sensitive, so ":Smile:" is not found either.
            if ((IEmojiMap.get(name)) == null) {
                continue;
            } else {
                // Every copy of the colon-wrapped name is replaced by the bracketed code, so ":+1:
                // :+1:" becomes "[1f44d] [1f44d]" on the first hit. The matcher keeps scanning the
                // original str.
                result = result.replace(group, IEmojiMap.get(name));
            }
        }
        return result;
    }

    /**
     * Reverses emojiUTF16Text. Each colon-wrapped hex group is decoded as UTF-16BE and then
     * re-encoded as a bracketed code, which replaces the group only when EmojiMap holds that code.
     * The method declares UnsupportedEncodingException because getBytes is called with a charset
     * name. A null str throws NullPointerException from Pattern.matcher.
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static String demojizedUTF16Text(String str) throws UnsupportedEncodingException {
        String regEx = "(\\:[^\\:]+\\:)";
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(str);
        // result starts as str, so if no group converts to a listed code, the same String comes
        // back unchanged.
        String result = str;
        while (matcher.find()) {
            // group keeps both colons, such as ":d83dde04:", and it is the text replaced once a
            // listed code is found.
            String group = matcher.group();
            // With the colons removed, what is left is the hex of the UTF-16BE code units.
            // HexString2Bytes pads on the left to a multiple of four digits, so "d83dde04" stays
            // as it is and gives d8 3d de 04, while "a9" becomes "00a9" and gives 00 a9.
            byte[] bFr = HexString2Bytes(group.replace(":", ""));
            // Decoding as UTF-16BE joins a high and a low surrogate back into one code point, so
            // d8 3d de 04 becomes U+1F604 and 00 a9 becomes U+00A9.
            String uri = new String(bFr, Charset.forName("UTF-16BE"));
            // The "UTF-32" encoder writes big-endian with no byte-order mark, four bytes per code
            // point. Three leading zeros are dropped to give the five-digit form that
            // emojiUTF16Text reads, so ":d83dde04:" gives "[1f604]", and ":231a:" gives "[0231a]".
            String hexUTF32 = emojiParser.bytesToHexString(uri.getBytes("UTF-32"));
            // Only three zeros are removed. Code points from 0x10000 up to 0xFFFFF give five
            // digits, and code points below 0x10000 give five digits with a leading zero:
            // "00000041" becomes "00041". A code point at 0x100000 or above starts with "001" and
            // keeps all eight digits. A group that decodes to several code points gives a longer
            // string that matches no key.
            String groupUTF16 = "[" +
                    (hexUTF32.startsWith("000") ? hexUTF32.substring(3) : hexUTF32)
                    + "]";
            // The EmojiMap lookup limits replacement to listed codes. ":d83dde04:" becomes
            // "[1f604]", but ":0041:" gives "[00041]", which is not a key, so it stays as written.
            if ((EmojiMap.get(groupUTF16)) == null) {
                continue;
            } else {
                // Every copy of the colon group is swapped for the bracket code on this first hit,
                // and later finds of the same group change nothing further.
                result = result.replace(group, groupUTF16);
            }

        }
        return result;
    }


    /**
     * Turns each byte into two lowercase hex digits, in order, so {0xd8, 0x3d, 0xde, 0x04} gives
     * "d83dde04" and {0x23, 0x1a} gives "231a". A non-empty result is always twice as long as the
     * input array.
     */
    public static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        // A null or empty array gives null, not an empty string, and the loop is never reached.
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            // Java bytes are signed, so 0xd8 is stored as -40. Masking with 0xFF gives 216, and
            // Integer.toHexString then returns "d8" instead of "ffffffd8".
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            // Values below 16 produce only one digit, for example 0x0a gives "a". A "0" is put in
            // front so that each byte takes exactly two characters and later bytes keep their
            // positions.
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    /**
     * Parses hex text into bytes, two digits per byte with the high digit first, after padding on
     * the left with zeros to a multiple of four digits. "1f604" gives 00 01 f6 04, and "d83dde04"
     * gives d8 3d de 04. An empty string gives an empty array, and null throws
     * NullPointerException at the length check.
     */
    public static byte[] HexString2Bytes(String hexstr) {
        // Padding to a multiple of four rather than two makes a five-digit code fill a whole
        // 32-bit unit for the UTF-32 decoding in emojiUTF16Text. "1f604" has length 5, so diff is
        // 3 and three zeros go in front. Adding them on the left keeps the numeric value the same.
        if (hexstr.length() % 4 != 0) {
            int diff = 4 - hexstr.length() % 4;
            for (int ii = 0; ii < diff; ii++) {
                hexstr = "0" + hexstr;
            }
        }

        // After padding, the length is even, so the ceiling of half the length is exactly half of
        // it: eight digits give a four-byte array.
        byte[] b = new byte[(int) Math.ceil(1.0 / 2 * hexstr.length())];
        // The char array is taken after padding, so the added zeros are read as the leading
        // digits.
        char[] hs = hexstr.toCharArray();

        int pos, index;
        char a, b1;
        // pos moves through the characters two at a time while index moves through the bytes, so
        // characters 2*index and 2*index+1 make byte index. Bounding the loop on b.length keeps
        // pos inside the array.
        for (pos = 0, index = 0; index < b.length; index++) {
            a = hs[pos++];
            b1 = hs[pos++];
            // The first digit becomes the high four bits and the second the low four. 'd' is 13
            // and '8' is 8, giving 13 << 4 | 8 = 216, which the cast stores as the byte -40
            // (0xd8).
            b[index] = (byte) ((parse(a) << 4) | parse(b1));
        }

        return b;
    }

    /**
     * Returns the value, 0 to 15, of one hex digit in either case. No character is rejected: the
     * final mask keeps any result within four bits, so text that is not hex still yields bytes,
     * and callers must pass hex digits.
     */
    private static int parse(char c) {
        // Lowercase letters sort above both the digits and the uppercase letters, so they are
        // tested first: 'f' gives 'f' - 'a' + 10 = 15.
        if (c >= 'a') {
            return (c - 'a' + 10) & 0x0f;
        }
        // Every character below 'A' is read as a digit, which covers '0' to '9': '7' gives 7.
        if (c < 'A') {
            return (c - '0') & 0x0f;
        } else {
            // What is left, from 'A' up to just below 'a', is read as an uppercase letter: 'B'
            // gives 11.
            return (c - 'A' + 10) & 0x0f;
        }
    }
}
