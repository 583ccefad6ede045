package com.solvino.sunray.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.pelnetro.firefile.FireFile;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Pattern;
import java.util.zip.ZipFile;

import io.reactivex.Observable;
import timber.log.Timber;

/**
 * File helpers shared by the creation, bundle, transfer and share code: the app's storage folders,
 * copies and moves, MD5 names, and removal of files and folders.
 */
public class FileUtils {

    private static final String REMIX_FOLDER = "remix";
    private static final String INSTALLED_FOLDER = "installed";
    private static final String COLLECTED_FOLDER = "collected";
    private static final int BUFFER_SIZE = 8 * 1024;
    /** A UUID (8-4-4-4-12 hex digits) at the start of a file name, with the separator after it. */
    private static final Pattern PREFIX_UUID = Pattern.compile(
            "^[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12}[-_]");

    private FileUtils() {
    }

    /** Folder for creations being remixed or edited. */
    public static String getRemixFolderPath(Context context) {
        return context.getFilesDir().getAbsolutePath() + File.separator + REMIX_FOLDER;
    }

    /** Path of the creation installed for a dashboard type; its bundle sits beside it with ".bundle" added. */
    public static String getInstalledFolderPath(Context context, String type) {
        return context.getFilesDir().getAbsolutePath() + File.separator + INSTALLED_FOLDER + File.separator + type;
    }

    /** Path of a collected creation, named by its creation id. */
    public static String getCollectedFolderPath(Context context, String creationId) {
        return context.getFilesDir().getAbsolutePath() + File.separator + COLLECTED_FOLDER + File.separator + creationId;
    }

