// Stand-in for the B4J runtime's StringBuilder wrapper.
package anywheresoftware.b4a.keywords;

import anywheresoftware.b4a.AbsObjectWrapper;

public class StringBuilderWrapper extends AbsObjectWrapper<StringBuilder> {
    public void Initialize() {
        setObject(new StringBuilder());
    }

    public StringBuilderWrapper Append(String text) {
        getObject().append(text);
        return this;
    }

    public int getLength() {
        return getObject().length();
    }

    public StringBuilderWrapper Remove(int start, int end) {
        getObject().delete(start, end);
        return this;
    }

    public StringBuilderWrapper Insert(int offset, String text) {
        getObject().insert(offset, text);
        return this;
    }

    public String ToString() {
        return getObject().toString();
    }
}
