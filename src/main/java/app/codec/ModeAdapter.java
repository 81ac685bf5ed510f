/*
 * Gathers many unrelated callbacks behind one class, where the int mode fixed at construction
 * selects which branch runs inside each method. It turns database cursors into a long, a boolean
 * or a concatenated byte array, and rebuilds media objects from a Bundle. It also parses
 * serialized Tink AEAD keys, reads JSON values and applies the sRGB decoding curve.
 * getConstructor, resolveVersion, release and transform ignore mode entirely, and a mode a method
 * does not list falls into that method's default branch instead of failing.
 */
package app.codec;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.util.JsonReader;

import com.google.android.material.textfield.TextInputLayout;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

import aead.AesEaxKey;
import aead.AesEaxParameters;
import aead.AesEaxVariants;
import aead.AesGcmKey;
import aead.AesGcmParameters;
import aead.AesGcmSivKey;
import aead.AesGcmSivParameters;
import aead.AesGcmSivVariants;
import aead.AesGcmVariants;
import aead.ChaCha20Poly1305Key;
import aead.ChaCha20Poly1305Variants;
import aead.XChaCha20Poly1305Key;
import aead.XChaCha20Poly1305Variants;

import extractor.Extractor;
import extractor.ExtractorsFactory;

import java.lang.reflect.Constructor;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.util.ArrayList;
import java.util.Collections;

import json.JsonAdapters;

import logging.Logger;

import media.BooleanOption;
import media.Bundleable;
import media.IndexedPlaylist;
import media.MediaEntry.ClippingConfiguration;
import media.MediaEntry.ClippingDefaults;
import media.PlaybackSpeed;
import media.Playlist;
import media.Rating;
import media.VideoColorInfo;

import primitives.IntArrays;

import proto.AesEaxProto;
import proto.AesGcmProto;
import proto.AesGcmSivProto;
import proto.ChaCha20Poly1305Proto;
import proto.XChaCha20Poly1305Proto;

import resources.Resource;

import review.ReviewClient;

import selection.Selector.Session;

import serialization.KeyParser;
import serialization.KeySerialization;
import serialization.ParametersParser;
import serialization.ProtoKeySerialization;

import source.LoadData;
import source.LoadInfo;
import source.PlaylistList;

import state.DecisionState;

import store.EventStore;

import util.Assertions;
import util.CollectionUtil;
import util.Initializable;
import util.Listener;

import version.VersionComponent;

public final class ModeAdapter implements TransferFunction, Bundleable.BundleCreator, Initializable, ExtractorsFactory.ConstructorSource.Provider, EventStore.Function, TextInputLayout.f_2, KeyParser.Factory, VersionComponent.ContextVersionProvider, JsonAdapters.AdapterFactory, Listener.Callback {
    /**
     * Branch selector read by apply, fromJson, invoke, fromBundle and parseParameters. It is
     * final, so an instance's behaviour cannot change after construction.
     */
    public final int mode;

    public ModeAdapter(int mode) {
        this.mode = mode;
    }

    /**
     * Only mode is kept; the event, load info and load data arguments are not stored.
     */
    public ModeAdapter(ReviewClient.Event event, LoadInfo loadInfo, LoadData loadData, int mode) {
        this.mode = mode;
    }

    /**
     * Loads the extractor class by name, so it only has to exist at runtime. It throws
     * ClassNotFoundException if the class is absent, NoSuchMethodException if it has no public
     * no-argument constructor, and ClassCastException from asSubclass if it is not an Extractor.
     */
    @Override
    public final Constructor getConstructor() throws ClassNotFoundException, NoSuchMethodException {
        int[] flags = ExtractorsFactory.FLAGS;
        return Class.forName("androidx.media3.decoder.midi.MidiExtractor").asSubclass(Extractor.class).getConstructor(new Class[0]);
    }

