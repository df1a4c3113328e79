#!/usr/bin/env bash
# Does what the Android Gradle plugin would do for this build, in Maven's generate-sources phase:
# unpacks each AAR's classes onto the class path (test-only AARs onto the test class path), then
# links the app's resources with every AAR's resources through Debian's aapt. That gives the R
# classes (the app's and each library's) and the resource apk that Robolectric loads, named in
# com/android/tools/test_config.properties with the manifest.
set -euo pipefail
target=$1
root=$(cd "$(dirname "$0")/.." && pwd)
work=$target/aar
rm -rf "$work" "$target/generated-sources/r"
mkdir -p "$work" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

res_args=()
packages=()
for aar in "$target"/aars/all/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$work/$name
    unzip -qo "$aar" -d "$dir"
    classes=$target/classes
    [ -e "$target/aars/main/$name.aar" ] || classes=$target/test-classes
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d "$classes"; fi
    done
    if [ -d "$dir/res" ]; then
        # aapt 10 knows API 29: rewrite what later platforms added.
        find "$dir/res" -name '*.xml' -exec sed -i -E \
            -e 's#<id name="([^"]*)"[^>]*/>#<item type="id" name="\1"/>#g' \
            -e 's# android:(lStar|clipToOutline)="[^"]*"##g' \
            -e '/<(item|attr) name="android:(lStar|clipToOutline)"/d' \
            -e 's#@android:color/system_[a-z_0-9]*#@android:color/white#g' \
            -e 's#@android:dimen/system_app_widget_[a-z_]*#16dp#g' {} +
        res_args+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done

aapt package -f -m --auto-add-overlay \
    -M "$root/src/main/AndroidManifest.xml" \
    -S "$root/src/main/res" "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -F "$target/resources.apk"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$target/resources.apk
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.jalletro.qingzhou
EOF
