#!/usr/bin/env bash
# Unpacks the AAR dependencies (Maven puts none on a class path) and makes R with Debian's aapt.
# Called by maven-antrun-plugin in generate-sources; $1 is the framework-res.apk to compile against.
set -euo pipefail
target=target
rm -rf "$target/aars" "$target/generated-sources/r"
mkdir -p "$target/aars" "$target/classes" "$target/test-libs" "$target/generated-sources/r"
for aar in "$target"/aar-files/*.aar; do
    name=$(basename "$aar" .aar)
    mkdir -p "$target/aars/$name"
    (cd "$target/aars/$name" && jar xf "$OLDPWD/$aar")
    # Robolectric's own AARs go on the test class path only (surefire adds target/test-libs).
    case "$name" in monitor|espresso-idling-resource) dest="$target/test-libs" ;; *) dest="$target/classes" ;; esac
    for jar in "$target/aars/$name"/classes.jar "$target/aars/$name"/libs/*.jar; do
        [ -f "$jar" ] && (cd "$dest" && jar xf "$OLDPWD/$jar" && rm -rf META-INF)
    done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res \
    -S "$target/aars/appcompat-v7/res" -S "$target/aars/recyclerview-v7/res" -S "$target/aars/drawee/res" \
    -A src/main/assets -I "$1" \
    --extra-packages android.support.v7.appcompat:android.support.v7.recyclerview:com.facebook.drawee \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"
