/*
 * Runs a quick booking with the default barber against the test backend. The user gets
 * defaultBarberId b1, MainActivity opens logged in, tv_booking opens FastBookDialog, the second
 * date is picked and the selected time is sent. The test then checks the stored order, the success
 * dialog's link to MyOrderActivity, and that reloading the day no longer offers the booked time
 * first.
 */
package com.dorvenia.app.mei.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.activity.MainActivity;
import com.dorvenia.app.mei.storage.SharedPrefsManager;
import com.dorvenia.app.mei.testing.BackendTest;
import com.google.gson.JsonObject;

import org.junit.Test;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** H2: quick booking with the default barber from the hair tab. */
public class FastBookDialogTest extends BackendTest {

    @Test
    public void H2_defaultBarberQuickBookingTakesTheSlotAndOpensMyOrders() {
        // This is set before login because Accounts.loginBean adds defaultBarber only when
        // defaultBarberId names a stored barber.
        backend.store.findBy("users", "account", "13800000001").addProperty("defaultBarberId", "b1");
        SharedPrefsManager.getInstance().saveObject(login("13800000001"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForReplies();
        main.findViewById(R.id.tv_booking).performClick();
        waitForReplies();
        FastBookDialog dialog = (FastBookDialog) ShadowDialog.getLatestDialog();
        new DateSelectListener(dialog).onItemSelected(1); // tomorrow: every slot is still ahead
        waitForReplies();
        String time = dialog.selectedTime;
        dialog.findViewById(R.id.tv_send_book).performClick();
        waitForReplies();

        // The orderDate is selectedDate, then "_", then the time without its colon, the form
        // Booking.createOrder stores; for example, 10:00 gives the suffix _1000.
        JsonObject order = backend.store.findBy("orders", "orderDate", dialog.selectedDate + "_" + time.replace(":", ""));
        // Booking.createOrder stores status "0" and only submitOrder sets "1", so both steps ran.
        assertEquals("1", order.get("status").getAsString());
        assertEquals("b1", order.get("barber_id").getAsString());
        assertEquals("小美", order.get("name").getAsString());
        BookSuccessDialog success = (BookSuccessDialog) ShadowDialog.getLatestDialog();
        success.findViewById(R.id.tv_look_order).performClick();
        assertTrue(shadowOf(main).getNextStartedActivity().getComponent().getClassName().endsWith("MyOrderActivity"));

        // Booking.times now reports the booked hour as type 2, taken.
        dialog.loadTimes(dialog.selectedDate); // the booked slot is no longer offered
        waitForReplies();
        assertFalse(time.equals(dialog.timeLoopView.getItem(0).get("name")));
    }

}
