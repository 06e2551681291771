#!/bin/bash
# Unpacks every AAR that the aars module copied: its classes (with libs/*.jar) go into one jar for
# the app's class path, its res/ and manifest into lib/aar-res/<name>/ for aapt2, its assets into
# lib/aar-assets/.
set -e
target="$1"; lib="$2"
rm -rf "$target/aarx" "$lib/aar-res" "$lib/aar-assets"; mkdir -p "$target/aarx/jars" "$lib/aar-res"
for aar in "$target"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$target/aarx/$name"; mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && cp "$dir/classes.jar" "$target/aarx/jars/$name.jar"
    for j in "$dir"/libs/*.jar; do [ -f "$j" ] && cp "$j" "$target/aarx/jars/$name-$(basename "$j")"; done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        mkdir -p "$lib/aar-res/$name"
        cp -r "$dir/res" "$lib/aar-res/$name/res"
        # aapt2 links against the API 29 framework: resources kept for API 30 and up (material's
        # dynamic colours in values-v31, color-v31) name framework resources it lacks.
        find "$lib/aar-res/$name/res" -mindepth 1 -maxdepth 1 -type d -regex '.*-v[3-9][0-9]\(-.*\)?' -exec rm -rf {} +
        cp "$dir/AndroidManifest.xml" "$lib/aar-res/$name/"
    fi
    # Assets (e.g. the phone-number metadata libphonenumber-android reads) go into one folder for
    # the resources apk.
    if [ -d "$dir/assets" ] && [ -n "$(ls -A "$dir/assets")" ]; then
        mkdir -p "$lib/aar-assets"
        cp -r "$dir/assets/." "$lib/aar-assets/"
    fi
done
# One jar of all AAR classes; the first copy of a class wins.
rm -f "$lib/aar-classes.jar"; mkdir -p "$target/aarx/merged"
# Kotlin's module files stay: without them no top-level Kotlin function of a library resolves.
for j in "$target"/aarx/jars/*.jar; do (cd "$target/aarx/merged" && unzip -qn "$j" -x 'META-INF/*' && { unzip -qn "$j" 'META-INF/*.kotlin_module' 2>/dev/null || true; }); done
(cd "$target/aarx/merged" && jar cf "$lib/aar-classes.jar" .)
