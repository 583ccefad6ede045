package app.util.text.concat;

/**
 * Joins strings into one, with a capacity hint for the builder.
 */
public final class StringConcat {

    private StringConcat() {
    }

    public static String concat(int capacity, String... parts) {
        StringBuilder builder = new StringBuilder(Math.max(capacity, 0));
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
