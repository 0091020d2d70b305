// Stand-in for the B4J runtime's Regex keyword: split, match and a matcher over java.util.regex.
package anywheresoftware.b4a.keywords;

import java.util.regex.Pattern;

import anywheresoftware.b4a.AbsObjectWrapper;

public class Regex {
    public static String[] Split(String pattern, String text) {
        if (text.isEmpty()) return new String[0];
        return text.split(pattern);
    }

    public static boolean IsMatch(String pattern, String text) {
        return Pattern.matches(pattern, text);
    }

    public static MatcherWrapper Matcher(String pattern, String text) {
        MatcherWrapper m = new MatcherWrapper();
        m.setObject(Pattern.compile(pattern).matcher(text));
        return m;
    }

    public static class MatcherWrapper extends AbsObjectWrapper<java.util.regex.Matcher> {
        public boolean Find() {
            return getObject().find();
        }

        public String getMatch() {
            return getObject().group();
        }

        public String Group(int index) {
            return getObject().group(index);
        }
    }
}
