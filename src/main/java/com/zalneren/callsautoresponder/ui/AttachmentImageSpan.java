/*
 * An ImageSpan that can be written to and restored from a Parcel, carrying a kind, flags, a name
 * and a URI. Restoring goes through CREATOR, which calls the private Parcel constructor.
 */
package com.zalneren.callsautoresponder.ui;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.style.ImageSpan;

import com.zalneren.callsautoresponder.CallsAutoresponderApplication;

import unnamed.Logger2;

public class AttachmentImageSpan extends ImageSpan implements Parcelable {
    
    private Uri uri;
    private String name;
    private int kind;
    private int flags;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if(Logger2.DEBUG)Logger2.debug("AttachmentImageSpan", "writeToParcel");
        // The write order kind, flags, name, uri must match the read order in the Parcel
        // constructor; changing one without the other shifts every restored field.
        dest.writeInt(kind);
        // this.flags is the span's own field, not the flags parameter.
        dest.writeInt(this.flags);
        dest.writeString(name);
        dest.writeString(uri.toString());
    }

    private AttachmentImageSpan(Parcel in) {
        // The image span is built with the application context and Uri.EMPTY; the parcelled URI is
        // kept only in the uri field.
        super(CallsAutoresponderApplication.getContext(), Uri.EMPTY);
        kind = in.readInt();
        flags = in.readInt();
        name = in.readString();
        uri = Uri.parse(in.readString());
        if(Logger2.DEBUG)Logger2.debug("AttachmentImageSpan", "AttachmentImageSpan CTOR");
    }

    /**
     * Parcelable requires this static field, which the platform uses to recreate single spans and
     * arrays of them.
     */
    public static final Creator<AttachmentImageSpan> CREATOR = new Creator<AttachmentImageSpan>() {
        @Override
        public AttachmentImageSpan createFromParcel(Parcel in) {
            return new AttachmentImageSpan(in);
        }

        @Override
        public AttachmentImageSpan[] newArray(int size) {
            return new AttachmentImageSpan[size];
        }
    };

}
