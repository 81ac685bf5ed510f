/*
 * Gathers many unrelated callback interfaces in one class, with the int type fixed at construction
 * choosing what some of them do. e reads JSON, either by delegating to vb.a_2.b for type 26 or by
 * filling a ub.o_2 builder from four named keys. h turns a Bundle back into one of several z3
 * objects, reading each key with a fallback when it is absent, and transform maps a double through
 * a piecewise power curve for type 0 and returns it unchanged otherwise. The remaining methods
 * ignore type and make one call each, such as loading a FLAC extractor constructor by reflection
 * or reading the installer package name; no state is held beyond type.
 */
package app.codec;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.JsonReader;

import c4.e0_2;

import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.components.ComponentRegistrar;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import la.l0_2;

import m4.b0_2;

import z3.f0_2;
import z3.i0_2;
import z3.k0_2;
import z3.n0_2;
import z3.x_2;

public final class BundleCodec implements TransferFunction, z3.i_2.a_2, c4.g_2, t4.j_2.a_2.a_3, o7.r_2.a_2, oc.f_2.a_2,
        mb.f_2, vb.a_2.a_3, b9.k_2 {
    /**
     * Set once in the constructor; e, h and transform switch on it, and a value none of them
     * lists, such as 8 in h or 1 in e, takes their default branch.
     */
    public final int type;

    public BundleCodec(int type) {
        this.type = type;
    }

    @Override
    public Constructor a() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // static read that initializes t4.j_2 before the lookup
        int[] order = t4.j_2.e;
        // FlacLibrary.isAvailable is called reflectively on null, as a static method, and only a
        // TRUE result yields the FlacExtractor constructor taking an int; otherwise null is
        // returned. A missing class reaches the caller as ClassNotFoundException, and a
        // FlacExtractor that is not a t4.n_2 fails in asSubclass with ClassCastException.
        return Boolean.TRUE.equals(Class.forName("androidx.media3.decoder.flac.FlacLibrary").getMethod("isAvailable")
                .invoke(null))
                ? Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(t4.n_2.class).getConstructor(int.class)
                : null;
    }

    @Override
    public Object apply(Object cursor) {
        // Advances the cursor and returns the boxed result, so false marks the end of the rows;
        // the argument must be a Cursor or the cast throws.
        return ((Cursor) cursor).moveToNext();
    }

    @Override
    public void b(Object resource) {
        ((b0_2.b_2) resource).b.a();
    }

    @Override
    public List c(ComponentRegistrar registrar) {
        return registrar.getComponents();
    }

    @Override
    public Object e(JsonReader reader) throws IOException {
        // Only 26 is special-cased; every other type parses the four-key object below.
        switch (type) {
            case 26:
                return vb.a_2.b(reader);

            default: {
                // static read that initializes vb.a_2 before parsing
                ec.d_2 encoder = vb.a_2.a;
                ub.o_2.a_2 builder = new ub.o_2.a_2();
                reader.beginObject();
                // Keys may come in any order; unknown keys are skipped with skipValue so extra
                // fields don't break parsing, and a key that never appears leaves its builder
                // field untouched.
                while (reader.hasNext()) {
                    String name = reader.nextName();
                    switch (name) {
                        case "name": {
                            String value = reader.nextString();
                            if (value == null) {
                                throw new NullPointerException("Null name");
                            }
                            builder.c = value;
                            break;
                        }
                        case "size":
                            builder.b = reader.nextLong();
                            break;
                        case "uuid": {
                            // The uuid arrives Base64-encoded; malformed input makes Base64.decode
                            // throw IllegalArgumentException, and the decoded bytes become a
                            // string in charset ub.b0_2.a.
                            byte[] decoded = Base64.decode(reader.nextString(), 2);
                            builder.d = new String(decoded, ub.b0_2.a);
                            break;
                        }
                        case "baseAddress":
                            builder.a = reader.nextLong();
                            break;
                        default:
                            reader.skipValue();
                            break;
                    }
                }
                // endObject consumes the closing brace, leaving the reader positioned after this
                // object for the caller.
                reader.endObject();
                return builder.a();
            }
        }
    }

    @Override
    public String g(Context context) {
        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        // getInstallerPackageName returns null when no installer is recorded, and then an empty
        // string is returned without calling FirebaseCommonRegistrar.a.
        return installerPackageName != null
                ? FirebaseCommonRegistrar.a(installerPackageName)
                : "";
    }

    @Override
    public z3.i_2 h(Bundle bundle) {
        // Each case rebuilds one object type from the keys it was saved under; any type not
        // listed, including 0, 1 and 8, decodes the n0_2.a_2 form in the default branch.
        switch (type) {
            case 2: {
                long time = bundle.getLong(z3.c_2.a_2.j);
                int count = bundle.getInt(z3.c_2.a_2.k);
                int otherCount = bundle.getInt(z3.c_2.a_2.r);
                // Absent arrays and lists become empty arrays below, while absent longs, ints and
                // the boolean read as 0 or false. The constructor takes intValues before the Uri
                // array, not in read order.
                ArrayList uriList = bundle.getParcelableArrayList(z3.c_2.a_2.l);
                int[] intValues = bundle.getIntArray(z3.c_2.a_2.m);
                long[] longValues = bundle.getLongArray(z3.c_2.a_2.n);
                long offset = bundle.getLong(z3.c_2.a_2.p);
                boolean flag = bundle.getBoolean(z3.c_2.a_2.q);
                return new z3.c_2.a_2(time, count, otherCount, intValues == null ? new int[0] : intValues,
                        uriList == null ? new Uri[0] : (Uri[]) uriList.toArray(new Uri[0]),
                        longValues == null ? new long[0] : longValues, offset, flag);
            }

            case 3:
                // Absent ints read as -1 rather than 0, and an absent byte array stays null.
                return new z3.k_2(bundle.getInt(z3.k_2.j, -1), bundle.getInt(z3.k_2.k, -1), bundle.getInt(z3.k_2.l, -1),
                        bundle.getByteArray(z3.k_2.m), bundle.getInt(z3.k_2.n, -1), bundle.getInt(z3.k_2.p, -1));

            case 4: {
                z3.r_2 defaults = z3.r_2.N;
                z3.r_2.a_2 builder = new z3.r_2.a_2();
                if (bundle != null) {
                    ClassLoader classLoader = c4.b_2.class.getClassLoader();
                    // static read that initializes e0_2
                    int level = e0_2.a_5;
                    // Setting the class loader lets the Parcelable values read below, x_2 and
                    // z3.o_2, be unmarshalled with this app's classes.
                    bundle.setClassLoader(classLoader);
                }
                String string = bundle.getString(z3.r_2.O);
                // Each string and number falls back to the matching field of the shared defaults
                // z3.r_2.N when its key is absent, so a bundle holding only some keys still fills
                // every one of these builder fields.
                builder.a = string == null ? defaults.a : string;
                String string1 = bundle.getString(z3.r_2.P);
                builder.b = string1 == null ? defaults.b : string1;
                String string2 = bundle.getString(z3.r_2.R);
                builder.c = string2 == null ? defaults.c : string2;
                builder.d = bundle.getInt(z3.r_2.T, defaults.d);
                builder.e = bundle.getInt(z3.r_2.V, defaults.e);
                builder.f = bundle.getInt(z3.r_2.X, defaults.f);
                builder.g = bundle.getInt(z3.r_2.Y, defaults.g);
                String string3 = bundle.getString(z3.r_2.Z);
                builder.h = string3 == null ? defaults.j : string3;
                x_2 parcelable = (x_2) bundle.getParcelable(z3.r_2.h0);
                builder.i = parcelable == null ? defaults.k : parcelable;
                String string4 = bundle.getString(z3.r_2.t0);
                builder.j = string4 == null ? defaults.l : string4;
                String string5 = bundle.getString(z3.r_2.T0);
                builder.k = string5 == null ? defaults.m : string5;
                builder.l = bundle.getInt(z3.r_2.b1, defaults.n);

                // indexed byte arrays are read until the first missing index
                ArrayList<byte[]> list = new ArrayList<>();
                // Entries sit under z3.r_2.e(0), e(1) and so on; with keys 0 and 1 present and 2
                // absent the list holds two arrays, and a gap ends reading, so an array at index 3
                // after a missing 2 is dropped.
                for (int index = 0; ; index++) {
                    byte[] byteArray = bundle.getByteArray(z3.r_2.e(index));
                    if (byteArray == null) {
                        break;
                    }
                    list.add(byteArray);
                }
                builder.m = list;
                // No default applies here: an absent z3.o_2 leaves builder.n null.
                builder.n = (z3.o_2) bundle.getParcelable(z3.r_2.h1);
                builder.o = bundle.getLong(z3.r_2.n1, defaults.r);
                builder.p = bundle.getInt(z3.r_2.o1, defaults.s);
                builder.q = bundle.getInt(z3.r_2.p1, defaults.t);
                builder.r = bundle.getFloat(z3.r_2.s1, defaults.v);
                builder.s = bundle.getInt(z3.r_2.t1, defaults.w);
                builder.t = bundle.getFloat(z3.r_2.v1, defaults.x);
                builder.u = bundle.getByteArray(z3.r_2.x1);
                builder.v = bundle.getInt(z3.r_2.y1, defaults.z);
                Bundle nestedBundle = bundle.getBundle(z3.r_2.J1);
                // builder.w keeps the builder's own value when the nested bundle is absent;
                // otherwise the z3.k_2.q creator decodes it.
                if (nestedBundle != null) {
                    builder.w = (z3.k_2) z3.k_2.q.h(nestedBundle);
                }
                builder.x = bundle.getInt(z3.r_2.K1, defaults.B);
                builder.y = bundle.getInt(z3.r_2.L1, defaults.C);
                builder.z = bundle.getInt(z3.r_2.M1, defaults.D);
                builder.A = bundle.getInt(z3.r_2.N1, defaults.E);
                builder.B = bundle.getInt(z3.r_2.O1, defaults.F);
                builder.C = bundle.getInt(z3.r_2.P1, defaults.G);
                builder.E = bundle.getInt(z3.r_2.R1, defaults.I);
                builder.F = bundle.getInt(z3.r_2.S1, defaults.K);
                builder.G = bundle.getInt(z3.r_2.Q1, defaults.L);
                return new z3.r_2(builder);
            }

            case 5: {
                Uri uri = (Uri) bundle.getParcelable(z3.u_2.a_2.b);
                // The Uri is required; without it requireNonNull throws NullPointerException
                // before the builder is made.
                Objects.requireNonNull(uri);
                z3.u_2.a_2.a_3 builder = new z3.u_2.a_2.a_3(uri);
                return new z3.u_2.a_2(builder);
            }

            case 6: {
                Bundle liveBundle = bundle.getBundle(z3.u_2.g_2.m);
                // Live and ads configurations are optional nested bundles, each decoded by its own
                // creator or left null.
                z3.u_2.e_2 liveConfiguration = liveBundle == null
                        ? null : (z3.u_2.e_2) z3.u_2.e_2.s.h(liveBundle);

                Bundle adsBundle = bundle.getBundle(z3.u_2.g_2.n);
                z3.u_2.a_2 adsConfiguration = adsBundle != null
                        ? (z3.u_2.a_2) z3.u_2.a_2.c.h(adsBundle) : null;

                ArrayList parcelableSubtitles = bundle.getParcelableArrayList(z3.u_2.g_2.p);
                l0_2 subtitleConfigs;
                // An absent list maps to the shared empty l0_2.e rather than null; a present list
                // is converted element by element by c4.b_2.a with the given creator.
                if (parcelableSubtitles == null) {
                    // static read that initializes la.u_2
                    la.u_2.b_2 emptyMarker = la.u_2.b;
                    subtitleConfigs = l0_2.e;
                } else {
                    subtitleConfigs = c4.b_2.a(new BundleCreators(5), parcelableSubtitles);
                }

                ArrayList parcelableStreamKeys = bundle.getParcelableArrayList(z3.u_2.g_2.r);
                l0_2 streamKeys;
                if (parcelableStreamKeys == null) {
                    // static read that initializes la.u_2
                    la.u_2.b_2 emptyMarker = la.u_2.b;
                    streamKeys = l0_2.e;
                } else {
                    streamKeys = c4.b_2.a(z3.u_2.j_2.q, parcelableStreamKeys);
                }

                // An absent duration reads as -9223372036854775807, which is Long.MIN_VALUE + 1,
                // not 0.
                long duration = bundle.getLong(z3.u_2.g_2.s, -9223372036854775807L);

                // The Uri is required and its absence throws NullPointerException; the eighth
                // argument is passed as null.
                return new z3.u_2.g_2(Objects.requireNonNull((Uri) bundle.getParcelable(z3.u_2.g_2.k)),
                        bundle.getString(z3.u_2.g_2.l),
                        liveConfiguration,
                        adsConfiguration,
                        subtitleConfigs,
                        bundle.getString(z3.u_2.g_2.q),
                        streamKeys,
                        null,
                        duration);
            }

            case 7: {
                z3.w_2.a_2 builder = new z3.w_2.a_2();

                builder.a = bundle.getCharSequence(z3.w_2.N);
                builder.b = bundle.getCharSequence(z3.w_2.O);
                builder.c = bundle.getCharSequence(z3.w_2.P);
                builder.d = bundle.getCharSequence(z3.w_2.R);
                builder.e = bundle.getCharSequence(z3.w_2.T);
                builder.f = bundle.getCharSequence(z3.w_2.V);
                builder.g = bundle.getCharSequence(z3.w_2.X);

                final byte[] artworkData = bundle.getByteArray(z3.w_2.h0);
                // containsKey separates an absent artwork type, kept as null, from a stored 0,
                // which getInt alone could not tell apart.
                Integer artworkType = bundle.containsKey(z3.w_2.O1)
                        ? Integer.valueOf(bundle.getInt(z3.w_2.O1))
                        : null;

                // The artwork bytes are cloned so later writes to the builder's array do not reach
                // the array held by the bundle, nor the reverse.
                builder.j = artworkData != null ? (byte[]) artworkData.clone() : null;
                builder.k = artworkType;
                builder.l = (Uri) bundle.getParcelable(z3.w_2.t0);
                builder.x = bundle.getCharSequence(z3.w_2.x1);
                builder.y = bundle.getCharSequence(z3.w_2.y1);
                builder.z = bundle.getCharSequence(z3.w_2.J1);
                builder.C = bundle.getCharSequence(z3.w_2.M1);
                builder.D = bundle.getCharSequence(z3.w_2.N1);
                builder.E = bundle.getCharSequence(z3.w_2.P1);
                builder.G = bundle.getBundle(z3.w_2.S1);

                // A rating is decoded by the f0_2.b creator only when its key is present with a
                // non-null bundle; otherwise builder.h or builder.i keeps its prior value.
                if (bundle.containsKey(z3.w_2.Y)) {
                    Bundle overallRating = bundle.getBundle(z3.w_2.Y);
                    if (overallRating != null) {
                        builder.h = (f0_2) f0_2.b.h(overallRating);
                    }
                }
                if (bundle.containsKey(z3.w_2.Z)) {
                    Bundle userRating = bundle.getBundle(z3.w_2.Z);
                    if (userRating != null) {
                        builder.i = (f0_2) f0_2.b.h(userRating);
                    }
                }

                // Each number or flag below is copied only when its key exists, because getInt and
                // getBoolean return 0 or false for absent keys and would overwrite whatever the
                // builder started with.
                if (bundle.containsKey(z3.w_2.T0)) {
                    builder.m = bundle.getInt(z3.w_2.T0);
                }
                if (bundle.containsKey(z3.w_2.b1)) {
                    builder.n = bundle.getInt(z3.w_2.b1);
                }
                if (bundle.containsKey(z3.w_2.g1)) {
                    builder.o = bundle.getInt(z3.w_2.g1);
                }
                if (bundle.containsKey(z3.w_2.R1)) {
                    builder.p = bundle.getBoolean(z3.w_2.R1);
                }
                if (bundle.containsKey(z3.w_2.h1)) {
                    builder.q = bundle.getBoolean(z3.w_2.h1);
                }
                if (bundle.containsKey(z3.w_2.n1)) {
                    builder.r = bundle.getInt(z3.w_2.n1);
                }
                if (bundle.containsKey(z3.w_2.o1)) {
                    builder.s = bundle.getInt(z3.w_2.o1);
                }
                if (bundle.containsKey(z3.w_2.p1)) {
                    builder.t = bundle.getInt(z3.w_2.p1);
                }
                if (bundle.containsKey(z3.w_2.s1)) {
                    builder.u = bundle.getInt(z3.w_2.s1);
                }
                if (bundle.containsKey(z3.w_2.t1)) {
                    builder.v = bundle.getInt(z3.w_2.t1);
                }
                if (bundle.containsKey(z3.w_2.v1)) {
                    builder.w = bundle.getInt(z3.w_2.v1);
                }
                if (bundle.containsKey(z3.w_2.K1)) {
                    builder.A = bundle.getInt(z3.w_2.K1);
                }
                if (bundle.containsKey(z3.w_2.L1)) {
                    builder.B = bundle.getInt(z3.w_2.L1);
                }
                if (bundle.containsKey(z3.w_2.Q1)) {
                    builder.F = bundle.getInt(z3.w_2.Q1);
                }

                return new z3.w_2(builder);
            }

            case 9: {
                // static read that initializes i0_2
                String flagKey = i0_2.e;
                // c4.a_2.b receives whether the type stored under f0_2.a equals 3; an absent key
                // reads as -1 and so gives false.
                c4.a_2.b(bundle.getInt(f0_2.a, -1) == 3);
                // The second flag is read only when the first is set; otherwise the no-argument
                // constructor is used.
                return bundle.getBoolean(i0_2.e, false)
                        ? new i0_2(bundle.getBoolean(i0_2.f, false))
                        : new i0_2();
            }

            case 10: {
                ArrayList bundleables = bundle.getParcelableArrayList(k0_2.f);
                la.s_2 queue;
                // An absent list becomes the empty l0_2.e and an absent title the empty string, so
                // a bare bundle yields a k0_2 with no entries and an empty title.
                if (bundleables == null) {
                    // static read that initializes la.u_2
                    la.u_2.b_2 emptyMarker = la.u_2.b;
                    queue = l0_2.e;
                } else {
                    queue = c4.b_2.a(z3.r_2.T1, bundleables);
                }

                String queueTitle = bundle.getString(k0_2.g, "");

                return new k0_2(queueTitle, (z3.r_2[]) queue.toArray(new z3.r_2[0]));
            }

            default: {
                // static read that initializes n0_2.a_2
                String groupKey = n0_2.a_2.f;
                BundleCodec creator = k0_2.h;
                // The nested group bundle is required and decoded with the k0_2.h creator; its
                // field a sizes the fresh arrays passed to androidx.activity.r_2.B beside the
                // stored ones.
                Bundle groupBundle = bundle.getBundle(n0_2.a_2.f);
                Objects.requireNonNull(groupBundle);
                k0_2 group = (k0_2) creator.h(groupBundle);
                int[] intValues = (int[]) androidx.activity.r_2.B(bundle.getIntArray(n0_2.a_2.g), new int[group.a]);
                boolean[] flags = (boolean[]) androidx.activity.r_2.B(bundle.getBooleanArray(n0_2.a_2.h),
                        new boolean[group.a]);
                // An absent flag reads as false.
                boolean flag = bundle.getBoolean(n0_2.a_2.j, false);
                return new n0_2.a_2(group, flag, intValues, flags);
            }
        }
    }

    @Override
    public double transform(double value) {
        switch (type) {
            case 0: {
                // The curve works on the magnitude and restores the sign at the end, so -x maps to
                // minus the result for x.
                double absComponent = value < 0.0 ? -value : value;
                double divisor;

                // Below the threshold the value is only divided by 0.0773..., which is multiplying
                // by about 12.92, so 0.001 gives about 0.01292. At or above it the value is raised
                // to 0.41667, lowered by 0.05213 and divided by 0.94787: 0.5 becomes 0.7492, then
                // 0.6971, then about 0.7354.
                if (absComponent >= 0.0031308049535603718) {
                    absComponent = Math.pow(absComponent, 0.4166666666666667) - 0.05213270142180095;
                    divisor = 0.9478672985781991;
                } else {
                    divisor = 0.07739938080495357;
                }

                return Math.copySign(absComponent / divisor, value);
            }

            default:
                // Every type other than 0 leaves the value unchanged.
                return value;
        }
    }

    @Override
    public b9.l_2 then(Object result) {
        // The result argument is ignored; each call hands back b9.o_2.e(null) instead.
        return b9.o_2.e(null);
    }
}
