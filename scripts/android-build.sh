#!/usr/bin/env bash
# Android build steps that Maven has no plugin for: puts the classes of every AAR on the class paths,
# links the app's and the AARs' resources with Debian's aapt (making R for the app and each library)
# and writes the resources package, with the app's assets, and test_config.properties that Robolectric reads.
set -euo pipefail
T=$1
ROOT=$(cd "$(dirname "$0")/.." && pwd)
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"

extract() { # aar folder, classes folder
  local dir=$1 out=$2
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qqo "$jar" -d "$out" -x 'META-INF/*' 'module-info.class' 2>/dev/null
  done
  return 0
}

if [ ! -f "$T/aar/.done" ]; then
  rm -rf "$T/aar"; mkdir -p "$T/aar"
  for aar in "$T"/aars/*.aar "$T"/test-aars/*.aar; do
    name=$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$T/aar/$name"
    case "$aar" in
      "$T"/test-aars/*) extract "$T/aar/$name" "$T/test-classes" ; rm -rf "$T/aar/$name" ;;
      *) extract "$T/aar/$name" "$T/classes" ;;
    esac
  done
  # what aapt v1 can't read in the libraries' resources
  find "$T/aar" -path '*/res/*' -name '*.xml' -print0 | xargs -0 sed -i -E \
    -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
    -e '/name="android:translation[XYZ]"/ s# format="[^"]*"##'
  find "$T/aar" -path '*/res/layout*' -name '*.xml' -print0 | xargs -0 sed -i -E 's#"@id/#"@+id/#g'
  touch "$T/aar/.done"
fi

args=() packages=()
for dir in "$T"/aar/*/; do
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
done
extra=$(IFS=:; echo "${packages[*]}")

aapt package -f -m --auto-add-overlay -J "$T/generated-sources/r" \
  -M "$ROOT/src/main/AndroidManifest.xml" -S "$ROOT/src/main/res" "${args[@]}" -A "$ROOT/src/main/assets" \
  -I "$FRAMEWORK" --extra-packages "$extra" -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.jalmetia.vyncs
PROPS
