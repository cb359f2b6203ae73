/*
 * Carries an app's package name and display label as a Parcelable; Step2Activity steps through a
 * list of them during its scan animation.
 */
package soltezo.boost;

import android.os.Parcel;
import android.os.Parcelable;

public class ScanItem implements Parcelable {
    private String packageName;
    private String label;

    public ScanItem(String packageName, String label) {
        this.packageName = packageName;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public String getPackageName() {
        return packageName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor, package name first
        // and then label. Swapping the order on either side swaps the two fields for the receiver.
        dest.writeString(this.packageName);
        dest.writeString(this.label);
    }

    /**
     * Leaves both fields null.
     */
    public ScanItem() {
    }

    protected ScanItem(Parcel in) {
        this.packageName = in.readString();
        this.label = in.readString();
    }

    /**
     * Android looks up this static field to rebuild instances from a Parcel; newArray sizes arrays
     * when a typed array is read back.
     */
    public static final Parcelable.Creator<ScanItem> CREATOR = new Parcelable.Creator<ScanItem>() {
        @Override
        public ScanItem createFromParcel(Parcel source) {
            return new ScanItem(source);
        }

        @Override
        public ScanItem[] newArray(int size) {
            return new ScanItem[size];
        }
    };
}
