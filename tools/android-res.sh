#!/usr/bin/env bash
# Runs at generate-sources (exec-maven-plugin), after maven-dependency-plugin copied every AAR to <target>/aars/.
#  1. unpacks each AAR to <target>/aars/<name>/ and its classes.jar (+ libs/*.jar) into <target>/classes
#  2. aapt (Debian's, API 29 framework-res): R.java for the app, the extra own packages and every AAR package,
#     plus <target>/resources.ap_ (compiled resources + manifest) for Robolectric's binary resource mode
#  3. writes <target>/test-classes/com/android/tools/test_config.properties (Robolectric's build-system API)
#  4. copies src/main/java less the sources named in <exclude list> (paths under src/main/java) to <target>/src-in
# Usage: android-res.sh <basedir> <targetdir> <extra own packages, colon-separated> <exclude list>
set -euo pipefail
B=$1 T=$2 OWN=$3 EXCL=${4:-/dev/null}
rm -rf "$T/src-in" && mkdir -p "$T/src-in" && cp -r "$B/src/main/java/." "$T/src-in/"
grep -v '^\s*\(#\|$\)' "$EXCL" | sed 's/\s.*//' | (cd "$T/src-in" && xargs -r rm -f --) || true
AARS=$T/aars GEN=$T/generated-sources/r AP=$T/resources.ap_
mkdir -p "$T/classes" "$GEN" "$T/test-classes/com/android/tools"
res=() pkgs=()
for aar in "$AARS"/*.aar; do
  d=${aar%.aar}
  if [ ! -f "$d/.done" ]; then
    rm -rf "$d" && mkdir -p "$d" && (cd "$d" && jar xf "$aar")
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then (cd "$T/classes" && jar xf "$j"); fi
    done
    rm -f "$T/classes/META-INF/MANIFEST.MF"
    # AGP writes values the way aapt2 reads them; make them acceptable to aapt 1
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i \
        -e 's/<id name="\([^"]*\)"\/>/<item type="id" name="\1"\/>/g' \
        -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
      find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's/"@id\//"@+id\//g' {} +
    fi
    touch "$d/.done"
  fi
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
  if [ -n "$p" ]; then pkgs+=("$p"); fi
done
extra=$(IFS=:; echo "${pkgs[*]}"):$OWN
assets=()
if [ -d "$B/src/main/assets" ]; then assets=(-A "$B/src/main/assets"); fi
aapt package -f -m --auto-add-overlay \
  -M "$B/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S "$B/src/main/res" "${res[@]}" "${assets[@]}" \
  --extra-packages "$extra" \
  -J "$GEN" -F "$AP"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$AP
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$B/src/main/AndroidManifest.xml" | head -n1)
PROPS
