#!/bin/bash
# Makes R (for the app and for each library with resources, in one link so that ids agree) and the
# resources apk that Robolectric loads, with Debian's aapt2 against framework-res.apk (API 29).
# Usage: resources.sh <app module dir> <target dir>
set -e
app="$1"; target="$2"; root="$app/.."; lib="$root/lib"
fw=/usr/share/android-framework-res/framework-res.apk
out="$target/aapt"; gen="$target/generated-sources/r"
rm -rf "$out" "$gen"; mkdir -p "$out/lib" "$gen"
pkgs=(); libzips=()
for d in "$lib"/aar-res/*/; do
    name=$(basename "$d")
    zip="$lib/aar-res/$name.zip"
    if [ ! -f "$zip" ] || [ "$d" -nt "$zip" ]; then aapt2 compile --dir "$d/res" -o "$zip"; fi
    libzips+=(-R "$zip")
    pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1))
done
aapt2 compile --dir "$root/src/main/res" -o "$out/app.zip"
extra=$(IFS=:; echo "${pkgs[*]}")
assets=(); [ -d "$lib/aar-assets" ] && assets=(-A "$lib/aar-assets")
aapt2 link -I "$fw" --manifest "$root/src/main/AndroidManifest.xml" -o "$out/resources.apk" \
    --java "$gen" --extra-packages "$extra" --auto-add-overlay --no-version-vectors \
    --stable-ids "$root/src/main/stable-ids.txt" \
    "${assets[@]}" "${libzips[@]}" -R "$out/app.zip"
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.apk
android_custom_package=gmail.com.snapfixapp
PROPS
