/*
 * Schedules work for the linked device by writing task rows to the task content provider, with
 * thin wrappers that read connectivity status from NDBleAdapter and start a connection. Both
 * install methods first look up the device linked for the creation GATT service and give up if
 * none is linked. The single-buffer variant cancels pending test tasks and adds one row carrying
 * the raw bytes as hex. The file-list variant replaces the previous install at a location with one
 * row per file. Each install row's value is a binary header followed by a length-prefixed URI,
 * built by createInstallCreationFileContentBytes and read back by getUriFromInstallValueBytes to
 * find the files of an earlier install.
 */
package com.solvino.fwk.ble.v02.library.sunray;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.google.common.io.Closer;
import com.pelnetro.iv01.cmu.utils.DLog;
import com.pelnetro.iv01.cmu.utils.FileUtils;
import com.pelnetro.iv01.cmu.utils.GattUtils;
import com.pelnetro.iv01.cmu.utils.Helpers;
import com.solvino.fwk.ble.v02.NDBleAdapter;
import com.solvino.fwk.ble.v02.library.CMUCommonLibrary;
import com.solvino.fwk.ble.v02.provider.contract.CMUTaskContract;
import com.solvino.fwk.ble.v02.utils.CMUConstants;
import com.solvino.fwk.ble.v02.utils.db.DeviceContentUtils;
import com.solvino.fwk.ble.v02.utils.db.TaskContentUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class CMUSunrayLibrary extends CMUCommonLibrary {
    private final static String TAG = "CMUSunrayLibrary";

    /**
     * Returns false when the context is null or the adapter reports no address; otherwise it calls
     * connectDevice with the reported address and returns true once that call returns, without
     * waiting for any result.
     */
    public static boolean connectToLinkedDevice(Context context) {
        if (context == null) {
            DLog.e(TAG, "invalid arguments; context null");
            return false;
        }

        String _address;
        NDBleAdapter.ConnectivityStatus status = NDBleAdapter.getInstance().getConnectivityStatus(context);
        _address = status.address;
        if (!Helpers.isEmptyString(_address)) {
            NDBleAdapter.getInstance().connectDevice(context, _address);

            DLog.i(TAG, String.format("Start GattService with address: %s", _address));
        } else {
            return false;
        }

        return true;
    }

    /**
     * Returns null rather than a status when the context is null, so callers must check for it.
     */
    public static NDBleAdapter.ConnectivityStatus getConnectivityStatus(Context context) {
        if (context == null) {
            DLog.e(TAG, "invalid arguments; context null");
            return null;
        }

        return NDBleAdapter.getInstance().getConnectivityStatus(context);
    }

    /**
     * Size of the URI length field that sits between the header and the URI bytes in an install
     * value.
     */
    private static final int INSTALL_URI_LENGTH_BYTES_COUNT = 2;
    /**
     * Header size: 8 + 1 + 1 + 1 + 8 = 19 bytes, in the order
     * createInstallCreationFileContentBytes writes them.
     */
    public static final int INSTALL_HEADER_BYTES_COUNT = 8 //creationID
            + 1 //installedLocation
            + 1 //files count
            + 1 //installed index
            + 8; //reserved
    /**
     * Inclusive bounds for installedLocation, which is also stored as the row's _command_id, so
     * each location keeps its own set of install rows.
     */
    private static final int ALLOWED_INSTALLED_MINIMUM_LOCATION = 1;
    private static final int ALLOWED_INSTALLED_MAXIMUM_LOCATION = 3;

    /**
     * install creation
     *
     * @param context       The context of caller
     * @param creationBytes creation content bytes
     */
    public static boolean installCreationBytes(Context context, byte[] creationBytes) {
        if (context == null) {
            DLog.e(TAG, "invalid arguments; context null");
            return false;
        }

        if (creationBytes == null || creationBytes.length == 0) {
            DLog.e(TAG, "invalid arguments; creationBytes is null.");
            return false;
        }

        // The address is looked up for the creation GATT service type; an empty address means
        // there is no target, so no row is written.
        CMUConstants.GattServiceType curGattType = CMUConstants.GattServiceType.creation;
        String tag = TAG;
        String deviceAddress = DeviceContentUtils.getLinkedDevice(context, curGattType, tag);

        if (Helpers.isEmptyString(deviceAddress)) {
            DLog.e(tag, "no device linked");
            return false;
        }

        // 19: spp task type
        TaskContentUtils.cancelToDoTasks(context, tag,
                CMUConstants.TASK_TYPE_SPP,
                CMUConstants.SPP_TASK_SUB_TYPE.TASK_TYPE_TEST.ordinal()
        );

        // After the pending test tasks are cancelled, one row is added carrying the whole buffer
        // as a hex string; no _command_id is set on this row.
        ContentValues values = new ContentValues();
        values.put("_type", CMUConstants.TASK_TYPE_SPP);
        values.put("_type_sub_task", CMUConstants.SPP_TASK_SUB_TYPE.TASK_TYPE_TEST.ordinal());
        values.put("_value", GattUtils.bytesToHexString(creationBytes));
        values.put("_target_address", deviceAddress);

        context.getContentResolver().insert(CMUTaskContract.CMUTask.listUri(), values);
        return true;
    }

    /**
     * install creation
     *
     * @param context           The context of caller
     * @param installedLocation installed location, from 1 to 3
     * @param creationID        creation id
     * @param creationFilesList files of the creation
     */
    public static boolean installCreationBytes(Context context, int installedLocation, long creationID, ArrayList<Uri> creationFilesList) {
        if (context == null) {
            DLog.e(TAG, "invalid arguments; context null");
            return false;
        }

        // Rejects locations outside 1..3; for example, 0 or 4 returns false before anything is
        // read or written.
        if (installedLocation > ALLOWED_INSTALLED_MAXIMUM_LOCATION || installedLocation < ALLOWED_INSTALLED_MINIMUM_LOCATION) {
            DLog.e(TAG, "invalid arguments; installedLocation :" + installedLocation);
            return false;
        }

        if (creationFilesList == null || creationFilesList.size() == 0) {
            DLog.e(TAG, "invalid arguments; creationFilesList is null.");
            return false;
        }


        CMUConstants.GattServiceType curGattType = CMUConstants.GattServiceType.creation;
        String tag = TAG;
        String deviceAddress = DeviceContentUtils.getLinkedDevice(context, curGattType, tag);

        if (Helpers.isEmptyString(deviceAddress)) {
            DLog.e(tag, "no device linked");
            return false;
        }

        //cancel & delete previous install data
        ArrayList<Uri> previousUris = getPreviousInstallUris(context, tag, CMUConstants.TASK_TYPE_SPP
                , CMUConstants.SPP_TASK_SUB_TYPE.TASK_TYPE_INSTALL_CREATION.ordinal(), installedLocation);
        // The previous install's file URIs are gathered before the new rows are inserted; reading
        // afterwards would pick up the new rows too, and their files would be deleted. The lookup
        // matches rows of every status, while the cancel only touches to-do and waiting rows.
        cancelToDoInstallTasks(context, tag, CMUConstants.TASK_TYPE_SPP
                , CMUConstants.SPP_TASK_SUB_TYPE.TASK_TYPE_INSTALL_CREATION.ordinal(), installedLocation);
        // Deletes the files named by all earlier install rows for this location, whatever their
        // status.
        FileUtils.deleteFiles(context, previousUris);

        // One ContentValues is reused for every file. Type, sub-type, location and address stay
        // fixed, only _value is replaced on each pass, and each insert adds a separate row.
        ContentValues values = new ContentValues();
        values.put("_type", CMUConstants.TASK_TYPE_SPP);
        values.put("_type_sub_task", CMUConstants.SPP_TASK_SUB_TYPE.TASK_TYPE_INSTALL_CREATION.ordinal());
        values.put("_command_id", installedLocation);
        values.put("_target_address", deviceAddress);

        // Each file gets its position and the total count in its header; with three files the rows
        // carry index 0, 1 and 2, each with count 3.
        int installedIndex = 0;
        int installedFilesCount = creationFilesList.size();
        for (Uri creationFileUri : creationFilesList) {
            byte[] contentBytes = createInstallCreationFileContentBytes(creationID, creationFileUri, installedFilesCount, installedIndex, installedLocation);
            values.put("_value", GattUtils.bytesToHexString(contentBytes));

            context.getContentResolver().insert(CMUTaskContract.CMUTask.listUri(), values);
            installedIndex++;
        }
        return true;
    }

    /**
     * create install creation task bytes
     *
     * @param creationID
     * @param creationFileUri
     * @param creationFilesCount
     * @param creationIndex
     * @param installedLocation
     */
    public static byte[] createInstallCreationFileContentBytes(long creationID, Uri creationFileUri, int creationFilesCount, int creationIndex, int installedLocation) {
        // Layout written below: the creation id, then location, files count and index as one byte
        // each, eight zero reserved bytes, the URI length field, then the URI bytes.
        Closer closer = Closer.create();
        byte[] resultBytes = new byte[0];
        try {
            ByteArrayOutputStream bop = closer.register(new ByteArrayOutputStream());
            bop.write(GattUtils.getLongByteValue(creationID, 37, GattUtils.LITTLE_ENDIAN));
            // ByteArrayOutputStream.write(int) keeps only the low eight bits, so location, count
            // and index wrap above 255; a count of 300 is stored as 44.
            bop.write(installedLocation);
            bop.write(creationFilesCount);
            bop.write(creationIndex);
            bop.write(new byte[8], 0, 8);

            // getBytes() uses the platform default charset, and the length written next is
            // computed from this byte array, not from the string's character count.
            byte[] fileURIByte = creationFileUri.toString().getBytes();
            byte[] fileURILengthByte = Helpers.GetIntShortBytes(Helpers.getByteCodeLength(fileURIByte), 1);

            bop.write(fileURILengthByte);
            bop.write(fileURIByte);

            // If an IOException occurs and LogAndThrowException returns, the method returns the
            // zero-length array; the Closer closes the stream in either case.
            resultBytes = bop.toByteArray();
        } catch (IOException ex) {
            Helpers.LogAndThrowException(ex.getMessage());
        } finally {
            try {
                closer.close();
            } catch (IOException e) {
                DLog.d(TAG, e.getStackTrace().toString());
            }
        }
        return resultBytes;
    }

    /**
     * Reads the layout built by createInstallCreationFileContentBytes: the URI string starts at
     * byte 19 + 2 = 21.
     */
    public static Uri getUriFromInstallValueBytes(byte[] valueBytes) {
        // the uri string follows the header and its length bytes
        String uriString = GattUtils.getStringValue(valueBytes, INSTALL_HEADER_BYTES_COUNT + INSTALL_URI_LENGTH_BYTES_COUNT);
        return Uri.parse(uriString);
    }

    /**
     * Collects the URI from every install row with the given type, sub-type and _command_id,
     * whatever its status. Any exception, such as a null cursor or a row whose value cannot be
     * parsed, is logged under className, and the URIs gathered so far are returned.
     */
    private static ArrayList<Uri> getPreviousInstallUris(Context context, String className, int type, int typeSubTask, int commandId) {
        ArrayList<Uri> uris = new ArrayList<>();

        Closer closer = Closer.create();
        try {
            ContentValues values = new ContentValues();
            values.put("_status", CMUConstants.TASK_STATUS_CANCELED);

            Cursor cursor = closer.register(context.getContentResolver().query(CMUTaskContract.CMUTask.listUri(),
                    null,
                    String.format("%s=? AND %s=? AND %s=?",
                            "_type",
                            "_type_sub_task",
                            "_command_id"
                    ),
                    new String[]{
                            Integer.toString(type),
                            Integer.toString(typeSubTask),
                            Integer.toString(commandId)
                    },
                    null,
                    null
            ));

            // Each _value holds the hex form of an install value, so it is turned back into bytes
            // before the URI is read out.
            while (cursor.moveToNext()) {
                byte[] hexBytes = GattUtils.hexStringToByteArray(cursor.getString(cursor.getColumnIndex("_value")));
                uris.add(getUriFromInstallValueBytes(hexBytes));
            }
        } catch (Exception e) {
            DLog.e(className, Log.getStackTraceString(e));
        } finally {
            try {
                closer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return uris;
    }


    /**
     * Marks matching install rows as cancelled, but only those still to-do or waiting, so rows in
     * other states keep their status. Failures are logged and swallowed, and the caller is not
     * told whether any row changed.
     */
    public static void cancelToDoInstallTasks(Context context, String className, int type, int typeSubTask, int commandId) {
        try {
            ContentValues values = new ContentValues();
            values.put("_status", CMUConstants.TASK_STATUS_CANCELED);

            context.getContentResolver().update(CMUTaskContract.CMUTask.listUri(),
                    values,
                    String.format("%s=? AND %s=? AND %s=? AND (%s=? OR %s=?)",
                            "_type",
                            "_type_sub_task",
                            "_command_id",
                            "_status",
                            "_status"
                    ),
                    new String[]{
                            Integer.toString(type),
                            Integer.toString(typeSubTask),
                            Integer.toString(commandId),
                            Integer.toString(CMUConstants.TASK_STATUS_TODO),
                            Integer.toString(CMUConstants.TASK_STATUS_WAITING)
                    }
            );
        } catch (Exception e) {
            DLog.e(className, Log.getStackTraceString(e));
        }
    }
}