    /**
     * Reads a database cursor according to mode. Each moveToNext call advances from the cursor's
     * current position, and only column 0 is read.
     */
    @Override
    public final Object apply(Object obj) {
        int mode = this.mode;
        boolean hasRows = false;
        switch (mode) {
            case 16:
                Cursor cursor = (Cursor) obj;
                Logger logger = EventStore.logger;
                // Only the first row counts, and an empty result gives 0 rather than null.
                if (cursor.moveToNext()) {
                    return Long.valueOf(cursor.getLong(0));
                }
                return 0L;
            case 17:
                Cursor cursor2 = (Cursor) obj;
                Logger logger2 = EventStore.logger;
                // True when the query returned at least one row; no row data is read.
                if (cursor2.getCount() > 0) {
                    hasRows = true;
                }
                return Boolean.valueOf(hasRows);
            default:
                Cursor cursor3 = (Cursor) obj;
                Logger logger3 = EventStore.logger;
                // Works in two passes: blobs are collected while their lengths are summed, then
                // copied into one array of exact size in row order. For example, rows of 3 and 5
                // bytes give an 8-byte array, and no rows give an empty array.
                ArrayList arrayList = new ArrayList();
                int totalLength = 0;
                while (cursor3.moveToNext()) {
                    byte[] blob = cursor3.getBlob(0);
                    arrayList.add(blob);
                    totalLength += blob.length;
                }
                byte[] bytes = new byte[totalLength];
                int offset = 0;
                for (int i = 0; i < arrayList.size(); i++) {
                    byte[] chunk = (byte[]) arrayList.get(i);
                    System.arraycopy(chunk, 0, bytes, offset, chunk.length);
                    offset += chunk.length;
                }
                return bytes;
        }
    }

    @Override
    public final Object fromJson(JsonReader jsonReader) {
        // Mode 28 reads through readOptionalValue, and every other mode falls back to readValue.
        switch (this.mode) {
            case 28:
                return JsonAdapters.readOptionalValue(jsonReader);
            default:
                return JsonAdapters.readValue(jsonReader);
        }
    }

    @Override
    public final void invoke(Object obj) {
        // Both branches only cast to ReviewClient and call getClass. That throws
        // NullPointerException for null and ClassCastException for any other type; nothing else
        // happens.
        switch (this.mode) {
            case 0:
                ((ReviewClient) obj).getClass();
                return;
            default:
                ((ReviewClient) obj).getClass();
                return;
        }
    }

    @Override
    public final String resolveVersion(Context context) {
        // Reports the app's targetSdkVersion as a decimal string, or an empty string when the
        // context has no ApplicationInfo.
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        return applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
    }

    @Override
    public final Bundleable fromBundle(Bundle bundle) {
        // Rebuilds a media object from a Bundle according to mode. Absent keys take the default
        // passed to each getter, and Assertions.checkArgument rejects bundles whose type tag or
        // values are out of range.
        switch (this.mode) {
            case 3:
                String fieldEnabled = BooleanOption.FIELD_ENABLED;
                boolean isBooleanType = true;
                // The shared rating-type field must be 0 for this record. A missing field reads as
                // -1 and fails the check.
                if (bundle.getInt(Rating.FIELD_RATING_TYPE, -1) != 0) {
                    isBooleanType = false;
                }
                Assertions.checkArgument(isBooleanType);
                // A disabled option comes back from the no-argument constructor, and any stored
                // value is ignored.
                if (!bundle.getBoolean(BooleanOption.FIELD_ENABLED, false)) {
                    return new BooleanOption();
                }
                return new BooleanOption(bundle.getBoolean(BooleanOption.FIELD_VALUE, false));
            case 4:
                ClippingDefaults.Builder builder = new ClippingDefaults.Builder();
                ClippingDefaults clippingDefaults = ClippingDefaults.DEFAULT;
                long defaultStart = clippingDefaults.startPositionMs;
                long startPositionMs = bundle.getLong(ClippingDefaults.FIELD_START_POSITION_MS, defaultStart);
                boolean validEnd = false;
                // Start must be non-negative; a missing start takes the value from
                // ClippingDefaults.DEFAULT.
                Assertions.checkArgument(startPositionMs >= 0);
                builder.startPositionMs = startPositionMs;
                long defaultEnd = clippingDefaults.endPositionMs;
                long endPositionMs = bundle.getLong(ClippingDefaults.FIELD_END_POSITION_MS, defaultEnd);
                // End may be any non-negative value or exactly Long.MIN_VALUE. For example, -5
                // fails the check while Long.MIN_VALUE passes.
                if (endPositionMs != Long.MIN_VALUE && endPositionMs < 0) {
                    validEnd = false;
                } else {
                    validEnd = true;
                }
                Assertions.checkArgument(validEnd);
                builder.endPositionMs = endPositionMs;
                builder.startsAtKeyFrame = bundle.getBoolean(ClippingDefaults.FIELD_STARTS_AT_KEY_FRAME, clippingDefaults.startsAtKeyFrame);
                builder.relativeToDefaultPosition = bundle.getBoolean(ClippingDefaults.FIELD_RELATIVE_TO_DEFAULT, clippingDefaults.relativeToDefaultPosition);
                builder.relativeToLiveWindow = bundle.getBoolean(ClippingDefaults.FIELD_RELATIVE_TO_LIVE_WINDOW, clippingDefaults.relativeToLiveWindow);
                return new ClippingConfiguration(builder);
            case 5:
                // Colour space, range and transfer each default to 0 when absent.
                return new VideoColorInfo(bundle.getInt(VideoColorInfo.FIELD_COLOR_SPACE, 0), bundle.getInt(VideoColorInfo.FIELD_COLOR_RANGE, 0), bundle.getInt(VideoColorInfo.FIELD_COLOR_TRANSFER, 0));
            case 6:
                String fieldSpeed = PlaybackSpeed.FIELD_SPEED;
                boolean isSpeedType = true;
                // The type tag must be 1 here, which tells this record apart from the mode 3
                // record that uses 0.
                if (bundle.getInt(Rating.FIELD_RATING_TYPE, -1) != 1) {
                    isSpeedType = false;
                }
                Assertions.checkArgument(isSpeedType);
                float speed = bundle.getFloat(PlaybackSpeed.FIELD_SPEED, -1.0f);
                // -1 is both the missing-key default and the stored marker for an unset speed, and
                // both lead to the no-argument constructor.
                if (speed == -1.0f) {
                    return new PlaybackSpeed();
                }
                return new PlaybackSpeed(speed);
            case 9:
                Bundle playlistBundle = bundle.getBundle(IndexedPlaylist.FIELD_PLAYLIST);
                // Both the nested playlist bundle and the index array are required; getClass
                // throws NullPointerException when either is absent.
                playlistBundle.getClass();
                Playlist playlist = (Playlist) Playlist.CREATOR.fromBundle(playlistBundle);
                int[] intArray = bundle.getIntArray(IndexedPlaylist.FIELD_INDICES);
                intArray.getClass();
                // An empty index array becomes an empty list. Otherwise the array is wrapped as a
                // list over its whole range, from 0 to its length.
                return new IndexedPlaylist(playlist,
                        intArray.length == 0 ? Collections.emptyList()
                        : new IntArrays.AsList(0, intArray.length, intArray));
            case 12:
                ArrayList parcelableArrayList = bundle.getParcelableArrayList(PlaylistList.FIELD_PLAYLISTS);
                // A missing list yields an empty PlaylistList; otherwise each stored entry is
                // converted through Playlist.CREATOR.
                if (parcelableArrayList == null) {
                    return new PlaylistList();
                }
                return new PlaylistList((Playlist[]) CollectionUtil.map(Playlist.CREATOR, parcelableArrayList).toArray(new Playlist[0]));
            default:
                // Any mode not listed above builds a Session from the bundle through its builder.
                Session session = Session.DEFAULT;
                Session.Builder builder3 = new Session.Builder(bundle);
                return new Session(builder3);
        }
    }

