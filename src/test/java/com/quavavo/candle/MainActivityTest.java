/*
 * Drives the start Activity and its DrawView as a person would, and checks what lands on a 1080 x
 * 1920 bitmap, in the preferences, in the sound pool and in started intents. Each test launches
 * the Activity, then alternates tick, which draws the view and lets the main looper run what came
 * due, with taps at slot positions derived from that screen size. InterstitialAd.load and show
 * answer through posts to the main looper, so a load or an ad dismissal lands only on a later tick
 * or idle. Preferences persist across launches within a test, which the opening-count tests rely
 * on.
 */
package com.quavavo.candle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSoundPool;

import java.time.Duration;

/**
 * Runs each job of the app from the start Activity, as a person would: draws its DrawView on a
 * phone-sized canvas, taps at the boxes the view computes from that size and lets ticks pass.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    // On 1080 x 1920 the icons are 165 px with 33 px gaps; these are the slots' left and top edges.
    private static final int SLOT_RIGHT = 882, SLOT_SECOND = 684, SLOT_THIRD = 486, SLOT_LEFT = 33;
    /**
     * Rows step by the same 198 px as the slots: 33, 33 + 198 = 231, 231 + 198 = 429.
     */
    private static final int ROW_1 = 33, ROW_2 = 231, ROW_3 = 429;
    private static final String FACEBOOK_PAGE = "https://www.facebook.com/groups/000000000000000";

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private DrawView view;
    /**
     * The full 1080 x 1920 size matters: the slot constants and the eightfold frame scale all
     * assume it.
     */
    private final Bitmap screen = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
    private final Canvas canvas = new Canvas(screen);

    private SharedPreferences prefs() {
        // The default shared preferences the tests seed before launch and read back after taps.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private void launch() {
        // setup() takes the Activity through create, start, resume and visible, so the DrawView is
        // attached before it is looked up.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        findView();
        // Runs work already posted to the main looper, such as the answer to InterstitialAd.load,
        // so the first ad is in place before a test taps.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void findView() {
        activity = controller.get();
        // The content frame's only child is the LinearLayout built in onCreate; DrawView was added
        // to it before the AdView, so it sits at index 0.
        ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        view = (DrawView) layout.getChildAt(0);
    }

    // One tick is a draw and the tick that draw posts.
    private void tick(int ticks) {
        // idleFor(1 ms) runs every message due within that millisecond, including ones the draw
        // just posted, so one pass equals one frame of the view's timing.
        for (int i = 0; i < ticks; i++) {
            view.draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        }
    }

    private void touch(int action, float x, float y) {
        // Down and event times are both 0 and meta state is 0; the view sees only action and
        // position.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    private void tapSlot(int left, int top) {
        // 82 is half of the 165 px icon, so this taps the icon's centre, e.g. SLOT_RIGHT gives
        // (964, 115).
        tap(left + 82, top + 82);
    }

    // A pixel of a drawable as it lies in the resources.
    private int art(int drawable, int x, int y) {
        // Decodes the raw drawable, unscaled, so tests compare screen pixels against the art's own
        // colours rather than hard-coded values.
        return BitmapFactory.decodeResource(activity.getResources(), drawable).getPixel(x, y);
    }

    // The colour at the middle of an icon's left edge, in the menu or on the exit slot.
    private int slot(int left, int top) {
        // Reads 6 px in from the icon's left edge at mid height; e.g. the right slot of row 1 is
        // read at (888, 115).
        return screen.getPixel(left + 6, top + 82);
    }

    private int icon(int drawable) {
        // The resource pixel taken to match the screen point read by slot once the icon is scaled
        // to 165 px.
        return art(drawable, 3, 48);
    }

    // Frames are 135 x 240 and drawn eight times larger; (67, 200) lies on the candle body,
    // (67, 109) in any flame and (67, 58) only in a tall one.
    private int body() {
        // 67.5 x 8 = 540 and 200 x 8 = 1600, the body point of a frame scaled eight times.
        return screen.getPixel(540, 1600);
    }

    private boolean flame() {
        // 109 x 8 = 872; the flame counts as lit when that point shows the same colour as the body
        // point.
        return screen.getPixel(540, 872) == body();
    }

    private boolean tallFlame() {
        // 58 x 8 = 464, a point reached only by a tall flame.
        return screen.getPixel(540, 464) == body();
    }

    private ShadowSoundPool sounds() {
        return shadowOf(view.sp);
    }

    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    private void enterScreens() {
        // With no interstitial, the start tap enters the candle screens at once; the four ticks
        // then pass the span in which the exit slot ignores taps.
        view.mInterstitialAd = null;
        tap(540, 960);
        tick(4);
    }

    @Test
    public void startShowsMenuAndBannerWithStoredSettings() {
        prefs().edit().putBoolean("MUSIC", false).putBoolean("AUTO", false).commit();
        launch();
        assertTrue(view.isShown());
        // No draw has run yet, so showBannerAd has not been called and the banner has no text.
        assertEquals("", activity.adView.getText().toString());

        tick(3);

        assertTrue(activity.adView.isShown());
        assertEquals("Ad", activity.adView.getText().toString());
        // The first launch stores an opening count of 1.
        assertEquals(1, prefs().getInt("OPENVAL", 0));
        assertEquals(art(R.drawable.fon1, 10, 10), screen.getPixel(540, 1800));
        assertEquals(art(R.drawable.button_start, 20, 50), screen.getPixel(200, 960));
        assertEquals(icon(R.drawable.policy), slot(SLOT_LEFT, ROW_1));
        // MUSIC and AUTO were seeded false, so their slots show the off icons, while the unset
        // vibrate preference shows on.
        assertEquals(icon(R.drawable.sound_off), slot(SLOT_RIGHT, ROW_1));
        assertEquals(icon(R.drawable.vibrate_on), slot(SLOT_SECOND, ROW_1));
        assertEquals(icon(R.drawable.auto_off), slot(SLOT_THIRD, ROW_1));
        assertEquals(icon(R.drawable.fb), slot(SLOT_RIGHT, ROW_2));
    }

    @Test
    public void ratingTakesRowTwoFromFourthOpen() {
        prefs().edit().putInt("OPENVAL", 2).commit();
        launch();
        tick(1);
        // Seeded 2, this launch stores 3 and row 2 still holds the Facebook icon.
        assertEquals(icon(R.drawable.fb), slot(SLOT_RIGHT, ROW_2));

        launch();
        tick(1);
        // The second launch raises the count to 4; the rating icon now takes row 2 and pushes
        // Facebook down to row 3.
        assertEquals(4, prefs().getInt("OPENVAL", 0));
        assertEquals(icon(R.drawable.like), slot(SLOT_RIGHT, ROW_2));
        assertEquals(icon(R.drawable.fb), slot(SLOT_RIGHT, ROW_3));
    }

    @Test
    public void startShowsLoadedAdAndEntersScreensOnItsDismiss() {
        launch();
        tick(1);
        InterstitialAd ad = view.mInterstitialAd;
        assertNotNull(ad);

        touch(MotionEvent.ACTION_DOWN, 540, 960);
        // A press alone changes nothing while an ad is loaded: no screen change and no click yet.
        assertEquals(0, view.action);
        assertFalse(sounds().wasResourcePlayed(R.raw.click));

        tick(1);
        // Within this tick the dismissal that the ad's show posts runs, entering the screens and
        // playing the click; a fresh ad has been requested in its place.
        assertEquals(1, view.action);
        assertTrue(sounds().wasResourcePlayed(R.raw.click));
        assertNotSame(ad, view.mInterstitialAd);
        tick(1);
        assertEquals(art(R.drawable.candle1_1, 67, 200), body());
    }

    @Test
    public void recreatedViewEntersAtOnceInsteadOfShowingTheOldViewsAd() {
        launch();
        tick(1);
        DrawView old = view;
        Bundle state = new Bundle();
        controller.saveInstanceState(state).pause().stop().destroy();
        // The Activity is rebuilt from saved state, giving a new DrawView whose tap must not
        // depend on the destroyed view's ad.
        controller = Robolectric.buildActivity(MainActivity.class).create(state).start().resume();
        findView();
        view.draw(canvas);

        touch(MotionEvent.ACTION_DOWN, 540, 960);
        tick(1);

        assertEquals(1, view.action);
        assertEquals(0, old.action);
    }

    @Test
    public void startWithoutAdEntersAtOnceAndClicksOnlyWithSound() {
        prefs().edit().putBoolean("MUSIC", false).commit();
        launch();
        tick(1);
        view.mInterstitialAd = null;

        touch(MotionEvent.ACTION_DOWN, 540, 960);

        // With no ad the press enters the candle screens without waiting for a tick, and with
        // MUSIC off no click plays.
        assertEquals(1, view.action);
        assertFalse(sounds().wasResourcePlayed(R.raw.click));
    }

    @Test
    public void soundToggleStoresAndIgnoresSecondFlipWithinFiftyTicks() {
        launch();
        // Fifty ticks pass first so the toggle accepts the first tap.
        tick(50);

        tapSlot(SLOT_RIGHT, ROW_1);
        assertFalse(prefs().getBoolean("MUSIC", true));
        // Turning sound off plays no click, since the new setting applies to the tap itself.
        assertFalse(sounds().wasResourcePlayed(R.raw.click));
        tick(1);
        assertEquals(icon(R.drawable.sound_off), slot(SLOT_RIGHT, ROW_1));

        // A second flip within fifty ticks is ignored and MUSIC stays false.
        tapSlot(SLOT_RIGHT, ROW_1);
        assertFalse(prefs().getBoolean("MUSIC", true));

        tick(50);
        tapSlot(SLOT_RIGHT, ROW_1);
        assertTrue(prefs().getBoolean("MUSIC", false));
        // After fifty more ticks the flip is accepted and, sound now on, the click plays.
        assertTrue(sounds().wasResourcePlayed(R.raw.click));
    }

    @Test
    public void autoFlipsEveryTapAndVibrateAfterFiftyTicksEachInItsOwnSlot() {
        launch();
        tick(1);

        // The auto slot flips on every tap, with no waiting between taps.
        tapSlot(SLOT_THIRD, ROW_1);
        assertFalse(prefs().getBoolean("AUTO", true));
        tapSlot(SLOT_THIRD, ROW_1);
        assertTrue(prefs().getBoolean("AUTO", false));
        tapSlot(SLOT_SECOND, ROW_1);
        // This vibrate tap comes too soon after launch, so the stored value stays true.
        assertTrue(prefs().getBoolean("VIBRATE", true));

        tick(50);
        tapSlot(SLOT_SECOND, ROW_1);
        assertFalse(prefs().getBoolean("VIBRATE", true));
        assertTrue(prefs().getBoolean("AUTO", false));
        assertTrue(sounds().wasResourcePlayed(R.raw.click));
        tick(1);
        assertEquals(icon(R.drawable.vibrate_off), slot(SLOT_SECOND, ROW_1));
        assertEquals(icon(R.drawable.auto_on), slot(SLOT_THIRD, ROW_1));
    }

    @Test
    public void helpOpensPrivacyPage() {
        launch();
        tick(1);

        tapSlot(SLOT_LEFT, ROW_1);

        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://policy.example/privacy"), intent.getData());
    }

    @Test
    public void rateOpensStoreAppElseWebStorePage() {
        prefs().edit().putInt("OPENVAL", 3).commit();
        launch();
        tick(1);

        tapSlot(SLOT_RIGHT, ROW_2);
        // Without an activity check, the first attempt, the store app link, is what gets started.
        assertEquals(Uri.parse("market://details?id=com.quavavo.candle"), nextStarted().getData());

        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.quavavo.candle"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        // With activity checks on, starting the market link, which nothing resolves, throws, so
        // the app falls back to the web store page that the browser entry resolves.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        tapSlot(SLOT_RIGHT, ROW_2);
        assertEquals(web.getData(), nextStarted().getData());
    }

    private void installFacebook(boolean enabled, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.facebook.katana";
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.enabled = enabled;
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    @Test
    public void facebookOpensAppLinkByVersionElseGroupPage() {
        launch();
        tick(1);

        tapSlot(SLOT_RIGHT, ROW_2);
        assertEquals(Uri.parse(FACEBOOK_PAGE), nextStarted().getData());

        // Version 3002850 and above gets the facewebmodal link, 3002849 the page link, and a
        // disabled app the group web page again.
        installFacebook(true, 3002850);
        tapSlot(SLOT_RIGHT, ROW_2);
        assertEquals(Uri.parse("fb://facewebmodal/f?href=" + FACEBOOK_PAGE), nextStarted().getData());

        installFacebook(true, 3002849);
        tapSlot(SLOT_RIGHT, ROW_2);
        assertEquals(Uri.parse("fb://page/000000000000000"), nextStarted().getData());

        installFacebook(false, 3002850);
        tapSlot(SLOT_RIGHT, ROW_2);
        assertEquals(Uri.parse(FACEBOOK_PAGE), nextStarted().getData());
    }

    @Test
    public void candleScreenShowsFrameOneControlsAndBackgroundFromSeven() {
        prefs().edit().putBoolean("AUTO", false).commit();
        launch();
        tick(1);
        enterScreens();

        assertEquals(art(R.drawable.candle1_1, 67, 200), body());
        assertFalse(flame());
        // Screens before the seventh show a black background at this point; the seventh shows fon1
        // there.
        assertEquals(0xFF000000, screen.getPixel(100, 1500));
        assertEquals(icon(R.drawable.exit), slot(SLOT_RIGHT, ROW_1));
        assertEquals(art(R.drawable.arrow_left, 3, 20), screen.getPixel(40, 920));
        assertEquals(art(R.drawable.arrow_right, 44, 20), screen.getPixel(1040, 920));

        // With no second interstitial, every arrow tap steps at once; ten ticks before each tap
        // let it be accepted.
        view.mInterstitialAd2 = null;
        for (int i = 0; i < 6; i++) {
            tick(10);
            tap(1030, 960);
        }
        tick(1);
        // Six right-arrow taps from screen 1 land on screen 7.
        assertEquals(7, view.screen);
        assertEquals(art(R.drawable.candle7_1, 67, 200), body());
        assertEquals(art(R.drawable.fon1, 10, 10), screen.getPixel(100, 1500));
    }

    @Test
    public void pressGlowsVibratesOnceAndReleaseShowsFrameOne() {
        prefs().edit().putBoolean("AUTO", false).commit();
        launch();
        tick(1);
        enterScreens();
        tick(50);
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);

        // A press at the candle body plays sound_01 and vibrates for 10 ms.
        touch(MotionEvent.ACTION_DOWN, 540, 1400);
        assertTrue(sounds().wasResourcePlayed(R.raw.sound_01));
        // A 10 ms vibration is over by the next tick, so it is read right after the draw.
        view.draw(canvas);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(10, shadowOf(vibrator).getMilliseconds());
        assertTrue(flame());
        assertFalse(tallFlame());

        // The flame alternates between tall and short every twelve ticks while the press is held.
        tick(12);
        assertTrue(tallFlame());
        tick(12);
        assertTrue(flame());
        assertFalse(tallFlame());
        tick(12);
        assertTrue(tallFlame());
        view.draw(canvas);
        // After 37 held ticks the vibrator is idle again, so the press vibrated only once.
        assertFalse(shadowOf(vibrator).isVibrating());

        touch(MotionEvent.ACTION_UP, 540, 1400);
        // Released after 37 ticks, the candle plays no sound_02; held for 50 ticks below, it does.
        assertFalse(sounds().wasResourcePlayed(R.raw.sound_02));
        tick(1);
        assertFalse(flame());

        tick(50);
        touch(MotionEvent.ACTION_DOWN, 540, 1400);
        tick(50);
        touch(MotionEvent.ACTION_UP, 540, 1400);
        assertTrue(sounds().wasResourcePlayed(R.raw.sound_02));
    }

    @Test
    public void autoModeGlowsAndShowsControlsFortyTicksAfterPress() {
        launch();
        tick(1);
        enterScreens();

        // AUTO defaults on, so the flame is already lit when the screens are entered.
        assertTrue(flame());
        tick(37);
        assertEquals(icon(R.drawable.exit), slot(SLOT_RIGHT, ROW_1));
        tick(1);
        // After 37 + 1 ticks the exit slot shows black, so the controls are hidden.
        assertEquals(0xFF000000, slot(SLOT_RIGHT, ROW_1));

        tap(540, 1400);
        // A tap on the body in auto mode plays no sound and brings the controls back.
        assertFalse(sounds().wasResourcePlayed(R.raw.sound_01));
        tick(1);
        assertEquals(icon(R.drawable.exit), slot(SLOT_RIGHT, ROW_1));
    }

    @Test
    public void arrowsWrapAndSwapDecodedFrames() {
        prefs().edit().putBoolean("AUTO", false).commit();
        launch();
        tick(1);
        enterScreens();
        view.mInterstitialAd2 = null;
        tick(10);

        tap(50, 960);
        // Left from screen 1 wraps to 16; the frames of screen 1 are recycled and marked unloaded.
        assertEquals(16, view.screen);
        tick(1);
        assertEquals(art(R.drawable.candle16_1, 67, 200), body());
        assertTrue(view.bitmap_candle1_1.isRecycled());
        assertFalse(view.isFramesLoaded[0]);

        tick(10);
        tap(1030, 960);
        // Right from 16 wraps to 1, and screen 16's frames are recycled in turn.
        assertEquals(1, view.screen);
        tick(1);
        assertEquals(art(R.drawable.candle1_1, 67, 200), body());
        assertTrue(view.bitmap_candle16_9.isRecycled());
    }

    @Test
    public void arrowAdAtThresholdStepsInPressedDirectionOnDismiss() {
        prefs().edit().putBoolean("AUTO", false).commit();
        launch();
        tick(1);
        enterScreens();
        tick(10);
        assertNotNull(view.mInterstitialAd2);

        // The first press steps at once; the next one reaches the ad threshold, shows the ad and
        // keeps screen 2.
        tap(1030, 960);
        assertEquals(2, view.screen);
        tick(10);
        tap(50, 960);
        assertEquals(2, view.screen);

        tick(1);
        // The ad's posted dismissal runs in this tick and steps left, the direction pressed.
        assertEquals(1, view.screen);

        // The count starts again, and the next ad comes after 2 to 4 presses.
        int presses = 0, before;
        do {
            tick(10);
            before = view.screen;
            tap(1030, 960);
            presses++;
        } while (view.screen != before && presses < 5);
        assertTrue(presses >= 2 && presses <= 4);
    }

    @Test
    public void exitIsClosedForFourTicksThenReturnsThroughAdOrAtOnce() {
        launch();
        tick(1);
        InterstitialAd ad = view.mInterstitialAd;
        view.mInterstitialAd = null;
        tap(540, 960);

        tapSlot(SLOT_RIGHT, ROW_1);
        // The exit slot ignores taps during the first four ticks after entering.
        assertEquals(1, view.action);

        tick(4);
        view.mInterstitialAd = ad;
        tapSlot(SLOT_RIGHT, ROW_1);
        assertEquals(1, view.action);
        tick(1);
        // With an ad loaded, exit waits for the ad's dismissal to return to the menu, and a new ad
        // is requested.
        assertEquals(0, view.action);
        assertNotEquals(ad, view.mInterstitialAd);

        enterScreens();
        tapSlot(SLOT_RIGHT, ROW_1);
        // With no ad the exit returns to the menu at once.
        assertEquals(0, view.action);
    }
}
