package com.dorvenia.app.mei.start;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.dorvenia.app.mei.activity.sns.SendNewSnsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** Scratch walk (developer ws), removed after use. */
public class WsWalk extends Start {
    @Test
    public void walk() throws Exception {
        png = true;
        launch();
        for (String s : System.getProperty("pre", "").split(";")) {
            if (!s.trim().isEmpty()) { System.out.println("> " + s.trim()); step(s.trim()); }
        }
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.png");
        Bitmap b = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
        Intent i = new Intent(top(), SendNewSnsActivity.class).putExtra("imageUrl", f.getPath());
        System.out.println("> open SendNewSns");
        open(i, 3);
        settle();
        for (String s : System.getProperty("post", "").split(";")) {
            if (!s.trim().isEmpty()) { System.out.println("> " + s.trim()); step(s.trim()); }
        }
    }
}
