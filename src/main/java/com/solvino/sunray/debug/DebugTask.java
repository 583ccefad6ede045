/*
 * Parses a debug request URI of the form sunray.debug:{Code{i:...,e:...}...} into task objects,
 * runs them in order on a background thread that writes one zip archive, and supplies shared
 * helpers for those tasks. parseDebugTasks splits the body into task codes and parameter text,
 * getInstance turns each code into a subclass by reflection, and the file-based subclasses use
 * parseParameters to split "i:" include and "e:" exclude path lists. Those lists feed
 * IEFileFilter, which fetchFiles and deleteFiles apply while walking a directory tree. TaskRunner
 * owns the abort flag and is passed down as the TaskValidator that walks and hashing poll, while
 * Counter and Sizer collect totals and forward them to monitors for progress.
 */
package com.solvino.sunray.debug;

import android.net.Uri;

import com.solvino.sunray.SunrayApplication;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Constructor;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipException;
import java.util.zip.ZipOutputStream;

import timber.log.Timber;

/**
 * Base of every debug task: a subclass supplies a name, writes its output into the shared zip
 * stream in perform, and reports result flags that TaskRunner combines.
 */
public abstract class DebugTask {

    /**
     * Result values are bit flags so TaskRunner can OR every task's getResult together;
     * RESULT_NONE leaves the combined value unchanged.
     */
    public static final int RESULT_NONE = 0x00;
    public static final int RESULT_RESTART_NEEDED = 0x01;


    /**
     * Matches the whole trimmed URI text case-insensitively, so "Sunray.Debug: { ... }" with
     * surrounding spaces is accepted; group 1 is everything between the first opening brace and
     * the last closing brace, because the greedy .* runs to the final one.
     */
    protected static final Pattern PATTERN_SUNRAY_DEBUG = Pattern.compile(
            "^\\s*sunray.debug:\\s*\\{(.*)\\}\\s*$",
            Pattern.CASE_INSENSITIVE);
    /**
     * Finds each task as letters followed by a braced body; an escaped backslash or escaped
     * closing brace is consumed as a pair so "\}" does not end the body. Example: "FileInfo{i:logs
     * e:logs/old}" gives group 1 "FileInfo" and group 2 "i:logs e:logs/old".
     */
    protected static final Pattern PATTERN_TASKS = Pattern.compile(
            "([a-zA-z]+)\\s*\\{((?:(?:\\\\\\\\)|(?:\\\\\\})|[^\\}])*)\\}",
            Pattern.CASE_INSENSITIVE);
    /**
     * Finds each parameter as the key i or e (either case) and a colon, with the value running
     * until the next "i:", "e:" or unescaped closing brace. For "i:logs,cache e:tmp" the matches
     * are (i, "logs,cache ") and (e, "tmp").
     */
    protected static final Pattern PATTERN_PARAMETERS = Pattern.compile(
            "(?:([ie])\\s*:\\s*)((?:(?:\\\\\\\\)|(?:\\\\\\})|(?!i:|e:|\\}).)*)",
            Pattern.CASE_INSENSITIVE);
    /**
     * Splits a value list at unescaped commas, keeping "\," inside a value; find() can also
     * produce empty matches at the commas, which parsePaths drops after trimming.
     */
    protected static final Pattern PATTERN_VALUES = Pattern.compile(
            "\\s*((?:(?:\\\\\\\\)|(?:\\\\,)|[^,])*)\\s*",
            Pattern.CASE_INSENSITIVE);
    /**
     * Strips one optional leading and one optional trailing slash, each with its surrounding
     * spaces, so " /logs/ " yields "logs"; the lazy group keeps inner slashes such as "logs/old".
     */
    protected static final Pattern PATTERN_SIMPLIFIED_PATH = Pattern.compile(
            "^(?:\\s*\\/\\s*)?(.*?)(?:\\s*\\/\\s*)?$",
            Pattern.CASE_INSENSITIVE);


    /**
     * Scratch directory under the app's internal files directory where TaskRunner writes the
     * archive; it is only a path here and is created by the runner.
     */
    protected static File getDirectoryTemp() {
        return new File(SunrayApplication.getAppContext().getFilesDir(), "temp");
    }

