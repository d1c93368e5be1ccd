/*
 * Resolves app file locations on shared external storage and in the app cache, and does small disk
 * writes and deletions. Path helpers such as getVideoCoverPath and getFailedStringDir build
 * strings from the external storage root. ensureDir creates folders only while storage is mounted,
 * and saveFailedString and saveBitmap write content to such paths. Most operations first check
 * Environment.getExternalStorageState() and fall back or give up when it is not MEDIA_MOUNTED.
 * Failures are logged or printed, not thrown, so callers see them only as a null return or a
 * missing file.
 */
package com.bridanex.forum.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import com.bridanex.forum.MyApplication;
import com.bridanex.forum.base.AppConstants;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@SuppressWarnings("ResultOfMethodCallIgnored")
public class FileUtils {

    public static final String TAG = FileUtils.class.getName();

    /**
     * Read once when the class loads, so a later change of the external storage root is not picked
     * up here.
     */
    public static final String SD_CARD_PATH = Environment
            .getExternalStorageDirectory().getAbsolutePath();

  
    /**
     * Returns false both when nothing exists at the path and when building or probing the File
     * throws, for example on a null path.
     */
    public static boolean fileExists(String path){
        boolean result=false;
        try {
            File file=new File(path);
            if(file.exists()){
                result = true;
            }
        } catch (Exception e) {

        }
        return result;
    }

	
	/**
	 * Only builds the File object and creates nothing on disk. The name has one-second resolution
	 * ("multi_image_<yyyyMMdd_HHmmss>.jpg"), so two calls within the same second return the same
	 * path. When storage is not mounted, the app's private cache directory replaces the public
	 * DCIM folder.
	 */
	public static File createMultiImageFile(Context context){
		File multiImageFile;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			LogUtils.logVerbose("FileUtils", "sd卡可用");
			 //拍的照片最后存到本地的存储路径	
			File storageDir=Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
			String timeStamp=new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
			StringBuilder fileName=new StringBuilder("multi_image");
			fileName.append("_").append(timeStamp).append(".jpg");
			multiImageFile=new File(storageDir, fileName.toString());
		}else{
			LogUtils.logVerbose("FileUtils", "sd卡不可用");
			File storageDir=context.getCacheDir();
			String timeStamp=new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
			StringBuilder fileName=new StringBuilder("multi_image");
			fileName.append("_").append(timeStamp).append(".jpg");
			multiImageFile=new File(storageDir, fileName.toString());
		}
		return multiImageFile;
	}

    public static String getVideoCacheDir() {
        return MyApplication.getInstance().getCacheDir()
                + File.separator + "videoCache" + File.separator;
    }

    public static String getFailedStringDir() {
        return Environment.getExternalStorageDirectory().toString() + File.separator + AppConstants.APP_DIR + File.separator + "FailedString";
    }


    /**
     * 保存失败历史
     */
    public static File saveFailedString(String tie) {

        // Returns null when storage is not mounted or when any step throws; otherwise returns the
        // written file. Parent folders are created before the file. The stream replaces existing
        // content, so two saves within the same second write the same FailedString_<timestamp>.txt
        // and the later one wins.
        File file;
        String storagePath;

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            LogUtils.logVerbose("FileUtils", "sd卡可用");

            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());

            StringBuilder fileName = new StringBuilder("FailedString");
            fileName.append("_").append(timeStamp).append(".txt");

            storagePath = getFailedStringDir() + File.separator + fileName.toString();

            try {
                file = new File(storagePath);
                if (!file.exists()) {
                    File parentFile = new File(file.getParent());
                    parentFile.mkdirs();
                    file.createNewFile();
                }
                try (FileOutputStream fos = new FileOutputStream(file)) {
                    // getBytes() encodes with the platform default charset.
                    fos.write(tie.getBytes());
                }
                return file;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Only logs when storage is not mounted, so the directory may still be missing afterwards;
     * mkdirs also creates any missing parents.
     */
    public static void ensureDir(String strDir) {
        // 得到文件夹
        File file = new File(strDir);
        if (isSdCardMounted()) {
            if (!file.exists()) {
                file.mkdirs();
            }

        } else {
            Log.d(TAG, "not find SDCard");
        }
    }

    /**
     * 视频缩略图路径
     */
    public static String getVideoCoverPath(String filePath) {
        // 取得视频缩略图名称
        StringBuilder sbfilename = new StringBuilder();
        File fs = new File(filePath);
        // replace swaps every "mp4" in the file name, not just the extension: "clip.mp4" becomes
        // "clip.jpg" and "mp4clip.mp4" becomes "jpgclip.jpg". A name without "mp4" keeps its own
        // extension.
        sbfilename.append(SD_CARD_PATH).append(File.separator)
                .append("video").append(File.separator)
                .append("videoCover").append(File.separator)
                .append(fs.getName().replace("mp4", "jpg"));
        LogUtils.logJson(
                "coverpath===>" + sbfilename.toString());

        // 创建文件夹
        StringBuilder sb = new StringBuilder();
        sb.append(SD_CARD_PATH).append(File.separator)
                .append("video").append(File.separator)
                .append("videoCover").append(File.separator);
        // The cover folder is ensured before the path is returned, so a caller can write straight
        // to it; on unmounted storage the folder is not created.
        ensureDir(sb.toString());
        return sbfilename.toString();
    }

    /**
     * sd卡是否挂载上
     */
    private static boolean isSdCardMounted() {
        if (Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    /**
     * 删除文件
     *
     * @param filePath
     */
    public static void deleteFile(String filePath) {
        // A missing path is logged rather than thrown, and the result of delete is ignored.
        File file = new File(filePath);
        if (file.exists()) {
            // 为true时再进行删除
            file.delete();
        } else {
            Log.e(TAG, "文件不存在！");
        }
    }

    /**
     * 递归删除文件或文件夹
     *
     * @param dirFile 要被删除的文件或者目录
     */
    public static void deleteRecursive(File dirFile) {
        // 如果dir对应的文件不存在，则退出
        if (!dirFile.exists()) {
            Log.e(TAG, "文件不存在！");
            return;
        }

        // Children are deleted depth-first before the directory itself, since File.delete removes
        // only empty directories.
        if (dirFile.isFile()) {
            dirFile.delete();
        } else if (dirFile.isDirectory()) {
            for (File file : dirFile.listFiles()) {
                deleteRecursive(file);
            }
        }
        dirFile.delete();
    }

    /**
     * Any existing file is removed first, and the stream is opened even when the bitmap is null,
     * which leaves an empty file at savePath. A non-null bitmap is written as JPEG at quality 90.
     * Errors are printed, not rethrown.
     */
    public static void saveBitmap(Bitmap mBitmap, String savePath) {
        Log.e(TAG, "保存图片");
        File f = new File(savePath);
        if (f.exists()) {
            f.delete();
        }
        try {
            try (FileOutputStream out = new FileOutputStream(f)) {
                if (mBitmap != null) {
                    mBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    out.flush();
                    Log.i(TAG, "已经保存");
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

}
