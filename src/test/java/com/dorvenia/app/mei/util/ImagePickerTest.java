/*
 * Checks, under Robolectric, that each item of ImagePicker's pick dialog starts an activity for
 * result whose request code equals the item's position (1, then 0). It also checks that
 * getPathFromResult gives back the plain path of a file Uri in the result Intent.
 */
package com.dorvenia.app.mei.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ImagePickerTest {

    @Test
    public void cameraAnswersOnRequestOneAndGalleryOnRequestZero() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImagePicker picker = new ImagePicker(activity);
        ShadowActivity shadow = shadowOf(activity);

        picker.showPickDialog(null);
        // getLatestDialog returns only the newest dialog, so each click needs its own
        // showPickDialog call first.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
        // Reading the next started activity removes it from the shadow's queue, so the check after
        // item 0 sees only that item's start.
        assertEquals(1, shadow.getNextStartedActivityForResult().requestCode);

        picker.showPickDialog(null);
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
        assertEquals(0, shadow.getNextStartedActivityForResult().requestCode);
        assertEquals("/sdcard/a.jpg", picker.getPathFromResult(activity,
                new Intent().setData(Uri.fromFile(new File("/sdcard/a.jpg")))));
    }
}
