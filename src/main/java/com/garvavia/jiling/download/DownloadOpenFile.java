/*
 * Builds an ACTION_VIEW intent for a local file, choosing the MIME type from its extension.
 */
package com.garvavia.jiling.download;

import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;

/**
 * 打开下载好的文件（按扩展名选应用）
 */
public class DownloadOpenFile {

    /** 文件不存在时为 null */
    public static Intent openFile(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            return null;
        }
        // The extension is taken from the file URI and lower-cased, so MP3 and mp3 map alike.
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString()).toLowerCase();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets callers start the intent from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), type == null ? "*/*" : type);
        return intent;
    }
}
