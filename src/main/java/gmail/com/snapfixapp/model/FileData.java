package gmail.com.snapfixapp.model;

/**
 * A file attached to a document, known by its name.
 */
public class FileData {

    private String name;

    public FileData(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
