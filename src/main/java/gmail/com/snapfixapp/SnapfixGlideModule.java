package gmail.com.snapfixapp;

import com.bumptech.glide.module.AppGlideModule;

/**
 * Adds nothing; all image-loading setup is inherited from AppGlideModule.
 */
public class SnapfixGlideModule extends AppGlideModule {

}
