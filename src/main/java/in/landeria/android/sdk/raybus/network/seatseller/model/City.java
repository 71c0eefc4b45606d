package in.landeria.android.sdk.raybus.network.seatseller.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A city of the bus search. Cached in the local Room table CityEntity and sent back to the
 * server by its cityId.
 */
@Entity(tableName = "CityEntity")
public class City {
    @PrimaryKey
    private long id;
    private Long cityId;
    private String name;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Long getCityId() {
        return cityId;
    }

    public void setCityId(Long cityId) {
        this.cityId = cityId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "City{" +
                "id=" + id +
                ", cityId=" + cityId +
                ", name='" + name + '\'' +
                '}';
    }
}
