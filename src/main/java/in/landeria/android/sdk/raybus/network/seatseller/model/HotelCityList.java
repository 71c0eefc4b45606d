/*
 * Wraps a list of HotelCity objects, and the no-argument constructor starts it empty so the getter
 * returns a list rather than null.
 */
package in.landeria.android.sdk.raybus.network.seatseller.model;

import java.util.ArrayList;
import java.util.List;

public class HotelCityList {

    private List<HotelCity> hotelCities;

    public HotelCityList(){
        hotelCities = new ArrayList<>();
    }

    /**
     * Keeps the given list itself, so passing null leaves the getter returning null.
     */
    public HotelCityList(List<HotelCity> hotelCities) {
        this.hotelCities = hotelCities;
    }

    public List<HotelCity> getHotelCities() {
        return hotelCities;
    }

    public void setHotelCities(List<HotelCity> hotelCities) {
        this.hotelCities = hotelCities;
    }

    @Override
    public String toString() {
        return "HotelCityList [hotelCities=" + hotelCities + "]";
    }
    
    
    
    
    
}
