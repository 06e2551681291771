/*
 * Returns the int that TaskState.fromCode gives for the given code.
 */
package app.text;

public final class TaskStateLookup extends TaskStateBase {

    public static int lookup(int props) {
        return TaskState.fromCode(props);
    }
}
