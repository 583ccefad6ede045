/*
 * Reads small info text files to pull out a build date and a trailing code, formats byte counts
 * for display, extracts zip archives into a folder and sums the size of a file tree. The fetch
 * methods read the whole file through readStringContent and scan it with one of the date patterns.
 * They log any failure and return null. The stream-based unzip does the extraction and keeps a
 * list of everything it created, so a failure can roll that back; the File-based overload only
 * opens the stream and delegates. The only shared state is the static patterns and formats.
 */
package com.solvino.sunray.model.map;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import timber.log.Timber;

/**
 * 地圖檔案相關的處理
 */
public class MapFileUtil {

    //region Format
    public static final long KILOBYTE = 1024L;                  // 0x 0400
    public static final long MEGABYTE = 1024L * KILOBYTE;       // 0x 0010 0000
    public static final long GIGABYTE = 1024L * MEGABYTE;       // 0x 4000 0000
    /**
     * Prints at most two fraction digits and drops trailing zeros, so 1.5 prints as "1.5" and 2.0
     * prints as "2".
     */
    public static final DecimalFormat FORMAT_DECIMAL = new DecimalFormat("0.##");
    //endregion

    //region MapInfo
    public static final Pattern PATTERN_MAP_INFO_DATE = Pattern.compile("[0-9]{1,4}/[0-9]{1,2}/[0-9]{1,2}");
    /**
     * Pattern and format are used as a pair: the pattern finds the first slash-separated group of
     * up to 4, 2 and 2 digits, and the format turns that matched text into a Date.
     */
    public static final SimpleDateFormat FORMAT_MAP_INFO_DATE = new SimpleDateFormat("yyyy/MM/dd", Locale.TAIWAN);
    public static final Pattern PATTERN_VOICE_INFO_DATE = Pattern.compile("[0-9]{1,4}/[0-9]{1,2}/[0-9]{1,2}");
    /**
     * Same shape as the map info pair, and used only by fetchVoiceBuildDate.
     */
    public static final SimpleDateFormat FORMAT_VOICE_INFO_DATE = new SimpleDateFormat("yyyy/MM/dd", Locale.TAIWAN);
    //endregion

    public static final SimpleDateFormat FORMAT_TIMESTAMP = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

