#!/usr/bin/env bash
# Unpacks the AARs and compiles the app's and the libraries' resources with Debian's aapt.
#  - extracts classes.jar (and libs/*.jar) of every unpacked AAR onto the class path dirs
#  - runs aapt on app res + every AAR's res: R.java for app and every library package,
#    plus a binary resource apk for Robolectric.
set -euo pipefail
BASEDIR=$1; TARGET=$2; AAPT=${3:-aapt}; FRAMEWORK=${4:-/usr/share/android-framework-res/framework-res.apk}

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "framework-res.apk not found at $FRAMEWORK (apt-get install -y android-framework-res)" >&2; exit 1; }

extract_jars() { # $1 = dir with one subdir per AAR, $2 = class output dir
  local src=$1 dest=$2
  mkdir -p "$dest"
  [ -d "$src" ] || return 0
  for aar in "$src"/*/; do
    for jar in "$aar"classes.jar "$aar"libs/*.jar; do
      [ -f "$jar" ] || continue
      # -o overwrite, -q quiet; skip META-INF to avoid clashes
      # exit 11 = nothing to extract (e.g. support-v4's umbrella classes.jar holds only META-INF)
      unzip -qo "$jar" -x 'META-INF/*' -d "$dest" || [ $? -eq 11 ]
    done
  done
}
# unzip each .aar copied by dependency:copy-dependencies into target/aar/<name>/
unpack_aars() { # $1 = dir of .aar files, $2 = dir to unpack into
  local src=$1 dest=$2 f name
  rm -rf "$dest"; mkdir -p "$dest"
  [ -d "$src" ] || return 0
  for f in "$src"/*.aar; do
    [ -f "$f" ] || continue
    name=$(basename "$f" .aar)
    unzip -qo "$f" -d "$dest/$name"
  done
}
unpack_aars "$TARGET/aar-files/main" "$TARGET/aar"
unpack_aars "$TARGET/aar-files/test" "$TARGET/aar-test"

extract_jars "$TARGET/aar" "$TARGET/classes"
extract_jars "$TARGET/aar-test" "$TARGET/test-classes"

# resource dirs (app first = highest priority) and library packages
RES_ARGS=(-S "$BASEDIR/src/main/res")
PKGS=()
for aar in "$TARGET"/aar/*/; do
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    RES_ARGS+=(-S "${aar}res")
  fi
  if [ -f "$aar/AndroidManifest.xml" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && PKGS+=("$pkg")
  fi
  # assets of libraries are ignored in this prototype
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")

GEN="$TARGET/generated-sources/r"
OUT="$TARGET/android"
rm -rf "$GEN"; mkdir -p "$GEN" "$OUT"

ASSETS_ARGS=()
[ -d "$BASEDIR/src/main/assets" ] && ASSETS_ARGS=(-A "$BASEDIR/src/main/assets")

set -x
"$AAPT" package -f -m \
  --auto-add-overlay \
  --no-version-vectors \
  ${EXTRA:+--extra-packages "$EXTRA"} \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  "${RES_ARGS[@]}" \
  "${ASSETS_ARGS[@]}" \
  -I "$FRAMEWORK" \
  -J "$GEN" \
  -F "$OUT/resources.ap_"
