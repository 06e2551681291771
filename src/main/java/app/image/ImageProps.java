/*
 * Declares three shared image property keys, each built once by ImageProp.of from a fixed string
 * name.
 */
package app.image;

import app.props.ImageProp;

/**
 * Property keys for images.
 */
public abstract class ImageProps {

    public static final ImageProp<String> destination = ImageProp.of("image-destination");

    public static final ImageProp<Boolean> replacementTextIsLink = ImageProp.of("image-replacement-text-is-link");

    public static final ImageProp<Object> size = ImageProp.of("image-size");


}
