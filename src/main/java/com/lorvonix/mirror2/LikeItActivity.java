/*
 * Screen of sharing and support actions: email, SMS and social sharing, a follow link, rating,
 * translations and an upgrade screen. It also relays two refresh flags. An OK result from the
 * upgrade screen stores refreshAds and refreshFramesets, onSaveInstanceState and onCreate keep
 * them across recreation, and the back-press callback returns them to this activity's own caller.
 * Every share action swallows its exceptions, so a failure leaves the tap with no effect.
 */
package com.lorvonix.mirror2;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.activity.OnBackPressedCallback;


import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LikeItActivity extends MirrorBaseActivity {
    public static final Companion Companion = new Companion(null);
    private boolean refreshAds;
    private boolean refreshFramesets;
    protected OnBackPressedCallback onBackPressedCallback;

    /**
     * Holds no members; only the static Companion field uses it.
     */
    public static final class Companion {
        private Companion() {
        }
        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    private final void registerBackPressedCallback() {
        // Passing true enables the callback from the start, so every back press runs it.
        setOnBackPressedCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // The flags travel only with RESULT_OK, and only when one of them is true.
                Intent data = new Intent();
                if (refreshAds || refreshFramesets) {
                    data.putExtra("refreshAds", refreshAds);
                    data.putExtra("refreshFramesets", refreshFramesets);
                    setResult(RESULT_OK, data);
                } else {
                    setResult(RESULT_CANCELED, data);
                }

                // Called after setResult, so the result is already set when onBtnClose runs.
                onBtnClose(null);
            }
        });
        // Tied to this activity's lifecycle, so the dispatcher drops the callback when the
        // activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, getOnBackPressedCallback());
    }

    /**
     * Empty; called as the last step of onCreate.
     */
    protected final void onPostCreate() {
    }

    protected final boolean getRefreshAds() {
        return refreshAds;
    }

    protected final boolean getRefreshFramesets() {
        return refreshFramesets;
    }

    /**
     * Throws if AppLinks returns null, rather than formatting a null link into the share messages.
     */
    protected final String getMarketLink() {
        String marketWebLink = AppLinks.getMirrorDownloadUrl();
        Intrinsics.checkNotNullExpressionValue(marketWebLink, "getMirrorDownloadUrl(...)");
        return marketWebLink;
    }

    protected final OnBackPressedCallback getOnBackPressedCallback() {
        OnBackPressedCallback callback = onBackPressedCallback;
        if (callback != null) {
            return callback;
        }
        // Throws when read before registerBackPressedCallback has run in onCreate; the return
        // below is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("onBackPressedCallback");
        return null;
    }

    protected final void openMarket() {
        AppLinks.openRateApp(this);
    }

    protected final void setOnBackPressedCallback(OnBackPressedCallback callback) {
        // Rejects null with an exception before storing the callback.
        Intrinsics.checkNotNullParameter(callback, "<set-?>");
        onBackPressedCallback = callback;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 100 matches showUpgrade and is handled entirely here, never passed to
        // super. Only RESULT_OK updates the flags, and it overwrites them: an earlier true becomes
        // false if the next OK result lacks that extra. An OK result with null data throws at
        // checkNotNull.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                Intrinsics.checkNotNull(data);
                refreshAds = data.getBooleanExtra("refreshAds", false);
                refreshFramesets = data.getBooleanExtra("refreshFramesets", false);
                return;
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.titleResId = R.string.menu_like_it_title;
        this.contentLayoutResId = R.layout.like_it;
        this.iconResId = R.drawable.like_it_icon;
        super.onCreate(savedInstanceState);

        // The callback reads the flags only when back is pressed, so restoring them after
        // registering it still takes effect. On a fresh start both flags stay false.
        registerBackPressedCallback();
        if (savedInstanceState != null) {
            refreshAds = savedInstanceState.getBoolean("refreshAds", false);
            refreshFramesets = savedInstanceState.getBoolean("refreshFramesets", false);
        }
        onPostCreate();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Intrinsics.checkNotNullParameter(outState, "outState");
        super.onSaveInstanceState(outState);
        outState.putBoolean("refreshAds", refreshAds);
        outState.putBoolean("refreshFramesets", refreshFramesets);
    }

    public final void showFollowFacebook(View view) {
        try {

            String facebook_pg = "http://www.vendor.example/mirror/redirect.php?target=social&snetwork=facebook";
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(facebook_pg));
            startActivity(Intent.createChooser(browserIntent, getString(R.string.likeIt_chooserFollow)));
        } catch (Exception unused) {
        }
    }

    public final void showRateApp(View view) {
        openMarket();
    }

    public final void showShareEmail(View view) {
        try {
            Intent intent = new Intent("android.intent.action.SEND");
            // The subject is likeIt_sharingRSubject formatted with the app name; the body format
            // takes the app name and then the market link.
            intent.setType("plain/text");
            String subjectFormat = getString(R.string.likeIt_sharingRSubject);
            Intrinsics.checkNotNullExpressionValue(subjectFormat, "getString(...)");
            String subject = String.format(subjectFormat, getString(R.string.app_name));
            Intrinsics.checkNotNullExpressionValue(subject, "format(...)");
            intent.putExtra("android.intent.extra.SUBJECT", subject);
            String messageFormat = getString(R.string.likeIt_sharingRMessage);
            Intrinsics.checkNotNullExpressionValue(messageFormat, "getString(...)");

            String message = String.format(messageFormat, getString(R.string.app_name), getMarketLink());
            Intrinsics.checkNotNullExpressionValue(message, "format(...)");
            intent.putExtra("android.intent.extra.TEXT", message);
            startActivity(Intent.createChooser(intent, getString(R.string.likeIt_chooserWithEmail)));
        } catch (Exception unused) {
        }
    }

    public final void showShareFacebook(View view) {
        try {
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("text/plain");
            // Builds the same subject and body as showShareEmail; only the MIME type and the
            // chooser title differ.
            String subjectFormat = getString(R.string.likeIt_sharingRSubject);
            Intrinsics.checkNotNullExpressionValue(subjectFormat, "getString(...)");
            String subject = String.format(subjectFormat, getString(R.string.app_name));
            Intrinsics.checkNotNullExpressionValue(subject, "format(...)");
            intent.putExtra("android.intent.extra.SUBJECT", subject);
            String messageFormat = getString(R.string.likeIt_sharingRMessage);
            Intrinsics.checkNotNullExpressionValue(messageFormat, "getString(...)");

            String message = String.format(messageFormat, getString(R.string.app_name), getMarketLink());
            Intrinsics.checkNotNullExpressionValue(message, "format(...)");
            intent.putExtra("android.intent.extra.TEXT", message);
            startActivity(Intent.createChooser(intent, getString(R.string.likeIt_chooserWithFacebook)));
        } catch (Exception unused) {
        }
    }

    public final void showShareSms(View view) {
        try {
            // Uses an sms: URI with the message in sms_body; the app name and market link fill the
            // message format, in that order.
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse("sms:"));
            String messageFormat = getString(R.string.likeIt_sharingSmsMessage);
            Intrinsics.checkNotNullExpressionValue(messageFormat, "getString(...)");

            String message = String.format(messageFormat, getString(R.string.app_name), getMarketLink());
            Intrinsics.checkNotNullExpressionValue(message, "format(...)");
            intent.putExtra("sms_body", message);
            startActivity(Intent.createChooser(intent, getString(R.string.likeIt_chooserWithSMS)));
        } catch (Exception unused) {
        }
    }

    public final void showTranslate(View view) {
        startActivity(new Intent(this, TranslationsActivity.class));
    }

    public final void showUpgrade(View view) {
        // Request code 100 must match the one onActivityResult checks.
        startActivityForResult(new Intent(this, UpgradeActivity.class), 100);
    }
}
