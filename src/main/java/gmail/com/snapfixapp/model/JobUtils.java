/*
 * Groups three Tag lists, a JobTodo list and a TagHeader list as public fields, with no logic of
 * its own.
 */
package gmail.com.snapfixapp.model;

import java.util.List;

public class JobUtils {

  public List<Tag>  tagsForH1;
    public List<Tag>  tagsForH2;
    public List<Tag>  tagsForH3;
    public List<JobTodo>  toDoList;
    public List<TagHeader> tagHeaders;
}
