/*
 * One image: its id, thumbnail and full-size paths, and the modification time that DateComparator
 * sorts on. selected starts false. The class is Serializable, so instances can be written with
 * Java serialization.
 */
package com.tellenex.photo.transfer.core;

import java.io.Serializable;

public class ImageInfo implements Serializable {

    public String imageId;
    public String thumbnailPath;
    public String imagePath;
    public long dateModified;
    public boolean selected = false;

    @Override
    public String toString() {
        return "Image information[imageId: " + imageId + "   thumbnailPath: " + thumbnailPath + "   imagePath: " + imagePath;
    }
}
