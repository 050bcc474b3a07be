#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks each AAR that target/aar holds, puts its classes on the
# class path (target/classes), makes R with Debian's aapt over the app's and the AARs' resources,
# and tells Robolectric where the binary resources are.
set -euo pipefail
root=$(pwd)
cd target
rm -rf aar-x
mkdir -p aar-x classes test-classes/com/android/tools generated-sources/r
res=() packages=()
for aar in aar/*.aar; do
    dir=aar-x/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    # Robolectric's own AARs (androidx.test) are for the tests alone.
    case $aar in aar/androidx.test.*) unzip -qo "$dir/classes.jar" -d test-classes; continue ;; esac
    if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d classes; fi
    if [ -d "$dir/res" ]; then
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res[@]}" \
    --extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk \
    -A "$root/src/main/assets" -J generated-sources/r -F resources.ap_
cat > test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$root/target/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.lanneto.sonnatitrb
EOF
