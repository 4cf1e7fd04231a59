/*
 * Draws a full-screen, touch-driven candle animation with a settings menu, and paces interstitial
 * ads between mode and screen changes. onDraw is the render loop: action selects either the menu
 * (0) or one of sixteen nine-frame candle screens (1), and each draw posts a delayed Runnable that
 * invalidates again and advances the tick counters that time the animation, debounce taps and gate
 * controls. onTouchEvent hit-tests the same canvas-relative boxes that onDraw laid out and flips
 * shared flags such as isPressed, screen and isScreenLoaded, which the next draw acts on. When an
 * interstitial is shown, its dismissal callback performs the mode or screen switch in place of the
 * tap. Settings persist in the default SharedPreferences, and the frames of a screen that was left
 * are recycled once the new screen's frames are decoded.
 */
package com.quavavo.candle;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Random;

/**
 * ClickableViewAccessibility is suppressed because onTouchEvent handles taps without calling
 * performClick. ViewConstructor is suppressed because the only constructor takes an Activity, so
 * this view is built in code and cannot be inflated from layout XML.
 */
@SuppressLint({ "ClickableViewAccessibility", "ViewConstructor" })
class DrawView extends View {

    // Used to build both the store-app URI and the store web URI for the like button, so it has to
    // match the package that the store listing is published under.
    final String appPackageName = "com.quavavo.candle";

    // The menu and tool bitmaps are decoded and scaled once, on the first draw of their mode. No
    // code in this class sets these flags back to false, so their sizes are fixed by the canvas of
    // that first draw.
    boolean isMenuLoaded = false;
    boolean isToolsLoaded = false;
    // Clearing this flag asks the next action-1 draw to run the frame-load check and restart
    // elapsedTime. Screen changes, releases and ad dismissals all clear it.
    boolean isScreenLoaded = false;

    public int soundStop;

    int screenIndex = 1; // Глобальные переменные цикла

    // canvX and canvY are refreshed on every draw from the canvas, and the touch handler measures
    // its hit boxes against them, so the boxes match the size of the most recent draw.
    float x, y, canvX, canvY;
    // Touch переменные
    float touchX, touchX1, touchY, touchY1;
    // action 0 is the menu and action 1 is the candle screens. screen is the current screen, from
    // 1 to 16. lastscreen records the screen that was active before the latest arrow press, so
    // that onDraw knows whose frames to recycle.
    int action = 0, screen = 1, lastscreen = 1, fonScr;
    // isNewScreen is set when a screen's frames have just been decoded and allows the recycle
    // step. isPressed is true while a finger holds the candle area. right remembers which arrow
    // started a pending ad, so the dismissal callback moves in that direction.
    boolean isNewScreen = false, first = false, isPressed = false,
            right = false; // Глобальные логические переменные

    boolean actionFrom = false, isPlay = false, isPlayed = false;

    // firstEntry makes the open counter go up only once per DrawView. isLikeVisible adds the like
    // button to the menu. isVibrated limits vibration to one pulse per press.
    boolean firstEntry = true, isLikeVisible = false, isVibrated = false;

    // Переменные для Canvas
    float buttonR;

    // There is one entry per screen, at index screen - 1. An entry is true while that screen's
    // nine frames are decoded. onDraw sets it and recycleLastScreenFrames clears it.
    boolean[] isFramesLoaded = new boolean[]{false,false,false,false,false,false,false,false,false,false,false,false,false,false,false,false};

    StringBuilder sb;

    // Картинки
    Bitmap bitmap_candle, bitmap_background;
    // bitmap_candleN_M holds frame M of screen N in its decoded, unscaled size. Frame 1 is the
    // idle image and frames 2 to 9 are the eight animation steps. Only screens whose
    // isFramesLoaded slot is true hold usable bitmaps here.
    Bitmap bitmap_candle1_1, bitmap_candle1_2, bitmap_candle1_3, bitmap_candle1_4, bitmap_candle1_5, bitmap_candle1_6,
            bitmap_candle1_7, bitmap_candle1_8, bitmap_candle1_9;
    Bitmap bitmap_candle2_1, bitmap_candle2_2, bitmap_candle2_3, bitmap_candle2_4, bitmap_candle2_5, bitmap_candle2_6,
            bitmap_candle2_7, bitmap_candle2_8, bitmap_candle2_9;
    Bitmap bitmap_candle3_1, bitmap_candle3_2, bitmap_candle3_3, bitmap_candle3_4, bitmap_candle3_5, bitmap_candle3_6,
            bitmap_candle3_7, bitmap_candle3_8, bitmap_candle3_9;
    Bitmap bitmap_candle4_1, bitmap_candle4_2, bitmap_candle4_3, bitmap_candle4_4, bitmap_candle4_5, bitmap_candle4_6,
            bitmap_candle4_7, bitmap_candle4_8, bitmap_candle4_9;
    Bitmap bitmap_candle5_1, bitmap_candle5_2, bitmap_candle5_3, bitmap_candle5_4, bitmap_candle5_5, bitmap_candle5_6,
            bitmap_candle5_7, bitmap_candle5_8, bitmap_candle5_9;
    Bitmap bitmap_candle6_1, bitmap_candle6_2, bitmap_candle6_3, bitmap_candle6_4, bitmap_candle6_5, bitmap_candle6_6,
            bitmap_candle6_7, bitmap_candle6_8, bitmap_candle6_9;
    Bitmap bitmap_candle7_1, bitmap_candle7_2, bitmap_candle7_3, bitmap_candle7_4, bitmap_candle7_5, bitmap_candle7_6,
            bitmap_candle7_7, bitmap_candle7_8, bitmap_candle7_9;
    Bitmap bitmap_candle8_1, bitmap_candle8_2, bitmap_candle8_3, bitmap_candle8_4, bitmap_candle8_5, bitmap_candle8_6,
            bitmap_candle8_7, bitmap_candle8_8, bitmap_candle8_9;
    Bitmap bitmap_candle9_1, bitmap_candle9_2, bitmap_candle9_3, bitmap_candle9_4, bitmap_candle9_5, bitmap_candle9_6,
            bitmap_candle9_7, bitmap_candle9_8, bitmap_candle9_9;
    Bitmap bitmap_candle10_1, bitmap_candle10_2, bitmap_candle10_3, bitmap_candle10_4, bitmap_candle10_5, bitmap_candle10_6,
            bitmap_candle10_7, bitmap_candle10_8, bitmap_candle10_9;
    Bitmap bitmap_candle11_1, bitmap_candle11_2, bitmap_candle11_3, bitmap_candle11_4, bitmap_candle11_5, bitmap_candle11_6,
            bitmap_candle11_7, bitmap_candle11_8, bitmap_candle11_9;
    Bitmap bitmap_candle12_1, bitmap_candle12_2, bitmap_candle12_3, bitmap_candle12_4, bitmap_candle12_5, bitmap_candle12_6,
            bitmap_candle12_7, bitmap_candle12_8, bitmap_candle12_9;
    Bitmap bitmap_candle13_1, bitmap_candle13_2, bitmap_candle13_3, bitmap_candle13_4, bitmap_candle13_5, bitmap_candle13_6,
            bitmap_candle13_7, bitmap_candle13_8, bitmap_candle13_9;
    Bitmap bitmap_candle14_1, bitmap_candle14_2, bitmap_candle14_3, bitmap_candle14_4, bitmap_candle14_5, bitmap_candle14_6,
            bitmap_candle14_7, bitmap_candle14_8, bitmap_candle14_9;
    Bitmap bitmap_candle15_1, bitmap_candle15_2, bitmap_candle15_3, bitmap_candle15_4, bitmap_candle15_5, bitmap_candle15_6,
            bitmap_candle15_7, bitmap_candle15_8, bitmap_candle15_9;
    Bitmap bitmap_candle16_1, bitmap_candle16_2, bitmap_candle16_3, bitmap_candle16_4, bitmap_candle16_5, bitmap_candle16_6,
            bitmap_candle16_7, bitmap_candle16_8, bitmap_candle16_9;

    // Each setting has an on icon and an off icon. Both are scaled to a buttonR square, and onDraw
    // draws the one that matches the current flag into the same slot.
    Bitmap bitmap_sound_on;
    Bitmap bitmap_sound_off;
    Bitmap bitmap_vibrate_on;
    Bitmap bitmap_vibrate_off;
    Bitmap bitmap_auto_on;
    Bitmap bitmap_auto_off;

    // The like button is shown only when isLikeVisible is set. When it is shown, the group button
    // moves down one row so that the two do not overlap.
    Bitmap bitmap_fb;Bitmap bitmap_like;
    Bitmap bitmap_start;
    Bitmap bitmap_help;
    // The arrows and the exit icon are drawn only in action 1. They are loaded together with the
    // background on the first screen-mode draw.
    Bitmap bitmap_left, bitmap_right;
    Bitmap bitmap_exit;

    int MAX_TOUCHPOINTS = 1; // Мультитач - количество нажатий
    // Переменные для деления времени генерации кадров Handler'а
    private int speedHandler = 1;
    // Counts ticks since the last control that zeroed it. Settings toggles need 50 ticks, arrows
    // need 10, and the press and release sounds need 50.
    private int debounceTime = 0;
    // Drives the candle animation. It is zeroed when the frame check runs, on a press and on a
    // release, and wraps to 0 after reaching 24 during animation.
    private int elapsedTime = 0;
    // Counts ticks since the screen mode was entered. The exit button and candle presses respond
    // only once it reaches 4, which keeps the tap that entered the mode from also exiting it or
    // pressing the candle.
    private int allPlayedTime = 0;
    // In auto mode the arrows and exit icon are drawn only while this is at most 40. Arrow
    // presses, candle presses and the start and exit taps zero it, which brings them back.
    private int autoPlayedTime =0;

