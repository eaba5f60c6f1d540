#!/bin/bash
# Makes the R classes, the resource apk and Robolectric's test_config.properties with Debian's aapt (v1).
# $1: project root, $2: app/target.  AAR resources come from libs/target/aar (see unpack-aars.sh).
set -e
ROOT=$(cd "$1" && pwd); T=$2
AARS="$ROOT/libs/target/aar"
FW=/usr/share/android-framework-res/framework-res.apk
RES="$T/aar-res"; GEN="$T/generated-sources/r"
# aapt v1 cannot read these AARs' resources (<macro>, duplicate attributes); the app uses none of them.
SKIP='^(material-1\.|constraintlayout-2\.)'
mkdir -p "$RES" "$GEN" "$T/classes"
pkgs=""; sdirs=""
for d in "$AARS"/*/; do
  n=$(basename "$d")
  [ -s "$d/R.txt" ] || continue
  echo "$n" | grep -qE "$SKIP" && continue
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs="$pkgs:$p"
  [ -d "$d/res" ] || continue
  o="$RES/$n"
  if [ ! -f "$RES/.$n.done" ]; then
    rm -rf "$o"; mkdir -p "$o"
    for q in "$d"/res/*/; do
      [ -d "$q" ] || continue
      qn=$(basename "$q")
      # aapt v1 with the API 29 framework knows no API 30+ qualifiers or attributes.
      echo "$qn" | grep -qE -- '-v(3[0-9]|[4-9][0-9])$' && continue
      cp -r "$q" "$o/$qn"
    done
    find "$o" -name '*.xml' -print0 | xargs -0 -r sed -i -E \
      -e 's/ android:lStar="[^"]*"//g' -e '/<attr name="android:lStar"\/>/d' \
      -e 's/<id name="([^"]*)"\s*\/>/<item type="id" name="\1"\/>/g' \
      -e 's/<id name="([^"]*)"\s*>\s*<\/id>/<item type="id" name="\1"\/>/g'
    touch "$RES/.$n.done"
  fi
  sdirs="$sdirs -S $o"
done
# The app's own packages that import an R of their own.
pkgs="$pkgs:$(cat "$ROOT/build/r-packages.txt" | tr '\n' ':' | sed 's/:$//')"
rm -rf "$GEN"; mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$ROOT/src/main/AndroidManifest.xml" -I "$FW" \
  -S "$ROOT/src/main/res" $sdirs $( [ -d "$ROOT/src/main/assets" ] && echo -A "$ROOT/src/main/assets" ) -J "$GEN" -F "$T/resources.ap_" \
  --extra-packages "${pkgs#:}"
find "$GEN" -name R.java > "$T/r-sources.txt"
javac -nowarn -d "$T/classes" @"$T/r-sources.txt"
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.talvario.dwdemo
P
