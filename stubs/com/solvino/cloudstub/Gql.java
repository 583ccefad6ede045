/*
 * Part of a stand-in for the app's own cloud services, written from the app's callers: a small
 * GraphQL executor. It parses the query document that each Apollo operation sends, resolves the
 * root fields through the stand-in's resolvers and answers exactly the selected fields (aliases,
 * fragments, @include/@skip), so the answer has the shape the operation's mappers read.
 */
package com.solvino.cloudstub;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Gql {

    private Gql() {
    }

    /** An error a resolver reports; it becomes the response's "errors" entry. */
    static final class Error extends RuntimeException {
        final String code;

        Error(String message) {
            this(message, null);
        }

        Error(String message, String code) {
            super(message);
            this.code = code;
        }
    }

    /** A field whose value depends on its arguments, or is computed when selected. */
    interface Fn {
        Object get(Map<String, Object> args);
    }

    /** A subscription's source: the events of one topic that pass the filter. */
    static final class Stream {
        final String topic;
        final java.util.function.Predicate<Object> filter;

        Stream(String topic, java.util.function.Predicate<Object> filter) {
            this.topic = topic;
            this.filter = filter;
        }
    }

    /** The schema's abstract types: an object of type T matches a condition C when C is T or one of T's. */
    static final Map<String, Set<String>> ABSTRACT = new HashMap<>();

    static {
        ABSTRACT.put("Component", Set.of("VehicleComponent", "CCUComponent", "SolvinoComponent", "IonexComponent"));
    }

    // ---------------------------------------------------------------- document

    static final class Var {
        final String name;

        Var(String name) {
            this.name = name;
        }
    }

    static final class Sel {
        static final int FIELD = 0, SPREAD = 1, INLINE = 2;
        int kind;
        String alias, name, on;
        Map<String, Object> args = Collections.emptyMap();
        Map<String, Map<String, Object>> directives = Collections.emptyMap();
        List<Sel> sub = Collections.emptyList();

        String key() {
            return alias != null ? alias : name;
        }
    }

    static final class Op {
        String type, name;
        final Map<String, Object> defaults = new HashMap<>();
        List<Sel> sel;
    }

    static final class Doc {
        final List<Op> ops = new ArrayList<>();
        final Map<String, Sel> fragments = new HashMap<>();

        Op op(String name) {
            for (Op op : ops) {
                if (name == null || name.equals(op.name)) {
                    return op;
                }
            }
            // With a null name the first operation is returned even when the document holds
            // several; GraphQL instead requires a name in that case and reports an error.
            throw new Error("Unknown operation named \"" + name + "\".");
        }
    }

    static Doc parse(String text) {
        return new Parser(text).document();
    }

    private static final class Parser {
        private final String s;
        private int i;

        Parser(String s) {
            this.s = s == null ? "" : s;
        }

        private void skip() {
            while (i < s.length()) {
                char c = s.charAt(i);
                if (c == '#') {
                    while (i < s.length() && s.charAt(i) != '\n') i++;
                } else if (Character.isWhitespace(c) || c == ',' || c == '\uFEFF') {
                    i++;
                } else {
                    break;
                }
            }
        }

        private boolean peek(String p) {
            skip();
            return s.startsWith(p, i);
        }

        private boolean eat(String p) {
            if (peek(p)) {
                i += p.length();
                return true;
            }
            return false;
        }

        private void expect(String p) {
            if (!eat(p)) {
                throw new Error("Syntax Error: Expected \"" + p + "\" at " + i + ".");
            }
        }

        private String name() {
            skip();
            int start = i;
            while (i < s.length() && (Character.isLetterOrDigit(s.charAt(i)) || s.charAt(i) == '_')) i++;
            if (start == i) {
                throw new Error("Syntax Error: Expected Name at " + i + ".");
            }
            return s.substring(start, i);
        }

        Doc document() {
            Doc doc = new Doc();
            while (true) {
                skip();
                if (i >= s.length()) {
                    return doc;
                }
                if (peek("{")) {
                    Op op = new Op();
                    op.type = "query";
                    op.sel = selectionSet();
                    doc.ops.add(op);
                    continue;
                }
                String word = name();
                if (word.equals("fragment")) {
                    Sel f = new Sel();
                    f.kind = Sel.INLINE;
                    f.name = name();
                    if (!name().equals("on")) {
                        throw new Error("Syntax Error: Expected \"on\".");
                    }
                    f.on = name();
                    f.directives = directives();
                    f.sub = selectionSet();
                    // Fragment names are stored and looked up lower-cased, so names that differ
                    // only in case collide, unlike GraphQL, where names are case-sensitive.
                    doc.fragments.put(f.name.toLowerCase(), f);
                } else {
                    Op op = new Op();
                    op.type = word;
                    if (!peek("(") && !peek("{") && !peek("@")) {
                        op.name = name();
                    }
                    if (eat("(")) {
                        while (!eat(")")) {
                            expect("$");
                            String var = name();
                            expect(":");
                            type();
                            if (eat("=")) {
                                op.defaults.put(var, value());
                            }
                            directives();
                        }
                    }
                    directives();
                    op.sel = selectionSet();
                    doc.ops.add(op);
                }
            }
        }

        private void type() {
            if (eat("[")) {
                type();
                expect("]");
            } else {
                name();
            }
            eat("!");
        }

        private List<Sel> selectionSet() {
            expect("{");
            List<Sel> list = new ArrayList<>();
            while (!eat("}")) {
                Sel sel = new Sel();
                if (eat("...")) {
                    if (peek("on") && !Character.isLetterOrDigit(charAt(i + 2)) || peek("@") || peek("{")) {
                        sel.kind = Sel.INLINE;
                        if (eat("on")) {
                            sel.on = name();
                        }
                        sel.directives = directives();
                        sel.sub = selectionSet();
                    } else {
                        sel.kind = Sel.SPREAD;
                        sel.name = name();
                        sel.directives = directives();
                    }
                } else {
                    sel.kind = Sel.FIELD;
                    sel.name = name();
                    if (eat(":")) {
                        sel.alias = sel.name;
                        sel.name = name();
                    }
                    if (eat("(")) {
                        sel.args = new LinkedHashMap<>();
                        while (!eat(")")) {
                            String arg = name();
                            expect(":");
                            sel.args.put(arg, value());
                        }
                    }
                    sel.directives = directives();
                    if (peek("{")) {
                        sel.sub = selectionSet();
                    }
                }
                list.add(sel);
            }
            return list;
        }

        private char charAt(int at) {
            skip();
            return at < s.length() ? s.charAt(at) : ' ';
        }

        private Map<String, Map<String, Object>> directives() {
            Map<String, Map<String, Object>> map = Collections.emptyMap();
            while (eat("@")) {
                if (map.isEmpty()) {
                    map = new LinkedHashMap<>();
                }
                String name = name();
                Map<String, Object> args = new LinkedHashMap<>();
                if (eat("(")) {
                    while (!eat(")")) {
                        String arg = name();
                        expect(":");
                        args.put(arg, value());
                    }
                }
                map.put(name, args);
            }
            return map;
        }

        private Object value() {
            skip();
            if (eat("$")) {
                return new Var(name());
            }
            if (eat("[")) {
                List<Object> list = new ArrayList<>();
                while (!eat("]")) list.add(value());
                return list;
            }
            if (eat("{")) {
                Map<String, Object> map = new LinkedHashMap<>();
                while (!eat("}")) {
                    String key = name();
                    expect(":");
                    map.put(key, value());
                }
                return map;
            }
            // Only plain double-quoted strings are read; GraphQL's triple-quoted block strings are
            // not handled here.
            if (eat("\"")) {
                StringBuilder b = new StringBuilder();
                while (i < s.length() && s.charAt(i) != '"') {
                    char c = s.charAt(i++);
                    if (c == '\\' && i < s.length()) {
                        char e = s.charAt(i++);
                        switch (e) {
                            case 'n': b.append('\n'); break;
                            case 't': b.append('\t'); break;
                            case 'r': b.append('\r'); break;
                            case 'u': b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
                            default: b.append(e);
                        }
                    } else {
                        b.append(c);
                    }
                }
                i++;
                return b.toString();
            }
            char c = s.charAt(i);
            if (c == '-' || Character.isDigit(c)) {
                int start = i++;
                while (i < s.length() && "0123456789.eE+-".indexOf(s.charAt(i)) >= 0) i++;
                String num = s.substring(start, i);
                return num.contains(".") || num.contains("e") || num.contains("E") ? (Object) Double.valueOf(num) : (Object) Long.valueOf(num);
            }
            String word = name();
            switch (word) {
                case "true": return Boolean.TRUE;
                case "false": return Boolean.FALSE;
                case "null": return null;
                default: return word; // an enum value
            }
        }
    }

    // ---------------------------------------------------------------- execution

    /** Resolves the variables and literals of an argument value. */
    static Object resolve(Object value, Map<String, Object> vars) {
        if (value instanceof Var) {
            return vars.get(((Var) value).name);
        }
        if (value instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object o : (List<?>) value) out.add(resolve(o, vars));
            return out;
        }
        if (value instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) out.put((String) e.getKey(), resolve(e.getValue(), vars));
            return out;
        }
        return value;
    }

    /** The operation's variables: the given ones over the declared defaults. */
    static Map<String, Object> variables(Op op, Map<String, Object> given) {
        Map<String, Object> vars = new HashMap<>();
        for (Map.Entry<String, Object> e : op.defaults.entrySet()) vars.put(e.getKey(), resolve(e.getValue(), vars));
        if (given != null) vars.putAll(given);
        return vars;
    }

    /** Runs a query or mutation over {@code root}; answers {"data": ...} or {"data": null, "errors": [...]}. */
    static Map<String, Object> execute(Doc doc, Op op, Map<String, Object> vars, Map<String, Object> root) {
        Map<String, Object> response = new LinkedHashMap<>();
        try {
            response.put("data", select(doc, root, op.sel, vars));
        } catch (Error e) {
            response.put("data", null);
            response.put("errors", Collections.singletonList(error(e)));
        }
        return response;
    }

    static Map<String, Object> error(Error e) {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("message", e.getMessage());
        if (e.code != null) {
            // Both, as the app reads them: the CCU library the code, the Sunray API the whole map's text.
            Map<String, Object> extensions = new LinkedHashMap<>();
            extensions.put("code", e.code);
            extensions.put("message", e.getMessage());
            error.put("extensions", extensions);
        }
        return error;
    }

    /** The first root field of a subscription: its key and the arguments it was given. */
    static Sel rootField(Doc doc, Op op, Map<String, Object> vars) {
        Map<String, List<Sel>> fields = new LinkedHashMap<>();
        collect(doc, op.type.equals("subscription") ? "Subscription" : "Query", op.sel, vars, fields);
        if (fields.isEmpty()) {
            throw new Error("The operation selects no field.");
        }
        // Further root fields are ignored rather than rejected, while GraphQL allows a
        // subscription exactly one root field.
        return fields.values().iterator().next().get(0);
    }

    static Map<String, Object> args(Sel field, Map<String, Object> vars) {
        Map<String, Object> args = new HashMap<>();
        for (Map.Entry<String, Object> e : field.args.entrySet()) args.put(e.getKey(), resolve(e.getValue(), vars));
        return args;
    }

    /** Answers the selection over one object, whose "__typename" gives its type. */
    static Map<String, Object> select(Doc doc, Map<String, Object> obj, List<Sel> sel, Map<String, Object> vars) {
        String type = (String) obj.get("__typename");
        Map<String, List<Sel>> fields = new LinkedHashMap<>();
        collect(doc, type, sel, vars, fields);
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, List<Sel>> e : fields.entrySet()) {
            Sel field = e.getValue().get(0);
            if (field.name.equals("__typename")) {
                out.put(e.getKey(), type);
                continue;
            }
            // Fields are not checked against a schema, so a name the object lacks answers null,
            // where GraphQL validation rejects a field its type does not define.
            Object value = obj.get(field.name);
            if (value instanceof Fn) {
                value = ((Fn) value).get(args(field, vars));
            }
            List<Sel> sub = new ArrayList<>();
            for (Sel same : e.getValue()) sub.addAll(same.sub);
            out.put(e.getKey(), complete(doc, value, sub, vars));
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    static Object complete(Doc doc, Object value, List<Sel> sub, Map<String, Object> vars) {
        if (value == null || sub.isEmpty()) {
            return value;
        }
        if (value instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object item : (List<?>) value) out.add(complete(doc, item, sub, vars));
            return out;
        }
        return select(doc, (Map<String, Object>) value, sub, vars);
    }

    private static void collect(Doc doc, String type, List<Sel> sel, Map<String, Object> vars, Map<String, List<Sel>> into) {
        for (Sel s : sel) {
            if (!included(s, vars)) {
                continue;
            }
            if (s.kind == Sel.FIELD) {
                into.computeIfAbsent(s.key(), k -> new ArrayList<>()).add(s);
            } else if (s.kind == Sel.INLINE) {
                if (matches(type, s.on)) collect(doc, type, s.sub, vars, into);
            } else {
                Sel fragment = doc.fragments.get(s.name.toLowerCase());
                if (fragment == null) {
                    throw new Error("Unknown fragment \"" + s.name + "\".");
                }
                if (matches(type, fragment.on)) collect(doc, type, fragment.sub, vars, into);
            }
        }
    }

    /**
     * An object without "__typename" matches every type condition and so receives the fields of
     * every fragment, whereas in GraphQL each object has one concrete type.
     */
    private static boolean matches(String type, String condition) {
        return condition == null || condition.equals(type) || ABSTRACT.getOrDefault(condition, Set.of()).contains(type)
                || type == null;
    }

    private static boolean included(Sel s, Map<String, Object> vars) {
        Map<String, Object> skip = s.directives.get("skip");
        if (skip != null && Boolean.TRUE.equals(resolve(skip.get("if"), vars))) {
            return false;
        }
        Map<String, Object> include = s.directives.get("include");
        return include == null || Boolean.TRUE.equals(resolve(include.get("if"), vars));
    }
}
