// Stand-in for the B4XSwitch custom view, around a CheckBox or ToggleButton of a layout.
// <event>_ValueChanged(value) is raised when the user switches it, not when code sets it.
package b4j.udxlog_win;

import javafx.beans.property.BooleanProperty;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ToggleButton;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.LabelWrapper;

public class b4xswitch {
    private BooleanProperty value;
    private BA callback;
    private String eventName;
    private boolean byCode;

    public String _initialize(BA ba, Object callback, String eventName) {
        this.callback = BA.of(callback);
        this.eventName = eventName.toLowerCase() + "_valuechanged";
        return "";
    }

    public String _designercreateview(Object base, LabelWrapper lbl, Map props) {
        Object node = ((B4XViewWrapper) base).getObject();
        // This stub needs the base view to be a CheckBox or ToggleButton and ignores lbl and
        // props. The B4XSwitch library view draws its own switch on the base panel.
        value = node instanceof CheckBox ? ((CheckBox) node).selectedProperty() : ((ToggleButton) node).selectedProperty();
        value.addListener((o, a, b) -> {
            if (!byCode) callback.raiseEvent(this, eventName, b);
        });
        return "";
    }

    public boolean _getvalue() {
        return value.get();
    }

    public String _setvalue(boolean v) {
        byCode = true;
        try {
            value.set(v);
        } finally {
            byCode = false;
        }
        return "";
    }
}
