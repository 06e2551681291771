/*
 * Plain holder of public asset and asset-group strings plus three long fields, with no methods,
 * constructors or logic of its own.
 */
package gmail.com.snapfixapp.model;

public class LinkedAssetData extends Base {
    public String assetTitle;
    public String assetUUID;
    public String assetGroupUUID;
    public String assetGroupName;
    public String assetGroupImage;
    public String assetStatus;
    public String largeText;
    public String image;
    public long modifiedTs;
    public long createdTs;
    public long syleDorModifiedTs;
}
