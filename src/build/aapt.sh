#!/usr/bin/env bash
# Runs after maven-dependency-plugin has copied the AARs to target/aar-files/ (compile/runtime)
# and target/aar-files-test/ (all scopes).
#  1. puts each AAR's classes.jar and libs/*.jar into target/classes (javac, kotlinc, surefire see them);
#     those of test-only AARs into target/test-classes
#  2. links app res + all AAR res in ONE aapt call into target/resources.ap_
#  3. keeps aapt's R.java for the AAR packages (+ extra packages), drops the app's own packages
set -euo pipefail
BASEDIR="$1"; TARGET="$2"; EXTRA_PKGS="$3"; SKIP_PKGS="$4"
FRAMEWORK_RES="${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}"
AARS="$TARGET/aars"
# aapt2-only syntax in AAR values that aapt v1 rejects
fixup_res() {
  [ -d "$1" ] || return 0
  find "$1" -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i \
    -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="android:\([^"]*\)"#<attr name="android:\1"#g' \
    -e 's#<attr name="android:\([^"]*\)" format="[^"]*"#<attr name="android:\1"#g'
  # aapt v1 cannot forward-reference "@id/x" declared later: make every reference declare it
  find "$1" -name '*.xml' -not -path '*/values*' -print0 | xargs -0 -r sed -i -e 's#="@id/#="@+id/#g'
}
# unpack each AAR once into target/aars/<groupId>.<artifactId>-<version>/ (names are immutable per version)
mkdir -p "$AARS"
current=()
for f in "$TARGET"/aar-files/*.aar; do
  [ -f "$f" ] || continue
  d="$AARS/$(basename "$f" .aar)"
  current+=("$d")
  if [ ! -f "$d/.unpacked" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"; fixup_res "$d/res"; touch "$d/.unpacked"
  fi
done
# forget AARs that are no longer dependencies
for d in "$AARS"/*/; do
  d="${d%/}"; keep=0
  for c in "${current[@]}"; do [ "$c" = "$d" ] && keep=1 && break; done
  [ $keep = 1 ] || rm -rf "$d"
done
mkdir -p "$TARGET/classes"
res_args=(-S "$BASEDIR/src/main/res")
# resources of the stand-ins in stubs/ are linked like an AAR's
[ -d "$BASEDIR/stubs/res" ] && res_args+=(-S "$BASEDIR/stubs/res")
pkgs="$EXTRA_PKGS"
for dir in "${current[@]}"; do
  if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' -d "$TARGET/classes"; fi
  for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' -d "$TARGET/classes"; done
  if [ -f "$dir/AndroidManifest.xml" ]; then
    p=$(tr '\n' ' ' < "$dir/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
    # every AAR gets an R class, even without res/ (its code may still reference R)
    [ -n "$p" ] && pkgs="$pkgs:$p"
  fi
done
# test-only AARs (e.g. androidx.test:monitor for Robolectric): classes only, for the tests
mkdir -p "$TARGET/test-classes"
for f in "$TARGET"/aar-files-test/*.aar; do
  [ -f "$f" ] || continue
  [ -f "$TARGET/aar-files/$(basename "$f")" ] && continue
  tmp="$TARGET/aars-test/$(basename "$f" .aar)"
  if [ ! -f "$tmp/.unpacked" ]; then rm -rf "$tmp"; mkdir -p "$tmp"; unzip -qo "$f" -d "$tmp"; touch "$tmp/.unpacked"; fi
  [ -f "$tmp/classes.jar" ] && unzip -qo "$tmp/classes.jar" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' -d "$TARGET/test-classes"
  if [ -d "$tmp/res" ] && [ -n "$(ls -A "$tmp/res")" ]; then echo "warning: res/ of test-only $(basename "$f") is not linked" >&2; fi
done
pkgs=$(echo "$pkgs" | tr ':' '\n' | sed '/^$/d' | sort -u | tr '\n' ':' | sed 's/:$//')
# framework resources newer than API 29 that AARs reference (see src/build/framework-ext)
include_args=(-I "$FRAMEWORK_RES")
if [ -d "$BASEDIR/src/build/framework-ext" ]; then
  aapt package -f -x -M "$BASEDIR/src/build/framework-ext/AndroidManifest.xml" \
    -S "$BASEDIR/src/build/framework-ext/res" -F "$TARGET/framework-ext.apk"
  include_args+=(-I "$TARGET/framework-ext.apk")
fi
rm -rf "$TARGET/aapt-r" "$TARGET/generated-sources/r"
mkdir -p "$TARGET/aapt-r" "$TARGET/generated-sources/r"
asset_args=()
[ -d "$BASEDIR/src/main/assets" ] && asset_args=(-A "$BASEDIR/src/main/assets")
echo "+ aapt package ... (full command in target/aapt.cmd)"
aapt_cmd=(aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  "${include_args[@]}" \
  "${res_args[@]}" \
  "${asset_args[@]}" \
  --extra-packages "$pkgs" \
  -J "$TARGET/aapt-r" \
  -F "$TARGET/resources.ap_")
printf '%q ' "${aapt_cmd[@]}" > "$TARGET/aapt.cmd"; echo >> "$TARGET/aapt.cmd"
"${aapt_cmd[@]}" > "$TARGET/aapt.log" 2>&1 && rc=0 || rc=$?
# the framework-ext package makes libandroidfw warn about differing entry counts: harmless
grep -v -e 'entry count' -e 'beyond type entryCount' "$TARGET/aapt.log" || true
[ $rc = 0 ] || { echo "aapt failed with exit code $rc" >&2; exit 1; }
# drop R.java of packages whose R is hand-written
(cd "$TARGET/aapt-r" && for p in $(echo "$SKIP_PKGS" | tr ':' ' '); do rm -rf "${p//.//}/R.java"; done)
cp -r "$TARGET/aapt-r/." "$TARGET/generated-sources/r/"
echo "aapt: $(find "$TARGET/generated-sources/r" -name R.java | wc -l) R.java files, $(( ${#res_args[@]} / 2 )) res dirs"
