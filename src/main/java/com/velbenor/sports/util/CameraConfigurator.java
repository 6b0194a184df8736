/*
 * Chooses camera picture and preview sizes and the flash mode for CameraManager. Size choice sorts
 * the supported list in place by ascending width. It then takes the first entry whose height meets
 * a minimum and whose width/height ratio is within 0.2 of the wanted ratio. If nothing matches, it
 * falls back to the narrowest entry. A single shared instance is created lazily by getInstance.
 */
package com.velbenor.sports.util;

import android.hardware.Camera;
import android.hardware.Camera.Size;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CameraConfigurator
{
    private static CameraConfigurator instance = null;

    private SizeComparator sizeComparator = new SizeComparator();

    private CameraConfigurator()
    {
    }

    public static CameraConfigurator getInstance()
    {
        if (instance == null)
        {
            instance = new CameraConfigurator();
            return instance;
        }
        else
        {
            return instance;
        }
    }

    /**
     * Sorts the caller's list in place. With 640x480, 1280x720 and 1920x1080, ratio 1.78 and
     * minHeight 1080: 640x480 fails on ratio (1.33), 1280x720 fails on height, and 1920x1080 is
     * returned.
     */
    public Size chooseOptimalPreviewSize(List<Camera.Size> sizeList, float ideaRatio, int minHeight)
    {
        // sort sizes by width before searching
        Collections.sort(sizeList, sizeComparator);
        int index = 0;
        for (Size size : sizeList)
        {
            if (size.height >= minHeight && isAspectRatioMatch(size, ideaRatio))
            {
                break;
            }
            index++;
        }
        // The loop ran past the end without a match, so the first and narrowest size is used.
        if (index == sizeList.size())
        {
            index = 0;
        }
        return sizeList.get(index);
    }

    public Size chooseOptimalPictureSize(List<Size> sizeList, float ideaRatio, int minHeight)
    {
        Collections.sort(sizeList, sizeComparator);
        int index = 0;
        for (Size size : sizeList)
        {
            if (size.height >= minHeight && isAspectRatioMatch(size, ideaRatio))
            {
                break;
            }
            index++;
        }

        if (index == sizeList.size())
        {
            index = 0;
        }

        return sizeList.get(index);
    }

    public class SizeComparator implements Comparator
    {
        @Override
        public int compare(Object obj, Object obj1)
        {
            return compareWidths((Size) obj, (Size) obj1);
        }

        public int compareWidths(Size size, Size size1)
        {
            // Returns -1 when the first size is narrower, 1 when it is wider and 0 for equal
            // widths; heights are not compared.
            return size.width != size1.width ? size.width <= size1.width ? -1 : 1 : 0;
        }
    }

    /**
     * Returns the auto flash constant if it is listed, otherwise null, including when modes is
     * null.
     */
    public String findAutoFlashMode(List<String> modes)
    {
        if (modes != null)
        {
            for (String mode : modes)
            {
                if (Camera.Parameters.FLASH_MODE_AUTO.equals(mode))
                {
                    return mode;
                }
            }
        }
        return null;
    }

    public boolean supportsAutoFlash(List<String> modes)
    {
        boolean supports = false;
        if (modes != null)
        {
            for (String mode : modes)
            {
                // The whole list is scanned, and the result is true if any entry equals the auto
                // mode.
                supports = Camera.Parameters.FLASH_MODE_AUTO.equals(mode) || supports;
            }
        }
        return supports;
    }

    public boolean isAspectRatioMatch(Size size, float aspectRatio)
    {
        // 1920x1080 gives 1.777: against 1.333 the difference of 0.444 is a mismatch, and against
        // 1.7 the difference of 0.077 is a match.
        double tolerance = 0.2;
        float base = (float) size.width / (float) size.height;
        return Math.abs(base - aspectRatio) <= tolerance;
    }
}
