#!/usr/bin/env bash
# Host-side stand-ins for the native libraries ThirdSdk.initSDK loads (gnustl_shared, qupai-media-thirdparty,
# qupai-media-jni): empty shared libraries, so System.loadLibrary succeeds on this host.
# usage: stubs/native/build.sh [out dir, default target/native]; then run java with -Djava.library.path=<out dir>
set -euo pipefail
base=$(cd "$(dirname "$0")/../.." && pwd)
out=${1:-$base/target/native}
mkdir -p "$out"
for name in gnustl_shared qupai-media-thirdparty qupai-media-jni; do
  echo 'void stand_in(void) {}' | gcc -shared -fPIC -x c -o "$out/lib$name.so" -
done
echo "$out"
