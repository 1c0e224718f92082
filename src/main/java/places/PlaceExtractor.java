/*
 * Reads a Place out of an activity result Intent after null-checking both arguments.
 */
package places;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.location.places.internal.PlaceEntity;

import placedata.Place;
import serialization.ParcelableSerializer;
import validation.Preconditions;

abstract class PlaceExtractor {

  /**
   * Gets the selected place from an activity result intent.
   */
  public static Place getSelectedPlace(Context context, Intent data) {
    Preconditions.checkNotNull(data, "intent must not be null");
    Preconditions.checkNotNull(context, "context must not be null");
    // Deserializes the parcelable stored under the selected_place extra using PlaceEntity.CREATOR,
    // then casts the result to Place.
    return (Place) ParcelableSerializer.deserializeFromIntentExtra(data, "selected_place", PlaceEntity.CREATOR);
  }

}
