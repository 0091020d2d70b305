// Stand-in for the Localizator library class: texts by key from Files/strings.txt (UTF-8 key=text
// lines); a missing key gives the key itself.
package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

public class localizator {
    private final Map strings = new Map();

    public String _initialize(BA ba, String dir) throws Exception {
        strings.Initialize();
        for (Object line : File.ReadList(dir, "strings.txt").getObject()) {
            String s = (String) line;
            int eq = s.indexOf('=');
            if (eq > 0 && !s.startsWith("#")) strings.Put(s.substring(0, eq).trim(), s.substring(eq + 1));
        }
        return "";
    }

    /**
     * Each key has one text here, while the Localizator library keeps texts in several languages
     * and picks one by the device language.
     */
    public String _localize(String key) {
        return String.valueOf(strings.GetDefault(key, key));
    }

    public String _localizeparams(String key, List params) {
        String s = _localize(key);
        for (int i = 0; i < params.getSize(); i++) s = s.replace("{" + (i + 1) + "}", String.valueOf(params.Get(i)));
        return s;
    }
}
