// Stand-in for the B4XDialog library class: a dialog over the parent's window, shown without
// blocking; the sub that waits for it gets -1 (yes), -2 (no) or -3 (cancel).
package b4j.udxlog_win;

import javafx.scene.control.ButtonBar;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Dialog;
import javafx.scene.Node;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;

public class b4xdialog {
    public String _title = "";
    private B4XViewWrapper parent;

    public String _initialize(BA ba, B4XViewWrapper parent) {
        this.parent = parent;
        return "";
    }

    public Common.ResumableSubWrapper _showcustom(B4XViewWrapper content, Object yes, Object no, Object cancel) {
        BA.ResumableSub token = new BA.ResumableSub() {
            @Override
            public void resume(BA ba, Object[] result) {
            }
        };
        // This stub opens a separate JavaFX Dialog window owned by the parent's window. The
        // B4XDialog library instead draws the dialog as an overlay panel inside the parent view.
        Dialog<ButtonType> d = new Dialog<>();
        d.setTitle(_title);
        if (parent != null && parent.getObject().getScene() != null) d.initOwner(parent.getObject().getScene().getWindow());
        d.getDialogPane().setContent((Node) content.getObject());
        ButtonType y = new ButtonType(String.valueOf(yes), ButtonBar.ButtonData.OK_DONE);
        ButtonType n = new ButtonType(String.valueOf(no), ButtonBar.ButtonData.NO);
        ButtonType c = new ButtonType(String.valueOf(cancel), ButtonBar.ButtonData.CANCEL_CLOSE);
        if (!String.valueOf(yes).isEmpty()) d.getDialogPane().getButtonTypes().add(y);
        if (!String.valueOf(no).isEmpty()) d.getDialogPane().getButtonTypes().add(n);
        if (!String.valueOf(cancel).isEmpty()) d.getDialogPane().getButtonTypes().add(c);
        if (d.getDialogPane().getButtonTypes().isEmpty()) d.getDialogPane().getButtonTypes().add(c);
        d.setOnHidden(ev -> {
            ButtonType r = d.getResult();
            Common.ReturnFromResumableSub(token, r == y ? B4XViewWrapper.XUI.DialogResponse_Positive
                    : r == n ? B4XViewWrapper.XUI.DialogResponse_Negative : B4XViewWrapper.XUI.DialogResponse_Cancel);
        });
        d.show();
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), token);
    }
}
