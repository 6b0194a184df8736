/*
 * Orders image files with the newest modification time first, for the initial image grid load.
 */
package com.velbenor.sports.views.activitys;

import java.io.File;
import java.util.Comparator;

class LocalImagesFileComparator implements Comparator{
    final LocalImagesLoadTask owner;

    LocalImagesFileComparator(LocalImagesLoadTask owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Object o1, Object o2) {
        // Non-File elements throw ClassCastException at the cast.
        return compareByLastModified((File) o1, (File) o2);
    }

    /**
     * Returns -1 when f1 is newer, 0 when the times are equal, and 1 when it is older. For
     * example, times 500 and 900 give 1, so f2 sorts first.
     */
    public int compareByLastModified(File f1, File f2) {
        int result = 0;
        if (f1.lastModified() - f2.lastModified() > 0)
            result = -1;
        else if ((f1.lastModified() - f2.lastModified() == 0))
            result = 0;
        else if ((f1.lastModified() - f2.lastModified() < 0))
            result = 1;
        return result;
    }
}
