/*
 * Orders ImageInfo objects newest first by dateModified. For dates 100 and 200, compare returns 1,
 * so 200 sorts ahead; equal dates return 0. Any argument that is not an ImageInfo fails the cast
 * with ClassCastException.
 */
package com.tellenex.photo.transfer.core;

import java.util.Comparator;

final class DateComparator implements Comparator {

    @Override
    public int compare(Object a, Object b) {
        return compareByDate((ImageInfo) a, (ImageInfo) b);
    }

    public int compareByDate(ImageInfo image1, ImageInfo image2) {
        if (image1.dateModified < image2.dateModified) {
            return 1;
        } else if (image1.dateModified > image2.dateModified) {
            return -1;
        }
        return 0;
    }
}
