/*
 * Operator with an id, name and image that can pass between Android components through a Parcel.
 */
package `in`.landeria.android.sdk.plansheet.pojo

import android.os.Parcel
import android.os.Parcelable

data class Operator(
    var id: Int,
    var name: String?,
    var image: String?
) : Parcelable {
    /**
     * Reads in the same order writeToParcel writes (the int, then both strings), so changing only
     * one side scrambles the fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString()
        ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(image)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the Android framework can find it when rebuilding Operators.
     */
    companion object CREATOR : Parcelable.Creator<Operator> {
        override fun createFromParcel(parcel: Parcel): Operator {
            return Operator(parcel)
        }

        override fun newArray(size: Int): Array<Operator?> {
            return arrayOfNulls(size)
        }
    }
}
