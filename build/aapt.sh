#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, generate-sources) from the project root: build/aapt.sh <target dir>
# Needs Debian's aapt and android-framework-res (.ci/run installs them).
# In:  target/aar/main.txt, target/aar/test.txt  (AAR paths, written by dependency:build-classpath)
# Out: AAR classes in target/classes (test AARs in target/test-classes), R.java for the app and
#      every library package in target/generated-sources/r, target/resources.ap_ (binary resources),
#      and Robolectric's com/android/tools/test_config.properties.
set -euo pipefail
T=$(cd "${1:-target}" && pwd)
FW=/usr/share/android-framework-res/framework-res.apk
MANIFEST=$PWD/src/main/AndroidManifest.xml
ASSETS=$PWD/src/main/assets; [ -d "$ASSETS" ] || ASSETS=$T/assets
command -v aapt >/dev/null && [ -f "$FW" ] || {
  echo "aapt.sh: needs Debian's aapt and android-framework-res: apt-get install aapt android-framework-res" >&2; exit 1; }

rm -rf "$T/aar/x" "$T/generated-sources/r" "$T/generated-test-resources/aapt"
mkdir -p "$T/aar/x" "$T/classes" "$T/test-classes" "$T/generated-sources/r" "$T/assets" \
         "$T/generated-test-resources/aapt/com/android/tools"

res=() pkgs=() n=0
unpack() {  # $1 = list file, $2 = class output dir, $3 = main|test
  local aar d
  [ -s "$1" ] || return 0
  for aar in $(tr ':' ' ' < "$1"); do
    n=$((n+1)); d=$T/aar/x/$n-$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$2"; fi
    [ "$3" = main ] || continue
    if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then res+=(-S "$d/res"); fi
    # a library with an R.txt gets an R class of its own package (same ids as the app's R, as Gradle does)
    if [ -s "$d/R.txt" ]; then pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); fi
  done
}
unpack "$T/aar/main.txt" "$T/classes" main
unpack "$T/aar/test.txt" "$T/test-classes" test   # androidx.test:monitor etc., which Robolectric needs
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

# App res first: with several -S, the earlier wins and the later are overlays.
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" -S src/main/res "${res[@]}" -A "$ASSETS" -I "$FW" \
  --extra-packages "$extra" -J "$T/generated-sources/r" -F "$T/resources.ap_"

echo "aapt.sh: $n AARs, R classes for $(echo "$extra" | tr : '\n' | wc -l) library packages"
cat > "$T/generated-test-resources/aapt/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_merged_assets=$ASSETS
android_resource_apk=$T/resources.ap_
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
PROPS
