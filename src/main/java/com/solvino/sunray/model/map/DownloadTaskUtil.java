/*
 * Runs the unzip-and-install step for a downloaded map or voice archive on its own thread and
 * reports the outcome to the MapManager. A task is built from explicit values or from JSON, and
 * toJSONObject and fromJSONObject carry its identity (download ID, name, display names, tough
 * flag) across saves. doUnzip reads the archive through a MonitoredInputStream whose onConsumed
 * callbacks update the percentage that getUnzipProgress returns. It extracts into
 * workDir/.unzipping, then renames the unit into workDir/name or workDir/.pending/name. Subclasses
 * choose the working directory, and unzip state is guarded by the task's own monitor and reset by
 * every fromJSONObject.
 */
package com.solvino.sunray.model.map;

import com.solvino.sunray.model.MapManager;
import com.solvino.sunray.utils.MonitoredInputStream;

import java.io.File;
import java.io.FileInputStream;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class DownloadTaskUtil {
    /**
     * Subclasses supply only getWorkDir. The completion callback, with null on success or the
     * caught exception on failure, is shared by both.
     */
    public abstract static class DownloadTask implements com.solvino.sunray.utils.MonitoredInputStream.MonitoredInputStreamListener {
        protected MapManager mapManager = null;
        /**
         * -1 marks no download ID. fromJSONObject also stores it when the key is absent or the
         * JSON is null.
         */
        protected long downloadId = -1;
        protected String name = null;
        private String displayName = null;
        private String localizedDisplayName = null;
        /**
         * When true, an existing unit directory is deleted before the move, so the new files
         * replace it in place instead of going to the pending directory.
         */
        protected boolean tough = false;
        /**
         * Set from doUnzip until the thread's own cleanup. isUnzipping reads it, and doUnzip will
         * not start a second thread while it is set.
         */
        protected Thread unzipTask = null;
        /**
         * Archive length in bytes, captured when unzipping starts. It is the divisor for progress,
         * and 0 if the file was missing, which keeps progress at 0.
         */
        protected long unzipSize = 0;
        protected int unzipProgress = 0;

        public DownloadTask(MapManager mapManager, long downloadId, String name, String displayName, String localizedDisplayName, boolean tough) {
            this.mapManager = mapManager;
            this.downloadId = downloadId;
            this.name = name;
            this.displayName = displayName;
            this.localizedDisplayName = localizedDisplayName;
            this.tough = tough;
            this.unzipTask = null;
            this.unzipSize = 0;
            this.unzipProgress = 0;
        }

        /**
         * Constructor
         *
         * @param mapManager MapManager
         * @param jUnits JSON
         * @throws JSONException
         */
        public DownloadTask(MapManager mapManager, JSONObject jUnits) throws JSONException {
            // mapManager is assigned before fromJSONObject, which does not touch it. The tough
            // flag then comes from the JSON, not from the subclass.
            this.mapManager = mapManager;
            this.fromJSONObject(jUnits);
        }

        /**
         * Delete a file or directory.
         *
         * @param file      The target to delete.
         * @param recursive Delete the file or directory recursively.
         * @param excludes  The excluded file or directory
         */
        public static void delete(File file, boolean recursive, File... excludes) {
            if (file == null)
                return;
            File[] children;

            // Skip to delete exclude file.
            if (excludes != null && excludes.length > 0) {
                // Excluded paths are checked before recursion, so an excluded directory and
                // everything under it survive. File.equals compares pathnames, so an exclude must
                // be spelled the same way as the walked path.
                for (File exclude : excludes) {
                    if (exclude != null && exclude.equals(file))
                        return;
                }
            }
            // Children go first because File.delete removes a directory only when it is empty. If
            // an excluded child remains, the final delete of its parent fails and the parent
            // stays.
            if (recursive && file.isDirectory()) {
                if ((children = file.listFiles()) != null) {
                    for (File child : children) {
                        if (child != null)
                            delete(child, recursive, excludes);
                    }
                }
            }
            // The boolean result is ignored, so an entry that cannot be removed is left in place
            // with no error.
            file.delete();
        }

        /**
         * Get download ID
         *
         * @return download ID
         */
        public long getDownloadId() {
            synchronized (this) {
                return this.downloadId;
            }
        }

        /**
         * Get name
         *
         * @return name
         */
        public String getName() {
            synchronized (this) {
                return this.name;
            }
        }

        /**
         * Get display name
         *
         * @return display name
         */
        public String getDisplayName() {
            return this.displayName;
        }

        /**
         * Get localized display name
         *
         * @return localized display name
         */
        public String getLocalizedDisplayName() {
            return this.localizedDisplayName;
        }

        /**
         * Get tough flag
         *
         * @return TRUE : tough download, FALSE :  no
         */
        public boolean isTough() {
            synchronized (this) {
                return this.tough;
            }
        }

        /**
         * Get unzipping flag
         *
         * @return TRUE : yes, FALSE : no
         */
        public boolean isUnzipping() {
            synchronized (this) {
                return (this.unzipTask != null);
            }
        }

        /**
         * Get unzipping progress
         *
         * @return unzipping progress (0~100)
         */
        public int getUnzipProgress() {
            synchronized (this) {
                return this.unzipProgress;
            }
        }

        /**
         * Fill this object data from JSONObject
         *
         * @param jUnits the JSONObject
         * @return this object
         * @throws JSONException
         */
        public DownloadTask fromJSONObject(JSONObject jUnits) throws JSONException {
            // Absent keys fall back to -1, null or false, the same values the null-JSON branch
            // sets.
            if (jUnits != null) {
                this.downloadId = jUnits.optLong("downloadId", -1);
                String strDownloadFile = jUnits.optString("downloadFile", null);
                this.name = jUnits.optString("name", null);
                this.displayName = jUnits.optString("displayName", null);
                this.localizedDisplayName = jUnits.optString("localizedDisplayName", null);
                this.tough = jUnits.optBoolean("tough", false);
            } else {
                this.downloadId = -1;
                this.name = null;
                this.displayName = null;
                this.localizedDisplayName = null;
                this.tough = false;
            }
            // Unzip state is never restored from JSON. A reloaded task reports not unzipping and 0
            // progress until doUnzip runs again.
            this.unzipTask = null;
            this.unzipSize = 0;
            this.unzipProgress = 0;
            return this;
        }

        /**
         * Create JSONObject data from this object.
         *
         * @return the JSONObject
         * @throws JSONException
         */
        public JSONObject toJSONObject() throws JSONException {
            JSONObject jUnits = new JSONObject();
            // downloadId and tough are always written. Null names are omitted, and fromJSONObject
            // reads an omitted name back as null.
            jUnits.put("downloadId", this.downloadId);
            if (this.name != null)
                jUnits.put("name", this.name);
            if (this.displayName != null)
                jUnits.put("displayName", this.displayName);
            if (this.localizedDisplayName != null)
                jUnits.put("localizedDisplayName", this.localizedDisplayName);
            jUnits.put("tough", this.tough);
            return jUnits;
        }

        /**
         * Get the directory for unzip file.
         *
         * @return the directory for unzip file.
         */
        abstract protected File getWorkDir();

        /**
         * Start unzipping
         *
         * @param file the compressed file for unzipping
         */
        public void doUnzip(File file) {
            final File downloadedFile = file;
            // The check and the assignment of unzipTask happen under one lock, so concurrent
            // doUnzip calls start at most one thread. A call made while one is running does
            // nothing.
            synchronized (this) {
                if (this.unzipTask == null) {
                    this.unzipSize = 0;
                    // Size is read before the thread runs, so onConsumed has its divisor from the
                    // first byte. An invalid file leaves it 0, and the thread then fails its own
                    // validation.
                    if (file != null && file.exists() && file.isFile())
                        this.unzipSize = file.length();
                    this.unzipTask = new Thread() {
                        @Override
                        public void run() {
                            try {
                                // Validation happens inside the thread, so a bad file or a missing
                                // name is reported through onDownloadTaskCompleted rather than
                                // thrown to the caller of doUnzip.
                                if (downloadedFile == null || downloadedFile.exists() == false ||
                                        downloadedFile.isFile() == false || DownloadTask.this.name == null)
                                    throw new RuntimeException("MapManager.DownloadTask : Task data is invalid. {file:\"" + (downloadedFile != null ? downloadedFile.getAbsolutePath() : "NULL") + "\", name:\"" + (DownloadTask.this.name != null ? DownloadTask.this.name : "NULL") + "\"}");

                                File workDir = DownloadTask.this.getWorkDir();
                                // Without a MapManager both subclasses return null here. The
                                // failure is then only logged, because the completion callback
                                // also needs a MapManager.
                                if (workDir == null)
                                    throw new RuntimeException("MapManager.DownloadTask : Working directory is null.");
                                File goalsDir = new File(workDir, ".pending");
                                // Any leftover name.deleted entry under .pending is removed before
                                // extracting.
                                delete(new File(goalsDir, DownloadTask.this.name + ".deleted"), true);
                                try(FileInputStream fis = new FileInputStream(downloadedFile)) {
                                    try (MonitoredInputStream mis = new MonitoredInputStream(fis, DownloadTask.this)) {
                                            File tmpDir = new File(workDir, ".unzipping");
                                        File tmpUnitDir = new File(tmpDir, DownloadTask.this.name);
                                        // A stale extraction of the same unit is cleared first, so
                                        // files from an earlier attempt are not moved along with
                                        // the new ones.
                                        if (tmpUnitDir.exists())
                                            delete(tmpUnitDir, true);
                                        if (!MapFileUtil.unzip(mis, tmpDir))
                                            throw new RuntimeException("MapManager.DownloadTask : Failed to unzip file. {file:\"" + downloadedFile.getAbsolutePath() + "\"}");

                                        File unitDir = new File(workDir, DownloadTask.this.name);
                                        // The parent is created so the rename below has an
                                        // existing target directory.
                                        if (unitDir.getParentFile() != null && unitDir.getParentFile().exists() == false)
                                            unitDir.getParentFile().mkdirs();
                                        // A voice task with an installed unit deletes workDir/name
                                        // and renames the fresh copy into place. A map task, with
                                        // tough false, finds workDir/name still present and moves
                                        // the copy to .pending/name instead.
                                        if (DownloadTask.this.tough)
                                            delete(unitDir, true);
                                        // Move to the pending directory when the target is still there or can't be replaced.
                                        if (unitDir.exists() || tmpUnitDir.renameTo(unitDir) == false) {
                                            File pendingUnitDir = new File(goalsDir, DownloadTask.this.name);
                                            if (pendingUnitDir.getParentFile() != null && pendingUnitDir.getParentFile().exists() == false)
                                                pendingUnitDir.getParentFile().mkdirs();
                                            // If the pending rename also fails, the unzipped copy
                                            // stays under .unzipping and the task reports an
                                            // error.
                                            if (tmpUnitDir.renameTo(pendingUnitDir) == false)
                                                throw new RuntimeException("MapManager.DownloadTask : Failed to move unzipped directory. {directory:\"" + tmpUnitDir.getAbsolutePath() + "\"}");
                                        }
                                    }
                                }

                                // unzipTask is cleared before the callback, so isUnzipping already
                                // reads false inside onDownloadTaskCompleted, and a new doUnzip
                                // could start from there.
                                synchronized (DownloadTask.this) {
                                    DownloadTask.this.unzipTask = null;
                                }
                                if (DownloadTask.this.mapManager != null)
                                    DownloadTask.this.mapManager.onDownloadTaskCompleted(DownloadTask.this, null);
                            } catch (Exception ex) {
                                // Any exception from validation, I/O or the moves ends up here.
                                // The same cleanup runs, and the exception is passed to the
                                // callback in place of null.
                                Timber.e(ex, ex.getMessage());

                                synchronized (DownloadTask.this) {
                                    DownloadTask.this.unzipTask = null;
                                }
                                if (DownloadTask.this.mapManager != null)
                                    DownloadTask.this.mapManager.onDownloadTaskCompleted(DownloadTask.this, ex);
                            }
                        }
                    };
                    this.unzipTask.start();
                }
            }
        }

        @Override
        public void onConsumed(long size) {
            synchronized (this) {
                // Treats size as the bytes consumed and truncates the percentage. With unzipSize
                // 2000, a size of 500 gives 25 and 1999 gives 99.
                this.unzipProgress = (int) (this.unzipSize > 0 ? (100 * ((double) size / (double) this.unzipSize)) : 0);
            }
        }
    }

    public static class MapDownloadTask extends DownloadTask {
        public MapDownloadTask(MapManager mapManager, long downloadId, String name, String displayName, String localizedDisplayName) {
            // Map tasks created here are not tough, so an installed map is not overwritten
            // directly.
            super(mapManager, downloadId, name, displayName, localizedDisplayName, false);
        }

        public MapDownloadTask(MapManager mapManager, JSONObject jUnits) throws JSONException {
            super(mapManager, jUnits);
        }

        @Override
        protected File getWorkDir() {
            // Maps extract under the Map directory of the SDK path. The result is null without a
            // MapManager.
            return this.mapManager != null ? new File(this.mapManager.getSdkPath(), "Map") : null;
        }
    }

    public static class VoiceDownloadTask extends DownloadTask {
        public VoiceDownloadTask(MapManager mapManager, long downloadId, String name, String displayName, String localizedDisplayName) {
            // Voice tasks created here are tough: the installed voice directory is deleted and
            // replaced in place.
            super(mapManager, downloadId, name, displayName, localizedDisplayName, true);
        }

        public VoiceDownloadTask(MapManager mapManager, JSONObject jUnits) throws JSONException {
            super(mapManager, jUnits);
        }

        @Override
        protected File getWorkDir() {
            return this.mapManager != null ? new File(this.mapManager.getSdkPath(), "Sound") : null;
        }
    }
}
