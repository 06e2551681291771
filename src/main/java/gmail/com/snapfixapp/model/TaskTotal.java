package gmail.com.snapfixapp.model;

import wc.c_2;

/**
 * Wraps one TaskCount. taskCount stays null until assigned.
 */
public class TaskTotal {
    @c_2("jobs")
    public TaskCount taskCount;
}
