/*
 * Tests a cold start whose splash ad comes from disk. The test writes a cached action 1012 answer
 * and a PNG under the ad download folder, then builds the splash activity. It checks that the
 * simple splash fragment is shown and waits in real time for the countdown label to get text. It
 * then advances the main looper's clock past the ad's three seconds. The started intents are read
 * until the main activity's, and the splash must then be finishing.
 */
package com.tormelin.reader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tormelin.commonlib.storage.StorageUtil;
import com.tormelin.reader.fragment.SimpleSplashFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.LocalDate;

import host.MainLoopGuard;
import reader.changdu.com.reader.R;

/** The cold start with a cached action 1012 answer and its downloaded image: the splash ad shows, counts down, then the main screen opens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplashAbroadActivityTest {
    @Test
    public void cachedAdShowsThenMainOpens() throws Exception {
        MainLoopGuard.drop();
        // The image URL is needed here for the cache file name. The bitmap itself is written to
        // disk below.
        String img = "http://127.0.0.1:9/cover/5001.png";
        // The ad window runs from yesterday's midnight to tomorrow's, computed from today's date,
        // so the current time always falls inside it. A duration of 3 is the count checked below.
        String json = "{\"StatusCode\":10000,\"ActionId\":1012,\"Description\":\"\",\"St\":\"\",\"ResponseObject\":[{\"pandaAdvInfoList\":[{\"id\":1,"
                + "\"beginTime\":\"" + LocalDate.now().minusDays(1) + " 00:00:00\",\"endTime\":\"" + LocalDate.now().plusDays(1) + " 00:00:00\","
                + "\"duration\":3,\"imgSrc\":\"" + img + "\",\"href\":\"ndaction:tobookdetail(bookid=5001)\",\"isFllScreen\":1}]}]}";
        Files.write(Paths.get(StorageUtil.getStoragePath("/download/adv/91xmks.adv")), json.getBytes(StandardCharsets.UTF_8));
        // The cached image's file name is the URL's String.hashCode, so it has to come from the
        // same string as imgSrc.
        try (FileOutputStream out = new FileOutputStream(StorageUtil.getStoragePath("/download/adv/" + img.hashCode()))) {
            // A 60 by 80 PNG is encoded for real, as native graphics mode is on.
            Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        SplashAbroadActivity splash = Robolectric.buildActivity(SplashAbroadActivity.class).setup().get();
        Fragment shown = splash.getSupportFragmentManager().findFragmentById(com.fenberen.pay.base.R.id.style_form_data);
        assertTrue(shown instanceof SimpleSplashFragment);
        // Polls for up to 400 rounds of 50 ms, about 20 seconds, running posted main-thread tasks
        // each round until the timer label has text.
        for (int i = 0; i < 400 && ((TextView) splash.findViewById(R.id.et_adv_timer)).getText().length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // endsWith("3") ties the first shown count to the ad's duration of 3 without fixing the
        // label's wording.
        assertTrue(((TextView) splash.findViewById(R.id.et_adv_timer)).getText().toString().endsWith("3"));

        // Four seconds of looper time covers the three-second countdown plus a margin, with no
        // real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Other activities may be started first, so intents are taken until MainActivity's. If
        // none is found, next ends null and the test fails on it.
        Intent next = shadowOf(splash).getNextStartedActivity();
        while (next != null && !MainActivity.class.getName().equals(next.getComponent().getClassName())) next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
