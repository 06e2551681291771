/*
 * Plain holder for an NFC tag's serial number and its text, both null until set; it has no
 * behaviour beyond the getters and setters.
 */
package gmail.com.snapfixapp.model;

public class NFCTagData {

    private String serialNo;

    private String tagText;

    public String getSerialNo() {
        return serialNo;
    }

    public String getTagText() {
        return tagText;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void setTagText(String tagText) {
        this.tagText = tagText;
    }
}
