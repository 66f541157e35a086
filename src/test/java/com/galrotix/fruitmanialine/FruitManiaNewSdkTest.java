package com.galrotix.fruitmanialine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

// The activity runs under Robolectric; the bridge methods are called as the game's native side calls them.
@RunWith(RobolectricTestRunner.class)
public class FruitManiaNewSdkTest {
    @Test
    public void startAddsTheOverlayAndConsentStartsTheAds() {
        FruitMania_NewSdk.mInitAds = 0;
        FruitMania_NewSdk activity = Robolectric.buildActivity(FruitMania_NewSdk.class).setup().get();
        assertSame(activity.findViewById(android.R.id.content), FruitMania_NewSdk.mbannerview.getParent());
        assertEquals(View.INVISIBLE, FruitMania_NewSdk.mbannerview.getVisibility());
        assertEquals(0, FruitMania_NewSdk.mInitAds);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, FruitMania_NewSdk.mInitAds);
    }
}
