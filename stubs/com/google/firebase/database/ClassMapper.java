// Stand-in for the Firebase Realtime Database SDK (com.google.firebase.database), which no registry
// here serves: a small in-memory database written from the app's callers (see Repo).
package com.google.firebase.database;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Turns Java values into the stored form and back. Stored values are String, Boolean, Long,
 * Double (a whole number is kept as Long) and maps of children sorted by key; lists are stored as
 * maps keyed "0", "1", ... . Objects are written through their public getters and fields. Their
 * properties are the names of those getters and fields: a getter or setter name without
 * get/is/set and with its leading capitals lowered. They are read back through the no-argument
 * constructor and, for each property, a setter of that name or else a field of that name, private
 * ones and those of superclasses included. @Exclude leaves a member out, and ServerValue.TIMESTAMP
 * becomes the time of the write.
 */
final class ClassMapper {

    private ClassMapper() {
    }

    /**
     * Keys that are 32-bit integers come first, in numeric order, then the others as strings.
     */
    static final Comparator<String> KEY_ORDER = (a, b) -> {
        Integer ia = asInt(a);
        Integer ib = asInt(b);
        if (ia != null && ib != null) {
            return ia.compareTo(ib);
        }
        if (ia != null) {
            return -1;
        }
        if (ib != null) {
            return 1;
        }
        return a.compareTo(b);
    };

    private static Integer asInt(String key) {
        if (key.isEmpty() || key.length() > 11 || !key.matches("-?(0|[1-9][0-9]*)")) {
            return null;
        }
        long value = Long.parseLong(key);
        return value < Integer.MIN_VALUE || value > Integer.MAX_VALUE ? null : (int) value;
    }

    /**
     * Value order: null, false, true, numbers, strings, then objects.
     */
    static int compareValues(Object a, Object b) {
        int ra = rank(a);
        int rb = rank(b);
        if (ra != rb) {
            return Integer.compare(ra, rb);
        }
        if (a instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof String) {
            return ((String) a).compareTo((String) b);
        }
        return 0;
    }

    private static int rank(Object value) {
        if (value == null) {
            return 0;
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 2 : 1;
        }
        if (value instanceof Number) {
            return 3;
        }
        if (value instanceof String) {
            return 4;
        }
        return 5;
    }

    static Object getAt(Object node, List<String> path) {
        for (String key : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    /**
     * A copy of node with value set at path[index..]; the maps along the path are new, the rest is
     * shared. Maps left empty disappear.
     */
    static Object setAt(Object node, List<String> path, int index, Object value) {
        if (index == path.size()) {
            return value;
        }
        TreeMap<String, Object> copy = newNode();
        if (node instanceof Map) {
            copy.putAll(castMap(node));
        }
        String key = path.get(index);
        Object child = setAt(copy.get(key), path, index + 1, value);
        if (child == null) {
            copy.remove(key);
        } else {
            copy.put(key, child);
        }
        return copy.isEmpty() ? null : copy;
    }

    private static TreeMap<String, Object> newNode() {
        return new TreeMap<>(KEY_ORDER);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> castMap(Object node) {
        return (Map<String, Object>) node;
    }

    static Object serialize(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Number) {
            if (value instanceof Double || value instanceof Float) {
                double d = ((Number) value).doubleValue();
                if (d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 9.007199254740992E15) {
                    return (long) d;
                }
                return d;
            }
            return ((Number) value).longValue();
        }
        if (value instanceof Character || value instanceof Enum) {
            return value instanceof Enum ? ((Enum<?>) value).name() : value.toString();
        }
        TreeMap<String, Object> node = newNode();
        if (value instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) value;
            if (map.size() == 1 && "timestamp".equals(map.get(".sv"))) {
                // The placeholder becomes this process's clock at the moment of serialization.
                // With the Firebase service, the server fills in its own time when the write
                // reaches it.
                return System.currentTimeMillis();
            }
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                // Keys that are not strings are turned into strings through String.valueOf. The
                // Firebase SDK throws a DatabaseException for maps with non-string keys.
                put(node, String.valueOf(entry.getKey()), serialize(entry.getValue()));
            }
        } else if (value instanceof Collection) {
            int index = 0;
            for (Object element : (Collection<?>) value) {
                put(node, String.valueOf(index++), serialize(element));
            }
        } else if (value.getClass().isArray()) {
            for (int i = 0; i < Array.getLength(value); i++) {
                put(node, String.valueOf(i), serialize(Array.get(value, i)));
            }
        } else {
            serializeBean(value, node);
        }
        return node.isEmpty() ? null : node;
    }

