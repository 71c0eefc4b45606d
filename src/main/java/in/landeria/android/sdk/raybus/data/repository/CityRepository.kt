/*
 * Opens the Room database once per repository and wraps its city table. Inserts run on AsyncTask
 * background threads, one task per city, while cities reads on the calling thread.
 */
package `in`.landeria.android.sdk.raybus.data.repository

import android.annotation.SuppressLint
import android.content.Context
import android.os.AsyncTask

import androidx.room.Room

import `in`.landeria.android.sdk.raybus.data.RayBusDatabase
import `in`.landeria.android.sdk.raybus.network.seatseller.model.City

class CityRepository(context: Context?) {

    @JvmField
    var rayBusDatabase: RayBusDatabase
    @JvmField
    val dbName = "ray_bus_db"

    init {
        // The context must not be null, or this cast throws.
        rayBusDatabase = Room.databaseBuilder(
            context as Context, RayBusDatabase::class.java, dbName).build()
    }

    fun insertTaskAll(cities: List<City>) {
        for (cty in cities) {
            insertTask(cty)
        }
    }

    fun insertTask(city: City?) {

        class InsertTask : AsyncTask<Void, Void, Void>() {

            @SuppressLint("StaticFieldLeak")
            override fun doInBackground(vararg params: Void): Void? {
                rayBusDatabase.cityDao()?.insertTask(city)

                return null
            }
        }
        InsertTask().execute()
    }

    val cities: List<City> get() {

        // Runs the query synchronously, and the builder does not allow main-thread queries, so
        // call this from a background thread.
        return rayBusDatabase.cityDao()?.getCities() as List<City>
    }


}
