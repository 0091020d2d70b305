// Stand-in for the B4J runtime's Button wrapper and its RadioButton wrapper.
package anywheresoftware.b4j.objects;

import javafx.scene.control.ButtonBase;
import javafx.scene.control.RadioButton;

public class ButtonWrapper extends NodeWrapper<ButtonBase> {
    public static class RadioButtonWrapper extends NodeWrapper<RadioButton> {
        public boolean getSelected() {
            return getObject().isSelected();
        }

        public void setSelected(boolean v) {
            getObject().setSelected(v);
        }
    }
}
