#!/usr/bin/env bash
# Unpacks the AAR dependencies and runs aapt once: R classes for the app, footballlibrary and
# every library package, plus the resource apk that Robolectric reads.
# usage: android-res.sh <project dir> <build dir> [<dir of the copied AARs>]
set -euo pipefail
base=$1; out=$2
aar=${3:-$out/aar}; un=$out/aar-unpacked
rm -rf "$un" "$out/generated-sources/r"; mkdir -p "$un" "$out/classes" "$out/test-classes" "$out/generated-sources/r"
resdirs=(); pkgs=(com.cyritro.footballlibrary)
for f in "$aar"/all/*.aar; do
  name=$(basename "$f" .aar); dir=$un/$name
  unzip -q -o "$f" -d "$dir"
  if [ -f "$aar/main/$name.aar" ]; then dest=$out/classes; else dest=$out/test-classes; fi
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$dest"
  done
  if [ -f "$aar/main/$name.aar" ] && [ -s "$dir/R.txt" ] && [ -d "$dir/res" ]; then
    resdirs+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
rm -rf "$out/classes/META-INF" "$out/test-classes/META-INF"
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${resdirs[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$out/generated-sources/r" -F "$out/resources.ap_"
