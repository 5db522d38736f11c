/*
 * Returns a random UUID as 32 hex characters with the hyphens removed.
 */
package com.garvavia.jiling.utils;

import java.util.UUID;

public class VersionDiffUtils {

    /** 不重复的文件名 */
    public static String getUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