    //region Read Content
    public static String readStringContent(File file) throws IOException {
        final String RESULT = null;
        String result = RESULT;

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The file is copied in 2048-byte chunks and decoded as UTF-8 only once at the end, so a
        // multi-byte character split across two chunks still decodes correctly. An IOException
        // from opening or reading reaches the caller, and the fetch methods catch it.
        try (FileInputStream fis = new FileInputStream(file)) {
            byte[] bytes = new byte[2048];
            int count;
            while ((count = fis.read(bytes)) != -1) {
                baos.write(bytes, 0, count);
            }

            baos.flush();
            result = new String(baos.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            baos.close();
        }
        return result;
    }
    //endregion

    //region Fetch Map Info
    public static Date fetchMapBuildDate(File mapInfoFile) {
        final Date BUILD_DATE = null;
        Date mapBuildDate = BUILD_DATE;

        try {
            // A null, missing or non-regular file leaves the result null without reading anything.
            if ((mapInfoFile != null) && mapInfoFile.exists() && mapInfoFile.isFile()) {
                // Read text from map info file
                String mapInfoContent = readStringContent(mapInfoFile);
                // Parse map build date
                Matcher matcher = PATTERN_MAP_INFO_DATE.matcher(mapInfoContent);
                // Only the first match counts. Text with no matching date gives null, and a match
                // the format rejects throws ParseException, which is logged and also gives null.
                if (matcher.find()) {
                    String strBuildDate = matcher.group();
                    mapBuildDate = FORMAT_MAP_INFO_DATE.parse(strBuildDate);
                }
            }
        } catch (Exception ex) {
            Timber.e(ex);
        }
        return mapBuildDate;
    }

    /**
     * Returns the text after the first date match, trimmed, so content "<date>  AB12\n" gives
     * "AB12". It returns null when the file is unusable or holds no date.
     */
    public static String fetchMapCode(File mapInfoFile) {
        final String MAPCODE = null;
        String mapCode = MAPCODE;

        try {
            if ((mapInfoFile != null) && mapInfoFile.exists() && mapInfoFile.isFile()) {
                // Read text from map info file
                String mapInfoContent = readStringContent(mapInfoFile);
                // Parse mapcode
                Matcher matcher = PATTERN_MAP_INFO_DATE.matcher(mapInfoContent);
                if (matcher.find()) {
                    // Note: mapcode string will starts from date block to end
                    mapCode = mapInfoContent.substring(matcher.end());
                    if (mapCode != null) {
                        mapCode = mapCode.trim();
                    }
                }
            }
        } catch (Exception ex) {
            Timber.e(ex);
        }
        return mapCode;
    }
    //endregion

    //region Fetch Voice Info
    public static Date fetchVoiceBuildDate(File mapInfoFile) {
        final Date BUILD_DATE = null;
        Date mapBuildDate = BUILD_DATE;

        try {
            if ((mapInfoFile != null) && mapInfoFile.exists() && mapInfoFile.isFile()) {
                // Read text from voice info file
                String mapInfoContent = readStringContent(mapInfoFile);
                // Parse voice build date
                Matcher matcher = PATTERN_VOICE_INFO_DATE.matcher(mapInfoContent);
                if (matcher.find()) {
                    String strBuildDate = matcher.group();
                    mapBuildDate = FORMAT_VOICE_INFO_DATE.parse(strBuildDate);
                }
            }
        } catch (Exception ex) {
            Timber.e(ex);
        }
        return mapBuildDate;
    }
    //endregion

    /**
     * 格式化檔案尺寸的大小
     * @param bytes 檔案尺寸(單位以Bytes)
     * @return 格式化後的尺寸字串(有單位)
     */
    public static String formattedFileSize(long bytes) {
        // The comparisons are strict, so a value exactly on a boundary falls to the smaller unit:
        // 1024 gives "1024 Bytes", 1536 gives "1.5 KB" and 1048576 gives "1024 KB".
        if (bytes > GIGABYTE) {
            return FORMAT_DECIMAL.format((double) bytes / GIGABYTE) + " GB";
        } else if (bytes > MEGABYTE) {
            return FORMAT_DECIMAL.format((double) bytes / MEGABYTE) + " MB";
        } else if (bytes > KILOBYTE) {
            return FORMAT_DECIMAL.format((double) bytes / KILOBYTE) + " KB";
        } else {
            // Only counts above 1 get the plural, so 0 and 1 both print "Byte".
            return bytes + " Byte" +
                    ((bytes > 1) ? "s" : "");
        }
    }

    //region Unzip
    /**
     * 解壓縮
     * @param isSource      來源檔案(內建資源或可讀取串流格式)
     * @param dTarget       目的資料夾
     *
     * @return  回傳true表示成功; false表示失敗(失敗會清除已解壓檔案及資料夾)
     */
    public static boolean unzip(InputStream isSource, File dTarget) {
        final boolean SUCCESS = true;
        final boolean FAIL = false;
        // A null stream leaves result at FAIL, so the method returns false without touching
        // dTarget.
        boolean result = FAIL;

        // 記下已解壓檔案及資料夾
        List<File> fUnzipped = new ArrayList<>();
        try {
            if (isSource != null) {
                // 假設解壓縮成功
                result = SUCCESS;

                // From here result stays true unless an exception switches it. The two early
                // returns give false before any entry is extracted, and only exceptions reach the
                // rollback.
                if (dTarget.exists() && !dTarget.isDirectory()) {
                    // 已有目的地資料夾，卻非資料夾！
                    return FAIL;
                } else if (!dTarget.exists()) {
                    // The target is recorded first, and only when this call creates it, so a
                    // rollback removes it last and leaves a pre-existing target folder in place.
                    fUnzipped.add(dTarget);
                    // 按順序建立目的檔案夾
                    dTarget.mkdirs();
                }

                if (!dTarget.exists() || !dTarget.isDirectory()) {
                    // 怎無目的地資料夾？
                    return FAIL;
                }

                // Closing the ZipInputStream also closes isSource, so callers hand over the
                // closing of their stream.
                try (ZipInputStream zis = new ZipInputStream(isSource)) {
                    ZipEntry zEntry;
                    while ((zEntry = zis.getNextEntry()) != null) {
                        if (zEntry.isDirectory()) {
                            // 建立資料夾(包含所有子資料夾)
                            File dZE = new File(dTarget, zEntry.getName());
                            // An entry whose name resolves outside dTarget throws IOException
                            // here, which jumps to the catch below and rolls back everything
                            // extracted so far.
                            ensureInsideTarget(dTarget, dZE);
                            fUnzipped.add(dZE);
                            // 建立資料夾
                            dZE.mkdirs();
                        } else {
                            // Missing parent folders are created and recorded, outermost first,
                            // so a failed extraction removes them again.
                            File fZE = new File(dTarget, zEntry.getName());
                            ensureInsideTarget(dTarget, fZE);
                            List<File> dMissing = new ArrayList<>();
                            // Walks up from the entry's parent to the first existing folder,
                            // inserting at index 0 so the list runs outermost first. For entry
                            // "a/b/c.txt" with only dTarget present, dMissing becomes [a, a/b].
                            for (File p = fZE.getParentFile(); !p.exists(); p = p.getParentFile()) {
                                dMissing.add(0, p);
                            }
                            fUnzipped.addAll(dMissing);
                            fZE.getParentFile().mkdirs();
                            // The file is recorded before writing, so a partly written file is
                            // removed if reading the entry fails.
                            fUnzipped.add(fZE);

                            try (FileOutputStream fos = new FileOutputStream(fZE)) {
                                byte[] buff = new byte[2048];
                                int count;

                                // zis.read returns -1 at the end of the current entry, not of the
                                // archive, so this loop copies exactly one entry.
                                while ((count = zis.read(buff)) != -1) {
                                    fos.write(buff, 0, count);
                                }
                                fos.flush();
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            Timber.e(ex);
            // 解壓失敗，清除已解壓檔案及資料夾
            result = FAIL;
            // 順序相反(先刪除內層檔案或資料夾)
            for (int i = fUnzipped.size() - 1; i >= 0; i--) {
                File f = fUnzipped.get(i);
                f.delete();
            }
            fUnzipped.clear();
        }
        return result;
    }

    // 拒絕解壓到目的資料夾之外的項目(例如名稱含 "../")
    private static void ensureInsideTarget(File dTarget, File file) throws IOException {
        // Canonical paths resolve ".." and symbolic links before the comparison, so a name like
        // "x/../../y" is judged by where it really lands.
        String targetPath = dTarget.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        // Appending the separator stops a sibling such as "target2" from passing as inside
        // "target". A path equal to the target itself is also accepted.
        if (!filePath.equals(targetPath) && !filePath.startsWith(targetPath + File.separator)) {
            throw new IOException("Zip entry outside of target directory: " + file.getPath());
        }
    }

    /**
     * Returns false for a null, missing or non-file source without touching dTarget. Otherwise it
     * returns whatever the stream overload returns.
     */
    public static boolean unzip(File fSource, File dTarget) {
        final boolean UNZIP = false;
        boolean result = UNZIP;

        try {
            if ((fSource != null) && fSource.exists() && fSource.isFile()) {
                // Try-with-resources closes the file stream even when extraction throws.
                try (FileInputStream fis = new FileInputStream(fSource)) {
                    result = unzip(fis, dTarget);
                }
            }
        } catch (Exception ex) {
            Timber.e(ex);
        }
        return result;
    }
    //endregion

    // 加總資料夾(含子資料夾)所有檔案尺寸(單位Bytes)
    public static long size(File file) {
        // A null or missing file gives 0. A folder adds its own length() to the recursive sizes of
        // its children, and a folder whose listFiles returns null counts as 0 along with
        // everything under it.
        if ((file != null) && file.exists()) {
            if (!file.isDirectory()) {
                return file.length();
            } else {
                File[] subFiles = file.listFiles();
                if (subFiles != null) {
                    long sum = file.length();
                    for (File subFile : subFiles) {
                        sum += size(subFile);
                    }
                    return sum;
                }
            }
        }
        return 0L;
    }
}
