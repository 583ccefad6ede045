/*
 * Static helpers keep a table of devices in a content provider, addressed by DeviceContract.Device
 * URIs: linking and unlinking devices, choosing a target, tracking connection state and storing
 * custom names. Flags such as _is_linked, _is_target and _is_connected are written and matched as
 * the strings produced by Boolean.toString, "true" or "false", so every selection passes those
 * strings as arguments. Most writers share one pattern: query rows by address, take the first
 * row's _id, then update that single row through itemUri(id). Each method catches its exceptions
 * and logs them under the caller's TAG, so a failure shows up only as false, an empty string, an
 * empty list or no change. setTargetDevice and setTargetGroupDevices each clear old state before
 * writing new state, so that call order inside them matters.
 */
package com.solvino.fwk.ble.v02.utils.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.CursorLoader;
import android.database.Cursor;
import android.util.Log;

import com.google.common.io.Closer;
import com.pelnetro.iv01.cmu.utils.DLog;
import com.pelnetro.iv01.provider.contract.DeviceContract;
import com.solvino.fwk.ble.v02.service.discovery.device.DiscoveredDevice;
import com.solvino.fwk.ble.v02.utils.CMUConstants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DeviceContentUtils {

    /**
     * Returns true when at least one row has this address and the creation service type; only the
     * row count is checked and no column is read. A failed query is logged and gives false.
     */
    public static boolean isNeedNotificationEnabled(Context context, String address, String TAG) {
        boolean needed = Boolean.FALSE;

        try{
            Cursor cursor = context.getContentResolver().query(
                    DeviceContract.Device.listUri(),
                    null,
                    String.format("%s=? AND %s=?",
                            "_address",
                            "_device_service_type"),
                    new String[] {address, CMUConstants.GattServiceType.creation.toString()},
                    null);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    needed = true;
                }
                cursor.close();
            }
        }catch(Exception e){
            DLog.e(TAG, Log.getStackTraceString(e));
        }

        // Logs the final result, which is false when the query failed or returned a null cursor.
        DLog.d(TAG, "isNeedEnabled: " + new Boolean(needed).toString());
        return needed;

    }

    /**
     * Stores bool as "true" or "false" in _is_connected on the first row with this address; with
     * no matching row nothing is written. A null bool throws inside the try and is only logged.
     */
    public static void updateDeviceConnectColumn(Context context, String address, Boolean bool, String TAG) {
        try{
            Cursor cursor = context.getContentResolver().query(
                    DeviceContract.Device.listUri(),
                    null,
                    "_address=?",
                    new String[] {address},
                    null);
            if (cursor != null) {
                // The inner finally closes the cursor even when the update throws, before the
                // outer catch logs the error.
                try {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    // Only the first row's _id is used, so if several rows share the address, only
                    // one of them gets the new value.
                    String id = cursor.getString(cursor.getColumnIndex("_id"));
                    ContentValues values = new ContentValues();
                    values.put("_is_connected", bool.toString());
                    context.getContentResolver().update(
                            DeviceContract.Device.itemUri(id),
                            values,
                            null, null);
                }
                } finally {
                    cursor.close();
                }
            }
        }catch(Exception e){
            DLog.e(TAG, Log.getStackTraceString(e));
        }
    }

    /**
     * Replaces the whole group set: every row of the group service type is deleted first, then
     * each device is linked as a group device in list order. An empty list still returns true once
     * the delete succeeds.
     */
    public static boolean setTargetGroupDevices(Context context, List<DiscoveredDevice> devices, String TAG){
        boolean _is_set = Boolean.FALSE;

        try{
            _is_set = cleanPreviousGroupDevices(context, TAG);
            // If the delete fails, no device is linked, so no old group rows are mixed with new
            // ones.
            if(!_is_set) return _is_set;
            for(DiscoveredDevice device : devices){
                _is_set = DeviceContentUtils.linkToDevice(context, device.getAddress(), device.getName(), CMUConstants.GattServiceType.group, TAG);
                // Stops at the first device that fails and returns false; devices before it stay
                // linked as group devices. For a list of three where the second fails, only the
                // first is linked.
                if(!_is_set){
                    return _is_set;
                }
            }
        }catch (Exception e){
            _is_set = Boolean.FALSE;
            DLog.e(TAG, Log.getStackTraceString(e));
        }
        return _is_set;
    }

    /**
     * Returns true whenever the delete call does not throw, even if it removed zero rows; the
     * deleted row count is not checked.
     */
    private static boolean cleanPreviousGroupDevices(Context context, String TAG){
        boolean _is_clean = Boolean.FALSE;
        try{
            context.getContentResolver().delete(
                    DeviceContract.Device.listUri(),
                    "_device_service_type" +"=?",
                    new String[] {CMUConstants.GattServiceType.group.toString()});
            _is_clean = Boolean.TRUE;
        }catch (Exception e){
            _is_clean = Boolean.FALSE;
            DLog.e(TAG, Log.getStackTraceString(e));
        }

        return _is_clean;
    }

    /**
     * Returns the address of the first row that is linked, of the given service type and marked as
     * target. With no such row or on error it returns the empty string. Because no sort order is
     * passed, "first" is whatever order the provider returns.
     */
    public static String getLinkedDevice(Context context, CMUConstants.GattServiceType serviceType, String TAG){
        String address = "";

        try{
            Cursor cursor = context.getContentResolver().query(
                    DeviceContract.Device.listUri(),
                    null,
                    String.format("%s=? AND %s=? AND %s=?",
                            "_is_linked",
                            "_device_service_type",
                            "_is_target"),
                    new String[] {Boolean.TRUE.toString(), serviceType.toString(), Boolean.TRUE.toString()},
                    null);
            if (cursor != null) {
                if(cursor.getCount() > 0){
                    cursor.moveToFirst();
                    address = cursor.getString(cursor.getColumnIndex("_address"));
                }
                cursor.close();
            }
        }catch(Exception e){
            DLog.e(TAG, Log.getStackTraceString(e));
        }

        return address;
    }

    /**
     * Upserts a device as linked. If a row with this address exists, its first match gets
     * _is_linked "true" and the new service type, and its _name is left as it was. Otherwise a new
     * row is inserted with name, address, the linked flag and the type. For example, an existing
     * creation row linked again as group becomes a group row with its old name.
     */
    public static boolean linkToDevice(Context context, String address, String name, CMUConstants.GattServiceType serviceType, String TAG) {
        boolean created = Boolean.FALSE;
        boolean linked = Boolean.FALSE;

        try{
            Cursor deviceCursor = context.getContentResolver().query(
                    DeviceContract.Device.listUri(),
                    null,
                    "_address" + "=?",
                    new String[]{address},
                    null);
            // A null cursor leaves linked false, so the method then takes the insert path.
            if(deviceCursor != null){
                if(deviceCursor.getCount() > 0){
                    linked = Boolean.TRUE;
                    deviceCursor.moveToFirst();
                    String id = deviceCursor.getString(deviceCursor.getColumnIndex("_id"));
                    ContentValues values = new ContentValues();
                    values.put("_is_linked", Boolean.TRUE.toString());
                    values.put("_device_service_type", serviceType.toString());
                    context.getContentResolver().update(
                            DeviceContract.Device.itemUri(id),
                            values,
                            null,
                            null);
                }
                deviceCursor.close();
            }

            if(!linked){
                ContentValues values = new ContentValues();
                values.put("_name", name);
                values.put("_address", address);
                values.put("_is_linked", Boolean.TRUE.toString());
                values.put("_device_service_type", serviceType.toString());
                context.getContentResolver().insert(
                        DeviceContract.Device.listUri(),
                        values);
            }

            // Reaching here means only that no call threw; the update count and the Uri returned
            // by insert are not checked.
            created = Boolean.TRUE;

        }catch(Exception e){
            created = Boolean.FALSE;
            DLog.e(TAG, Log.getStackTraceString(e));
        }

        return created;
     }

    /**
     * Note the parameter order: TAG comes before address here. Only rows already linked are
     * matched; the first one gets both _is_linked and _is_connected set to "false", and its
     * _is_target flag is left unchanged.
     */
    public static void unlinkDevice(Context context, String TAG, String address){
        // The Closer closes the registered cursor in the finally block, whether the update
        // succeeds or throws.
        Closer closer = Closer.create();
        try{
            Cursor cursor = closer.register(context.getContentResolver().query(
                    DeviceContract.Device.listUri(),
                    null,
                    String.format("%s=? AND %s=?",
                            "_is_linked",
                            "_address"),
                    new String[] {Boolean.TRUE.toString(), address},
                    null));
            if(cursor != null && cursor.getCount()>0){
                cursor.moveToFirst();
                String id;
                id = cursor.getString(cursor.getColumnIndex("_id"));
                ContentValues values = new ContentValues();
                values.put("_is_linked", new Boolean(false).toString());
                values.put("_is_connected", new Boolean(false).toString());
                context.getContentResolver().update(
                            DeviceContract.Device.itemUri(id),
                            values,
                            null,
                            null);
            }
        }catch(Exception e){
            DLog.e(TAG, Log.getStackTraceString(e));
        }finally{
            try {
                closer.close();
            } catch (IOException e) {
                DLog.e(TAG, Log.getStackTraceString(e));
            }
        }
    }

    /**
     * Sets _custom_name on the first row with this address. Returns true only when such a row was
     * found and the update was issued; the updated row count is not checked, and no row means
     * false.
     */
    public static boolean setDeviceCustomName(Context context,
                                              String address,
                                              String customName,
                                              String TAG
    ) {
        boolean flag = Boolean.FALSE;
        try{
            Cursor cursor = context.getContentResolver().query(
                    DeviceContract.Device.listUri(),
                    null,
                    String.format("%s=?",
                            "_address"),
                    new String[] {address},
                    null);

            if(cursor != null){
                if(cursor.getCount()>0){
                    cursor.moveToFirst();
                    String id;
                    id = cursor.getString(cursor.getColumnIndex("_id"));

                    ContentValues values = new ContentValues();
                    values.put("_custom_name", customName);
                    context.getContentResolver().update(
                            DeviceContract.Device.itemUri(id),
                            values,
                            null,
                            null);
                    flag = Boolean.TRUE;
                }
                cursor.close();
            }
        }catch(Exception e){
            DLog.e(TAG, Log.getStackTraceString(e));
        }
        return flag;
    }

    /**
     * Reads _custom_name from the first row with this address. Returns the empty string when no
     * row matches or the query fails; otherwise it returns whatever getString yields for that
     * column.
     */
    public static String getDeviceCustomName(Context context,
                                             String address,
                                             String TAG
    ) {
        String customName = "";

        Closer closer = Closer.create();
        try{
            Cursor cursor = closer.register(context.getContentResolver().query(
                    DeviceContract.Device.listUri(),
                    null,
                    String.format("%s=?",
                            "_address"),
                    new String[] {address},
                    null));

            if(cursor != null && cursor.getCount()>0){
                cursor.moveToFirst();
                customName = cursor.getString(cursor.getColumnIndex("_custom_name"));
            }
        }catch(Exception e){
            DLog.e(TAG, Log.getStackTraceString(e));
        }finally{
            try {
                closer.close();
            } catch (IOException e) {
                DLog.e(TAG, Log.getStackTraceString(e));
            }
        }
        return customName;
    }

    /**
     * Clears the target mark on every row flagged as target, issuing one single-row update per
     * row.
     */
    public static void clearAllTargetDevice(Context context, String TAG) {

        Closer closer = Closer.create();

        try{
            Cursor cursor = closer.register(context.getContentResolver().query(
                    DeviceContract.Device.listUri(),
                    null,
                    String.format("%s=?",
                            "_is_target"),
                    new String[]{Boolean.TRUE.toString()},
                    null));

            if(cursor != null){
                // A fresh cursor starts before the first row, so moveToNext visits every row, and
                // the loop simply does not run on an empty result.
                while(cursor.moveToNext()){
                    String id;
                    id = cursor.getString(cursor.getColumnIndex("_id"));
                    ContentValues values = new ContentValues();
                    values.put("_is_target", Boolean.FALSE.toString());
                    context.getContentResolver().update(
                            DeviceContract.Device.itemUri(id),
                            values,
                            null,
                            null);
                }
            }
        } catch(Exception e){
            DLog.e(TAG, Log.getStackTraceString(e));
        }finally{
            try {
                closer.close();
            } catch (IOException e) {
                DLog.e(TAG, Log.getStackTraceString(e));
            }
        }
    }

    /**
     * Sets or clears the target flag on the linked row with this address. With isTarget true, all
     * targets are cleared first so the chosen device ends up as the only target. With isTarget
     * false, only this row is changed and other targets stay marked.
     */
    public static void setTargetDevice(Context context, String TAG, String address, boolean isTarget) {
        if (isTarget) {
            // Firstly clear all target Device
            clearAllTargetDevice(context, TAG);
        }

        Closer closer = Closer.create();
        try{
            Cursor cursor = closer.register(context.getContentResolver().query(
                    DeviceContract.Device.listUri(),
                    null,
                    String.format("%s=? AND %s=?",
                            "_address",
                            "_is_linked"),
                    new String[] {address, Boolean.TRUE.toString()},
                    null));

            // If the address has no linked row, nothing is written. When isTarget is true the
            // earlier clear has already run, so in that case no row is left as target.
            if(cursor != null && cursor.getCount()>0){
                cursor.moveToFirst();
                String id;
                id = cursor.getString(cursor.getColumnIndex("_id"));
                ContentValues values = new ContentValues();
                values.put("_is_target", Boolean.valueOf(isTarget).toString());
                context.getContentResolver().update(
                        DeviceContract.Device.itemUri(id),
                        values,
                        null,
                        null);
            }
        }catch(Exception e){
            DLog.e(TAG, Log.getStackTraceString(e));
        }finally{
            try {
                closer.close();
            } catch (IOException e) {
                DLog.e(TAG, Log.getStackTraceString(e));
            }
        }
    }

    /**
     * Collects the address of every linked row, in provider order, whatever its service type or
     * target flag. If reading throws partway, the addresses gathered so far are still returned
     * after the error is logged.
     */
    public static List<String> getLinkedDevices(Context context, String TAG) {
        ArrayList<String> addresses = new ArrayList<String>();
        Closer closer = Closer.create();
        try{
            Cursor cursor = closer.register(context.getContentResolver().query(
                    DeviceContract.Device.listUri(),
                    null,
                    String.format("%s=?",
                            "_is_linked"),
                    new String[] {Boolean.TRUE.toString()},
                    null));
            if(cursor != null){
                while(cursor.moveToNext()){
                    addresses.add(cursor.getString(cursor.getColumnIndex("_address")));
                }
            }
        } catch(Exception e){
            DLog.e(TAG, Log.getStackTraceString(e));
        } finally{
            try {
                closer.close();
            } catch (IOException e) {
                DLog.e(TAG, Log.getStackTraceString(e));
            }
        }
        return addresses;
    }

    /**
     * Unlike the other methods, this returns the open cursor, so the caller owns it and must close
     * it. It matches rows that are both linked and target, and it can be null when the provider
     * returns no cursor.
     */
    public static Cursor getLinkedDeviceCursor(Context context) {
        return context.getContentResolver().query(
                DeviceContract.Device.listUri(),
                null,
                String.format("%s=? AND %s=?",
                        "_is_linked",
                        "_is_target"),
                new String[] {Boolean.TRUE.toString(), Boolean.TRUE.toString()},
                null);
    }

    /**
     * The loader's selection matches every linked row regardless of its target flag, so it can
     * return more rows than getLinkedDeviceCursor. The loader runs the query itself when it is
     * started.
     */
    public static CursorLoader getLinkedDeviceCursorLoader(Context context) {
        return new CursorLoader(context,
                DeviceContract.Device.listUri(),
                null,
                "_is_linked" + "=?",
                new String[] {Boolean.TRUE.toString()},
                null);
    }
}
