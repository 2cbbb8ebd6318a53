/*
 * Hosts the app's main screen: a five-page ViewPager of fragments, a row of tab labels with a
 * sliding indicator beneath them, and a full-screen interstitial ad. onCreate builds the tabs, the
 * adapter and the page listener. Taps and swipes both go through selectTab, so the pager page and
 * the tab fading stay in step; swipes also update the action-bar title. onResume loads the ad when
 * none is ready and shows it only when more than twenty seconds have passed since lastAdTime,
 * which the ad listener resets on clicks and dismissals. The tab views, tabCount and the adapter's
 * page order must agree for positions to line up.
 */
package com.torlara.bnkeyboard;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import app.keyboard.KeyboardDimens;
import app.keyboard.BaseActivity;
import app.keyboard.GuideFragment;
import app.keyboard.PhotoFragment;
import app.keyboard.SettingsFragment;
import app.keyboard.ThemesFragment;
import app.keyboard.VipFragment;

import java.util.ArrayList;
import java.util.HashMap;


public final class ActivityHome extends BaseActivity {


    /**
     * Holds the five tab labels in pager order; index i is the tab for page i, so its length must
     * match tabCount.
     */
    public TextView[] allTabs;
    public ViewPager viewPager;
    public ImageView ivIndicator;
    /**
     * Created on the first onResume and reused on later resumes; destroyed in onDestroy.
     */
    public InterstitialAd interstitialAdFb;
    /**
     * Set between onPause and onResume; in the shown code it is only read by the ad-load log.
     */
    public boolean paused;
    /**
     * Starts at construction time, so the first onResume right after onCreate sees a gap near zero
     * and shows no ad.
     */
    public long lastAdTime = System.currentTimeMillis();
    public final int tabCount = 5;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On screens shorter than 1000 the action bar is hidden to save room; the title set below
        // still goes to the hidden bar.
        if (KeyboardDimens.screenHeight < 1000) {
            ActionBar bar = getSupportActionBar();
            if (bar != null) bar.hide();
        }

