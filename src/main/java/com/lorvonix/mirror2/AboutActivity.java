/*
 * Builds the about screen: onCreate sets the title, layout and icon fields, runs the base setup,
 * then fills the views. For one store build it hides the rate, translate and market sections and
 * switches off auto-linking on three text views. The website, email, privacy policy and EULA views
 * each get an HTML anchor, a LinkMovementMethod so taps follow it, and a pass through
 * makeLinksNoUnderline that strips the underline.
 */
package com.lorvonix.mirror2;

import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import app.prompts.AppVersion;

public class AboutActivity extends MirrorBaseActivity {

    protected void rateApp() { AppLinks.openRateApp(this); }
    /**
     * Empty hook called as the last step of onCreate, for subclasses to extend.
     */
    protected void onPostCreate() {}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so they already hold this screen's values when it runs.
        this.titleResId = R.string.menu_about_title;
        this.contentLayoutResId = R.layout.about;
        this.iconResId = R.drawable.icon;

        super.onCreate(savedInstanceState);

        if (AppVersion.store == AppVersion.AppStore.TANJARINE) {
            findViewById(R.id.aboutRateSection).setVisibility(View.GONE);
            ((TextView)findViewById(R.id.aboutWebsite)).setAutoLinkMask(0);
            ((TextView)findViewById(R.id.aboutEmail)).setAutoLinkMask(0);
            ((TextView)findViewById(R.id.aboutLinkText)).setAutoLinkMask(0);
            findViewById(R.id.aboutTranslateSection).setVisibility(View.GONE);
            findViewById(R.id.aboutMarketSection).setVisibility(View.GONE);
        }

        TextView linkify = (TextView)findViewById(R.id.aboutWebsite);
        // The same string serves as both the href and the visible text.
        linkify.setText(Html.fromHtml("<a href=\"" + getResources().getString(R.string.about_website) + "\">" + getResources().getString(R.string.about_website) + "</a>"));
        linkify.setMovementMethod(LinkMovementMethod.getInstance());
        makeLinksNoUnderline(linkify);

        linkify = (TextView)findViewById(R.id.aboutEmail);
        // The href gets a mailto: prefix while the label shows the bare address.
        linkify.setText(Html.fromHtml("<a href=\"" + "mailto:" + getResources().getString(R.string.about_email) + "\">" + getResources().getString(R.string.about_email) + "</a>"));
        linkify.setMovementMethod(LinkMovementMethod.getInstance());
        makeLinksNoUnderline(linkify);

        ((TextView)findViewById(R.id.aboutAppName)).setText(R.string.app_name);
        ((TextView)findViewById(R.id.aboutCopyright)).setText(String.format(getString(R.string.about_copyright), getString(R.string.about_company)));

        ((TextView)findViewById(R.id.aboutVersion)).setText(AppVersion.getVersionNameWithStore(this));

        linkify = (TextView)findViewById(R.id.aboutPrivacyPolicy);
        linkify.setText(Html.fromHtml("<a href=\"" + "http://www.vendor.example/privacy-policy.html" + "\">" + getResources().getString(R.string.about_privacyPolicy) + "</a>"));
        linkify.setMovementMethod(LinkMovementMethod.getInstance());
        makeLinksNoUnderline(linkify);

        linkify = (TextView)findViewById(R.id.aboutEula);
        linkify.setText(Html.fromHtml("<a href=\"" + "http://www.vendor.example/eula.html" + "\">" + getResources().getString(R.string.about_eula) + "</a>"));
        linkify.setMovementMethod(LinkMovementMethod.getInstance());
        makeLinksNoUnderline(linkify);

        onPostCreate();
    }

    // Replaces every link span of the text with one drawn without underline
    private void makeLinksNoUnderline(TextView textView) {
        // Copies into a SpannableString so spans can be removed and re-added whatever type getText
        // returns.
        SpannableString spannableString = new SpannableString(textView.getText());
        URLSpan[] spans = spannableString.getSpans(0, spannableString.length(), URLSpan.class);

        for (URLSpan urlSpan: spans) {
            int start = spannableString.getSpanStart(urlSpan);
            int end = spannableString.getSpanEnd(urlSpan);
            // Start and end are read first because getSpanStart returns -1 once the span has been
            // removed.
            spannableString.removeSpan(urlSpan);

            spannableString.setSpan(new NoUnderlineUrlSpan(urlSpan.getURL()), start, end, 0);
        }

        textView.setText(spannableString);
    }
    private class NoUnderlineUrlSpan extends URLSpan {
        public NoUnderlineUrlSpan(String url) { super(url); }

        @Override
        public void updateDrawState(TextPaint paint) {
            // super applies the link colour and turns the underline on; clearing it afterwards is
            // what removes it, so this order must stay.
            super.updateDrawState(paint);

            paint.setUnderlineText(false);
        }
    }

    /**
     * Takes the clicked View, the form Android needs for onClick handlers named in a layout; the
     * argument is unused.
     */
    public void openTranslationSystem(View view){
        TranslationLauncher.launch(this);
    }

    public void showRateApp(View view){
        rateApp();
    }
}
