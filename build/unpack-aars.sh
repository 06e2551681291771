#!/bin/bash
# Unpacks every AAR that the aars module copied: its classes (with libs/*.jar) go into one jar for
# the app's class path, its res/ and manifest into lib/aar-res/<name>/ for aapt2.
set -e
target="$1"; lib="$2"
rm -rf "$target/aarx" "$lib/aar-res"; mkdir -p "$target/aarx/jars" "$lib/aar-res"
for aar in "$target"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$target/aarx/$name"; mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && cp "$dir/classes.jar" "$target/aarx/jars/$name.jar"
    for j in "$dir"/libs/*.jar; do [ -f "$j" ] && cp "$j" "$target/aarx/jars/$name-$(basename "$j")"; done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        mkdir -p "$lib/aar-res/$name"
        cp -r "$dir/res" "$lib/aar-res/$name/res"
        cp "$dir/AndroidManifest.xml" "$lib/aar-res/$name/"
    fi
done
# One jar of all AAR classes; the first copy of a class wins.
rm -f "$lib/aar-classes.jar"; mkdir -p "$target/aarx/merged"
# Kotlin's module files stay: without them no top-level Kotlin function of a library resolves.
for j in "$target"/aarx/jars/*.jar; do (cd "$target/aarx/merged" && unzip -qn "$j" -x 'META-INF/*' && { unzip -qn "$j" 'META-INF/*.kotlin_module' 2>/dev/null || true; }); done
(cd "$target/aarx/merged" && jar cf "$lib/aar-classes.jar" .)
