/*
 * Keeps creations made on the device as Gson JSON files, with optional JPEG previews, in a
 * "local_creation" folder under the app's files directory, each named by an id that carries a
 * fixed prefix. storeCreation assigns such an id when needed and writes the preview, then the
 * JSON; fetchCreation reads the JSON back; purge deletes files the caller no longer references.
 * The Observables are cold, so no disk work happens until they are subscribed.
 */
package com.solvino.sunray.model;

import android.graphics.Bitmap;

import com.google.gson.Gson;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.model.data.Creation;

import io.reactivex.Observable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LocalCreationManager {

    public interface Purger {
        boolean referenced(String creationUid);
    }

    /**
     * Only ids starting with this count as local; for any other id the path helpers return null
     * and fetchCreation reads nothing.
     */
    private static final String LOCAL_CREATION_PREFIX = "_@LOCAL_";
    private static final String JPG = ".jpg";
    private static final String JSON = ".json";

    private static final File LOCAL_CREATION_DIRECTORY = new File(SunrayApplication.getAppContext().getFilesDir(), "local_creation");

    private static final Pattern LOCAL_CREATION_PATTERN_FILE = Pattern.compile("^(.*)\\.(json|jpg|jpeg|png)$", Pattern.CASE_INSENSITIVE);

    public static boolean isLocalCreation(String creationId) {
        return null != creationId && creationId.startsWith(LOCAL_CREATION_PREFIX);
    }

    public static boolean isLocalCreation(Creation creation) {
        return null != creation && isLocalCreation(creation.getCreationId());
    }

    public static File getLocalCreationFile(String creationUid) {
        if (LocalCreationManager.isLocalCreation(creationUid)) {
            return new File(LOCAL_CREATION_DIRECTORY, creationUid + JSON);
        }

        return null;
    }

    public static File getLocalPreviewFile(String creationUid) {
        if (LocalCreationManager.isLocalCreation(creationUid)) {
            return new File(LOCAL_CREATION_DIRECTORY, creationUid + JPG);
        }

        return null;
    }

    private static LocalCreationManager localCreationManager = null;

    /**
     * Synchronized so two threads cannot both see null; the constructor throws once the field is
     * set, so every caller must come through here.
     */
    public static synchronized LocalCreationManager getInstance() {
        if (localCreationManager == null) {
            localCreationManager = new LocalCreationManager();
        }
        return localCreationManager;
    }

    /**
     * Only the first construction gets past the guard; the application's component then injects
     * into this instance.
     */
    private LocalCreationManager() {
        synchronized (LocalCreationManager.class) {
            if (localCreationManager != null) {
                throw new RuntimeException("Please use getInstance() method to get the single instance of LocalCreationManager.");
            }
        }
        ((SunrayApplication) SunrayApplication.getAppContext()).getAppComponent().inject(this);
    }

    /**
     * Looks only at top-level files with a json, jpg, jpeg or png extension in any letter case,
     * and deletes each one whose base name purger.referenced rejects, so a creation's JSON and
     * preview go together. A null purger or a missing folder changes nothing, and failed deletes
     * are ignored.
     */
    public void purge(Purger purger) {
        if (purger != null) {
            File[] files = LOCAL_CREATION_DIRECTORY.listFiles();
            if (null != files && files.length > 0) {
                for (File file : files) {
                    if (file.isFile()) {
                        Matcher matcher = LOCAL_CREATION_PATTERN_FILE.matcher(file.getName());
                        if (matcher.matches()) {
                            if (!purger.referenced(matcher.group(1))) {
                                file.delete();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The result of mkdirs is ignored; a failure shows up as the IOException from opening the
     * file.
     */
    private void parentFileMkdirs(File file) {
        if (null != file.getParentFile() && !file.getParentFile().exists()) {
            //noinspection ResultOfMethodCallIgnored
            file.getParentFile().mkdirs();
        }
    }

    private void compressPreview(String creationUid, Bitmap preview) throws IOException {
        File file = new File(LOCAL_CREATION_DIRECTORY, creationUid + JPG);

        parentFileMkdirs(file);

        try (OutputStream output = new FileOutputStream(file)) {
            // Quality 100, overwriting any earlier preview; try-with-resources closes the stream
            // even if compress throws.
            preview.compress(Bitmap.CompressFormat.JPEG, 100, output);
            output.flush();
        }
    }

    private void writeToGson(String creationUid, Creation creation) throws IOException {
        File file = new File(LOCAL_CREATION_DIRECTORY, creationUid + JSON);

        parentFileMkdirs(file);

        try (FileWriter writer = new FileWriter(file)) {
            writer.write(new Gson().toJson(creation));
            writer.flush();
        }
    }

    /**
     * A creation without a local id gets the prefix plus a random UUID, written back into the
     * caller's object; one that already has a local id overwrites its own files. The preview is
     * written first, so if it fails the JSON is skipped and the error goes to onError.
     */
    public Observable<Creation> storeCreation(Creation creation, Bitmap preview) {
        return Observable.create(emitter -> {
            try {
                if (null != creation) {
                    String creationUid = creation.getCreationId();
                    if (!isLocalCreation(creationUid)) {
                        creationUid = LOCAL_CREATION_PREFIX + UUID.randomUUID().toString();
                        creation.setCreationId(creationUid);
                    }

                    if (null != preview) {
                        compressPreview(creationUid, preview);
                    }

                    writeToGson(creationUid, creation);
                }
                emitter.onNext(creation);
                emitter.onComplete();
            } catch (Exception e) {
                emitter.onError(e);
            }
        });
    }

    public Observable<Creation> fetchCreation(String creationUid) {
        return Observable.create(emitter -> {
            try {
                Creation creation = null;
                // Read or Gson parse errors reach onError through the outer catch.
                if (isLocalCreation(creationUid)) {
                    File file = new File(LOCAL_CREATION_DIRECTORY, creationUid + JSON);
                    if (file.exists() && file.isFile()) {
                        try (FileReader reader = new FileReader(file)) {
                            creation = new Gson().fromJson(reader, Creation.class);
                        }
                    }
                }

                emitter.onNext(creation);
                emitter.onComplete();
            } catch (Exception e) {
                emitter.onError(e);
            }
        });
    }
}
