#!/usr/bin/env bash
# Development aid: compiles the whole tree (src/main/java, stubs/java, fresh R) into a private
# folder, apart from Maven's target/, and prints javac's errors for the given path prefixes.
# usage: tools/check.sh <private dir> [path prefix ...]     (needs one `mvn -q initialize` first)
set -uo pipefail
base=$(cd "$(dirname "$0")/.." && pwd); out=$1; shift
mkdir -p "$out"
[ -d "$out/aar" ] || cp -r "$base/target/aar" "$out/aar"; [ -f "$out/cp.txt" ] || cp "$base/target/cp.txt" "$out/cp.txt"
bash "$base/tools/android-res.sh" "$base" "$out" > "$out/aapt.log" 2>&1 || { cat "$out/aapt.log"; exit 1; }
find "$base/src/main/java" "$base/stubs/java" "$out/generated-sources/r" -name '*.java' ! -name '*.[0-9].java' > "$out/sources.txt"
rm -rf "$out/bin"; mkdir -p "$out/bin"
javac -nowarn -encoding UTF-8 -Xmaxerrs 100000 -proc:none -d "$out/bin" -cp "$out/classes:$(cat "$out/cp.txt")" @"$out/sources.txt" > "$out/javac.log" 2>&1
echo "errors by file written to $out/javac.log ($(grep -c ': error:' "$out/javac.log") errors)"
if [ $# -gt 0 ]; then for p in "$@"; do grep -A3 ": error:" "$out/javac.log" | grep -A3 "$p" ; done; fi
