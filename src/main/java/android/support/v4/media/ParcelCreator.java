/*
 * Rebuilds objects of many unrelated classes through one Parcelable.Creator, chosen by the integer
 * type fixed at construction. createFromParcel and newArray switch on the same values, so each
 * type both restores one class and allocates arrays of that class. Values 0 through 27 each have
 * their own case, and every other value goes to the default, which reads a GoogleSignInAccount
 * field by field. Most cases hand the parcel to the target's Parcel constructor; a few read fields
 * directly, and case 1 converts a platform MediaDescription into a MediaDescriptionCompat through
 * a scratch MediaHolder.
 */
package android.support.v4.media;

import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Bitmap;
import android.media.MediaDescription;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.session.MediaSessionCompat$QueueItem;
import android.support.v4.media.session.MediaSessionCompat$ResultReceiverWrapper;
import android.support.v4.media.session.MediaSessionCompat$Token;
import android.support.v4.media.session.ParcelableVolumeInfo;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.IntentSenderRequest;
import androidx.appcompat.widget.k0_2;
import androidx.appcompat.widget.m_2;
import androidx.fragment.app.b1_2;
import androidx.fragment.app.b_2;
import androidx.fragment.app.c_2;
import androidx.fragment.app.g1_2;
import androidx.fragment.app.l1_2;
import androidx.fragment.app.v0_2;
import androidx.recyclerview.widget.b0_2;
import androidx.recyclerview.widget.x1_2;
import androidx.recyclerview.widget.z1_2;
import androidx.versionedparcelable.ParcelImpl;

import address.AddressUtils;

import auth.ActionButtonsHolder;
import auth.BleMode;

import support.Preconditions;

import config.ClientConfig;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

import parcelwriter.FeatureFlags;

import java.util.ArrayList;

import loader.MediaDescriptionLoader;

import state.ParcelState;

public final class ParcelCreator implements Parcelable.Creator {
    /**
     * Set once in the constructor and read by both switches, so a given creator always yields one
     * class.
     */
    public final int type;

    public ParcelCreator(int type) {
        this.type = type;
    }

