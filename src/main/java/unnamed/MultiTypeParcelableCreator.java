/*
 * One Parcelable.Creator serves 30 parcelable types and picks the type by the kind number set at
 * construction. createFromParcel rebuilds an object from a parcel, either through the type's own
 * Parcel constructor or by reading its fields in this class. newArray returns an array of the same
 * type. Both methods switch on kind with the same numbering, 0 to 28, and any other value,
 * negatives included, falls through to WebViewLoginMethodHandler. Parcel values carry no names, so
 * each case must read in exactly the order the object was written.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.ResultReceiver;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.RatingCompat;
import android.support.v4.media.session.MediaSessionCompat$QueueItem;
import android.support.v4.media.session.MediaSessionCompat$ResultReceiverWrapper;
import android.support.v4.media.session.MediaSessionCompat$Token;
import android.support.v4.media.session.ParcelableVolumeInfo;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.versionedparcelable.ParcelImpl;

import coil.memory.MemoryCache$Key;

import com.facebook.Profile;
import com.facebook.login.WebViewLoginMethodHandler;
import com.facebook.share.internal.ShareFeedContent;
import com.facebook.share.model.CameraEffectArguments;
import com.facebook.share.model.CameraEffectTextures;
import com.facebook.share.model.ShareCameraEffectContent;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.ShareMediaContent;
import com.facebook.share.model.ShareMessengerURLActionButton;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.model.ShareStoryContent;
import com.facebook.share.model.ShareVideo;
import com.facebook.share.model.ShareVideoContent;
import com.firebase.ui.auth.data.model.User;
import com.google.android.material.datepicker.RangeDateSelector;
import com.google.android.material.datepicker.SingleDateSelector;
import com.google.android.material.internal.ParcelableSparseBooleanArray;
import com.google.android.material.internal.ParcelableSparseIntArray;
import com.google.firebase.Timestamp;
import com.google.firebase.messaging.RemoteMessage;

import java.util.LinkedHashMap;

public final class MultiTypeParcelableCreator implements Parcelable.Creator {
    /**
     * The kind is fixed for each instance. The same value selects matching branches in both
     * methods, so a creator built with 12 always reads and allocates the rating type.
     */
    public final int kind;

    public MultiTypeParcelableCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (this.kind) {
            case 0:
                return new MediaMetadataCompat(parcel);
            case 1:
                return new MediaSessionCompat$QueueItem(parcel);
            case 2:
                // Rebuilds the platform ResultReceiver with its own CREATOR and stores it in the
                // wrapper's field a.
                MediaSessionCompat$ResultReceiverWrapper mediaSessionCompat$ResultReceiverWrapper = new MediaSessionCompat$ResultReceiverWrapper();
                mediaSessionCompat$ResultReceiverWrapper.a = ResultReceiver.CREATOR.createFromParcel(parcel);
                return mediaSessionCompat$ResultReceiverWrapper;
            case 3:
                // With a null loader, readParcelable uses the default class loader. A null
                // parcelable is passed to the token unchanged.
                Parcelable readParcelable = parcel.readParcelable(null);
                return new MediaSessionCompat$Token(readParcelable);
            case 4:
                // The layout is the key, then an entry count, then that many pairs of strings.
                // Each getClass call throws NullPointerException on a null string. The map keeps
                // parcel order. A count of 0 gives an empty map, and a negative count makes the
                // LinkedHashMap constructor throw IllegalArgumentException.
                String key = parcel.readString();
                key.getClass();
                int count = parcel.readInt();
                LinkedHashMap linkedHashMap = new LinkedHashMap(count);
                for (int i = 0; i < count; i++) {
                    String extraKey = parcel.readString();
                    extraKey.getClass();
                    String extraValue = parcel.readString();
                    extraValue.getClass();
                    linkedHashMap.put(extraKey, extraValue);
                }
                return new MemoryCache$Key(key, linkedHashMap);
            case 5:
                return new ParcelImpl(parcel);
            case 6:
                // The layout is a count, then an int array of keys, then a boolean array of
                // values. The read calls fill arrays already sized to count and throw if a stored
                // length differs. For example, count 2 with keys [4, 9] and values [true, false]
                // puts 4 to true and 9 to false.
                int booleanCount = parcel.readInt();
                ParcelableSparseBooleanArray parcelableSparseBooleanArray = new ParcelableSparseBooleanArray(booleanCount);
                int[] booleanKeys = new int[booleanCount];
                boolean[] booleanValues = new boolean[booleanCount];
                parcel.readIntArray(booleanKeys);
                parcel.readBooleanArray(booleanValues);
                for (int i = 0; i < booleanCount; i++) {
                    parcelableSparseBooleanArray.put(booleanKeys[i], booleanValues[i]);
                }
                return parcelableSparseBooleanArray;
            case 7:
                // Uses the same layout as case 6, with int values instead of booleans.
                int intCount = parcel.readInt();
                ParcelableSparseIntArray parcelableSparseIntArray = new ParcelableSparseIntArray(intCount);
                int[] intKeys = new int[intCount];
                int[] intValues = new int[intCount];
                parcel.readIntArray(intKeys);
                parcel.readIntArray(intValues);
                for (int i = 0; i < intCount; i++) {
                    parcelableSparseIntArray.put(intKeys[i], intValues[i]);
                }
                return parcelableSparseIntArray;
            case 8:
                // Five ints are read in the order a, c, d, e, b. That order, not the field
                // letters, must match how the info was written.
                ParcelableVolumeInfo parcelableVolumeInfo = new ParcelableVolumeInfo();
                parcelableVolumeInfo.a = parcel.readInt();
                parcelableVolumeInfo.c = parcel.readInt();
                parcelableVolumeInfo.d = parcel.readInt();
                parcelableVolumeInfo.e = parcel.readInt();
                parcelableVolumeInfo.b = parcel.readInt();
                return parcelableVolumeInfo;
            case 9:
                return new PlaybackStateCompat(parcel);
            case 10:
                // Here and in cases 16 to 25, getClass throws NullPointerException on a null
                // parcel, and the type's own Parcel constructor does all the reading.
                parcel.getClass();
                return new Profile(parcel);
            case 11:
                RangeDateSelector rangeDateSelector = new RangeDateSelector();
                rangeDateSelector.a = null;
                rangeDateSelector.b = null;
                // readValue with Long's loader gives a Long or null, so either end of the range
                // can be unset.
                rangeDateSelector.a = (Long) parcel.readValue(Long.class.getClassLoader());
                rangeDateSelector.b = (Long) parcel.readValue(Long.class.getClassLoader());
                return rangeDateSelector;
            case 12:
                // Java evaluates arguments left to right, so the int is read before the float,
                // which is the layout this case expects.
                return new RatingCompat(parcel.readInt(), parcel.readFloat());
            case 13:
                Bundle bundle = null;
                // validateHeader returns the position where this object's data ends. Each field
                // starts with an int header whose low 16 bits, taken by the char cast, are
                // compared with 2. A field with id 2 is read as the bundle, and every other field
                // is skipped. For example, header 65538 casts to 2 and is read. If id 2 is missing
                // the message gets a null bundle, and if it repeats the last read wins.
                int end = ParcelReader.validateHeader(parcel);
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if (((char) header) != 2) {
                        ParcelReader.skipField(header, parcel);
                    } else {
                        bundle = ParcelReader.readBundle(header, parcel);
                    }
                }
                ParcelReader.ensureAtEnd(end, parcel);
                RemoteMessage remoteMessage = new RemoteMessage();
                remoteMessage.a = bundle;
                return remoteMessage;
            case 14:
                android.support.v4.os.ResultReceiver resultReceiver = new android.support.v4.os.ResultReceiver();
                // A null binder gives a null callback. queryLocalInterface returns the local
                // object when the binder lives in this process under that descriptor, and that
                // object is used directly. Otherwise a RemoteResultReceiverProxy that holds the
                // binder stands in for it.
                IBinder readStrongBinder = parcel.readStrongBinder();
                int stubFlags = ReceiverStub.flags;
                RemoteResultReceiver callback = null;
                if (readStrongBinder == null) {
                    callback = null;
                } else {
                    IInterface queryLocalInterface = readStrongBinder.queryLocalInterface(RemoteResultReceiver.DESCRIPTOR);
                    if (queryLocalInterface == null || !(queryLocalInterface instanceof RemoteResultReceiver)) {
                        RemoteResultReceiverProxy proxy = new RemoteResultReceiverProxy();
                        callback = proxy;
                        proxy.remote = readStrongBinder;
                    } else {
                        callback = (RemoteResultReceiver) queryLocalInterface;
                    }
                }
                resultReceiver.a = callback;
                return resultReceiver;
            case 15:
                parcel.getClass();
                // The content's Parcel constructor reads its common fields first. This case then
                // reads a string, the effect arguments and the effect textures, in that order.
                // Each parcelable is copied into a fresh builder, whose value serves as a Bundle
                // for the textures, so a null entry still yields an object built from an empty
                // builder.
                ShareCameraEffectContent shareCameraEffectContent = new ShareCameraEffectContent(parcel);
                shareCameraEffectContent.o = parcel.readString();
                ArgumentsBuilder builder = new ArgumentsBuilder();
                CameraEffectArguments cameraEffectArguments = (CameraEffectArguments) parcel.readParcelable(CameraEffectArguments.class.getClassLoader());
                if (cameraEffectArguments != null) {
                    builder.bundle.putAll(cameraEffectArguments.a);
                }
                shareCameraEffectContent.p = new CameraEffectArguments(builder);
                ShapeCallback shapeCallback = new ShapeCallback(7, (byte) 0);
                CameraEffectTextures cameraEffectTextures = (CameraEffectTextures) parcel.readParcelable(CameraEffectTextures.class.getClassLoader());
                if (cameraEffectTextures != null) {
                    ((Bundle) shapeCallback.value).putAll(cameraEffectTextures.a);
                }
                shareCameraEffectContent.q = new CameraEffectTextures(shapeCallback);
                return shareCameraEffectContent;
            case 16:
                parcel.getClass();
                return new ShareFeedContent(parcel);
            case 17:
                parcel.getClass();
                return new ShareHashtag(parcel);
            case 18:
                parcel.getClass();
                return new ShareLinkContent(parcel);
            case 19:
                parcel.getClass();
                return new ShareMediaContent(parcel);
            case 20:
                parcel.getClass();
                return new ShareMessengerURLActionButton(parcel);
            case 21:
                parcel.getClass();
                return new SharePhoto(parcel);
            case 22:
                parcel.getClass();
                return new SharePhotoContent(parcel);
            case 23:
                parcel.getClass();
                return new ShareStoryContent(parcel);
            case 24:
                parcel.getClass();
                return new ShareVideo(parcel);
            case 25:
                parcel.getClass();
                return new ShareVideoContent(parcel);
            case 26:
                SingleDateSelector singleDateSelector = new SingleDateSelector();
                // Reads one nullable Long, the same way as case 11.
                singleDateSelector.a = (Long) parcel.readValue(Long.class.getClassLoader());
                return singleDateSelector;
            case 27:
                parcel.getClass();
                // The long is read into a local first because the constructor takes the int first.
                // Reading both inline would consume them in the wrong order.
                long readLong = parcel.readLong();
                return new Timestamp(parcel.readInt(), readLong);
            case 28:
                // Reads four strings and then a Uri, in constructor argument order; none of them
                // is null-checked here.
                String readString = parcel.readString();
                String readString2 = parcel.readString();
                String readString3 = parcel.readString();
                String readString4 = parcel.readString();
                Uri uri = (Uri) parcel.readParcelable(Uri.class.getClassLoader());
                return new User(readString, readString2, readString3, readString4, uri);
            default:
                // Reached for every kind outside 0 to 28.
                parcel.getClass();
                return new WebViewLoginMethodHandler(parcel);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (this.kind) {
            case 0:
                return new MediaMetadataCompat[size];
            case 1:
                return new MediaSessionCompat$QueueItem[size];
            case 2:
                return new MediaSessionCompat$ResultReceiverWrapper[size];
            case 3:
                return new MediaSessionCompat$Token[size];
            case 4:
                return new MemoryCache$Key[size];
            case 5:
                return new ParcelImpl[size];
            case 6:
                return new ParcelableSparseBooleanArray[size];
            case 7:
                return new ParcelableSparseIntArray[size];
            case 8:
                return new ParcelableVolumeInfo[size];
            case 9:
                return new PlaybackStateCompat[size];
            case 10:
                return new Profile[size];
            case 11:
                return new RangeDateSelector[size];
            case 12:
                return new RatingCompat[size];
            case 13:
                return new RemoteMessage[size];
            case 14:
                return new android.support.v4.os.ResultReceiver[size];
            case 15:
                return new ShareCameraEffectContent[size];
            case 16:
                return new ShareFeedContent[size];
            case 17:
                return new ShareHashtag[size];
            case 18:
                return new ShareLinkContent[size];
            case 19:
                return new ShareMediaContent[size];
            case 20:
                return new ShareMessengerURLActionButton[size];
            case 21:
                return new SharePhoto[size];
            case 22:
                return new SharePhotoContent[size];
            case 23:
                return new ShareStoryContent[size];
            case 24:
                return new ShareVideo[size];
            case 25:
                return new ShareVideoContent[size];
            case 26:
                return new SingleDateSelector[size];
            case 27:
                return new Timestamp[size];
            case 28:
                return new User[size];
            default:
                return new WebViewLoginMethodHandler[size];
        }
    }
}
