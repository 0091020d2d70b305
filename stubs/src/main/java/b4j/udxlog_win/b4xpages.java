// Stand-in for the B4XPages library: pages by case-insensitive id, each shown in its own Form
// (the main page in the program's main form), with the B4XPage_* events raised on the page.
package b4j.udxlog_win;

import java.util.HashMap;
import java.util.LinkedHashMap;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.Form;

public class b4xpages {
    private static final LinkedHashMap<String, Object> pages = new LinkedHashMap<>();
    private static final HashMap<Object, Form> forms = new HashMap<>();
    private static Form mainForm;
    private static Object mainPage;

    /** The form the first added page (the main page) is shown in. */
    public static void _initialize(Form form) {
        mainForm = form;
        pages.clear();
        forms.clear();
        mainPage = null;
    }

    public static void _addpage(String id, Object page) {
        if (mainPage == null) mainPage = page;
        pages.put(id.toLowerCase(), page);
    }

    public static Object _getpage(String id) {
        return pages.get(id.toLowerCase());
    }

    public static String _getpageid(Object page) {
        for (java.util.Map.Entry<String, Object> e : pages.entrySet()) {
            if (e.getValue() == page) return e.getKey();
        }
        return "";
    }

    public static b4xmainpage _mainpage() {
        return (b4xmainpage) mainPage;
    }

    public static Form _getnativeparent(Object page) {
        return forms.get(page);
    }

    public static void _settitle(Object page, String title) {
        Form f = forms.get(page);
        if (f != null) f.setTitle(title);
    }

    /** Shows the page; on its first show it gets its form and B4XPage_Created(root) runs once. */
    public static void _showpage(String id) {
        Object page = _getpage(id);
        BA ba = BA.of(page);
        Form form = forms.get(page);
        if (form == null) {
            if (page == mainPage) {
                form = mainForm;
            } else {
                form = new Form();
                form.Initialize("", 600, 400);
            }
            forms.put(page, form);
            final Form f = form;
            form.stage.setOnCloseRequest(ev -> {
                ev.consume();
                closeRequest(page, f);
            });
            form.stage.setOnHidden(ev -> ba.raiseEvent(null, "b4xpage_disappear"));
            form.stage.getScene().widthProperty().addListener((o, a, b) -> resize(ba, f));
            form.stage.getScene().heightProperty().addListener((o, a, b) -> resize(ba, f));
            ba.raiseEvent2(null, true, "b4xpage_created", false, form.getRootPane());
        }
        form.Show();
        form.stage.toFront();
        ba.raiseEvent(null, "b4xpage_appear");
    }

    private static void resize(BA ba, Form f) {
        ba.raiseEvent(null, "b4xpage_resize", (int) f.getWidth(), (int) f.getHeight());
    }

    /** Asks B4XPage_CloseRequest; the form closes when it completes with True (or is missing). */
    private static void closeRequest(Object page, Form form) {
        BA ba = BA.of(page);
        Object r = ba.subExists("b4xpage_closerequest") ? ba.raiseEvent(null, "b4xpage_closerequest") : null;
        if (!(r instanceof Common.ResumableSubWrapper)) {
            close(page, form);
            return;
        }
        BA.registerWait("complete", ba, new BA.ResumableSub() {
            @Override
            public void resume(BA b, Object[] result) {
                if (Boolean.TRUE.equals(result[0])) close(page, form);
            }
        }, r);
    }

    private static void close(Object page, Form form) {
        if (page == mainPage) javafx.application.Platform.exit();
        else form.Close();
    }

    public static void _closepage(Object page) {
        Form f = forms.get(page);
        if (f != null) close(page, f);
    }
}
