/*
 * Builds an AdSense request spec from fixed constants and hands it to a GoogleAdView. initAdArea
 * finds the view by R.id.ad_area in the given activity and delegates to the shared INSTANCE, which
 * CoverActivity also passes to MoreHelper as its Ad implementation.
 */
package com.ralvalor.game.ninjaer;

import android.app.Activity;
import android.view.View;

import com.melverio.Ad;
import com.google.ads.AdSenseSpec;
import com.ralvalor.game.mock.GoogleAdView;

import java.util.Random;

public class AdController implements Ad {
    public final static String CLIENT_ID = "ca-mb-app-pub-0000000000000000";
    public final static String APP_NAME = "MoonChaser";
    public final static String COMPANY_NAME = "Example Studio";
    public final static String CHANNEL_ID = "0000000000";
    /**
     * The array has a single comma-joined string, so nextInt(1) in show always returns index 0;
     * adding elements makes the pick random per call.
     */
    public final static String[] KEYWORDS = new String[] { "sports,kid", };

    private static Random _randomSrc = new Random();
    public static final AdController INSTANCE = new AdController();

    public static void initAdArea(Activity activity, boolean top) {
        // A null result from findViewById makes show throw on its first call; a view of another
        // type fails this cast.
        GoogleAdView adView = (GoogleAdView) activity.findViewById(R.id.ad_area);
        INSTANCE.show(activity, adView, top);
    }

    @Override
    public void show(Activity activity, GoogleAdView adView, boolean top) {
        adView.setVisibility(View.VISIBLE);
        String keyword = KEYWORDS[_randomSrc.nextInt(KEYWORDS.length)];
        AdSenseSpec adSenseSpec = new AdSenseSpec(CLIENT_ID)
                .setCompanyName(COMPANY_NAME)
                .setAppName(APP_NAME)
                .setKeywords(keyword)
                .setAdType(AdSenseSpec.AdType.TEXT_IMAGE)
                .setChannel(CHANNEL_ID)
                .setExpandDirection(top ? AdSenseSpec.ExpandDirection.TOP : AdSenseSpec.ExpandDirection.BOTTOM);
        adSenseSpec.setAdTestEnabled(false);
        adView.setAutoRefreshSeconds(180);
        adView.showAds(adSenseSpec);
    }
}
