#!/usr/bin/env bash
# What the Android Gradle plugin does before compiling, for Maven (run by maven-antrun-plugin in the
# initialize phase, after maven-dependency-plugin wrote the lists of AAR files):
#   target/aars/<group tail>.<artifact>-<version>/  each AAR unzipped (res/, R.txt, AndroidManifest.xml...)
#   target/classes, target/test-classes            the AARs' classes.jar unzipped (main / test scope):
#                                                  Maven puts no AAR on a class path, these folders are on it
#   target/android/AndroidManifest.xml             the app manifest merged with the libraries'
#   target/android/resources.ap_                   binary resources (resources.arsc + compiled xml)
#   target/generated-sources/r/**/R.java           R for the app package and for each library package
# Usage: tools/android-resources.sh <project dir> <build dir> <android-all jar>
# Needs: apt-get install aapt android-framework-res ; python3 ; javap (JDK)
set -euo pipefail
base=$1
target=$2
android_all=$3
lists=$target/aar-lists                # aars-main.txt / aars-test.txt: path:path:... (dependency:build-classpath)
aars=$target/aars
gen=$target/generated-sources/r
out=$target/android
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
manifest=$base/src/main/AndroidManifest.xml
appres=$base/src/main/res
assets=$base/src/main/assets
tool=$base/tools/android_build.py

command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework missing: apt-get install android-framework-res" >&2; exit 1; }

split() { [ -s "$1" ] && tr ':' '\n' < "$1" | grep -v '^$' || true; }
mapfile -t main_aars < <(split "$lists/aars-main.txt")
mapfile -t test_aars < <(split "$lists/aars-test.txt")

# 1. AARs: unzip them and their classes again only when the set of AAR files changed. Then the
#    class folders are emptied first, so no class of a replaced version stays behind.
key=$(printf '%s\n' "${main_aars[@]}" --test-- "${test_aars[@]}")
if [ ! -f "$aars/.set" ] || [ "$(cat "$aars/.set")" != "$key" ]; then
  rm -rf "$aars" "$out" "$gen" "$target/classes" "$target/test-classes"
  mkdir -p "$aars/main" "$aars/test"
  [ ${#main_aars[@]} -gt 0 ] && python3 "$tool" extract "$aars/main" "$target/classes" "${main_aars[@]}"
  [ ${#test_aars[@]} -gt 0 ] && python3 "$tool" extract "$aars/test" "$target/test-classes" "${test_aars[@]}"
  printf '%s' "$key" > "$aars/.set"
fi

# 2. Resources: again only when something they come from changed.
stamp=$out/.stamp
if [ -f "$stamp" ] && [ -f "$out/resources.ap_" ] && [ -d "$gen" ] \
   && [ -z "$(find "$manifest" "$appres" "$assets" "$aars/.set" "$base/tools/android-resources.sh" "$tool" \
              -newer "$stamp" -print -quit 2>/dev/null)" ]; then
  exit 0
fi
rm -rf "$gen" "$out"
mkdir -p "$gen" "$out/res-fixed"

python3 "$tool" known-attrs "$framework" "$out/framework-attrs.txt"
app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -1)
resargs=()
fixdirs=()
libmanifests=()
: > "$out/libs.txt"
if [ -d "$appres" ]; then
  cp -r "$appres" "$out/res-fixed/app"
  fixdirs+=("$out/res-fixed/app")
  resargs+=(-S "$out/res-fixed/app")     # -S order is precedence: the app first
fi
for d in "$aars"/main/*/ "$aars"/test/*/; do
  [ -d "$d" ] || continue
  d=${d%/}
  [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  libmanifests+=("$d/AndroidManifest.xml")
  has_res=no
  if [ -d "$d/res" ] && [ -n "$(find "$d/res" -type f -print -quit)" ]; then has_res=yes; fi
  # The library gets an R class with the symbols its R.txt names (older AARs' R.txt also lists
  # their dependencies' symbols, which their code reaches through their own R). An empty R.txt:
  # no R class. No R.txt but resources: every symbol.
  if [ -s "$d/R.txt" ]; then
    printf '%s\t%s\n' "$pkg" "$d/R.txt" >> "$out/libs.txt"
  elif [ ! -e "$d/R.txt" ] && [ $has_res = yes ]; then
    printf '%s\t\n' "$pkg" >> "$out/libs.txt"
  fi
  if [ $has_res = yes ]; then
    # aapt v1 with API 29's framework-res cannot read some things newer AARs use: fix a copy.
    fixed=$out/res-fixed/$(basename "$(dirname "$d")")-$(basename "$d")
    cp -r "$d/res" "$fixed"
    fixdirs+=("$fixed")
    resargs+=(-S "$fixed")
  fi
done
: > "$out/dropped-attrs.txt"
if [ ${#fixdirs[@]} -gt 0 ]; then
  python3 "$tool" fix-res "$out/framework-attrs.txt" "$out/dropped-attrs.txt" "${fixdirs[@]}"
fi

# The libraries' components and permissions go into the app's manifest, as AGP's merger does.
python3 "$tool" merge-manifest "$manifest" "$out/AndroidManifest.xml" "${libmanifests[@]}"

asset_args=()
[ -d "$assets" ] && asset_args+=(-A "$assets")

# aapt's own R.java (-J, needed for --output-text-symbols) is thrown away: the R.java files are
# written from R.txt below.
mkdir -p "$out/r-aapt"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$out/AndroidManifest.xml" \
  "${resargs[@]}" "${asset_args[@]}" \
  -I "$framework" \
  -J "$out/r-aapt" --output-text-symbols "$out" \
  -F "$out/resources.ap_"
rm -rf "$out/r-aapt"
# R.java for the app (every symbol) and for each library (the symbols its R.txt names), final ids;
# styleable attrs aapt v1 could not link go back in with their ids from android-all's android.R$attr.
python3 "$tool" gen-r "$out/R.txt" "$out/dropped-attrs.txt" "$android_all" "$gen" "$app_pkg" "$out/libs.txt"
touch "$stamp"
echo "aapt: R for $app_pkg and $(cut -f1 "$out/libs.txt" | sort -u | grep -vcx "$app_pkg") library packages; $out/resources.ap_"
