/*
 * Drives AddressHandler with hand-made messages on the main looper: what 1 with an "address"
 * string fills the EditText, and what 0 empties it.
 */
package com.calnolia.findgrave;

import static org.junit.Assert.assertEquals;

import android.os.Message;
import android.widget.EditText;

import com.calnolia.findgrave.map.AddressHandler;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AddressHandlerTest extends AppTestBase {

    @Test
    public void anAddressMessageFillsTheFieldAndAnyOtherClearsIt() {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        AddressHandler handler = new AddressHandler(field);
        Message found = handler.obtainMessage(1);
        found.getData().putString("address", "Luneta, Manila");
        found.sendToTarget();
        // sendToTarget only queues the message; idle runs the main looper so handleMessage has run
        // before the check.
        idle();
        assertEquals("Luneta, Manila", field.getText().toString());

        handler.obtainMessage(0).sendToTarget();
        idle();
        assertEquals("", field.getText().toString());
    }
}
