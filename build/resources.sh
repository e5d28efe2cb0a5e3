#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs copied under target/aar, puts their classes in
# target/aar-classes, makes R for the app and each library package with Debian's aapt, and tells
# Robolectric where the compiled resources and the manifest are.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf $t/aar-classes $t/generated-sources/r && mkdir -p $t/aar-classes $t/generated-sources/r $t/test-classes/com/android/tools
res=() pkgs=()
for f in $(find $t/aar -name '*.aar' | sort); do
  aar=${f%.aar}
  [ -d "$aar" ] || unzip -qo "$f" -d "$aar"
  [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d $t/aar-classes
  [ -d "$aar/res" ] && res+=(-S "$aar/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml")")
done
aapt package -f -m -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" --auto-add-overlay \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -I /usr/share/android-framework-res/framework-res.apk \
  -J $t/generated-sources/r -F $t/resources.ap_
# aapt writes a Manifest.java beside R when the manifest declares permissions; the first commit has its own
rm -f $t/generated-sources/r/com/fenrebex/petroleumbridge/Manifest.java
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.fenrebex.petroleumbridge\n' \
  "$PWD/$t/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > $t/test-classes/com/android/tools/test_config.properties
