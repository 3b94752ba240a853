/*
 * A named group of images. count starts at 0 and is separate from the images list, which stays
 * null until assigned.
 */
package com.tellenex.photo.transfer.core;

import java.util.ArrayList;

public class ImageFolder {

    public String name;
    public int count = 0;
    public ArrayList images;

    @Override
    public String toString() {
        return "Image Folder[name: " + name + "   count: " + count + "]";
    }
}
