#!/usr/bin/env bash
# Run by Maven (antrun) in generate-sources: unpacks the AARs that target/aar holds (app/ and test/),
# puts their classes on the class paths, and has Debian's aapt make R for the app and every AAR
# package with resources, the resource apk, and the config by which Robolectric finds them.
set -e
cd "$(dirname "$0")"
target=target
mkdir -p $target/classes $target/test-classes/com/android/tools $target/generated-sources/r
res=()
pkgs=()
for aar in $target/aar/test/*.aar $target/aar/app/*.aar; do
    # test/ holds the app's AARs too: those are taken from app/.
    [[ $aar = */test/* && -f $target/aar/app/${aar##*/} ]] && continue
    dir=${aar%.aar}
    rm -rf "$dir"
    unzip -qo "$aar" -d "$dir"
    case $aar in
        */app/*) out=$target/classes ;;
        *) out=$target/test-classes ;;
    esac
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $out -x 'META-INF/*'
    if [ $out = $target/classes ] && [ -d "$dir/res" ]; then
        # aapt 1 reads ids only in the <item type="id"> form.
        find "$dir/res" -name '*.xml' -exec sed -i -E 's|<id name=("[^"]*") */>|<item type="id" name=\1/>|g' {} +
        res+=(-S "$dir/res")
        pkgs+=("$(sed -n -E 's/.*package="([^"]*)".*/\1/p' "$dir/AndroidManifest.xml")")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J $target/generated-sources/r -F $target/resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.allelia.churchdirectorydemo\n' \
    "$PWD/src/main/AndroidManifest.xml" "$PWD/$target/resources.ap_" > $target/test-classes/com/android/tools/test_config.properties
