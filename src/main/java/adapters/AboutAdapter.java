/*
 * Holds the about page's five texts as observable data. Each setter stores its value and then
 * calls notifyChange, which reports every property as changed. A binding that observes the
 * adapter, such as FragmentInformationAboutBinding through its slot 0, therefore goes dirty and
 * rebinds all five texts.
 */
package adapters;

import androidx.databinding.BaseObservable;

/**
 * The texts of the about page.
 */
public class AboutAdapter extends BaseObservable {
    private String appName;
    private String versionName;
    private String developerName;
    private String websiteUrl;
    private String contactEmail;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
        // Even a setter that stores the same value again notifies every listener, because nothing
        // compares the old value with the new one.
        notifyChange();
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
        notifyChange();
    }

    public String getDeveloperName() {
        return developerName;
    }

    public void setDeveloperName(String developerName) {
        this.developerName = developerName;
        notifyChange();
    }

    public String getWebsiteUrl() {
        return websiteUrl;
    }

    public void setWebsiteUrl(String websiteUrl) {
        this.websiteUrl = websiteUrl;
        notifyChange();
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
        notifyChange();
    }
}