    // These pace the arrow-press interstitial. adsCount counts arrow presses since the last shown
    // ad, and adsThreshold is the count that triggers the next one. isAdsThresholdSet set to
    // false tells onDraw to pick a new adsThreshold.
    private boolean isAdsThresholdSet = true;
    private int ads =0;
    // Starts at 2 with isAdsThresholdSet already true, so the first arrow interstitial can appear
    // on the second arrow press. Later thresholds are drawn at random from 2 to 4.
    private int adsThreshold = 2;
    private int adsCount =0;

    boolean kosanie = false;


    // Настройки приложения
    SharedPreferences preferences;
    // The menu toggles keep these in sync with the MUSIC, VIBRATE and AUTO preference keys. The
    // constructor reads them back, with defaults of on, on and on.
    private boolean music = true;
    private boolean vibrate = true;
    private boolean isAuto = false;
    // The number of DrawView sessions that reached a first draw, kept under OPENVAL. The like
    // button appears once it reaches 4.
    private int openVal = 0;


    // The activity passed to the constructor, cast to this interface. onDraw calls it to show the
    // banner.
    private final MyAdListener myAdListener;
    // Each DrawView holds the ads it loaded itself. null means not loaded, already shown
    // or failed, and each show() is guarded by a null check. mInterstitialAd gates the switch
    // between menu and screens; mInterstitialAd2 gates arrow presses.
    public InterstitialAd mInterstitialAd;
    public InterstitialAd mInterstitialAd2;

    // Fetched once in the constructor and used for the 10 ms press pulse.
    private Vibrator vibrator;
    Paint paintBrush;

    // Created with a maximum of one stream, so at most one of the click, press and release sounds
    // plays at a time.
    SoundPool sp;
    // Sample ids returned by SoundPool.load. Each sp.play call passes one of them at full volume
    // on both channels, priority 1, no loop and normal rate.
    public int sound_click, sound_01,sound_02;


    // Reads the settings, acquires system services and sound samples, and starts loading both
    // interstitials, so that the ads can be ready by the time the user reaches a gated tap.
    public DrawView(Activity activity) {
        super(activity);

        // Only openVal, music, vibrate and isAuto are read here. Every later change writes
        // straight back to the same default preferences through apply().
        preferences = PreferenceManager.getDefaultSharedPreferences(this.getContext());
        music = preferences.getBoolean("MUSIC", true);
        vibrate = preferences.getBoolean("VIBRATE", true);
        openVal = preferences.getInt("OPENVAL", 0);
        isAuto = preferences.getBoolean("AUTO", true);

        // The activity must implement MyAdListener, otherwise this cast throws ClassCastException
        // and the view is not created.
        myAdListener = (MyAdListener) activity;


        vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        paintBrush = new Paint();

        sp = new SoundPool(1, AudioManager.STREAM_MUSIC,0);

    // The three load calls return immediately with ids, and the samples are decoded afterwards. A
    // play call made before its sample is ready produces no sound.
    sound_click = sp.load(getContext(), R.raw.click, 1);
    sound_01 = sp.load(getContext(), R.raw.sound_01, 1);
    sound_02 = sp.load(getContext(), R.raw.sound_02, 1);

        // Both ad slots start loading at construction. Each slot is loaded again only from its own
        // dismissal callback.
        requestNewInterstitial();
        requestNewInterstitial2();
    }


