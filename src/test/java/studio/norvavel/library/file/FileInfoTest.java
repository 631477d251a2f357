/*
 * Checks FileInfo's string helpers for file extensions and MIME types, and its Android-facing
 * helpers for storage folders, APK icons and the image chooser. The second test runs against
 * Robolectric's shadow environment and package manager. It switches the external storage state
 * between calls, so the order of those calls matters.
 */
package studio.norvavel.library.file;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileInfoTest {

    @Test
    public void extensionsAndTypes() {
        // The extension is taken after the last dot and lowercased; a name with no dot comes back
        // whole and lowercased.
        assertEquals("mp3", FileInfo.getFileSubName("Song.Final.MP3"));
        assertEquals("readme", FileInfo.getFileSubName("README"));
        // The platform table first, then the list of the code.
        assertEquals("image/png", FileInfo.getFileType("a.PNG"));
        assertEquals("video/*", FileInfo.getFileType("a.rmvb"));
        assertEquals("application/*", FileInfo.getFileType("a.zzz"));
        assertTrue(FileInfo.isAndroidSupportMusic("ogg") && FileInfo.isAndroidSupportVideo("mkv"));
        // The support checks compare case-sensitively: "OGG" fails where "ogg" passes, and avi is
        // absent from the video list.
        assertFalse(FileInfo.isAndroidSupportMusic("OGG") || FileInfo.isAndroidSupportVideo("avi"));
    }

    @Test
    public void storagePathsApkIconAndChooser() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The storage state must read as mounted before these calls, or getExternalAccessDir gives
        // null as shown below.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File dir = FileInfo.getExternalAccessDir(activity);
        assertTrue(dir.isDirectory());
        String path = FileInfo.getDefaultPath("quiz");
        // getDefaultPath joins the name onto the external storage root and creates that folder.
        assertEquals(Environment.getExternalStorageDirectory().getPath() + "/quiz", path);
        assertTrue(new File(path).isDirectory());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertNull(FileInfo.getExternalAccessDir(activity));
        // An APK path with no file behind it yields no drawable.
        assertNull(FileInfo.getApkDrawable(path + "/none.apk", activity.getPackageManager()));

        ShadowActivity shadow = shadowOf(activity);
        FileInfo.OpenChooseImageActivity(activity, "Pick", 7);
        ShadowActivity.IntentForResult any = shadow.getNextStartedActivityForResult();
        Intent inner = any.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(7, any.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, inner.getAction());
        assertEquals("image/*", inner.getType());
        // With the photo package not installed, the inner intent stays unbound to any package.
        assertNull(inner.getPackage());
        PackageInfo photos = new PackageInfo();
        photos.packageName = "com.google.android.apps.photos";
        shadowOf(activity.getPackageManager()).installPackage(photos);
        // Once that package is installed, the same call pins the inner intent to it.
        FileInfo.OpenChooseImageActivity(activity, "Pick", 7);
        inner = shadow.getNextStartedActivityForResult().intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.google.android.apps.photos", inner.getPackage());
    }
}
