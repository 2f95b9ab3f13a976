/*
 * Static wrappers over commons-io FileUtils for making folder trees, deleting trees and reading
 * text. Each passes IOException on to the caller.
 */
package com.cytalin.libcommon.utility;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

/**
 * 文件工具类 (on commons-io).
 */
public class FileUtil {

    /**
     * Creates the folder and its missing parents; an existing folder is fine.
     *
     * @throws IOException when it cannot be created or a file stands at its place
     */
    public static void createDir(File dir) throws IOException {
        FileUtils.forceMkdir(dir);
    }

    /**
     * Deletes the file, or the folder with all it holds; a path that does not exist is fine.
     *
     * @throws IOException when something could not be deleted
     */
    public static void forceDelete(File file) throws IOException {
        // The exists check makes a missing path a no-op, because FileUtils.forceDelete throws
        // FileNotFoundException for it.
        if (file.exists()) {
            FileUtils.forceDelete(file);
        }
    }

    /**
     * The whole file is held in memory as one string.
     */
    public static String readFileToString(File file, Charset charset) throws IOException {
        return FileUtils.readFileToString(file, charset);
    }
}
