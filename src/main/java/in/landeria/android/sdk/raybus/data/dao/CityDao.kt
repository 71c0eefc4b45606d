/*
 * Room queries that read every stored city and add one city at a time.
 */
package `in`.landeria.android.sdk.raybus.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import `in`.landeria.android.sdk.raybus.network.seatseller.model.City

@Dao
interface CityDao {
    @Query("Select * from CityEntity")
    fun getCities(): List<City>

    /**
     * Returns the new row id, or -1 when a duplicate key is skipped.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertTask(task: City?): Long?
}
