package com.velbenor.sports;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * The device's pictures under Robolectric: JPEG files a test makes on the (mounted) external storage, and a stand-in of
 * the media provider that lists them as MediaStore.Images does (path, type, newest first).
 */
public final class Gallery {

    /** When the newest picture made so far was taken: each new one is a second later, so folders made one after another sort so. */
    private static long newest;

    private Gallery() {
    }

    /** Makes JPEG pictures (one colour each) in that folder of the external storage, the last one newest; answers their files. */
    public static List<File> add(String folder, int count) throws Exception {
        mount();
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        dir.mkdirs();
        List<File> files = new ArrayList<File>();
        for (int i = 0; i < count; i++) {
            BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics g = image.getGraphics();
            g.setColor(new Color(40 * i % 256, 120, 200));
            g.fillRect(0, 0, 64, 48);
            File file = new File(dir, folder + "_" + (i + 1) + ".jpg");
            ImageIO.write(image, "jpg", file);
            newest = Math.max(newest + 1000L, System.currentTimeMillis() - (count - i) * 1000L);
            file.setLastModified(newest);
            files.add(file);
        }
        return files;
    }

    /** The external storage is there, its pictures listed by the media provider stand-in. */
    public static void mount() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
    }

    /**
     * MediaStore.Images.Media.insertImage, which decodes the picture through ImageDecoder: Robolectric's legacy graphics
     * (the only ones on Arm Linux) cannot. The provider stand-in lists every picture on the storage, so the insert only
     * checks the file is there and answers its address.
     */
    @Implements(MediaStore.Images.Media.class)
    public static class InsertImage {
        @Implementation
        protected static String insertImage(ContentResolver resolver, String path, String name, String description)
                throws FileNotFoundException {
            if (!new File(path).isFile()) {
                throw new FileNotFoundException(path);
            }
            return Uri.fromFile(new File(path)).toString();
        }
    }

    /** media/external/images: the JPEG and PNG files on the external storage. */
    public static class MediaProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            List<File> found = new ArrayList<File>();
            collect(Environment.getExternalStorageDirectory(), found);
            found.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.DATE_MODIFIED});
            for (File f : found) {
                cursor.addRow(new Object[] {f.getAbsolutePath(), f.getName().endsWith(".png") ? "image/png" : "image/jpeg",
                        f.lastModified() / 1000});
            }
            return cursor;
        }

        private static void collect(File dir, List<File> found) {
            File[] files = dir.listFiles();
            for (File f : files == null ? new File[0] : files) {
                if (f.isDirectory()) {
                    collect(f, found);
                } else if (f.getName().endsWith(".jpg") || f.getName().endsWith(".png")) {
                    found.add(f);
                }
            }
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
