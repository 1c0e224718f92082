/*
 * Copies the raw address, city, country, latitude and longitude of an AddressEntity into a new
 * UserAddress; a null entity fails at the first getter call.
 */
package com.welmelio.guudjob.android.restV1.mapper;

import com.welmelio.guudjob.android.models.UserAddress;
import com.welmelio.guudjob.android.restV1.entity.AddressEntity;

public class AddressMapper {

    public static UserAddress transformToModel(AddressEntity entity) {
        UserAddress address = new UserAddress();
        address.setRawAddress(entity.getRawAddress());
        address.setCity(entity.getCity());
        address.setCountry(entity.getCountry());
        address.setLatitude(entity.getLatitude());
        address.setLongitude(entity.getLongitude());
        return address;
    }
}
