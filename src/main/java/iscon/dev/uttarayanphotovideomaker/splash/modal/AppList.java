/*
 * Holds one promoted app's name, link and image URL, made Parcelable so instances can be written
 * to a Parcel and rebuilt from one.
 */
package iscon.dev.uttarayanphotovideomaker.splash.modal;

import android.os.Parcel;
import android.os.Parcelable;

public class AppList implements Parcelable {


    private String appName;
    private String appUrl, appImage;

    public AppList() {

    }

    /**
     * Reads the fields in the exact order that writeToParcel writes them; changing one order
     * without the other swaps the values.
     */
    private AppList(Parcel in) {
        appName = in.readString();
        appUrl = in.readString();
        appImage = in.readString();

    }

    public static final Creator<AppList> CREATOR = new Creator<AppList>() {
        @Override
        public AppList createFromParcel(Parcel in) {
            return new AppList(in);
        }

        @Override
        public AppList[] newArray(int size) {
            return new AppList[size];
        }
    };

    public String getAppName() {
        return appName;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public String getAppImage() {
        return appImage;
    }


    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public void setAppImage(String appImage) {
        this.appImage = appImage;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special-content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appName);
        dest.writeString(appUrl);
        dest.writeString(appImage);
    }
}
