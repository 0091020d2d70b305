// Stand-in for the PreferencesDialog library class: a dialog of fields described by a JSON file
// (Items with type Boolean, Text, Decimal Number or Options, title and key) that edits a Map;
// it completes with -1 (OK) or -3 (cancel), and OK writes the values back into the Map.
package b4j.udxlog_win;

import java.util.ArrayList;

import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Control;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.collections.JSONParser;

public class preferencesdialog {
    private BA ba;
    private B4XViewWrapper parent;
    private final b4xdialog dialog = new b4xdialog();
    private final ArrayList<Map.MyMap> items = new ArrayList<>();

    /**
     * The width and height are ignored here, while the library sizes the dialog with them.
     */
    public String _initialize(BA ba, B4XViewWrapper parent, String title, int width, int height) {
        this.ba = ba;
        this.parent = parent;
        dialog._initialize(ba, parent);
        dialog._title = title;
        return "";
    }

    public String _clear() {
        items.clear();
        return "";
    }

    public String _settitle(String title) {
        dialog._title = title;
        return "";
    }

    public String _loadfromjson(String json) throws Exception {
        JSONParser p = new JSONParser();
        p.Initialize(json);
        for (Object o : ((java.util.List<?>) p.NextObject().Get("Items"))) items.add((Map.MyMap) o);
        return "";
    }

    public Common.ResumableSubWrapper _showdialog(Map data, String ok, String cancel) {
        GridPane grid = new GridPane();
        grid.setHgap(10);
        grid.setVgap(8);
        ArrayList<Control> fields = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            Map.MyMap it = items.get(i);
            String type = String.valueOf(it.get("type"));
            Object value = data.Get(it.get("key"));
            Control c;
            if (type.equals("Boolean")) {
                CheckBox b = new CheckBox();
                b.setSelected(value != null && BA.ObjectToBoolean(value));
                c = b;
            } else if (type.equals("Options")) {
                ComboBox<String> b = new ComboBox<>();
                for (Object opt : (java.util.List<?>) it.get("options")) b.getItems().add(String.valueOf(opt));
                b.getSelectionModel().select(value == null ? "" : String.valueOf(value));
                c = b;
            } else {
                // Every other type, numbers included, becomes a plain text field here, while the
                // library gives types such as Password, Date and Color their own controls.
                c = new TextField(value == null ? "" : BA.ObjectToString(value));
            }
            fields.add(c);
            grid.add(new Label(String.valueOf(it.get("title"))), 0, i);
            grid.add(c, 1, i);
        }
        B4XViewWrapper content = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), grid);
        BA.ResumableSub token = new BA.ResumableSub() {
            @Override
            public void resume(BA b, Object[] result) {
                int r = (Integer) result[0];
                if (r == B4XViewWrapper.XUI.DialogResponse_Positive) {
                    for (int i = 0; i < items.size(); i++) {
                        Map.MyMap it = items.get(i);
                        Control c = fields.get(i);
                        String type = String.valueOf(it.get("type"));
                        Object v;
                        if (c instanceof CheckBox) v = ((CheckBox) c).isSelected();
                        else if (c instanceof ComboBox) v = String.valueOf(((ComboBox<?>) c).getValue());
                        else if (type.contains("Number")) v = Double.parseDouble(((TextField) c).getText().trim().replace(',', '.'));
                        else v = ((TextField) c).getText();
                        data.Put(it.get("key"), v);
                    }
                }
                Common.ReturnFromResumableSub(this, r == B4XViewWrapper.XUI.DialogResponse_Positive ? B4XViewWrapper.XUI.DialogResponse_Positive
                        : B4XViewWrapper.XUI.DialogResponse_Cancel);
            }
        };
        BA.registerWait("complete", ba, token, dialog._showcustom(content, ok, "", cancel));
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), token);
    }
}
