#!/usr/bin/env bash
# Run by Maven in generate-sources (see pom.xml):
#  1. copies the sources that compile (src/main/java less build/pending.txt and build/waiting.txt, then stubs/main/java)
#     to target/build-src;
#  2. unpacks the served AARs (once) and starts target/classes and target/test-classes afresh with their classes;
#  3. runs Debian's aapt over the app's and the AARs' res folders: constant-id R classes into target/build-src
#     and the resource APK target/resources.ap_ that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf "$T/build-src"
mkdir -p "$T/build-src" "$T/aar-classes" "$T/aar-test-classes"
cp -r src/main/java/. "$T/build-src/"
cat build/pending.txt build/waiting.txt 2>/dev/null | { grep -v '^\s*\(#\|$\)' || true; } | (cd "$T/build-src" && xargs -r rm -f --)
# after the list: a stand-in of stubs/ may take the place of a left-out file of the same path
[ -d stubs/main/java ] && cp -r stubs/main/java/. "$T/build-src/"

unpack() { # $1 folder of copied AARs, $2 class output folder
  for aar in "$1"/*/*.aar; do
    [ -e "$aar" ] || continue
    local d="$T/aars/$(basename "$aar" .aar)"
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -e "$jar" ]; then unzip -q -o "$jar" -d "$2"; fi
    done
  done
}
# the AAR classes are unpacked once (again when the set of AARs changes) into target/aar-classes; each build starts target/classes afresh from them,
# so no class of a source that left the build stays on the class path
aars=$(ls "$T"/aar/main/*/*.aar "$T"/aar/test/*/*.aar 2>/dev/null || true)
if [ "$(cat "$T/aars/.unpacked" 2>/dev/null)" != "$aars" ]; then
  rm -rf "$T/aar-classes" "$T/aar-test-classes"
  unpack "$T/aar/main" "$T/aar-classes"
  unpack "$T/aar/test" "$T/aar-test-classes"
  echo "$aars" > "$T/aars/.unpacked"
fi
rm -rf "$T/classes" "$T/test-classes"
cp -r "$T/aar-classes" "$T/classes"
cp -r "$T/aar-test-classes" "$T/test-classes"

# aapt 1 rejects the bare <id> tags of these three; their ids are declared in src/main/res/values/ids.xml
skip='^(lifecycle-runtime|lifecycle-viewmodel|savedstate)-'
# build settings (pom.xml properties, handed over by Maven) as res values ahead of src/main/res, whose values they
# replace: appcenter.secret -> R.string.appCenterAppSecret
mkdir -p "$T/settings-res/values"
printf '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n    <string name="appCenterAppSecret">%s</string>\n</resources>\n' \
  "${APPCENTER_SECRET:-}" > "$T/settings-res/values/settings.xml"
res=(-S "$T/settings-res" -S src/main/res)
pkgs=com.pelmeria.ifxshop:com.pelmeria.sonepar.ca:com.pelmeria.wholesale:com.pelmeria.appcenter
ordered=$(ls "$T/aars" | grep '^material-'; ls "$T/aars" | grep -vE '^(material|appcompat|core)-'; ls "$T/aars" | grep -E '^appcompat-'; ls "$T/aars" | grep -E '^core-[0-9]')
for a in $ordered; do
  d="$T/aars/$a"
  [ -f "$d/AndroidManifest.xml" ] || continue
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs="$pkgs:$p"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && ! [[ $a =~ $skip ]]; then res+=(-S "$d/res"); fi
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --extra-packages "$pkgs" -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/build-src" -F "$T/resources.ap_"
