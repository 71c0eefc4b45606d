/*
 * Room database at schema version 1 with a single City table, reached through cityDao; schema
 * export is turned off.
 */
package `in`.landeria.android.sdk.raybus.data

import androidx.room.Database
import androidx.room.RoomDatabase

import `in`.landeria.android.sdk.raybus.data.dao.CityDao
import `in`.landeria.android.sdk.raybus.network.seatseller.model.City

@Database(entities = [City::class], version = 1, exportSchema = false)
abstract class RayBusDatabase : RoomDatabase() {
    abstract fun cityDao(): CityDao
}
