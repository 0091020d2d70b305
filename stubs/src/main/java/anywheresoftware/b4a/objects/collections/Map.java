// Stand-in for the B4J runtime's Map: a wrapper around an insertion-ordered map.
package anywheresoftware.b4a.objects.collections;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class Map extends AbsObjectWrapper<Map.MyMap> {
    @SuppressWarnings("serial")
    public static class MyMap extends LinkedHashMap<Object, Object> {
        public Object getKey(int index) {
            return new ArrayList<>(keySet()).get(index);
        }

        public Object getValue(int index) {
            return new ArrayList<>(values()).get(index);
        }
    }

    public void Initialize() {
        setObject(new MyMap());
    }

    @Override
    public void setObject(Object o) {
        if (o instanceof java.util.Map && !(o instanceof MyMap)) {
            MyMap m = new MyMap();
            m.putAll((java.util.Map<?, ?>) o);
            o = m;
        }
        super.setObject(o);
    }

    public Object Put(Object key, Object value) {
        return getObject().put(key, value);
    }

    public Object Get(Object key) {
        return getObject().get(key);
    }

    public Object GetDefault(Object key, Object defaultValue) {
        return getObject().containsKey(key) ? getObject().get(key) : defaultValue;
    }

    public boolean ContainsKey(Object key) {
        return getObject().containsKey(key);
    }

    public int getSize() {
        return getObject().size();
    }

    public void Clear() {
        getObject().clear();
    }

    public Object GetKeyAt(int index) {
        return getObject().getKey(index);
    }

    public Object GetValueAt(int index) {
        return getObject().getValue(index);
    }

    public BA.IterableList Keys() {
        return List.of(getObject().keySet().toArray());
    }

    public BA.IterableList Values() {
        return List.of(getObject().values().toArray());
    }
}
