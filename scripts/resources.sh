#!/usr/bin/env bash
# Packages src/main/res with Debian's aapt into target/resources.ap_ (loaded by Robolectric) and
# writes app.core.R. public.xml pins the ids of the committed R for each resource that res/ defines.
set -euo pipefail
cd "$(dirname "$0")/.."
t=$PWD/target
rm -rf "$t/res"
mkdir -p "$t/generated-sources/aapt" "$t/test-classes/com/android/tools" "$t/tmp"
cp -r src/main/res "$t/res"
# "type R-name resource-name": R names have _ where a style's name has .
{ (cd src/main/res && ls -d */* | sed -E 's#^([a-z]+)[^/]*/([^.]*).*#\1 \2 \2#')
  sed -nE 's/.*<(string|color|style|string-array) name="([^"]*)".*/\1 \2 \2/p' src/main/res/values/*.xml |
    sed 's/^string-array/array/' | awk '{ gsub(/\./, "_", $2); print }'; } > "$t/defined"
{ echo '<resources>'
  # layout is a type the committed R lacks: pinned, it can't take slot 0x01, which aapt keeps for attr
  echo '<public type="layout" name="clock_widget" id="0x7f020000"/>'
  awk 'NR == FNR { defined[$1 " " $2] = $3; next }
       /static final class/ { type = $5 }
       /public static int/ && defined[type " " $4] { sub(/;/, "", $6); printf "<public type=\"%s\" name=\"%s\" id=\"%s\"/>\n", type, defined[type " " $4], $6 }' \
    "$t/defined" src/main/java/quavinor/manxing/icons/R.java
  echo '</resources>'; } > "$t/res/values/public.xml"
aapt package -f -m --no-crunch -M src/main/AndroidManifest.xml -S "$t/res" \
  -I /usr/share/android-framework-res/framework-res.apk --min-sdk-version 21 --target-sdk-version 34 \
  --custom-package app.core -J "$t/generated-sources/aapt" -F "$t/resources.ap_"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=quavinor.manxing.icons\n' \
  "$PWD/src/main/AndroidManifest.xml" "$t/resources.ap_" > "$t/test-classes/com/android/tools/test_config.properties"
unzip -o -q "$t/aar/monitor.aar" classes.jar -d "$t/aar/monitor"
