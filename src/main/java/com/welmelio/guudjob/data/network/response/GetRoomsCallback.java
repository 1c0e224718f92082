package com.welmelio.guudjob.data.network.response;

import java.util.List;

import com.welmelio.guudjob.android.models.Room;

/**
 * Java, so that listeners may take the list as List or MutableList.
 */
public interface GetRoomsCallback {
    void onSuccess(List<Room> rooms);

    void onForbidden();

    void onError();
}
