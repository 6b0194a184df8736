package com.velbenor.sports.util;

import android.os.Environment;

import java.io.File;

/**
 * Utility class for File operations.
 */
public class FileUtils
{
    /** create directory under the external storage. */
    public static void ensureDirectory(String dirName)
    {
        // dirName is appended as is, so it needs a leading "/". The result of mkdirs is ignored.
        File dir = new File(Environment.getExternalStorageDirectory() + dirName);
        dir.mkdirs();
    }

    public static String getFileName(String path)
    {
        if (path != null && !"".equals(path))
        {
            // Returns the text after the last '/'. A path with no '/' comes back whole.
            return path.substring(path.lastIndexOf("/") + 1);
        }
        return "";
    }
}
