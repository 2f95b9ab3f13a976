/*
 * Extracts a zip archive into a folder, and compresses a file or folder into a zip named after it.
 * Extraction checks the canonical path of each entry against the destination folder before
 * writing. Compression walks the tree recursively, adding entries in sorted order with paths
 * rooted at the source's own name. Both methods first delete a plain file standing where the
 * destination folder should be, then create the folder.
 */
package com.cytalin.libcommon.utility;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class ZipUtil {
  private static final String TAG = ZipUtil.class.getSimpleName();
  /**
   * 默认的读取缓存大小
   */
  private static final int DEFAULT_BUFFER_SIZE = 2048;
  private static final int EOF = -1;

  public static void forceExtractFolder(String zipFilePath, String destFolderPath) throws
      IOException {
    LogUtil.i(TAG, "extract zip file: " + zipFilePath + ", to: " + destFolderPath);
    try (ZipFile zip = new ZipFile(new File(zipFilePath))) {
      File destFolder = new File(destFolderPath);
      // A file at the destination path would block mkdirs, so it is deleted first; an existing
      // folder is kept and files in it may be overwritten.
      if(destFolder.exists() && destFolder.isFile()) {
        FileUtil.forceDelete(destFolder);
      }
      destFolder.mkdirs();
      String destFolderCanonicalPath = destFolder.getCanonicalPath();

      for (Enumeration zipFileEntries = zip.entries(); zipFileEntries.hasMoreElements(); ) {
        ZipEntry entry = (ZipEntry) zipFileEntries.nextElement();
        String currentEntry = entry.getName();
        File destFile = new File(destFolderPath, currentEntry);

        // 防止条目路径跳出目标文件夹
        String destFileCanonicalPath = destFile.getCanonicalPath();
        // Example: with destination /data/out, entry "../x" resolves to /data/x and is rejected;
        // the separator suffix also rejects a sibling such as /data/out2, which a plain prefix
        // test would accept. Extraction stops at the first such entry and leaves files already
        // written in place.
        if (!destFileCanonicalPath.equals(destFolderCanonicalPath)
            && !destFileCanonicalPath.startsWith(destFolderCanonicalPath + File.separator)) {
          throw new IOException("Zip entry is outside of the target folder: " + currentEntry);
        }

        File destinationParent = destFile.getParentFile();

        // Parents are created for every entry, so files still extract when the archive has no
        // entries for their folders.
        destinationParent.mkdirs();

        // Directory entries write nothing of their own.
        if (entry.isDirectory()) {
          continue;
        }
        try (BufferedInputStream is = new BufferedInputStream(zip.getInputStream(entry));
             FileOutputStream fos = new FileOutputStream(destFile);
             BufferedOutputStream dest = new BufferedOutputStream(fos, DEFAULT_BUFFER_SIZE)) {

          byte data[] = new byte[DEFAULT_BUFFER_SIZE];
          int currentByte;
          // Only the count each read returned is written, since the last chunk is usually shorter
          // than the buffer.
          while ((currentByte = is.read(data, 0, DEFAULT_BUFFER_SIZE)) != EOF) {
            dest.write(data, 0, currentByte);
          }
          dest.flush();
        }
      }
    }
  }

  /**
   * 压缩指定 资源文件或文件夹 至目标文件夹，压缩后所得文件以源文件或文件夹名 + .zip 为名
   *
   * @param resourcesPath  待压缩的源资源文件或文件夹路径
   * @param targetPath     完成压缩文件存放文件夹
   * @return 完整路径压缩文件的路径
   * @throws IOException
   */
  public static String forceCompressFolder(String resourcesPath, String targetPath) throws
      IOException {
    String zipFilePath = "";
    File targetFile = new File(resourcesPath);
    File zipFile = new File(targetPath);
    // Same rule as extraction: a plain file at the target folder path is deleted.
    if (zipFile.exists() && !zipFile.isDirectory()) {
      FileUtil.forceDelete(zipFile);
    }
    zipFile.mkdirs();
    String targetName = targetFile.getName() + ".zip";
    // Example: resourcesPath "/sdcard/logs" and targetPath "/sdcard/out" give
    // "/sdcard/out/logs.zip"; an existing zip of that name is overwritten.
    zipFilePath = targetPath + "/" + targetName;
    File zipPath = new File(zipFilePath);
    try (FileOutputStream fos = new FileOutputStream(zipPath)) {
      try (ZipOutputStream out = new ZipOutputStream(fos)) {
        createCompressedFile(out, targetFile, targetFile.getName());
      }
    }
    return zipFilePath;
  }

  private static void createCompressedFile(ZipOutputStream out, File file, String dir) throws
      IOException {
    // 如果当前的是文件夹，则进行进一步处理
    if (file.isDirectory()) {
      // 得到文件列表信息
      File[] files = file.listFiles();

      // 将文件夹添加到下一级打包目录
      Arrays.sort(files);
      // Each folder gets its own entry ending in "/", so empty folders are kept in the archive;
      // the sort above fixes the entry order by path.
      out.putNextEntry(new ZipEntry(dir + "/"));

      dir = dir.length() == 0 ? "" : dir + "/";

      // 循环将文件夹中的文件打包
      for (int i = 0; i < files.length; i++) {
        // Example: folder logs holding a.txt and sub/b.txt yields the entries "logs/",
        // "logs/a.txt", "logs/sub/" and "logs/sub/b.txt".
        createCompressedFile(out, files[i], dir + files[i].getName());
      }
    } else {  // 当前的是文件，打包处理
      // 文件输入流
      FileInputStream fis = new FileInputStream(file);

      try {
        // The entry name is the relative path built by the caller; the finally block closes the
        // file even if writing fails.
        out.putNextEntry(new ZipEntry(dir));
        // 进行写操作
        int j = 0;
        byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];

        while ((j = fis.read(buffer)) > 0) {
          out.write(buffer, 0, j);
        }
      } finally {
        fis.close();
      }
    }
  }
}
