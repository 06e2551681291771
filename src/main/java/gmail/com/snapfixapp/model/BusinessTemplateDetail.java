/*
 * Carries a business's address, name, uuid, image string and parent name, each private and reached
 * only through its getter and setter. All five start null, and nothing checks or converts what a
 * setter stores.
 */
package gmail.com.snapfixapp.model;

public class BusinessTemplateDetail {
    private String businessAddress;

    private String businessName;

    private String businessUUID;

    /**
     * image is kept as a plain String; no loading or format check happens here.
     */
    private String image;

    private String parentName;



    public String getBusinessAddress() {
        return businessAddress;
    }

    public String getBusinessName() {
        return businessName;
    }

    public String getBusinessUUID() {
        return businessUUID;
    }

    public String getImage() {
        return image;
    }

    public String getParentName() {
        return parentName;
    }

    public void setBusinessAddress(String businessAddress) {
        this.businessAddress = businessAddress;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public void setBusinessUUID(String businessUUID) {
        this.businessUUID = businessUUID;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }
}
