package gmail.com.snapfixapp.model;

/**
 * One gallery entry of an asset: the attribute type ("image-object", "video-link"…) and one of
 * its values, an image or video address.
 */
public class AssetGalleryType {

    private String type;
    private String value;

    public AssetGalleryType(String type, String value) {
        this.type = type;
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
