/*
 * Packs files into a zip archive, unpacks whole archives or one chosen entry, reads one entry as
 * text, and totals the uncompressed size of an archive's entries. Both packing routes build a
 * temporary "_temp.zip" first, then copy it to the destination and delete it. Every reader streams
 * entries in order through ZipInputStream, except the text reader, which uses random access
 * through ZipFile. Private helpers are shared across these routes: path resolution, entry sizing,
 * quiet closing and directory creation. Most failures are logged or printed and turned into a
 * return value of false, 0 or "" rather than thrown.
 */
package com.solvino.sunray.utils;

import android.text.TextUtils;
import android.util.Log;

import com.solvino.sunray.ota.utils.ResourceConfigs;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.FilenameUtils;

import timber.log.Timber;

public class ZipManager {
    /**
     * Chunk size for the copy loops and for the BufferedInputStream wrappers.
     */
    private static final int BUFFER = 8192;

    /**
     * Returns "" for an empty target name, a missing entry or any exception, so "" cannot be told
     * apart from an entry whose text is empty. Closing the ZipFile in the finally block also
     * closes the entry stream it handed out.
     */
    public static String getStringFromSingleFileInZip(String zipFilePath, String targetFileName){
        if (TextUtils.isEmpty(targetFileName)){
            return "";
        }

        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(zipFilePath);
            java.util.zip.ZipEntry zipEntry = zipFile.getEntry(targetFileName); // to get target file entry
            if (zipEntry == null){
                return "";
            }

            InputStream inputStream = zipFile.getInputStream(zipEntry);
            return FileUtils.convertStreamToString(inputStream);
        }catch (Exception e){
            return "";
        }finally {
            closeQuietly(zipFile);
        }
    }

    /**
     * Entry names keep only the text after the last "/", so "/a/x.txt" and "/b/x.txt" both become
     * "x.txt". ZipOutputStream rejects the second one with a ZipException, which the catch block
     * prints. The caller's stream is closed by copyFile once the copy ends.
     */
    public void zip(List<String> _files, OutputStream outputStream, String tempWorkPath){
        // The temp archive sits in tempWorkPath under a fixed name, so two concurrent calls with
        // the same work path share and delete the same file.
        String tmpZip = tempWorkPath + File.separator + "_temp.zip";
        BufferedInputStream origin = null;
        ZipOutputStream out = null;
        try {
            File tmpZipFile = new File(tmpZip);

            if (!tmpZipFile.exists()){
                tmpZipFile.createNewFile();
            }

            FileOutputStream dest = new FileOutputStream(tmpZipFile);
            out = new ZipOutputStream(new BufferedOutputStream(
                    dest));
            byte data[] = new byte[BUFFER];

            for (int i = 0; i < _files.size(); i++) {
                Timber.v("Adding: %s", _files.get(i));
                FileInputStream fi = new FileInputStream(_files.get(i));
                origin = new BufferedInputStream(fi, BUFFER);

                ZipEntry entry = new ZipEntry(_files.get(i).substring(_files.get(i).lastIndexOf("/") + 1));
                out.putNextEntry(entry);
                int count;

                while ((count = origin.read(data, 0, BUFFER)) != -1) {
                    out.write(data, 0, count);
                }
                origin.close();
            }

            // The archive must be closed, which writes its central directory, before it is copied;
            // otherwise the copy would be an incomplete zip.
            out.close();
            copyFile(new FileInputStream(tmpZip), outputStream);
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            closeQuietly(origin);
            closeQuietly(out);
            // The temp archive is removed whether packing succeeded or not.
            deleteFile(tmpZip);
        }
    }

    /**
     * Same packing steps as the stream overload, but the temp archive is placed beside zipFileName
     * and copied to that path when finished. getParent() returns null for a bare file name, which
     * makes the temp path start with "null".
     */
    public void zip(List<String> _files, String zipFileName){
        String tmpZip = new File(zipFileName).getParent() + File.separator + "_temp.zip";
        BufferedInputStream origin = null;
        ZipOutputStream out = null;
        try
        {
            File tmpZipFile = new File(tmpZip);

            if (!tmpZipFile.exists()){
                tmpZipFile.createNewFile();
            }

            FileOutputStream dest = new FileOutputStream(tmpZipFile);
            out = new ZipOutputStream(new BufferedOutputStream(
                    dest));
            byte data[] = new byte[BUFFER];

            for (int i = 0; i < _files.size(); i++) {
                Timber.v("Adding: %s", _files.get(i));
                FileInputStream fi = new FileInputStream(_files.get(i));
                origin = new BufferedInputStream(fi, BUFFER);

                ZipEntry entry = new ZipEntry(_files.get(i).substring(_files.get(i).lastIndexOf("/") + 1));
                out.putNextEntry(entry);
                int count;

                while ((count = origin.read(data, 0, BUFFER)) != -1) {
                    out.write(data, 0, count);
                }
                origin.close();
            }

            out.close();
            // If the temp file is missing, copyFile returns without writing, so zipFileName is
            // left unchanged.
            copyFile(tmpZip, zipFileName);
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            closeQuietly(origin);
            closeQuietly(out);
            deleteFile(tmpZip);
        }
    }

    /**
     * Extracts every entry below strDstpath and returns false on the first IOException, keeping
     * whatever was already written. The caller's stream is closed through zin.
     */
    public static boolean unzip(InputStream is, String strDstpath){
        // The destination root is created up front, so an archive containing only files at its top
        // level still has a folder to land in.
        dirChecker(strDstpath);

        ZipInputStream zin = null;
        FileOutputStream fout = null;
        try {
            zin = new ZipInputStream(new BufferedInputStream(is));
            ZipEntry ze = null;

            while ((ze = zin.getNextEntry()) != null) {
                ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
                byte[] buffer = new byte[BUFFER];
                String name = ze.getName();

                // Throws an IOException for names that resolve outside strDstpath, which ends the
                // whole extraction with false.
                String entryPath = resolveEntryPath(strDstpath, name);

                if (ze.isDirectory()) {
                    dirChecker(entryPath);
                } else {
                    // The entry's parent folder is created here, so a file entry inside a
                    // subfolder does not need that folder's directory entry.
                    dirChecker(new File(entryPath).getParent());

                    fout = new FileOutputStream(entryPath);
                    int bytesRead;
                    // Each chunk read from the current entry is written straight to the output
                    // file; read returns -1 at the end of the entry, not at the end of the
                    // archive.
                    while ((bytesRead = zin.read(buffer)) != -1) {
                        byteBuffer.write(buffer, 0, bytesRead);
                        fout.write(byteBuffer.toByteArray());
                        byteBuffer.reset();
                    }

                    fout.close();
                    zin.closeEntry();
                }

            }
            zin.close();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }finally {
            closeQuietly(fout);
            closeQuietly(zin);
        }

        return true;
    }

    /**
     * Opens the archive file and delegates to the stream overload; a missing file gives false
     * without creating the destination.
     */
    public static boolean unzip(String zipfile, String strDstpath){
        InputStream is;
        try {
            is = new FileInputStream(zipfile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }

        return unzip(is, strDstpath);
    }

    /**
     * Extracts the first file entry whose name, minus its extension, equals targetFile; for
     * example, entry "abc.bin" matches "abc". The output path is strDstFileDir + strDstFileName
     * with no separator added, so the directory argument must end with one. If no entry matches,
     * nothing is written and the result is still true.
     */
    public static boolean unzipTargetFile(String zipfilePath, String targetFile, String strDstFileDir, String strDstFileName){
        ZipInputStream zipInputStream = null;
        FileOutputStream fout = null;
        FileInputStream fileInputStream;
        try {
            fileInputStream = new FileInputStream(zipfilePath);

        } catch (FileNotFoundException e) {
            Timber.e("unzipTargetFile fail: %s", Log.getStackTraceString(e));

            // create an empty destination file
            try {
                // When the archive cannot be opened, an empty destination file is left behind
                // before false is returned; createNewFile fails and is only logged if the
                // directory does not exist.
                File dstFile = new File(strDstFileDir + strDstFileName);
                dstFile.createNewFile();

            } catch (IOException ex) {
                Timber.e(ex);
            }
            return false;
        }

        try {
            zipInputStream = new ZipInputStream(new BufferedInputStream(fileInputStream));
            ZipEntry ze;

            while ((ze = zipInputStream.getNextEntry()) != null) {
                String name = FilenameUtils.removeExtension(ze.getName());

                if (ze.isDirectory()) {
                    continue;
                } else {
                    if (!name.equals(targetFile)) { // to check if the name is the target
                        continue;
                    }

                    byte[] buffer = new byte[BUFFER];
                    dirChecker(strDstFileDir);

                    fout = new FileOutputStream(strDstFileDir + strDstFileName);
                    int bytesRead;
                    while ((bytesRead = zipInputStream.read(buffer)) != -1) {
                        fout.write(buffer, 0, bytesRead);
                    }

                    fout.close();
                    zipInputStream.closeEntry();
                }
                // Reached only after the matching entry has been written, because directories and
                // other entries continue the loop earlier.
                break;
            }
        } catch (IOException e) {
            Timber.e("unzipTargetFile fail: %s", Log.getStackTraceString(e));
            return false;

        }finally {
            closeQuietly(fout);
            if (zipInputStream != null){
                try {
                    zipInputStream.close();
                } catch (IOException e) {
                    Timber.w("close ZipInputStream failed: %s", Log.getStackTraceString(e));
                }
            }
        }

        return true;
    }

    /**
     * Sums the uncompressed sizes of all file entries. A missing archive and a read failure both
     * give 0, the same as an archive with no file entries.
     */
    public static long getUncompressedFilesSize(String zipFile){
        long totalSize = 0;
        FileInputStream fileInputStream;

        try {
            fileInputStream = new FileInputStream(zipFile);

        } catch (FileNotFoundException e) {
            Timber.e(e, "can't found zip file: %s", zipFile);
            return 0;
        }

        ZipInputStream zipInputStream = null;

        try {
            zipInputStream = new ZipInputStream(new BufferedInputStream(fileInputStream));
            ZipEntry ze;

            while ((ze = zipInputStream.getNextEntry()) != null) {
                if (ze.isDirectory()) {
                    continue;
                }

                totalSize += entrySize(zipInputStream, ze);
            }

        } catch (IOException e) {
            Timber.e(e, "can't found zip file: %s", zipFile);
            return 0;

        }finally {
            if (zipInputStream != null){
                try {
                    zipInputStream.close();
                } catch (IOException e) {
                    Timber.w("close ZipInputStream failed: %s", Log.getStackTraceString(e));
                }
            }
        }

        return totalSize;
    }

    /**
     * Convenience overload that includes the size of the "resource_config" entry.
     */
    public static long getUncompressedFilesSize(String zipFile, ResourceConfigs targetConfig){
        return getUncompressedFilesSize(zipFile, targetConfig, true);
    }

    /**
     * Builds a map from each entry's name without extension to its size, then sums only the files
     * listed in targetConfig. Example: entries "m1.bin" (100 bytes) and "resource_config.json" (20
     * bytes), and a config listing a file with MD5 m1 plus the resource_config file, give 120;
     * with the flag false they give 100.
     */
    public static long getUncompressedFilesSize(String zipFile, ResourceConfigs targetConfig, boolean isNeedToAddTargetConfigSize){
        long totalSize = 0;
        FileInputStream fileInputStream;

        try {
            fileInputStream = new FileInputStream(zipFile);

        } catch (FileNotFoundException e) {
            Timber.e(e, "can't found zip file: %s", zipFile);
            return 0;
        }

        ZipInputStream zipInputStream = null;

        try {
            zipInputStream = new ZipInputStream(new BufferedInputStream(fileInputStream));
            ZipEntry ze;
            HashMap<String, Integer> manifest = new HashMap<>(); // key: md5 value: size

            while ((ze = zipInputStream.getNextEntry()) != null) {
                if (ze.isDirectory()) {
                    continue;
                }

                // Entries whose names differ only in extension share one key, and the last one
                // read wins.
                manifest.put(FilenameUtils.removeExtension(ze.getName()), (int)entrySize(zipInputStream, ze));
            }


            // calc the total size by the manifest with MD5 list from the target config of "resource_config" file
            for (ResourceConfigs.ResourceFileItem fileItem: targetConfig.getFiles()){
                // A config item whose path contains "resource_config" uses that entry's size. If
                // the archive has no such entry, the item falls through to the MD5 lookup instead.
                if (fileItem.getPath().contains("resource_config") && manifest.containsKey("resource_config")) {
                    if (!isNeedToAddTargetConfigSize) {
                        Timber.d("no need to add the size of resource config");
                        continue;
                    }

                    Timber.d("add the size of resource config");
                    totalSize += manifest.get("resource_config");

                }else{
                    // Listed files whose MD5 is not an entry name are logged and add nothing, so
                    // the total can undercount without any error.
                    if (!manifest.containsKey(fileItem.getMD5())){
                        Timber.e("can't find the size of file: %s", fileItem.toString());
                        continue;
                    }

                    totalSize += manifest.get(fileItem.getMD5());
                }
            }

        } catch (IOException e) {
            Timber.e(e, "can't found zip file: %s", zipFile);
            return 0;

        }finally {
            if (zipInputStream != null){
                try {
                    zipInputStream.close();
                } catch (IOException e) {
                    Timber.w("close ZipInputStream failed: %s", Log.getStackTraceString(e));
                }
            }
        }

        return totalSize;
    }

    /**
     * Compares canonical paths so that ".." segments and symbolic links are resolved before the
     * containment check. Example: dir "/data/out" and name "../x" give "/data/x", which does not
     * start with "/data/out/", so an exception is thrown. The returned path is the joined,
     * non-canonical one.
     */
    private static String resolveEntryPath(String dir, String name) throws IOException {
        String base = new File(dir + File.separator).getCanonicalPath();
        String path = new File(dir + File.separator + name).getCanonicalPath();
        // Adds a trailing separator to the base so that a sibling such as "/data/outside" does not
        // pass a prefix check against "/data/out".
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        if (!path.equals(base) && !path.startsWith(prefix)) {
            throw new IOException("Entry is outside of the target dir: " + name);
        }
        return dir + File.separator + name;
    }

    /**
     * Uses the size from the entry header when it is known. getSize() returns -1 when the size was
     * not recorded ahead of the data, and then the entry is read to its end and the bytes are
     * counted. Either way the stream can move on to the next entry with getNextEntry.
     */
    private static long entrySize(ZipInputStream zin, ZipEntry ze) throws IOException {
        if (ze.getSize() >= 0) {
            return ze.getSize();
        }
        byte[] buffer = new byte[BUFFER];
        long size = 0;
        int bytesRead;
        while ((bytesRead = zin.read(buffer)) != -1) {
            size += bytesRead;
        }
        return size;
    }

    /**
     * Closes the resource and swallows any IOException; null is ignored, so it can be called on
     * streams that were never opened.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Creates the folder and any missing parents. The result of mkdirs is not checked, so a
     * failure only shows up later when a file is opened in that folder.
     */
    private static void dirChecker(String dir) {
        File f = new File(dir);

        if(!f.isDirectory()) {
            f.mkdirs();
        }
    }

    /**
     * Returns without writing when the source file does not exist. The streams are closed only
     * when the copy finishes without an exception.
     */
    private void copyFile(String oldFilePath, String newFilePath) throws IOException {
        if (!new File(oldFilePath).exists()){
            return;
        }


        InputStream in = new FileInputStream(new File(oldFilePath));

        byte[] buff = new byte[1024];

        OutputStream out = new FileOutputStream(new File(newFilePath));
        int len;
        while((len = in.read(buff)) != -1){
            out.write(buff, 0, len);//将读到的数据写出
        }

        in.close();
        out.close();
    }

    /**
     * Closes both streams once the input reaches its end, including the caller's output stream.
     */
    private void copyFile(InputStream inputStream, OutputStream outputStream) throws IOException {
        byte[] buff = new byte[1024];

        int len;
        while((len = inputStream.read(buff)) != -1){
            outputStream.write(buff, 0, len);//将读到的数据写出
        }

        inputStream.close();
        outputStream.close();
    }

    /**
     * Deletes the file if it exists and ignores whether the deletion succeeded.
     */
    private void deleteFile(String filePath){
        File deleteFile = new File(filePath);

        if (deleteFile.exists()){
            deleteFile.delete();
        }
    }
}
