#!/usr/bin/env bash
# Android resource + AAR step of the Maven build (bound to generate-sources by exec-maven-plugin).
#
#   usage: build/android-res.sh <project basedir>
#
# In : target/aar-files/main/*.aar, target/aar-files/test/*.aar   (copied there by maven-dependency-plugin)
#      src/main/AndroidManifest.xml, src/main/res, src/main/assets (optional)
# Out: target/classes/...                      classes.jar (+ libs/*.jar) of every main-scope AAR
#      target/test-classes/...                 classes.jar of every test-scope AAR (androidx.test:monitor, ...)
#      target/generated-sources/aapt/**/R.java R of the app package and of every AAR package (same values)
#      target/resources.ap_                    binary resources (resources.arsc + compiled xml + assets) for Robolectric
#      target/test-classes/com/android/tools/test_config.properties   tells Robolectric where they are
#
# Needs: bash, unzip, aapt (Debian package aapt) and
#        /usr/share/android-framework-res/framework-res.apk (Debian package android-framework-res).
set -euo pipefail

BASEDIR=$(cd "${1:-.}" && pwd)
T="$BASEDIR/target"
MANIFEST="$BASEDIR/src/main/AndroidManifest.xml"
RES="$BASEDIR/src/main/res"
ASSETS="$BASEDIR/src/main/assets"
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
GEN="$T/generated-sources/aapt"

command -v "$AAPT" >/dev/null || { echo "android-res.sh: '$AAPT' not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "android-res.sh: $FRAMEWORK_RES missing: apt-get install android-framework-res" >&2; exit 1; }
command -v unzip >/dev/null || { echo "android-res.sh: unzip not found: apt-get install unzip" >&2; exit 1; }

# --- 1. unpack the AARs -------------------------------------------------------------------------
rm -rf "$T/aars"
mkdir -p "$T/aars/main" "$T/aars/test" "$T/classes" "$T/test-classes"
for scope in main test; do
  for aar in "$T/aar-files/$scope"/*.aar; do
    [ -f "$aar" ] || continue
    dir="$T/aars/$scope/$(basename "$aar" .aar)"
    unzip -q -o "$aar" -d "$dir"
  done
done

# --- 2. their classes go where javac/kotlinc/surefire already look ------------------------------
unpack_classes() { # <aar dir> <dest>
  local jar
  for jar in "$1/classes.jar" "$1"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$2"
  done
  return 0
}
for d in "$T/aars/main"/*/; do unpack_classes "$d" "$T/classes"; done
for d in "$T/aars/test"/*/; do unpack_classes "$d" "$T/test-classes"; done

# --- 3. aapt: R.java for the app and for every AAR package, plus target/resources.ap_ ------------
pkg_of() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }
APP_PKG=$(pkg_of "$MANIFEST")
RES_ARGS=(-S "$RES")                 # first -S wins: the app's resources override the libraries'
# API_BASE_URL (optional, for developers running builds side by side) moves the game server's port
if [ -n "${API_BASE_URL:-}" ]; then
  mkdir -p "$T/res-override/values"
  printf '<resources><string name="api_base_url">%s</string></resources>\n' "$API_BASE_URL" > "$T/res-override/values/override.xml"
  RES_ARGS=(-S "$T/res-override" "${RES_ARGS[@]}")
fi
EXTRA_PKGS=()
MERGED_ASSETS="$T/merged-assets"
rm -rf "$MERGED_ASSETS"; mkdir -p "$MERGED_ASSETS"
for d in "$T/aars/main"/*/; do
  d=${d%/}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES_ARGS+=(-S "$d/res"); fi
  if [ -d "$d/assets" ] && [ -n "$(ls -A "$d/assets")" ]; then cp -R "$d/assets/." "$MERGED_ASSETS/"; fi
  p=$(pkg_of "$d/AndroidManifest.xml")
  # an AAR with a non-empty R.txt has code that uses <its package>.R
  if [ -n "$p" ] && [ "$p" != "$APP_PKG" ] && [ -s "$d/R.txt" ]; then EXTRA_PKGS+=("$p"); fi
done
if [ -d "$ASSETS" ]; then cp -R "$ASSETS/." "$MERGED_ASSETS/"; fi   # app assets last: they win
EXTRA=$(printf '%s\n' "${EXTRA_PKGS[@]}" | sort -u | paste -sd: -)

rm -rf "$GEN"; mkdir -p "$GEN"
"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" "${RES_ARGS[@]}" -A "$MERGED_ASSETS" \
  -I "$FRAMEWORK_RES" \
  -J "$GEN" ${EXTRA:+--extra-packages "$EXTRA"} \
  -F "$T/resources.ap_"

# --- 4. tell Robolectric (binary resources mode) where manifest and resources are --------------
CFG="$T/test-classes/com/android/tools"
mkdir -p "$CFG"
cat > "$CFG/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
EOF
echo "android-res.sh: $(ls "$T/aars/main" | wc -l) main AARs, $(ls "$T/aars/test" | wc -l) test AARs," \
     "$(( ${#RES_ARGS[@]} / 2 )) res dirs, R for $APP_PKG + ${#EXTRA_PKGS[@]} packages -> $T/resources.ap_"
