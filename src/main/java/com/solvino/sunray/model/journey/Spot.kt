/*
 * Holds one stop of a journey, with its coordinates, place-name lists, description, timestamp and
 * nested image stories, and moves it between Android components through a hand-written Parcel
 * layout. writeToParcel and CREATOR.createFromParcel must read and write the fields in exactly the
 * same order. The image stories go out as a count followed by each item's own parcel data. They
 * come back through the ImageStory creator obtained with parcelableCreator.
 */
package com.solvino.sunray.model.journey

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import kotlinx.parcelize.parcelableCreator

@SuppressLint("ParcelCreator")
data class Spot (

    var id: String = "",

    var journeyId: String = "",

    var name: String = "",

    var lat: Double = 0.0,

    var lon: Double = 0.0,
    var country: MutableList<String> = mutableListOf(),
    var city: MutableList<String> = mutableListOf(),
    var description: String = "",
    var date: Long = 0L,
    var imageStories: MutableList<ImageStory> = mutableListOf()
) : Parcelable {


    // Uses the second city entry, falling back to the third when the second is empty
    fun getCityName(): String {
        // Fewer than three entries yields an empty string even if index 1 exists; for example
        // ["A", "", "C"] returns "C" and ["A", "B"] returns "".
        if (city.size >= 3) {

            return if (TextUtils.isEmpty(city[1])) {

                city[2]
            } else {
                city[1]
            }
        }
        return ""
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(journeyId)
        parcel.writeString(name)
        parcel.writeDouble(lat)
        parcel.writeDouble(lon)
        parcel.writeStringList(country)
        parcel.writeStringList(city)
        parcel.writeString(description)
        parcel.writeLong(date)
        // The count prefix tells createFromParcel how many ImageStory records follow, and each
        // record is written inline by its own writeToParcel, so its reader must consume exactly
        // those bytes.
        parcel.writeInt(imageStories.size)
        for (imageSpot in imageStories) {
            imageSpot.writeToParcel(parcel,flags)
        }

    }

    companion object CREATOR : Parcelable.Creator<Spot> {
        override fun createFromParcel(parcel: Parcel): Spot {
            // The non-null assertion throws NullPointerException if the parcel holds a null string
            // at this position.
            val id = parcel.readString()!!
            val journeyId = parcel.readString()!!
            val spotName = parcel.readString()!!
            val lat = parcel.readDouble()
            val lon = parcel.readDouble()
            val country = parcel.createStringArrayList()
            val city = parcel.createStringArrayList()
            val description = parcel.readString()!!
            val date = parcel.readLong()
            val listSize = parcel.readInt()
            val imageSpots = mutableListOf<ImageStory>()

            // A count of zero leaves the list empty and reads nothing further.
            for (i in 0 until listSize) {

                val imageSpot = parcelableCreator<ImageStory>().createFromParcel(parcel)
               imageSpots.add(imageSpot)
            }
            return Spot(id, journeyId, spotName, lat, lon, country, city, description, date, imageSpots)
        }


        override fun newArray(size: Int): Array<Spot?> {
            return arrayOfNulls(size)
        }
    }

}
