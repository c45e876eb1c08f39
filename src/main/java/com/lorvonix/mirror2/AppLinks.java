/*
 * Static helpers that open app-store pages, store searches and web pages by starting ACTION_VIEW
 * intents from a caller-supplied Context. Most entry points build a store deep link, usually a
 * market: URI with a campaign referrer from buildReferrerParams, plus a web redirect URL, and pass
 * both to startViewIntentWithFallback, which tries them in that order. Which links are used
 * depends on the static AppVersion.store value, and getStoreCode turns that value into the short
 * market code used in web URLs. The class is abstract and has only static members, so it is never
 * instantiated.
 */
package com.lorvonix.mirror2;

import app.prompts.AppVersion;
import app.prompts.AppVersion.AppStore;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public abstract class AppLinks {

  /**
   * Open the store page of the given app.
   * 
   * @param packageName
   *          Package name of the app in the store.
   * @param websiteName
   *          Path of the app on the website, used as fallback.
   */
  public static final void openAppDownload(Context context,
      String packageName, String websiteName) {
    startViewIntentWithFallback(context,
        "market://details?id=" + packageName + buildReferrerParams("ic_ad", "icAd"),
        "http://www.vendor.example/" + websiteName + "/redirect.php?target=download&market=gp");
  }

  /**
   * Open alarms download.
   */
  public static final void openAlarmsDownload(Context context) {
    startViewIntentWithFallback(context,
        "market://details?id=com.lorvonix.alarms" + buildReferrerParams("question", "dgAsk"),
        "http://www.vendor.example/alarms/redirect.php?target=download&market=gp");
  }

  /**
   * Open the download page of the given package.
   */
  public static final void openPackageDownload(Context context, String packageName) {
    // Repeats the try-then-fallback pattern inline instead of calling startViewIntentWithFallback.
    // The fallback URL also carries the package as a pkg query value, and a failure of both
    // intents is logged rather than silently ignored.
    try {
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri
          .parse("market://details?id=" + packageName + buildReferrerParams("downloadAppByPackage", "dnl")));
      context.startActivity(intent);
    } catch (Exception e) {
      try {
        Intent intent = new Intent(Intent.ACTION_VIEW,
            Uri.parse("http://www.vendor.example/mirror/redirect.php?target=download&market=gp&pkg="
                + packageName));
        context.startActivity(intent);
      } catch (Exception e2) {
        Log.e("MarketTools", "downloadFlashlight: Unable to launch any web browser.");
      }
    }
  }

  /**
   * Open compass download.
   */
  public static final void openCompassDownload(Context context) {
    startViewIntentWithFallback(context,
        "market://details?id=com.lorvonix.compass" + buildReferrerParams("question", "dgAsk"),
        "http://www.vendor.example/compass/redirect.php?target=download&market=gp");
  }

  /**
   * Open flashlight download.
   */
  public static final void openFlashlightDownload(Context context) {
    // Same inline two-step launch as openPackageDownload, but with a fixed package and a fixed
    // fallback page.
    try {
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri
          .parse("market://details?id=com.lorvonix.flashlight" + buildReferrerParams("question", "dgAsk")));
      context.startActivity(intent);
    } catch (Exception e) {
      try {
        Intent intent = new Intent(Intent.ACTION_VIEW,
            Uri.parse("http://www.vendor.example/flashlight/redirect.php?target=download&market=gp"));
        context.startActivity(intent);
      } catch (Exception e2) {
        Log.e("MarketTools", "downloadFlashlight: Unable to launch any web browser.");
      }
    }
  }

  /**
   * Open handwrite download.
   */
  public static final void openHandwriteDownload(Context context) {
    startViewIntentWithFallback(context,
        "market://details?id=com.lorvonix.handwrite" + buildReferrerParams("question", "dgAsk"),
        "http://www.vendor.example/handwrite/redirect.php?target=download&market=gp");
  }

  /**
   * Open mirror download.
   */
  public static final void openMirrorDownload(Context context) {
    // The referrer here uses "unknown" for both medium and campaign, unlike the "question"/"dgAsk"
    // pair used by the other fixed-package helpers.
    try {
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri
          .parse("market://details?id=com.lorvonix.mirror2" + buildReferrerParams("unknown", "unknown")));
      context.startActivity(intent);
    } catch (Exception e) {
      try {
        Intent intent = new Intent(Intent.ACTION_VIEW,
            Uri.parse("http://www.vendor.example/mirror/redirect.php?target=download&market=gp"));
        context.startActivity(intent);
      } catch (Exception e2) {
        Log.e("MarketTools", "downloadMirror: Unable to launch any web browser.");
      }
    }
  }

  /**
   * Open my jump download.
   */
  public static final void openMyJumpDownload(Context context) {
    // Three outcomes by store: SAMSUNG_APPS opens nothing, AMAZON_APPSTORE uses an amzn: URI with
    // no referrer and market=aa in the fallback, and every other store uses the market: URI with
    // market=gp.
    if (AppVersion.store == AppStore.SAMSUNG_APPS) {
      // Nothing is opened in the Samsung Apps version.
      return;
    }

    if (AppVersion.store == AppStore.AMAZON_APPSTORE) {
      startViewIntentWithFallback(context,
          "amzn://apps/android?p=com.lorvonix.myjump",
          "http://www.vendor.example/myjump/redirect.php?target=download&market=aa");
    } else {
      startViewIntentWithFallback(context,
          "market://details?id=com.lorvonix.myjump" + buildReferrerParams("question", "dgAsk"),
          "http://www.vendor.example/myjump/redirect.php?target=download&market=gp");
    }
  }

  /**
   * Open night mode download.
   */
  public static final void openNightModeDownload(Context context) {
    startViewIntentWithFallback(context,
        "market://details?id=com.lorvonix.nightmode" + buildReferrerParams("question", "dgAsk"),
        "http://www.vendor.example/nightmode/redirect.php?target=download&market=gp");
  }

  /**
   * Open speedometer download.
   */
  public static final void openSpeedometerDownload(Context context) {
    startViewIntentWithFallback(context,
        "market://details?id=com.lorvonix.speedometer" + buildReferrerParams("question", "dgAsk"),
        "http://www.vendor.example/speedometer/redirect.php?target=download&market=gp");
  }

  /**
   * Get mirror download url.
   * 
   * @return Valid URL string.
   */
  public static final String getMirrorDownloadUrl() {
    // The market query value follows the current store. For example, SLIDE_ME gives
    // "...&market=sm" and TANJARINE gives "...&market=tj".
    return "http://www.vendor.example/mirror/redirect.php?target=download&market=" +
        getStoreCode();
  }

  /**
   * Get store code. Returns one of gp, sa, tj and sm.
   */
  public static final String getStoreCode() {
    // Checks run in order, and any store not named here, AMAZON_APPSTORE included, falls through
    // to "gp".
    if (AppVersion.store == AppStore.SAMSUNG_APPS) {
      return "sa";
    } else if (AppVersion.store == AppStore.SLIDE_ME) {
      return "sm";
    } else if (AppVersion.store == AppStore.TANJARINE) {
      return "tj";
    } else {
      return "gp";
    }
  }

  /**
   * Build the referrer query with utm campaign parameters.
   * 
   * @return Valid query string, prefixed with '&' sign.
   */
  private static String buildReferrerParams(String utm_medium, String utm_campaign) {
    // The inner '=' and '&' are percent-encoded as %3D and %26, so the utm pairs stay inside the
    // single referrer value instead of becoming separate top-level query parameters. For example,
    // ("question", "dgAsk") yields
    // "&referrer=utm_source%3Dapp_mirror%26utm_medium%3Dquestion%26utm_campaign%3DdgAsk".
    String referrerString = "&referrer=utm_source%3Dapp_mirror%26utm_medium%3D" + utm_medium +
        "%26utm_campaign%3D" + utm_campaign;
    return referrerString;
  }

  /**
   * Open the more apps page.
   */
  public static final void openMoreApps(Context context) {
    try {
      // SAMSUNG_APPS builds open a web page, and all other builds run a publisher search through a
      // market: URI. Either failure is caught and logged, with no fallback.
      if (AppVersion.store == AppVersion.AppStore.SAMSUNG_APPS) {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("http://www.vendor.example/more_apps_sa.html"));
        context.startActivity(intent);
      } else {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://search?q=pub:Fulmine Software"));
        context.startActivity(intent);
      }
    } catch (final Exception e) {
      Log.e("MarketTools", "Unable to open more apps intent.");
      Log.e("MarketTools", e.getMessage());
    }
  }

  /**
   * Open the store page of this app to rate it. Also supports Samsung Apps.
   */
  public static final void openRateApp(Context context) {
    try {
      if (AppVersion.store == AppStore.SAMSUNG_APPS) { // Samsung version.
        // The Samsung intent has no action, only data and flags. FLAG_ACTIVITY_NEW_TASK lets it
        // start from a non-activity context, and FLAG_INCLUDE_STOPPED_PACKAGES lets it match
        // packages that are in the stopped state.
        final Intent intent = new Intent();
        intent.setData(Uri.parse("samsungapps://ProductDetail/"
            + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        context.startActivity(intent);
      } else {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        // Uses the running package's own name, so the same code opens the rating page of whichever
        // app it is built into. Any exception from either branch is swallowed.
        intent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
        context.startActivity(intent);
      }
    } catch (final Exception e) {
    }
  }

  /**
   * Open url, or fallbackUrl if that fails. Do nothing if both fail.
   * 
   * @param url
   *          Parsed and handled by context and any responsible application.
   */
  private static final void startViewIntentWithFallback(Context context, String url, String fallbackUrl) {
    // The fallback is tried only if starting the first intent throws, for example when no
    // installed app handles the market: scheme. If the fallback also throws, nothing is reported.
    try {
      final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
      context.startActivity(intent);
    } catch (final Exception e) {
      try {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrl));
        context.startActivity(intent);
      } catch (final Exception e2) {
      }
    }
  }
}