    /** A content Uri for sharing the file with other apps, through the app's FileProvider. */
    public static Uri getUriFromFile(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    /**
     * Removes a UUID prefix ("&lt;uuid&gt;-" or "&lt;uuid&gt;_") from the last segment of the path. A
     * name that is only a UUID, or has no such prefix, is kept.
     */
    public static String removePrefixUUID(String path) {
        if (path == null) {
            return null;
        }
        int slash = path.lastIndexOf(File.separatorChar);
        String parent = path.substring(0, slash + 1);
        String name = path.substring(slash + 1);
        String stripped = PREFIX_UUID.matcher(name).replaceFirst("");
        return stripped.isEmpty() ? path : parent + stripped;
    }

    public static void createDirIfNotExist(String path) {
        File dir = new File(path);
        if (!dir.exists() && !dir.mkdirs()) {
            Timber.w("createDirIfNotExist: cannot create %s", path);
        }
    }

    /** Whether the file a file:// or plain-path Uri points at exists. */
    public static boolean exists(Uri uri) {
        if (uri == null || TextUtils.isEmpty(uri.getPath())) {
            return false;
        }
        return new File(uri.getPath()).exists();
    }

    /** The size of a file, or of everything in a folder. */
    public static long size(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long total = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += size(child);
            }
        }
        return total;
    }

    /** The extension of the file name, without the dot; empty when it has none. */
    public static String getExtension(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /** The name without its extension; null for a null name. */
    public static String stripFileExtension(String name) {
        if (name == null) {
            return null;
        }
        int dot = name.lastIndexOf('.');
        return dot <= 0 ? name : name.substring(0, dot);
    }

    /** The MD5 of the file's content in lower-case hex, or null when it cannot be read. */
    public static String calculateMD5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            return calculateMD5(in);
        } catch (IOException e) {
            Timber.e(e, "calculateMD5: %s", file);
            return null;
        }
    }

    /** The MD5 of what the stream holds, read to its end, in lower-case hex; null when it fails. */
    public static String calculateMD5(InputStream in) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[BUFFER_SIZE];
            int read;
            while ((read = in.read(buffer)) > 0) {
                digest.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            Timber.e(e, "calculateMD5");
            return null;
        }
    }

    /**
     * Renames from to to, replacing an existing target. Returns the target, or null when the file
     * could not be renamed.
     */
    public static File rename(File from, File to) {
        if (from == null || to == null || !from.exists()) {
            return null;
        }
        if (from.equals(to)) {
            return to;
        }
        if (to.exists()) {
            deleteFileOrDirectory(to);
        }
        return from.renameTo(to) ? to : null;
    }

    /** Writes the stream to the path (creating its folders) and closes the stream. */
    public static void moveFile(InputStream inputStream, String path) throws IOException, InterruptedException {
        File target = new File(path);
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (InputStream in = inputStream; OutputStream out = new FileOutputStream(target)) {
            copy(in, out);
        }
    }

    public static void copy(File source, File target) throws IOException {
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            copy(in, out);
        }
    }

    /** Writes the stream into target (creating its folders); the caller closes the stream. */
    public static void copy(InputStream in, File target) throws IOException {
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(target)) {
            copy(in, out);
        }
    }

    /**
     * Copies the asset folder assetPath, sub-folders included, into the folder targetPath. A file
     * that cannot be copied is logged and skipped.
     */
    public static void copyFolder(AssetManager assets, String assetPath, String targetPath) {
        String[] children;
        try {
            children = assets.list(assetPath);
        } catch (IOException e) {
            Timber.e(e, "Cannot list asset %s", assetPath);
            return;
        }
        if (children == null || children.length == 0) {
            // An asset path with no children is a file.
            try (InputStream in = assets.open(assetPath)) {
                copy(in, new File(targetPath));
            } catch (IOException e) {
                Timber.e(e, "Cannot copy asset %s", assetPath);
            }
            return;
        }
        new File(targetPath).mkdirs();
        for (String child : children) {
            copyFolder(assets, assetPath + File.separator + child, targetPath + File.separator + child);
        }
    }

    /** Copies the folder's content into target, folders included. */
    public static void copyFolder(File source, File target) throws IOException {
        if (source.isDirectory()) {
            if (!target.exists() && !target.mkdirs()) {
                throw new IOException("Cannot create " + target);
            }
            String[] children = source.list();
            if (children != null) {
                for (String child : children) {
                    copyFolder(new File(source, child), new File(target, child));
                }
            }
        } else {
            copy(source, target);
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[BUFFER_SIZE];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        out.flush();
    }

    /** Writes the text to the path in UTF-8, replacing what was there. */
    public static void writeToFile(String content, String path) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            writer.write(content);
        }
    }

    public static byte[] readFileToByteArray(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream((int) Math.max(file.length(), 32));
            copy(in, out);
            return out.toByteArray();
        }
    }

    public static String getStringFromFile(String path) throws IOException {
        try (InputStream in = new FileInputStream(path)) {
            return convertStreamToString(in);
        }
    }

    /** Reads the whole stream as UTF-8 text, one "\n" after every line. */
    public static String convertStreamToString(InputStream inputStream) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
        StringBuilder builder = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            builder.append(line).append('\n');
        }
        reader.close();
        return builder.toString();
    }

    /** Reads the whole stream as UTF-8 text, as it is. */
    public static String inputStreamToString(InputStream inputStream) throws IOException {
        try (InputStream in = inputStream) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            copy(in, out);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /** Whether the file is a zip archive that opens. */
    public static boolean isValidZipFile(File file) {
        if (file == null || !file.isFile()) {
            return false;
        }
        try (ZipFile zipFile = new ZipFile(file)) {
            return zipFile.size() >= 0;
        } catch (IOException e) {
            Timber.w(e, "isValidZipFile: %s", file);
            return false;
        }
    }

    public static boolean deleteFile(String path) {
        File file = new File(path);
        return file.exists() && file.delete();
    }

    /** Deletes the files of the folder whose names end with the extension (".jpg"). */
    public static void deleteFileByExtension(String folderPath, String extension) {
        File[] files = new File(folderPath).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile() && file.getName().endsWith(extension)) {
                file.delete();
            }
        }
    }

    /** Deletes the folder (or file) at the path with all it holds; true when nothing is left. */
    public static boolean deleteFolder(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        deleteFileOrDirectory(file);
        return !file.exists();
    }

    public static void deleteFileOrDirectory(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFileOrDirectory(child);
                }
            }
        }
        if (!file.delete()) {
            Timber.w("deleteFileOrDirectory: cannot delete %s", file);
        }
    }

    /** Uploads the file under a new object id with the given extension and emits that id. */
    public static Observable<String> saveToFireFileWithExtension(File file, String extension) {
        return Observable.create(emitter -> {
            FireFile fireFile = new FireFile(file, extension);
            fireFile.saveInBackground(e -> {
                if (e == null) {
                    emitter.onNext(fireFile.getObjectId());
                    emitter.onComplete();
                } else {
                    emitter.onError(e);
                }
            });
        });
    }
}
