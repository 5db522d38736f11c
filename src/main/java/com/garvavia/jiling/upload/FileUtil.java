/*
 * Packages draft files into an archive through the utils FileUtil, and deletes single files by
 * path.
 */
package com.garvavia.jiling.upload;

import java.io.File;
import java.util.ArrayList;

/**
 * 稿件的打包与删除
 */
public class FileUtil {

    /** 把稿件文件打成 dir/name.zip */
    public static File packageFile(String name, String dir, ArrayList<String> paths) {
        // Joins dir and name with "/" and passes the result and the path list to the utils
        // packager.
        return com.garvavia.jiling.utils.FileUtil.packageFile(dir + "/" + name, paths);
    }

    public static void delFile1(String path) {
        File file = new File(path);
        // A path that does not exist is left alone.
        if (file.exists()) {
            file.delete();
        }
    }
}
