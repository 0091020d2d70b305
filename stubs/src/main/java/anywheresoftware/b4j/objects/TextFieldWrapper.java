// Stand-in for the B4J runtime's TextField wrapper.
package anywheresoftware.b4j.objects;

import javafx.scene.control.TextField;

public class TextFieldWrapper extends NodeWrapper<TextField> {
}
