/*
 * Encodes up to nine 32×32 notification images and up to six calendar entries into one byte block,
 * and queues it as a single notification-and-calendar task for the linked device. The block is a
 * notification section (a count byte plus image data) followed by a calendar section (entries back
 * to back with no count). A wrong-size image among the counted ones makes the whole result null.
 * Before inserting, to-do tasks of the same sub-type are cancelled so the newest data replaces
 * them, and the raw bytes are also saved via TaskContentUtils.saveLatestTimeRiverData.
 */
package com.solvino.fwk.ble.v02.library;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.common.io.Closer;
import com.pelnetro.iv01.cmu.utils.Constants;
import com.pelnetro.iv01.cmu.utils.DLog;
import com.pelnetro.iv01.cmu.utils.GattUtils;
import com.pelnetro.iv01.cmu.utils.Helpers;
import com.pelnetro.iv01.cmu.utils.ImageToBinaryUtils;
import com.solvino.fwk.ble.v02.provider.contract.CMUTaskContract;
import com.solvino.fwk.ble.v02.utils.CMUConstants;
import com.solvino.fwk.ble.v02.utils.db.DeviceContentUtils;
import com.solvino.fwk.ble.v02.utils.db.TaskContentUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class CMUTimeRiverLibrary {
    private static final String TAG = "CMUTimeRiverLibrary";

    /**
     * Titles longer than this many characters are cut to 29 characters followed by
     * Constants.CHARACTER_MORE.
     */
    private static final int CALENDAR_TITLE_LIMIT = 30;
    /**
     * Only the first six calendars are encoded; extra entries are dropped without any error.
     */
    private static final int CALENDAR_LIMIT = 6;
    /**
     * At most nine images are encoded, and the count byte records the capped number.
     */
    private static final int NOTIFICATION_LIMIT = 9;
    /**
     * Required width and height, in pixels, of every encoded notification image.
     */
    private static final int NOTIFICATION_SIZE = 32;

    /**
     * Returns false for null arguments, no linked device, or a wrong-size image; a calendar year
     * before 2000 instead throws out of writeCalendarDate. Empty lists are accepted and still
     * queue a task, whose data is the single count byte 0.
     */
    public static boolean sendNotificationsAndCalendars(Context context, List<Bitmap> notificationImages, List<DateCalendar> calendars) {
        if (context == null) {
            DLog.e(TAG, "invalid arguments; context null");
            return false;
        }

        if (notificationImages == null) {
            DLog.e(TAG, "invalid arguments; notificationImages null");
            return false;
        }

        if (calendars == null) {
            DLog.e(TAG, "invalid arguments; calendars null");
            return false;
        }


        String deviceAddress = DeviceContentUtils.getLinkedDevice(context, CMUConstants.GattServiceType.creation, TAG);
        if(Helpers.isEmptyString(deviceAddress)){
            DLog.e(TAG, "no device linked");
            return false;
        }

        byte[] timeRiverData = createNotificationsAndCalendarsBytes(notificationImages, calendars);
        if (timeRiverData == null) {
            DLog.e(TAG, "invalid notifications or calendars");
            return false;
        }

        // cancel previous task
        TaskContentUtils.cancelToDoTasks(context, TAG, CMUConstants.TASK_TYPE_GENERAL_CONTROL, CMUConstants.GENERAL_CONTROL_TASK_SUB_TYPE.TASK_TYPE_NOTIFICATION_AND_CALENDAR.ordinal());

        // The cancel above runs before this insert, so the new waiting row is not itself
        // cancelled.
        ContentValues contentValues = new ContentValues();
        contentValues.put("_type", CMUConstants.TASK_TYPE_GENERAL_CONTROL);
        contentValues.put(
                "_type_sub_task",
                CMUConstants.GENERAL_CONTROL_TASK_SUB_TYPE.TASK_TYPE_NOTIFICATION_AND_CALENDAR.ordinal());

        // This row is given TASK_STATUS_WAITING explicitly, unlike the task inserts in the other
        // library classes.
        contentValues.put("_status", CMUConstants.TASK_STATUS_WAITING);

        if(timeRiverData.length == 0){
            contentValues.put("_value", "");
        }else{
            contentValues.put("_value", GattUtils.bytesToHexString(timeRiverData));
        }

        contentValues.put("_target_address", deviceAddress);
        context.getContentResolver().insert(CMUTaskContract.CMUTask.listUri(), contentValues);

        // Saves the raw bytes, not the hex string, as the latest time-river data.
        TaskContentUtils.saveLatestTimeRiverData(context, TAG, timeRiverData);

        return true;
    }

    /**
     * Returns the notification bytes followed by the calendar bytes in one array, or null when the
     * notification section is invalid; Closer closes the stream on every exit, including the early
     * returns.
     */
    private static byte[] createNotificationsAndCalendarsBytes(List<Bitmap> notificationImages, List<DateCalendar> calendars) {
        byte[] notificationsBytes;
        byte[] calendarsBytes;
        Closer closer = Closer.create();
        try {
            ByteArrayOutputStream byteArrayOutputStream = closer.register(new ByteArrayOutputStream());

            notificationsBytes = createNotificationsBytes(notificationImages);
            if (notificationsBytes == null) {
                DLog.e(TAG, "invalid notificationImages");
                return null;
            }
            calendarsBytes = createCalendarBytes(calendars);
            if (calendarsBytes == null) {
                DLog.e(TAG, "invalid calendars");
                return null;
            }
            byteArrayOutputStream.write(notificationsBytes, 0, notificationsBytes.length);
            byteArrayOutputStream.write(calendarsBytes, 0, calendarsBytes.length);
            return byteArrayOutputStream.toByteArray();
        } finally {
            try {
                closer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes one count byte, min(size, 9), then ImageToBinaryUtils' bytes for each counted image.
     * For example, 12 images give a count of 9, and only the first nine are checked and encoded; a
     * 32×16 image among them makes the method return null. A null element throws
     * NullPointerException.
     */
    private static byte[] createNotificationsBytes(List<Bitmap> notificationImages) {
        Closer closer = Closer.create();
        try {
            ByteArrayOutputStream byteArrayOutputStream = closer.register(new ByteArrayOutputStream());
            int notificationCount = notificationImages.size() > NOTIFICATION_LIMIT ? NOTIFICATION_LIMIT : notificationImages.size();
            // write(int) stores the low eight bits, and the count is at most 9, so it fits in one
            // byte.
            byteArrayOutputStream.write(notificationCount);
            for (int i = 0; i < notificationCount; i++) {
                Bitmap image = notificationImages.get(i);
                if (image.getHeight() != NOTIFICATION_SIZE
                        || image.getWidth() != NOTIFICATION_SIZE) {
                    return null;
                }
                byte[] imageData = ImageToBinaryUtils.getImageBinaryBytes(image);
                byteArrayOutputStream.write(imageData, 0, imageData.length);
            }
            return byteArrayOutputStream.toByteArray();
        } finally {
            try {
                closer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each entry is 5 bytes of start date, 5 bytes of end date, then the title: a single 0 byte
     * when it is null or empty, otherwise Helpers.createStringBytesWith1ByteLength of the possibly
     * shortened title. For example, entries titled "Gym" and null give 10 + the title bytes + 10 +
     * 1 bytes. An exception from writeCalendarDate propagates after finally closes the stream.
     */
    private static byte[] createCalendarBytes(List<DateCalendar> calendars) {
        byte[] calendarsBytes = new byte[0];
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            for (int i = 0; i < calendars.size() && i < CALENDAR_LIMIT; i++) {
                DateCalendar date = calendars.get(i);
                writeCalendarDate(byteArrayOutputStream, date.getStartDate());
                writeCalendarDate(byteArrayOutputStream, date.getEndDate());
                if (TextUtils.isEmpty(date.getItem())) {
                    byteArrayOutputStream.write(0);
                } else {
                    String string = date.getItem();
                    if (string.length() > CALENDAR_TITLE_LIMIT) {
                        char[] charArray = string.toCharArray();
                        // copyOfRange(0, 29) keeps 29 characters, so a 35-character title becomes
                        // its first 29 characters followed by CHARACTER_MORE.
                        charArray = Arrays.copyOfRange(charArray, 0, CALENDAR_TITLE_LIMIT - 1);
                        string = String.copyValueOf(charArray);
                        string += Constants.CHARACTER_MORE;
                    }
                    byte[] contentData = Helpers.createStringBytesWith1ByteLength(string);
                    byteArrayOutputStream.write(contentData, 0, contentData.length);
                }
            }
            calendarsBytes = byteArrayOutputStream.toByteArray();
        } finally {
            try {
                byteArrayOutputStream.close();
            } catch (IOException e) {
                Helpers.LogAndThrowException(e.getMessage());
            }
        }
        return calendarsBytes;
    }

    /**
     * Writes five bytes: years since 2000, month, day of month, hour (0 to 23) and minute.
     * Calendar.MONTH is zero-based, so 15 March 2024 09:30 is written as 24, 2, 15, 9, 30.
     */
    private static void writeCalendarDate(ByteArrayOutputStream byteArrayOutputStream, Calendar date) {
        // A year before 2000 would give a negative offset, so it is rejected by throwing the
        // exception that Helpers.LogAndCreateException returns.
        if (date.get(Calendar.YEAR) < 2000) {
            throw Helpers.LogAndCreateException("invalid year on calendar, only support later than 2000");
        }
        byteArrayOutputStream.write(date.get(Calendar.YEAR) - 2000); // the device counts years from 2000
        byteArrayOutputStream.write(date.get(Calendar.MONTH));
        byteArrayOutputStream.write(date.get(Calendar.DAY_OF_MONTH));
        byteArrayOutputStream.write(date.get(Calendar.HOUR_OF_DAY));
        byteArrayOutputStream.write(date.get(Calendar.MINUTE));
    }

    /**
     * Holds one calendar entry; both dates are required, and the title may be null, in which case
     * it is encoded as a zero byte. The Calendar objects are stored as passed, so changing them
     * later changes what gets encoded.
     */
    public static class DateCalendar {
        private Calendar mStartDate;
        private Calendar mEndDate;
        private String mItem;

        public DateCalendar(Calendar dateStart, Calendar dateEnd, String item) {
            // Null dates are rejected here so writeCalendarDate can call get() on them without
            // further checks.
            if (dateStart == null) {
                throw Helpers.LogAndCreateException("invalid argument, dateStart is null");
            }

            if (dateEnd == null) {
                throw Helpers.LogAndCreateException("invalid argument, dateEnd is null");
            }

            this.mStartDate = dateStart;
            this.mEndDate = dateEnd;
            this.mItem = item;
        }

        public Calendar getStartDate(){
            return mStartDate;
        }

        public Calendar getEndDate(){
            return mEndDate;
        }

        public String getItem(){
            return mItem;
        }
    }
}
