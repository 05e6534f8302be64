#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the resolved AARs (classes into target/classes, test-only
# ones into target/test-classes) and runs Debian's aapt v1 over the app's resources and theirs, making
# R and the resource apk that Robolectric reads (named in test_config.properties).
set -euo pipefail
cd "$(dirname "$0")"
top=$(pwd)
rm -rf target/aar && mkdir -p target/aar target/classes target/test-classes target/generated-sources/aapt \
    target/aapt target/generated-test-resources/com/android/tools
res=() packages=()
unpack() { # aar file, classes folder
    local dir=target/aar/$(basename "$1" .aar)
    unzip -qo "$1" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        # aapt v1 reads resources written for aapt2 after three rewrites
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
            -e 's#<id name="([^"]*)"( )?/>#<item type="id" name="\1"/>#g' \
            -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
            -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
        find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
}
tr ":" "\n" < target/aars.txt | grep . > target/aar/main.list
for aar in $(cat target/aar/main.list); do unpack "$aar" target/classes; done
for aar in $(tr ':' '\n' < target/test-aars.txt | grep . | grep -vxFf target/aar/main.list); do
    unpack "$aar" target/test-classes
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" -A src/main/assets \
    -J target/generated-sources/aapt -F target/aapt/resources.ap_ \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"
cat > target/generated-test-resources/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$top/target/aapt/resources.ap_
android_custom_package=com.fenvetia.christmasphotoframe
PROPS