    /**
     * Returns null when the URI is null, does not match the sunray.debug form, or parsing throws.
     * A matching URI yields a list, possibly empty, with one task per recognised code in URI
     * order; codes getInstance cannot build are skipped.
     */
    public static List<DebugTask> parseDebugTasks(Uri debugUri) {
        if (debugUri != null) {
            try {
                Matcher matchSunrayDebug = PATTERN_SUNRAY_DEBUG.matcher(debugUri.toString().trim());

                if (matchSunrayDebug.matches()) {
                    List<DebugTask> debugTasks = new ArrayList<>();

                    Matcher matchTasks = PATTERN_TASKS.matcher(matchSunrayDebug.group(1));

                    while (matchTasks.find()) {
                        // Group 1 is the code and group 2 the raw, still-escaped parameter text,
                        // which is handed unchanged to the task's constructor.
                        DebugTask debugTask = getInstance(
                                matchTasks.group(1).trim(),
                                matchTasks.group(2).trim());
                        if (debugTask != null) {
                            debugTasks.add(debugTask);
                        }
                    }

                    return debugTasks;
                }
            } catch (Exception ex) {
                Timber.e(ex, ex.getMessage());
            }
        }

        return null;
    }

    /**
     * Builds the task by reflection: the code is appended to the DebugTask_ prefix in this
     * package, so "FileInfo" loads DebugTask_FileInfo, which needs a public constructor taking the
     * parameter String. A null or blank code, a missing class or constructor, a throwing
     * constructor, or a class that is not a DebugTask is logged and gives null.
     */
    public static DebugTask getInstance(String taskCode, String parametersInfo) {
        if (taskCode != null) {
            try {
                taskCode = taskCode.trim();
                if (taskCode.length() > 0) {
                    Class<?> objDebugTaskClass = Class.forName("com.solvino.sunray.debug.DebugTask_" + taskCode);
                    Constructor<?> objDebugTaskConstructor = objDebugTaskClass.getConstructor(String.class);
                    DebugTask objDebugTask = (DebugTask) objDebugTaskConstructor.newInstance(parametersInfo);
                    return objDebugTask;
                }
            } catch (Exception ex) {
                Timber.e(ex, ex.getMessage());
            }
        }

        return null;
    }


    /**
     * Appends each comma-separated value after stripping an outer slash, unescaping backslash
     * sequences and trimming; empty values and values already in the list are skipped. Example: "
     * /logs/ , a\,b, logs" adds "logs" and "a,b" once each. The results are later compiled as
     * regular expression text by IEFileFilter, so characters such as '.' keep their regex meaning.
     */
    public static void parsePaths(String parameterPathValuesInfo, List<String> paths) {
        if (parameterPathValuesInfo != null &&
                paths != null) {
            Matcher matchDebugTaskParameterValues = PATTERN_VALUES.matcher(parameterPathValuesInfo);
            while (matchDebugTaskParameterValues.find()) {
                Matcher matchDebugTaskParameterValue = PATTERN_SIMPLIFIED_PATH.matcher(
                        matchDebugTaskParameterValues.group(1));
                if (matchDebugTaskParameterValue.matches()) {
                    String value = matchDebugTaskParameterValue.group(1);
                    value = value.replace("\\\\", "\\"); // \\ => \
                    value = value.replace("\\,", ","); // \, => ,
                    value = value.replace("\\}", "}"); // \} => }
                    value = value.trim();
                    if (value.length() > 0 && !paths.contains(value)) {
                        paths.add(value);
                    }
                }
            }
        }
    }

    /**
     * Routes each i: value list into includePaths and each e: list into excludePaths; a null
     * target list drops that kind. Repeated keys accumulate, so "i:a i:b" yields includes a and b.
     */
    public static void parseParameters(String parametersInfo, List<String> includePaths, List<String> excludePaths) {
        if (parametersInfo != null) {
            Matcher matchDebugTaskParameters = PATTERN_PARAMETERS.matcher(parametersInfo);
            while (matchDebugTaskParameters.find()) {
                String key = matchDebugTaskParameters.group(1).trim();

                if ("i".equalsIgnoreCase(key)) {
                    if (includePaths != null) {
                        parsePaths(matchDebugTaskParameters.group(2), includePaths);
                    }
                } else if ("e".equalsIgnoreCase(key)) {
                    if (excludePaths != null) {
                        parsePaths(matchDebugTaskParameters.group(2), excludePaths);
                    }
                }
            }
        }
    }

