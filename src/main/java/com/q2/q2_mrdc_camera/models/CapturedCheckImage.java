/*
 * Holds one captured check side as a file plus a confirmed flag, and travels between activities as
 * a Parcelable. The file and side are fixed at construction, and only the confirmed flag changes
 * afterwards. Parcelling writes the file path, the side and the flag as an int. The parcel
 * constructor reads them back in that same order, so the two must change together.
 */
package com.q2.q2_mrdc_camera.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

/**
 * A captured check side (0 = front, 1 = back) written to a file, and whether the user confirmed it.
 */
public class CapturedCheckImage implements Parcelable {
    private final File imageBytesFile;
    private final int checkSide;
    /**
     * The public constructor never sets this, so a new image starts unconfirmed.
     */
    private boolean userConfirmed;

    public CapturedCheckImage(File imageBytesFile, int checkSide) {
        this.imageBytesFile = imageBytesFile;
        this.checkSide = checkSide;
    }

    protected CapturedCheckImage(Parcel in) {
        // Only the path crosses the parcel. The receiver gets a new File for the same path, not
        // the image bytes.
        imageBytesFile = new File(in.readString());
        checkSide = in.readInt();
        // The flag travels as an int: 1 reads back as true and any other value as false.
        userConfirmed = in.readInt() == 1;
    }

    public File getImageBytesFile() {
        return imageBytesFile;
    }

    public int getCheckSide() {
        return checkSide;
    }

    public boolean isUserConfirmed() {
        return userConfirmed;
    }

    public void setUserConfirmed(boolean userConfirmed) {
        this.userConfirmed = userConfirmed;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageBytesFile.getPath());
        dest.writeInt(checkSide);
        dest.writeInt(userConfirmed ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this static field; Android looks up CREATOR to rebuild instances and
     * arrays.
     */
    public static final Creator<CapturedCheckImage> CREATOR = new Creator<CapturedCheckImage>() {
        @Override
        public CapturedCheckImage createFromParcel(Parcel in) {
            return new CapturedCheckImage(in);
        }

        @Override
        public CapturedCheckImage[] newArray(int size) {
            return new CapturedCheckImage[size];
        }
    };
}
