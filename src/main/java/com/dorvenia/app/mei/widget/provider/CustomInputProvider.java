/*
 * onPluginClick starts the system image picker through the provider's startActivityForResult, and
 * onActivityResult later receives the answer; only a result matching REQUEST_PICK_IMAGE is acted
 * on.
 */
package com.dorvenia.app.mei.widget.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.view.View;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.model.Conversation;
import io.rong.message.ImageMessage;

/** The chat input's "picture" entry: opens the gallery to choose an image, next to the camera entry, and sends it. */
public class CustomInputProvider extends InputProvider.ExtendProvider {
	private static final int REQUEST_PICK_IMAGE = 1;

	public CustomInputProvider(RongContext context) {
		super(context);
	}

	@Override
	public Drawable obtainPluginDrawable(Context context) {
		return context.getResources().getDrawable(android.R.drawable.ic_menu_gallery);
	}

	@Override
	public CharSequence obtainPluginTitle(Context context) {
		return "图片";
	}

	@Override
	public void onPluginClick(View view) {
		startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK_IMAGE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled picks and results without a URI are ignored; the chosen content URI is passed
		// as the message's first argument with null as the second, and it goes to the conversation
		// that is current when the result arrives.
		if (requestCode == REQUEST_PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
			Conversation conversation = getCurrentConversation();
			RongIM.getInstance().sendMessage(conversation.getConversationType(), conversation.getTargetId(),
					new ImageMessage(data.getData(), null));
		}
	}
}
