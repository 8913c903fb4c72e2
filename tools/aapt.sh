#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar-files, puts their classes on the class path
# (target/classes), and runs Debian's aapt (v1) to make R.java for the app and every library
# package plus a resource APK for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
FW_API=29                      # API level of that framework-res.apk (Debian: Android 10)
APP_PKG=${APP_PKG:-com.fenbevik.flagship}
# the project's own R packages (the code imports R from each of them)
OWN_PKGS=$(sed 's/#.*//' tools/r-packages.txt | xargs)
MANIFEST=src/main/AndroidManifest.xml

# unzip, tolerating exit code 11 ("excluded filename not matched")
uz() { unzip -qo "$@" || [ $? -eq 11 ]; }
mkdir -p $T/aars $T/classes $T/aapt/res $T/generated-sources/aapt
S_ARGS=()
FILTER_ARGS=()
PKGS=()
for aar in $(ls $T/aar-files/*.aar | sort); do
  name=$(basename "$aar" .aar)
  d=$T/aars/$name
  if [ ! -f "$d/.unpacked" ]; then
    rm -rf "$d"; mkdir -p "$d"
    uz "$aar" -d "$d" -x 'jni/*' 'lint.jar'
    # classes.jar (+ libs/*.jar) of every AAR -> target/classes
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && uz "$j" -d $T/classes -x 'META-INF/MANIFEST.MF' 'module-info.class' 'META-INF/versions/*'
    done
    touch "$d/.unpacked"
  fi
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" 2>/dev/null | head -1 | cut -d'"' -f2 || true)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    [ -n "$pkg" ] && PKGS+=("$pkg")
    r=$T/aapt/res/$name
    FILTER_ARGS+=("$d/res:$r")
    S_ARGS+=(-S "$r")
  fi
done

REMOVED_JSON=$T/aapt/removed-attrs.json python3 tools/filter_res.py $FW_API "${FILTER_ARGS[@]}"

EXTRA=$(printf '%s\n' "${PKGS[@]}" $OWN_PKGS | sort -u | grep -vx "$APP_PKG" | paste -sd: -)
mkdir -p $T/aapt
cp $MANIFEST $T/aapt/AndroidManifest.xml
rm -rf $T/generated-sources/aapt/*
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M $T/aapt/AndroidManifest.xml \
  -S src/main/res "${S_ARGS[@]}" \
  -I "$FW" $([ -d src/main/assets ] && echo -A src/main/assets) \
  --extra-packages "$EXTRA" \
  -J $T/generated-sources/aapt \
  -F $T/app.ap_
python3 tools/fix_r.py $T/aapt/removed-attrs.json $T/generated-sources/aapt
echo "aapt: R.java for $APP_PKG + $(echo "$EXTRA" | tr ':' '\n' | wc -l) library packages"
