#!/bin/bash
# Starts/stops the stand-ins of the app's servers: the API server (stubs/server, 127.0.0.1:18080,
# used as the JVM's http proxy) and prosody (XMPP, 127.0.0.1:5222). Data are fresh at each start.
# Usage: stubs/server/run.sh start|stop   (env: SPORT_SERVER_DATA, SPORT_SERVER_PORT; SPORT_PROSODY_DIR:
# use the prosody already running from that directory instead of starting one)
set -u
HERE=$(cd "$(dirname "$0")" && pwd)
REPO=$(cd "$HERE/../.." && pwd)
export SPORT_SERVER_DATA=${SPORT_SERVER_DATA:-$REPO/target/server-data}
export SPORT_SERVER_PORT=${SPORT_SERVER_PORT:-18080}
PDIR=${SPORT_PROSODY_DIR:-$REPO/target/prosody}
export PROSODY_CFG=$PDIR/prosody.cfg.lua PYTHONDONTWRITEBYTECODE=1

stop_pid() { # pidfile, text its command line must contain
  local pid
  pid=$(cat "$1" 2>/dev/null) || return 0
  if [ -n "$pid" ] && grep -qa "$2" "/proc/$pid/cmdline" 2>/dev/null; then
    kill "$pid"
    for _ in $(seq 50); do kill -0 "$pid" 2>/dev/null || break; sleep 0.1; done
  fi
  rm -f "$1"
}

wait_port() {
  for _ in $(seq 150); do (exec 3<>"/dev/tcp/127.0.0.1/$1") 2>/dev/null && return 0; sleep 0.1; done
  echo "run.sh: nothing listens on 127.0.0.1:$1 (see $2)" >&2; return 1
}

stop() {
  stop_pid "$SPORT_SERVER_DATA/server.pid" server.py
  [ -n "${SPORT_PROSODY_DIR:-}" ] || stop_pid "$PDIR/prosody.pid" prosody
}

start() {
  stop
  rm -rf "$SPORT_SERVER_DATA"
  mkdir -p "$SPORT_SERVER_DATA/files"
  if [ -z "${SPORT_PROSODY_DIR:-}" ]; then
    rm -rf "$PDIR" && mkdir -p "$PDIR/data" "$PDIR/certs"
    sed "s#@DIR@#$PDIR#g" "$REPO/stubs/prosody/prosody.cfg.lua" > "$PROSODY_CFG"
    prosody --config "$PROSODY_CFG" -D >>"$PDIR/prosody.log" 2>&1
  fi
  nohup python3 "$HERE/server.py" >"$SPORT_SERVER_DATA/server.log" 2>&1 </dev/null &
  echo $! > "$SPORT_SERVER_DATA/server.pid"
  wait_port 5222 "$PDIR/prosody.log" && wait_port "$SPORT_SERVER_PORT" "$SPORT_SERVER_DATA/server.log" || exit 1
  echo "API server on 127.0.0.1:$SPORT_SERVER_PORT (log $SPORT_SERVER_DATA/server.log), prosody on 127.0.0.1:5222 (log $PDIR/prosody.log)"
}

case "${1:-}" in
  start) start ;;
  stop) stop ;;
  *) echo "usage: $0 start|stop" >&2; exit 2 ;;
esac
