#!/usr/bin/env bash
# Resource step of the Maven build (generate-sources): puts the unpacked AARs' classes on the class
# path, compiles and links every resource with Debian's aapt2 into one resource package, writes R
# for the app and the AARs' packages, and tells Robolectric where the package is.
set -euo pipefail
cd "$(dirname "$0")"
target=$1
aapt2=/usr/lib/android-sdk/build-tools/debian/aapt2
framework=/usr/share/android-framework-res/framework-res.apk

rm -rf "$target/res" "$target/generated-sources/r"
mkdir -p "$target/res" "$target/classes" "$target/test-classes/com/android/tools"

packages=()
overlays=()
for file in "$target"/aar/main/*.aar; do
    aar=$target/aar/$(basename "$file" .aar)
    rm -rf "$aar" && unzip -qo "$file" -d "$aar"
    unzip -qo "$aar/classes.jar" -d "$target/classes" -x 'META-INF/*'
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml")")
    if [ -d "$aar/res" ]; then
        "$aapt2" compile --dir "$aar/res" -o "$target/res/$(basename "$aar").zip"
        overlays+=(-R "$target/res/$(basename "$aar").zip")
    fi
done
for file in "$target"/aar/test/*.aar; do
    unzip -p "$file" classes.jar > "$target/aar/classes.jar"
    unzip -qo "$target/aar/classes.jar" -d "$target/test-classes" -x 'META-INF/*'
done

# The committed library R classes keep their ids: the first value a name has is kept.
app=studio.norvavel.iPlayRealAiPicture.free
for r in src/main/java/studio/norvavel/library/R.java src/main/java/studio/norvavel/libraryDialog/R.java; do
    awk -v app="$app" '/static final class/ { type = $5 }
        match($0, /int [A-Za-z0-9_]+ *= *0x[0-9a-f]+/) { s = substr($0, RSTART + 4, RLENGTH - 4)
            gsub(/ /, "", s); split(s, nv, "="); print app ":" type "/" nv[1] " = " nv[2] }' "$r"
done | awk -F' = ' '!seen[$1]++' > "$target/res/stable-ids.txt"

"$aapt2" compile --dir src/main/res -o "$target/res/app.zip"
"$aapt2" link -I "$framework" --manifest src/main/AndroidManifest.xml -A src/main/assets \
    --stable-ids "$target/res/stable-ids.txt" --auto-add-overlay "${overlays[@]}" -R "$target/res/app.zip" \
    --java "$target/generated-sources/r" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -o "$target/app.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$target/app.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=$app
EOF
