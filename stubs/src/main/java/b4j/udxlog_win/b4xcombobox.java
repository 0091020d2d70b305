// Stand-in for the B4XComboBox custom view, around a JavaFX ComboBox of a layout.
// <event>_SelectedIndexChanged(index) is raised when the user picks an item, not when code sets it.
package b4j.udxlog_win;

import javafx.scene.control.ComboBox;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.LabelWrapper;

public class b4xcombobox {
    public ComboBox<String> _cmbbox;
    private BA callback;
    private String eventName;
    private boolean byCode;

    public String _initialize(BA ba, Object callback, String eventName) {
        this.callback = BA.of(callback);
        this.eventName = eventName.toLowerCase() + "_selectedindexchanged";
        return "";
    }

    @SuppressWarnings("unchecked")
    public String _designercreateview(Object base, LabelWrapper lbl, Map props) {
        // This stub takes the base view itself as the ComboBox and ignores lbl and props. The
        // B4XComboBox library view instead creates its own ComboBox and adds it to the base panel.
        _cmbbox = (ComboBox<String>) ((B4XViewWrapper) base).getObject();
        _cmbbox.getSelectionModel().selectedIndexProperty().addListener((o, a, b) -> {
            if (!byCode && b.intValue() >= 0) callback.raiseEvent(this, eventName, b.intValue());
        });
        return "";
    }

    public String _setitems(List items) {
        byCode = true;
        try {
            _cmbbox.getItems().clear();
            for (Object o : items.getObject()) _cmbbox.getItems().add(String.valueOf(o));
            if (!_cmbbox.getItems().isEmpty()) _cmbbox.getSelectionModel().select(0);
        } finally {
            byCode = false;
        }
        return "";
    }

    public int _getsize() {
        return _cmbbox.getItems().size();
    }

    public String _getitem(int index) {
        return _cmbbox.getItems().get(index);
    }

    public int _indexof(String item) {
        return _cmbbox.getItems().indexOf(item);
    }

    public int _getselectedindex() {
        return _cmbbox.getSelectionModel().getSelectedIndex();
    }

    public String _setselectedindex(int index) {
        byCode = true;
        try {
            if (index < 0) _cmbbox.getSelectionModel().clearSelection();
            else _cmbbox.getSelectionModel().select(index);
        } finally {
            byCode = false;
        }
        return "";
    }

    public String _getselecteditem() {
        int i = _getselectedindex();
        return i < 0 ? "" : _cmbbox.getItems().get(i);
    }
}
