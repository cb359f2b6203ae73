/*
 * A parcelable holder for a named group of scan items plus a subtitle, so a category can be passed
 * through a Parcel between components.
 */
package soltezo.boost;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BoostCategory implements Parcelable {
    private String name;
    private List<ScanItem> apps;
    /**
     * No accessor is given for subtitle; it only moves through the parcel.
     */
    private String subtitle;

    public BoostCategory() {

    }

    public List<ScanItem> getApps() {
        return apps;
    }

    public String getName() {
        return name;
    }

    public void setApps(List<ScanItem> apps) {
        this.apps = apps;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order name, subtitle, apps must match the read order in the Parcel
        // constructor; changing one without the other shifts every field.
        dest.writeString(name);
        dest.writeString(subtitle);
        dest.writeTypedList(apps);
    }

    protected BoostCategory(Parcel in) {
        name = in.readString();
        subtitle = in.readString();
        // The list is rebuilt with ScanItem.CREATOR, so ScanItem's parcel format must match what
        // writeTypedList wrote.
        apps = in.createTypedArrayList(ScanItem.CREATOR);
    }

    public static final Creator<BoostCategory> CREATOR = new Creator<BoostCategory>() {
        @Override
        public BoostCategory createFromParcel(Parcel in) {
            return new BoostCategory(in);
        }

        @Override
        public BoostCategory[] newArray(int size) {
            return new BoostCategory[size];
        }
    };
}
