#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AAR dependencies (classes onto the
# class path, res/ into aapt's inputs), links the app's resources with Debian's aapt into the
# resource apk that Robolectric loads, and writes R for the app and every library package.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes $T/aars/x $T/generated-sources/r
unpack() { # aar dir, classes destination
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    d=$T/aars/x/$(basename "$aar" .aar)
    if [ ! -d "$d" ]; then
      mkdir -p "$d" && unzip -qo "$aar" -d "$d"
      for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -e "$j" ] && unzip -qo "$j" -x 'META-INF/*' -d "$2"
      done
    fi
    [ "$2" = "$T/classes" ] || continue
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES+=(-S "$d/res"); fi
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && PKGS+=("$p")
  done
}
RES=(); PKGS=(com.velmetia.cityselect)
unpack $T/aars/main $T/classes
unpack $T/aars/test $T/test-classes
mkdir -p src/main/assets
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
  -A src/main/assets -I $FW -J $T/generated-sources/r -F $T/app-res.apk \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}")"
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/app-res.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.brataren.fanyiruanjian
PROPS
