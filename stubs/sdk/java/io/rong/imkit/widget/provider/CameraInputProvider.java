// Stand-in for RongCloud IMKit's CameraInputProvider: the "take a photo" entry of the chat input.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.view.View;

import io.rong.imkit.RongContext;

public class CameraInputProvider extends InputProvider.ExtendProvider {

    public CameraInputProvider(RongContext context) {
        super(context);
    }

    @Override
    public Drawable obtainPluginDrawable(Context context) {
        return context.getResources().getDrawable(android.R.drawable.ic_menu_camera);
    }

    @Override
    public CharSequence obtainPluginTitle(Context context) {
        return "拍照";
    }

    @Override
    public void onPluginClick(View view) {
        // Only opens the camera. Unlike the kit, the photo taken is never sent.
        view.getContext().startActivity(new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
    }
}
