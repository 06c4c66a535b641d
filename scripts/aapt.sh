#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): takes the unpacked AARs in $1/aars,
# puts their classes on the class path ($1/classes), links their res with the app's
# through Debian's aapt into one R per package and the resources APK that Robolectric
# reads, and writes Robolectric's test_config.properties.
# Usage: aapt.sh BUILD_DIR APP_PACKAGE EXTRA_R_PACKAGES(colon-separated)
set -euo pipefail
B=$1; APP=$2; EXTRA=$3
ROOT=$(cd "$(dirname "$0")/.." && pwd)
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$B/classes" "$B/aar-res" "$B/generated-sources/r" "$B/test-classes/com/android/tools"

resdirs=()
pkgs=$EXTRA
for a in "$B"/aars/*.aar; do
  name=$(basename "$a" .aar); d="$B/aars/$name"
  if [ ! -f "$d/.unzipped" ] || [ "$a" -nt "$d/.unzipped" ]; then
    # a new or changed AAR (a version change keeps the file name): unpack it and link its res again
    rm -rf "$d" "$B/aar-res/$name"; unzip -qo "$a" -d "$d"; touch "$d/.unzipped"
  fi
  if [ -f "$d/classes.jar" ] && [ ! -f "$d/.classes-done" ]; then
    unzip -qo "$d/classes.jar" -x 'META-INF/MANIFEST.MF' -d "$B/classes"
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -x 'META-INF/MANIFEST.MF' -d "$B/classes"; done
    touch "$d/.classes-done"
  fi
  if [ -f "$d/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && [ "$p" != "$APP" ] && pkgs="$pkgs:$p"
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    out="$B/aar-res/$name"
    if [ ! -d "$out" ]; then
      cp -r "$d/res" "$out"
      # aapt (Android 10) reads neither API 30+ folders nor a few newer forms of the res files
      find "$out" -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])(-.*)?$' -exec rm -rf {} +
      find "$out" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*"[[:space:]]+(name="android:[^"]*")#<attr \1#g' {} +
      find "$out" -path '*/layout*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    fi
    resdirs+=(-S "$out")
  fi
done

pkgs=$(echo "$pkgs" | tr ':' '\n' | awk 'NF && !seen[$0]++' | paste -sd: -)
assets=()
[ -d "$ROOT/src/main/assets" ] && assets=(-A "$ROOT/src/main/assets")
rm -rf "$B/generated-sources/r"; mkdir -p "$B/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$ROOT/src/main/AndroidManifest.xml" -I "$FRAMEWORK" \
  -S "$ROOT/src/main/res" "${resdirs[@]}" "${assets[@]}" \
  --extra-packages "$pkgs" \
  -J "$B/generated-sources/r" -F "$B/resources.ap_"

cat > "$B/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_resource_apk=$B/resources.ap_
android_custom_package=$APP
PROPS
