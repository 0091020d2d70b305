// Stand-in for the B4J runtime's JavaObject: reflection on a wrapped object, and event handlers
// that raise a sub of the program.
package anywheresoftware.b4j.object;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class JavaObject extends AbsObjectWrapper<Object> {
    public Object RunMethod(String name, Object[] args) throws Exception {
        Object[] a = args == null ? new Object[0] : args;
        for (Class<?> c = getObject().getClass(); c != null; c = c.getSuperclass()) {
            for (Method m : c.getMethods()) {
                if (m.getName().equals(name) && m.getParameterCount() == a.length && fits(m.getParameterTypes(), a)) {
                    return m.invoke(getObject(), a);
                }
            }
        }
        throw new NoSuchMethodException(name);
    }

    private static boolean fits(Class<?>[] types, Object[] args) {
        for (int i = 0; i < types.length; i++) {
            if (args[i] == null) continue;
            Class<?> t = types[i].isPrimitive() ? boxed(types[i]) : types[i];
            if (!t.isInstance(args[i])) return false;
        }
        return true;
    }

    private static Class<?> boxed(Class<?> p) {
        if (p == boolean.class) return Boolean.class;
        if (p == int.class) return Integer.class;
        if (p == double.class) return Double.class;
        if (p == long.class) return Long.class;
        if (p == float.class) return Float.class;
        return Object.class;
    }

    public Object GetField(String name) throws Exception {
        Field f = getObject().getClass().getField(name);
        return f.get(getObject());
    }

    public JavaObject GetFieldJO(String name) throws Exception {
        return (JavaObject) ConvertToWrapper(new JavaObject(), GetField(name));
    }

    /** An object of the interface whose every call raises eventName_Event(method, args) on ba. */
    public Object CreateEventFromUI(BA ba, String interfaceName, String eventName, Object returnValue) throws ClassNotFoundException {
        Class<?> iface = Class.forName(interfaceName);
        return Proxy.newProxyInstance(iface.getClassLoader(), new Class<?>[] {iface}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                if (method.getName().equals("equals")) return proxy == args[0];
                if (method.getName().equals("hashCode")) return System.identityHashCode(proxy);
                return "Event " + eventName;
            }
            ba.raiseEvent2(null, false, eventName + "_event", false, method.getName(), args);
            return returnValue;
        });
    }
}
