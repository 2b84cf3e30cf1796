#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, generate-sources) right after maven-dependency-plugin copied every
# AAR of the dependency graph to target/aar/. It
#  1) unzips each AAR to target/aar/<name>/ and its classes.jar (+ libs/*.jar) into target/classes, which is
#     on both the compile and the test classpath (Maven itself never puts an .aar on a classpath);
#  2) merges app + library resources with aapt v1 (library res dirs become auto-added overlays; app wins)
#     and writes R.java for the app package and for every library package whose code uses R (non-empty R.txt);
#  3) writes the Robolectric test config (binary resources mode).
set -euo pipefail
shopt -s nullglob
cd "$(dirname "$0")/../.."
T=$PWD/target
mkdir -p "$T/classes/com/android/tools" "$T/generated-sources/r"
pkg() { sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$1" | head -1; }
res=(-S src/main/res) pkgs=(com.renvavo.ibo4k)
for aar in "$T"/aar/*.aar; do
  d=${aar%.aar}
  rm -rf "$d"; unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do unzip -qo "$j" -d "$T/classes"; done
  if [ -d "$d/res" ]; then
    # aapt v1 rejects two aapt2-isms found in AAR values: <id name=".."/> and format= on android: attrs of styleables
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name=#<item type="id" name=#g;
      s#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g; s#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
    res+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ]; then pkgs+=("$(pkg "$d/AndroidManifest.xml")"); fi
done
aapt package -f -m --auto-add-overlay --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -M src/main/AndroidManifest.xml -A src/main/assets "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" -F "$T/classes/resources.ap_"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  "$PWD/src/main/AndroidManifest.xml" "$T/classes/resources.ap_" "$(pkg src/main/AndroidManifest.xml)" \
  > "$T/classes/com/android/tools/test_config.properties"
