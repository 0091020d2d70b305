// Stand-in for the B4J runtime's node wrappers: the members the program calls on a JavaFX node.
package anywheresoftware.b4j.objects;

import javafx.scene.Node;
import javafx.scene.control.Labeled;
import javafx.scene.control.TextInputControl;
import javafx.scene.layout.Region;

import anywheresoftware.b4a.AbsObjectWrapper;

public class NodeWrapper<T extends Node> extends AbsObjectWrapper<T> {
    public boolean getVisible() {
        return getObject().isVisible();
    }

    public void setVisible(boolean v) {
        getObject().setVisible(v);
    }

    public boolean getEnabled() {
        return !getObject().isDisabled();
    }

    public void setEnabled(boolean v) {
        getObject().setDisable(!v);
    }

    public String getText() {
        Node n = getObject();
        if (n instanceof Labeled) return ((Labeled) n).getText();
        if (n instanceof TextInputControl) return ((TextInputControl) n).getText();
        return "";
    }

    public void setText(String text) {
        Node n = getObject();
        if (n instanceof Labeled) ((Labeled) n).setText(text);
        else if (n instanceof TextInputControl) ((TextInputControl) n).setText(text);
    }

    public double getWidth() {
        return getObject() instanceof Region ? ((Region) getObject()).getWidth() : getObject().getBoundsInLocal().getWidth();
    }

    public double getHeight() {
        return getObject() instanceof Region ? ((Region) getObject()).getHeight() : getObject().getBoundsInLocal().getHeight();
    }

}
