package com.cyritro.sport.utils;

/**
 * Length of a name as shown: each server emoji block "[e]..[/e]" counts as one character, and
 * so does each code point. Never more than String.length(), so callers may cut by it.
 */
public class GetStringLength {

    public static int getStringLength(String value) {
        if (value == null) {
            return 0;
        }
        String shown = value.replaceAll("\\[e\\].*?\\[/e\\]", "e");
        return shown.codePointCount(0, shown.length());
    }
}
