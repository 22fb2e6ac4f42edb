#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that Maven copied to target/aar-files, puts their
# classes on the class path (target/classes, test ones in target/test-classes), makes the R classes and
# target/resources.ap_ with Debian's aapt, and writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"

unpack() { # $1 = aar file, $2 = folder for its classes
    local name dir
    name=$(basename "$1" .aar); dir=$T/aar/$name
    [ -d "$dir" ] && return 0
    mkdir -p "$dir" && unzip -qo "$1" -d "$dir"
    # aapt v1 refuses a format on an android: attribute inside a declare-styleable.
    [ -f "$dir/res/values/values.xml" ] && sed -i -E 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g' "$dir/res/values/values.xml"
    # The old support library's copies of androidx classes are left out, so androidx core's win.
    case $name in
        support-compat-*|recyclerview-v7-*) unzip -qo "$dir/classes.jar" -x 'androidx/*' -d "$T/support-classes" || [ $? = 11 ] ;;
        *) [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$2" ;;
    esac
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$2"; done
    return 0
}
for f in "$T"/aar-files/main/*.aar; do unpack "$f" "$T/classes"; done
for f in "$T"/aar-files/test/*.aar; do unpack "$f" "$T/test-classes"; done
# Support classes go in only where androidx has no class of the same name.
if [ -d "$T/support-classes" ]; then
    cp -rn "$T/support-classes/." "$T/classes/"
fi

# Resources: the app's and every library's except the old support library's, which clash with androidx.
res_args=(-S src/main/res)
packages=com.opc.xtcs.yca
for dir in "$T"/aar/*/; do
    case $(basename "$dir") in support-compat-*|recyclerview-v7-*) continue ;; esac
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    fi
done
stamp=$( (ls -R src/main/res; cat src/main/AndroidManifest.xml; find src/main/res -type f -exec md5sum {} +; echo "${res_args[*]}") | md5sum | cut -d' ' -f1)
if [ "$(cat "$T/aapt.stamp" 2>/dev/null)" != "$stamp" ] || [ ! -f "$T/resources.ap_" ]; then
    rm -rf "$T/generated-sources/r" && mkdir -p "$T/generated-sources/r"
    aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
        -I "$FRAMEWORK" "${res_args[@]}" -J "$T/generated-sources/r" --extra-packages "$packages" \
        -F "$T/resources.ap_"
    echo "$stamp" > "$T/aapt.stamp"
fi

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.quareren.pgf.whze
EOF
