package listener;

/**
 * Actions a task chat screen takes for the rows of its header.
 */
public interface ChatActionListener {
    void onAssignedUsersClick();
}
