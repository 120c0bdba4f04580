// Stand-in for the Reflection library: calls methods and reads fields of Target through java.lang.reflect.
package anywheresoftware.b4a.agraham.reflection;

import anywheresoftware.b4a.BA;

import java.lang.reflect.Field;

public class Reflection {
    public Object Target;

    public Object GetActivity(BA ba) {
        return ba.currentActivity();
    }

    public Object RunMethod(String method) throws Exception {
        return Target.getClass().getMethod(method).invoke(Target);
    }

    public Object RunMethod2(String method, String arg, String type) throws Exception {
        Class<?> c;
        Object value;
        // Only int and boolean get a primitive parameter here. Any other type name is loaded with
        // Class.forName and gets the string argument unchanged. The Reflection library also takes
        // the other primitive names, such as java.lang.float and java.lang.long.
        if (type.equals("java.lang.int")) {
            c = int.class;
            value = Integer.parseInt(arg);
        } else if (type.equals("java.lang.boolean")) {
            c = boolean.class;
            value = Boolean.parseBoolean(arg);
        } else {
            c = Class.forName(type);
            value = arg;
        }
        return Target.getClass().getMethod(method, c).invoke(Target, value);
    }

    public Object GetField(String field) throws Exception {
        for (Class<?> c = Target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(field);
                f.setAccessible(true);
                return f.get(Target);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(field);
    }
}
