#!/usr/bin/env bash
# Unpacks the AARs onto the class paths and links the app's resources with Debian's aapt:
# R classes for the app and every library that reads its own R, and the resource package
# (res.apk, assets inside) that Robolectric loads.
set -euo pipefail
base=$1 target=$2 framework=$3 package=$4
gen=$target/generated-sources/aapt
rm -rf "$target/aar-unpacked" "$gen"
mkdir -p "$gen" "$target/classes" "$target/test-classes/com/android/tools"
res_args=() extra=()
for scope in main test; do
  out=$target/classes
  [ "$scope" = test ] && out=$target/test-classes
  for aar in "$target/aars/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    dir=$target/aar-unpacked/$scope/$(basename "$aar" .aar)
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -e "$jar" ] && unzip -qo "$jar" -d "$out"
    done
    if [ "$scope" = main ]; then
      [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
      if [ -s "$dir/R.txt" ]; then
        extra+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
      fi
    fi
  done
done
extra_packages=$(IFS=:; echo "${extra[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" \
  -A "$base/src/main/assets" \
  -I "$framework" \
  -J "$gen" --extra-packages "$extra_packages" \
  -F "$target/res.apk"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/res.apk
android_custom_package=$package
PROPS
