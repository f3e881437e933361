#!/usr/bin/env bash
# Build step (run by Maven in target/): puts each AAR's classes on the class paths, then has
# Debian's aapt make R (the app's and each library's package) and the resource apk Robolectric reads.
set -e
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null \
    || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res unzip >/dev/null
fi
shopt -s nullglob
base=$1
rm -rf aar generated-sources/r
mkdir -p aar classes test-classes/com/android/tools generated-sources/r
res=(); pkgs=()
for f in aars/*/*.aar; do
  d=aar/$(basename "$f" .aar)
  unzip -qo "$f" -d "$d"
  out=classes; case $f in aars/test/*) out=test-classes;; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do unzip -qo "$j" -d $out -x 'META-INF/*'; done
  [ $out = classes ] || continue
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml"))
done
m=$base/src/main/AndroidManifest.xml
aapt package -f -m --auto-add-overlay -M "$m" -I /usr/share/android-framework-res/framework-res.apk \
  -S "$base/src/main/res" "${res[@]}" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J generated-sources/r -F resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$m" "$PWD/resources.ap_" \
  > test-classes/com/android/tools/test_config.properties
