/*
 * Lenient %s formatting in two passes. Each argument is first turned into a string; then
 * placeholders in the template are filled in order, and any extra arguments are appended in
 * brackets.
 */
package app.location;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class MessageFormatter {
    public static String format(String template, Object... args) {
        int ix = 0;
        // Conversion is done in place, so the caller's args array ends up holding strings, with
        // null written as the text null.
        while (ix < args.length) {
            Object arg = args[ix];
            if (arg == null) {
                arg = "null";
            } else {
                // A throwing toString does not stop the formatting: the failure is logged, and the
                // argument is shown as <class@hexhash threw ExceptionClass>.
                try {
                    arg = arg.toString();
                } catch (Exception e) {
                    String objectName = arg.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(arg));
                    Logger.getLogger("com.google.common.base.Strings")
                            .logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString",
                            "Exception during lenientFormat for ".concat(objectName), e);
                    arg = "<" + objectName + " threw " + e.getClass().getName() + ">";
                }
            }
            args[ix++] = arg;
        }
        // Reserves room for the template plus about 16 characters per argument.
        StringBuilder builder = new StringBuilder(template.length() + (16 * args.length));
        int templateStart = 0;
        ix = 0;
        while (ix < args.length) {
            // Each %s takes the next argument. Placeholders without an argument stay literal, so
            // ("%s %s", "a") gives "a %s".
            int placeholderStart = template.indexOf("%s", templateStart);
            if (placeholderStart == -1) {
                break;
            }
            builder.append(template, templateStart, placeholderStart).append(args[ix]);
            templateStart = placeholderStart + 2;
            ix++;
        }
        builder.append(template, templateStart, template.length());
        // Leftover arguments go in brackets: ("%s + %s", 1, 2, 3) gives "1 + 2 [3]".
        if (ix < args.length) {
            builder.append(" [").append(args[ix]);
            for (ix++; ix < args.length; ix++) {
                builder.append(", ").append(args[ix]);
            }
            builder.append(']');
        }
        return builder.toString();
    }
}
