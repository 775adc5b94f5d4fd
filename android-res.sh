#!/bin/sh
# The launcher's resource step, run by maven-antrun-plugin (generate-sources) after
# maven-dependency-plugin has copied every AAR into target/aar. Unpacks each AAR, unzips its
# classes.jar into target/classes (so they are on the compile and test class paths), compiles
# src/main/res with every library's res/ using Debian's aapt (v1) into R.java for the app package
# and for each library package, plus a resource apk, and writes the file through which Robolectric
# finds the manifest and that apk.
set -e
T=target; RES=""; PKGS=""
for f in $T/aar/*.aar; do
  d=${f%.aar}; rm -rf "$d"; unzip -qo "$f" -d "$d"
  unzip -qo "$d/classes.jar" -d $T/classes
  [ -d "$d/res" ] && RES="$RES -S $d/res"
  [ -s "$d/R.txt" ] && PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
done
# aapt v1 does not know the short <id name=".."/> tag that lifecycle 2.3 and savedstate 1.1 use
grep -rl '<id name=' $T/aar/*/res | xargs -r sed -i 's/<id name=/<item type="id" name=/g'
[ -d src/main/assets ] && RES="$RES -A src/main/assets"
mkdir -p $T/generated-sources/r $T/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${PKGS#:}" \
  -J $T/generated-sources/r -F $T/resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$PWD/src/main/AndroidManifest.xml" \
  "$PWD/$T/resources.ap_" > $T/test-classes/com/android/tools/test_config.properties
