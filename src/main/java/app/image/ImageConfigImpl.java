/*
 * Empty concrete subclass that ImageConfig.create returns as its default instance.
 */
package app.image;

class ImageConfigImpl extends ImageConfig {
}
