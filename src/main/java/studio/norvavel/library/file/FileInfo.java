/*
 * Static helpers for file extensions and MIME types, storage directory lookup, APK icons and an
 * image picker. They share no state and can be called in any order; getFileType builds on
 * getFileSubName, and the music and video checks expect the lowercased extension that
 * getFileSubName returns.
 */
package studio.norvavel.library.file;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class FileInfo {
    public static String getFileSubName(String fileName) {
        // The extension is everything after the last dot, lowercased: "Photo.JPG" gives "jpg". A
        // name with no dot gives the whole name lowercased, because lastIndexOf returns -1 and
        // substring then starts at 0.
        String fileExt = fileName.toLowerCase().substring(fileName.lastIndexOf(".") + 1);
        if (fileExt == null) {
            fileExt = "";
        }
        return fileExt;
    }

    public static String getFileType(String fileName) {
        String str = getFileSubName(fileName);
        MimeTypeMap mtm = MimeTypeMap.getSingleton();
        String attr = mtm.getMimeTypeFromExtension(str);
        if ((attr == null) || ("".equals(attr))) {
            if (str.equals("mpg") || str.equals("mp4") || str.equals("wmv") || str.equals("flv") || str.equals("rm") || str.equals("rmvb") || str.equals("3gp")) {
                attr = "video/*";
            } else if (str.equals("mp3") || str.equals("wma") || str.equals("mid")) {
                attr = "audio/*";
            } else if (str.equals("bmp") || str.equals("gif") || str.equals("jpg") || str.equals("jpeg") || str.equals("png")) {
                attr = "image/*";
            } else if (str.equals("txt") || str.equals("xml") || str.equals("html")) {
                attr = "text/*";
            } else if (str.equals("apk")) {
                attr = "application/vnd.android.package-archive";
            } else {
                attr = "application/*";
            }
        }
        return attr;
    }

    public static boolean isAndroidSupportMusic(String ext) {
        // The match is exact and case-sensitive, so "MP3" returns false; pass the extension from
        // getFileSubName.
        if (ext.equals("mp3") ||
                ext.equals("mid") ||
                ext.equals("wav") ||
                ext.equals("ogg")
                ) {
            return true;
        } else {
            return false;
        }
    }

    public static String getAndroidSupportMusicStr() {
        // Shows the same extensions isAndroidSupportMusic accepts, so change both together.
        return "mp3、mid、wav、ogg";
    }

    public static boolean isAndroidSupportVideo(String ext) {
        if (ext.equals("mp4") ||
                ext.equals("3gp") ||
                ext.equals("mkv")
                ) {
            return true;
        } else {
            return false;
        }
    }

    public static String getAndroidSupportVideoStr() {
        // Shows the same extensions isAndroidSupportVideo accepts, so change both together.
        return "mp4、3gp、mkv";
    }

    //获取外部访问目录
    public static File getExternalAccessDir(Context context) {
        // The app's external cache directory is preferred; the public Pictures directory is used
        // only when the cache directory is null.
        File dirFile = context.getExternalCacheDir();
        if (dirFile == null) {
            dirFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        }
        String state = Environment.getExternalStorageState();
        // A directory is returned only while external storage is mounted (read-only counts) and
        // the directory exists or a single-level mkdir creates it; otherwise the result is null.
        if (Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            if (dirFile == null) {
                return null;
            } else if (dirFile.exists()) {
                return dirFile;
            }
            if (dirFile.mkdir()) {
                return dirFile;
            }
        }
        return null;
    }

    //获取默认目录
    public static String getDefaultPath(String folderName) {
        // Only a writable mount counts. Otherwise sdPath stays empty and the result is "/" +
        // folderName at the file-system root.
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        String sdPath = "";
        if (sdCardExist) {
            File sdDirFile = Environment.getExternalStorageDirectory();
            if ((new File(sdDirFile.getPath())).exists()) {
                sdPath = sdDirFile.getPath();
            } else if ((new File("/sdcard")).exists()) {
                sdPath = "/sdcard";
            }
        }
        // With storage at /storage/emulated/0 and folderName "app", this gives
        // "/storage/emulated/0/app". mkdirs creates missing parents, and its result is ignored, so
        // the path is returned even if creation failed.
        String defaultPath = sdPath + "/" + folderName;
        File defaultPathFile = new File(defaultPath);
        if (!defaultPathFile.exists()) {
            defaultPathFile.mkdirs();
        }
        return defaultPath;
    }

    //获取内置Sdcard
    public static String getInternalStoragePath() {
        String path = "";
        // Same lookup as getDefaultPath but with no mount-state check; an empty string means
        // neither location exists.
        File dirFile = Environment.getExternalStorageDirectory();
        if ((new File(dirFile.getPath())).exists()) {
            path = dirFile.getPath();
        } else if ((new File("/sdcard")).exists()) {
            path = "/sdcard";
        }
        return path;
    }

    //获取外置SD卡
    public static String getSdCardPath() {
        // The result is either an existing path from SECONDARY_STORAGE or the empty string, never
        // null.
        String path = System.getenv("SECONDARY_STORAGE");
        if (path != null && !path.equals("")) {
            if (!(new File(path)).exists()) {
                path = "";
            }
        } else if (path == null) {
            path = "";
        }
        return path;
    }

    //如果内置SD卡和外置SD卡名相同，请用此方法找出外置SD卡
    public static String getSdCardPath(String checkPath) {
        // Finds the first dev_mount line in vold.fstab whose third field differs from checkPath,
        // so passing the internal path yields another mount point. The result is empty if the file
        // is absent, closing fails, no line matches or the found path does not exist.
        File file = new File("/system/etc/vold.fstab");
        FileReader fr;
        BufferedReader in = null;
        String path = "";
        try {
            fr = new FileReader(file);
        } catch (FileNotFoundException e) {
            return "";
        }
        try {
            String[] items;
            in = new BufferedReader(fr);
            String line = in.readLine();
            while (line != null) {
                if (line.startsWith("dev_mount")) {
                    // Splitting on one whitespace character means runs of spaces produce empty
                    // fields, so items[2] is the third token only when fields are separated by
                    // single characters.
                    items = line.split("\\s");
                    if (!checkPath.equals(items[2])) {
                        path = items[2];
                        break;
                    }
                }
                line = in.readLine();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                fr.close();
                if (in != null) {
                    in.close();
                }
            } catch (IOException ioe) {
                return "";
            }
        }
        if (!path.equals("") && !(new File(path)).exists()) {
            return "";
        }
        return path;
    }

    //获取安装包图标
    public static Drawable getApkDrawable(String path, PackageManager pm) {
        Drawable d = null;
        // The package is parsed straight from the archive file. The source directories are then
        // pointed at that file so the icon can be loaded from it. The result is null if the
        // archive can't be parsed or loading the icon throws.
        PackageInfo info = pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
        if (info != null) {
            ApplicationInfo appInfo = info.applicationInfo;
            appInfo.sourceDir = path;
            appInfo.publicSourceDir = path;
            try {
                d = appInfo.loadIcon(pm);
            } catch (Exception e) {

            }
        }
        return d;
    }

    //打开选择图片活动
    public static void OpenChooseImageActivity(Activity activity, String title, int code) {
        boolean hasPhoto = false;
        PackageManager packageManager = activity.getPackageManager();
        try {
            // This lookup only tests whether Google Photos is installed; NameNotFoundException
            // means it is absent.
            packageManager.getPackageInfo("com.google.android.apps.photos", PackageManager.GET_ACTIVITIES);
            hasPhoto = true;
        } catch (PackageManager.NameNotFoundException e) {
            hasPhoto = false;
        }

        if (hasPhoto) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.setPackage("com.google.android.apps.photos");
            activity.startActivityForResult(Intent.createChooser(intent, title), code);
        } else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            activity.startActivityForResult(Intent.createChooser(intent, title), code);
        }
    }
}
