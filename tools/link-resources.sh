#!/bin/bash
# Build step (generate-sources): unpacks the AARs that maven-dependency-plugin copied into
# target/aars, puts their classes into target/classes, links the app's and the AARs' resources
# with Debian's aapt (R for soltezo.boost and each AAR package, plus target/resources.ap_), and
# writes the file through which Robolectric finds the linked resources.
set -euo pipefail
cd "$(dirname "$0")/.."
root=$(pwd)
target=$root/target
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$target/aar" "$target/generated-sources/r"
mkdir -p "$target/aar" "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"

res_args=()
packages=()
for aar in "$target"/aars/*.aar; do
    dir=$target/aar/$(basename "$aar" .aar)
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$target/classes"
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
    fi
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$package" ] && packages+=("$package")
done

mkdir -p src/main/assets
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
    -J "$target/generated-sources/r" -M src/main/AndroidManifest.xml \
    -S src/main/res "${res_args[@]}" -A src/main/assets \
    -I "$framework" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_custom_package=soltezo.boost
PROPS
