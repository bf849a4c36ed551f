/* Stand-in for the MobSDK (com.mob, MobTech) class of this name, which no public registry serves: only the members
 * the project calls (com.mob.tools.ops.DeviceInfoCache), own code. */
package com.mob.tools.utils;

import java.lang.reflect.Method;

/** Reflection helpers: call a method by name; the NoThrow forms answer the given default on any failure. */
public class ReflectHelper {
    /** The class name when the class loads, else the default. */
    public static String importClassNoThrow(String className, String defaultValue) {
        try {
            Class.forName(className);
            return className;
        } catch (Throwable t) {
            return defaultValue;
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T invokeStaticMethodNoThrow(String className, String methodName, T defaultValue, Object... args) {
        try {
            return (T) find(Class.forName(className), methodName, args).invoke(null, args);
        } catch (Throwable t) {
            return defaultValue;
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T invokeInstanceMethodNoThrow(Object receiver, String methodName, T defaultValue, Object... args) {
        try {
            return (T) find(receiver.getClass(), methodName, args).invoke(receiver, args);
        } catch (Throwable t) {
            return defaultValue;
        }
    }

    /** Calls receiver.methodName(args) with the given parameter types; failures reach the caller. */
    @SuppressWarnings("unchecked")
    public static <T> T invokeInstanceMethod(Object receiver, String methodName, Object[] args, Class<?>[] types) throws Throwable {
        return (T) receiver.getClass().getMethod(methodName, types).invoke(receiver, args);
    }

    /** As above; on failure answers the default. */
    public static <T> T invokeInstanceMethod(Object receiver, String methodName, Object[] args, Class<?>[] types, T defaultValue) {
        try {
            return invokeInstanceMethod(receiver, methodName, args, types);
        } catch (Throwable t) {
            return defaultValue;
        }
    }

    static Method find(Class<?> cls, String name, Object[] args) throws NoSuchMethodException {
        int n = args == null ? 0 : args.length;
        for (Method m : cls.getMethods()) if (m.getName().equals(name) && m.getParameterTypes().length == n) return m;
        throw new NoSuchMethodException(cls.getName() + "." + name);
    }
}