    // Loads the interstitial that gates switching between the menu and the screens. On success it
    // stores the ad and attaches a callback whose dismissal carries out that switch.
    public void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        InterstitialAd.load(this.getContext(), "YOUR_INTERSTITIAL_AD_UNIT_ID_1", adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
// The content callback is set here, before the ad can be shown, so that any show of this ad runs
// the dismissal logic below.
mInterstitialAd=interstitialAd;
mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){




            @Override
            public void onAdDismissedFullScreenContent() {
                // The callback cannot tell whether the ad came from the start button or from the
                // exit button, so it simply flips action. Entering the screen mode also zeroes
                // allPlayedTime, which holds back exit and presses for 4 ticks.
                if (action == 0) {
                    action = 1;
                    allPlayedTime =0;


                } else {
                    action = 0;
                }
                if (music) {
                    sp.play(sound_click, 1, 1, 1, 0, 1);
                }
                // Clearing isScreenLoaded makes the next screen-mode draw re-check the frames and
                // restart the timer. Clearing isPressed drops any press that was active when the
                // ad covered the view.
                isScreenLoaded = false;
                isPressed = false;


                // The shown ad is single-use. The reference is dropped before the reload so that
                // no tap can show the same ad twice, and the slot stays null until the reload
                // succeeds.
                mInterstitialAd = null;
requestNewInterstitial();

            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // No reload starts here, so the slot stays null. Later start and exit taps then
                // take the direct branch in onTouchEvent and switch modes without an ad.
                mInterstitialAd = null;
            }

            @Override
            public void onAdShowedFullScreenContent() {
            }

        });

                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // A failed load leaves the slot null, so the no-ad branches in
                        // onTouchEvent handle start and exit taps.
                        mInterstitialAd = null;
                    }
                }
        );
    }


     // Loads the interstitial that gates arrow presses. Its dismissal finishes the screen change
     // that the arrow press put off, and then starts the next pacing round.
     public void requestNewInterstitial2() {
        AdRequest adRequest2 = new AdRequest.Builder()
                .build();

        InterstitialAd.load(this.getContext(), "YOUR_INTERSTITIAL_AD_UNIT_ID_2", adRequest2,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd2) {
                        // The content callback is attached before the ad is stored for showing, so
                        // the deferred screen change always has a handler.
                        mInterstitialAd2= interstitialAd2;
                        mInterstitialAd2.setFullScreenContentCallback(new FullScreenContentCallback(){
                            @Override
                            public void onAdShowedFullScreenContent() {
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // The slot becomes null without a reload. Arrow presses then fall
                                // through to direct screen changes, because their ad branch needs
                                // a non-null ad.
                                mInterstitialAd2 = null;
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // The slot is cleared first, so that the arrow checks stop
                                // choosing the ad branch while the reload is in progress.
                                mInterstitialAd2 = null;



                                // right was set by the arrow press that showed the ad. Screens
                                // wrap at both ends: left from 1 goes to 16 and right from 16 goes
                                // to 1, which keeps screen - 1 a valid isFramesLoaded index.
                                if (!right) {
                                    if (screen == 1) {
                                        screen = 16;
                                    } else {
                                        screen--;
                                    }
                                } else {
                                    if (screen == 16) {
                                        screen = 1;
                                    } else {
                                        screen++;
                                    }
                                }

                                if (music) {
                                    sp.play(sound_click, 1, 1, 1, 0, 1);
                                }
                                // This makes the next draw decode the new screen's frames and set
                                // isNewScreen, and that lets the frames of lastscreen be recycled.
                                isScreenLoaded = false;
// Resetting isAdsThresholdSet and adsCount starts a new pacing round. onDraw then picks the next
// threshold of 2 to 4 presses.
isAdsThresholdSet=false;
actionFrom=false;
adsCount=0;
requestNewInterstitial2();

                            }

                        });


                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // The slot stays null until a dismissal reloads it, so arrow presses keep
                        // changing screens directly.
                        mInterstitialAd2 = null;
                    }
                }
        );
    }

    // Runs once per invalidation. It draws the menu or the current candle frame according to
    // action, and then schedules the next tick, so drawing and the tick counters advance together.
    @Override
    protected void onDraw(Canvas canvas) {
        // Random is used only to pick a new ad threshold, and that happens only after an arrow ad
        // has been dismissed.
        Random random = new Random();
        Paint paint = new Paint();


        sb = new StringBuilder();
        canvX = canvas.getWidth();
        canvY = canvas.getHeight();
        // buttonR is one fifth of the space above the start button. The start button is 0.75 canvX
        // wide and 0.25 canvX tall and is centred vertically. On 1080 x 1920: 0.75 x 1080 = 810,
        // 810 / 6 = 135, 960 - 135 = 825, and 825 / 5 = 165, so buttons are 165 px with 33 px
        // gaps.
        buttonR = ((canvY / 2) -(canvX - canvX /8 - canvX /8)/6) / 5;

        // The counter is written once per DrawView, on its first draw, with apply(), so the write
        // does not block drawing.
        if(firstEntry) {
            openVal++;
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();
            editor.putInt("OPENVAL", openVal);
            editor.apply();

            firstEntry=false;
        }

        // openVal already includes this session. A stored value of 3 becomes 4 here, so the like
        // button already appears during the fourth session.
        if (openVal >= 4) {
            isLikeVisible = true;
        }

        // Both modes request the banner on every draw, so showBannerAd is called once per tick.
        if (action == 0) {
            myAdListener.showBannerAd();
        }

        if (action == 1) {
myAdListener.showBannerAd();
        }


        if (action == 0) {
            // All menu icons are decoded and then replaced by scaled copies. The scaling uses
            // buttonR from this draw, so the icon sizes match the hit boxes computed from the same
            // canvas.
            if ((!isMenuLoaded)) {
                bitmap_background = BitmapFactory
                        .decodeResource(getResources(), R.drawable.fon1);
                bitmap_sound_on = BitmapFactory.decodeResource(getResources(), R.drawable.sound_on);
                bitmap_sound_off = BitmapFactory.decodeResource(getResources(), R.drawable.sound_off);
                bitmap_vibrate_on = BitmapFactory.decodeResource(getResources(), R.drawable.vibrate_on);
                bitmap_vibrate_off = BitmapFactory.decodeResource(getResources(), R.drawable.vibrate_off);
                bitmap_start = BitmapFactory.decodeResource(getResources(), R.drawable.button_start);
                bitmap_fb = BitmapFactory.decodeResource(getResources(), R.drawable.fb);
                bitmap_like = BitmapFactory.decodeResource(getResources(), R.drawable.like);
                bitmap_help = BitmapFactory.decodeResource(getResources(), R.drawable.policy);
                bitmap_auto_on = BitmapFactory.decodeResource(getResources(), R.drawable.auto_on);
                bitmap_auto_off = BitmapFactory.decodeResource(getResources(), R.drawable.auto_off);



                bitmap_sound_on = Bitmap.createScaledBitmap(bitmap_sound_on, (int) (buttonR), (int) (buttonR), true);
                bitmap_sound_off = Bitmap.createScaledBitmap(bitmap_sound_off, (int) (buttonR), (int) (buttonR), true);
                bitmap_auto_on = Bitmap.createScaledBitmap(bitmap_auto_on, (int) (buttonR), (int) (buttonR), true);
                bitmap_auto_off = Bitmap.createScaledBitmap(bitmap_auto_off, (int) (buttonR), (int) (buttonR), true);
                bitmap_vibrate_on = Bitmap.createScaledBitmap(bitmap_vibrate_on, (int) (buttonR), (int) (buttonR), true);
                bitmap_vibrate_off = Bitmap.createScaledBitmap(bitmap_vibrate_off, (int) (buttonR), (int) (buttonR), true);
                // The start button is scaled to 0.75 canvX by 0.25 canvX. On a 1080-wide canvas
                // that is 810 x 270, drawn at x 135 and y 825 on a 1920-tall canvas, so it spans
                // the vertical middle.
                bitmap_start = Bitmap.createScaledBitmap(bitmap_start, (int) ((canvX - canvX/8-canvX/8)),
                        (int) ((canvX - canvX/8-canvX/8)/3), true);
                bitmap_fb = Bitmap.createScaledBitmap(bitmap_fb, (int) (buttonR),(int) (buttonR),true);
                bitmap_like = Bitmap.createScaledBitmap(bitmap_like, (int) (buttonR),(int) (buttonR),true);
                bitmap_help = Bitmap.createScaledBitmap(bitmap_help, (int) (buttonR),(int) (buttonR),true);

                // The background is stretched to the full canvas size, so it replaces whatever the
                // previous frame left behind without any separate clear.
                bitmap_background = Bitmap.createScaledBitmap(bitmap_background, (int) canvX, (int) canvY, true);

                isMenuLoaded = true; // Окончание проверки буля
                }
                canvas.drawBitmap(bitmap_background, 0, 0, null);

            canvas.drawBitmap(bitmap_start, canvX/8,(canvY/2)-((canvX - canvX/8-canvX/8)/6),null );
            // The top row holds help at the left, sound in the right-most slot, vibrate in the
            // slot to its left and auto in the third. Each slot is buttonR wide with buttonR/5
            // gaps, so the second slot starts at canvX - 2 * (buttonR + buttonR/5).
            canvas.drawBitmap(bitmap_help,buttonR/5,buttonR/5,null);
            // The on and off icons share the right-most slot, x canvX - buttonR - buttonR/5. On
            // 1080 x 1920 that is x 882 to 1047, the same box that the sound toggle tests.
            if (music) {
                canvas.drawBitmap(bitmap_sound_on,canvX-buttonR-buttonR/5,buttonR/5, null);
            }
            if (!music) {
                canvas.drawBitmap(bitmap_sound_off,canvX-buttonR-buttonR/5,buttonR/5, null);
            }
            if (vibrate) {
                canvas.drawBitmap(bitmap_vibrate_on,canvX-buttonR-buttonR/5-buttonR-buttonR/5,buttonR/5, null);
            }
            if (!vibrate) {
                canvas.drawBitmap(bitmap_vibrate_off,canvX-buttonR-buttonR/5-buttonR-buttonR/5,buttonR/5, null);
            }
            // When the like button is visible it takes the second row, y 231 to 396 on 1080 x
            // 1920, and the group button moves to the third row at y 429 to 594. Otherwise the
            // group button sits in the second row.
            if (isLikeVisible) {
            canvas.drawBitmap(bitmap_like,
                    canvX-buttonR-buttonR/5,buttonR/5+buttonR+buttonR/5,null );
                canvas.drawBitmap(bitmap_fb,
                        canvX-buttonR-buttonR/5,buttonR/5+buttonR+buttonR/5+buttonR+buttonR/5,null);
            }
            if(!isLikeVisible){
                canvas.drawBitmap(bitmap_fb,
                        canvX-buttonR-buttonR/5,buttonR/5+buttonR+buttonR/5,null);
            }
            // The auto icon uses the third slot from the right. On a 1080-wide canvas it starts at
            // 1080 - 3 x 198 = 486.
            if (isAuto) {
                canvas.drawBitmap(bitmap_auto_on,canvX-buttonR-buttonR/5-buttonR-buttonR/5-buttonR-buttonR/5,buttonR/5, null);
            }
            if (!isAuto) {
                canvas.drawBitmap(bitmap_auto_off,canvX-buttonR-buttonR/5-buttonR-buttonR/5-buttonR-buttonR/5,buttonR/5, null);
            }

        }

        // Screen mode loads the shared tools once, checks the frames of the current screen when
        // asked, chooses a frame, recycles the frames of the previous screen when allowed, and
        // draws the frame and the controls.
        if (action == 1) {


            // The shared screen bitmaps load once per view, on the first draw with action 1.
            // bitmap_background is decoded and scaled again here, replacing the menu's copy. Arrows are
            // canvX/16 wide and canvX/8 tall, for example 67 x 135 on a 1080-wide canvas.
            if (!isToolsLoaded) {
//Картинки инструментов
                bitmap_left = BitmapFactory.decodeResource(getResources(), R.drawable.arrow_left);
                bitmap_right = BitmapFactory.decodeResource(getResources(), R.drawable.arrow_right);
                bitmap_exit = BitmapFactory.decodeResource(getResources(), R.drawable.exit);
                bitmap_background = BitmapFactory
                        .decodeResource(getResources(), R.drawable.fon1);

                bitmap_left = Bitmap.createScaledBitmap(bitmap_left, (int) (canvX / 16), (int) (canvX / 8), true);
                bitmap_right = Bitmap.createScaledBitmap(bitmap_right, (int) (canvX / 16), (int) (canvX / 8), true);
                bitmap_exit = Bitmap.createScaledBitmap(bitmap_exit, (int) buttonR, (int) buttonR, true);

                bitmap_background = Bitmap.createScaledBitmap(bitmap_background, (int) canvX, (int) canvY, true);

                for (screenIndex = 0; screenIndex <= 5; screenIndex++) {
                    isFramesLoaded[screenIndex] = false;
                }
                // isNewScreen starts out cleared, so the first frame decode is what sets it.
                isNewScreen = false;
                isToolsLoaded = true;

            }

            // The frame check runs whenever isScreenLoaded was cleared: on a screen change, a
            // touch release or an ad dismissal. Decoding happens only when isFramesLoaded says this
            // screen's frames are not in memory. Every run restarts the frame timer.
            if (!isScreenLoaded) {

                // screen must stay within 1..16, because it indexes isFramesLoaded as screen - 1. Every
                // place that changes screen wraps at those ends.
                if (!isFramesLoaded[screen-1]) {
                    // Only the branch for the current screen runs. It decodes that screen's nine
                    // drawables into its own fields, so each screen's bitmaps stay separate until
                    // they are recycled.
                    if (screen == 1) {
                        bitmap_candle1_1 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle1_1);
                        bitmap_candle1_2 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle1_2);
                        bitmap_candle1_3 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle1_3);
                        bitmap_candle1_4 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle1_4);
                        bitmap_candle1_5 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle1_5);
                        bitmap_candle1_6 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle1_6);
                        bitmap_candle1_7 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle1_7);
                        bitmap_candle1_8 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle1_8);
                        bitmap_candle1_9 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle1_9);
                    }
                    if (screen == 2) {
                        bitmap_candle2_1 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle2_1);
                        bitmap_candle2_2 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle2_2);
                        bitmap_candle2_3 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle2_3);
                        bitmap_candle2_4 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle2_4);
                        bitmap_candle2_5 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle2_5);
                        bitmap_candle2_6 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle2_6);
                        bitmap_candle2_7 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle2_7);
                        bitmap_candle2_8 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle2_8);
                        bitmap_candle2_9 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle2_9);
                    }
                    if (screen == 3) {
                        bitmap_candle3_1 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle3_1);
                        bitmap_candle3_2 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle3_2);
                        bitmap_candle3_3 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle3_3);
                        bitmap_candle3_4 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle3_4);
                        bitmap_candle3_5 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle3_5);
                        bitmap_candle3_6 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle3_6);
                        bitmap_candle3_7 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle3_7);
                        bitmap_candle3_8 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle3_8);
                        bitmap_candle3_9 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle3_9);
                    }
                    if (screen == 4) {
                        bitmap_candle4_1 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle4_1);
                        bitmap_candle4_2 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle4_2);
                        bitmap_candle4_3 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle4_3);
                        bitmap_candle4_4 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle4_4);
                        bitmap_candle4_5 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle4_5);
                        bitmap_candle4_6 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle4_6);
                        bitmap_candle4_7 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle4_7);
                        bitmap_candle4_8 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle4_8);
                        bitmap_candle4_9 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle4_9);
                    }
                    if (screen == 5) {
                        bitmap_candle5_1 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle5_1);
                        bitmap_candle5_2 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle5_2);
                        bitmap_candle5_3 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle5_3);
                        bitmap_candle5_4 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle5_4);
                        bitmap_candle5_5 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle5_5);
                        bitmap_candle5_6 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle5_6);
                        bitmap_candle5_7 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle5_7);
                        bitmap_candle5_8 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle5_8);
                        bitmap_candle5_9 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle5_9);
                    }
                    if (screen == 6) {
                        bitmap_candle6_1 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle6_1);
                        bitmap_candle6_2 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle6_2);
                        bitmap_candle6_3 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle6_3);
                        bitmap_candle6_4 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle6_4);
                        bitmap_candle6_5 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle6_5);
                        bitmap_candle6_6 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle6_6);
                        bitmap_candle6_7 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle6_7);
                        bitmap_candle6_8 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle6_8);
                        bitmap_candle6_9 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle6_9);
                    }
                    if (screen == 7) {
                        bitmap_candle7_1 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle7_1);
                        bitmap_candle7_2 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle7_2);
                        bitmap_candle7_3 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle7_3);
                        bitmap_candle7_4 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle7_4);
                        bitmap_candle7_5 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle7_5);
                        bitmap_candle7_6 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle7_6);
                        bitmap_candle7_7 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle7_7);
                        bitmap_candle7_8 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle7_8);
                        bitmap_candle7_9 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle7_9);
                    }
                    if (screen == 8) {
                        bitmap_candle8_1 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle8_1);
                        bitmap_candle8_2 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle8_2);
                        bitmap_candle8_3 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle8_3);
                        bitmap_candle8_4 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle8_4);
                        bitmap_candle8_5 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle8_5);
                        bitmap_candle8_6 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle8_6);
                        bitmap_candle8_7 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle8_7);
                        bitmap_candle8_8 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle8_8);
                        bitmap_candle8_9 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle8_9);
                    }
                    if (screen == 9) {
                        bitmap_candle9_1 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle9_1);
                        bitmap_candle9_2 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle9_2);
                        bitmap_candle9_3 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle9_3);
                        bitmap_candle9_4 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle9_4);
                        bitmap_candle9_5 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle9_5);
                        bitmap_candle9_6 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle9_6);
                        bitmap_candle9_7 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle9_7);
                        bitmap_candle9_8 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle9_8);
                        bitmap_candle9_9 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle9_9);
                    }
                    if (screen == 10) {
                        bitmap_candle10_1 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle10_1);
                        bitmap_candle10_2 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle10_2);
                        bitmap_candle10_3 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle10_3);
                        bitmap_candle10_4 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle10_4);
                        bitmap_candle10_5 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle10_5);
                        bitmap_candle10_6 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle10_6);
                        bitmap_candle10_7 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle10_7);
                        bitmap_candle10_8 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle10_8);
                        bitmap_candle10_9 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle10_9);
                    }
                    if (screen == 11) {
                        bitmap_candle11_1 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle11_1);
                        bitmap_candle11_2 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle11_2);
                        bitmap_candle11_3 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle11_3);
                        bitmap_candle11_4 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle11_4);
                        bitmap_candle11_5 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle11_5);
                        bitmap_candle11_6 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle11_6);
                        bitmap_candle11_7 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle11_7);
                        bitmap_candle11_8 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle11_8);
                        bitmap_candle11_9 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle11_9);
                    }
                    if (screen == 12) {
                        bitmap_candle12_1 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle12_1);
                        bitmap_candle12_2 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle12_2);
                        bitmap_candle12_3 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle12_3);
                        bitmap_candle12_4 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle12_4);
                        bitmap_candle12_5 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle12_5);
                        bitmap_candle12_6 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle12_6);
                        bitmap_candle12_7 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle12_7);
                        bitmap_candle12_8 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle12_8);
                        bitmap_candle12_9 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle12_9);
                    }
                    if (screen == 13) {
                        bitmap_candle13_1 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle13_1);
                        bitmap_candle13_2 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle13_2);
                        bitmap_candle13_3 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle13_3);
                        bitmap_candle13_4 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle13_4);
                        bitmap_candle13_5 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle13_5);
                        bitmap_candle13_6 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle13_6);
                        bitmap_candle13_7 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle13_7);
                        bitmap_candle13_8 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle13_8);
                        bitmap_candle13_9 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle13_9);
                    }
                    if (screen == 14) {
                        bitmap_candle14_1 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle14_1);
                        bitmap_candle14_2 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle14_2);
                        bitmap_candle14_3 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle14_3);
                        bitmap_candle14_4 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle14_4);
                        bitmap_candle14_5 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle14_5);
                        bitmap_candle14_6 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle14_6);
                        bitmap_candle14_7 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle14_7);
                        bitmap_candle14_8 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle14_8);
                        bitmap_candle14_9 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle14_9);
                    }
                    if (screen == 15) {
                        bitmap_candle15_1 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle15_1);
                        bitmap_candle15_2 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle15_2);
                        bitmap_candle15_3 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle15_3);
                        bitmap_candle15_4 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle15_4);
                        bitmap_candle15_5 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle15_5);
                        bitmap_candle15_6 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle15_6);
                        bitmap_candle15_7 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle15_7);
                        bitmap_candle15_8 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle15_8);
                        bitmap_candle15_9 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle15_9);
                    }
                    if (screen == 16) {
                        bitmap_candle16_1 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle16_1);
                        bitmap_candle16_2 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle16_2);
                        bitmap_candle16_3 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle16_3);
                        bitmap_candle16_4 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle16_4);
                        bitmap_candle16_5 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle16_5);
                        bitmap_candle16_6 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle16_6);
                        bitmap_candle16_7 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle16_7);
                        bitmap_candle16_8 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle16_8);
                        bitmap_candle16_9 = BitmapFactory
                                .decodeResource(getResources(), R.drawable.candle16_9);
                    }

                    // Marking the slot lets later checks skip decoding, for example after a
                    // release or a return from the menu. Setting isNewScreen allows the recycle
                    // step further down in this same draw.
                    isFramesLoaded[screen-1] = true;
                    isNewScreen = true;

                }
                // Restarting elapsedTime here means a release or a screen change always resumes
                // the animation from its first step.
                isScreenLoaded = true;
                elapsedTime = 0;
            }
            // A fresh Paint draws in opaque black by default, so drawPaint with FILL clears the
            // canvas before the frame is drawn.
            paint.setStyle(Paint.Style.FILL); // Рисуем

            canvas.drawPaint(paint);
            // With no press and auto off, the idle frame 1 of the current screen is chosen. Auto
            // mode skips this branch and animates continuously.
            if (!isPressed && !isAuto) {
                if (screen == 1) {
                    bitmap_candle = bitmap_candle1_1;
                }
                if (screen == 2) {
                    bitmap_candle = bitmap_candle2_1;
                }
                if (screen == 3) {
                    bitmap_candle = bitmap_candle3_1;
                }
                if (screen == 4) {
                    bitmap_candle = bitmap_candle4_1;
                }
                if (screen == 5) {
                    bitmap_candle = bitmap_candle5_1;
                }
                if (screen == 6) {
                    bitmap_candle = bitmap_candle6_1;
                }
                if (screen == 7) {
                    bitmap_candle = bitmap_candle7_1;
                }
                if (screen == 8) {
                    bitmap_candle = bitmap_candle8_1;
                }
                if (screen == 9) {
                    bitmap_candle = bitmap_candle9_1;
                }
                if (screen == 10) {
                    bitmap_candle = bitmap_candle10_1;
                }
                if (screen == 11) {
                    bitmap_candle = bitmap_candle11_1;
                }
                if (screen == 12) {
                    bitmap_candle = bitmap_candle12_1;
                }
                if (screen == 13) {
                    bitmap_candle = bitmap_candle13_1;
                }
                if (screen == 14) {
                    bitmap_candle = bitmap_candle14_1;
                }
                if (screen == 15) {
                    bitmap_candle = bitmap_candle15_1;
                }
                if (screen == 16) {
                    bitmap_candle = bitmap_candle16_1;
                }
            }

