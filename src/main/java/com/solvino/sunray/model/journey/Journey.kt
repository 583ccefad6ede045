/*
 * Holds one journey's post data (author, story, media, ride, trip, spots and social counters) and
 * moves it between Android components as a Parcel. writeToParcel writes every field in a fixed
 * sequence, and Creator.createFromParcel reads them back in that same sequence to rebuild the
 * object. Nullable nested objects and lists carry a leading int (a presence flag or a size) so the
 * reader knows how much follows. Any field added, removed or reordered must change both methods
 * the same way, or later fields will be read from the wrong bytes.
 */
package com.solvino.sunray.model.journey

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.solvino.sunray.model.basic.Collect
import com.solvino.sunray.model.basic.Comment
import com.solvino.sunray.model.basic.Like
import com.solvino.sunray.model.basic.User
import com.solvino.sunray.tracker.Ride
import com.squareup.moshi.Json
import kotlinx.parcelize.parcelableCreator

data class Journey(
    var id: String = "",
    private var _authorId: String = "",
    var author: User? = null,
    var title: String = "",
    var story: String = "",
    var music: Music? = null,
    @Json(name = "previewImage") var previewImage: Image? = null,
    @Json(name = "tripLog") var rideUri: Uri? = null,
    @Transient var ride: Ride? = null,
    var trip: Trip = Trip(),
    var spots: MutableList<Spot> = mutableListOf(),
    var likes: MutableList<Like> = mutableListOf(),
    var likesCount: Int = 0,
    var comments: MutableList<Comment> = mutableListOf(),
    var commentsCount: Int = 0,
    var collects: MutableList<Collect> = mutableListOf(),
    var collectsCount: Int = 0,
    var isPublic: Boolean = false,
    var reportState: String = "",
    var createdAt: Long = 0,
    var updatedAt: Long = 0,
    var publishedAt: Long = 0,
    var isCurrentUserLike: Boolean = false,
    var isCurrentUserCollect: Boolean = false
): Parcelable {
    /**
     * Prefers the embedded author's id whenever author is set, so a value assigned here only shows
     * when author is null; setting it never changes author.
     */
    var authorId: String
        get() = author?.id ?: _authorId
        set(value) { _authorId = value }

    override fun describeContents() = 0

    /**
     * Field order here is the wire format and must match the argument order read in
     * Creator.createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(id)
            writeString(_authorId)
            // Nullable parcelables are prefixed with a presence flag
            author?.let {
                writeInt(1)
                it.writeToParcel(this, flags)
            } ?: writeInt(0)
            writeString(title)
            writeString(story)
            music?.let {
                writeInt(1)
                it.writeToParcel(this, flags)
            } ?: writeInt(0)
            previewImage?.let {
                writeInt(1)
                it.writeToParcel(this, flags)
            } ?: writeInt(0)
            // Uri is itself Parcelable, so writeParcelable records its class and handles null
            // without a separate flag.
            writeParcelable(rideUri, flags)
            // ride is excluded from Moshi JSON by @Transient but still survives parceling as a
            // Serializable, or as null.
            writeSerializable(ride)
            trip.writeToParcel(this, flags)
            // Each list is written as its size followed by its elements; for example two spots
            // write 2 and then two Spot records.
            writeInt(spots.size)
            spots.forEach { it.writeToParcel(this, flags) }
            writeInt(likes.size)
            likes.forEach { it.writeToParcel(this, flags) }
            writeInt(likesCount)
            writeInt(comments.size)
            comments.forEach { it.writeToParcel(this, flags) }
            writeInt(commentsCount)
            writeInt(collects.size)
            collects.forEach { it.writeToParcel(this, flags) }
            writeInt(collectsCount)
            // Booleans go out as 1 or 0; the reader treats any nonzero int as true.
            writeInt(if (isPublic) 1 else 0)
            writeString(reportState)
            writeLong(createdAt)
            writeLong(updatedAt)
            writeLong(publishedAt)
            writeInt(if (isCurrentUserLike) 1 else 0)
            writeInt(if (isCurrentUserCollect) 1 else 0)
        }
    }

    class Creator : Parcelable.Creator<Journey> {
        /**
         * The non-null assertions on readString hold for data written by writeToParcel, because
         * every string field is non-null there; MutableList(size) runs its lambda once per
         * element, consuming records in order.
         */
        override fun createFromParcel(parcel: Parcel) = Journey(
            id = parcel.readString()!!,
            _authorId = parcel.readString()!!,
            author = if (parcel.readInt() == 0) null else parcelableCreator<User>().createFromParcel(parcel),
            title = parcel.readString()!!,
            story = parcel.readString()!!,
            music = if (parcel.readInt() == 0) null else parcelableCreator<Music>().createFromParcel(parcel),
            previewImage = if (parcel.readInt() != 0) parcelableCreator<Image>().createFromParcel(parcel) else null,
            rideUri = parcel.readParcelable(Journey::class.java.classLoader),
            ride = parcel.readSerializable() as Ride?,
            trip = parcelableCreator<Trip>().createFromParcel(parcel),
            spots = MutableList(parcel.readInt()) { parcelableCreator<Spot>().createFromParcel(parcel) },
            likes = MutableList(parcel.readInt()) { parcelableCreator<Like>().createFromParcel(parcel) },
            likesCount = parcel.readInt(),
            comments = MutableList(parcel.readInt()) { parcelableCreator<Comment>().createFromParcel(parcel) },
            commentsCount = parcel.readInt(),
            collects = MutableList(parcel.readInt()) { parcelableCreator<Collect>().createFromParcel(parcel) },
            collectsCount = parcel.readInt(),
            isPublic = parcel.readInt() != 0,
            reportState = parcel.readString()!!,
            createdAt = parcel.readLong(),
            updatedAt = parcel.readLong(),
            publishedAt = parcel.readLong(),
            isCurrentUserLike = parcel.readInt() != 0,
            isCurrentUserCollect = parcel.readInt() != 0
        )

        /**
         * Returns an array of nulls that the framework fills when unparceling Journey arrays.
         */
        override fun newArray(size: Int) = arrayOfNulls<Journey>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Journey> = Creator()
    }
}
