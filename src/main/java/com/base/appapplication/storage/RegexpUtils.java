/*
 * Static helper that tests a string against a regular expression.
 */
package com.base.appapplication.storage;

import java.util.regex.Pattern;

public class RegexpUtils {

    //输入是否完整匹配正则
    public static boolean validate(String input, String regex) {
        // The null check runs first, so for null input the pattern is never compiled; a malformed
        // regex still throws PatternSyntaxException.
        return input != null && Pattern.matches(regex, input);
    }
}
