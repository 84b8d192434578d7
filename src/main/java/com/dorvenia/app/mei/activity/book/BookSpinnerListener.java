/*
 * Barber spinner handler: on each selection it stores the position and that barber's id on the
 * activity, then decides whether to show and load that barber.
 */
package com.dorvenia.app.mei.activity.book;

import android.view.View;
import android.widget.AdapterView;

import com.dorvenia.app.mei.entity.BarbersBean;

/** Reloads barber data when the barber selection changes */
class BookSpinnerListener implements android.widget.AdapterView.OnItemSelectedListener {
    final BookActivity activity;

    BookSpinnerListener(BookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        activity.showLoading = true;
        activity.selectedBarberIndex = position;
        activity.barberId = ((BarbersBean) activity.barbers.get(position)).id;
        // While initialized is false, every selection shows and loads the barber. While it is
        // true, the event shows and loads only if the list holds one or two barbers. It then
        // clears the flag, so every later selection loads.
        if (!activity.initialized) {
            activity.showBarber(position);
            activity.loadBarberData(position);
        } else {
            if (activity.barbers.size() > 0 && activity.barbers.size() < 3) {
                activity.showBarber(position);
                activity.loadBarberData(position);
            }
            activity.initialized = false;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