        Window window = getWindow();
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorNavigationBar));
        window.setNavigationBarColor(ContextCompat.getColor(this, R.color.colorNavigationBar));

        setContentView(R.layout.activity_main_3);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(getResources().getString(R.string.frg_theme));
        }

        View viewIndByRef = findViewById(R.id.viewpager);
        viewPager = (ViewPager) viewIndByRef;

        // FORMAT BOTTOM INDICATOR
        viewIndByRef = findViewById(R.id.iv_indicator);
        ivIndicator = (ImageView) viewIndByRef;
        // Each tab gets one fifth of the screen width, e.g. 1080 / 5 = 216, so the indicator spans
        // exactly one tab.
        ivIndicator.getLayoutParams().width = KeyboardDimens.screenWidth / tabCount;

        allTabs = new TextView[] {
                (TextView) findViewCached(R.id.iv_tab1),
                (TextView) findViewCached(R.id.iv_tab2),
                (TextView) findViewCached(R.id.iv_tab3),
                (TextView) findViewCached(R.id.iv_tab4),
                (TextView) findViewCached(R.id.iv_tab5) };
        for (int i = 0; i < 5; ++i) {
            // Copied into an effectively final local so each listener captures its own index
            // rather than the loop variable.
            int tabIndex = i;
            allTabs[i].setOnClickListener(new View.OnClickListener() {
                @Override public final void onClick(View it) {
                    viewPager.setCurrentItem(tabIndex);
                    selectTab(tabIndex);
                }
            });
        }
        // ADD FRAGMENTS
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The order of addTab calls fixes page positions: 0 themes, 1 photo, 2 vip, 3 guide, 4
        // settings; onResume relies on position 4.
        final TabPagerAdapter adapter = new TabPagerAdapter(fragmentManager);

        ThemesFragment themesFragment = new ThemesFragment();
        String themesTitle = getResources().getString(R.string.frg_theme);
        adapter.addTab(themesFragment, themesTitle);

        PhotoFragment photoFragment = new PhotoFragment();
        String photoTitle = getResources().getString(R.string.frg_photo);
        adapter.addTab(photoFragment, photoTitle);

        VipFragment vipFragment = new VipFragment();
        String vipTitle = getResources().getString(R.string.frg_vip);
        adapter.addTab(vipFragment, vipTitle);

        GuideFragment guideFragment = new GuideFragment();
        String guideTitle = getResources().getString(R.string.frg_nirdeshika);
        adapter.addTab(guideFragment, guideTitle);

        SettingsFragment settingsFragment = new SettingsFragment();
        String settingsTitle = getResources().getString(R.string.frg_settings);
        adapter.addTab(settingsFragment, settingsTitle);


        viewPager.setAdapter(adapter);
        // Marks the first tab as selected up front, because the page listener is only added
        // afterwards.
        selectTab(0);
        ViewPager viewPager2 = viewPager;
        ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrollStateChanged(int state) {
            }

            @Override public void onPageSelected(int position) {
                ActivityHome.this.selectTab(position);
                ActionBar supportActionBar = ActivityHome.this.getSupportActionBar();
                if (supportActionBar != null) {
                    // titles runs parallel to the fragment list, so the same position gives the
                    // page's title.
                    supportActionBar.setTitle(adapter.titles.get(position));
                }
            }

            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // slide the indicator under the tabs along with the pager
                int itemWidth = KeyboardDimens.screenWidth / tabCount;
                // x = (position + offset) * itemWidth; with itemWidth 216, halfway from page 1 to
                // page 2 gives (1 + 0.5) * 216 = 324.
                ivIndicator.setX(positionOffset * itemWidth + position * itemWidth);
            }
        };
        viewPager2.addOnPageChangeListener(listener);
    }

    public HashMap viewCache;

    /**
     * Looks an id up with findViewById once and keeps the view in viewCache keyed by the boxed id;
     * later calls return the stored view.
     */
    public View findViewCached(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i);
        if (view != null) {
            return view;
        }
        view = findViewById(i);
        this.viewCache.put(i, view);
        return view;
    }


    /**
     * Shared by tab taps and page changes: the chosen tab is drawn fully opaque and every other
     * tab at 60% alpha.
     */
    public final void selectTab(int position) {
        viewPager.setCurrentItem(position);
        int i2 = tabCount;
        for (int i = 0; i < i2; ++i) {
            if (i == position) {
                allTabs[i].setAlpha(1.0f);
            } else {
                allTabs[i].setAlpha(0.6f);
            }
        }
    }


    @Override public void onDestroy() {
        // The ad holds this activity as its context.
        if (interstitialAdFb != null) interstitialAdFb.destroy();
        super.onDestroy();
    }

    @Override public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override public void onResume() {
        super.onResume();
        paused = false;
        // Milliseconds since the last ad click or dismissal, or since construction if neither has
        // happened.
        long adsRunAgo = System.currentTimeMillis() - lastAdTime;
        if (interstitialAdFb == null) {
            interstitialAdFb = new InterstitialAd(this, getResources().getString(R.string.ads_id_interstitial));
        }
        // A new load starts only when no ad is ready, so an ad that finished loading during an
        // earlier resume is kept.
        if (!interstitialAdFb.isAdLoaded()) {
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override public void onError(Ad ad, AdError adError) {
                }

                @Override public void onAdLoaded(Ad ad) {
                    Log.e("Rowan21--onLoaded-----:", " adsRunAgo: " + adsRunAgo + " :: actiPause: " + paused + ' ');
                }

                @Override public void onAdClicked(Ad ad) {
                    // Restarting the clock on a click keeps the next resume within twenty seconds
                    // from showing another ad.
                    lastAdTime = System.currentTimeMillis();
                }

                @Override public void onLoggingImpression(Ad ad) {
                }

                @Override public void onInterstitialDisplayed(Ad ad) {
                }

                @Override public void onInterstitialDismissed(Ad ad) {
                    // Same reset on dismissal, so closing an ad starts a fresh twenty-second wait.
                    lastAdTime = System.currentTimeMillis();
                }
            };

            interstitialAdFb.loadAd(interstitialAdFb.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
        }

        Log.e("Rowan35-------:", " adsRunAgo: " + adsRunAgo);
        // Example: resuming 25 000 ms after a dismissal passes this check; resuming after 15 000
        // ms shows nothing.
        if (adsRunAgo > 20 * 1000) {
            // No ad is shown while the settings page (position 4) is current.
            if (viewPager.getCurrentItem() == 4) return;
            new Handler().postDelayed(new Runnable() {
                @Override public final void run() {
                    // Checked again when the runnable fires, because the load started above may
                    // still be running; if the ad isn't ready then, this resume shows nothing.
                    if (interstitialAdFb.isAdLoaded() && !interstitialAdFb.isAdInvalidated()) {
                        interstitialAdFb.show();
                    }
                }
            }, 200L);
        }
    }

    public final class TabPagerAdapter extends FragmentPagerAdapter {
        public final ArrayList<Fragment> fragments = new ArrayList();
        public final ArrayList<String> titles = new ArrayList();

        public TabPagerAdapter(FragmentManager sManager) {
            // Behavior flag 1 is FragmentPagerAdapter's BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so
            // only the visible page's fragment reaches the resumed state.
            super(sManager, 1);
        }

        @Override public int getCount() {
            return fragments.size();
        }

        @Override public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * Appends to both lists together so a fragment and its title always share an index.
         */
        public final void addTab(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }
    }
}