    /**
     * Collects regular files under fRoot into files, descending into directories only when
     * recursive is true, so a non-recursive call on a directory adds nothing. The filter is
     * checked for fRoot and again through listFiles for each child. Each newly added file adds 1
     * to the counter and its length to the sizer; a file already in the list is neither added nor
     * counted again. The child loop stops once the validator reports invalid, leaving a partial
     * list.
     */
    public static void fetchFiles(List<File> files, File fRoot, IEFileFilter ieFileFilter, boolean recursive, TaskValidator taskValidator, Counter counter, Sizer sizer) {
        if (files != null && fRoot != null && (ieFileFilter == null || ieFileFilter.accept(fRoot))) {
            if (fRoot.isDirectory()) {
                if (recursive) {
                    File[] fChildren = ieFileFilter == null ? fRoot.listFiles() : fRoot.listFiles(ieFileFilter);
                    if (fChildren != null && fChildren.length > 0) {
                        for (int i = 0; i < fChildren.length &&
                                (taskValidator == null || taskValidator.isValid()); i++) {
                            if (fChildren[i] != null) {
                                fetchFiles(files, fChildren[i], ieFileFilter, recursive, taskValidator, counter, sizer);
                            }
                        }
                    }
                }
            } else if (fRoot.isFile()) {
                if (!files.contains(fRoot)) {
                    files.add(fRoot);
                    if (counter != null) {
                        counter.increase(1);
                    }
                    if (sizer != null) {
                        sizer.increase(fRoot.length());
                    }
                }
            }
        }
    }

    /**
     * Builds an IEFileFilter anchored at fRoot, so include and exclude patterns are matched
     * against paths relative to the walk's starting point.
     */
    public static void fetchFiles(List<File> files, File fRoot, List<String> includePaths, List<String> excludePaths, boolean recursive, TaskValidator taskValidator, Counter counter, Sizer sizer) {
        fetchFiles(files, fRoot, new IEFileFilter(fRoot, includePaths, excludePaths), recursive, taskValidator, counter, sizer);
    }

    /**
     * Judges files by their path relative to root, using each include and exclude path as a
     * case-insensitive regular expression that matches that path or anything below it.
     */
    public static class IEFileFilter implements FileFilter {

        /**
         * Each entry is compiled as ^path(?:/.*)?$, so include "logs" matches "logs" and
         * "logs/a/b.txt" but not "logs2/a.txt".
         */
        protected List<Pattern> includes = new ArrayList<>();
        protected List<Pattern> excludes = new ArrayList<>();
        /**
         * Base for relativising paths; with a null root accept rejects everything.
         */
        protected File root;

        public IEFileFilter(File root, List<String> includePaths, List<String> excludePaths) {
            this.root = root;
            if (includePaths != null && !includePaths.isEmpty()) {
                for (String includePath : includePaths) {
                    // Null and empty entries add no pattern, so a list holding only such entries
                    // leaves includes empty and keeps the include-all default.
                    if (includePath != null && includePath.length() > 0) {
                        includes.add(Pattern.compile(
                                "^" + includePath + "(?:\\/.*)?$",
                                Pattern.CASE_INSENSITIVE));
                    }
                }
            }

            if (excludePaths != null && !excludePaths.isEmpty()) {
                for (String excludePath : excludePaths) {
                    if (excludePath != null && excludePath.length() > 0) {
                        excludes.add(Pattern.compile(
                                "^" + excludePath + "(?:\\/.*)?$",
                                Pattern.CASE_INSENSITIVE));
                    }
                }
            }
        }

        public File getRoot() {
            return root;
        }

