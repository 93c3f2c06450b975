#!/usr/bin/env bash
# Unzips the AARs that Maven copied into $1/aars, puts their classes on the class path ($1/classes),
# makes R with Debian's aapt for the app and every library package, and writes Robolectric's test config.
set -euo pipefail
T="$1"; ROOT="$(cd "$(dirname "$0")" && pwd)"
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
RES=(); PKGS=""
for aar in "$T"/aars/*.aar; do
  d="$T/aar-x/$(basename "$aar" .aar)"
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$T/classes"
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$T/classes"; done
  fi
  [ -d "$d/res" ] && RES+=(-S "$d/res")
  PKGS="${PKGS:+$PKGS:}$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
done
aapt package -f -m --auto-add-overlay -J "$T/generated-sources/r" -M "$ROOT/src/main/AndroidManifest.xml" \
  -S "$ROOT/src/main/res" "${RES[@]}" -A "$ROOT/src/main/assets" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$PKGS" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$T/resources.ap_
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_merged_assets=$ROOT/src/main/assets
android_custom_package=com.welrilia.radio.radiofm.radioonline.listenradio
P