// Рисуем кадры свечения
            if (isPressed || isAuto) {
                // The eight animation frames each last 3 ticks, for 24 ticks in total. For
                // example, elapsedTime 7 falls in 6 to 8 and selects frame 4, and elapsedTime 23
                // selects frame 9.
                if (elapsedTime < 3) {
                    if (screen == 1) {
                        bitmap_candle = bitmap_candle1_2;
                    }
                    if (screen == 2) {
                        bitmap_candle = bitmap_candle2_2;
                    }
                    if (screen == 3) {
                        bitmap_candle = bitmap_candle3_2;
                    }
                    if (screen == 4) {
                        bitmap_candle = bitmap_candle4_2;
                    }
                    if (screen == 5) {
                        bitmap_candle = bitmap_candle5_2;
                    }
                    if (screen == 6) {
                        bitmap_candle = bitmap_candle6_2;
                    }
                    if (screen == 7) {
                        bitmap_candle = bitmap_candle7_2;
                    }
                    if (screen == 8) {
                        bitmap_candle = bitmap_candle8_2;
                    }
                    if (screen == 9) {
                        bitmap_candle = bitmap_candle9_2;
                    }
                    if (screen == 10) {
                        bitmap_candle = bitmap_candle10_2;
                    }
                    if (screen == 11) {
                        bitmap_candle = bitmap_candle11_2;
                    }
                    if (screen == 12) {
                        bitmap_candle = bitmap_candle12_2;
                    }
                    if (screen == 13) {
                        bitmap_candle = bitmap_candle13_2;
                    }
                    if (screen == 14) {
                        bitmap_candle = bitmap_candle14_2;
                    }
                    if (screen == 15) {
                        bitmap_candle = bitmap_candle15_2;
                    }
                    if (screen == 16) {
                        bitmap_candle = bitmap_candle16_2;
                    }
                }

                if (elapsedTime >= 3 && elapsedTime < 6) {
                    if (screen == 1) {
                        bitmap_candle = bitmap_candle1_3;
                    }
                    if (screen == 2) {
                        bitmap_candle = bitmap_candle2_3;
                    }
                    if (screen == 3) {
                        bitmap_candle = bitmap_candle3_3;
                    }
                    if (screen == 4) {
                        bitmap_candle = bitmap_candle4_3;
                    }
                    if (screen == 5) {
                        bitmap_candle = bitmap_candle5_3;
                    }
                    if (screen == 6) {
                        bitmap_candle = bitmap_candle6_3;
                    }
                    if (screen == 7) {
                        bitmap_candle = bitmap_candle7_3;
                    }
                    if (screen == 8) {
                        bitmap_candle = bitmap_candle8_3;
                    }
                    if (screen == 9) {
                        bitmap_candle = bitmap_candle9_3;
                    }
                    if (screen == 10) {
                        bitmap_candle = bitmap_candle10_3;
                    }
                    if (screen == 11) {
                        bitmap_candle = bitmap_candle11_3;
                    }
                    if (screen == 12) {
                        bitmap_candle = bitmap_candle12_3;
                    }
                    if (screen == 13) {
                        bitmap_candle = bitmap_candle13_3;
                    }
                    if (screen == 14) {
                        bitmap_candle = bitmap_candle14_3;
                    }
                    if (screen == 15) {
                        bitmap_candle = bitmap_candle15_3;
                    }
                    if (screen == 16) {
                        bitmap_candle = bitmap_candle16_3;
                    }
                }

                if (elapsedTime >= 6 && elapsedTime < 9) {
                    if (screen == 1) {
                        bitmap_candle = bitmap_candle1_4;
                    }
                    if (screen == 2) {
                        bitmap_candle = bitmap_candle2_4;
                    }
                    if (screen == 3) {
                        bitmap_candle = bitmap_candle3_4;
                    }
                    if (screen == 4) {
                        bitmap_candle = bitmap_candle4_4;
                    }
                    if (screen == 5) {
                        bitmap_candle = bitmap_candle5_4;
                    }
                    if (screen == 6) {
                        bitmap_candle = bitmap_candle6_4;
                    }
                    if (screen == 7) {
                        bitmap_candle = bitmap_candle7_4;
                    }
                    if (screen == 8) {
                        bitmap_candle = bitmap_candle8_4;
                    }
                    if (screen == 9) {
                        bitmap_candle = bitmap_candle9_4;
                    }
                    if (screen == 10) {
                        bitmap_candle = bitmap_candle10_4;
                    }
                    if (screen == 11) {
                        bitmap_candle = bitmap_candle11_4;
                    }
                    if (screen == 12) {
                        bitmap_candle = bitmap_candle12_4;
                    }
                    if (screen == 13) {
                        bitmap_candle = bitmap_candle13_4;
                    }
                    if (screen == 14) {
                        bitmap_candle = bitmap_candle14_4;
                    }
                    if (screen == 15) {
                        bitmap_candle = bitmap_candle15_4;
                    }
                    if (screen == 16) {
                        bitmap_candle = bitmap_candle16_4;
                    }
                }

                if (elapsedTime >= 9 && elapsedTime < 12) {
                    if (screen == 1) {
                        bitmap_candle = bitmap_candle1_5;
                    }
                    if (screen == 2) {
                        bitmap_candle = bitmap_candle2_5;
                    }
                    if (screen == 3) {
                        bitmap_candle = bitmap_candle3_5;
                    }
                    if (screen == 4) {
                        bitmap_candle = bitmap_candle4_5;
                    }
                    if (screen == 5) {
                        bitmap_candle = bitmap_candle5_5;
                    }
                    if (screen == 6) {
                        bitmap_candle = bitmap_candle6_5;
                    }
                    if (screen == 7) {
                        bitmap_candle = bitmap_candle7_5;
                    }
                    if (screen == 8) {
                        bitmap_candle = bitmap_candle8_5;
                    }
                    if (screen == 9) {
                        bitmap_candle = bitmap_candle9_5;
                    }
                    if (screen == 10) {
                        bitmap_candle = bitmap_candle10_5;
                    }
                    if (screen == 11) {
                        bitmap_candle = bitmap_candle11_5;
                    }
                    if (screen == 12) {
                        bitmap_candle = bitmap_candle12_5;
                    }
                    if (screen == 13) {
                        bitmap_candle = bitmap_candle13_5;
                    }
                    if (screen == 14) {
                        bitmap_candle = bitmap_candle14_5;
                    }
                    if (screen == 15) {
                        bitmap_candle = bitmap_candle15_5;
                    }
                    if (screen == 16) {
                        bitmap_candle = bitmap_candle16_5;
                    }
                }

                if (elapsedTime >= 12 && elapsedTime < 15) {
                    if (screen == 1) {
                        bitmap_candle = bitmap_candle1_6;
                    }
                    if (screen == 2) {
                        bitmap_candle = bitmap_candle2_6;
                    }
                    if (screen == 3) {
                        bitmap_candle = bitmap_candle3_6;
                    }
                    if (screen == 4) {
                        bitmap_candle = bitmap_candle4_6;
                    }
                    if (screen == 5) {
                        bitmap_candle = bitmap_candle5_6;
                    }
                    if (screen == 6) {
                        bitmap_candle = bitmap_candle6_6;
                    }
                    if (screen == 7) {
                        bitmap_candle = bitmap_candle7_6;
                    }
                    if (screen == 8) {
                        bitmap_candle = bitmap_candle8_6;
                    }
                    if (screen == 9) {
                        bitmap_candle = bitmap_candle9_6;
                    }
                    if (screen == 10) {
                        bitmap_candle = bitmap_candle10_6;
                    }
                    if (screen == 11) {
                        bitmap_candle = bitmap_candle11_6;
                    }
                    if (screen == 12) {
                        bitmap_candle = bitmap_candle12_6;
                    }
                    if (screen == 13) {
                        bitmap_candle = bitmap_candle13_6;
                    }
                    if (screen == 14) {
                        bitmap_candle = bitmap_candle14_6;
                    }
                    if (screen == 15) {
                        bitmap_candle = bitmap_candle15_6;
                    }
                    if (screen == 16) {
                        bitmap_candle = bitmap_candle16_6;
                    }
                }

                if (elapsedTime >= 15 && elapsedTime < 18) {
                    if (screen == 1) {
                        bitmap_candle = bitmap_candle1_7;
                    }
                    if (screen == 2) {
                        bitmap_candle = bitmap_candle2_7;
                    }
                    if (screen == 3) {
                        bitmap_candle = bitmap_candle3_7;
                    }
                    if (screen == 4) {
                        bitmap_candle = bitmap_candle4_7;
                    }
                    if (screen == 5) {
                        bitmap_candle = bitmap_candle5_7;
                    }
                    if (screen == 6) {
                        bitmap_candle = bitmap_candle6_7;
                    }
                    if (screen == 7) {
                        bitmap_candle = bitmap_candle7_7;
                    }
                    if (screen == 8) {
                        bitmap_candle = bitmap_candle8_7;
                    }
                    if (screen == 9) {
                        bitmap_candle = bitmap_candle9_7;
                    }
                    if (screen == 10) {
                        bitmap_candle = bitmap_candle10_7;
                    }
                    if (screen == 11) {
                        bitmap_candle = bitmap_candle11_7;
                    }
                    if (screen == 12) {
                        bitmap_candle = bitmap_candle12_7;
                    }
                    if (screen == 13) {
                        bitmap_candle = bitmap_candle13_7;
                    }
                    if (screen == 14) {
                        bitmap_candle = bitmap_candle14_7;
                    }
                    if (screen == 15) {
                        bitmap_candle = bitmap_candle15_7;
                    }
                    if (screen == 16) {
                        bitmap_candle = bitmap_candle16_7;
                    }
                }

                if (elapsedTime >= 18 && elapsedTime < 21) {
                    if (screen == 1) {
                        bitmap_candle = bitmap_candle1_8;
                    }
                    if (screen == 2) {
                        bitmap_candle = bitmap_candle2_8;
                    }
                    if (screen == 3) {
                        bitmap_candle = bitmap_candle3_8;
                    }
                    if (screen == 4) {
                        bitmap_candle = bitmap_candle4_8;
                    }
                    if (screen == 5) {
                        bitmap_candle = bitmap_candle5_8;
                    }
                    if (screen == 6) {
                        bitmap_candle = bitmap_candle6_8;
                    }
                    if (screen == 7) {
                        bitmap_candle = bitmap_candle7_8;
                    }
                    if (screen == 8) {
                        bitmap_candle = bitmap_candle8_8;
                    }
                    if (screen == 9) {
                        bitmap_candle = bitmap_candle9_8;
                    }
                    if (screen == 10) {
                        bitmap_candle = bitmap_candle10_8;
                    }
                    if (screen == 11) {
                        bitmap_candle = bitmap_candle11_8;
                    }
                    if (screen == 12) {
                        bitmap_candle = bitmap_candle12_8;
                    }
                    if (screen == 13) {
                        bitmap_candle = bitmap_candle13_8;
                    }
                    if (screen == 14) {
                        bitmap_candle = bitmap_candle14_8;
                    }
                    if (screen == 15) {
                        bitmap_candle = bitmap_candle15_8;
                    }
                    if (screen == 16) {
                        bitmap_candle = bitmap_candle16_8;
                    }
                }

                // Frame 9 is the last step. One tick later elapsedTime reaches 24, where no branch
                // matches and the reset below runs.
                if (elapsedTime >= 21 && elapsedTime < 24) {
                    if (screen == 1) {
                        bitmap_candle = bitmap_candle1_9;
                    }
                    if (screen == 2) {
                        bitmap_candle = bitmap_candle2_9;
                    }
                    if (screen == 3) {
                        bitmap_candle = bitmap_candle3_9;
                    }
                    if (screen == 4) {
                        bitmap_candle = bitmap_candle4_9;
                    }
                    if (screen == 5) {
                        bitmap_candle = bitmap_candle5_9;
                    }
                    if (screen == 6) {
                        bitmap_candle = bitmap_candle6_9;
                    }
                    if (screen == 7) {
                        bitmap_candle = bitmap_candle7_9;
                    }
                    if (screen == 8) {
                        bitmap_candle = bitmap_candle8_9;
                    }
                    if (screen == 9) {
                        bitmap_candle = bitmap_candle9_9;
                    }
                    if (screen == 10) {
                        bitmap_candle = bitmap_candle10_9;
                    }
                    if (screen == 11) {
                        bitmap_candle = bitmap_candle11_9;
                    }
                    if (screen == 12) {
                        bitmap_candle = bitmap_candle12_9;
                    }
                    if (screen == 13) {
                        bitmap_candle = bitmap_candle13_9;
                    }
                    if (screen == 14) {
                        bitmap_candle = bitmap_candle14_9;
                    }
                    if (screen == 15) {
                        bitmap_candle = bitmap_candle15_9;
                    }
                    if (screen == 16) {
                        bitmap_candle = bitmap_candle16_9;
                    }
                }
// Если что сбрасываем timer
                if (elapsedTime >= 24) {
                    // At 24 no frame branch matched, so bitmap_candle still holds the previous
                    // scaled image and that image is drawn again. The cycle then restarts at frame
                    // 2 on the next tick.
                    elapsedTime = 0;

                }

                // Vibrates once per press. isVibrated is cleared on release and on arrow presses,
                // so in auto mode it fires once and then waits for the next release.
                if (vibrate && !isVibrated) { //вибрация при нажатии
                    // A 10 millisecond pulse. isVibrated holds further pulses back until a release
                    // or an arrow press clears it.
                    vibrator.vibrate(10);
                    isVibrated=true;
                }
            }

            // The recycle step needs both a fresh decode and a real change of screen. Going from 1
            // to 2 decodes screen 2, sets isNewScreen, and then recycles screen 1, because
            // lastscreen is 1 and its slot is marked loaded.
            if (isNewScreen) {
                if (lastscreen != screen && isFramesLoaded[lastscreen - 1]) {
                    recycleLastScreenFrames(); //Очищаем картинки прошлого экрана
                    isNewScreen = false;
                }
            }

            // Only screens 7 to 16 get the scaled background under the frame. Screens 1 to 6 draw
            // their frame over the black fill.
            if(screen >=7) {
                canvas.drawBitmap(bitmap_background, 0, 0, null);
            }

            // Each draw scales the frame to the full canvas. The scaled copy replaces
            // bitmap_candle, while the frame fields keep the originals that recycleLastScreenFrames
            // recycles.
            bitmap_candle = Bitmap.createScaledBitmap(bitmap_candle, (int)canvX, (int)canvY, true);
            canvas.drawBitmap(bitmap_candle, 0, 0, null);
