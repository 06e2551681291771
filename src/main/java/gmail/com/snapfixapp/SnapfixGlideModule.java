package gmail.com.snapfixapp;

import imagemodule.GlideModuleBase;

/**
 * Adds nothing; all image-loading setup is inherited from GlideModuleBase.
 */
public class SnapfixGlideModule extends GlideModuleBase {

}