    @Override
    public final Object createFromParcel(final Parcel parcel) {
        switch (this.type) {
            default: {
                // GoogleSignInAccount is read field by field from its header-delimited block
                final int setHeader = FeatureFlags.readHeader(parcel);
                // Every field starts at null or zero, so any field absent from the parcel reaches
                // the constructor with that default.
                String string = null;
                String string2 = null;
                String string3 = null;
                String string4 = null;
                Uri uri = null;
                String string5 = null;
                String consume = null;
                ArrayList<Scope> sortedList = null;
                String string6 = null;
                String string7 = null;
                long long1 = 0L;
                int int1 = 0;
                while (parcel.dataPosition() < setHeader) {
                    final int int2 = parcel.readInt();
                    // Each field starts with an int whose low 16 bits, kept by the char cast, give
                    // the field number; the full int is passed to each read helper.
                    switch ((char)int2) {
                        case 1: {
                            int1 = FeatureFlags.readInt(parcel, int2);
                            continue;
                        }
                        case 2: {
                            string = FeatureFlags.readString(parcel, int2);
                            continue;
                        }
                        case 3: {
                            string2 = FeatureFlags.readString(parcel, int2);
                            continue;
                        }
                        case 4: {
                            string3 = FeatureFlags.readString(parcel, int2);
                            continue;
                        }
                        case 5: {
                            string4 = FeatureFlags.readString(parcel, int2);
                            continue;
                        }
                        case 6: {
                            uri = (Uri)FeatureFlags.readParcelable(parcel, int2, Uri.CREATOR);
                            continue;
                        }
                        case 7: {
                            string5 = FeatureFlags.readString(parcel, int2);
                            continue;
                        }
                        case 8: {
                            long1 = FeatureFlags.readLong(parcel, int2);
                            continue;
                        }
                        case 9: {
                            consume = FeatureFlags.readString(parcel, int2);
                            continue;
                        }
                        case 10: {
                            sortedList = FeatureFlags.readTypedList(parcel, int2, Scope.CREATOR);
                            continue;
                        }
                        case 11: {
                            string6 = FeatureFlags.readString(parcel, int2);
                            continue;
                        }
                        case 12: {
                            string7 = FeatureFlags.readString(parcel, int2);
                            continue;
                        }
                        // Unknown field numbers are skipped instead of failing, so a parcel
                        // carrying extra fields still reads.
                        default: {
                            FeatureFlags.skipUnknownField(parcel, int2);
                            continue;
                        }
                    }
                }
                // Called with the same end position once the loop has stopped.
                FeatureFlags.finishHeader(parcel, setHeader);
                // Constructor arguments follow field numbers 1 through 12 in order.
                return new GoogleSignInAccount(int1, string, string2, string3, string4, uri, string5, long1, consume, sortedList, string6, string7);
            }
            // Cases like these pass the whole parcel to the class's own Parcel constructor, which
            // does all the field reading.
            case 27: {
                return new AddressUtils(parcel);
            }
            case 26: {
                return new BleMode(parcel);
            }
            case 25: {
                return new ActionButtonsHolder(parcel);
            }
            case 24: {
                return new ParcelImpl(parcel);
            }
            case 23: {
                return new z1_2(parcel);
            }
            case 22: {
                return new x1_2(parcel);
            }
            case 21: {
                return new b0_2(parcel);
            }
            case 20: {
                return new l1_2(parcel);
            }
            case 19: {
                return new g1_2(parcel);
            }
            case 18: {
                return new b1_2(parcel);
            }
            case 17: {
                return new v0_2(parcel);
            }
            case 16: {
                return new c_2(parcel);
            }
            case 15: {
                return new b_2(parcel);
            }
            case 14: {
                return new ParcelState(parcel);
            }
            case 13: {
                return new k0_2(parcel);
            }
            case 12: {
                return new m_2(parcel);
            }
            case 11: {
                Preconditions.checkNotNullParameter(parcel, "inParcel");
                // This case reads its fields directly, so the order must match how
                // IntentSenderRequest is written: sender, fill-in Intent, then the flags mask and
                // flags values ints.
                Parcelable parcelable = parcel.readParcelable(IntentSender.class.getClassLoader());
                // Only the sender is required; a null sender fails here, while the fill-in Intent
                // may be null.
                Preconditions.checkNotNull(parcelable);
                return new IntentSenderRequest((IntentSender)parcelable, (Intent)parcel.readParcelable(Intent.class.getClassLoader()), parcel.readInt(), parcel.readInt());
            }
            case 10: {
                return new ActivityResult(parcel);
            }
            case 9: {
                return new ClientConfig(parcel);
            }
            case 8: {
                return new PlaybackStateCompat(parcel);
            }
            case 7: {
                return new ParcelableVolumeInfo(parcel);
            }
            case 6: {
                // The token wraps the raw Parcelable, read with no class loader given.
                return new MediaSessionCompat$Token(parcel.readParcelable(null));
            }
            case 5: {
                return new MediaSessionCompat$ResultReceiverWrapper(parcel);
            }
            case 4: {
                return new MediaSessionCompat$QueueItem(parcel);
            }
            case 3: {
                // A rating is its style int followed by its float value, read in that order.
                return new RatingCompat(parcel.readInt(), parcel.readFloat());
            }
            case 2: {
                return new MediaMetadataCompat(parcel);
            }
            case 1: {
                // The platform description is parsed first and then copied into a
                // MediaDescriptionCompat; a null result makes this case return null.
                final Object descriptionObject = MediaDescription.CREATOR.createFromParcel(parcel);
                if (descriptionObject != null) {
                    // MediaHolder(0) skips the geofence setup and serves only as a holder for the
                    // eight description fields.
                    final MediaHolder builder = new MediaHolder(0);
                    final MediaDescription description = (MediaDescription)descriptionObject;
                    ((MediaHolder)builder).mediaId = description.getMediaId();
                    ((MediaHolder)builder).title = description.getTitle();
                    ((MediaHolder)builder).subtitle = description.getSubtitle();
                    ((MediaHolder)builder).description = description.getDescription();
                    ((MediaHolder)builder).iconBitmap = description.getIconBitmap();
                    ((MediaHolder)builder).iconUri = description.getIconUri();
                    final Bundle extras = description.getExtras();
                    Uri uri3;
                    if (extras != null) {
                        // The class loader is set before the lookup so the bundle can unparcel the
                        // Uri stored under the compat media-URI key.
                        extras.setClassLoader(MediaDescriptionLoader.class.getClassLoader());
                        uri3 = (Uri)extras.getParcelable("android.support.v4.media.description.MEDIA_URI");
                    }
                    else {
                        uri3 = null;
                    }
                    Object o;
                    // When a media URI was packed into extras, the packing keys are stripped; if
                    // the bundle holds exactly those two keys, extras were null before packing, so
                    // null is restored. Example: extras holding MEDIA_URI and NULL_BUNDLE_FLAG
                    // give null extras, while MEDIA_URI plus a key "k" leaves a bundle with just
                    // "k".
                    if (uri3 != null) {
                        if (extras.containsKey("android.support.v4.media.description.NULL_BUNDLE_FLAG") && extras.size() == 2) {
                            o = null;
                        }
                        else {
                            extras.remove("android.support.v4.media.description.MEDIA_URI");
                            extras.remove("android.support.v4.media.description.NULL_BUNDLE_FLAG");
                            o = extras;
                        }
                    }
                    else {
                        // Without a packed URI the extras bundle passes through unchanged,
                        // possibly null.
                        o = extras;
                    }
                    ((MediaHolder)builder).extras = o;
                    // A URI taken from extras wins over the description's own media URI.
                    if (uri3 != null) {
                        ((MediaHolder)builder).mediaUri = uri3;
                    }
                    else {
                        ((MediaHolder)builder).mediaUri = description.getMediaUri();
                    }
                    final MediaDescriptionCompat descriptionCompat = new MediaDescriptionCompat((String)((MediaHolder)builder).mediaId, (CharSequence)((MediaHolder)builder).title, (CharSequence)((MediaHolder)builder).subtitle, (CharSequence)((MediaHolder)builder).description, (Bitmap)((MediaHolder)builder).iconBitmap, (Uri)((MediaHolder)builder).iconUri, (Bundle)((MediaHolder)builder).extras, (Uri)((MediaHolder)builder).mediaUri);
                    // The parsed platform description is stored in the compat object's y field.
                    descriptionCompat.y = descriptionObject;
                    return descriptionCompat;
                }
                return null;
            }
            case 0: {
                return new MediaBrowserCompat$MediaItem(parcel);
            }
        }
    }

