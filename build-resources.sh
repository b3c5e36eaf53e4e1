#!/bin/bash
# The build's resource step: puts each AAR's classes on the class path (target/classes), then packs
# src/main/res, src/main/assets and the AARs' res with Debian's aapt into the resource apk that
# Robolectric loads, and generates R for the packages that have no committed R.
set -e
cd "$(dirname "$0")"
T=target
rm -rf $T/aar-res $T/generated-sources/r
mkdir -p $T/classes $T/aar-res $T/generated-sources/r $T/test-classes/com/android/tools
res=() packages=()
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  unzip -qo "$aar" classes.jar -d $T/aar-res/$name 2>/dev/null && unzip -qo $T/aar-res/$name/classes.jar -d $T/classes
  if unzip -qo "$aar" 'res/*' AndroidManifest.xml -d $T/aar-res/$name 2>/dev/null && [ -d $T/aar-res/$name/res ]; then
    res+=(-S $T/aar-res/$name/res)
    packages+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $T/aar-res/$name/AndroidManifest.xml))
  fi
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -F $T/resources.ap_ -J $T/generated-sources/r \
  --custom-package com.example.asus.myapplication ${extra:+--extra-packages $extra}
# Robolectric's android-all without its few org.apache.http classes, which would stand in for httpclient's
zip -qd $T/robolectric/android-all-*.jar 'org/apache/http/*' || [ $? = 12 ]
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
PROPS
