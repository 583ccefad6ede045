/*
 * Builds a JSON description of the files under a root chosen by a subclass, filtered by the i: and
 * e: paths from the task's parameter text, and writes it as one zip entry. perform first walks the
 * tree to list files and sum their sizes, then records each file's metadata and MD5 hash and
 * attaches it to a nested node for its directory through findParentJsonObject. Progress is a
 * percentage of bytes hashed against that first-pass total, and subclasses get the running byte
 * count through onProcessed.
 */
package com.solvino.sunray.debug;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class DebugTaskAbstractFileInfo extends DebugTask {

    protected List<String> includes = new ArrayList<>();
    protected List<String> excludes = new ArrayList<>();


    public DebugTaskAbstractFileInfo(String parametersInfo) {
        parseParameters(parametersInfo, includes, excludes);
    }

    public DebugTaskAbstractFileInfo() {
        this(null);
    }


    /**
     * Finds or creates the node for fFile's directory in a tree whose nodes have a "name" and an
     * optional "children" array, descending by exact name match and creating missing nodes.
     * Example: root /r and file /r/logs/a/x.txt give the path [logs, a], building root.children ->
     * {name: logs}.children -> {name: a}, which is returned; a file directly in fRoot gets the
     * root node itself. Returns null when any argument is null.
     */
    protected static JSONObject findParentJsonObject(JSONObject jsonRootObject, File fRoot, File fFile) throws Exception {
        if (jsonRootObject != null &&
                fRoot != null &&
                fFile != null) {
            List<File> parentFiles = new ArrayList<>();

            File parent = fFile.getParentFile();
            while (parent != null && !parent.equals(fRoot)) {
                // Inserting at index 0 reverses the upward walk so the loop below descends from
                // the root outward.
                parentFiles.add(0, parent);
                parent = parent.getParentFile();
            }

            if (parent.equals(fRoot)) {
                JSONObject currentJsonObject = jsonRootObject;

                for (File parentFile : parentFiles) {
                    // A missing or non-array children value is replaced by a new array, so a node
                    // holding only a name gains children on demand.
                    Object objChildren = currentJsonObject.opt("children");
                    JSONArray jsonChildren = null;
                    if (objChildren instanceof JSONArray) {
                        jsonChildren = (JSONArray) objChildren;
                    } else {
                        jsonChildren = new JSONArray();
                        currentJsonObject.put("children", jsonChildren);
                    }

                    JSONObject foundJsonObject = null;

                    for (int i = 0; i < jsonChildren.length(); i++) {
                        Object obj = jsonChildren.opt(i);
                        if (obj instanceof JSONObject) {
                            JSONObject obj_ = (JSONObject) obj;
                            Object objName = obj_.opt("name");
                            if (objName instanceof String &&
                                    parentFile.getName().equals(objName)) {
                                foundJsonObject = obj_;
                                break;
                            }
                        }
                    }

                    if (foundJsonObject == null) {
                        foundJsonObject = new JSONObject();
                        foundJsonObject.put("name", parentFile.getName());
                        jsonChildren.put(foundJsonObject);
                    }

                    currentJsonObject = foundJsonObject;
                }

                return currentJsonObject;
            }
        }

        return null;
    }

    public abstract File getRoot();

    /**
     * Name of the zip entry that receives the JSON tree.
     */
    public abstract String getEntryName();

    /**
     * Called with the cumulative byte count of fully processed files each time one finishes.
     */
    public abstract void onProcessed(double size);

    /**
     * Does nothing when zosOut is null. The entry is written only after the loop, so after an
     * abort it still holds the files handled so far before TaskRunner reports the abort.
     */
    @Override
    public void perform(ZipOutputStream zosOut, TaskRunner taskRunner, TaskMonitor taskMonitor) throws Exception {
        if (zosOut != null) {
            final File fRoot = getRoot();
            final Sizer sizerExpected = new Sizer();

            List<File> files = new ArrayList<>();
            // The first pass fills files and sums their lengths in sizerExpected, the denominator
            // for all progress below.
            fetchFiles(files, fRoot, includes, excludes, true, taskRunner, null, sizerExpected);

            if (taskMonitor != null) {
                taskMonitor.onDebugTaskProgressChanged(this, 0, 100);
            }

            JSONObject jsonResultRoot = new JSONObject();
            jsonResultRoot.put("name", fRoot.getAbsolutePath());

            // Each finished file's length is added here; the monitor forwards the new total to
            // onProcessed and reports percent done, or 0 when the expected size is 0.
            Sizer sizerProcessed = new Sizer(new SizerMonitor() {
                @Override
                public void onSizeChanged(double size) {
                    onProcessed(size);

                    if (taskMonitor != null) {
                        taskMonitor.onDebugTaskProgressChanged(DebugTaskAbstractFileInfo.this,
                                sizerExpected.get() > 0 ?
                                        (int) (100 * size / sizerExpected.get()) : 0,
                                100);
                    }
                }
            });

            for (int i = 0; i < files.size() &&
                    (taskRunner == null || taskRunner.isValid());
                 i++) {
                File fFile = files.get(i);
                if (fFile != null && fFile.isFile()) {
                    JSONObject jsonFile = new JSONObject();
                    jsonFile.put("name", fFile.getName());
                    jsonFile.put("length", fFile.length());
                    jsonFile.put("canRead", fFile.canRead());
                    jsonFile.put("canWrite", fFile.canWrite());
                    jsonFile.put("canExecute", fFile.canExecute());
                    jsonFile.put("isHidden", fFile.isHidden());
                    jsonFile.put("lastModified", fFile.lastModified());
                    // The per-file sizer counts bytes hashed in the current file, so progress
                    // moves during a large file: with 1000 bytes expected, 400 done and 100 of
                    // this file hashed, it reports 50. calculateMd5 returns null for empty files.
                    jsonFile.put("md5",
                            calculateMd5(fFile, taskRunner, new Sizer(new SizerMonitor() {
                                @Override
                                public void onSizeChanged(double size1) {
                                    if (taskMonitor != null) {
                                        taskMonitor.onDebugTaskProgressChanged(DebugTaskAbstractFileInfo.this,
                                                sizerExpected.get() > 0 ?
                                                        (int) (100 * (sizerProcessed.get() + size1) / sizerExpected.get()) : 0,
                                                100);
                                    }
                                }
                            })));

                    JSONObject jsonParent = findParentJsonObject(jsonResultRoot, fRoot, fFile);
                    if (jsonParent != null) {
                        Object objChildren = jsonParent.opt("children");
                        JSONArray jsonChildren = null;
                        if (objChildren instanceof JSONArray) {
                            jsonChildren = (JSONArray) objChildren;
                        } else {
                            jsonChildren = new JSONArray();
                            jsonParent.put("children", jsonChildren);
                        }
                        jsonChildren.put(jsonFile);
                    }

                    // Added only after the file is attached, so onProcessed sees totals of
                    // completed files; the length is read again here and can differ from the first
                    // pass if the file changed.
                    sizerProcessed.increase(fFile.length());
                }
            }

            // The whole tree goes into one entry named by the subclass, as UTF-8 JSON text.
            zosOut.putNextEntry(new ZipEntry(getEntryName()));
            zosOut.write(jsonResultRoot.toString().getBytes(StandardCharsets.UTF_8));
            zosOut.flush();
            zosOut.closeEntry();
        }
    }
}