    @Override
    public final Object[] newArray(final int n) {
        switch (this.type) {
            default: {
                return new GoogleSignInAccount[n];
            }
            case 27: {
                return new AddressUtils[n];
            }
            case 26: {
                return new BleMode[n];
            }
            case 25: {
                return new ActionButtonsHolder[n];
            }
            case 24: {
                return new ParcelImpl[n];
            }
            case 23: {
                return new z1_2[n];
            }
            case 22: {
                return new x1_2[n];
            }
            case 21: {
                return new b0_2[n];
            }
            case 20: {
                return new l1_2[n];
            }
            case 19: {
                return new g1_2[n];
            }
            case 18: {
                return new b1_2[n];
            }
            case 17: {
                return new v0_2[n];
            }
            case 16: {
                return new c_2[n];
            }
            case 15: {
                return new b_2[n];
            }
            case 14: {
                return new ParcelState[n];
            }
            case 13: {
                return new k0_2[n];
            }
            case 12: {
                return new m_2[n];
            }
            case 11: {
                return new IntentSenderRequest[n];
            }
            case 10: {
                return new ActivityResult[n];
            }
            case 9: {
                return new ClientConfig[n];
            }
            case 8: {
                return new PlaybackStateCompat[n];
            }
            case 7: {
                return new ParcelableVolumeInfo[n];
            }
            case 6: {
                return new MediaSessionCompat$Token[n];
            }
            case 5: {
                return new MediaSessionCompat$ResultReceiverWrapper[n];
            }
            case 4: {
                return new MediaSessionCompat$QueueItem[n];
            }
            case 3: {
                return new RatingCompat[n];
            }
            case 2: {
                return new MediaMetadataCompat[n];
            }
            case 1: {
                // Case 1 arrays hold MediaDescriptionCompat, the converted result, not the
                // platform MediaDescription parsed along the way.
                return new MediaDescriptionCompat[n];
            }
            case 0: {
                return new MediaBrowserCompat$MediaItem[n];
            }
        }
    }
}
