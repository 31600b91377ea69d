#!/usr/bin/env bash
# Run by Maven at generate-sources with the build directory. Puts the classes of every AAR that
# target/aar holds on the class path (target/classes), and compiles the app's and the AARs' res with
# Debian's aapt into the resource apk that Robolectric reads, with R for the app and each library.
set -euo pipefail
target=$1
root=$(cd "$(dirname "$0")/../.." && pwd)
classes=$target/classes
gen=$target/generated-sources/r
apk=$target/resources.ap_
mkdir -p "$classes" "$gen"

res_args=()
packages=com.talritia.push
for aar in "$target"/aar/*.aar; do
    dir=${aar%.aar}
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
    done
    if [ -d "$dir/res" ]; then
        # This aapt (Android 10) reads neither <id name=".."/> nor the API 31 attribute android:lStar.
        find "$dir/res" -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/' -e '/android:lStar/d' {} +
        res_args+=(-S "$dir/res")
        packages=$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    fi
done

aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -F "$apk" -J "$gen" --extra-packages "$packages"

mkdir -p "$classes/com/android/tools"
echo "android_resource_apk=$apk" > "$classes/com/android/tools/test_config.properties"
