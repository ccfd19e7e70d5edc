package com.calnolia.findgrave.map;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Looks up the address of a point off the main thread and hands it to a Handler: what 1 with the
 * address line under "address" when one is found, what 0 otherwise.
 */
public final class GeocoderHelper {

    private GeocoderHelper() {
    }

    public static void lookupAddress(final double latitude, final double longitude, final Context context, final Handler handler) {
        new Thread(() -> {
            Message message = Message.obtain(handler, 0);
            try {
                List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
                if (addresses != null && !addresses.isEmpty()) {
                    message.what = 1;
                    Bundle data = new Bundle();
                    data.putString("address", addresses.get(0).getAddressLine(0));
                    message.setData(data);
                }
            } catch (IOException e) {
                // no address: the field is left empty
            }
            message.sendToTarget();
        }).start();
    }
}
