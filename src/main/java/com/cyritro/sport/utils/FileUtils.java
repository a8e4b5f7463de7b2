package com.cyritro.sport.utils;

import java.io.File;

public class FileUtils {

    /**
     * Deletes a directory with everything in it (Util.deleteFile does the walk).
     */
    public static void deleteDir(File dir) {
        Util.deleteFile(dir);
    }
}
