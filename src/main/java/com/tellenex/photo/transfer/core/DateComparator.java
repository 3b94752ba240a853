package com.tellenex.photo.transfer.core;

import java.util.Comparator;

final class DateComparator implements Comparator {

    @Override
    public int compare(Object a, Object b) {
        return compareByDate((ImageInfo) a, (ImageInfo) b);
    }

    public int compareByDate(ImageInfo address1, ImageInfo address2) {
        if (address1.dateModified < address2.dateModified) {
            return 1;
        } else if (address1.dateModified > address2.dateModified) {
            return -1;
        }
        return 0;
    }
}