    private static void put(Map<String, Object> node, String key, Object value) {
        if (value != null) {
            node.put(key, value);
        }
    }

    private static void serializeBean(Object bean, Map<String, Object> node) {
        try {
            for (Field field : bean.getClass().getFields()) {
                if (isPropertyField(field)) {
                    put(node, field.getName(), serialize(field.get(bean)));
                }
            }
            for (Method method : bean.getClass().getMethods()) {
                String property = getterProperty(method);
                if (property != null) {
                    put(node, property, serialize(method.invoke(bean)));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Failed to write " + bean.getClass().getName(), e);
        }
    }

    /**
     * The property a public getter (getX, or isX returning a boolean) stands for, else null.
     */
    private static String getterProperty(Method method) {
        String name = method.getName();
        if (Modifier.isStatic(method.getModifiers()) || method.getParameterCount() != 0
                || method.getDeclaringClass() == Object.class || method.isBridge()
                || method.isAnnotationPresent(Exclude.class) || method.getReturnType() == void.class) {
            return null;
        }
        if (name.startsWith("get") && name.length() > 3) {
            return propertyName(name.substring(3));
        }
        if (name.startsWith("is") && name.length() > 2
                && (method.getReturnType() == boolean.class || method.getReturnType() == Boolean.class)) {
            return propertyName(name.substring(2));
        }
        return null;
    }

    private static boolean isPropertyField(Field field) {
        int modifiers = field.getModifiers();
        return !Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isAnnotationPresent(Exclude.class);
    }

    private static String propertyName(String name) {
        char[] chars = name.toCharArray();
        for (int i = 0; i < chars.length && Character.isUpperCase(chars[i]); i++) {
            chars[i] = Character.toLowerCase(chars[i]);
        }
        return new String(chars);
    }

    /**
     * Maps become HashMaps, except that a map keyed only by array indexes (0, 1, ...; at least half
     * of them present) becomes an ArrayList with null in the gaps.
     */
    static Object toPlain(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<String, Object> map = castMap(node);
        int max = -1;
        boolean indexes = true;
        for (String key : map.keySet()) {
            Integer index = asInt(key);
            if (index == null || index < 0) {
                indexes = false;
                break;
            }
            max = Math.max(max, index);
        }
        if (indexes && max < 2 * map.size()) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i <= max; i++) {
                list.add(toPlain(map.get(String.valueOf(i))));
            }
            return list;
        }
        HashMap<String, Object> plain = new HashMap<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            plain.put(entry.getKey(), toPlain(entry.getValue()));
        }
        return plain;
    }

    static Type typeOf(GenericTypeIndicator<?> indicator) {
        Type type = indicator.getClass().getGenericSuperclass();
        while (!(type instanceof ParameterizedType
                && ((ParameterizedType) type).getRawType() == GenericTypeIndicator.class)) {
            if (!(type instanceof Class)) {
                throw new DatabaseException("Not a direct subclass of GenericTypeIndicator: " + indicator.getClass());
            }
            type = ((Class<?>) type).getGenericSuperclass();
        }
        return ((ParameterizedType) type).getActualTypeArguments()[0];
    }

    @SuppressWarnings("unchecked")
    static <T> T convert(Object node, Type type) {
        return (T) convertTo(node, type);
    }

    private static Object convertTo(Object node, Type type) {
        if (type instanceof WildcardType) {
            return convertTo(node, ((WildcardType) type).getUpperBounds()[0]);
        }
        if (type instanceof TypeVariable) {
            return convertTo(node, ((TypeVariable<?>) type).getBounds()[0]);
        }
        if (type instanceof GenericArrayType) {
            throw new DatabaseException("Arrays are not supported, use Lists instead");
        }
        if (node == null) {
            return null;
        }
        if (type instanceof ParameterizedType) {
            ParameterizedType parameterized = (ParameterizedType) type;
            Class<?> raw = (Class<?>) parameterized.getRawType();
            Type[] arguments = parameterized.getActualTypeArguments();
            if (Collection.class.isAssignableFrom(raw)) {
                List<Object> list = new ArrayList<>();
                for (Object element : elements(node)) {
                    list.add(convertTo(element, arguments[0]));
                }
                return list;
            }
            if (Map.class.isAssignableFrom(raw)) {
                HashMap<String, Object> map = new HashMap<>();
                for (Map.Entry<String, Object> entry : expectMap(node, raw).entrySet()) {
                    map.put(entry.getKey(), convertTo(entry.getValue(), arguments[1]));
                }
                return map;
            }
            return convertTo(node, raw);
        }
        Class<?> c = (Class<?>) type;
        if (c == Object.class) {
            return toPlain(node);
        }
        if (c == String.class) {
            if (node instanceof String) {
                return node;
            }
            throw failed(node, c);
        }
        if (c == Boolean.class || c == boolean.class) {
            if (node instanceof Boolean) {
                return node;
            }
            throw failed(node, c);
        }
        if (c.isPrimitive() || Number.class.isAssignableFrom(c)) {
            if (!(node instanceof Number)) {
                throw failed(node, c);
            }
            Number number = (Number) node;
            if (c == Integer.class || c == int.class) {
                // A Long outside the 32-bit range is silently truncated by intValue, so 4294967297
                // becomes 1. The Firebase SDK throws a DatabaseException saying the numeric value
                // is out of 32-bit integer range.
                return number.intValue();
            } else if (c == Long.class || c == long.class) {
                return number.longValue();
            } else if (c == Double.class || c == double.class) {
                return number.doubleValue();
            } else if (c == Float.class || c == float.class) {
                return number.floatValue();
            } else if (c == Short.class || c == short.class) {
                return number.shortValue();
            } else if (c == Byte.class || c == byte.class) {
                return number.byteValue();
            }
            throw failed(node, c);
        }
        if (c.isEnum()) {
            if (!(node instanceof String)) {
                throw failed(node, c);
            }
            for (Object constant : c.getEnumConstants()) {
                if (((Enum<?>) constant).name().equals(node)) {
                    return constant;
                }
            }
            throw new DatabaseException("Could not find enum value of " + c.getName() + " for value \"" + node + "\"");
        }
        if (Collection.class.isAssignableFrom(c) || Map.class.isAssignableFrom(c)) {
            Object plain = toPlain(node);
            if (!c.isInstance(plain)) {
                throw failed(node, c);
            }
            return plain;
        }
        if (c.isArray()) {
            throw new DatabaseException("Arrays are not supported, use Lists instead");
        }
        return convertBean(expectMap(node, c), c);
    }

    private static Collection<Object> elements(Object node) {
        if (!(node instanceof Map)) {
            throw failed(node, List.class);
        }
        Object plain = toPlain(node);
        if (plain instanceof List) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((List<?>) plain).size(); i++) {
                list.add(castMap(node).get(String.valueOf(i)));
            }
            return list;
        }
        return castMap(node).values();
    }

    private static Map<String, Object> expectMap(Object node, Class<?> c) {
        if (!(node instanceof Map)) {
            throw failed(node, c);
        }
        return castMap(node);
    }

    private static Object convertBean(Map<String, Object> node, Class<?> c) {
        Object bean;
        try {
            Constructor<?> constructor = c.getDeclaredConstructor();
            constructor.setAccessible(true);
            bean = constructor.newInstance();
        } catch (NoSuchMethodException e) {
            throw new DatabaseException("Class " + c.getName() + " does not define a no-argument constructor.");
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Could not create " + c.getName(), e);
        }
        Set<String> properties = new HashSet<>();
        for (Method method : c.getMethods()) {
            String property = getterProperty(method);
            if (property != null) {
                properties.add(property);
            }
        }
        for (Field field : c.getFields()) {
            if (isPropertyField(field)) {
                properties.add(field.getName());
            }
        }
        Map<String, Method> setters = new HashMap<>();
        Map<String, Field> fields = new HashMap<>();
        for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
            for (Method method : k.getDeclaredMethods()) {
                String name = method.getName();
                if (!Modifier.isStatic(method.getModifiers()) && name.startsWith("set") && name.length() > 3
                        && method.getParameterCount() == 1 && !method.isBridge()
                        && !method.isAnnotationPresent(Exclude.class)
                        && properties.contains(propertyName(name.substring(3)))) {
                    method.setAccessible(true);
                    setters.putIfAbsent(propertyName(name.substring(3)), method);
                }
            }
            for (Field field : k.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && properties.contains(field.getName())) {
                    field.setAccessible(true);
                    fields.putIfAbsent(field.getName(), field);
                }
            }
        }
        try {
            for (Map.Entry<String, Object> entry : node.entrySet()) {
                Method setter = setters.get(entry.getKey());
                Field field = fields.get(entry.getKey());
                if (setter != null) {
                    setter.invoke(bean, convertTo(entry.getValue(), setter.getGenericParameterTypes()[0]));
                } else if (field != null) {
                    field.set(bean, convertTo(entry.getValue(), field.getGenericType()));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Could not fill " + c.getName(), e);
        }
        return bean;
    }

    private static DatabaseException failed(Object node, Class<?> c) {
        return new DatabaseException("Failed to convert value of type " + node.getClass().getName() + " to " + c.getName());
    }
}