        /**
         * Directories are always accepted so a walk can descend into them; only non-directories
         * are judged by path. Example: includes [logs] and excludes [logs/old] accept logs/a.txt
         * and reject logs/old/b.txt and cache/c.txt.
         */
        @Override
        public boolean accept(File file) {
            if (root != null) {
                if (file.isDirectory()) {
                    return true;
                }

                String relativeString = root.toURI().relativize(file.toURI()).getPath();
                if (relativeString != null) {
                    relativeString = relativeString.trim();
                    // An empty relative path means the file is root itself, which is accepted
                    // without checking patterns.
                    if (relativeString.length() == 0) {
                        return true;
                    }

                    // With no include patterns everything passes the include step.
                    boolean shouldInclude = includes.isEmpty();
                    for (Pattern include : includes) {
                        if (include.matcher(relativeString).matches()) {
                            shouldInclude = true;
                            break;
                        }
                    }
                    if (!shouldInclude) {
                        return false;
                    }

                    // Excludes are checked after includes, so a path matching both is rejected.
                    for (Pattern exclude : excludes) {
                        if (exclude.matcher(relativeString).matches()) {
                            return false;
                        }
                    }

                    return true;
                }
            }

            return false;
        }
    }


    /**
     * Walks depth-first and handles children before the node itself, so a directory's contents are
     * deleted before its own delete is tried. Every accepted node is counted, directories and
     * fRoot included, and its length added to the sizer; with simulated true nothing is deleted,
     * which lets a caller count the work first. The result of delete is ignored and File.delete
     * fails on a non-empty directory, so a directory still holding rejected files stays on disk
     * yet is counted.
     */
    public static void deleteFiles(File fRoot, FileFilter fileFilter, boolean recursive, boolean simulated, TaskValidator taskValidator, Counter counter, Sizer sizer) {
        if (fRoot != null && (fileFilter == null || fileFilter.accept(fRoot))) {
            if (recursive && fRoot.isDirectory()) {
                File[] fChildren = fileFilter == null ? fRoot.listFiles() : fRoot.listFiles(fileFilter);
                if (fChildren != null) {
                    for (int i = 0; i < fChildren.length &&
                            (taskValidator == null || taskValidator.isValid()); i++) {
                        if (fChildren[i] != null) {
                            deleteFiles(fChildren[i], fileFilter, recursive, simulated, taskValidator, counter, sizer);
                        }
                    }
                }
            }

            // The length is read before deleting because a deleted file reports 0.
            double fileSize = fRoot.length();
            if (!simulated) {
                fRoot.delete();
            }
            if (counter != null) {
                counter.increase(1);
            }
            if (sizer != null) {
                sizer.increase(fileSize);
            }
        }
    }

    /**
     * Same as deleteFiles with an IEFileFilter anchored at fRoot.
     */
    public static void delete(File fRoot, List<String> includePaths, List<String> excludePaths, boolean recursive, boolean simulated, TaskValidator taskValidator, Counter counter, Sizer sizer) {
        deleteFiles(fRoot, new IEFileFilter(fRoot, includePaths, excludePaths), recursive, simulated, taskValidator, counter, sizer);
    }


    /**
     * Hashes the file in 8 KB chunks and returns 32 lowercase hex digits; returns null for a null,
     * non-regular or empty file and on any exception, which is logged. The sizer receives each
     * chunk's byte count for progress within one file. If the validator turns invalid, reading
     * stops and the digest covers only the bytes read so far.
     */
    public static String calculateMd5(File fFile, TaskValidator taskValidator, Sizer sizer) {
        try {
            if (fFile != null && fFile.isFile() && fFile.length() > 0) {
                MessageDigest objMessageDigest = MessageDigest.getInstance("MD5");

                try (FileInputStream fis = new FileInputStream(fFile)) {
                    byte[] buffer = new byte[8192];
                    int numberRead = -1;
                    while (
                            (numberRead = fis.read(buffer)) != -1 &&
                                    (taskValidator == null || taskValidator.isValid())) {
                        objMessageDigest.update(buffer, 0, numberRead);
                        if (sizer != null) {
                            sizer.increase(numberRead);
                        }
                    }
                }

                // BigInteger with signum 1 reads the digest as unsigned and its hex form drops
                // leading zeros; %32s left-pads with spaces that are then turned into zeros.
                // Example: a digest whose first byte is 0x0a gives 31 hex digits, padded to
                // "0a...".
                String md5 = String.format("%32s", new BigInteger(1, objMessageDigest.digest()).toString(16));
                return md5.replace(' ', '0');
            }
        } catch (Exception ex) {
            Timber.e(ex, ex.getMessage());
        }

        return null;
    }