// Рисуем свечу
            if (!isAdsThresholdSet) { //новый порог показа рекламы
// nextInt(3) returns 0 to 2, so the new threshold is 2, 3 or 4 arrow presses. A threshold of 3,
// for example, lets two presses switch screens directly, and the third shows the ad if one is
// loaded.
adsThreshold = random.nextInt(3)+2;
isAdsThresholdSet=true;
            }

// In auto mode the controls are drawn only for the first 41 ticks after a reset of autoPlayedTime.
// The touch checks do not test autoPlayedTime, so taps on their boxes still act while the controls
// are hidden.
if (isAuto && autoPlayedTime <=40){

    canvas.drawBitmap(bitmap_left, canvX / 30, canvY / 2 - canvX / 16, null);
    canvas.drawBitmap(bitmap_right, canvX - canvX / 30 - canvX / 16, canvY / 2 - canvX / 16, null);
    canvas.drawBitmap(bitmap_exit, canvX - buttonR - buttonR/5, buttonR/5, null);
}
            // In manual mode the arrows and the exit icon are drawn on every screen-mode draw. The
            // arrows are centred vertically, canvX/30 in from each edge.
            if (!isAuto) {
                canvas.drawBitmap(bitmap_left, canvX / 30, canvY / 2 - canvX / 16, null);
                canvas.drawBitmap(bitmap_right, canvX - canvX / 30 - canvX / 16, canvY / 2 - canvX / 16, null);
                canvas.drawBitmap(bitmap_exit, canvX - buttonR - buttonR/5, buttonR/5, null);
            }
