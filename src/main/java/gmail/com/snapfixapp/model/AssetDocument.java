/*
 * Pairs a document reference with a type string. The constants ASSET_DOCUMENT and
 * ASSET_DOCUMENT_URL hold the two type values, FILE and URL.
 */
package gmail.com.snapfixapp.model;

public class AssetDocument {

    /**
     * These constants are static but not final, so reassigning one changes the value every reader
     * sees.
     */
    public static String ASSET_DOCUMENT="FILE";
    public static String ASSET_DOCUMENT_URL="URL";

    String documentType;

    public String getDocumentType() {
        return documentType;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    public String getDocumentURL() {
        return documentURL;
    }

    public void setDocumentURL(String documentURL) {
        this.documentURL = documentURL;
    }

    String documentURL;

    public AssetDocument(String documentType, String documentURL) {
        this.documentType = documentType;
        this.documentURL = documentURL;

    }


}