    public abstract String getName();

    /**
     * The stream is shared by all tasks and closed by TaskRunner, so an implementation adds and
     * closes only its own entries; taskMonitor may be null.
     */
    public abstract void perform(ZipOutputStream zosOut, TaskRunner taskRunner, TaskMonitor taskMonitor) throws Exception;

    /**
     * Bit flags such as RESULT_RESTART_NEEDED; TaskRunner reads them from every task after the
     * run, whether or not that task was performed.
     */
    public abstract int getResult();

    /**
     * Starts the runner thread and returns at once; the caller keeps the runner to call abort, and
     * every monitor callback arrives on the runner thread, not the caller's.
     */
    public static TaskRunner performTasks(List<DebugTask> debugTasks, TaskMonitor taskMonitor) {
        TaskRunner taskRunner = new TaskRunner(debugTasks, taskMonitor);
        taskRunner.start();
        return taskRunner;
    }

    /**
     * Polled inside long loops; once it returns false, walks and hashing stop early.
     */
    public interface TaskValidator {
        boolean isValid();
    }

    /**
     * currentNumberDebugTask is a zero-based index, and progress is a value out of totalProgress,
     * which the file tasks set to 100. onDebugTasksPerformed gets either an exception with no
     * file, or no exception with the archive, or null when the archive is empty.
     */
    public static interface TaskMonitor {
        void onDebugTaskStarted(DebugTask debugTask, int currentNumberDebugTask, int totalNumberDebugTask);

        void onDebugTaskProgressChanged(DebugTask debugTask, int currentProgress, int totalProgress);

        void onDebugTasksPerformed(Exception ex, File fDebugZipFile, int result);
    }

    /**
     * Runs the tasks on its own thread and serves as their TaskValidator, so one abort call stops
     * the task loop and every walk or hash that polls isValid.
     */
    public static class TaskRunner extends Thread implements TaskValidator {

        /**
         * Holds its own copy of the list, so later changes to the caller's list do not affect a
         * running batch.
         */
        protected List<DebugTask> debugTasks = new ArrayList<>();
        protected TaskMonitor taskMonitor = null;
        /**
         * Atomic so an abort set from another thread is seen by the runner thread without locking.
         */
        protected AtomicBoolean aborted = new AtomicBoolean(false);

        public TaskRunner(List<DebugTask> debugTasks, TaskMonitor taskMonitor) {
            if (debugTasks != null) {
                this.debugTasks.addAll(debugTasks);
            }
            this.taskMonitor = taskMonitor;
        }

        public void abort() {
            aborted.set(true);
        }

        @Override
        public boolean isValid() {
            return !aborted.get();
        }