// Кнопки влево-вправо
        }

        // The new Handler is bound to the looper of the drawing thread. Each draw posts one
        // runnable that fires after speedHandler ms, so invalidations from touches also add
        // runnables of their own.
        new Handler().postDelayed(new Runnable() {
            public void run() {
// Автоматически сбрасываем холст таймером, равным скорости Handler'а
                postInvalidate();
                // Every counter advances by one tick at a time. The animation, debouncing, exit
                // gating and auto-control visibility all measure time in these ticks rather than
                // in milliseconds.
                elapsedTime += speedHandler;
                allPlayedTime += speedHandler;
                autoPlayedTime +=speedHandler;
                debounceTime += speedHandler;
            }
        }, speedHandler);

    }

    // Recycles the nine frames of lastscreen and clears its isFramesLoaded slot. The fields still
    // point at the recycled bitmaps, so the cleared slot is what makes onDraw decode them again
    // before that screen is drawn. Call it only while isFramesLoaded[lastscreen - 1] is true,
    // because the fields of a screen that was never loaded are null.
    private void recycleLastScreenFrames() {

        // Only the branch for lastscreen runs. Each of its nine frame fields is recycled, and the
        // field keeps pointing at the recycled bitmap.
        if (lastscreen == 1) {
            bitmap_candle1_1.recycle();
            bitmap_candle1_2.recycle();
            bitmap_candle1_3.recycle();
            bitmap_candle1_4.recycle();
            bitmap_candle1_5.recycle();
            bitmap_candle1_6.recycle();
            bitmap_candle1_7.recycle();
            bitmap_candle1_8.recycle();
            bitmap_candle1_9.recycle();
        }
        if (lastscreen == 2) {
            bitmap_candle2_1.recycle();
            bitmap_candle2_2.recycle();
            bitmap_candle2_3.recycle();
            bitmap_candle2_4.recycle();
            bitmap_candle2_5.recycle();
            bitmap_candle2_6.recycle();
            bitmap_candle2_7.recycle();
            bitmap_candle2_8.recycle();
            bitmap_candle2_9.recycle();
        }
        if (lastscreen == 3) {
            bitmap_candle3_1.recycle();
            bitmap_candle3_2.recycle();
            bitmap_candle3_3.recycle();
            bitmap_candle3_4.recycle();
            bitmap_candle3_5.recycle();
            bitmap_candle3_6.recycle();
            bitmap_candle3_7.recycle();
            bitmap_candle3_8.recycle();
            bitmap_candle3_9.recycle();
        }
        if (lastscreen == 4) {
            bitmap_candle4_1.recycle();
            bitmap_candle4_2.recycle();
            bitmap_candle4_3.recycle();
            bitmap_candle4_4.recycle();
            bitmap_candle4_5.recycle();
            bitmap_candle4_6.recycle();
            bitmap_candle4_7.recycle();
            bitmap_candle4_8.recycle();
            bitmap_candle4_9.recycle();
        }
        if (lastscreen == 5) {
            bitmap_candle5_1.recycle();
            bitmap_candle5_2.recycle();
            bitmap_candle5_3.recycle();
            bitmap_candle5_4.recycle();
            bitmap_candle5_5.recycle();
            bitmap_candle5_6.recycle();
            bitmap_candle5_7.recycle();
            bitmap_candle5_8.recycle();
            bitmap_candle5_9.recycle();
        }
        if (lastscreen == 6) {
            bitmap_candle6_1.recycle();
            bitmap_candle6_2.recycle();
            bitmap_candle6_3.recycle();
            bitmap_candle6_4.recycle();
            bitmap_candle6_5.recycle();
            bitmap_candle6_6.recycle();
            bitmap_candle6_7.recycle();
            bitmap_candle6_8.recycle();
            bitmap_candle6_9.recycle();
        }
        if (lastscreen == 7) {
            bitmap_candle7_1.recycle();
            bitmap_candle7_2.recycle();
            bitmap_candle7_3.recycle();
            bitmap_candle7_4.recycle();
            bitmap_candle7_5.recycle();
            bitmap_candle7_6.recycle();
            bitmap_candle7_7.recycle();
            bitmap_candle7_8.recycle();
            bitmap_candle7_9.recycle();
        }
        if (lastscreen == 8) {
            bitmap_candle8_1.recycle();
            bitmap_candle8_2.recycle();
            bitmap_candle8_3.recycle();
            bitmap_candle8_4.recycle();
            bitmap_candle8_5.recycle();
            bitmap_candle8_6.recycle();
            bitmap_candle8_7.recycle();
            bitmap_candle8_8.recycle();
            bitmap_candle8_9.recycle();
        }
        if (lastscreen == 9) {
            bitmap_candle9_1.recycle();
            bitmap_candle9_2.recycle();
            bitmap_candle9_3.recycle();
            bitmap_candle9_4.recycle();
            bitmap_candle9_5.recycle();
            bitmap_candle9_6.recycle();
            bitmap_candle9_7.recycle();
            bitmap_candle9_8.recycle();
            bitmap_candle9_9.recycle();
        }
        if (lastscreen == 10) {
            bitmap_candle10_1.recycle();
            bitmap_candle10_2.recycle();
            bitmap_candle10_3.recycle();
            bitmap_candle10_4.recycle();
            bitmap_candle10_5.recycle();
            bitmap_candle10_6.recycle();
            bitmap_candle10_7.recycle();
            bitmap_candle10_8.recycle();
            bitmap_candle10_9.recycle();
        }
        if (lastscreen == 11) {
            bitmap_candle11_1.recycle();
            bitmap_candle11_2.recycle();
            bitmap_candle11_3.recycle();
            bitmap_candle11_4.recycle();
            bitmap_candle11_5.recycle();
            bitmap_candle11_6.recycle();
            bitmap_candle11_7.recycle();
            bitmap_candle11_8.recycle();
            bitmap_candle11_9.recycle();
        }
        if (lastscreen == 12) {
            bitmap_candle12_1.recycle();
            bitmap_candle12_2.recycle();
            bitmap_candle12_3.recycle();
            bitmap_candle12_4.recycle();
            bitmap_candle12_5.recycle();
            bitmap_candle12_6.recycle();
            bitmap_candle12_7.recycle();
            bitmap_candle12_8.recycle();
            bitmap_candle12_9.recycle();
        }
        if (lastscreen == 13) {
            bitmap_candle13_1.recycle();
            bitmap_candle13_2.recycle();
            bitmap_candle13_3.recycle();
            bitmap_candle13_4.recycle();
            bitmap_candle13_5.recycle();
            bitmap_candle13_6.recycle();
            bitmap_candle13_7.recycle();
            bitmap_candle13_8.recycle();
            bitmap_candle13_9.recycle();
        }
        if (lastscreen == 14) {
            bitmap_candle14_1.recycle();
            bitmap_candle14_2.recycle();
            bitmap_candle14_3.recycle();
            bitmap_candle14_4.recycle();
            bitmap_candle14_5.recycle();
            bitmap_candle14_6.recycle();
            bitmap_candle14_7.recycle();
            bitmap_candle14_8.recycle();
            bitmap_candle14_9.recycle();
        }
        if (lastscreen == 15) {
            bitmap_candle15_1.recycle();
            bitmap_candle15_2.recycle();
            bitmap_candle15_3.recycle();
            bitmap_candle15_4.recycle();
            bitmap_candle15_5.recycle();
            bitmap_candle15_6.recycle();
            bitmap_candle15_7.recycle();
            bitmap_candle15_8.recycle();
            bitmap_candle15_9.recycle();
        }
        if (lastscreen == 16) {
            bitmap_candle16_1.recycle();
            bitmap_candle16_2.recycle();
            bitmap_candle16_3.recycle();
            bitmap_candle16_4.recycle();
            bitmap_candle16_5.recycle();
            bitmap_candle16_6.recycle();
            bitmap_candle16_7.recycle();
            bitmap_candle16_8.recycle();
            bitmap_candle16_9.recycle();
        }

        // Clearing the slot is what forces a decode the next time that screen is chosen, so it
        // must come after the recycle calls.
        isFramesLoaded[lastscreen-1] = false;

    }

    // Each tap is tested against every control box in order, within one call. Earlier checks
    // change state such as action, debounceTime and isPressed, and the later checks read it. The
    // method then requests a redraw so that the change shows.
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int actionMasked = event.getActionMasked();// Event - это event, вернее одно из состояний этого события
        // можно узнать из переменной actionMasked
        int actionIndex = event.getActionIndex();
        event.getPointerCount();
        switch (actionMasked) {
            // Only a second pointer (index 1) going down triggers a redraw. Extra fingers are not
            // hit-tested.
            case MotionEvent.ACTION_POINTER_DOWN: {
                if (actionIndex == 1) {
                    postInvalidate(); // Если есть второй палец и пришло событие, то перерисовываем
                }
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                // Only pointer 0 is read. touchX and touchY stay set for the whole sequence of
                // checks below.
                touchX = event.getX(0); //Координаты на экране. простые - нулевой палец
                touchY = event.getY(0);

                if (this.action == 0) { //проверяем на главном меню
                    // The start box is the drawn button: x from canvX/8 to 7/8 canvX, and y within
                    // 0.125 canvX of the centre. On 1080 x 1920 that is x 135 to 945 and y 825 to
                    // 1095.
                    if ((touchX >= canvX/8) && (touchX <= canvX - canvX/8)) {
                        if ((touchY >= (canvY /2)-(canvX - canvX/8-canvX/8)/6) &&
                                (touchY <= (canvY /2)+(canvX - canvX/8-canvX/8)/6)) {
                            // Zeroing debounceTime also closes the arrow checks later in this same
                            // event, because they need debounceTime >= 10. This stops the start
                            // tap from changing the screen once action has become 1.
                            debounceTime =0;
                            isNewScreen = false;
                            // With a loaded ad, action stays 0 and the dismissal callback switches
                            // to the screens later. The counters are zeroed now so that the
                            // controls start from a fresh state.
                            if (mInterstitialAd != null) {
                                mInterstitialAd.show((Activity) this.getContext());
                              allPlayedTime=0;
                              autoPlayedTime=0;  }
                                else {
                                // Without an ad the mode switches at once. The zeroed
                                // allPlayedTime and debounceTime keep the exit, press and arrow
                                // checks later in this event from acting on the same tap.
                                this.action = 1;
allPlayedTime=0;
autoPlayedTime=0;
                                if (music) {
                                    sp.play(sound_click, 1, 1, 1, 0, 1);
                                }
                            }
                            actionFrom = false;

                        }
                    }


                    // This is the auto toggle's box, the third slot from the right in the top
                    // row. It has no debounceTime gate, so it toggles on every tap.
                    if((touchX>canvX-buttonR-buttonR/5-buttonR-buttonR/5-buttonR-buttonR/5) && (touchX<=canvX-buttonR/5-buttonR-buttonR/5-buttonR-buttonR/5)) {
                        // Both boxes use the top row, y from buttonR/5 to 6/5 buttonR. For the
                        // auto slot on 1080 x 1920 that is x 486 to 651 and y 33 to 198.
                        if((touchY>=buttonR/5) && (touchY<=buttonR+buttonR/5)) {
                            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();
                            if (isAuto) {
                                isAuto = false;
                                editor.putBoolean("AUTO", false);
                            } else {
                                isAuto = true;
                                editor.putBoolean("AUTO", true);
                            }
                            editor.apply();
                        }
                    }

                    // The help box is the top-left slot, x and y from buttonR/5 to 6/5 buttonR,
                    // which is 33 to 198 on a 1080-wide canvas. It opens the policy page in
                    // whatever app handles the view intent.
                    if ((touchX>=buttonR/5)&&(touchX<=buttonR/5+buttonR)) {
                        if((touchY>=buttonR/5) && (touchY<=buttonR+buttonR/5)) {
                            getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://policy.example/privacy")));

                        }
                    }
                    // The sound toggle is two checks run one after the other. Whichever fires
                    // first zeroes debounceTime, so the other's >= 50 gate fails and the same tap
                    // cannot switch the setting straight back. The 50-tick gate also debounces
                    // repeated taps.
                    if(music && (debounceTime >=50) ) {
                        // The sound box matches the right-most icon: x 882 to 1047 and y 33 to 198
                        // on 1080 x 1920. The setting is stored at once with apply().
                        if (touchX > canvX - buttonR - buttonR / 5 && touchX <= canvX - buttonR / 5) {
                            if (touchY >= buttonR / 5 && touchY <= buttonR + buttonR / 5) {
                                music = false;
                                debounceTime =0;
                                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();
                                editor.putBoolean("MUSIC", false);
                                editor.apply();
                            }
                        }
                    }
                    if(!music && debounceTime >=50) {
                        if (touchX > canvX - buttonR - buttonR / 5 && touchX <= canvX - buttonR / 5) {
                            if (touchY >= buttonR / 5 && touchY <= buttonR + buttonR / 5) {
                                music = true; debounceTime =0;
                                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();
                                editor.putBoolean("MUSIC", true);
                                editor.apply();
                                if(music) {
                                    sp.play(sound_click, 1, 1, 1, 0, 1);
                                }
                            }
                        }
                    }

                    // This pairs up like the sound toggle. The vibrate check that fires zeroes
                    // debounceTime, which blocks the opposite check in the same tap.
                    if(vibrate && (debounceTime >=50)) {
                        // The vibrate box is the second slot from the right, x 684 to 849 on a
                        // 1080-wide canvas, in the same top row.
                        if (touchX > canvX - buttonR - buttonR / 5 - buttonR - buttonR / 5 && touchX <= canvX - buttonR / 5 - buttonR - buttonR / 5)
                            if (touchY >= buttonR / 5 && touchY <= buttonR + buttonR / 5) {
                                vibrate = false;
                                debounceTime =0;
                                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();
                                editor.putBoolean("VIBRATE", false);
                                editor.apply();
                                if(music) {
                                    sp.play(sound_click, 1, 1, 1, 0, 1);
                                }
                            }
                    }

                    if (!vibrate && debounceTime >=50) {
                        if (touchX > canvX - buttonR - buttonR / 5 - buttonR - buttonR / 5 && touchX <= canvX - buttonR / 5 - buttonR - buttonR / 5) {
                            if (touchY >= buttonR / 5 && touchY <= buttonR + buttonR / 5) {
                                vibrate = true; debounceTime =0;
                                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();
                                editor.putBoolean("VIBRATE", true);
                                editor.apply();
                                if(music) {
                                    sp.play(sound_click, 1, 1, 1, 0, 1);
                                }
                            }
                        }
                    }
                    // The like box is the second row of the right column, y 231 to 396 on 1080 x
                    // 1920. It is tested only while the like button is drawn there.
                    if (isLikeVisible) {
                        if (touchX >canvX-buttonR-buttonR/5 && touchX <= canvX- buttonR/5) {
                            if (touchY >= buttonR / 5 + buttonR + buttonR / 5 &&
                                    touchY <= buttonR / 5 + buttonR + buttonR / 5 + buttonR) {
                                // The store-app URI is tried first. If no activity handles it,
                                // ActivityNotFoundException switches to the web listing for the
                                // same package.
                                try {
                                    getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("market://details?id=" + appPackageName)));
                                } catch (ActivityNotFoundException anfe) {
                                    getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                }
                            }

                        }
                        // With the like button visible, the group box is the third row, y 429 to
                        // 594 on 1080 x 1920.
                        if (touchX > canvX - buttonR - buttonR / 5 && touchX <= canvX - buttonR / 5) {
                            if (touchY >= buttonR / 5 + buttonR + buttonR / 5 + buttonR + buttonR / 5 && touchY
                                    <= buttonR / 5 + buttonR + buttonR / 5 + buttonR + buttonR / 5 + buttonR) {
                                openFacebookPage("000000000000000");
                            }

                        }
                    }

                    // Without the like button, the group button takes the second-row box, matching
                    // where onDraw draws it.
                    if (!isLikeVisible)
                        if (touchX >canvX-buttonR-buttonR/5 && touchX <= canvX- buttonR/5) {
                            if (touchY >= buttonR / 5 + buttonR + buttonR / 5 && touchY <= buttonR / 5 + buttonR + buttonR / 5 + buttonR)
                                openFacebookPage("000000000000000");

                        }
                }

            // Arrows need debounceTime >= 10 since the last control press, which also keeps one
            // tap from triggering both arrows. The left box runs from the left edge to canvX/16 +
            // canvX/30, within canvX/16 of the vertical centre. On 1080 x 1920 that is x 0..103.5,
            // y 892.5..1027.5.
            if (this.action == 1 && (debounceTime >=10)) {
                    // Only pointer 0's position counts. debounceTime is zeroed first, so the
                    // right-arrow check that follows in this same event fails.
                    if (touchX >= 0 && touchX <= (canvX / 16) + (canvX / 30)) {
                        if (touchY >= canvY / 2 - (canvX / 16) && touchY <= canvY / 2 + (canvX / 16)) {
                            debounceTime=0;

// lastscreen is recorded before any change, so the later recycle targets the screen being left,
// even when an ad puts the change off.
lastscreen=screen;
adsCount++;
isNewScreen = false; isVibrated=false;

    right=false;
                            // Once enough presses have been counted and an ad is loaded, the ad is
                            // shown and the dismissal callback moves left. Otherwise the move
                            // happens now and adsCount keeps growing, so the next press with a
                            // loaded ad shows it.
                            if(adsCount >= adsThreshold && mInterstitialAd2 != null) {

                                mInterstitialAd2.show((Activity) this.getContext());

                            }
                            else {
                                // The left move wraps from 1 to 16, which keeps screen within 1 to
                                // 16.
                                if (screen == 1) {
                                    screen = 16;
                                } else {
                                    screen--;
                                }

                                if (music) {
                                    sp.play(sound_click, 1, 1, 1, 0, 1);
                                }
                                isScreenLoaded = false;
                            }

                            // These run on both branches. They end any press, restart the frame
                            // check and bring the auto controls back, whether or not the screen
                            // has already changed.
                            isScreenLoaded = false;
                            isPressed = false;
                            autoPlayedTime = 0;
                            actionFrom=false; // При нажатии переключаем экран
                            }
                    }

            }

            if (this.action == 1 && (debounceTime >=10)) {
                // The right box spans from canvX - canvX/30 - canvX/16 to the right edge, which is
                // x 976.5 to 1080 on a 1080-wide canvas, with the same vertical band as the left
                // arrow.
                if (touchX >=canvX-canvX/30-canvX/16 && touchX <= canvX) {
                    if (touchY >= canvY / 2 - (canvX/16) && touchY <= canvY / 2 + (canvX / 16)) {
                        debounceTime=0;
lastscreen=screen;
adsCount++;
                        right=true; isNewScreen = false; isVibrated=false;

                        // This uses the same pacing as the left arrow. right is already set, so
                        // the dismissal callback moves forward.
                        if(adsCount >= adsThreshold && mInterstitialAd2 != null) {


                            mInterstitialAd2.show((Activity) this.getContext());
                        }
                        else {
                            // The right move wraps from 16 to 1.
                            if (screen == 16) {
                                screen = 1;
                            } else {
                                screen++;
                            }

                            if (music) {
                                sp.play(sound_click, 1, 1, 1, 0, 1);
                            }
                            isScreenLoaded = false;
                        }

                        isScreenLoaded = false;
                        isPressed = false;
                        autoPlayedTime = 0;
                        actionFrom = false; // При нажатии переключаем экран
                    }
                }
                }

            // The exit box is the same top-right box as the sound toggle. The menu block above
            // tests action 0, so in any one event only one of the two acts. The allPlayedTime gate
            // keeps the tap that entered the screens from exiting at once.
            if(this.action==1 && (allPlayedTime >=4)) {//выход в меню с показом Interstitial рекламы
                if (touchX > canvX - buttonR - buttonR / 5 && touchX <= canvX - buttonR / 5) {
                    if (touchY >= buttonR / 5 && touchY <= buttonR + buttonR / 5) {

                        // With a loaded ad, action stays 1 until the dismissal callback flips it
                        // to 0. Without one, the switch happens at once and the checks that follow
                        // see action 0 and skip.
                        if (mInterstitialAd != null) {
                            mInterstitialAd.show((Activity) this.getContext());
                        } else {
                            this.action = 0;
                            if (music) {
                                sp.play(sound_click, 1, 1, 1, 0, 1);
                            }
                        }
                        actionFrom = false;
                        autoPlayedTime =0;

                    }
                }
            }
            // The candle press area is x canvX/2 ± canvX/3 and y from canvY/16 to 15/16 canvY. On
            // 1080 x 1920 that is x 180 to 900 and y 120 to 1800, which lies clear of both arrow
            // boxes.
            if(this.action==1 && (allPlayedTime >=4) && !isPressed) {
                if (touchX >= (canvX /2)-(canvX/3) && touchX <= (canvX)/2 + canvX/3) {
                    if (touchY <= canvY - canvY / 16 && touchY >= canvY/ 16) {
                        // The press sound needs sound on, auto off and debounceTime >= 50. Zeroing
                        // debounceTime then holds back the release sound for 50 ticks.
                        if (music && !isAuto && (debounceTime >= 50)) {
                            sp.play(sound_01, 1, 1, 1, 0, 1);

                            debounceTime = 0;
                        }
                        // Setting isPressed and zeroing elapsedTime starts the animation from
                        // frame 2 on the next draw.
                        actionFrom = true;
                        elapsedTime = 0;
                        isPressed = true;
                        // In auto mode the animation is already running, so a press in this area
                        // only resets autoPlayedTime and that brings the hidden controls back.
                        if (isAuto) {
                            autoPlayedTime = 0;
                        }
                    }

                }


            }
            // A redraw is requested after all the checks, so the frame reflects every change this
            // tap made.
            postInvalidate();
            break;
        }
            // A final lift clears isVibrated and then continues into the pointer-up handling, so
            // lifting the last finger and lifting another finger both end the press.
            case MotionEvent.ACTION_UP:
                postInvalidate(); //Поднятие пальца
                isVibrated=false;
                // fall through
            case MotionEvent.ACTION_POINTER_UP: {
            // The release sound needs debounceTime >= 50. The press that played sound_01 zeroed
            // it, so a press released within 50 ticks plays no release sound.
            if (isPressed) {
                if(music && !isAuto && (debounceTime >=50)) {
                    sp.play(sound_02, 1, 1, 1, 0, 1);
                    debounceTime=0;
                }
            }
            // Any finger lifting ends the press and restarts the animation timer. Clearing
            // isScreenLoaded makes the next draw rerun the frame check, which finds the frames
            // loaded and skips decoding.
            isPressed = false;
            elapsedTime = 0;
            isScreenLoaded = false; isVibrated=false;
            postInvalidate();
            break;
        }
    }
        // Returning true for every event keeps this view receiving the rest of each gesture, so
        // the lift events reach the release handling.
        return true;
    }

    // Builds the web URL for the given group id. It opens the group in the installed app when it
    // can and falls back to the browser URL otherwise.
    private void openFacebookPage(String fb_id) {
        String facebookUrl = "https://www.facebook.com/groups/" + fb_id;
        try {
            // getApplicationInfo throws NameNotFoundException when the app is not installed. That
            // exception, the disabled case and a failed app intent all end in the catch block
            // below.
            ApplicationInfo applicationInfo = getContext().getPackageManager().getApplicationInfo("com.facebook.katana", 0);
            if (!applicationInfo.enabled) {
                // Facebook app is disabled - open the page in the browser
                throw new Exception("Facebook is disabled");
            }
            int versionCode = getContext().getPackageManager().getPackageInfo("com.facebook.katana", 0).versionCode;
            String uri;
            // Builds a different app URI depending on whether the installed app's version code is
            // at least the threshold shown here. Both URIs are handled by the installed app.
            if (versionCode >= 3002850) { //newer versions of fb app
                uri = "fb://facewebmodal/f?href=" + facebookUrl;
            } else { //older versions of fb app
                uri = "fb://page/" + fb_id;
            }
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        } catch (Exception e) {
            // The browser fallback opens the web URL for the same id. Any exception in the try
            // block, including a missing or disabled app, leads here.
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(facebookUrl)));
        }
    }

}
