/*
 * Builds MediaStore image queries and reads image columns from the cursor, hiding the split
 * between Android Q and older releases. On Q and later the date column is DATE_TAKEN in
 * milliseconds and the URI comes from the row id. Before Q the date column is DATE_ADDED in
 * seconds and the URI comes from the file path. The public get* methods turn millisecond bounds
 * into a date selection. They wrap SpotsSubscribe or ImagesSubscribe in an Observable whose toList
 * collects every emission into one list once the source completes.
 */
package com.solvino.sunray.journey.gallery

import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import com.solvino.sunray.model.journey.Image
import com.solvino.sunray.model.journey.Spot
import com.solvino.sunray.tracker.Ride
import com.solvino.sunray.utils.FileUtils
import com.solvino.sunray.utils.extension.withTimeAtStartOfNextDay
import io.reactivex.Observable
import org.joda.time.DateTime
import java.io.File

class JourneyGalleryUtil {
    companion object {
        // All spots from the day of startTime through the day of endTime, in one pass.
        fun getSpotsInDateRange(context: Context, startTime: Long, endTime: Long, ride: Ride? = null): Observable<List<Spot>> {
            // The lower bound is inclusive at the start of startTime's day. The upper bound is
            // exclusive at the start of the day after endTime, so both end days are covered whole.
            // firstGroupOnly and reverseOrder are passed as false here.
            val startTimeDay = DateTime(startTime).withTimeAtStartOfDay()
            val endTimeDay = DateTime(endTime).withTimeAtStartOfNextDay()
            val selection = "${getDateColumnName()} < ${toColumnValue(endTimeDay.millis)} AND ${getDateColumnName()} >= ${toColumnValue(startTimeDay.millis)}"
            return querySpots(context, selection, ride, false, false)
        }

        fun getSpotsBefore(context: Context, lastTakenAt: Long?, ride: Ride?): Observable<List<Spot>> {
            // A null lastTakenAt gives no selection, so the whole image table is read, newest
            // first, until the first day group that yields a spot. Photos from lastTakenAt's own
            // day are excluded because the bound is that day's midnight.
            val selection = lastTakenAt?.let {
                val midNight = DateTime(lastTakenAt).withTimeAtStartOfDay()
                "${getDateColumnName()} < ${toColumnValue(midNight.millis)}" }
            return querySpots(context, selection, ride)
        }

        fun getSpotsBetween(context: Context, lastTakenAt: Long, firstTakenAt: Long, ride: Ride?): Observable<List<Spot>> {
            // Covers the time from the start of lastTakenAt's day up to, but not including, the
            // start of firstTakenAt's day, so firstTakenAt's own day is left out.
            val midNight = DateTime(lastTakenAt).withTimeAtStartOfDay()
            val nextMidNight = DateTime(firstTakenAt).withTimeAtStartOfDay()
            val selection = "${getDateColumnName()} < ${toColumnValue(nextMidNight.millis)} AND ${getDateColumnName()} >= ${toColumnValue(midNight.millis)}"
            return querySpots(context, selection, ride)
        }

        private fun querySpots(context: Context, selection: String? = null, ride: Ride? = null, firstGroupOnly: Boolean = true, reverseOrder: Boolean = true):
                Observable<List<Spot>> {
            return Observable
                .create(SpotsSubscribe(context, selection, firstGroupOnly, reverseOrder, ride))
                .toList().toObservable()
        }

        fun getImages(context: Context, startDate: Long?, afterId: String?): Observable<List<Image>> {
            // Keeps only images dated at or before startDate. Paging past a known image is left to
            // ImagesSubscribe through afterId.
            val selection = startDate?.let { "${getDateColumnName()} <= ${toColumnValue(it)}" }
            return Observable.create(ImagesSubscribe(context, selection, afterId))
                .toList()
                .toObservable()
        }

        fun queryImages(resolver: ContentResolver, selection: () -> String?, sortBy: () -> String?): Cursor? {
            // DATA holds a file path and is requested only before Q. On Q and later, getContentUri
            // builds the URI from _ID instead.
            val projection: Array<String> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT, getDateColumnName())
            }
            else { arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT, getDateColumnName()) }
            // The selection and sort lambdas are invoked once here. The resolver may return null,
            // which both subscribers report through onError.
            return resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection.invoke(), null,
                sortBy.invoke())
        }

        fun getDateColumn(): String {
            return getDateColumnName()
        }

        private fun getDateColumnName(): String {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) MediaStore.Images.Media.DATE_TAKEN else MediaStore.Images.Media.DATE_ADDED
        }

        // DATE_TAKEN holds milliseconds, DATE_ADDED holds seconds.
        private fun toColumnValue(millis: Long): Long {
            // Integer division drops sub-second precision before Q: 5_250 ms becomes 5, and
            // fromColumnValue turns that back into 5_000.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) millis else millis / 1000
        }

        private fun fromColumnValue(value: Long): Long {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) value else value * 1000
        }

        /**
         * A column absent from the cursor is logged and reported as null instead of throwing. As a
         * result, each getter below returns null both for a missing column and for an SQL NULL
         * value.
         */
        private fun getColumnIndex(cursor: Cursor, columnName: String): Int? {
            return try {
                cursor.getColumnIndexOrThrow(columnName)
            } catch (ignored: IllegalArgumentException) { timber.log.Timber.e(ignored)
                null
            }
        }

        fun getDateValue(cursor: Cursor): Long? {
            return getColumnIndex(cursor, getDateColumnName())?.takeIf { !cursor.isNull(it) }?.let { fromColumnValue(cursor.getLong(it)) }
        }

        private fun getIdValue(cursor: Cursor): Long? {
            return getColumnIndex(cursor, MediaStore.Images.Media._ID)?.takeIf { !cursor.isNull(it) }?.let { cursor.getLong(it) }
        }

        fun getImageId(cursor: Cursor): String? {
            return getIdValue(cursor)?.toString()
        }

        fun getHeight(cursor: Cursor): Int? {
            return getColumnIndex(cursor, MediaStore.Images.Media.HEIGHT)?.takeIf { !cursor.isNull(it) }?.let { cursor.getInt(it) }
        }

        fun getWidth(cursor: Cursor): Int? {
            return getColumnIndex(cursor, MediaStore.Images.Media.WIDTH)?.takeIf { !cursor.isNull(it) }?.let { cursor.getInt(it) }
        }

        fun getContentUri(cursor: Cursor, context: Context): Uri? {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // setRequireOriginal asks MediaStore for the original content, keeping location
                // metadata that can otherwise be redacted.
                getIdValue(cursor)?.let {
                    MediaStore.setRequireOriginal(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, it))
                }
            } else {
                // Before Q the URI is built from the DATA file path. A missing column or a null
                // path yields null.
                getColumnIndex(cursor, MediaStore.Images.Media.DATA)?.takeIf { !cursor.isNull(it) }?.let {
                    cursor.getString(it)
                }?.let {
                    val file = File(it)
                    FileUtils.getUriFromFile(context, file)
                }
            }
        }
    }
}
