/*
 * Streams up to 100 gallery images, newest first, as one page of an image list. It queries
 * MediaStore through JourneyGalleryUtil with the given selection. When afterId is set, it skips
 * rows until it reaches the row with that id and emits from the next row on. It then closes the
 * cursor and completes, or reports an error if the query returned no cursor.
 */
package com.solvino.sunray.journey.gallery

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.solvino.sunray.model.journey.Image
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

internal class ImagesSubscribe(private val context: Context, private val selection: String?, private val afterId: String?): ObservableOnSubscribe<Image> {
    override fun subscribe(emitter: ObservableEmitter<Image>) {
        JourneyGalleryUtil.queryImages(context.contentResolver, { selection }, { "${JourneyGalleryUtil.getDateColumn()} DESC" })?.let { cursor ->
            val takeWhile = afterId == null
            var matched: Boolean = takeWhile
            var availableCount = 0

            while (availableCount < 100 && cursor.moveToNext()) {
                val imgId = JourneyGalleryUtil.getImageId(cursor)?.toString() ?: ""
                if (!matched) {
                    // The row equal to afterId is itself skipped, so emission begins with the row
                    // after it.
                    if (TextUtils.equals(afterId, imgId)) {
                        matched = true
                    }
                    continue
                }

                val image = Image(id = imgId,
                    imageUri = JourneyGalleryUtil.getContentUri(cursor, context) ?: Uri.EMPTY,
                    width = JourneyGalleryUtil.getWidth(cursor) ?: 0,
                    height = JourneyGalleryUtil.getHeight(cursor) ?: 0,
                    dateTaken = JourneyGalleryUtil.getDateValue(cursor) ?: 0)

                emitter.onNext(image)
                availableCount++
            }

            cursor.close()
            emitter.onComplete()
        } ?: emitter.onError(Throwable("Cursor is null"))
    }
}
