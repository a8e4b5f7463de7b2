#!/usr/bin/env bash
# Starts the program: the stand-ins (API server, prosody), then the app under Robolectric from its launcher.
# Prints what the screen shows and writes target/start.png.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q test-compile
bash stubs/server/run.sh start
trap 'bash stubs/server/run.sh stop' EXIT
java -cp "target/test-classes:target/classes:$(cat target/cp.txt)" -Drobolectric.usePreinstrumentedJars=false -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=18080 \
  -Djdk.net.hosts.file=stubs/hosts \
  org.junit.runner.JUnitCore com.cyritro.sport.Start | grep -v '^\s*at \|^JUnit version\|^Time:\|^OK (\|^\.$'
