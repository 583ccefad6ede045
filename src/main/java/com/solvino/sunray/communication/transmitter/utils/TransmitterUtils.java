/*
 * Helpers for file transfer: a holder that pairs a file id with its target file and an optional
 * md5 and bundle path, two-way mapping between numeric creation types and file-negotiation
 * location ids, and totals of file sizes. The two mappings are not exact inverses.
 * getDashboardType also maps DEFAULT_DASHBOARD to 0 and NAVIGATION to 1, while getLocationId
 * returns null for 0, 1 and any value outside 2–9.
 */
package com.solvino.sunray.communication.transmitter.utils;

import com.solvino.sunray.bundle.CreationBundle;
import com.solvino.sunray.cmu.service.task.utils.OutputCommandStruct;
import com.solvino.sunray.utils.FileUtils;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class TransmitterUtils {

    /**
     * The two-argument constructor leaves path and md5 null, so getPath and getMd5 return null for
     * such entries.
     */
    public static class TransmitFileInfo{
        int fileId;
        File targetFile;
        String path;
        String md5;

        public TransmitFileInfo(int id, File targetFile){
            this.fileId = id;
            this.targetFile = targetFile;
        }

        public TransmitFileInfo(int id, File targetFile, String md5, String bundlePath){
            this.fileId = id;
            this.targetFile = targetFile;
            this.path = bundlePath;
            this.md5 = md5;
        }

        public String getPath(){
            return path;
        }

        public File getTargetFile(){
            return targetFile;
        }

        public int getFileId(){
            return fileId;
        }

        public String getMd5(){
            return md5;
        }
    }

    public static String getLocationId(final OutputCommandStruct.FileNegotiateCommand.LOCATION_ID locationId){

        // Gives a printable name even for null, returning the text "null" instead of throwing.
        return null == locationId ? "null" : locationId.toString();
    }

    public static OutputCommandStruct.FileNegotiateCommand.LOCATION_ID getLocationId(final int creationType){

        final OutputCommandStruct.FileNegotiateCommand.LOCATION_ID locationId;
        // Each case mirrors one in getDashboardType; for example, 7 maps to GALLERY, and GALLERY
        // maps back to 7.
        switch (creationType) {
            case 2:
                locationId = OutputCommandStruct.FileNegotiateCommand.LOCATION_ID.CLOCK;
                break;
            case 3:
                locationId = OutputCommandStruct.FileNegotiateCommand.LOCATION_ID.WEATHER;
                break;
            case 4:
                locationId = OutputCommandStruct.FileNegotiateCommand.LOCATION_ID.SPEEDOMETER;
                break;
            case 5:
                locationId = OutputCommandStruct.FileNegotiateCommand.LOCATION_ID.POI;
                break;
            case 6:
                locationId = OutputCommandStruct.FileNegotiateCommand.LOCATION_ID.GROUP;
                break;
            case 7:
                locationId = OutputCommandStruct.FileNegotiateCommand.LOCATION_ID.GALLERY;
                break;
            case 8:
                locationId = OutputCommandStruct.FileNegotiateCommand.LOCATION_ID.MUSIC;
                break;
            case 9:
                locationId = OutputCommandStruct.FileNegotiateCommand.LOCATION_ID.AUDIO;
                break;
            default:
                // Unsupported types are logged and return null rather than throwing, so callers
                // must handle a null id.
                locationId = null;
                Timber.w("not a supported creationTyp: %d", creationType);
                break;
        }
        return locationId;
    }

    public static int getDashboardType(final OutputCommandStruct.FileNegotiateCommand.LOCATION_ID locationId){
        final int creationType;
        // Switching on a null locationId throws NullPointerException before any case is tested.
        switch (locationId){

            case DEFAULT_DASHBOARD:
                creationType = 0;
                break;

            case NAVIGATION:
                creationType = 1;
                break;

            case CLOCK:
                creationType = 2;
                break;

            case WEATHER:
                creationType = 3;
                break;

            case SPEEDOMETER:
                creationType = 4;
                break;

            case POI:
                creationType = 5;
                break;

            case GALLERY:
                creationType = 7;
                break;

            case GROUP:
                creationType = 6;
                break;

            case MUSIC:
                creationType = 8;
                break;

            case AUDIO:
                creationType = 9;
                break;

            default:
                // Constants not listed above fall back to 0, the same value as DEFAULT_DASHBOARD.
                Timber.w("not a supported locationId: %s", locationId.toString());
                creationType = 0;
                break;
        }

        return creationType;
    }

    public static int lengthOf(final CreationBundle creationBundle){
        // Raw iterator over the bundle's file entries; the value of each entry is cast to File and
        // its size is added.
        final Iterator iterator = creationBundle.getFilesIterator();

        // The running total is an int, so totals beyond Integer.MAX_VALUE wrap around; an empty
        // bundle gives 0.
        int length = 0;

        while (iterator.hasNext()){
            length += FileUtils.size((File) ((Map.Entry) iterator.next()).getValue());
        }

        return length;
    }

    /**
     * Same summation for a plain list: an empty list gives 0, and a null list throws when
     * iterator() is called.
     */
    public static int lengthOf(final List<File> files){
        final Iterator<File> iterator = files.iterator();

        int length = 0;

        while (iterator.hasNext()){
            length += FileUtils.size(iterator.next());
        }

        return length;
    }
}
