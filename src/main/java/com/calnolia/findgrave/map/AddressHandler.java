/*
 * Writes an address sent by message into an EditText: a message with what 1 carries it under the
 * "address" key of its data bundle, while a missing key or any other what clears the field.
 */
package com.calnolia.findgrave.map;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;

public class AddressHandler extends Handler {

    private EditText addressField;

    public AddressHandler(EditText addressField) {
        this.addressField = addressField;
    }

    @Override
    public void handleMessage(Message message) {
        String address;
        switch (message.what) {
            case 1:
                Bundle bundle = message.getData();
                address = bundle.getString("address");
                break;
            default:
                address = null;
                break;
        }
        // Runs on the thread of the Looper this handler was bound to at construction, which is
        // where the EditText is touched.
        addressField.setText(address);
    }
}
