/*
 * Reflection helpers that reduce a Type to its raw Class and test whether a class is a primitive,
 * a wrapper, Void or String.
 */
package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 类型辅助工具
 */
public final class TypeUtils {

    /**
     * 获取泛型类型的 Class
     *
     * @param type 泛型类型
     * @return 获取泛型类型的 Class
     */
    public static Class<?> getRawClass(Type type) {
        // Unwraps ParameterizedType until a Class remains, so List<String> gives List.class. Any
        // other kind of Type, such as a type variable or wildcard, throws
        // IllegalArgumentException.
        while (!(type instanceof Class)) {
            if (!(type instanceof ParameterizedType)) {
                throw new IllegalArgumentException("TODO");
            } else {
                type = ((ParameterizedType) type).getRawType();
            }
        }

        return (Class) type;
    }

    /**
     * 判断 clazz 是否是基本类型、包装类型、Void 或字符串
     *
     * @param clazz 需要判断的类
     * @return clazz 是否是基本类型、包装类型、Void 或字符串
     */
    public static boolean isPrimitiveOrBoxed(Class<?> clazz) {
        // isPrimitive is also true for void.class, so both void and Void return true.
        if (clazz.isPrimitive()) {
            return true;
        }

        if (clazz.equals(String.class)
                || clazz.equals(Integer.class)
                || clazz.equals(Long.class)
                || clazz.equals(Double.class)
                || clazz.equals(Float.class)
                || clazz.equals(Boolean.class)
                || clazz.equals(Short.class)
                || clazz.equals(Character.class)
                || clazz.equals(Byte.class)
                || clazz.equals(Void.class)) {
            return true;
        }

        return false;
    }
}