    /**
     * Parses a serialized Tink key by mode: 20 is AES-EAX, 21 is AES-GCM, 22 is AES-GCM-SIV, 23 is
     * ChaCha20-Poly1305, and any other mode is XChaCha20-Poly1305. Each branch checks the type
     * URL, decodes the protobuf and accepts only version 0. It then builds the key from the raw
     * key bytes, the variant taken from the output prefix, and the serialization's idRequirement.
     */
    @Override
    public final android.support.v4.media.a_2 parseParameters(KeySerialization keySerialization) throws GeneralSecurityException {
        ErrorReporter errorReporter = ErrorReporter.DEFAULT;
        // Tag size is fixed at 16 bytes for the EAX and GCM keys and is not read from the
        // serialization.
        Integer tagSize = 16;
        switch (this.mode) {
            case 20:
                ProtoKeySerialization protoKeySerialization = (ProtoKeySerialization) keySerialization;
                ParametersParser parametersParser = AesEaxVariants.PARSER;
                // A wrong type URL raises IllegalArgumentException, while the other failures in
                // this method raise GeneralSecurityException.
                if (!protoKeySerialization.typeUrl.equals("type.googleapis.com/google.crypto.tink.AesEaxKey")) {
                    throw new IllegalArgumentException("Wrong type URL in call to AesEaxParameters.parseParameters");
                }
                try {
                    AesEaxProto keyProto = AesEaxProto.parseFrom(protoKeySerialization.value, ExtensionRegistryLite.a());
                    if (keyProto.getVersion() != 0) {
                        throw new GeneralSecurityException("Only version 0 keys are accepted");
                    }
                    int size = keyProto.getKeyValue().size();
                    Integer keySize = size;
                    // EAX accepts 16-, 24- or 32-byte keys and a stored IV of 12 or 16 bytes. For
                    // example, a 20-byte key fails with InvalidAlgorithmParameterException before
                    // the IV is checked.
                    if (size == 16 || size == 24 || size == 32) {
                        int ivSize = keyProto.getParams().getIvSize();
                        if (ivSize == 12 || ivSize == 16) {
                            Integer ivSizeValue = Integer.valueOf(ivSize);
                            AesEaxParameters.Variant variant = AesEaxVariants.toVariant(protoKeySerialization.outputPrefix);
                            if (keySize != null) {
                                if (ivSizeValue != null) {
                                    if (tagSize != null) {
                                        AesEaxParameters aesEaxParameters = new AesEaxParameters(keySize, ivSizeValue, tagSize, variant);
                                        AesEaxKey.Builder builder = new AesEaxKey.Builder();
                                        builder.parameters = aesEaxParameters;
                                        builder.key = DecisionState.fromBytes(keyProto.getKeyValue().t(), errorReporter);
                                        builder.idRequirement = protoKeySerialization.idRequirement;
                                        return builder.build();
                                    }
                                    throw new GeneralSecurityException("Tag size is not set");
                                }
                                throw new GeneralSecurityException("IV size is not set");
                            }
                            throw new GeneralSecurityException("Key size is not set");
                        }
                        throw new GeneralSecurityException(String.format("Invalid IV size in bytes %d; acceptable values have 12 or 16 bytes", Integer.valueOf(ivSize)));
                    }
                    throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported", Integer.valueOf(size)));
                } catch (InvalidProtocolBufferException e) {
                    throw new GeneralSecurityException("Parsing AesEaxcKey failed");
                }
            case 21:
                ProtoKeySerialization protoKeySerialization2 = (ProtoKeySerialization) keySerialization;
                ParametersParser parametersParser2 = AesGcmVariants.PARSER;
                if (!protoKeySerialization2.typeUrl.equals("type.googleapis.com/google.crypto.tink.AesGcmKey")) {
                    throw new IllegalArgumentException("Wrong type URL in call to AesGcmParameters.parseParameters");
                }
                try {
                    AesGcmProto keyProto2 = AesGcmProto.parseFrom(protoKeySerialization2.value, ExtensionRegistryLite.a());
                    if (keyProto2.getVersion() == 0) {
                        int size2 = keyProto2.getKeyValue().size();
                        if (size2 == 16 || size2 == 24 || size2 == 32) {
                            Integer keySize2 = size2;
                            // The GCM IV size is fixed at 12 bytes rather than read from the
                            // proto.
                            Integer ivSize2 = 12;
                            AesGcmParameters.Variant variant2 = AesGcmVariants.toVariant(protoKeySerialization2.outputPrefix);
                            if (keySize2 != null) {
                                if (ivSize2 != null) {
                                    if (tagSize != null) {
                                        AesGcmParameters aesGcmParameters = new AesGcmParameters(keySize2, ivSize2, tagSize, variant2);
                                        AesGcmKey.Builder builder2 = new AesGcmKey.Builder();
                                        builder2.parameters = aesGcmParameters;
                                        builder2.key = DecisionState.fromBytes(keyProto2.getKeyValue().t(), errorReporter);
                                        builder2.idRequirement = protoKeySerialization2.idRequirement;
                                        return builder2.build();
                                    }
                                    throw new GeneralSecurityException("Tag size is not set");
                                }
                                throw new GeneralSecurityException("IV size is not set");
                            }
                            throw new GeneralSecurityException("Key size is not set");
                        }
                        throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported", Integer.valueOf(size2)));
                    }
                    throw new GeneralSecurityException("Only version 0 keys are accepted");
                } catch (InvalidProtocolBufferException e) {
                    throw new GeneralSecurityException("Parsing AesGcmKey failed");
                }
            case 22:
                ProtoKeySerialization protoKeySerialization3 = (ProtoKeySerialization) keySerialization;
                ParametersParser parametersParser3 = AesGcmSivVariants.PARSER;
                if (protoKeySerialization3.typeUrl.equals("type.googleapis.com/google.crypto.tink.AesGcmSivKey")) {
                    try {
                        AesGcmSivProto keyProto3 = AesGcmSivProto.parseFrom(protoKeySerialization3.value, ExtensionRegistryLite.a());
                        if (keyProto3.getVersion() == 0) {
                            int size3 = keyProto3.getKeyValue().size();
                            // GCM-SIV accepts only 16- or 32-byte keys, so a 24-byte key is
                            // rejected here although GCM accepts it.
                            if (size3 == 16 || size3 == 32) {
                                Integer keySize3 = size3;
                                AesGcmSivParameters.Variant variant3 = AesGcmSivVariants.toVariant(protoKeySerialization3.outputPrefix);
                                if (keySize3 != null) {
                                    AesGcmSivParameters aesGcmSivParameters = new AesGcmSivParameters(keySize3, variant3);
                                    AesGcmSivKey.Builder builder3 = new AesGcmSivKey.Builder();
                                    builder3.parameters = aesGcmSivParameters;
                                    builder3.key = DecisionState.fromBytes(keyProto3.getKeyValue().t(), errorReporter);
                                    builder3.idRequirement = protoKeySerialization3.idRequirement;
                                    return builder3.build();
                                }
                                throw new GeneralSecurityException("Key size is not set");
                            }
                            throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte and 32-byte AES keys are supported", Integer.valueOf(size3)));
                        }
                        throw new GeneralSecurityException("Only version 0 keys are accepted");
                    } catch (InvalidProtocolBufferException e) {
                        throw new GeneralSecurityException("Parsing AesGcmSivKey failed");
                    }
                } else {
                    throw new IllegalArgumentException("Wrong type URL in call to AesGcmSivParameters.parseParameters");
                }
            case 23:
                ProtoKeySerialization protoKeySerialization4 = (ProtoKeySerialization) keySerialization;
                ParametersParser parametersParser4 = ChaCha20Poly1305Variants.PARSER;
                if (protoKeySerialization4.typeUrl.equals("type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key")) {
                    try {
                        ChaCha20Poly1305Proto keyProto4 = ChaCha20Poly1305Proto.parseFrom(protoKeySerialization4.value, ExtensionRegistryLite.a());
                        if (keyProto4.getVersion() == 0) {
                            // This branch checks only the version; the key bytes and the variant
                            // from the output prefix go straight to ChaCha20Poly1305Key.create.
                            return ChaCha20Poly1305Key.create(ChaCha20Poly1305Variants.toVariant(protoKeySerialization4.outputPrefix), DecisionState.fromBytes(keyProto4.getKeyValue().t(), errorReporter), protoKeySerialization4.idRequirement);
                        }
                        throw new GeneralSecurityException("Only version 0 keys are accepted");
                    } catch (InvalidProtocolBufferException e) {
                        throw new GeneralSecurityException("Parsing ChaCha20Poly1305Key failed");
                    }
                } else {
                    throw new IllegalArgumentException("Wrong type URL in call to ChaCha20Poly1305Parameters.parseParameters");
                }
            default:
                ProtoKeySerialization protoKeySerialization5 = (ProtoKeySerialization) keySerialization;
                ParametersParser parametersParser5 = XChaCha20Poly1305Variants.PARSER;
                if (protoKeySerialization5.typeUrl.equals("type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key")) {
                    try {
                        XChaCha20Poly1305Proto keyProto5 = XChaCha20Poly1305Proto.parseFrom(protoKeySerialization5.value, ExtensionRegistryLite.a());
                        if (keyProto5.getVersion() == 0) {
                            // Follows the same flow as mode 23, but for the XChaCha20-Poly1305 key
                            // type.
                            return XChaCha20Poly1305Key.create(XChaCha20Poly1305Variants.toVariant(protoKeySerialization5.outputPrefix), DecisionState.fromBytes(keyProto5.getKeyValue().t(), errorReporter), protoKeySerialization5.idRequirement);
                        }
                        throw new GeneralSecurityException("Only version 0 keys are accepted");
                    } catch (InvalidProtocolBufferException e) {
                        throw new GeneralSecurityException("Parsing XChaCha20Poly1305Key failed");
                    }
                } else {
                    throw new IllegalArgumentException("Wrong type URL in call to XChaCha20Poly1305Parameters.parseParameters");
                }
        }
    }

    /**
     * Closes the handle it is given; mode is not consulted.
     */
    @Override
    public final void release(Object obj) {
        ((Resource.Handle) obj).close();
    }

    /**
     * Applies the sRGB decoding curve to the absolute value and then restores the sign. At or
     * above 0.04045 it computes ((|d|+0.055)/1.055)^2.4, where 0.94787 is 1/1.055; below that it
     * computes |d|/12.92. For example, 0.5 gives about 0.214, 0.02 gives about 0.00155 and -0.5
     * gives about -0.214, so negative input is mirrored rather than clamped.
     */
    @Override
    public final double transform(double d) {
        double abs = Math.abs(d);
        if (abs >= 0.04045d) {
            abs = Math.pow(0.9478672985781991d * abs + 0.05213270142180095d, 2.4d);
        } else {
            abs *= 0.07739938080495357d;
        }
        return Math.copySign(abs, d);
    }
}
