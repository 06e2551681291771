/*
 * Holds three URL strings for images, files and JSON, a last-updated timestamp and a row id.
 */
package gmail.com.snapfixapp.model;

public class UrlSettings {

    private int rowid;
    private String fUrl_Image, fUrl_File, fUrl_Json;
    private long fLastUpdatedTs;

    {
        rowid = 0;
        fUrl_Image = "";
        fUrl_File = "";
        fUrl_Json = "";
        fLastUpdatedTs = 0;
    }

    public UrlSettings() {
    }

    /**
     * Replaces the three URLs and the timestamp but leaves rowid at 0 until setRowid is called; a
     * null argument is stored as null.
     */
    public UrlSettings(String fUrl_Image, String fUrl_File, String fUrl_Json, long fLastUpdatedTs) {
        this.fUrl_Image = fUrl_Image;
        this.fUrl_File = fUrl_File;
        this.fUrl_Json = fUrl_Json;
        this.fLastUpdatedTs = fLastUpdatedTs;
    }

    public long getLastUpdatedTs() {
        return fLastUpdatedTs;
    }

    public int getRowid() {
        return rowid;
    }

    public String getUrl_File() {
        return fUrl_File;
    }

    public String getUrl_Image() {
        return fUrl_Image;
    }

    public String getUrl_Json() {
        return fUrl_Json;
    }

    public void setLastUpdatedTs(long lastUpdatedTs) {
        fLastUpdatedTs = lastUpdatedTs;
    }

    public void setRowid(int rowid) {
        this.rowid = rowid;
    }

    public void setUrl_File(String url_File) {
        fUrl_File = url_File;
    }

    public void setUrl_Image(String url_Image) {
        fUrl_Image = url_Image;
    }

    public void setUrl_Json(String url_Json) {
        fUrl_Json = url_Json;
    }
}