        @Override
        public void run() {
            try {
                File fDebugZipFile = null;

                // run holds the runner's lock while building the archive; abort and isValid do not
                // lock, so they still respond during the run.
                synchronized (this) {
                    if (debugTasks != null && !debugTasks.isEmpty()) {
                        // A random UUID name keeps archives from separate runs apart; the temp
                        // directory is created on first use.
                        fDebugZipFile = new File(
                                getDirectoryTemp(),
                                "SunrayDebug_" + UUID.randomUUID().toString() + ".zip");
                        if (fDebugZipFile.getParentFile() != null &&
                                !fDebugZipFile.getParentFile().exists()) {
                            fDebugZipFile.getParentFile().mkdirs();
                        }

                        try (FileOutputStream fos = new FileOutputStream(fDebugZipFile)) {
                            ZipOutputStream zipOut = new ZipOutputStream(fos);

                            try {
                                // Abort is checked before each task; i is zero-based, so the first
                                // of three tasks reports (0, 3).
                                for (int i = 0; i < debugTasks.size() && !aborted.get(); i++) {
                                    DebugTask debugTask = debugTasks.get(i);
                                    if (taskMonitor != null) {
                                        taskMonitor.onDebugTaskStarted(debugTask, i, debugTasks.size());
                                    }
                                    debugTask.perform(zipOut, this, taskMonitor);
                                    // An abort noticed after a task finishes becomes an exception,
                                    // so the catch below reports it with no archive.
                                    if (aborted.get()) {
                                        throw new RuntimeException("User aborted.");
                                    }
                                }
                                zipOut.flush();
                            } finally {
                                try {
                                    // Closing writes the zip's central directory; ZipOutputStream
                                    // throws ZipException when no entry was written, and that is
                                    // only logged so a run where tasks wrote nothing still
                                    // completes.
                                    zipOut.close();
                                } catch (ZipException zipEx) {
                                    Timber.e(zipEx);
                                }
                            }
                            fos.flush();
                        }
                    }
                }

                if (taskMonitor != null) {
                    // The result ORs every task's flags, so any task asking for a restart sets
                    // RESULT_RESTART_NEEDED. A zero-length archive, or none when the list was
                    // empty, is reported as null.
                    int result = RESULT_NONE;
                    for (DebugTask debugTask : debugTasks) {
                        result = result | debugTask.getResult();
                    }

                    taskMonitor.onDebugTasksPerformed(null,
                            fDebugZipFile == null || fDebugZipFile.length() <= 0 ?
                                    null : fDebugZipFile,
                            result);
                }
            } catch (Exception ex) {
                // Any failure, including a user abort or a task's exception, is reported with the
                // exception and no file, while result flags are still combined from all tasks.
                Timber.e(ex, ex.getMessage());
                if (taskMonitor != null) {
                    int result = RESULT_NONE;
                    for (DebugTask debugTask : debugTasks) {
                        result = result | debugTask.getResult();
                    }

                    taskMonitor.onDebugTasksPerformed(
                            ex,
                            null,
                            result);
                }
            }
        }
    }

    /**
     * Thread-safe running total held as a double; increase and decrease notify the monitor with
     * the new total while still holding the lock, so callbacks arrive in update order, whereas set
     * changes the value without notifying.
     */
    public static class Counter {
        protected double count;
        protected CounterMonitor counterMonitor;

        public Counter(CounterMonitor counterMonitor, double count) {
            this.counterMonitor = counterMonitor;
            this.count = count;
        }

        public Counter(CounterMonitor counterMonitor) {
            this(counterMonitor, 0);
        }

        public Counter(double count) {
            this(null, count);
        }

        public Counter() {
            this(null, 0);
        }

        public void increase(double count) {
            synchronized (this) {
                this.count = this.count + count;

                if (counterMonitor != null) {
                    counterMonitor.onCountChanged(this.count);
                }
            }
        }

        public void decrease(double count) {
            synchronized (this) {
                this.count = this.count - count;

                if (counterMonitor != null) {
                    counterMonitor.onCountChanged(this.count);
                }
            }
        }

        public double get() {
            synchronized (this) {
                return this.count;
            }
        }

        public void set(double count) {
            synchronized (this) {
                this.count = count;
            }
        }
    }

    public static interface CounterMonitor {
        void onCountChanged(double count);
    }

    /**
     * Same locking and notification rules as Counter, used here for byte totals.
     */
    public static class Sizer {
        protected double size;
        protected SizerMonitor sizerMonitor;

        public Sizer(SizerMonitor sizerMonitor, double size) {
            this.sizerMonitor = sizerMonitor;
            this.size = size;
        }

        public Sizer(SizerMonitor sizerMonitor) {
            this(sizerMonitor, 0);
        }

        public Sizer(double size) {
            this(null, size);
        }

        public Sizer() {
            this(null, 0);
        }

        public void increase(double size) {
            synchronized (this) {
                this.size = this.size + size;

                if (sizerMonitor != null) {
                    sizerMonitor.onSizeChanged(this.size);
                }
            }
        }

        public void decrease(double size) {
            synchronized (this) {
                this.size = this.size - size;

                if (sizerMonitor != null) {
                    sizerMonitor.onSizeChanged(this.size);
                }
            }
        }

        public double get() {
            synchronized (this) {
                return this.size;
            }
        }

        public void set(double size) {
            synchronized (this) {
                this.size = size;
            }
        }
    }

    public static interface SizerMonitor {
        void onSizeChanged(double size);
    }
}
